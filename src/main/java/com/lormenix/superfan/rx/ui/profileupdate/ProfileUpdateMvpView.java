/*
 * Callbacks the profile presenter uses to report loaded user data, a saved profile, an uploaded
 * thumbnail value, or a taken nickname.
 */
package com.lormenix.superfan.rx.ui.profileupdate;

import com.lormenix.superfan.model.rest.response.user.UserResult;
import com.lormenix.superfan.rx.rxbase.MvpView;

public interface ProfileUpdateMvpView extends MvpView {
    void showUserResult(UserResult userResult);
    void userUpdateSuccess();
    void userUploadSuccess(String thumbnail);
    void nickNameDuplicate();
}
