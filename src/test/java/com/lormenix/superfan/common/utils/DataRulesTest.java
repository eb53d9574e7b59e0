/*
 * Checks two rules of the common utilities without any screen. needToUpdate compares dotted
 * version strings part by part as numbers and is false for a malformed one. CryptoUtils.encrypt
 * hides a JSON login body, which decrypt turns back into the same text.
 */
package com.lormenix.superfan.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    @Test
    public void needToUpdateComparesVersionsNumerically() {
        assertTrue(CommonUtil.needToUpdate("2.4.0", "2.3.1"));
        // A text comparison would put 2.10.0 below 2.9.9, but numerically 10 beats 9.
        assertTrue(CommonUtil.needToUpdate("2.10.0", "2.9.9"));
        assertFalse(CommonUtil.needToUpdate("2.3.1", "2.3.1"));
        assertFalse(CommonUtil.needToUpdate("2.3.0", "2.3.1"));
    }

    @Test
    public void needToUpdateIsFalseForMalformedVersions() {
        assertFalse(CommonUtil.needToUpdate("2.x.0", "2.3.1"));
    }

    @Test
    public void loginBodyEncryptsAndDecryptsBack() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("clientId", "user@example.com");
        params.put("password", CommonUtil.getMD5("secret"));
        String json = new Gson().toJson(params);

        String sealed = CryptoUtils.encrypt(json);

        assertFalse(sealed.contains("user@example.com"));
        assertEquals(json, CryptoUtils.decrypt(sealed));
    }
}
