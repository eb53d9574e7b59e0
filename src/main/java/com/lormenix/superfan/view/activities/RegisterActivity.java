/*
 * Completes a social-login sign-up: the screen takes an already filled SocialRegister, lets the
 * user edit nickname and email, pick a profile image and accept the terms, then hands a parameter
 * map to RxRegisterPresenter. The presenter reports back through the RegisterMvpView callbacks,
 * which either re-enable the register button or close the screen with a result code. A picked
 * image is uploaded at once, and the returned URI replaces the thumbnail sent at registration. The
 * image chooser's type and pending path are written to the saved-state bundle so that a pick
 * result arriving after recreation can still be submitted.
 */
package com.lormenix.superfan.view.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gun0912.tedpermission.PermissionListener;
import com.igaworks.adbrix.IgawAdbrix;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.kbeanie.imagechooser.api.IntentUtils;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.JLog;
import com.lormenix.superfan.common.utils.PermissionUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.app.SocialRegister;
import com.lormenix.superfan.model.rest.request.login.LoginType;
import com.lormenix.superfan.rx.ui.registeruser.RegisterMvpView;
import com.lormenix.superfan.rx.ui.registeruser.RxRegisterPresenter;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.lang3.StringUtils;

/**
 * Serves both as the presenter's view and as the image chooser's listener, so results from both
 * arrive as callbacks on this instance.
 */
@SuppressWarnings("ALL")
@EActivity(R.layout.activity_social_register)
public class RegisterActivity extends BaseActivity implements RegisterMvpView, ImageChooserListener {

    /**
     * Intent extra key under which socialRegister is handed back to the caller when the account
     * already exists.
     */
    public static final String SOCIAL_DATA = "social_data";
    @InstanceState
    protected SocialRegister socialRegister;
    @ViewById(R.id.root)
    protected View root;

    @ViewById(R.id.nickName)
    protected EditText nickName;
    @ViewById(R.id.nickNameHint)
    protected TextView nickNameHint;
    @ViewById(R.id.email)
    EditText emailEtv;
    @ViewById(R.id.emailHint)
    TextView emailHint;
    @ViewById(R.id.emailFrame)
    View emailFrame;
    @ViewById(R.id.invitationCode)
    EditText invitationCodeEtv;
    @ViewById(R.id.progressBar)
    ProgressBar progressBar;
    @ViewById(R.id.profile)
    protected FrameLayout profile;
    @ViewById(R.id.profileImage)
    protected ImageView profileImage;
    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.back)
    protected ImageView back;
    @Bean
    RxRegisterPresenter registerPresenter;
    @ViewById(R.id.register)
    protected TextView register;
    @App
    protected GlobalClass app;
    @Pref
    protected PreferenceUtil_ pref;

    @ViewById(R.id.privacyLayout)
    protected View privacyLayout;
    @ViewById(R.id.privacyArrow)
    protected ImageView privacyArrow;
    @ViewById(R.id.privacyPolicyCB)
    protected CheckBox privacyPolicyCB;

    @ViewById(R.id.serviceLayout)
    protected View serviceLayout;
    @ViewById(R.id.termsArrow)
    protected ImageView termsArrow;
    @ViewById(R.id.termsOfPolicyCB)
    protected CheckBox termsOfPolicyCB;

    @ViewById(R.id.marketingPolicyCB)
    protected CheckBox marketingPolicyCB;
    @ViewById(R.id.marketingArrow)
    protected ImageView marketingArrow;

    /**
     * Paths of the last chosen image; they are only saved to and restored from the bundle, never
     * read elsewhere here.
     */
    private String originalFilePath;
    private String thumbnailFilePath;
    private String thumbnailSmallFilePath;
    private static final String DEFAULT_THUMBNAIL1 = "https://cdn.fanapp.example/profile/defaultprofile_default_panda01.png";
    private static final String DEFAULT_THUMBNAIL2 = "https://cdn.fanapp.example/profile/defaultprofile_default_panda02.png";
    private static final String DEFAULT_THUMBNAIL3 = "https://cdn.fanapp.example/profile/defaultprofile_default_panda03.png";
    private static final String DEFAULT_THUMBNAIL4 = "https://cdn.fanapp.example/profile/defaultprofile_default_panda04.png";
    private static final String DEFAULT_THUMBNAIL5 = "https://cdn.fanapp.example/profile/defaultprofile_default_panda05.png";
    private static final String DEFAULT_THUMBNAIL6 = "https://cdn.fanapp.example/profile/defaultprofile_default_panda06.png";

    /**
     * Six defaults, matching the bound of nextInt(6) in init, so every index 0 to 5 is valid.
     */
    private String[] randomThumbnail = {DEFAULT_THUMBNAIL1, DEFAULT_THUMBNAIL2, DEFAULT_THUMBNAIL3, DEFAULT_THUMBNAIL4, DEFAULT_THUMBNAIL5, DEFAULT_THUMBNAIL6};

    @AfterViews
    protected void init() {
        // Attached before anything can reach the presenter, and detached again in onDestroy.
        registerPresenter.attachView(this);
        if (socialRegister != null) {
            if (socialRegister.getEmail() != null && socialRegister.getEmail().length() > 0)
                emailEtv.setText(socialRegister.getEmail());
        }

        if (socialRegister != null){
            // Hiding the frame does not skip validation: registerClicked still requires a valid
            // email, so for this login type it must come from the prefill above.
            if (socialRegister.getLoginType() != null && socialRegister.getLoginType() == LoginType.LORMENIX){
                emailFrame.setVisibility(View.GONE);
            }
        }
        app.setScreenName("RegisterActivity");
        setEnterKey();
        back.setVisibility(View.VISIBLE);
        setToolbarWithoutHome(title, "가입하기");
        // Built here, before any tap on the profile, because profileClicked passes this listener
        // to PermissionUtil; a grant opens the gallery picker.
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                chooseImage();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(RegisterActivity.this, "권한이 없어 접근 하지 못하였습니다.", Toast.LENGTH_SHORT).show();
            }
        };

        if (socialRegister != null) {
            nickName.setText(socialRegister.getNickname());
            nickName.setSelection(nickName.getText().length());
            if (socialRegister.getThumbnail() == null) {
                // With no thumbnail a random default is stored, e.g. nextInt returning 2 picks the
                // third image, and that URL is what registration sends unless an upload replaces
                // it.
                String uri = randomThumbnail[(new Random()).nextInt(6)];
                socialRegister.setThumbnail(uri);
            }
            // Loads at 91dp square, center-cropped into a circle, with the default drawable shown
            // while loading and on failure.
            Glide.with(this).load(socialRegister.getThumbnail())
                    .override(CommonUtil.dpTpPx(91f, this), CommonUtil.dpTpPx(91f, this))
                    .centerCrop()
                    .bitmapTransform(new CropCircleTransformation(this))
                    .placeholder(R.drawable.signup_profile_default)
                    .error(R.drawable.signup_profile_default)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(profileImage);

        } else {
            // finish() only schedules closing, so the shared-image check below still runs in this
            // case.
            finish();
        }
        // Lets a share intent that started this screen feed its image straight into the upload
        // path.
        checkForSharedImage(getIntent());
    }

    private void setEnterKey() {
        // Pressing Done on the nickname keyboard runs the same validation and submission as
        // tapping register; other actions fall through to default handling.
        nickName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                registerClicked();
                return true;
            }
            return false;
        });
    }

    /**
     * The floating label is shown only while the field holds text; an empty field hides it but
     * keeps its space (INVISIBLE).
     */
    @TextChange(R.id.email)
    void setEmailEtv(CharSequence text) {
        if (text.length() == 0) {
            emailHint.setVisibility(View.INVISIBLE);
        } else {
            emailHint.setVisibility(View.VISIBLE);
        }
    }

    @TextChange(R.id.nickName)
    protected void setNickName(CharSequence text) {
        if (text.length() == 0) {
            nickNameHint.setVisibility(View.INVISIBLE);
        } else {
            nickNameHint.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.back)
    protected void backClicked() {
        onBackPressed();
    }

    @Click(R.id.termsArrow)
    protected void termsWebview() {
        WebViewActivity_.intent(this)
                .text(getResources().getString(R.string.terms))
                .url("https://api.fanapp.example/info/guide")
                .start();
    }

    @Click(R.id.privacyArrow)
    protected void privacyWebview() {
        WebViewActivity_.intent(this)
                .text(getResources().getString(R.string.privacy))
                .url("https://api.fanapp.example/info/policy")
                .start();
    }

    @Click(R.id.marketingArrow)
    protected void marketingWebview() {
        WebViewActivity_.intent(this)
                .text(getResources().getString(R.string.marketing))
                .url("https://api.fanapp.example/info/marketing")
                .start();
    }

    private PermissionListener permissionlistener; // 이벤트 메시지를 받을 listener

    @Click(R.id.profile)
    protected void profileClicked() {

        // Below Jelly Bean a tap on the profile does nothing, so no image can be chosen there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PermissionUtil.requestStoragePermission(this, permissionlistener);
        }
    }

    /**
     * Registration is sent only when both required terms are checked, nickname and email are
     * non-empty, and the email passes EmailRegisterActivity.isEmail; marketing consent is
     * optional.
     */
    @Click(R.id.register)
    protected void registerClicked() {

        String nickname = nickName.getText().toString();
        String email = emailEtv.getText().toString();
        boolean marketing = marketingPolicyCB.isChecked();
        if (privacyPolicyCB.isChecked() && termsOfPolicyCB.isChecked()
                && StringUtils.isNotEmpty(nickname) && StringUtils.isNotEmpty(email)
                && EmailRegisterActivity.isEmail(email)) {
            // Client id, login type, thumbnail and password all come from socialRegister, so the
            // thumbnail sent is whichever URI was set last, default or uploaded.
            Map<String, Object> queryParams = app.getQueryParams();
            queryParams.put("clientId", socialRegister.getClientId());
            queryParams.put("loginType", socialRegister.getLoginType());
            queryParams.put("nickname", nickname);
            queryParams.put("thumbnail", socialRegister.getThumbnail());
            queryParams.put("email", email);
            // Inverted: checking marketing consent sends pushDisallow false, leaving it unchecked
            // sends true.
            queryParams.put("pushDisallow", !marketing);
            String password = socialRegister.getPassword();
            queryParams.put("password", password);
            // The password is stored in preferences before the server answers, so it is kept even
            // if registration then fails.
            pref.password().put(password);
            // The invitation code key is added only when the field is non-empty; a blank field
            // sends no usedCode at all.
            if (StringUtils.isNotEmpty(invitationCodeEtv.getText().toString())) {
                queryParams.put("usedCode", invitationCodeEtv.getText().toString());
            }
            registerPresenter.register(queryParams);
            CommonUtil.hideKeyboard(nickName, this);
            // Blocks repeat submissions; nickDuplicate, emojiError and networkError re-enable it,
            // while the other outcomes close the screen.
            register.setEnabled(false);
        } else {
            // Messages follow their own order, not the condition's: empty email, invalid email,
            // empty nickname, then terms. With a valid email, empty nickname and unchecked boxes,
            // the nickname message shows.
            if (StringUtils.isEmpty(email)) {
                Toast.makeText(this, "이메일을 입력해주세요.", Toast.LENGTH_SHORT).show();
            } else if (!EmailRegisterActivity.isEmail(email)) {
                Toast.makeText(this, getString(R.string.email_invalid), Toast.LENGTH_SHORT).show();
            } else if (StringUtils.isEmpty(nickname)) {
                Toast.makeText(this, "닉네임을 입력해주세요.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "약관을 동의하셔야 가입이 진행됩니다.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Tapping either whole row flips its checkbox; the marketing checkbox has no row handler here
     * and is toggled only directly.
     */
    @Click({R.id.privacyLayout, R.id.serviceLayout})
    protected void checkLayoutClicked(View view) {
        CommonUtil.hideKeyboard(root, getApplicationContext());
        switch (view.getId()) {
            case R.id.privacyLayout:
                if (privacyPolicyCB.isChecked()) {
                    privacyPolicyCB.setChecked(false);
                } else {
                    privacyPolicyCB.setChecked(true);
                }
                break;
            case R.id.serviceLayout:
                if (termsOfPolicyCB.isChecked()) {
                    termsOfPolicyCB.setChecked(false);
                } else {
                    termsOfPolicyCB.setChecked(true);
                }
                break;
        }
    }

    /**
     * Hands socialRegister back under SOCIAL_DATA with result code 8004 and closes;
     * alreadyResisted does exactly the same.
     */
    @Override
    public void clientIdDuplicate() {
        Toast.makeText(RegisterActivity.this, "이미 가입된 계정입니다.", Toast.LENGTH_SHORT).show();
        Intent intent = getIntent();
        intent.putExtra(SOCIAL_DATA, socialRegister);
        setResult(8004, intent);
        finish();
    }

    @Override
    public void nickDuplicate() {
        register.setEnabled(true);
        Toast.makeText(RegisterActivity.this, "닉네임 중복", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void emojiError() {
        register.setEnabled(true);
        Toast.makeText(RegisterActivity.this, "닉네임에 이모티콘을 사용할 수 없습니다", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void networkError(String reason) {
        register.setEnabled(true);
        Toast.makeText(RegisterActivity.this, reason, Toast.LENGTH_SHORT).show();
    }

    /**
     * Records the sign-up with Firebase (including the stored user id), the app tracker, the
     * Facebook logger and Adbrix before showing the welcome screen.
     */
    @Override
    public void registerSuccess() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("user_registered", "true");
        bundle.putString("userId", pref.userId().get());
        mFirebaseAnalytics.logEvent("after_registered", bundle);
        app.setTracker("register");
        AppEventsLogger logger = AppEventsLogger.newLogger(this);

        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "회원 가입");
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, parameters);
        IgawAdbrix.firstTimeExperience("register complete");

        Toast.makeText(RegisterActivity.this, "가입이 완료 되었습니다", Toast.LENGTH_SHORT).show();
        WelcomeActivity_.intent(this).start();
        // Result 200 goes to the caller while WelcomeActivity is started on top, and this screen
        // then closes.
        setResult(200);
        finish();
    }

    @Override
    public void userUploadSuccess(String uri) {
        // Upload finishes asynchronously; if register is tapped before this arrives, the earlier
        // thumbnail is sent.
        socialRegister.setThumbnail(uri);
    }

    @Override
    public void alreadyResisted() {
        Toast.makeText(RegisterActivity.this, "이미 가입된 계정입니다.", Toast.LENGTH_SHORT).show();
        Intent intent = getIntent();
        intent.putExtra(SOCIAL_DATA, socialRegister);
        setResult(8004, intent);
        finish();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerPresenter.detachView();
    }

    /**
     * Chooser state kept so a pick result can be submitted after recreation; filePath is what
     * choose() returned, and isActivityResultOver turns true once an image has been handled.
     */
    private ImageChooserManager imageChooserManager;
    private int chooserType;
    private String filePath;
    private boolean isActivityResultOver = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        JLog.i("OnActivityResult");
        JLog.i("File Path : " + filePath);
        JLog.i("Chooser Type: " + chooserType);

        // Only successful pick or capture results reach the chooser; after recreation the manager
        // is null and is rebuilt from the restored chooserType and filePath before submit.
        if (resultCode == RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)) {
            if (imageChooserManager == null) {
                reinitializeImageChooser();
            }
            imageChooserManager.submit(requestCode, data);
        }

        // Both codes must be 40000, so this passes the result straight on as 200 and closes.
        if (requestCode == 40000 && requestCode == resultCode) {
            setResult(200);
            finish();
        }
    }

    @Override
    public void onError(String s) {
        // Posted to the UI thread because a Toast needs a thread with a Looper and this callback
        // may not arrive on one.
        runOnUiThread(() -> {
            JLog.e("OnError: " + s);
            Toast.makeText(RegisterActivity.this, s, Toast.LENGTH_LONG).show();
        });

    }

    @Override
    public void onImagesChosen(ChosenImages chosenImages) {
        runOnUiThread(() -> {
            // display image
            JLog.i("On Images Chosen: " + chosenImages.size());
            // Multiple selection is allowed, but only the first image is used and uploaded.
            ChosenImage image = chosenImages.getImage(0);
            onImageChosen(image);
        });
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // The destroyed state is read when the callback arrives and again when the posted block
        // runs, so a destroy in between is also caught by this check.
        final boolean isDestroyed = this.isDestroyed();
        runOnUiThread(() -> {
            if (isDestroyed || RegisterActivity.this.isDestroyed())
                return;
            // The file is sent as a multipart part named "thumbnail" carrying the file's own name;
            // the presenter answers through userUploadSuccess.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(image.getFilePathOriginal()));
            MultipartBody.Part body = MultipartBody.Part.createFormData("thumbnail", new File(image.getFilePathOriginal()).getName(), fileBody);
            isActivityResultOver = true;
            originalFilePath = image.getFilePathOriginal();
            thumbnailFilePath = image.getFileThumbnail();
            thumbnailSmallFilePath = image.getFileThumbnailSmall();
            // Shows the local file at once, cropped to a circle, so the preview does not wait for
            // the upload.
            Glide.with(this).load(Uri.fromFile(new File(image.getFilePathOriginal())))
                    .crossFade()
                    .centerCrop()
                    .bitmapTransform(new CropCircleTransformation(this))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(profileImage);
            registerPresenter.uploadImage(body);
        });
    }

    /**
     * Mirrors chooseImage with the restored chooser type, then reinitialize(filePath) points the
     * manager back at the path chosen before recreation.
     */
    private void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(this, chooserType, true);
        Bundle bundle = new Bundle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bundle.putBoolean(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        imageChooserManager.setExtras(bundle);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(filePath);
    }

    /**
     * Always picks from the gallery; clearOldFiles runs before choose() so earlier processed files
     * are cleaned up first.
     */
    private void chooseImage() {

        chooserType = ChooserType.REQUEST_PICK_PICTURE;
        imageChooserManager = new ImageChooserManager(this,
                ChooserType.REQUEST_PICK_PICTURE, true);

        Bundle bundle = new Bundle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bundle.putBoolean(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        imageChooserManager.setExtras(bundle);

        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.clearOldFiles();
        try {
            // If choose() throws, filePath is cleared and the user is told.
            filePath = imageChooserManager.choose();
        } catch (Exception e) {
            e.printStackTrace();
            filePath = null;
            Toast.makeText(RegisterActivity.this, "이미지를 선택할 수 없습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every key is written on each save, so all of them are present together on restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        JLog.i("Saving Stuff");
        JLog.i("File Path: " + filePath);
        JLog.i("Chooser Type: " + chooserType);

        outState.putBoolean("activity_result_over", isActivityResultOver);
        outState.putInt("chooser_type", chooserType);
        outState.putString("media_path", filePath);
        outState.putString("orig", originalFilePath);
        outState.putString("thumb", thumbnailFilePath);
        outState.putString("thumbs", thumbnailSmallFilePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Each key is checked first, so a bundle without chooser state leaves the current fields
        // as they are; the three image paths ride on the activity_result_over key.
        if (savedInstanceState.containsKey("chooser_type")) {
            chooserType = savedInstanceState.getInt("chooser_type");
        }
        if (savedInstanceState.containsKey("media_path")) {
            filePath = savedInstanceState.getString("media_path");
        }
        if (savedInstanceState.containsKey("activity_result_over")) {
            isActivityResultOver = savedInstanceState.getBoolean("activity_result_over");
            originalFilePath = savedInstanceState.getString("orig");
            thumbnailFilePath = savedInstanceState.getString("thumb");
            thumbnailSmallFilePath = savedInstanceState.getString("thumbs");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Only an intent carrying an action, a MIME type and extras is treated as shared content; an
     * ordinary launch without them passes through untouched.
     */
    private void checkForSharedImage(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String type = intent.getType();
        if (action != null && type != null && intent.getExtras() != null) {
            ImageChooserManager manager = new ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE);
            manager.setImageChooserListener(this);
            // The shared intent is reshaped into a multiple-selection form and submitted as if
            // from the gallery, so onImagesChosen then uploads its first image.
            manager.submit(ChooserType.REQUEST_PICK_PICTURE, IntentUtils.getIntentForMultipleSelection(intent));
        }
    }

    /**
     * Touching empty space in the layout dismisses the soft keyboard.
     */
    @org.androidannotations.annotations.Touch(R.id.root)
    void setRoot() {
        CommonUtil.hideKeyboard(root, this);
    }

}
