/*
 * Launches one screen under Robolectric against the replacement server and reports what it shows.
 * start points the app at the server and, when -Duser is given, stores that user id as logged in.
 * It then resolves the -Dscreen name to a class, builds the activity and lets the main looper run
 * for about five seconds. Finally it prints the texts of the front window, where a showing dialog
 * takes precedence over the activity, and saves that window as target/screen.png.
 */
package com.lormenix.superfan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import replacementserver.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host (README): the replacement server, then the launcher screen, or the
 * screen named by -Dscreen (e.g. LoginActivity_); prints the texts it shows and writes
 * target/screen.png. Run with: mvn -B test -Dtest=AppStart [-Dscreen=MainActivity_] [-Duser=1]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // This is set before any app code runs, so the app's libraries see an Android VM.
        System.setProperty("java.vm.name", "Dalvik");
        ReplacementServer.start(0);
        System.setProperty("superfan.server", ReplacementServer.baseUrl());
        String screen = System.getProperty("screen", "LoadingActivity_");
        String user = System.getProperty("user");
        if (user != null) {
            ((GlobalClass) RuntimeEnvironment.getApplication()).getPref().edit()
                    .userId().put(user).login().put(true).apply();
        }
        // A name containing a dot is taken as a full class name; otherwise findScreen tries the
        // two app packages.
        Class<?> screenClass = Class.forName(screen.contains(".") ? screen : findScreen(screen));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screenClass);
        Activity activity = Robolectric.buildActivity(screenClass.asSubclass(Activity.class), intent).setup().get();
        // Fifty rounds of a 100 ms sleep plus a looper idle give about 5 s of wall time, so work
        // posted from other threads gets run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        System.out.println("Screen " + screen + " shows:");
        System.out.print(ScreenTest.texts(root));
        // A view never laid out has size 0, which createBitmap rejects, so each side is at least
        // 1.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png (" + width + "x" + height + ")");
        ReplacementServer.stop();
    }

    private static String findScreen(String name) throws ClassNotFoundException {
        // Returns the first package in which the class loads, trying view.activities before rx.ui.
        for (String pkg : new String[] {"view.activities.", "rx.ui."}) {
            try {
                return Class.forName("com.lormenix.superfan." + pkg + name).getName();
            } catch (ClassNotFoundException ignored) {
            }
        }
        throw new ClassNotFoundException(name + " (give the full class name)");
    }
}
