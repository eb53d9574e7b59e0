/*
 * View callbacks for the result of reporting an in-app purchase to the server.
 */
package com.lormenix.superfan.rx.ui.inapp;

import com.lormenix.superfan.model.inapp.InAppInfo;
import com.lormenix.superfan.rx.rxbase.MvpView;

public interface InAppMvpView extends MvpView {
    void purchaseComplete(InAppInfo inAppInfo);
    void purchaseError(InAppInfo inAppInfo);
}
