/*
 * View callbacks for registration: one per handled server result code, plus success, generic
 * failure and image-upload outcomes.
 */
package com.lormenix.superfan.rx.ui.registeruser;

import com.lormenix.superfan.rx.rxbase.MvpView;

public interface RegisterMvpView extends MvpView {
    void nickDuplicate();
    void emojiError();
    void clientIdDuplicate();
    void alreadyResisted();
    void networkError(String errorMessage);
    void registerSuccess();
    void userUploadSuccess(String imagePath);
}
