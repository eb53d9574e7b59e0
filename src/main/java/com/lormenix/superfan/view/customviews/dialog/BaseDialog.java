/*
 * Builds one full-screen confirm or notice dialog whose texts, visible buttons and click handlers
 * depend on an integer type code fixed at construction. Each constructor stores the type plus
 * whichever listeners, playlist title or word it takes, and leaves the other fields null. When the
 * dialog is first created, onCreate drops the title bar and setView inflates dialog_base, looks up
 * its views and gives the cancel button a default dismiss. setView then branches on the type to
 * one private setter, which fills in that case's texts and overrides listeners. Codes that match
 * no branch show the layout's own texts.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;

public class BaseDialog extends AppCompatDialog {

    /**
     * Each code is matched by exactly one branch in setView. A new type needs a distinct value
     * here and its own branch there, or it gets the layout defaults.
     */
    public static final int ALREADY_MEMBER = 1;
    public static final int LOGOUT = 2;
    public static final int LEAVE = 3;
    public static final int NO_SCRIPT = 4;
    public static final int UN_FAN = 5;
    public static final int DELETE_PLAYLIST = 6;
    public static final int NO_PLAYLIST = 7;
    public static final int REGISTER_POPUP = 8;
    public static final int INQUIRY = 9;
    public static final int COUPON_INFO = 10;
    public static final int COUPON_INFO_PC = 25;
    public static final int USE_KEY = 11;
    public static final int SUPERFAN_REVIEW = 12;
    public static final int SUPERFAN_IMPROVE = 13;
    public static final int WORD_SAVE_NON_PURCHASE_USER = 16;
    public static final int DELETE_SAVED_WORD = 17;
    public static final int CONNECTION_FAIL = 18;
    public static final int TIME_OUT = 19;
    public static final int DELETE_SCRIPT = 20;
    public static final int INTRO_MEDIA = 21;
    public static final int FULL_VIDEO_FOR_PURCHASE = 22;
    public static final int NO_SCRIPT_PLAY_RESULT = 23;
    public static final int FULL_SELECTED_EMPTY = 24;
    public static final int UPDATE_FORCE_DIALOG = 26;

    private TextView dialogTitle;
    private TextView dialogMessage;
    private TextView dialogOkay;
    private TextView reviewOkay;
    private ImageView pcThumbnail;
    private View cancelFrame;
    private TextView dialogCancel;
    /**
     * Set only by the (Context, int, String, listener) constructor and read only by
     * setDeletePlaylist.
     */
    private String mediaTitle;
    /**
     * Fixed at construction and read once, when setView picks the branch.
     */
    private final int type;

    /**
     * Given to dialogOkay, or to reviewOkay for SUPERFAN_REVIEW and WORD_SAVE_NON_PURCHASE_USER.
     * Types that close on their own (ALREADY_MEMBER, COUPON_INFO, COUPON_INFO_PC,
     * UPDATE_FORCE_DIALOG) ignore it.
     */
    private View.OnClickListener okayOnClickListener;
    /**
     * Attached only for TIME_OUT, CONNECTION_FAIL, NO_PLAYLIST, REGISTER_POPUP and INQUIRY. It
     * runs when the dialog is cancelled by the back key, an outside touch or cancel(), not when it
     * is dismissed.
     */
    private DialogInterface.OnCancelListener onCancelListener;
    /**
     * Read only by setNoScriptPlayResult and setSuperFanReview, where it replaces the default
     * dismiss on the cancel button.
     */
    private View.OnClickListener cancelOnClickListener;
    /**
     * Read by setDeleteScript and setDeleteSavedWord as the first line of their message. Only the
     * four-argument String constructor sets it, and Java string concatenation prints a null as the
     * text "null".
     */
    private String mWord;

    public BaseDialog(Context context, int type, View.OnClickListener okayOnClickListener) {
        super(context);
        this.okayOnClickListener = okayOnClickListener;
        this.type = type;
    }

    public BaseDialog(Context context, int type, View.OnClickListener okayOnClickListener, String mWord) {
        super(context);
        this.okayOnClickListener = okayOnClickListener;
        this.type = type;
        this.mWord = mWord;
    }

    public BaseDialog(Context context, int type, View.OnClickListener okayOnClickListener, DialogInterface.OnCancelListener onCancelListener) {
        super(context);
        this.okayOnClickListener = okayOnClickListener;
        this.type = type;
        this.onCancelListener = onCancelListener;
    }

    public BaseDialog(Context context, int type, String media, View.OnClickListener okayOnClickListener) {
        super(context);
        this.okayOnClickListener = okayOnClickListener;
        this.type = type;
        this.mediaTitle = media;
    }

    /**
     * Leaves all listeners and texts null, so the chosen type's setter installs null wherever it
     * reads them.
     */
    public BaseDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    public BaseDialog(Context context, int type, View.OnClickListener okayOnClickListener, View.OnClickListener cancelOnClickListener) {
        super(context);
        this.type = type;
        this.okayOnClickListener = okayOnClickListener;
        this.cancelOnClickListener = cancelOnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setView calls setContentView, because window features can't be requested
        // once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setView();
    }

    private void setView() {
        // Looks up the platform's title divider by name. If the platform has no such view, the
        // null check skips it.
        int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = this.findViewById(dividerId);

        if (divider != null)
            divider.setBackgroundColor(Color.TRANSPARENT);

        // A transparent window background sized MATCH_PARENT in both directions lets dialog_base
        // draw its own backdrop across the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // getAttributes returns a WindowManager.LayoutParams, so the cast back succeeds, and
        // setAttributes applies the changed size.
        getWindow().setAttributes((WindowManager.LayoutParams) params);

        setContentView(R.layout.dialog_base);

        // These lookups must follow setContentView. Before it the views don't exist and every
        // setter below would fail on null.
        dialogTitle = (TextView) findViewById(R.id.dialogTitle);
        dialogMessage = (TextView) findViewById(R.id.dialogMessage);
        dialogCancel = (TextView) findViewById(R.id.dialogCancel);
        dialogOkay = (TextView) findViewById(R.id.dialogOkay);
        reviewOkay = (TextView) findViewById(R.id.reviewOkay);
        pcThumbnail = (ImageView) findViewById(R.id.pcThumbnail);
        cancelFrame = findViewById(R.id.cancelFrame);

        // Default for every type. dismiss() does not fire onCancelListener. Setters that call
        // setOnClickListener on dialogCancel later replace this.
        dialogCancel.setOnClickListener(v -> dismiss());

        // Exactly one setter runs. For an unmatched code, nothing past this line changes the
        // layout.
        if (type == ALREADY_MEMBER)
            setAlreadyMember();
        else if (type == LOGOUT)
            setLogout();
        else if (type == LEAVE)
            setLeave();
        else if (type == NO_SCRIPT)
            setNoScript();
        else if (type == UN_FAN)
            setUnFan();
        else if (type == DELETE_PLAYLIST)
            setDeletePlaylist();
        else if (type == NO_PLAYLIST)
            setNoPlaylist();
        else if (type == REGISTER_POPUP)
            setRegisterPopUp();
        else if (type == INQUIRY)
            setInquiry();
        else if (type == COUPON_INFO)
            setCouponInfo();
        else if (type == COUPON_INFO_PC) {
            setPCInfo();
        }
        else if (type == USE_KEY)
            setUseKey();
        else if (type == SUPERFAN_REVIEW) {
            // The okay listener is wired here rather than in setSuperFanReview. reviewOkay
            // replaces dialogOkay, so the shown confirm button is reviewOkay.
            reviewOkay.setVisibility(View.VISIBLE);
            dialogOkay.setVisibility(View.GONE);
            reviewOkay.setOnClickListener(okayOnClickListener);
            setSuperFanReview();
        }
        else if (type == SUPERFAN_IMPROVE)
            setSuperFanImprove();
        else if (type == WORD_SAVE_NON_PURCHASE_USER)
            setWordSaveNonPurchaseUser();
        else if (type == DELETE_SAVED_WORD)
            setDeleteSavedWord();
        else if (type == CONNECTION_FAIL)
            setConnectionFail();
        else if (type == TIME_OUT)
            setTimeOut();
        else if (type == DELETE_SCRIPT)
            setDeleteScript();
        else if (type == INTRO_MEDIA)
            setIntroMedia();
        else if (type == FULL_VIDEO_FOR_PURCHASE) {
            setFullVideoForPurchase();
        }
        else if (type == NO_SCRIPT_PLAY_RESULT) {
            setNoScriptPlayResult();
        }
        else if (type == FULL_SELECTED_EMPTY) {
            setFullSelectedEmpty();
        }
        else if (type == UPDATE_FORCE_DIALOG) {
            setUpdateForce();
            // With cancelable false, back and outside touches do nothing. setUpdateForce's button
            // never dismisses, so the dialog stays up.
            setCancelable(false);
        }
    }

    private void setFullSelectedEmpty() {
        dialogTitle.setVisibility(View.GONE);
        // Hiding cancelFrame leaves only the okay button.
        cancelFrame.setVisibility(View.GONE);
        dialogMessage.setText(getContext().getString(R.string.full_selected_empty));
        dialogOkay.setText("확인");

        dialogOkay.setOnClickListener(okayOnClickListener);
    }

    /**
     * Same texts as setNoScript. The difference is that the cancel button runs
     * cancelOnClickListener instead of dismissing.
     */
    private void setNoScriptPlayResult() {
        dialogTitle.setVisibility(View.GONE);
        dialogMessage.setText(getContext().getString(R.string.noSentenceTitle));
        dialogCancel.setText("목록으로");
        dialogOkay.setText("Go");

        dialogOkay.setOnClickListener(okayOnClickListener);
        dialogCancel.setOnClickListener(cancelOnClickListener);
    }

    private void setFullVideoForPurchase() {
        dialogTitle.setVisibility(View.GONE);
        dialogMessage.setText(getContext().getString(R.string.full_video_purchase));
        dialogCancel.setText("취소");
        dialogOkay.setText(getContext().getString(R.string.go_see_store));

        dialogOkay.setOnClickListener(okayOnClickListener);
    }

    private void setIntroMedia() {
        dialogTitle.setVisibility(View.GONE);
        dialogMessage.setText(getContext().getString(R.string.introduction_media_quit));
        dialogCancel.setText("취소");
        dialogOkay.setText("확인");

        dialogOkay.setOnClickListener(okayOnClickListener);
    }

    private void setDeleteScript() {
        dialogTitle.setVisibility(View.GONE);
        // For example, with mWord "hello" the message reads hello, then a line break, then the
        // fixed question.
        dialogMessage.setText(mWord + "\n" + "대사를 삭제 하시겠어요?");
        dialogCancel.setText("취소");
        dialogOkay.setText("삭제");

        dialogOkay.setOnClickListener(okayOnClickListener);
    }

    private void setTimeOut() {
        dialogTitle.setVisibility(View.GONE);
        cancelFrame.setVisibility(View.GONE);
        // The cancel frame is hidden, so only the retry button is on screen. Back or an outside
        // touch is routed to onCancelListener.
        setOnCancelListener(onCancelListener);
        dialogMessage.setText("서버 상태가 불안정합니다\n잠시 후에 다시 시도해주세요");
        dialogOkay.setText("다시 시도");

        dialogOkay.setOnClickListener(okayOnClickListener);
    }

    private void setConnectionFail() {
        dialogTitle.setVisibility(View.GONE);
        cancelFrame.setVisibility(View.GONE);
        // Same layout and cancel routing as setTimeOut, with a different message.
        setOnCancelListener(onCancelListener);
        dialogMessage.setText("인터넷 연결이 끊겼어요\n연결 상태를 확인해 주세요");
        dialogOkay.setText("다시 시도");

        dialogOkay.setOnClickListener(okayOnClickListener);
    }

    private void setDeleteSavedWord() {
        dialogTitle.setVisibility(View.GONE);
        dialogMessage.setText(mWord + "\n" + "단어를 삭제하시겠습니까?");
        dialogCancel.setText("취소");
        dialogOkay.setText("삭제");

        dialogOkay.setOnClickListener(okayOnClickListener);
    }

    private void setWordSaveNonPurchaseUser() {
        dialogTitle.setText(getContext().getString(R.string.word_save_non_purchase_user_01));
        dialogMessage.setText(getContext().getString(R.string.word_save_non_purchase_user_02));
        dialogCancel.setText("취소");
        // dialogOkay is swapped for reviewOkay, which carries the purchase label and the okay
        // listener.
        dialogOkay.setVisibility(View.GONE);
        reviewOkay.setText(getContext().getString(R.string.buy_coin));
        reviewOkay.setVisibility(View.VISIBLE);
        reviewOkay.setOnClickListener(okayOnClickListener);
    }

    private void setSuperFanImprove() {
        dialogTitle.setText("앗, 아쉬운 점이 있으신가요?");
        dialogMessage.setText(getContext().getString(R.string.superfan_improve));
        dialogCancel.setText(getContext().getString(R.string.superfan_improve_cancel));
        dialogOkay.setText(getContext().getString(R.string.superfan_improve_okay));

        dialogOkay.setOnClickListener(okayOnClickListener);
    }

    private void setSuperFanReview() {
        dialogTitle.setText("홈글리쉬 현지영어이 마음에 드시나요?");
        dialogMessage.setText(getContext().getString(R.string.superfan_review_title));
        dialogCancel.setText(getContext().getString(R.string.superfan_bad));

        // Only the cancel side is set here. The confirm button was prepared in setView before this
        // call.
        dialogCancel.setOnClickListener(cancelOnClickListener);
    }

    private void setUseKey() {
        dialogTitle.setVisibility(View.GONE);
        dialogMessage.setText(getContext().getResources().getString(R.string.useKey));
        dialogCancel.setText("취소");
        dialogOkay.setText("확인");

        dialogOkay.setOnClickListener(okayOnClickListener);
    }

    private void setCouponInfo() {
        dialogTitle.setVisibility(View.GONE);
        dialogMessage.setText(getContext().getString(R.string.double_coupon_info));
        dialogOkay.setText(getContext().getString(R.string.confirm));
        cancelFrame.setVisibility(View.GONE);

        // Closes without reading okayOnClickListener, so any listener passed for this type has no
        // effect.
        dialogOkay.setOnClickListener(v -> dismiss());
    }

    private void setPCInfo() {
        pcThumbnail.setVisibility(View.VISIBLE);
        dialogTitle.setVisibility(View.GONE);
        // Html.fromHtml turns each br tag into a line break and the b tag into bold text.
        dialogMessage.setText(Html.fromHtml("PC에서 큰 화면으로 자유롭게<br/>홈글리쉬 현지영어으로 영어를 즐겨보세요!<br/><b>app.example</b>"));
        dialogOkay.setText(getContext().getString(R.string.confirm));
        cancelFrame.setVisibility(View.GONE);
        dialogOkay.setOnClickListener(v -> dismiss());
    }

    private void setAlreadyMember() {
        dialogTitle.setText(getContext().getString(R.string.alreadyMember));
        dialogMessage.setText(getContext().getString(R.string.loginCompleted));
        dialogOkay.setText(getContext().getString(R.string.confirm));
        cancelFrame.setVisibility(View.GONE);

        dialogOkay.setOnClickListener(v -> dismiss());
    }

    private void setUpdateForce() {
        dialogTitle.setText(getContext().getString(R.string.update_alarm_title));
        dialogMessage.setText(getContext().getString(R.string.update_alarm_message));
        dialogOkay.setText(getContext().getString(R.string.update_button));
        cancelFrame.setVisibility(View.GONE);

        // The button hands off to CommonUtil.goPlayStore and does not dismiss.
        dialogOkay.setOnClickListener(v -> CommonUtil.goPlayStore(getContext()));
    }

    private void setLogout() {
        dialogTitle.setText(getContext().getString(R.string.logout));
        dialogMessage.setText(getContext().getString(R.string.logoutMessage));
        dialogOkay.setText(getContext().getString(R.string.logout));

        dialogOkay.setOnClickListener(okayOnClickListener);
    }

    private void setLeave() {
        dialogTitle.setText(getContext().getResources().getString(R.string.quit));
        dialogMessage.setText(getContext().getResources().getString(R.string.quitMessage));
        dialogOkay.setText(getContext().getResources().getString(R.string.quitSuperfan));

        dialogOkay.setOnClickListener(okayOnClickListener);
    }

    private void setNoScript() {
        dialogTitle.setVisibility(View.GONE);
        dialogMessage.setText(getContext().getString(R.string.noSentenceTitle));
        dialogCancel.setText("목록으로");
        dialogOkay.setText("Go");

        dialogOkay.setOnClickListener(okayOnClickListener);
    }

    private void setUnFan() {
        dialogTitle.setVisibility(View.GONE);
        dialogMessage.setText(getContext().getString(R.string.un_fan));
        dialogOkay.setText("팬취소");

        dialogOkay.setOnClickListener(okayOnClickListener);
    }

    private void setDeletePlaylist() {
        dialogTitle.setVisibility(View.GONE);
        // mediaTitle comes only from the constructor that takes a String media argument. Otherwise
        // concatenation prints it as "null".
        dialogMessage.setText(mediaTitle + "을 삭제하시겠습니까?");
        dialogOkay.setText("삭제");

        dialogOkay.setOnClickListener(okayOnClickListener);
    }

    private void setNoPlaylist() {
        dialogTitle.setVisibility(View.GONE);
        // Only the cancel text view is hidden here, while setInquiry also hides cancelFrame.
        dialogCancel.setVisibility(View.GONE);
        dialogMessage.setText(getContext().getString(R.string.noPlaylist));
        dialogOkay.setText(getContext().getString(R.string.confirm));

        dialogOkay.setOnClickListener(okayOnClickListener);
        setOnCancelListener(onCancelListener);
    }

    private void setRegisterPopUp() {
        dialogTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.Roboto_Bold)));
        dialogTitle.setText(getContext().getString(R.string.NOTICE));
        dialogMessage.setText(getContext().getString(R.string.login_not_register_alert));
        dialogCancel.setText(getContext().getString(R.string.cancel));
        dialogOkay.setText(getContext().getString(R.string.confirm));

        // cancel(), unlike the default dismiss(), triggers the onCancelListener attached two lines
        // below.
        dialogCancel.setOnClickListener(v -> cancel());
        dialogOkay.setOnClickListener(okayOnClickListener);
        setOnCancelListener(onCancelListener);
    }

    private void setInquiry() {
        dialogTitle.setVisibility(View.GONE);
        dialogCancel.setVisibility(View.GONE);
        cancelFrame.setVisibility(View.GONE);
        dialogMessage.setText(getContext().getString(R.string.purchaseInquiryResponse));
        dialogOkay.setText(getContext().getString(R.string.confirm));

        dialogOkay.setOnClickListener(okayOnClickListener);
        // Attached during onCreate, so it is in place before the user can press back.
        setOnCancelListener(onCancelListener);
    }
}
