/*
 * Builds the account tab: profile header, remaining time and coin balance, a coupon box with code
 * entry, an embedded payment web page and a support-messenger entry. After the views are bound,
 * init loads fonts and the payment URL, configures the web view, attaches itself to the presenter
 * and asks it for user and coupon data. The presenter answers through the MyTabMvpView callbacks
 * such as showUserInfo, showCouponInfo and showPackageCoupons. Pages in the web view call back
 * into the inner bridge class for analytics, navigation, sharing and in-app billing. The countdown
 * timers live on the application object: this fragment supplies their tick callbacks, starts them
 * in onResume and stops them in onPause and onDestroy.
 */
package com.lormenix.superfan.rx.ui.mytab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lormenix.superfan.Constants;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.NotificationHelper;
import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.ShareModel;
import com.lormenix.superfan.model.eventbus.PurchaseRefreshEvent;
import com.lormenix.superfan.model.rest.request.login.LoginType;
import com.lormenix.superfan.model.rest.response.register_coupon.CouponInfo;
import com.lormenix.superfan.model.rest.response.user.PurchaseInfo;
import com.lormenix.superfan.model.rest.response.user.UserPurchasedCoupons;
import com.lormenix.superfan.model.rest.response.user.UserResult;
import com.lormenix.superfan.rx.ui.coupon.CouponActivity_;
import com.lormenix.superfan.rx.ui.profileupdate.RxProfileActivity_;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.activities.MainActivity;
import com.lormenix.superfan.view.activities.PurchaseInquiryActivity_;
import com.lormenix.superfan.view.activities.SettingActivity_;
import com.lormenix.superfan.view.activities.WebViewActivity_;
import com.lormenix.superfan.view.activities.WebViewPGActivity_;
import com.lormenix.superfan.view.adapters.couponbox.CouponBoxAdapter;
import com.lormenix.superfan.view.customviews.dialog.AlreadyInvitedDialog;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;
import com.lormenix.superfan.view.customviews.dialog.InvitationShareDialog;
import com.lormenix.superfan.view.customviews.discountcoupon.TimerImpl;
import com.dordavel.channel.plugin.android.ChannelIO;
import com.dordavel.channel.plugin.android.ChannelPluginListener;
import com.dordavel.channel.plugin.android.model.etc.PushEvent;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.collections4.CollectionUtils;

import timber.log.Timber;

@EFragment(R.layout.fragment_my_tab)
@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class MyTabFragment extends Fragment implements MyTabMvpView
        , ChannelPluginListener {

    // Font asset paths, loaded once in init; the tab handlers swap them to mark the selected tab
    // in medium weight and the other in light.
    private static final String MEDIUM = "fonts/NotoSans-Medium.otf";
    private static final String DEMI_LIGHT = "fonts/NotoSans-DemiLight.otf";
    private static final String KAKAO_PACKAGE_NAME = "com.kakao.talk";
    // Each @ViewById field is bound by AndroidAnnotations to the view whose id matches the field
    // name, and is available only from init onward.
    @ViewById
    TextView nickName;
    @ViewById
    ImageView circleBgIv;
    @ViewById
    ImageView thumbnailIv;
    @ViewById
    TextView leftDays;
    @ViewById
    TextView coinCount;
    @ViewById
    ImageView questionImg;
    @ViewById
    EditText inputCouponNumber;
    @ViewById
    TextView inputBtn;
    @ViewById
    WebView webView;
    @ViewById
    ProgressBar progressBar;
    @ViewById
    ImageView afterPurchaseOkayIv;
    @ViewById
    View afterPurchaseFrame;
    @ViewById
    TextView afterPurchaseMsgTv;
    @ViewById
    TextView emailTv;
    @ViewById
    ImageView premiumIcIv;
    @ViewById
    View intercomTab;
    @ViewById
    TextView purchaseTab;
    @ViewById
    TextView couponTab;
    @ViewById
    View explainFrame;
    @ViewById
    View fakeFrame;
    @ViewById
    TextView nothingText;
    @ViewById
    ImageView unReadMsgIv;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    LinearLayout couponFrame;
    @ViewById
    TextView availableCouponTv;
    @ViewById
    LinearLayout noCouponFrame;
    @ViewById
    LinearLayout timePurchaseFrame;
    @ViewById
    LinearLayout coinPurchaseFrame;
    @ViewById
    LinearLayout purchaseFrame;
    @ViewById
    FrameLayout mySettingLayout;
    @ViewById
    LinearLayout packageCouponRootFrame;
    @ViewById
    FrameLayout couponLayout;
    @ViewById
    View userInfoFrame;
    @ViewById
    TextView leftDaysPC;
    @ViewById
    LinearLayout leftDaysPCLayout;
    // Generated shared-preferences wrapper; it holds the user id, nickname, badge count, stored
    // product key and one-time UI flags read and written below.
    @Pref
    PreferenceUtil_ pref;
    // Attached in init before any load call and detached in onDestroy; it reports results back
    // through the MyTabMvpView methods of this class.
    @Bean
    MyTabPresenter presenter;
    // Application object that owns both countdown timers and their expiry values; the fragment
    // only installs callbacks and starts or stops them.
    @App
    GlobalClass app;
    // Payment page URL, built once in init and reloaded after a coin success, after close(), and
    // on back from the purchase-complete page.
    private String mUrl;
    private Typeface lightFont;
    private Typeface mediumFont;
    private CouponBoxAdapter couponBoxAdapter;
    // Last user delivered by the presenter; null until showUserInfo runs.
    private UserResult userResult;
    // Created lazily on first use so that repeated taps reuse one dialog instead of stacking new
    // ones.
    private BaseDialog baseDialog;
    private FirebaseAnalytics mFireBaseAnalytics;
    // Registered in setWebView under the JavaScript name "LormenixInterface"; page scripts call
    // its methods on a WebView background thread, not the UI thread.
    private LormenixInterface bridge = new LormenixInterface();

    // Setup order matters: setWebView installs the clients, settings and bridge before loadUrl, so
    // the first page already has the bridge, and attachView runs before the load calls so the
    // presenter has a view to report to.
    @AfterViews
    void init() {
        mFireBaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mediumFont = Typeface.createFromAsset(getActivity().getAssets(), MEDIUM);
        lightFont = Typeface.createFromAsset(getActivity().getAssets(), DEMI_LIGHT);
        mUrl = Constants.getPgServerUrl(pref.userId().get(), -1, app.getDeviceId_2());
        purchaseTab.setSelected(true);
        // getOr(true) makes the explanation overlay appear on the first run only; storing false
        // right after keeps it hidden on later runs.
        if (pref.showExplainBm().getOr(true)) {
            showBmExplain();
            pref.showExplainBm().put(false);
        }
        // Starts disabled because the field is empty; setInputCouponNumber enables it once text is
        // entered.
        inputBtn.setEnabled(false);
        setEnterKey();

        couponBoxAdapter = new CouponBoxAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(couponBoxAdapter);

        setWebView();
        presenter.attachView(this);
        presenter.loadUserData();
        presenter.loadCouponInfo();
        webView.loadUrl(mUrl);

        ChannelIO.setChannelPluginListener(this);

        // Restores the unread-messages dot from the count saved by onChangeBadge, so it shows
        // before the messenger reports again.
        if (pref.badgeCount().getOr(0) > 0) {
            unReadMsgIv.setVisibility(View.VISIBLE);
        } else {
            unReadMsgIv.setVisibility(View.INVISIBLE);
        }
    }

    // With no id given, AndroidAnnotations binds this method to the view whose id is the method
    // name without the Clicked suffix.
    @Click
    void profileImgClicked() {
        RxProfileActivity_.intent(getContext()).start();
    }

    // Reuses the single lazily built dialog; showCouponInfoPCDialog, by contrast, builds a fresh
    // one on every call.
    void showCouponInfoDialog() {
        if (baseDialog == null) {
            baseDialog = new BaseDialog(getContext(), 10);
        }
        baseDialog.show();
    }

    void showCouponInfoPCDialog(){
        new BaseDialog(getContext(), 25).show();
    }

    @Click(R.id.mySettingLayout)
    void settingClicked() {
        if (this.userResult != null &&
                this.userResult.getLoginType() == LoginType.LORMENIX) {
            SettingActivity_.intent(getContext()).start();
        } else {
            SettingActivity_.intent(getContext()).start();
        }
    }

    // Renders the whole profile header. The premium icon and premium ring show only when
    // purchaseInfo exists and isPurchaseUser is true; a null purchaseInfo or a non-purchase user
    // gets the plain circle.
    private void setUserInfo(UserResult userResult) {
        this.emailTv.setText(userResult.getEmail());
        if (userResult.getPurchaseInfo() == null) {
            this.premiumIcIv.setVisibility(View.GONE);
            this.circleBgIv.setImageResource(R.drawable.circle_profile_image);
        } else {
            if (userResult.getPurchaseInfo().isPurchaseUser()) {
                this.premiumIcIv.setVisibility(View.VISIBLE);
                this.circleBgIv.setImageResource(R.drawable.store_ic_user_premium);
            } else {
                this.premiumIcIv.setVisibility(View.GONE);
                this.circleBgIv.setImageResource(R.drawable.circle_profile_image);
            }
        }
        this.nickName.setText(userResult.getNickname());

        // Glide loads the thumbnail into a 70 dp square, crops it to a circle and caches the
        // source on disk; the placeholder shows until the load finishes.
        Glide.with(getContext())
                .load(userResult.getThumbnail())
                .centerCrop()
                .override(CommonUtil.dpTpPx(70.0f, getContext()),
                        CommonUtil.dpTpPx(70.0f, getContext()))
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .placeholder(R.drawable.circle_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(this.thumbnailIv);
        // A free coupon takes precedence over purchase info. When both are null, neither time
        // method runs and the time and coin frames keep whatever they showed before.
        if (userResult.getFreeCoupon() != null) {
            showFirstPurchaseInfo(userResult.getFreeCoupon().getHour(),
                    userResult.getFreeCoupon().getMin(),
                    CollectionUtils.isNotEmpty(userResult.getFreeInviteCoupons()));
        } else if (userResult.getPurchaseInfo() != null){
            showPurchaseInfo(userResult.getPurchaseInfo());
        }

        // The label is made visible first, then hidden only for the native login type; for a null
        // or unlisted type it stays visible with its previous text.
        loginTypeTv.setVisibility(View.VISIBLE);
        if (userResult.getLoginType() != null) {
            switch (userResult.getLoginType()) {
                case LORMENIX:
                    loginTypeTv.setVisibility(View.GONE);
                    break;
                case KAKAOTALK:
                    loginTypeTv.setText("카카오톡 가입");
                    break;
                case FACEBOOK:
                    loginTypeTv.setText("페이스북 가입");
                    break;
            }
        }
    }

    @ViewById
    TextView loginTypeTv;

    // Hides both frames first and reopens each only when the data calls for it, so stale frames
    // from an earlier user do not remain.
    private void showPurchaseInfo(PurchaseInfo purchaseInfo) {
        this.timePurchaseFrame.setVisibility(View.GONE);
        this.coinPurchaseFrame.setVisibility(View.GONE);
        if (!purchaseInfo.isUsingUser()) {
            this.nothingText.setVisibility(View.VISIBLE);
        } else {
            this.nothingText.setVisibility(View.GONE);
        }
        // A positive day count hands a tick callback to the application object; the shown code
        // starts that timer in onResume when an expiry value is set.
        if (purchaseInfo.getLeftDays() > 0) {
            this.timePurchaseFrame.setVisibility(View.VISIBLE);
            app.setUnlimitedTimerImpl(new TimerImpl() {
                @Override
                public void onTick(long msecond) {
                    // Splits the remaining milliseconds into days, hours and minutes. For example,
                    // 90,061,000 ms gives 1 day, (25 % 24) = 1 hour and (1501 % 60) = 1 minute, so
                    // the day part appears only when days > 0.
                    long days = msecond / 86400000;// 1일
                    long hours = (msecond / 3600000) % 24;
                    long mins = (msecond / 60000) % 60;
                    // Guards against a tick arriving while the view field is not set.
                    if (leftDays != null) {
                        leftDays.setText((days > 0 ? (days + "일 ") : "") + hours + "시간 " + mins + "분 남음");
                    }
                }

                @Override
                public void onFinish() {
                    if (leftDays != null) {
                        leftDays.setText("00 시간 00 분 남음");
                    }
                    app.stopUnlimitedTimer();
                }
            });
        } else if (purchaseInfo.getLeftDays() == -1) {
            this.timePurchaseFrame.setVisibility(View.VISIBLE);
            this.leftDays.setText("3시간 00분 남음");
        }
//PC 시간 표시
        if(purchaseInfo.getLeftDaysPC() > 0){
            this.leftDaysPCLayout.setVisibility(View.GONE);
            this.leftDaysPC.setVisibility(View.VISIBLE);
            app.setUnlimitedTimerImplPC(new TimerImpl(){
                @Override
                public void onTick(long msecond){
                    long days = msecond / 86400000;// 1일
                    long hours = (msecond / 3600000) % 24;
                    long mins = (msecond / 60000) % 60;
                    if(leftDaysPC != null) {
                        leftDaysPC.setText((days > 0 ? (days + "일 ") : "") + hours + "시간 " + mins + "분 남음");
                    }
                }

                @Override
                public void onFinish() {
                    if(leftDaysPC != null) {
                        leftDaysPC.setText("00 시간 00 분 남음");
                    }
                    app.stopUnlimitedTimerPC();
                }
            });
        }

        // A positive coin total shows the balance. The question icon and the frame's enabled state
        // follow the time frame's visibility, so they depend on the time branches above having run
        // first.
        if (purchaseInfo.getTotalCoin() > 0) {
            this.coinPurchaseFrame.setVisibility(View.VISIBLE);
            this.coinCount.setText(String.valueOf(purchaseInfo.getTotalCoin()));
            if (this.timePurchaseFrame.getVisibility() == View.VISIBLE) {
                this.questionImg.setVisibility(View.VISIBLE);
                this.coinPurchaseFrame.setEnabled(true);
            } else {
                this.questionImg.setVisibility(View.GONE);
                this.coinPurchaseFrame.setEnabled(false);
            }
        }
    }

    // Shows a fixed time text for the free coupon. An earlier invitation adds three hours, so
    // hour=2 becomes "5시간 00분 남음", while hour=0, min=45 becomes "3시간 45분 남음", or "45분 남음" when not
    // invited.
    private void showFirstPurchaseInfo(int hour, int min, boolean isAlreadyInvited) {
        timePurchaseFrame.setVisibility(View.VISIBLE);
        if (hour > 0) {
            if (isAlreadyInvited) {
                hour = hour + 3;
            }
            leftDays.setText(hour + "시간 00분 남음");
        } else {
            if (isAlreadyInvited) {
                leftDays.setText("3시간 " + min + "분 남음");
            } else {
                leftDays.setText(min + "분 남음");
            }
        }
    }

    // The explanation and the overlay behind it are always shown and hidden together; a tap on the
    // explanation hides both.
    void showBmExplain() {
        this.explainFrame.setVisibility(View.VISIBLE);
        this.fakeFrame.setVisibility(View.VISIBLE);
    }

    @Click(R.id.explainFrame)
    void setFakeFrame() {
        this.explainFrame.setVisibility(View.GONE);
        this.fakeFrame.setVisibility(View.GONE);
    }

    // Any non-empty text, including spaces alone, enables the button; the text is not validated
    // here.
    @TextChange(R.id.inputCouponNumber)
    protected void setInputCouponNumber() {
        if (inputCouponNumber.getText().toString().length() > 0) {
            inputBtn.setEnabled(true);
        } else {
            inputBtn.setEnabled(false);
        }
    }

    // Sends the raw text to the presenter, which reports back through registerCouponSuccess,
    // showAlreadyInvitedDialog or networkError.
    @Click(R.id.inputBtn)
    protected void callApi() {
        String coupon = inputCouponNumber.getText().toString();
        presenter.registerCoupon(coupon);
        hideKeyboard();
    }

    // The keyboard Done action submits only when the button is enabled, but returns true either
    // way so the IME does not handle Done itself; other actions return false.
    private void setEnterKey() {
        inputCouponNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (inputBtn.isEnabled()) {
                    callApi();
                }
                return true;
            }
            return false;
        });
    }

    // Both timers stop whenever the fragment leaves the foreground, so ticks never update a paused
    // screen.
    @Override
    public void onPause() {
        super.onPause();
        app.stopUnlimitedTimer();
        app.stopUnlimitedTimerPC();
    }

    // User data is reloaded and the main timer restarted only when its expiry value is positive;
    // the PC timer restarts on its own value without a reload. Any pending messenger push is
    // handled on every resume.
    @Override
    public void onResume() {
        super.onResume();
        if (app.getMExpireDate() > 0) {
            presenter.loadUserData();
            app.startUnlimitedTimer();
        }

        if (app.getMExpireDatePC() > 0) {
            app.startUnlimitedTimerPC();
        }

        ChannelIO.handlePushNotification(getActivity());
    }

    // The presenter is detached first so that late results reach no view. The web view is removed
    // from its parent, stopped, blanked and destroyed, and any exception is only logged, so the
    // timers below are still stopped.
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        try {
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((CoordinatorLayout) parent).removeView(webView);
                }

                webView.stopLoading();
                webView.loadUrl("about:blank");
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
        app.stopUnlimitedTimer();
        app.stopUnlimitedTimerPC();
    }

    // Each tab handler sets selected states and fonts on the tabs and toggles which content,
    // coupon layout or web view, is visible.
    @Click(R.id.purchaseTab)
    void showPurchaseTab() {
        hideKeyboard();
        this.purchaseTab.setSelected(true);
        this.couponTab.setSelected(false);
        this.intercomTab.setSelected(false);
        this.couponTab.setTypeface(this.lightFont);
        this.purchaseTab.setTypeface(this.mediumFont);
        this.couponLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Click(R.id.couponTab)
    void showCouponTab() {
        this.couponTab.setSelected(true);
        this.intercomTab.setSelected(false);
        this.purchaseTab.setSelected(false);
        this.couponTab.setTypeface(this.mediumFont);
        this.purchaseTab.setTypeface(this.lightFont);
        this.couponLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    // Opens the support messenger screen; the keyboard is hidden first so it does not cover it.
    @Click
    void getIntercom() {
        hideKeyboard();
        ChannelIO.open(getActivity());
    }


    // Methods callable from page JavaScript; each needs @JavascriptInterface to be visible to the
    // page.
    private class LormenixInterface {

        LormenixInterface() {

        }

        /**
         * Logs one purchase event whose VALUE and PRICE both come from itemValue, with a fixed KRW
         * currency. A non-numeric itemValue makes parseDouble throw NumberFormatException before
         * anything is logged.
         */
        @JavascriptInterface
        public void purchaseSuccess(String itemName, String itemValue, String step) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(itemValue));
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, Double.parseDouble(itemValue));
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "KRW");
            mFireBaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle);
        }

        /**
         * Shows the page-supplied message if one is given, then reloads the payment page to
         * refresh the balance.
         */
        @JavascriptInterface
        public void getCoinSuccess(String value) {
            if (value != null) {
                Toast.makeText(getContext(), value, Toast.LENGTH_SHORT).show();
            }
            webView.loadUrl(mUrl);
        }

        @JavascriptInterface
        public void question() {
            PurchaseInquiryActivity_.intent(getContext()).start();
        }

        /**
         * Parses an intent URI that targets a messenger app's channel. If parsing or starting it
         * throws, for example because the app is not installed, it opens that package's store
         * listing instead.
         */
        @JavascriptInterface
        public void kakao() {
            try {
                Intent intent = Intent.parseUri("intent://plusfriend/friend/@superfan#Intent;scheme=kakaoplus;package=com.kakao.talk;end", Intent.URI_INTENT_SCHEME);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk")));
            }
        }

        /**
         * Reloads the payment page and posts a refresh event on both event buses, so subscribers
         * on either bus update their purchase state.
         */
        @JavascriptInterface
        public void close() {
            webView.loadUrl(mUrl);
            BusProvider.getUIBusInstance().post(new PurchaseRefreshEvent());
            RxEventBus.getInstance().post(new PurchaseRefreshEvent());
        }

        @JavascriptInterface
        public void closeWebview() {
        }

        /**
         * Routes by substring match: a URL containing "/pricing", "group" or "upselling" anywhere
         * opens the payment web activity with a store button label; any other URL opens the plain
         * web activity.
         */
        @JavascriptInterface
        public void openWebview(String url) {
            if (url.contains("/pricing") || url.contains("group") || url.contains("upselling")) {
                WebViewPGActivity_.intent(getContext())
                        .url(url)
                        .text(getString(R.string.goToStore))
                        .start();
            } else {
                WebViewActivity_.intent(getContext()).url(url).start();
            }
        }

        /**
         * Returns when the fragment is detached. It starts the external viewer only when some
         * activity resolves the intent; otherwise nothing happens and nothing is reported.
         */
        @JavascriptInterface
        public void openNativeWebview(String url) {
            if (getContext() == null) {
                return;
            }
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(intent);
            }
        }

        @JavascriptInterface
        public void openCouponBox() {
            CouponActivity_.intent(getActivity()).start();
        }

        /**
         * Bundles the page's invitation code, message and image URL into a share model for the
         * share dialog.
         */
        @JavascriptInterface
        public void openShare(String code, String message, String imageUrl) {
            InvitationShareDialog dialog = new InvitationShareDialog(getContext(),
                    new ShareModel().setImageUrl(imageUrl).setInvitationCode(code).setMessage(message));
            dialog.show();
        }

        /**
         * The host activity must be MainActivity, which owns the billing processor. With no stored
         * product key, the key is saved, consumed and purchased, with the user id passed along.
         * With a stored key, no new purchase starts; its subscription details are replayed to
         * onProductPurchased.
         */
        @JavascriptInterface
        public void inappPurchase(String productKey) {
            if (BillingProcessor.isIabServiceAvailable(getActivity())) {
                productKey = productKey.toLowerCase();
                Bundle bundle = new Bundle();
                bundle.putString("userId", pref.userId().get());
                bundle.putString("courseType", productKey.toUpperCase());

                String storePurchaseKey = pref.productKey().getOr("");
                BillingProcessor bp = ((MainActivity) getActivity()).getBp();
                if ("".equals(storePurchaseKey)) {
                    pref.productKey().put(productKey);
                    bp.consumePurchase(productKey);
                    bp.purchase(getActivity(), productKey, pref.userId().get());
                } else {
                    ((MainActivity) getActivity()).onProductPurchased(storePurchaseKey, bp.getSubscriptionTransactionDetails(storePurchaseKey));
                }
            } else {
                // Shown when the device has no in-app billing service, so no purchase attempt is
                // made.
                Toast.makeText(getActivity(), "해당 디바이스에서는 결제가 불가능 합니다.\n자세한 사항은 문의하기를 통해 해주세요.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Keeps the user for later use, then renders the header and the time display.
    @Override
    public void showUserInfo(UserResult user) {
        this.userResult = user;
        setUserInfo(user);
    }

    // The okay button hides the banner and stores the flag as false, so the presenter can skip the
    // banner on later loads.
    @Override
    public void showAfterPurchaseView() {
        afterPurchaseFrame.setVisibility(View.VISIBLE);
        afterPurchaseMsgTv.setText(getString(R.string.after_purchase_message, pref.nickname().get()));
        afterPurchaseOkayIv.setOnClickListener(v -> {
            afterPurchaseFrame.setVisibility(View.GONE);
            pref.showAfterPurchaseView().put(false);
        });
    }

    // The count text uses the list size, for example three items give "사용할 수 있는 쿠폰이 3장 있습니다", and
    // the same list goes to the adapter.
    @Override
    public void showCouponInfo(List<CouponInfo> data) {
        this.availableCouponTv.setText("사용할 수 있는 쿠폰이 " + data.size() + "장 있습니다");
        this.noCouponFrame.setVisibility(View.GONE);
        this.couponFrame.setVisibility(View.VISIBLE);
        this.couponBoxAdapter.addData(data);
    }

    @Override
    public void showNoCouponView() {
        this.noCouponFrame.setVisibility(View.VISIBLE);
        this.couponFrame.setVisibility(View.GONE);
    }

    // Clearing the field also fires the text-change handler, which disables the submit button
    // again.
    @Override
    public void registerCouponSuccess() {
        hideKeyboard();
        inputCouponNumber.setText(null);
        Toast.makeText(getContext(), getString(R.string.input_coupon_success), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showAlreadyInvitedDialog(String nickname) {
        AlreadyInvitedDialog dialog = new AlreadyInvitedDialog(getContext(), nickname);
        dialog.show();
    }

    // Removes earlier rows first so that repeated calls do not duplicate them, then adds one title
    // view per map entry in the map's iteration order. A null or empty map hides the whole frame.
    @Override
    public void showPackageCoupons(Map<String, List<UserPurchasedCoupons>> data) {
        if (this.packageCouponRootFrame.getChildCount() > 0) {
            packageCouponRootFrame.removeAllViews();
        }

        if (data != null && data.size() > 0) {
            this.packageCouponRootFrame.setVisibility(View.VISIBLE);
            for (Map.Entry<String, List<UserPurchasedCoupons>> entry : data.entrySet()) {
                PackageCouponTitleView view = PackageCouponTitleView_.build(getContext());
                view.bind(entry.getKey(), entry.getValue());
                this.packageCouponRootFrame.addView(view);
            }
        } else {
            this.packageCouponRootFrame.setVisibility(View.GONE);
        }
    }

    // Loads the page the presenter supplies after a completed store purchase into the same web
    // view.
    @Override
    public void completeInappPurchase(String url) {
        this.webView.loadUrl(url);
    }

    @Override
    public void showLoading() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void networkError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    // Uses the coupon field's window token, which belongs to the fragment's window, so this works
    // whichever view has focus.
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputCouponNumber.getWindowToken(), 0);
    }

    // Key-up and other non-down events are consumed. Back with history reloads mUrl when on the
    // purchase-complete page and otherwise goes back one page. Any other key-down, including back
    // with no history, falls through to the activity's onBackPressed.
    private void setWebViewBackKey() {
        webView.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                if (webView.getUrl().contains("/superfan/purchase/app/complete")) {
                    webView.loadUrl(mUrl);
                } else {
                    webView.goBack();
                }
                return true;
            }
            getActivity().onBackPressed();
            return true;
        });
    }

    // JavaScript, DOM storage and script-opened windows are enabled for the payment page, and
    // initial scale 1 with a wide viewport fits the page to the screen. From Lollipop on, mixed
    // content and third-party cookies are allowed and the height wraps content; below that it
    // fills the parent. Remote debugging is on only in debuggable builds.
    private void setWebView() {
        setWebViewBackKey();
        webView.setWebViewClient(new PgWebClient(getActivity(), webView));
        webView.setWebChromeClient(new PgChromeClient(getActivity()));
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setDomStorageEnabled(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        set.setUseWideViewPort(true);
        webView.setInitialScale(1);
        webView.addJavascriptInterface(bridge, "LormenixInterface");
        webView.setBackgroundColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            this.webView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public void onChangeProfile(String id, Object o) {

    }

    // Saves the count so that init can restore the dot on the next creation; zero hides the dot
    // and any other value shows it.
    @Override
    public void onChangeBadge(int holePlusBadge) {
        int visibility = holePlusBadge == 0 ? View.GONE : View.VISIBLE;
        pref.badgeCount().put(holePlusBadge);
        if (unReadMsgIv != null) {
            unReadMsgIv.setVisibility(visibility);
        }
    }

    @Override
    public void willShowMessenger() {

    }

    @Override
    public void willHideMessenger() {

    }

    @Override
    public boolean onClickChatLink(String url) {
        return false;
    }

    // Turns each messenger push into a local notification with a fixed title, the push text and id
    // 0.
    @Override
    public void onReceivePush(PushEvent push) {
        NotificationHelper helper = new NotificationHelper();
        helper.createNotification(getContext(), "홈글리쉬 현지영어 고객센터",
                push.getMessage(), 0);
    }

    // A tap anywhere on the main layout dismisses the keyboard opened for the coupon field.
    @Click(R.id.mainLayout)
    void hideKeyborad() {
        CommonUtil.hideKeyboard(inputCouponNumber, getContext());
    }
}
