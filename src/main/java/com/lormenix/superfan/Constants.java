package com.lormenix.superfan;

import android.net.Uri;

/**
 * Server addresses and the URLs built from them. The seven REST base URLs default to the app's
 * hosts; the Java system property {@link #SERVER_PROPERTY} (e.g. "http://127.0.0.1:8080/") replaces
 * all of them at once, for tests and local runs against the replacement server.
 */
public class Constants {
    public static final String SERVER_PROPERTY = "superfan.server";

    // RxDataManager's hosts
    public static final String HOMEGLISH_SERVER = "https://api.learning-app.example";
    public static final String MAIN_SERVER = "https://api-fan.vendor.example";
    public static final String MARKETING_SERVER = "https://marketing.vendor.example";
    public static final String PG_SERVER = "https://purchase.vendor.example";

    // RestSource's hosts
    public static final String REST_SERVER = "https://rest-host.example";
    public static final String CAMPAIGN_SERVER = "https://campaign-host.example";
    public static final String PAYMENT_SERVER = "https://payment-host.example";

    /**
     * The base URL to use for a host: the override when the property is set, else the host itself.
     */
    public static String server(String host) {
        String override = System.getProperty(SERVER_PROPERTY);
        return override == null || override.isEmpty() ? host : override;
    }

    /**
     * The store page on the purchase host for this user. index -1 opens the store's first page.
     */
    public static String getPgServerUrl(String userId, int index, String deviceId) {
        return server(PG_SERVER).replaceAll("/+$", "") + "/superfan/purchase?uid=" + Uri.encode(userId)
                + "&index=" + index + "&deviceId=" + Uri.encode(deviceId);
    }

    /**
     * The Naver English dictionary's search page for a word.
     */
    public static String NAVER_DICTIONARY(String word) {
        return "https://en.dict.naver.com/#/search?query=" + Uri.encode(word);
    }

    /**
     * The message shared with a package coupon's code.
     */
    public static String COUPON_SHARE_CODE(String code) {
        return "홈글리쉬 현지영어 이용권 쿠폰을 보냈어요!\n\n" +
                "쿠폰 사용 방법\n" +
                "1. 홈글리쉬 현지영어 앱 다운로드 받기\n" +
                "http://download.example/app\n" +
                "2. 내 정보 > 쿠폰함에서 쿠폰 코드 입력하기\n" +
                "쿠폰 코드:" + code;
    }
}
