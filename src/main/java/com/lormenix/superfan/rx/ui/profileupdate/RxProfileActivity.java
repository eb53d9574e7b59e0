/*
 * Lets the user edit their nickname and profile picture. init attaches the presenter and loads the
 * user, and showUserResult fills in the nickname, picture and email. Tapping the picture asks for
 * storage permission; the image chooser result then comes back through onActivityResult to
 * onImageChosen, which previews the file and uploads it, and the uploaded thumbnail value is kept
 * for the next submit. Submitting from the button or the keyboard's Done action sends nickname,
 * thumbnail and email to the presenter and disables the button until a success, duplicate-nickname
 * or error callback re-enables it. Chooser state is saved and restored so a recreated activity can
 * finish a pending pick.
 */
package com.lormenix.superfan.rx.ui.profileupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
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
import com.lormenix.superfan.common.utils.ToastUtil;
import com.lormenix.superfan.model.app.SocialRegister;
import com.lormenix.superfan.model.rest.response.user.UserResult;
import com.lormenix.superfan.view.activities.BaseActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RxProfileActivity extends BaseActivity implements ImageChooserListener, ProfileUpdateMvpView {

    protected TextView profileText;
    protected ImageView profileImage;
    protected EditText profileEditText;
    TextView profileEditBtn;

    View progressBar;

    protected TextView title;
    protected ImageView back;

    protected GlobalClass app;

    protected PreferenceUtil_ pref;

    /**
     * Must be set before init runs; init attaches this activity to it and onDestroy detaches it.
     */
    ProfileUpdatePresenter profileUpdatePresenter;

    /**
     * Set by userUploadSuccess from the server's upload result; null until an upload succeeds, and
     * sent as the thumbnail parameter on submit.
     */
    private String userThumbnail;
    private int chooserType;
    /**
     * Path returned by choose(), saved as media_path and handed to reinitialize when the chooser
     * is rebuilt after recreation.
     */
    private String filePath;
    private String originalFilePath;
    private String thumbnailFilePath;
    private String thumbnailSmallFilePath;
    private ImageChooserManager imageChooserManager;
    /**
     * Becomes true once an image has been chosen; saved and restored together with the three file
     * paths, and on restore a true value triggers populateData.
     */
    private boolean isActivityResultOver = false;

    /**
     * Holds the server email only when it is non-empty; otherwise it stays null.
     */
    private String email;
    private PermissionListener permissionlistener;

    protected void init(){
        profileEditBtn.setEnabled(true);

        // attachView has to come before loadUserData, which uses the disposable container and
        // header that attachView creates.
        profileUpdatePresenter.attachView(this);
        profileUpdatePresenter.loadUserData();

        app.setScreenName("ProfileActivity");
        back.setVisibility(View.VISIBLE);
        setToolbarWithoutHome(title, "프로필 설정하기");
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices keep the default
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            profileEditText.setBackground(null);
        }
        // Handles an image shared into this screen through the launching intent.
        checkForSharedImage(getIntent());

        // Assigned here, so profileClicked relies on init having run; a grant opens the chooser,
        // and a denial shows a toast.
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                chooseImage();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(RxProfileActivity.this, "권한이 없어 접근 하지 못하였습니다.", Toast.LENGTH_SHORT).show();
            }
        };

        setEnterKey();
    }

    // 키보드 done 버튼 이벤트
    private void setEnterKey(){
        // The second argument is the IME action id; only Done submits and consumes the event,
        // while other actions return false and keep their default handling.
        profileEditText.setOnEditorActionListener((textView, event, keyEvent) -> {
            if(event == EditorInfo.IME_ACTION_DONE) {
                profileEditBtnClicked();
                return true;
            }
            return false;
        });
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Re-enables the edit button that a submit or upload disabled, then shows the message.
     */
    @Override
    public void networkError(String message) {
        profileEditBtn.setEnabled(true);
        Toast.makeText(RxProfileActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * INVISIBLE rather than GONE, so the label keeps its layout space while the text is empty.
     */
    protected void setProfileEditText(CharSequence charSequence) {
        if (charSequence.length() == 0) {
            profileText.setVisibility(View.INVISIBLE);
        } else {
            profileText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's pending requests so none call back into a destroyed
        // activity.
        profileUpdatePresenter.detachView();
    }

    private void chooseImage() {
        // chooserType is recorded before choosing because onSaveInstanceState stores it and
        // reinitializeImageChooser rebuilds the manager from it.
        chooserType = ChooserType.REQUEST_PICK_PICTURE;
        imageChooserManager = new ImageChooserManager(RxProfileActivity.this,
                ChooserType.REQUEST_PICK_PICTURE, true);
        Bundle extras = new Bundle();
        // Multiple selection is allowed, but onImagesChosen forwards only the first image.
        extras.putBoolean(Intent.EXTRA_ALLOW_MULTIPLE, true);
        imageChooserManager.setExtras(extras);
        imageChooserManager.setImageChooserListener(RxProfileActivity.this);
        imageChooserManager.clearOldFiles();
        try {
            // The returned path is kept so the chooser can be rebuilt in onActivityResult after
            // the activity is recreated. If choose throws, filePath is cleared and the user is told.
            filePath = imageChooserManager.choose();
        } catch (Exception e) {
            e.printStackTrace();
            filePath = null;
            Toast.makeText(RxProfileActivity.this, "이미지를 선택할 수 없습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    protected void backClicked(){
        onBackPressed();
    }

    protected void profileEditBtnClicked() {
        // pref.socialData() must hold a SocialRegister as JSON; its client id and login type are
        // added to the map getQueryParams returns, together with the current nickname, thumbnail
        // and email.
        SocialRegister socialRegister = new Gson().fromJson(pref.socialData().get(), SocialRegister.class);

        Map<String, Object> parameters = app.getQueryParams();
        parameters.put("clientId", socialRegister.getClientId());
        parameters.put("loginType", socialRegister.getLoginType());
        parameters.put("nickname", String.valueOf(profileEditText.getText()));
        // Gson drops null map values by default, so before any upload the thumbnail key is left
        // out of the JSON the presenter encrypts; the same holds for a null email.
        parameters.put("thumbnail", userThumbnail);
        parameters.put("email", email);

        // The map is built before this check, but an empty nickname only shows a toast and sends
        // nothing.
        if (profileEditText.getText().toString().isEmpty()) {
            profileEditBtn.setEnabled(true);
            ToastUtil.show(this, "닉네임을 입력해 주세요");
        } else {
            profileUpdatePresenter.profileUpdate(parameters);
            // Disabled after the request starts; userUpdateSuccess, nickNameDuplicate or
            // networkError enables it again.
            profileEditBtn.setEnabled(false);
        }
    }

    protected void profileClicked() {
        PermissionUtil.requestStoragePermission(this, permissionlistener);
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // Wrapped in runOnUiThread because the body updates views and starts the upload.
        runOnUiThread(() -> {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(image.getFilePathOriginal()));
            // The multipart field is named thumbnail and uses the original file's name; the same
            // original file is previewed below.
            MultipartBody.Part body = MultipartBody.Part.createFormData("thumbnail", new File(image.getFilePathOriginal()).getName(), requestFile);

            // These paths and the flag are what onSaveInstanceState keeps if the activity is
            // recreated after a pick.
            isActivityResultOver = true;
            originalFilePath = image.getFilePathOriginal();
            thumbnailFilePath = image.getFileThumbnail();
            thumbnailSmallFilePath = image.getFileThumbnailSmall();
            JLog.i("Chosen Image: Is not null");
            Glide.with(RxProfileActivity.this)
                    .load(Uri.fromFile(new File(image.getFilePathOriginal())))
                    .crossFade()
                    .centerCrop()
                    .override(CommonUtil.dpTpPx(91, RxProfileActivity.this), CommonUtil.dpTpPx(90, RxProfileActivity.this))
                    .placeholder(R.drawable.circle_placeholder)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .into(profileImage);
            // The upload starts right after the local preview; the server's thumbnail value
            // arrives later in userUploadSuccess.
            profileUpdatePresenter.uploadImage(body);
            // Keeps the user from submitting before the uploaded thumbnail value is stored;
            // userUploadSuccess or networkError re-enables it.
            profileEditBtn.setEnabled(false);
        });
    }

    @Override
    public void onError(final String reason) {
        runOnUiThread(() -> {
            JLog.e("OnError: " + reason);
            Toast.makeText(RxProfileActivity.this, reason, Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void onImagesChosen(final ChosenImages images) {
        runOnUiThread(() -> {
            JLog.i("On Images Chosen: " + images.size());
            // Only index 0 is used, even when several images were picked.
            onImageChosen(images.getImage(0));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JLog.i("OnActivityResult");
        JLog.i("File Path : " + filePath);
        JLog.i("Chooser Type: " + chooserType);
        // Ignored unless the result is RESULT_OK and the request code is REQUEST_PICK_PICTURE or
        // 294.
        if (resultCode == RxProfileActivity.RESULT_OK) {
            if (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == 294) {
                // After recreation the manager field is null, so it is rebuilt from the restored
                // chooserType and filePath before submitting.
                if (imageChooserManager == null) {
                    reinitializeImageChooser();
                }
                imageChooserManager.submit(requestCode, data);
            }
        }
    }

    /**
     * Repeats the configuration from chooseImage using the stored chooserType, then
     * reinitialize(filePath) points the new manager at the pending pick.
     */
    private void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(this, chooserType, true);
        Bundle extras = new Bundle();
        extras.putBoolean(Intent.EXTRA_ALLOW_MULTIPLE, true);
        imageChooserManager.setExtras(extras);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(filePath);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        JLog.i("Saving Stuff");
        JLog.i("File Path: " + filePath);
        JLog.i("Chooser Type: " + chooserType);
        // These keys must match the ones read in onRestoreInstanceState.
        outState.putBoolean("activity_result_over", isActivityResultOver);
        outState.putInt("chooser_type", chooserType);
        outState.putString("media_path", filePath);
        outState.putString("orig",originalFilePath);
        outState.putString("thumb",thumbnailFilePath);
        outState.putString("thumbs",thumbnailSmallFilePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("chooser_type")) {
            chooserType = savedInstanceState.getInt("chooser_type");
        }
        if (savedInstanceState.containsKey("media_path")) {
            filePath = savedInstanceState.getString("media_path");
        }
        // The three paths are read only when activity_result_over is present; onSaveInstanceState
        // always writes them together.
        if (savedInstanceState.containsKey("activity_result_over")) {
            isActivityResultOver = savedInstanceState.getBoolean("activity_result_over");
            originalFilePath = savedInstanceState.getString("orig");
            thumbnailFilePath = savedInstanceState.getString("thumb");
            thumbnailSmallFilePath = savedInstanceState.getString("thumbs");
        }
        JLog.i("Restoring Stuff");
        JLog.i("File Path: " + filePath);
        JLog.i("Chooser Type: " + chooserType);
        JLog.i("Activity RankResult Over: " + isActivityResultOver);
        // populateData runs only after the fields above are restored, and only when an image had
        // been chosen.
        if (isActivityResultOver) {
            populateData();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void populateData() {
    }

    private void checkForSharedImage(Intent intent) {
        // Only intents with an action, a type and extras are treated as a shared image.
        if (intent != null && intent.getAction() != null &&
                intent.getType() != null && intent.getExtras() != null) {
            // A local manager, separate from the field; its result reaches onImageChosen or
            // onImagesChosen because this activity is the listener.
            ImageChooserManager imageChooserManager = new ImageChooserManager(RxProfileActivity.this,
                    ChooserType.REQUEST_PICK_PICTURE);
            imageChooserManager.setImageChooserListener(RxProfileActivity.this);
            imageChooserManager.submit(ChooserType.REQUEST_PICK_PICTURE,
                    IntentUtils.getIntentForMultipleSelection(intent));
        }
    }

    @Override
    public void showUserResult(UserResult userResult) {
        profileEditText.setText(userResult.getNickname());
        int position = profileEditText.getText().length();
        // Puts the cursor after the loaded nickname.
        profileEditText.setSelection(position);

        // Loads the server thumbnail circle-cropped at 91 by 90 dp; DiskCacheStrategy.SOURCE
        // caches the original download on disk.
        Glide.with(this)
                .load(userResult.getThumbnail())
                .centerCrop()
                .override(CommonUtil.dpTpPx(91, RxProfileActivity.this), CommonUtil.dpTpPx(90, RxProfileActivity.this))
                .bitmapTransform(new CropCircleTransformation(this))
                .placeholder(R.drawable.circle_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(profileImage);

        // An empty or missing server email leaves the previous email value in place.
        if (userResult.getEmail() != null && userResult.getEmail().length() > 0) {
            email = userResult.getEmail();
        }
    }

    @Override
    public void userUpdateSuccess() {
        profileEditBtn.setEnabled(true);
        Toast.makeText(RxProfileActivity.this, "수정되었습니다.", Toast.LENGTH_SHORT).show();
        // Closes the screen once the profile is saved.
        finish();
    }

    @Override
    public void userUploadSuccess(String thumbnail) {
        profileEditBtn.setEnabled(true);
        // Only stored here; the profile update that uses it is sent by the next submit.
        userThumbnail = thumbnail;
        Log.e("userThumbnail", "userUploadSuccess: " + userThumbnail);
    }

    @Override
    public void nickNameDuplicate() {
        profileEditBtn.setEnabled(true);
        ToastUtil.show(this, "닉네임 중복");
    }
}
