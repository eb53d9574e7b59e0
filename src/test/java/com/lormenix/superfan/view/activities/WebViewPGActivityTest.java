/*
 * Tests the store web screen that the store buttons open. Each test logs in and starts the screen
 * with the store title and an address from Constants.getPgServerUrl. The helper page then calls
 * methods on the JavaScript interface that the screen registers, as the store page's script would.
 * The tests check that these bridge calls and the native buttons open the coupon and inquiry
 * screens, close the screen, refuse an in-app purchase, hide the unread chat badge and share a
 * message by SMS or the clipboard.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lormenix.superfan.Constants;
import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.rx.ui.coupon.CouponActivity_;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WebViewPGActivityTest extends ScreenTest {

    /**
     * Set by openStore; each test calls that first.
     */
    private WebViewPGActivity_ screen;

    /** The store screen as the "go to store" buttons open it. */
    private void openStore() {
        // Logs in before the screen starts.
        logIn();
        Intent intent = WebViewPGActivity_.intent(RuntimeEnvironment.getApplication())
                .text(RuntimeEnvironment.getApplication().getString(R.string.goToStore))
                .url(Constants.getPgServerUrl("1", -1, "device-1")).get();
        screen = start(WebViewPGActivity_.class, intent);
    }

    /**
     * Calls every public method with this name on the bridge, using the same arguments, just as
     * the page's JavaScript would.
     */
    private void page(String method, Object... args) throws Exception {
        Object bridge = shadowOf((WebView) screen.findViewById(R.id.webView)).getJavascriptInterface("LormenixInterface");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // getMethods also returns public methods of a bridge class that is not itself
                // public, and invoking those from this package needs access turned on.
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        // Runs the work waiting on the main looper, so anything the bridge method posted is done
        // before the caller asserts.
        idle();
    }

    @Test
    public void theStoreScreenLoadsTheStoreAndItsButtonsAndBridgeWork() throws Exception {
        openStore();
        assertEquals("스토어", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(Constants.getPgServerUrl("1", -1, "device-1"), shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());

        screen.findViewById(R.id.couponBtn).performClick();
        assertEquals(CouponActivity_.class.getName(), nextScreen(screen).getComponent().getClassName());
        // Bridge calls and native buttons lead to the same screens; question opens the purchase
        // inquiry.
        page("question");
        assertEquals(PurchaseInquiryActivity_.class.getName(), nextScreen(screen).getComponent().getClassName());
        page("openCouponBox");
        assertEquals(CouponActivity_.class.getName(), nextScreen(screen).getComponent().getClassName());

        page("closeWebview");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPurchaseAskedByTheStoreIsRefusedBecauseNoBillingServiceIsHere() throws Exception {
        openStore();
        // The billing service never binds in this build, so the purchase is refused with a toast.
        page("inappPurchase", "PREMIUM_30");
        assertEquals("해당 디바이스에서는 결제가 불가능 합니다.\n자세한 사항은 문의하기를 통해 해주세요.", ShadowToast.getTextOfLatestToast());
        // The default given to getOr is the empty string, so this holds only if no product key was
        // saved.
        assertEquals("", pref().productKey().getOr(""));
    }

    @Test
    public void theChatButtonShowsTheUnreadBadgeUntilTheChatOpens() {
        // The count is stored before the screen starts, because the screen reads it when it opens.
        pref().edit().badgeCount().put(3).apply();
        openStore();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.unReadMsgIv).getVisibility());
        screen.findViewById(R.id.goToIntercomBtnReal).performClick();
        // The badge is set to INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.unReadMsgIv).getVisibility());
    }

    @Test
    public void theStoresShareDialogSendsThePagesMessageBySmsOrClipboard() throws Exception {
        openStore();
        // The arguments are an invite code, the message to share and an image address; only the
        // message is checked afterwards.
        page("openShare", "INV1", "초대 코드 INV1로 가입하세요", "https://assets.example/share.png");
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.msgShareIv).performClick();
        Intent sms = nextScreen(screen);
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("초대 코드 INV1로 가입하세요", sms.getStringExtra("sms_body"));
        // Choosing SMS also closes the dialog.
        assertTrue(!share.isShowing());

        // The share is asked for again because the first dialog closed after the SMS choice.
        page("openShare", "INV1", "초대 코드 INV1로 가입하세요", "https://assets.example/share.png");
        ShadowDialog.getLatestDialog().findViewById(R.id.clipBoardShareIv).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("초대 코드 INV1로 가입하세요", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("클립보드에 복사되었습니다.", ShadowToast.getTextOfLatestToast());
    }
}
