/*
 * Robolectric checks of the my tab on the main screen, driven against the replacement server for
 * different seed users. openMyTab logs in as a user, starts a new main screen and keeps that
 * screen and the tab's view in fields, which view, text and opened then read. page stands in for
 * the store web page by calling the JavaScript bridge the tab registered on its WebView. Tests
 * cover the account summary, league hours counting down, coupons, the store bridge, purchase
 * refusal, explanation panels, the after-purchase banner, the chat badge and the settings and
 * profile buttons.
 */
package com.lormenix.superfan.rx.ui.mytab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.ui.coupon.CouponActivity_;
import com.lormenix.superfan.rx.ui.profileupdate.RxProfileActivity_;
import com.lormenix.superfan.service.MyFirebaseMessagingService;
import com.lormenix.superfan.view.activities.MainActivity_;
import com.lormenix.superfan.view.activities.PurchaseInquiryActivity_;
import com.lormenix.superfan.view.activities.SettingActivity_;
import com.lormenix.superfan.view.activities.WebViewActivity_;
import com.lormenix.superfan.view.activities.WebViewPGActivity_;
import com.lormenix.superfan.view.customviews.dialog.AlreadyInvitedDialog;
import com.lormenix.superfan.view.customviews.dialog.InvitationShareDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacementserver.ReplacementServer;

/** The my tab (tab 4 of the main screen) with the replacement server behind it. */
public class MyTabFragmentTest extends ScreenTest {

    /**
     * Replaced on every openMyTab call, so opened reads the intents of the newest main screen.
     */
    private MainActivity_ main;
    private View tab;

    /** Logs in as a seed user, opens the main screen and taps the my tab. */
    private void openMyTab(String userId) {
        logIn();
        // The user id is set after logIn, so the tab loads this seed user.
        pref().edit().userId().put(userId).apply();
        main = start(MainActivity_.class);
        main.findViewById(R.id.myTab).performClick();
        idle();
        // The tab is found by its fragment type; its view is what the other helpers search.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyTabFragment) tab = f.getView();
        }
    }

    private <T extends View> T view(int id) {
        return tab.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** What the store page does: it calls a method of the bridge the tab gave it. */
    private void page(String method, Object... args) throws Exception {
        // Fetches the object registered under "LormenixInterface" on the tab's WebView.
        Object bridge = shadowOf((WebView) view(R.id.webView)).getJavascriptInterface("LormenixInterface");
        // Every public method with that name is invoked; args must fit its parameters or invoke
        // throws.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        // Lets whatever the bridge call posted run before the test checks the result.
        idle();
    }

    private Intent opened() {
        return nextScreen(main);
    }

    @Test
    public void accountSummaryShowsTheUsersNicknameEmailPassAndCoins() {
        openMyTab("1");
        assertEquals("팬하나", text(R.id.nickName));
        assertEquals("fan@example.com", text(R.id.emailTv));
        assertEquals(View.GONE, view(R.id.premiumIcIv).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.nothingText).getVisibility());
        assertEquals("1", text(R.id.coinCount));
        assertEquals(View.VISIBLE, view(R.id.coinPurchaseFrame).getVisibility());
        // With no PC days the PC pass area shows "없음".
        assertEquals("없음", texts(view(R.id.leftDaysPCLayout)).trim());

        openMyTab("2");
        assertEquals("하늘", text(R.id.nickName));
        // User 2 signed up through KakaoTalk, and the login type says so.
        assertEquals("카카오톡 가입", text(R.id.loginTypeTv));
    }

    @Test
    public void leagueHoursShowTheTimeLeftCountingDown() {
        // 팬하나 came fourth in yesterday's league and takes its free hour.
        RxDataManager.getInstance().getLeagueReward("1", LocalDate.now().minusDays(1).toString()).blockingFirst();
        openMyTab("1");
        assertEquals(View.VISIBLE, view(R.id.timePurchaseFrame).getVisibility());
        assertEquals("0시간 59분 남음", text(R.id.leftDays));
        // One minute of looper time takes the shown time from 59 to 58 minutes.
        idleFor(60_000);
        assertEquals("0시간 58분 남음", text(R.id.leftDays));
        // The PC pass time counts down in step with the main one.
        assertEquals("0시간 58분 남음", text(R.id.leftDaysPC));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aHeldPackageCouponIsListedSharedAndShownRegisteredOnceAnotherUserRegistersIt() throws Exception {
        // No purchase is confirmed here, so the test hands user 1 a bought package's coupon on the server.
        Field users = ReplacementServer.class.getDeclaredField("users");
        // The replacement server keeps users in a private map, so reflection adds a package coupon
        // to user 1's record.
        users.setAccessible(true);
        ((Map<Integer, JsonObject>) users.get(server)).get(1).add("packageCoupons", JsonParser.parseString(
                "[{\"product\": \"왓챠 1개월 이용권\", \"code\": \"WP-2027\", \"paymentStatus\": \"PAID\", \"endDate\": \"2027-01-31\"}]"));
        openMyTab("1");
        String listed = texts(view(R.id.packageCouponRootFrame));
        assertTrue(listed, listed.contains("왓챠 1개월 이용권") && listed.contains("WP-2027") && listed.contains("2027-01-31"));
        view(R.id.goToWebViewFrame).performClick();
        // The partner video frame opens a web screen at the promo URL.
        assertEquals("https://partner-video.example/promo", opened().getStringExtra("url"));
        view(R.id.shareBtnTv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof InvitationShareDialog);

        // Switches to user 2 on a new main screen to register the coupon user 1 holds.
        openMyTab("2");
        view(R.id.couponTab).performClick();
        ((EditText) view(R.id.inputCouponNumber)).setText("WP-2027");
        view(R.id.inputBtn).performClick();
        idle();
        assertEquals(main.getString(R.string.input_coupon_success), ShadowToast.getTextOfLatestToast());
        view(R.id.couponTab).performClick();
        ((EditText) view(R.id.inputCouponNumber)).setText("WP-2027");
        view(R.id.inputBtn).performClick();
        idle();
        // The second attempt is refused with the server's message instead of the already-invited
        // dialog.
        assertEquals("이미 사용한 쿠폰입니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlreadyInvitedDialog);

        openMyTab("1");
        // Back as user 1, the held coupon is shown as registered and its share button is disabled.
        assertEquals("등록완료", text(R.id.shareBtnTv));
        assertFalse(view(R.id.shareBtnTv).isEnabled());
    }

    @Test
    public void storePageLoadsTheUsersStoreAndItsBridgeOpensTheScreensItAsksFor() throws Exception {
        openMyTab("1");
        String url = shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl();
        // The store page is loaded for user 1 from the replacement server, with uid and index in
        // the query.
        assertTrue(url, url.startsWith(server.baseUrl() + "superfan/purchase?uid=1&index=-1"));

        page("openCouponBox");
        assertEquals(CouponActivity_.class.getName(), opened().getComponent().getClassName());
        page("question");
        assertEquals(PurchaseInquiryActivity_.class.getName(), opened().getComponent().getClassName());
        // A pricing URL opens the payment web screen titled "스토어".
        page("openWebview", "https://purchase.vendor.example/superfan/pricing");
        Intent store = opened();
        assertEquals(WebViewPGActivity_.class.getName(), store.getComponent().getClassName());
        assertEquals("스토어", store.getStringExtra("text"));
        page("openWebview", "https://assets.example/event/1");
        // Any other URL opens the plain web screen with that URL.
        Intent plain = opened();
        assertEquals(WebViewActivity_.class.getName(), plain.getComponent().getClassName());
        assertEquals("https://assets.example/event/1", plain.getStringExtra("url"));

        page("openShare", "INV1", "같이 공부해요", "https://assets.example/share.png");
        assertTrue(ShadowDialog.getLatestDialog() instanceof InvitationShareDialog);

        page("getCoinSuccess", "코인 1개를 받았어요");
        assertEquals("코인 1개를 받았어요", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInAppPurchaseIsRefusedBecauseNoBillingServiceIsHere() throws Exception {
        openMyTab("1");
        // No billing service exists under Robolectric, so the purchase is refused with a toast.
        page("inappPurchase", "PREMIUM_30");
        assertEquals("해당 디바이스에서는 결제가 불가능 합니다.\n자세한 사항은 문의하기를 통해 해주세요.", ShadowToast.getTextOfLatestToast());
        // Nothing is stored as the bought product.
        assertEquals("", pref().productKey().getOr(""));
    }

    @Test
    public void aCouponCodeIsRefusedWithTheServersMessageOrTheAlreadyInvitedDialog() {
        openMyTab("2");
        view(R.id.couponTab).performClick();
        assertEquals(View.VISIBLE, view(R.id.couponLayout).getVisibility());
        // The input button stays disabled until a code is typed.
        assertFalse(view(R.id.inputBtn).isEnabled());

        ((EditText) view(R.id.inputCouponNumber)).setText("NO SUCH CODE");
        view(R.id.inputBtn).performClick();
        idle();
        assertEquals("존재하지 않는 쿠폰 번호입니다.", ShadowToast.getTextOfLatestToast());

        ((EditText) view(R.id.inputCouponNumber)).setText("INV 3");
        view(R.id.inputBtn).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlreadyInvitedDialog);
        assertEquals("하늘님은 이미 초대를 받은 친구예요", ((TextView) dialog.findViewById(R.id.friendNameTv)).getText().toString());
        dialog.findViewById(R.id.okayTv).performClick();
        // The dialog's okay button closes it.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void myDiscountCouponsAreListedAndNoPackageCouponsWithoutAPurchase() {
        openMyTab("3");
        view(R.id.couponTab).performClick();
        idle();
        String box = texts(view(R.id.couponLayout));
        // User 3 holds two discount coupons, each shown with its rate.
        assertTrue(box, box.contains("사용할 수 있는 쿠폰이 2장 있습니다"));
        assertTrue(box, box.contains("첫 구매 할인") && box.contains("10%") && box.contains("주말 할인") && box.contains("20%"));
        // Without a purchase, the package coupon area is hidden.
        assertEquals(View.GONE, view(R.id.packageCouponRootFrame).getVisibility());

        openMyTab("1");
        view(R.id.couponTab).performClick();
        assertTrue(texts(view(R.id.couponLayout)).contains("사용할 수 있는 쿠폰이 없습니다"));
    }

    @Test
    public void passExplanationsShowAndClose() {
        openMyTab("1");
        assertEquals(View.VISIBLE, view(R.id.explainFrame).getVisibility());
        view(R.id.closeFrame).performClick();
        assertEquals(View.GONE, view(R.id.explainFrame).getVisibility());
        view(R.id.coinPurchaseFrame).performClick();
        assertEquals(View.VISIBLE, view(R.id.explainFrame).getVisibility());
        view(R.id.fakeFrame).performClick();
        // The explanation closes from its close frame or from the frame around it, and the coin
        // frame opens it again.
        assertEquals(View.GONE, view(R.id.explainFrame).getVisibility());

        view(R.id.questionImgPC).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The PC question mark shows a dialog explaining the PC pass.
        assertTrue(((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString().startsWith("PC에서 큰 화면으로"));
        dialog.findViewById(R.id.dialogOkay).performClick();
        assertFalse(dialog.isShowing());

        openMyTab("1");
        // On a new main screen the explanation stays closed, so closing it is remembered beyond
        // the screen.
        assertEquals(View.GONE, view(R.id.explainFrame).getVisibility());
    }

    @Test
    public void afterPurchaseBannerThanksTheUserUntilClosed() {
        // set by the purchase-complete push (MyFirebaseMessagingService)
        pref().edit().showAfterPurchaseView().put(true).apply();
        openMyTab("1");
        assertEquals(View.VISIBLE, view(R.id.afterPurchaseFrame).getVisibility());
        assertTrue(text(R.id.afterPurchaseMsgTv).startsWith("팬하나님, 구매해 주셔서 감사합니다!"));
        view(R.id.afterPurchaseOkayIv).performClick();
        assertEquals(View.GONE, view(R.id.afterPurchaseFrame).getVisibility());
        // Closing the banner also clears the flag, so it does not come back.
        assertFalse(pref().showAfterPurchaseView().get());
    }

    @Test
    public void aChatPushRaisesTheBadgeAndNotifiesAndOpeningTheChatClearsIt() {
        openMyTab("1");
        assertEquals(View.INVISIBLE, view(R.id.unReadMsgIv).getVisibility());

        Map<String, String> data = new HashMap<>();
        data.put("provider", "channel");
        // A chat push from "channel"; the alert value feeds the unread badge.
        data.put("alert", "2");
        data.put("message", "답변이 도착했어요");
        // Builds the real messaging service and hands it the push as if it came from Firebase.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data, null));
        idle();
        assertEquals(View.VISIBLE, view(R.id.unReadMsgIv).getVisibility());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The push is also posted as a notification carrying the message text.
        assertEquals("답변이 도착했어요", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());

        view(R.id.intercomTab).performClick();
        idle();
        // Opening the chat tab hides the badge and resets the stored badge count to 0.
        assertEquals(View.GONE, view(R.id.unReadMsgIv).getVisibility());
        assertEquals(0, (int) pref().badgeCount().get());
    }

    @Test
    public void theSettingAndProfileButtonsOpenTheirScreens() {
        openMyTab("1");
        view(R.id.mySettingLayout).performClick();
        assertEquals(SettingActivity_.class.getName(), opened().getComponent().getClassName());
        // Tapping the nickname opens the profile editor.
        view(R.id.nickName).performClick();
        assertEquals(RxProfileActivity_.class.getName(), opened().getComponent().getClassName());
    }
}
