/*
 * Application subclass that starts the third-party SDKs when the process starts and keeps app-wide
 * helpers for the rest of the process's life. It builds device and app details into query
 * parameters and sends Google Analytics hits through one lazily created tracker. It holds four
 * CountDownTimers, each forwarding ticks to a TimerImpl listener that screens install through a
 * setter, plus a cached popular-media list served in pages of three. A screen sets a listener and
 * calls a start method; the matching stop method cancels the timer and drops that listener too.
 */
package com.lormenix.superfan;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;

import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.igaworks.IgawCommon;
import com.kakao.auth.KakaoSDK;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.enums.InstallEnum;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.activities.kakao.LoginKakaoActivity;
import com.lormenix.superfan.view.customviews.discountcoupon.TimerImpl;
import com.dordavel.channel.plugin.android.ChannelIO;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * AndroidAnnotations generates a GlobalClass_ subclass that injects the preference helper before
 * this class's onCreate runs.
 */
@EApplication
public class GlobalClass extends MultiDexApplication {

    /**
     * Null until the generated subclass injects it, so onCreate may read it only after
     * super.onCreate.
     */
    @Pref
    protected PreferenceUtil_ pref;

    /**
     * Created on first use by getDefaultTracker and reused for every hit afterwards.
     */
    private Tracker mTracker;
    public PreferenceUtil_ getPref() {
        return pref;
    }

    /**
     * Listeners for the coupon, unlimited, unlimited-PC and rank timers. Each may be null; every
     * tick and finish callback checks it at call time.
     */
    private TimerImpl timerImpl;
    private TimerImpl unlimitedTimerImpl;
    private TimerImpl unlimitedTimerImplPC;
    private TimerImpl rankTimerImple;

    public void setTimerImpl(TimerImpl timerImpl) {
        this.timerImpl = timerImpl;
    }

    public void setUnlimitedTimerImpl(TimerImpl unlimitedTimerImpl) {
        this.unlimitedTimerImpl = unlimitedTimerImpl;
    }

    public void setUnlimitedTimerImplPC(TimerImpl unlimitedTimerImplPC) {
        this.unlimitedTimerImplPC = unlimitedTimerImplPC;
    }

    public void setRankTimerImpl(TimerImpl rankTimerImple) {
        this.rankTimerImple = rankTimerImple;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Kakao sdk
        KakaoSDK.init(new LoginKakaoActivity.KakaoSDKAdapter(this));
        // The SDK's own start-up provider may run only after this method (Robolectric starts the
        // manifest's providers after Application.onCreate); starting it twice does nothing.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // activateApp 호출
        AppEventsLogger.activateApp(this);
        CalligraphyConfig.initDefault(
                new CalligraphyConfig.Builder()
                        .setDefaultFontPath(getString(R.string.NotoSans_Regular))
                        .setFontAttrId(R.attr.fontPath)
                        .build()
        );

        // Crashlytics
        Fabric.with(this, new Crashlytics());
        // Crash reports carry the stored nickname and user id from this point on; Fabric.with must
        // already have run for these calls to register.
        Crashlytics.setUserName(pref.nickname().get());
        Crashlytics.setString("userId", pref.userId().get());

        // firebase initialize
        FirebaseAnalytics.getInstance(this);
        FirebaseApp.initializeApp(this);
        // The deferred app link arrives asynchronously, and the callback only logs its arguments
        // or the null case.
        AppLinkData.fetchDeferredAppLinkData(
                this,
                appLinkData -> {
                    if (appLinkData != null) {
                        Log.i("DEBUG_FACEBOOK_SDK",  appLinkData.getArgumentBundle().toString());
                    } else {
                        Log.i("DEBUG_FACEBOOK_SDK",  "AppLinkData is Null");
                    }
                }
        );

        // CHANNELTALK
        ChannelIO.initialize(this);

        // IGAWorks session tracking
        IgawCommon.autoSessionTracking(this);
    }

    private String getDevice() {
        return android.os.Build.MODEL;
    }

    public String getOsVersion() {
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    /**
     * Builds ANDROID_ID, a dash, twelve digits and Build.SERIAL. Because the left operand is
     * already a String, each "length % 10" is appended as one digit rather than summed; e.g. BRAND
     * "google" (length 6) adds "6". Any exception leaves "UNKNOWN_DEVICE_ID".
     */
    public String getDeviceId_2() {
        String deviceId = "UNKNOWN_DEVICE_ID";
        try {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "-"
                    + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
                    + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                    + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10 + Build.SERIAL;
        } catch (Exception ignore) {
        }
        return deviceId;
    }

    /**
     * Returns versionName of this app's own package, or "" if the lookup throws.
     */
    public String getAppVersion(){
        try {
            String myVersion = null;
            myVersion = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
            return myVersion;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }


    }

    /**
     * applyDimension multiplies by the screen density and the cast truncates: 10dp at density
     * 2.625 gives 26.25, returned as 26.
     */
    public int dpToPx(int dp) {
         return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Common parameters attached to requests. pushId is added only when a default FirebaseApp is
     * returned, and its value is whatever token the instance id holds at the moment of the call.
     */
    public Map<String, Object> getQueryParams() {
        Map<String, Object> queries = new HashMap<>();
        queries.put("device", getDevice());
        queries.put("osVersion", getOsVersion());
        queries.put("appVersion", getAppVersion());
        queries.put("osType",  "ANDROID");
        if (FirebaseApp.getInstance() != null) {
            queries.put("pushId", FirebaseInstanceId.getInstance().getToken());
        }
        queries.put("udid", getDeviceId_2());

        return queries;
    }

    /**
     * Synchronized so concurrent first calls create a single tracker; its settings come from the
     * global_tracker XML resource.
     */
    synchronized private Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
       return mTracker;
    }

    /**
     * The screen name stays set on the shared tracker, so later hits from setTracker also carry
     * it.
     */
    public void setScreenName(final String name) {
        Tracker t = getDefaultTracker();
        t.setScreenName(name);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sends an event with the given category and the fixed action "success".
     */
    public void setTracker(final String category) {
        Tracker t = getDefaultTracker();
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction("success")
                .build());
    }

    /**
     * Reads firstInstallTime for the package named by this literal; returns 0 if that package is
     * not found.
     */
    private static long getInstallDate(Application context) {
        long installed = 0;
        try {
            installed = context.getPackageManager().getPackageInfo("com.lormenix.superfan", 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }

    /**
     * Returns INSTALLED when more than 5 minutes (300000 ms) have passed since first install,
     * otherwise INSTALL. E.g. installed 2 minutes ago: 120000 ≤ 300000 gives INSTALL. A failed
     * lookup yields 0, so the difference is huge and the result is INSTALLED.
     */
    public static InstallEnum getInstalledBefore(Application context) {
        long MILLI_SECOND_DEFAULT = 1000 * 60 * 5L;
        long firstInstallDate = getInstallDate(context);
        long longTime = System.currentTimeMillis();
        if (longTime - firstInstallDate > MILLI_SECOND_DEFAULT) {
            return InstallEnum.INSTALLED;
        } else {
            return InstallEnum.INSTALL;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory image cache so the system can reclaim memory.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Lets Glide shrink its caches in proportion to the trim level the system reports.
        Glide.get(this).trimMemory(level);
    }

    /**
     * Set only by startCountTimer to the starting duration and never updated on ticks, so
     * getLeftTime returns the initial value.
     */
    private long leftTime;

    private CountDownTimer countDownTimerForCoupon;

    private CountDownTimer unlimitedCouponLeftTime;

    private CountDownTimer unlimitedCouponLeftTimePC;

    public long getLeftTime() {
        return leftTime;
    }

    /**
     * Absolute expiry times in epoch milliseconds. They must be set before the matching unlimited
     * timer is started, or the duration is negative and no timer runs.
     */
    private long mExpireDate;
    private long mExpireDatePC;

    public long getMExpireDate() {
        return mExpireDate;
    }

    public void setMExpireDate(long mExpireDate) {
        this.mExpireDate = mExpireDate;
    }

    public long getMExpireDatePC() {
        return mExpireDatePC;
    }

    public void setMExpireDatePC(long mExpireDatePC) {
        this.mExpireDatePC = mExpireDatePC;
    }

    /**
     * Cancels any running coupon timer first, so at most one runs. Ticks come every 1000 ms, and
     * the listener is looked up at each tick, so setTimerImpl may be called before or after
     * starting.
     */
    public void startCountTimer(long time) {
        leftTime = time;
        if (countDownTimerForCoupon != null) {
            countDownTimerForCoupon.cancel();
        }
        countDownTimerForCoupon = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {
                if (timerImpl != null) {
                    timerImpl.onTick(millisUntilFinished);
                }
            }

            public void onFinish() {
                if (timerImpl != null) {
                    timerImpl.onFinish();
                }
            }
        }.start();
    }

    /**
     * The countdown length comes from the stored expiry: an expiry 90000 ms ahead gives a
     * 90-second countdown. If the expiry is already past or still 0, the old timer is cancelled
     * but no new one starts and the listener never receives onFinish.
     */
    public void startUnlimitedTimer() {
        if (unlimitedCouponLeftTime != null) {
            unlimitedCouponLeftTime.cancel();
        }
        long duration = mExpireDate - System.currentTimeMillis();
        if (duration > 0) {
            unlimitedCouponLeftTime = new CountDownTimer(duration, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (unlimitedTimerImpl != null) {
                        unlimitedTimerImpl.onTick(millisUntilFinished);
                    }
                }

                public void onFinish() {
                    if (unlimitedTimerImpl != null) {
                        unlimitedTimerImpl.onFinish();
                    }
                }
            }.start();
        }
    }

    /**
     * Same as startUnlimitedTimer, but driven by the PC expiry and reporting to the PC listener.
     */
    public void startUnlimitedTimerPC() {
        if (unlimitedCouponLeftTimePC != null) {
            unlimitedCouponLeftTimePC.cancel();
        }
        long duration = mExpireDatePC - System.currentTimeMillis();
        if (duration > 0) {
            unlimitedCouponLeftTimePC = new CountDownTimer(duration, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (unlimitedTimerImplPC != null) {
                        unlimitedTimerImplPC.onTick(millisUntilFinished);
                    }
                }

                public void onFinish() {
                    if (unlimitedTimerImplPC != null) {
                        unlimitedTimerImplPC.onFinish();
                    }
                }
            }.start();
        }
    }

    /**
     * Clears the listener as well as the timer, so a caller must set the listener again before
     * restarting. When no timer exists, the listener is left in place.
     */
    public void stopUnlimitedTimerPC() {
        if (unlimitedCouponLeftTimePC != null) {
            unlimitedCouponLeftTimePC.cancel();
            unlimitedCouponLeftTimePC = null;
            unlimitedTimerImplPC = null;
        }
    }

    public void stopUnlimitedTimer() {
        if (unlimitedCouponLeftTime != null) {
            unlimitedCouponLeftTime.cancel();
            unlimitedCouponLeftTime = null;
            unlimitedTimerImpl = null;
        }
    }

    /**
     * Cancels the coupon countdown and drops both it and its listener; nothing is done when no
     * timer is held.
     */
    public void stopTimer() {
        if (countDownTimerForCoupon != null) {
            countDownTimerForCoupon.cancel();
            countDownTimerForCoupon = null;
            timerImpl = null;
        }
    }

    private CountDownTimer todayRankTimer;

    /**
     * Cancels any previous rank countdown and starts a new one of leftTime milliseconds with 1000
     * ms ticks.
     */
    public void startRankTimer(long leftTime) {
        if (todayRankTimer != null) {
            todayRankTimer.cancel();
        }
        todayRankTimer = new CountDownTimer(leftTime, 1000) {
            public void onTick(long millisUntilFinished) {
                if (rankTimerImple != null) {
                    rankTimerImple.onTick(millisUntilFinished);
                }
            }

            public void onFinish() {
                if (rankTimerImple != null) {
                    rankTimerImple.onFinish();
                }
            }
        }.start();
    }

    public void stopRankTimer() {
        if (todayRankTimer != null) {
            todayRankTimer.cancel();
            todayRankTimer = null;
            rankTimerImple = null;
        }
    }
    /**
     * One list instance lives for the whole process. The setter copies elements into it, so
     * references already handed out by getPopularMedia see the new contents.
     */
    private List<MediaModel> popularMedia = new ArrayList<>();

    public List<MediaModel> getPopularMedia() {
        return popularMedia;
    }

    public void setPopularMedia(List<MediaModel> popularMedia) {
        this.popularMedia.clear();
        this.popularMedia.addAll(popularMedia);
    }

    /**
     * Page p (0 to 3) returns items 3p to 3p+2; e.g. page 2 gives indices 6, 7 and 8. Any other
     * page returns an empty list. The cached list needs at least 3(p+1) items, or get throws
     * IndexOutOfBoundsException.
     */
    public List<MediaModel> getPopularMediaPageList(int pageItem) {
        List<MediaModel> showMedia = new ArrayList<>();
        switch (pageItem) {
            case 0:
                for (int i = 0; i < 3; i++) {
                    showMedia.add(popularMedia.get(i));
                }
                break;
            case 1:
                for (int i = 3; i < 6; i++) {
                    showMedia.add(popularMedia.get(i));
                }
                break;
            case 2:
                for (int i = 6; i < 9; i++) {
                    showMedia.add(popularMedia.get(i));
                }
                break;
            case 3:
                for (int i = 9; i < 12; i++) {
                    showMedia.add(popularMedia.get(i));
                }
                break;
            default:
                break;

        }
        return showMedia;
    }
}
