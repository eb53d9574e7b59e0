package com.quatemex.advertiser.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * A class for tracking application events QuateMexAdvertiser<br>
 * <ul>
 * <li>Using QuateMexAdvertiser#init(Activity, String)</li>
 * </ul>
 * 
 */
public class QuateMexAdvertiser {

    private static String debug = "NO";

    /**
     * Debug activating.
     * 
     * @param mode YES/NO
     */
    public static void debug(String mode) {
        debug = mode;
    }

    public static String isDebug() {
        return debug;
    }

    /**
     * Initialize with secret key.
     * 
     * @param activity
     * @param secretKey
     */
    public static void init(Activity activity, String secretKey) {
        try {
            TrackingUtil.SetPref(activity, "secretkey", secretKey);
            String installed = TrackingUtil.GetPref(activity, "installed");
            String executeDate = TrackingUtil.GetPref(activity, "executedate");
            String certkey = TrackingUtil.GetPref(activity, "certkey");

            if (debug.equals("YES")) {
                Log.i("QUATEMEX", "quatemex secretkey=" + secretKey + ", installed=" + installed
                        + ", executedate=" + executeDate + ", certkey=" + certkey);
            }

            Log.i("QUATEMEX", "QUATEMEX initilized, DebugMode : " + debug);

            if (installed.equals("done")) {
                // open postback 전송
                UserActivity(activity, PostbackType.open, getExecCount(activity));

            } else if (installed.equals("YES")) {

                // install callback 호출
                UserActivity(activity, PostbackType.install, "");

            } else if (installed.equals("already")) {
                // open postback 전송
                UserActivity(activity, PostbackType.open, getExecCount(activity));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getExecCount(Context activity) {
        String execCnt = TrackingUtil.GetPref(activity, "executecount");
        long mCurrentTime = System.currentTimeMillis();
        CharSequence timeToday = DateFormat.format("yy/MM/dd", mCurrentTime);
        if (debug.equals("YES")) {
            Log.i("QUATEMEX", "quatemex executecount=" + execCnt + ", time=" + timeToday);
        }

        if (execCnt == null || execCnt.isEmpty()) {
            execCnt = "0";
        }

        Integer cnt = Integer.parseInt(execCnt);
        ++cnt;

        TrackingUtil.SetPref(activity, "executecount", Integer.toString(cnt));
        TrackingUtil.SetPref(activity, "executedate", timeToday.toString());
        return String.valueOf(cnt);
    }

    public static String getSecretKey(Context activity) {
        return TrackingUtil.GetPref(activity, "secretkey");
    }

    private static void action(Activity activity, String type, String extStr) {
        String cnt = TrackingUtil.GetPref(activity, type);
        Integer scnt = 0;
        if (cnt != null && !cnt.isEmpty()) {
            scnt = Integer.parseInt(cnt);
        }

        scnt += 1;
        if (scnt > 10) {
            return;
        }

        TrackingUtil.SetPref(activity, type, Integer.toString(scnt));
        UserActivity(activity, PostbackType.none, extStr);
    }

    /**
     * Post-back events(None naming). <br>
     * No validating postbackType
     * 
     * @param activity
     * @param postbackType - registered/tutorialcomplete/login/purchase. Use PostbackType enum.
     * @param revenue - if postback type is purchase, input artificial revenue.
     */
    public static void postback(Activity activity, PostbackType postbackType, String revenue) {
        switch (postbackType) {
            case registered:
                registered(activity);
                break;
            case tutorialcomplete:
                tutorialcomplete(activity);
                break;
            case login:
                login(activity);
                break;
            case purchase:
                try {
                    purchase(activity, Integer.parseInt(revenue));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private static void postback(Activity activity, String postbackType, String revenue) {
        try {
            PostbackType type = PostbackType.valueOf(postbackType);
            postback(activity, type, revenue);
        } catch (IllegalArgumentException iae) {
            Log.e("QUATEMEX",
                    "Wrong postbackType. postbackType in (" + PostbackType.getValuesString() + ")");
        } catch (Exception e) {
            Log.e("QUATEMEX", "Postback error occured");
        }
    }

    /**
     * Postback for registration. If certkey is exist, sending to pod-gate-server.
     * 
     * @param activity
     */
    public static void registered(Activity activity) {
        UserActivity(activity, PostbackType.registered, "");
    }

    /**
     * Postback for complete tutorial. If certkey is exist, sending to pod-gate-server.
     * 
     * @param activity
     */
    public static void tutorialcomplete(Activity activity) {
        UserActivity(activity, PostbackType.tutorialcomplete, "");
    }

    /**
     * Postback for login. 10회까지 체크. <br>
     * If certkey is exist, sending to pod-gate-server.
     * 
     * @param activity
     */
    public static void login(Activity activity) {
        String cnt = TrackingUtil.GetPref(activity, "login");
        Integer scnt = 0;
        if (cnt != null && !cnt.isEmpty()) {
            scnt = Integer.parseInt(cnt);
        }

        scnt += 1;
        if (scnt > 10) {
            return;
        }
        TrackingUtil.SetPref(activity, "login", Integer.toString(scnt));
        UserActivity(activity, PostbackType.login, String.valueOf(scnt));
    }

    /**
     * Postback for purchase cash. <br>
     * If certkey is exist, sending to pod-gate-server.
     * 
     * @param activity
     * @param revenue - input only number, exclude unit letters.
     */
    public static void purchase(Activity activity, int revenue) {
        if (revenue < 0) {
            revenue = 0;
        }
        UserActivity(activity, PostbackType.purchase, String.valueOf(revenue));
    }

    /**
     * Same as login.
     * 
     * @param activity
     */
    public static void Logined(Activity activity) {
        login(activity);
    }

    private static void UserActivity(Activity activity, PostbackType ptype, String extStr) {

        // 설치후 최초 호출일 경우 installed를 done으로 세팅
        if (ptype == PostbackType.install) {
            TrackingUtil.SetPref(activity, "installed", "done");
        }

        Log.i("QUATEMEX", "ptype : " + ptype.name() + ", extStr : " + extStr);

        String certkey = TrackingUtil.GetPref(activity, "certkey"); // 저장소에서 가져옴
        try {
            if (certkey == null || certkey.isEmpty()) { // 저장소에 없으면 실행 intent의 uri 파라미터에서 가져옴
                Intent intent = activity.getIntent();
                if (intent != null) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        String scertkey = uri.getQueryParameter("certkey");
                        if (scertkey != null && !scertkey.isEmpty()) {
                            if (debug.equals("YES")) {
                                Log.i("QUATEMEX", "Certkey parameter exist. CertKey : " + scertkey);
                            }
                            certkey = scertkey;
                            TrackingUtil.SetPref(activity, "installed", "already");
                            TrackingUtil.SetPref(activity, "certkey", scertkey);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (certkey != null && !certkey.isEmpty()) {

            // Send To Podgate Server
            TrackingUtil.SendToPodgateServer(activity, ptype, extStr);

        } else {

            if (debug.equals("YES")) {
                Log.i("QUATEMEX", "Certkey not exist");
            }
        }
    }

    /**
     * Registers the JavaScript tracking interface as "quatemex_tracking".
     */
    public static void readyWebTracking(Activity activity, WebView webView) {
        webView.addJavascriptInterface(new WebTrackingInterface(activity), "quatemex_tracking");
    }

    private static class WebTrackingInterface {
        private Activity mActivity;

        public WebTrackingInterface(Activity activtiy) {
            this.mActivity = activtiy;
        }

        /**
         * <pre>
         * function : @javascript <br/>
         * function : function trackReg(){
         * 				quatemex_tracking.registered();
         * 			}
         * </pre>
         */
        @JavascriptInterface
        public void registered() {
            QuateMexAdvertiser.registered(mActivity);
        }

        /**
         * <pre>
         * function : @javascript <br/>
         * function : function trackReg(){
         * 				quatemex_tracking.tutorialcomplete();
         * 			}
         * </pre>
         */
        @JavascriptInterface
        public void tutorialcomplete() {
            QuateMexAdvertiser.tutorialcomplete(mActivity);
        }

        /**
         * <pre>
         * function : @javascript <br/>
         * function : function trackReg(){
         * 				quatemex_tracking.login();
         * 			}
         * </pre>
         */
        @JavascriptInterface
        public void login() {
            QuateMexAdvertiser.login(mActivity);
        }

        /**
         * <pre>
         * function : @javascript <br/>
         * function : function trackReg(){
         * 				quatemex_tracking.purchase("18");
         * 			}
         * </pre>
         */
        @JavascriptInterface
        public void purchase(String revenue) {
            try {
                QuateMexAdvertiser.purchase(mActivity, Integer.parseInt(revenue));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * <pre>
         * function : @javascript <br/>
         * function : function trackReg(){
         * 				quatemex_tracking.postback("registered","");
         * 			}
         * </pre>
         */
        @JavascriptInterface
        public void postback(String postbackType, String revenue) {
            QuateMexAdvertiser.postback(mActivity, postbackType, revenue);
        }
    }
}
