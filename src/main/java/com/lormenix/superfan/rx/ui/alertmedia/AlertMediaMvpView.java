/*
 * View contract for the media alert screen, adding one callback for a report the server has
 * accepted.
 */
package com.lormenix.superfan.rx.ui.alertmedia;

import com.lormenix.superfan.rx.rxbase.MvpView;

public interface AlertMediaMvpView extends MvpView {
    void reportSuccess();
}
