/*
 * Hosts the app's five main tabs in a pager and turns the main and in-app presenters' callbacks
 * into views, balloons and dialogs. initContentView wires the tab bar, creates the billing
 * processor, attaches both presenters and asks for user data and the notice; the answers return
 * through success, noticeSuccess and the show methods. Tab switches go through tabChangeListener,
 * which also swaps backKeyEvent per tab so that onBackPressed posts the right BackBtnEvent.
 * Purchases run from the billing processor's onProductPurchased to inAppPresenter.purchaseComplete
 * and back to purchaseComplete or purchaseError. pref.productKey is cleared once a purchase
 * completes, fails in billing or has no details.
 */
package com.lormenix.superfan.view.activities;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.lormenix.superfan.Constants;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.common.utils.ToastUtil;
import com.lormenix.superfan.model.enums.LoginEnum;
import com.lormenix.superfan.model.eventbus.BackBtnEvent;
import com.lormenix.superfan.model.inapp.InAppInfo;
import com.lormenix.superfan.model.rest.response.notice.NoticeResult;
import com.lormenix.superfan.model.rest.response.user.BannerCoupon;
import com.lormenix.superfan.model.rest.response.user.FreeInviteCoupons;
import com.lormenix.superfan.model.rest.response.user.PurchaseInfo;
import com.lormenix.superfan.model.rest.response.user.UserResult;
import com.lormenix.superfan.rx.ui.box.BoxFragment_;
import com.lormenix.superfan.rx.ui.communitytab.CommunityTabFragment_;
import com.lormenix.superfan.rx.ui.inapp.InAppMvpView;
import com.lormenix.superfan.rx.ui.inapp.InAppPresenter;
import com.lormenix.superfan.rx.ui.main.MainMvpView;
import com.lormenix.superfan.rx.ui.main.RxMainPresenter;
import com.lormenix.superfan.rx.ui.mytab.MyTabFragment_;
import com.lormenix.superfan.rx.ui.rx_search.RxSearchFragment;
import com.lormenix.superfan.rx.ui.rx_search.RxSearchFragment_;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.customviews.banner.MainBannerView;
import com.lormenix.superfan.view.customviews.dialog.FreeCouponDialog;
import com.lormenix.superfan.view.customviews.dialog.FullPopUpDialog;
import com.lormenix.superfan.view.customviews.dialog.InvitationRewardDialog;
import com.lormenix.superfan.view.customviews.dialog.LuckyDialog;
import com.lormenix.superfan.view.customviews.dialog.RegisterFreeCouponDialog;
import com.lormenix.superfan.view.customviews.viewpager.CustomViewPager;
import com.lormenix.superfan.view.fragments.MyFeedFragment_;

/**
 * The main screen: five tabs (0 my feed, 1 search, 2 script/word box, 3 community, 4 my tab) switched
 * from the bottom bar, the user's pass state on the my tab, the notice and one-time dialogs, and the
 * host of the in-app billing processor that the my tab's store page uses.
 */
public class MainActivity extends BaseActivity implements MainMvpView, InAppMvpView, BillingProcessor.IBillingHandler {

    /**
     * The app's Play licence key is not in the code; this placeholder keeps the library's purchase
     * signature check in force (no purchase verifies against it).
     */
    static final String LICENSE_KEY = "YOUR_PLAY_LICENSE_KEY";
    /**
     * The pager's page count; tabBackKeyEvents and the tab and icon arrays hold the same five
     * entries in pager order.
     */
    private static final int TAB_COUNT = 5;
    private static final int SEARCH_TAB = 1;
    private static final int BOX_TAB = 2;
    private static final int LABEL_SELECTED = 0xFF333333;
    private static final int LABEL_UNSELECTED = 0xFF999999;

    /**
     * Written by the tabs: -1 at home, 100 a search view open, 200 search results shown.
     */
    public int backKeyEvent = -1;
    /**
     * Each tab's backKeyEvent while another tab is shown, so a search left open on one tab does not
     * take the back key on another.
     */
    private final int[] tabBackKeyEvents = {-1, -1, -1, -1, -1};
    /**
     * The box tab's first scroll-to-top only sets this to 1.
     */
    public int loadingCount = 0;

    PreferenceUtil_ pref;
    GlobalClass app;
    RxMainPresenter presenter;
    InAppPresenter inAppPresenter;
    LoginEnum loginEnum;
    /**
     * A value above 0 opens that media's screen over this one when initContentView runs.
     */
    int extraMediaId;
    /**
     * When true, the first success shows FreeCouponDialog and clears the flag, so later user-data
     * reloads do not show it again.
     */
    boolean fromRegister;

    CustomViewPager viewPager;
    ProgressBar circularProgressbar;
    TextView sentenceCount;
    ImageView myFeedTabIv;
    TextView myFeedTabTv;
    LinearLayout myFeedTab;
    ImageView searchTabIv;
    TextView searchTabTv;
    LinearLayout searchTab;
    ImageView scriptBoxTabIv;
    TextView scriptBoxTabTv;
    FrameLayout scriptBoxTab;
    ImageView communityTabIv;
    TextView communityTabTv;
    FrameLayout communityTab;
    ImageView myTabBg;
    FrameLayout myTab;
    FrameLayout unlimitedFrame;
    View unLimitedCountDownFrame;
    TextView unLimitedCountDownTv;
    FrameLayout limitedFrame;
    TextView limitedMinTv;
    FrameLayout coinFullFrame;
    TextView coinLessThanTenTv;
    FrameLayout coinLessThanTenFrame;
    TextView balloonTv;
    ImageView emptyCoinStatusIv;
    ProgressBar progressBar;
    MainBannerView bannerView;
    View tabGraphFullIv;
    View limitedHourLayout;
    TextView limitedHourTv;

    /**
     * Created in initContentView and released in onDestroy; until then it is null, which
     * onActivityResult and onDestroy both check.
     */
    private BillingProcessor bp;
    private LuckyDialog luckyDialog;
    private RegisterFreeCouponDialog registerFreeCouponDialog;

    /**
     * Needs the view fields, pref, presenter and inAppPresenter set before it runs, because it
     * dereferences all of them.
     */
    void initContentView() {
        // A limit of 4 keeps every other tab's fragment alive next to the current one, so leaving
        // a tab does not discard its state.
        viewPager.setOffscreenPageLimit(TAB_COUNT - 1);
        viewPager.setAdapter(new TabPagerAdapter());
        View[] tabs = {myFeedTab, searchTab, scriptBoxTab, communityTab, myTab};
        for (int i = 0; i < tabs.length; i++) {
            // A copy made on each pass, because the lambda can capture only an effectively final
            // variable.
            int position = i;
            tabs[i].setOnClickListener(v -> tabChangeListener(position));
        }
        setTabState(0);

        // This activity is both the host and the handler, so purchase results arrive in
        // onProductPurchased and onBillingError below.
        bp = new BillingProcessor(this, LICENSE_KEY, this);
        presenter.attachView(this);
        inAppPresenter.attachView(this);
        presenter.loadUserData();
        presenter.getNotice();

        // A deep-link launch logs in with the stored media id; the flag counts as false when it is
        // unset.
        if (pref.fromDeepLink().getOr(false)) {
            presenter.marketingLogin(pref.mediaIdFromDeepLink().get());
        }
        if (extraMediaId > 0) {
            MediaActivity_.intent(this).mediaId(extraMediaId).start();
        }
    }

    void closeBalloonText() {
        balloonTv.setVisibility(View.GONE);
    }

    /**
     * Shows a tab; tapping the tab already shown scrolls it to the top.
     */
    public void tabChangeListener(int position) {
        if (position == SEARCH_TAB) {
            // The search tab names the collection a notice stored, which FullPopUpDialog then opens.
            for (Fragment tab : getSupportFragmentManager().getFragments()) {
                if (tab instanceof RxSearchFragment) {
                    ((RxSearchFragment) tab).getMatchingName(pref.collectionId().getOr(0));
                }
            }
        }
        // The search-name refresh above runs before this check, so it also happens when search is
        // tapped while it is already shown. Tapping the current tab only scrolls it to the top and
        // leaves backKeyEvent and the tab state as they are.
        if (viewPager.getCurrentItem() == position) {
            presenter.scrollToTop(position);
            return;
        }
        // Saves the leaving tab's back-key code and restores the target's. For example, leaving
        // search with 100 for the box stores 100 at index 1 and sets backKeyEvent to the box's -1;
        // coming back to search restores 100.
        tabBackKeyEvents[viewPager.getCurrentItem()] = backKeyEvent;
        backKeyEvent = tabBackKeyEvents[position];
        viewPager.setCurrentItem(position, false);
        setTabState(position);
        if (position == BOX_TAB) {
            // The box is seen: the badge of new sentences starts again from here.
            pref.savedTotalScriptTempCount().put(pref.savedTotalScriptCount().get());
            sentenceCount.setVisibility(View.GONE);
        }
    }

    private void setTabState(int position) {
        // Five icons but only four labels: the my tab at position 4 has just its background icon,
        // so selecting it leaves every label unselected and in the unselected color.
        ImageView[] icons = {myFeedTabIv, searchTabIv, scriptBoxTabIv, communityTabIv, myTabBg};
        TextView[] labels = {myFeedTabTv, searchTabTv, scriptBoxTabTv, communityTabTv};
        for (int i = 0; i < icons.length; i++) {
            icons[i].setSelected(i == position);
        }
        for (int i = 0; i < labels.length; i++) {
            labels[i].setSelected(i == position);
            labels[i].setTextColor(i == position ? LABEL_SELECTED : LABEL_UNSELECTED);
        }
    }

    /**
     * The count of sentences saved since the box tab was last opened.
     */
    public void showScriptBadge() {
        // For example, 12 sentences saved in total and 9 at the last box visit give a badge of 3.
        int count = pref.savedTotalScriptCount().get() - pref.savedTotalScriptTempCount().get();
        // This method only shows the badge and never hides it. tabChangeListener hides it when the
        // box tab opens, and it stays hidden while the box is the current tab.
        if (count > 0 && viewPager.getCurrentItem() != BOX_TAB) {
            sentenceCount.setText(String.valueOf(count));
            sentenceCount.setVisibility(View.VISIBLE);
        }
    }

    public BillingProcessor getBp() {
        return bp;
    }

    @Override
    public void onBackPressed() {
        // Any code other than -1 hands the back key to the tab listening on RxEventBus instead of
        // leaving the screen.
        if (backKeyEvent != -1) {
            RxEventBus.getInstance().post(new BackBtnEvent().setEventType(backKeyEvent));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees the result first; super runs only when there is no processor
        // or it does not claim the request.
        if (bp == null || !bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before the presenters detach, and bp is released only if
        // initContentView created it.
        presenter.stopCountDown();
        presenter.detachView();
        inAppPresenter.detachView();
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    @Override
    public void success(UserResult userResult) {
        // The presenter shows the "new media" count against this once stored.
        pref.mediaCount().put(userResult.getTotalMediaCount());
        // With no purchase info, the expiry dates stored on app stay as they were, while the my
        // tab icon falls back to the empty state.
        PurchaseInfo purchaseInfo = userResult.getPurchaseInfo();
        if (purchaseInfo != null) {
            app.setMExpireDate(purchaseInfo.getExpireDate());
            app.setMExpireDatePC(purchaseInfo.getExpireDatePC());
        }
        showPurchaseState(purchaseInfo);
        if (fromRegister) {
            fromRegister = false;
            new FreeCouponDialog(this, userResult.getNickname()).show();
        }
    }

    /**
     * The my tab's icon: hours or minutes left, unlimited pass, coins, or nothing.
     */
    private void showPurchaseState(PurchaseInfo info) {
        // All five indicators are hidden first so that exactly one ends up shown. The checks below
        // run in priority order: minutes left, then days left, then 10 or more coins, then 1 to 9
        // coins, and otherwise the empty state.
        unlimitedFrame.setVisibility(View.GONE);
        limitedFrame.setVisibility(View.GONE);
        coinFullFrame.setVisibility(View.GONE);
        coinLessThanTenFrame.setVisibility(View.GONE);
        emptyCoinStatusIv.setVisibility(View.GONE);
        if (info == null) {
            emptyCoinStatusIv.setVisibility(View.VISIBLE);
        } else if (info.getMonthlyUserLeftMinutes() > 0) {
            int minutes = info.getMonthlyUserLeftMinutes();
            limitedFrame.setVisibility(View.VISIBLE);
            // For example, 135 minutes shows the hour row with 2 and the minute text with 15. 45
            // minutes hides the hour row and shows 45, while the hidden hour text is still set to
            // 0.
            limitedHourLayout.setVisibility(minutes >= 60 ? View.VISIBLE : View.GONE);
            limitedHourTv.setText(minutes / 60 + "시간");
            limitedMinTv.setText(minutes % 60 + "분");
        } else if (info.getLeftDays() > 0) {
            unlimitedFrame.setVisibility(View.VISIBLE);
        } else if (info.getTotalCoin() >= 10) {
            coinFullFrame.setVisibility(View.VISIBLE);
        } else if (info.getTotalCoin() > 0) {
            coinLessThanTenFrame.setVisibility(View.VISIBLE);
            coinLessThanTenTv.setText(String.valueOf(info.getTotalCoin()));
        } else {
            emptyCoinStatusIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void noticeSuccess(NoticeResult noticeResult, String header) {
        new FullPopUpDialog(this, this, noticeResult, header).show();
    }

    @Override
    public void showFreeCouponType(String artistName) {
        // The listener reaches the dialog through the field, which is assigned before show() and
        // so is set by the time a click arrives. A tap also stores freeCouponDialog as true.
        registerFreeCouponDialog = new RegisterFreeCouponDialog(this, artistName, v -> {
            pref.freeCouponDialog().put(true);
            registerFreeCouponDialog.dismiss();
        });
        registerFreeCouponDialog.show();
    }

    @Override
    public void showNewUpdatedMediaDialog(int updatedMediaCount) {
        // The my feed tab shows this count's dialog (UpdatedNewMediaEvent).
    }

    @Override
    public void showGetDailyFreeCoin() {
        // Clears the daily flag before showing the balloon; closeBalloonText hides the balloon
        // again.
        pref.showGetDailyFreeCoinToday().put(false);
        showBalloon("오늘의 무료 코인이 도착했어요!");
    }

    @Override
    public void showInvitationReward(FreeInviteCoupons freeInviteCoupons) {
        new InvitationRewardDialog(this, freeInviteCoupons).show();
    }

    @Override
    public void showBanner(BannerCoupon bannerCoupon) {
        bannerView.bind(bannerCoupon);
        bannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void offBanner() {
        bannerView.setVisibility(View.GONE);
    }

    @Override
    public void showLuckyLoginPopUp(int couponCount) {
        // The first listener only dismisses the dialog. The second opens the store web page built
        // from the user id, -1 and the device id, then dismisses. Both listeners reach the dialog
        // through the field, which is set before show().
        luckyDialog = new LuckyDialog(this, couponCount, v -> luckyDialog.dismiss(), v -> {
            WebViewPGActivity_.intent(this)
                    .text(getString(R.string.goToStore))
                    .url(Constants.getPgServerUrl(pref.userId().get(), -1, app.getDeviceId_2()))
                    .start();
            luckyDialog.dismiss();
        });
        luckyDialog.show();
    }

    @Override
    public void plusInvitationRewardHour(UserResult userResult) {
        // Three hours for each invitation coupon: two coupons give +6.
        showBalloon("친구 초대 보너스 +" + userResult.getFreeInviteCoupons().size() * 3 + "시간");
    }

    private void showBalloon(String text) {
        balloonTv.setText(text);
        balloonTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishMain() {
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
    public void networkError(String message) {
        ToastUtil.show(this, message);
    }

    /**
     * Reports a Play purchase to the server. details is null when the my tab re-sends a pending key
     * (it reads subscription details of a one-off product), so the product's own details are read.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (details == null) {
            details = bp.getPurchaseTransactionDetails(productId);
        }
        // Still null means there is no purchase record for the product; the pending key is cleared
        // and nothing is reported.
        if (details == null) {
            pref.productKey().put("");
            return;
        }
        // The stored user id must be a decimal integer string for Integer.parseInt, and the
        // product id is sent upper-cased.
        inAppPresenter.purchaseComplete(new InAppInfo(Integer.parseInt(pref.userId().get()),
                details.orderId, details.purchaseToken, productId.toUpperCase()));
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Nothing was bought: the my tab may start a new purchase.
        pref.productKey().put("");
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void purchaseComplete(InAppInfo inAppInfo) {
        pref.productKey().put("");
        ToastUtil.show(this, "구매가 완료되었습니다.");
    }

    @Override
    public void purchaseError(InAppInfo inAppInfo) {
        // Unlike purchaseComplete and onBillingError, this leaves pref.productKey set.
        ToastUtil.show(this, inAppInfo.getMessage());
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        TabPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for a position that has no fragment yet.
            // Each case builds a new fragment in the same pager order that tabChangeListener and
            // setTabState use.
            switch (position) {
                case 0:
                    return MyFeedFragment_.builder().build();
                case SEARCH_TAB:
                    return RxSearchFragment_.builder().build();
                case BOX_TAB:
                    return BoxFragment_.builder().build();
                case 3:
                    return CommunityTabFragment_.builder().build();
                // Position 4, the my tab; getCount keeps positions within 0 to 4.
                default:
                    return MyTabFragment_.builder().build();
            }
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }
    }
}
