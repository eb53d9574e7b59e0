/*
 * Holds stateless static helpers used by screens, and none of them keeps data between calls. Only
 * the tablet check combines methods. isTabletDevice ANDs a screen-size-and-density test with a
 * system property read through a getprop process. On API 19 and later it also adds a WebView
 * user-agent test, so every test must agree for a true result. Some helpers build or configure
 * WebViews, or cast the context to Activity. These need the main thread and an Activity context.
 */
package com.lormenix.superfan.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.ui.mytab.PgChromeClient;
import com.lormenix.superfan.rx.ui.mytab.PgWebClient;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtil {
    public static String getMD5(String source) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.update(source.getBytes());
        byte[] digest = md.digest();
        StringBuffer result = new StringBuffer();
        String tempString = "";

        for (int i = 0; i < digest.length; i++) {
            // Each byte is masked to 0..255, and adding 0x100 gives a three-digit hex string
            // starting with 1, which substring(1) drops. For example, byte 0x0A gives 266, then
            // "10a", then "0a". The result is 32 lowercase, zero-padded hex characters.
            result.append(Integer.toString((digest[i] & 0xFF) + 0x100, 16).substring(1));
            tempString = result.toString();
        }
        return tempString;
    }

    /**
     * Compares dotted versions segment by segment over storeVersion's segments, and the first
     * differing segment decides. For "1.2.10" against "1.2.9", 10 > 9 gives true. Equal versions,
     * a non-numeric segment, or an appVersion with fewer segments all end in false. For example,
     * "1.3" against "1" throws on the missing index, and the exception is swallowed.
     */
    public static boolean needToUpdate(String storeVersion, String appVersion) {
        try {
            String[] sa1 = storeVersion.split("\\.");
            String[] sa2 = appVersion.split("\\.");

            for (int i = 0; i < sa1.length; i++) {
                if (Integer.parseInt(sa1[i]) > Integer.parseInt(sa2[i])) return true;
                else if (Integer.parseInt(sa1[i]) < Integer.parseInt(sa2[i])) return false;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static void goPlayStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // If no installed app handles the market scheme, startActivity throws
        // ActivityNotFoundException.
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(intent);
    }

    public static int dpTpPx(float dps, Context context) {
        // Scales by densityDpi / 160, so 16dp at 480 dpi is 16 × 3.0 = 48px. The int cast
        // truncates, so 0.5dp at 160 dpi gives 0.
        return (int) (dps * (context.getResources().getDisplayMetrics().densityDpi / 160F));
    }

    /**
     * Colours only the first occurrence of str. If str is absent, start and end stay 0, and the
     * zero-length span colours nothing. For "12 hearts" with str "12", the span covers 0..2. A
     * null text returns null, and a null str throws.
     */
    public static Spannable setTextColorSpan(Context context, String text, String str) {
        if (text != null) {
            Spannable textSpan = new SpannableString(text);
            int start = 0;
            int end = 0;

            if (text.contains(str)) {
                start = text.indexOf(str);
                end = start + str.length();
            }

            textSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.heart_count_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return textSpan;
        }
        return null;
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager selectedInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (selectedInputMethodManager != null) {
            IBinder windowToken = view.getWindowToken();
            selectedInputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static WebView setWebViewBase(WebView webView, Activity activity) {
        webView.setWebViewClient(new PgWebClient(activity, webView));
        webView.setWebChromeClient(new PgChromeClient(activity));
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setUseWideViewPort(true);
        // Scale 1 is the smallest percentage. With the wide viewport, the page starts fully zoomed
        // out.
        webView.setInitialScale(1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            CookieManager pManager = CookieManager.getInstance();
            pManager.setAcceptCookie(true);
            pManager.setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This setting is static and applies to every WebView in the process. It is enabled
            // only when the app is built debuggable.
            webView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        return webView;
    }

    public static boolean isTabletDevice(Context context) {
        if (Build.VERSION.SDK_INT >= 19) { // Android v4.4 and latest
            return checkTabletDeviceWithScreenSize(context) && checkTabletDeviceWithProperties() && checkTabletDeviceWithUserAgent(context);
        }
        // Android v4.3 and older
        return checkTabletDeviceWithScreenSize(context) && checkTabletDeviceWithProperties();
    }

    /**
     * Only large or xlarge screens pass. Even then, the density must be exactly mdpi, hdpi, tvdpi
     * or xhdpi, so xxhdpi or higher returns false. The context must be an Activity, or the cast
     * throws.
     */
    private static boolean checkTabletDeviceWithScreenSize(Context context) {
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int i = metrics.densityDpi;
            if (i == DisplayMetrics.DENSITY_HIGH) {
                return true;
            }
            if (i == DisplayMetrics.DENSITY_MEDIUM) {
                return true;
            }
            if (i == DisplayMetrics.DENSITY_TV) {
                return true;
            }
            if (i == DisplayMetrics.DENSITY_XHIGH) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkTabletDeviceWithProperties() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop ro.build.characteristics");
            InputStream inputStream = process.getInputStream();
            byte[] lo = new byte[1024];
            try {
                // A single read of at most 1024 bytes. The whole buffer is decoded, trailing zero
                // bytes included, and contains still finds "tablet". Any failure returns false,
                // and the finally block always destroys the process.
                inputStream.read(lo);
            } finally {
                inputStream.close();
            }
            String propValue = new String(lo).toLowerCase();
            if (propValue.contains("tablet")) {//check for tablet properties
                return true;
            } else {
                return false;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            if (process != null) process.destroy();
        }
        return false;
    }

    private static boolean checkTabletDeviceWithUserAgent(Context context) {
        // Creates a throwaway WebView only to read its default user agent, which must happen on
        // the main thread. Phone agents contain "Mobile Safari".
        WebView wv = new WebView(context);
        String userAgent = wv.getSettings().getUserAgentString();
        wv.destroy();
        return !userAgent.contains("Mobile Safari");
    }

    public static void closeSoicailSession() {
        // With no Facebook token, the method returns at once, so the Kakao logout below is skipped
        // as well.
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }
        /* make the API call */

        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/permissions/",
                null,
                HttpMethod.DELETE,
                response -> LoginManager.getInstance().logOut()).executeAsync();

        UserManagement.getInstance().requestLogout(new LogoutResponseCallback() {
            @Override
            public void onCompleteLogout() {
            }
        });

    }

    public static int getDeviceWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
