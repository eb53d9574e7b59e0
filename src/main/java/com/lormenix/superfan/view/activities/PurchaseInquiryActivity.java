/*
 * Collects a purchase inquiry (a reply e-mail address and a message) and sends it through
 * PurchaseInquiryPresenter. Field watchers call textChang to enable the confirm view only while
 * both fields have text. completeClick checks the input and then sends it. success and
 * networkError are the presenter's callbacks that end the flow or let the user retry.
 */
package com.lormenix.superfan.view.activities;

import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.ToastUtil;
import com.lormenix.superfan.model.enums.InquiryType;
import com.lormenix.superfan.model.rest.request.purchaseinquiry.PurchaseInquiry;
import com.lormenix.superfan.presenter.PurchaseInquiryPresenter;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;

import org.apache.commons.lang3.StringUtils;

public class PurchaseInquiryActivity extends BaseActivity implements PurchaseInquiryPresenter.View{

    protected TextView title;

    protected ImageView back;

    protected EditText email;

    protected EditText inquiry;

    protected View confirm;

    /**
     * Expects the view fields, app and titleText to be set already; the titleText extra is used as
     * the toolbar heading.
     */
    protected void init() {
        app.setScreenName("PurchaseInquiry");
        setToolbarWithoutHome(title, titleText);
        back.setVisibility(View.VISIBLE);

        // View.setBackground exists only from API 16, so older devices keep the EditText's default
        // background.
        if (Build.VERSION.SDK_INT >= 16) {
            email.setBackground(null);
            inquiry.setBackground(null);
        }
    }
    
    protected void completeClick(){
        final String emailString = email.getText().toString();
        final String inquiryString = inquiry.getText().toString();

        // Checks run in order and the first failure shows its toast and stops. Empty e-mail is
        // checked before empty inquiry, and the e-mail format is checked only once both fields
        // have text.
        if (StringUtils.isEmpty(emailString)) {
            Toast.makeText(this, "답변을 받아 볼 이메일 주소를 입력해주세요", Toast.LENGTH_SHORT).show();
        }else if (StringUtils.isEmpty(inquiryString)) {
            Toast.makeText(this, "문의 사항을 입력해주세요.", Toast.LENGTH_SHORT).show();
        }else if( !EmailRegisterActivity.isEmail(emailString)){
            ToastUtil.show(this, getString(R.string.email_invalid));
        }else{
            // Confirm is disabled before sending so repeated taps cannot post twice. networkError
            // turns it back on.
            confirm.setEnabled(false);
            presenter
                .setView(this)
                .setBody(
                    new PurchaseInquiry()
                    .setType(InquiryType.PURCHASE)
                    .setTitle(emailString)
                    .setDescription(inquiryString))
                .initialize();
        }
    }

    // Confirm is only enabled while both the e-mail and inquiry fields have text
    protected void textChang() {
        if (email.getText().toString().length() > 0 && inquiry.getText().toString().length() > 0) {
            confirm.setEnabled(true);
        } else {
            confirm.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    protected void backClicked(){
        super.onBackPressed();
    }

    @Override
    public void success(PurchaseInquiry response) {
        // Dismissing with the button or by cancelling both close the dialog and finish the
        // activity.
        baseDialog = new BaseDialog(this, 9, view -> {
            baseDialog.dismiss();
            PurchaseInquiryActivity.this.finish();
        }, (DialogInterface.OnCancelListener) dialog -> {
            baseDialog.dismiss();
            PurchaseInquiryActivity.this.finish();
        });
        baseDialog.show();
    }

    @Override
    public void networkError(String errorMessage) {
        // Re-enabling confirm lets the user retry after a failed send; the error message itself is
        // not shown.
        confirm.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the parent's teardown.
        presenter.destroy();
    }

    protected String titleText;

    protected GlobalClass app;

    protected PurchaseInquiryPresenter presenter;

    private BaseDialog baseDialog;
}
