package com.lormenix.superfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.util.RxEventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacementserver.ReplacementServer;

/**
 * Base of the job tests: the app runs against the replacement server, which starts with its seed
 * for every test, and the app's requests and their answers run to their end on the test thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected static ReplacementServer server;

    static {
        // Retrofit delivers callbacks on the main thread only on Android, which it knows by this name.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty(Constants.SERVER_PROPERTY, ReplacementServer.baseUrl());
    }

    @Before
    public void resetServer() {
        server.reset();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetStatics() throws Exception {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // The event bus is a static singleton: screens a test left open would go on reacting to
        // the next test's events with their own (old) login, so each test gets a new bus.
        Field bus = RxEventBus.class.getDeclaredField("ourInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    protected static PreferenceUtil_ pref() {
        return ((GlobalClass) RuntimeEnvironment.getApplication()).getPref();
    }

    /** Stores the seed's registered user (fan@example.com, id 1) as logged in. */
    protected static void logIn() {
        pref().edit().userId().put("1").email().put("fan@example.com").login().put(true).apply();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run its delayed work (animations, delayed posts, the refresh after a fan change). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Polls the main looper up to 5 s until done holds: the older RestSource client answers on OkHttp's threads. */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Calls the replacement server straight (another device, or a step the test skips) and gives its JSON answer. */
    protected static JsonObject callServer(String method, String path, String userId, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(ReplacementServer.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (userId != null) {
            c.setRequestProperty("userId", userId);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The screen the activity asked to open next, or null. */
    protected static Intent nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The visible texts of a view tree, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
