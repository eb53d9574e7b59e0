/*
 * Shows a full-screen share sheet for an invitation message held in a ShareModel. Each of three
 * buttons runs one share path and then dismisses: a KakaoLink text message, the device's SMS
 * composer, or a clipboard copy. A close button only dismisses. The same getMessage text feeds
 * every path.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.LinkObject;
import com.kakao.message.template.TextTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.helper.log.Logger;
import com.lormenix.superfan.R;
import com.lormenix.superfan.model.ShareModel;

import java.util.HashMap;
import java.util.Map;

public class InvitationShareDialog extends AppCompatDialog {
    @BindView(R.id.closeIv)
    ImageView closeIv;
    @BindView(R.id.kakaoShareIv)
    ImageView kakaoShareIv;
    @BindView(R.id.msgShareIv)
    ImageView msgShareIv;
    @BindView(R.id.clipBoardShareIv)
    ImageView clipBoardShareIv;

    /**
     * The source of the message text for all three share paths.
     */
    private final ShareModel shareModel;

    public InvitationShareDialog(Context context, ShareModel shareModel) {
        super(context);
        this.shareModel = shareModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();

    }

    private void setView() {
        View titleDivider = this.findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);

        closeIv.setOnClickListener(v -> {
            dismiss();
        });

        // The share call runs before dismiss; its result comes through the callback set up in
        // setKakaoShareIv, not here.
        kakaoShareIv.setOnClickListener(v -> {
            setKakaoShareIv();
            dismiss();
        });

        msgShareIv.setOnClickListener(v -> {
            setMsgShareIv();
            dismiss();
        });

        clipBoardShareIv.setOnClickListener(v -> {
            setClipBoardShareIv();
            dismiss();
        });

    }

    private void setKakaoShareIv() {
        // Builds a text template from the message, with a web link and a mobile-web link to the
        // same address and a fixed button title.
        TextTemplate params = TextTemplate.newBuilder(shareModel.getMessage(), LinkObject.newBuilder()
                .setWebUrl("http://share.example/app")
                .setMobileWebUrl("http://share.example/app")
                .build())
                .setButtonTitle("홈글리쉬 현지영어으로 공부하기")
                .build();

        // The server callback arguments are fixed template strings, not values taken from this
        // dialog.
        Map<String, String> serverCallbackArgs = new HashMap<String, String>();
        serverCallbackArgs.put("user_id", "${current_user_id}");
        serverCallbackArgs.put("product_id", "${shared_product_id}");

        // Failures are only logged and success does nothing, so the user sees no result either
        // way.
        KakaoLinkService.getInstance().sendDefault(this.getContext(), params, serverCallbackArgs, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Logger.e(errorResult.toString());
            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {

            }
        });
    }

    private void setMsgShareIv() {
        // Opens an SMS composer by MIME type, with the message in the sms_body extra.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setType("vnd.android-dir/mms-sms");
        sendIntent.putExtra("sms_body", shareModel.getMessage());
        // Any exception from startActivity, such as no app handling this intent, is caught and
        // dropped, so the button still just dismisses.
        try {
            this.getContext().startActivity(sendIntent);
        } catch (Exception e) {
        }

    }

    private void setClipBoardShareIv() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copied as plain text under a fixed label; the toast then confirms the copy to the user.
        ClipData clip = ClipData.newPlainText("Copied Text", shareModel.getMessage());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this.getContext(), "클립보드에 복사되었습니다.",
                Toast.LENGTH_SHORT).show();
    }
}
