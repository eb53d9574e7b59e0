/*
 * Checks the coupon screen's code entry and list as different seed users. An unknown code shows
 * the server's message, and a friend code opens the already-invited dialog for user 2 and is
 * refused for user 1. An empty field keeps the button disabled, and user 3's two discount coupons
 * are listed. openAs logs in and sets the user id before starting the screen, and register types a
 * code, presses the button and runs the looper so the server's answer lands.
 */
package com.lormenix.superfan.rx.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;

import com.lormenix.superfan.view.customviews.dialog.AlreadyInvitedDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CouponActivityTest extends ScreenTest {

    @Test
    public void anUnknownCodeIsRefusedWithTheServersMessage() {
        logIn();
        CouponActivity_ screen = start(CouponActivity_.class);
        // With nothing owned, the screen shows the no-coupon line.
        assertTrue(texts(screen.findViewById(R.id.root)).contains("사용할 수 있는 쿠폰이 없습니다"));

        ((EditText) screen.findViewById(R.id.inputCouponNumber)).setText("NO SUCH CODE");
        screen.findViewById(R.id.inputBtn).performClick();
        idle();

        assertEquals("존재하지 않는 쿠폰 번호입니다.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The user id is written after logIn, so it is the one in place when the screen starts.
     */
    private static CouponActivity_ openAs(String userId) {
        logIn();
        pref().edit().userId().put(userId).apply();
        return start(CouponActivity_.class);
    }

    private static void register(CouponActivity_ screen, String code) {
        ((EditText) screen.findViewById(R.id.inputCouponNumber)).setText(code);
        screen.findViewById(R.id.inputBtn).performClick();
        idle();
    }

    @Test
    public void aFriendsCodeOfAnAlreadyInvitedUserShowsTheAlreadyInvitedDialog() {
        CouponActivity_ screen = openAs("2");
        register(screen, "INV3");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlreadyInvitedDialog);
        assertEquals("하늘님은 이미 초대를 받은 친구예요", ((TextView) dialog.findViewById(R.id.friendNameTv)).getText().toString());
        dialog.findViewById(R.id.okayTv).performClick();
        // The dialog's OK closes only the dialog, and the coupon screen stays open.
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aFriendsCodeIsRefusedOutsideSignUpAndAnEmptyCodeCannotBeSent() {
        CouponActivity_ screen = openAs("1");
        assertFalse(screen.findViewById(R.id.inputBtn).isEnabled());
        // Outside sign-up, a friend code is refused with a toast instead of a dialog.
        register(screen, "inv2");
        assertEquals("초대 코드는 가입할 때만 입력할 수 있어요.", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.inputCouponNumber)).setText("");
        // Clearing the field disables the button again.
        assertFalse(screen.findViewById(R.id.inputBtn).isEnabled());
    }

    @Test
    public void myDiscountCouponsAreListedWithTheirDiscountAndTimeLeft() {
        CouponActivity_ screen = openAs("3");
        String box = texts(screen.findViewById(R.id.root));
        assertTrue(box, box.contains("사용할 수 있는 쿠폰이 2장 있습니다"));
        // Each coupon shows its name, its discount percentage and the days and hours left before
        // it expires.
        assertTrue(box, box.contains("첫 구매 할인\n") && box.contains("10%") && box.contains("만료까지 2일 23시간"));
        assertTrue(box, box.contains("주말 할인\n") && box.contains("20%") && box.contains("만료까지 23시간"));
    }
}
