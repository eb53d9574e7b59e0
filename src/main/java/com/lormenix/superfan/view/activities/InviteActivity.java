/*
 * Shows the user's stored invitation code and, on share, builds a message from the stored nickname
 * and that code and opens InvitationShareDialog with it; InviteActivity_ assigns pref and the
 * views and then calls init().
 */
package com.lormenix.superfan.view.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.ShareModel;
import com.lormenix.superfan.view.customviews.dialog.InvitationShareDialog;

public class InviteActivity extends BaseActivity{
    ImageView closeIv;
    TextView invitationCodeTv;
    ImageView invitationShareIv;

    PreferenceUtil_ pref;
    private String inviteCode;
    private static final String IMAGE_URL = "https://cdn.example/banner/kakao_01.png";

    void init(){
        // Reads the code from preferences once; setInvitationShareIv reuses this cached value.
        inviteCode =pref.invitationCode().get();
        invitationCodeTv.setText(inviteCode);
    }

    void setCloseIv() {
        finish();
    }

    void setInvitationShareIv() {
        ShareModel shareModel = new ShareModel();

        // The nickname is read when sharing, while the code comes from the value cached in init().
        String text = "친구 " + pref.nickname().get() +  "님이 홈글리쉬 현지영어 자유이용권을 보냈어요!\n\n" +
                "영화, 미드, 애니로 즐겁게 영어공부하는\n" +
                "홈글리쉬 현지영어으로 같이 열공!\n\n" +
                "초대 코드 사용 방법\n" +
                "1. 홈글리쉬 현지영어 앱 다운로드 받기\n" +
                "http://download.example/app\n" +
                "2. 가입시 초대 코드 입력하기\n" +
                "초대 코드:" + inviteCode+
                "\n3. 자유 이용권 받고, 홈글리쉬 현지영어 즐기며\n" +
                "영어공부하기>.<";
        shareModel.setMessage(text)
                .setInvitationCode(inviteCode)
                .setImageUrl(IMAGE_URL);
        new InvitationShareDialog(this, shareModel).show();
    }
}
