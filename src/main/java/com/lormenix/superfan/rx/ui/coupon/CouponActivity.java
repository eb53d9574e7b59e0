/*
 * Coupon box screen that lists the user's available coupons and lets the user type a coupon number
 * to register. It serves as the CouponMvpView for CouponPresenter. init attaches the presenter and
 * requests the list. Results come back through showCoupon, showNoCouponView,
 * couponRegisterSuccess, showAlreadyInvitedDialog and the loading and error callbacks. The
 * register button is enabled only while the input holds text, touching outside the text box hides
 * the keyboard, and onDestroy detaches the presenter.
 */
package com.lormenix.superfan.rx.ui.coupon;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.common.utils.ToastUtil;
import com.lormenix.superfan.model.rest.response.register_coupon.CouponInfo;
import com.lormenix.superfan.view.activities.BaseActivity;
import com.lormenix.superfan.view.adapters.couponbox.CouponBoxAdapter;
import com.lormenix.superfan.view.customviews.dialog.AlreadyInvitedDialog;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.List;

@EActivity(R.layout.activity_coupon_box)
public class CouponActivity extends BaseActivity implements CouponMvpView {

    @ViewById(R.id.title)
    TextView title;

    @ViewById(R.id.back)
    ImageView back;

    @ViewById(R.id.inputCouponNumber)
    EditText inputCouponNumber;

    @ViewById(R.id.inputBtn)
    TextView inputBtn;

    @ViewById(R.id.progressBar)
    ProgressBar progressBar;

    @ViewById(R.id.noCouponFrame)
    View noCouponFrame;

    @ViewById(R.id.couponFrame)
    View couponFrame;

    @ViewById(R.id.availableCouponTv)
    TextView availableCouponTv;

    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewById(R.id.root)
    View root;

    @Pref
    PreferenceUtil_ pref;

    @Bean(CouponPresenter.class)
    CouponPresenter presenter;

    /**
     * Created in init; showCoupon passes each received list to it.
     */
    private CouponBoxAdapter couponBoxAdapter;


    /**
     * Expects the view fields to be bound and presenter to be set before it runs, because it uses
     * them immediately.
     */
    protected void init() {
        back.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.coupon_box));
        // Starts disabled because the input is empty; setInputCouponNumber turns it on once text
        // arrives.
        inputBtn.setEnabled(false);

        couponBoxAdapter = new CouponBoxAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(couponBoxAdapter);

        // The view must be attached before loadCouponInfo, which reports its loading state and
        // results through it.
        presenter.attachView(this);
        presenter.loadCouponInfo();

        setEnterKey();
        setupUI(root);
    }

    private void setEnterKey() {
        inputCouponNumber.setOnEditorActionListener((textView, i, keyEvent) -> {

            // Other IME actions return false so the system handles them as usual.
            if (i != EditorInfo.IME_ACTION_DONE){
                return false;
            } else {
                // The Done action is consumed even while the button is disabled, so an empty input
                // sends no request.
                if (inputBtn.isEnabled()){
                    callApi();
                }
            }

            return true;
        });
    }

    @Click(R.id.inputBtn)
    void callApi(){

        // The raw text is passed on, and the presenter removes spaces from it.
        String couponNumber = inputCouponNumber.getText().toString();
        presenter.registerCoupon(couponNumber);
    }

    @TextChange(R.id.inputCouponNumber)
    void setInputCouponNumber(){
        // Any character, a lone space included, enables the button. A single space is later
        // stripped by the presenter, which then sends an empty number.
        if (inputCouponNumber.getText().toString().length() > 0)
            inputBtn.setEnabled(true);
        else
            inputBtn.setEnabled(false);
    }

    @Click(R.id.back)
    void setBackBtn(){
        onBackPressed();
    }

    @Override
    public void showAlreadyInvitedDialog(String msg) {
        new AlreadyInvitedDialog(this, msg).show();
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
    public void networkError(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showCoupon(List<CouponInfo> couponInfos) {
        // The message embeds the list size, so three coupons put 3 into the text.
        availableCouponTv.setText("사용할 수 있는 쿠폰이 " + couponInfos.size() + "장 있습니다");
        couponBoxAdapter.addData(couponInfos);
        noCouponFrame.setVisibility(View.GONE);
        couponFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoCouponView() {
        noCouponFrame.setVisibility(View.VISIBLE);
        couponFrame.setVisibility(View.GONE);
    }

    @Override
    public void couponRegisterSuccess() {
        // Dismisses the soft keyboard attached to the input's window before the screen closes.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputCouponNumber.getWindowToken(), 0);
        Toast.makeText(this, getString(R.string.input_coupon_success), Toast.LENGTH_LONG).show();
        // Closes the screen. After this call returns, the presenter still requests the list again
        // and posts its refresh event.
        finish();
    }


    /**
     * Walks the view tree depth-first from the given view and attaches a keyboard-hiding touch
     * listener to every view that is not an EditText.
     */
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener( (v, event) -> {
                CommonUtil.hideKeyboard(inputCouponNumber, this);
                // Returning false leaves the touch unconsumed, so the touched view still handles
                // it normally.
                return false;
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i< ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

}
