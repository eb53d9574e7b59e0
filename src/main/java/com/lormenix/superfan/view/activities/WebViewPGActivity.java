/*
 * Hosts the store page in a WebView and acts on what the page asks through its JavaScript bridge:
 * analytics, reloads with refresh events, opening coupons, inquiry or sharing, closing, and in-app
 * purchases. A purchase request creates the BillingProcessor on first use, stores the product key
 * and starts the purchase. onProductPurchased then shows the overlay and sends the order to
 * InAppPresenter, whose purchaseComplete or purchaseError callback hides the overlay again.
 * Activity results reach the billing library before the base class, and onDestroy detaches the
 * presenter and releases billing and the WebView.
 */
package com.lormenix.superfan.view.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.dordavel.channel.plugin.android.ChannelIO;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.ShareModel;
import com.lormenix.superfan.model.eventbus.PurchaseRefreshEvent;
import com.lormenix.superfan.model.inapp.InAppInfo;
import com.lormenix.superfan.rx.ui.coupon.CouponActivity_;
import com.lormenix.superfan.rx.ui.inapp.InAppMvpView;
import com.lormenix.superfan.rx.ui.inapp.InAppPresenter;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.customviews.dialog.InvitationShareDialog;

/**
 * The store (payment) page in its own screen: loads url with the title text, with the coupon box
 * and chat buttons. The page talks back through the same "LormenixInterface" bridge as the my tab;
 * an in-app purchase it asks for is reported to the server through InAppPresenter.
 */
@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class WebViewPGActivity extends BaseActivity implements InAppMvpView, BillingProcessor.IBillingHandler {

    PreferenceUtil_ pref;
    GlobalClass app;
    InAppPresenter inAppPresenter;

    String url;
    String text;
    boolean fromThousandPopup;

    WebView webview;
    TextView title;
    ImageView couponBtn;
    View disablePage;
    View goToIntercomBtnReal;
    ImageView unReadMsgIv;

    // Null until the page first asks for a purchase. Each use either checks it for null or creates
    // it.
    private BillingProcessor bp;

    void init() {
        setToolbarWithoutHome(title, text);
        inAppPresenter.attachView(this);
        CommonUtil.setWebViewBase(webview, this);
        // The bridge is added before loadUrl so the page can call it from its very first load.
        webview.addJavascriptInterface(new LormenixInterface(), "LormenixInterface");
        webview.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An unset badge count reads as 0, and any positive count shows the unread mark. It is
        // rechecked on every resume, and opening the chat hides it at once.
        unReadMsgIv.setVisibility(pref.badgeCount().getOr(0) > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /** The overlay is shown while a purchase is being reported; it only swallows taps. */
    void setDisabledPage() {
    }

    void couponBtnClicked() {
        CouponActivity_.intent(this).start();
    }

    void backClicked() {
        onBackPressed();
    }

    void getIntercomChat() {
        ChannelIO.open(this);
        unReadMsgIv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library sees the result first. A result it does not claim, or any result
        // before bp exists, goes to the base class.
        if (bp == null || !bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        inAppPresenter.detachView();
        if (bp != null) {
            bp.release();
        }
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        showLoading();
        // userId is stored as text and parsed to int. The product id is upper-cased for the server
        // after the bridge lower-cased it for billing; for example, a page key Abc is bought as
        // abc and reported as ABC.
        inAppPresenter.purchaseComplete(new InAppInfo(Integer.parseInt(pref.userId().get()),
                details.orderId, details.purchaseToken, productId.toUpperCase()));
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Clears the key stored by inappPurchase, so a failed purchase leaves none behind.
        pref.productKey().put("");
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void purchaseComplete(InAppInfo inAppInfo) {
        hideLoading();
        pref.productKey().put("");
        // The page is reloaded from url once the presenter reports success; the stored key is
        // cleared first.
        webview.loadUrl(url);
    }

    @Override
    public void purchaseError(InAppInfo inAppInfo) {
        // networkError also hides the overlay, so a rejected report does not leave the page
        // blocked.
        networkError(inAppInfo.getMessage());
    }

    @Override
    public void showLoading() {
        disablePage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        disablePage.setVisibility(View.GONE);
    }

    @Override
    public void networkError(String message) {
        hideLoading();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** The store page's calls; they arrive off the main thread. */
    private class LormenixInterface {

        @JavascriptInterface
        public void purchaseSuccess(String itemName, String itemValue, String step) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
            // itemValue is parsed for each field and logged as both value and price, with a fixed
            // currency.
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(itemValue));
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, Double.parseDouble(itemValue));
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "KRW");
            FirebaseAnalytics.getInstance(WebViewPGActivity.this).logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle);
        }

        @JavascriptInterface
        public void getCoinSuccess(String value) {
            // The toast and the reload are moved to the UI thread because WebView and Toast calls
            // must not run on the bridge's thread. A null value skips only the toast.
            runOnUiThread(() -> {
                if (value != null) {
                    Toast.makeText(WebViewPGActivity.this, value, Toast.LENGTH_SHORT).show();
                }
                webview.loadUrl(url);
            });
        }

        @JavascriptInterface
        public void close() {
            runOnUiThread(() -> {
                webview.loadUrl(url);
                // The refresh event goes out on both event buses, so subscribers of either one
                // learn that purchases changed.
                BusProvider.getUIBusInstance().post(new PurchaseRefreshEvent());
                RxEventBus.getInstance().post(new PurchaseRefreshEvent());
            });
        }

        @JavascriptInterface
        public void closeWebview() {
            finish();
        }

        @JavascriptInterface
        public void question() {
            PurchaseInquiryActivity_.intent(WebViewPGActivity.this).start();
        }

        @JavascriptInterface
        public void openCouponBox() {
            CouponActivity_.intent(WebViewPGActivity.this).start();
        }

        @JavascriptInterface
        public void openShare(String code, String message, String imageUrl) {
            runOnUiThread(() -> new InvitationShareDialog(WebViewPGActivity.this,
                    new ShareModel().setImageUrl(imageUrl).setInvitationCode(code).setMessage(message)).show());
        }

        @JavascriptInterface
        public void inappPurchase(String productKey) {
            runOnUiThread(() -> {
                // Without the billing service, the request ends with a toast and nothing is
                // stored.
                if (!BillingProcessor.isIabServiceAvailable(WebViewPGActivity.this)) {
                    Toast.makeText(WebViewPGActivity.this, "해당 디바이스에서는 결제가 불가능 합니다.\n자세한 사항은 문의하기를 통해 해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The key is lower-cased for the billing calls; onProductPurchased upper-cases it
                // again for the server.
                String key = productKey.toLowerCase();
                if (bp == null) {
                    // This activity is the handler, so billing results arrive in
                    // onProductPurchased and onBillingError.
                    bp = new BillingProcessor(WebViewPGActivity.this, MainActivity.LICENSE_KEY, WebViewPGActivity.this);
                }
                pref.productKey().put(key);
                // Consuming the key first keeps an earlier, still-owned purchase of the same
                // product from blocking a new one.
                bp.consumePurchase(key);
                // The user id is passed as the developer payload of the purchase.
                bp.purchase(WebViewPGActivity.this, key, pref.userId().get());
            });
        }
    }
}
