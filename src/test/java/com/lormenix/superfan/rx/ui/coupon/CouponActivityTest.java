package com.lormenix.superfan.rx.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CouponActivityTest extends ScreenTest {

    @Test
    public void anUnknownCodeIsRefusedWithTheServersMessage() {
        logIn();
        CouponActivity_ screen = start(CouponActivity_.class);
        assertTrue(texts(screen.findViewById(R.id.root)).contains("사용할 수 있는 쿠폰이 없습니다"));

        ((EditText) screen.findViewById(R.id.inputCouponNumber)).setText("NO SUCH CODE");
        screen.findViewById(R.id.inputBtn).performClick();
        idle();

        assertEquals("존재하지 않는 쿠폰 번호입니다.", ShadowToast.getTextOfLatestToast());
    }
}
