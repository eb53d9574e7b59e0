package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.common.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import replacementserver.ReplacementServer;

/**
 * Helpers of the main screen's job tests: the main screen (destroyed after each test), its shown tab
 * and dialogs, views found by text or class, lists read by scrolling, and another user who signs up
 * from elsewhere.
 */
public abstract class MainScreenTest extends ScreenTest {

    private final List<ActivityController<MainActivity_>> started = new ArrayList<>();

    /** Starts the main screen; it is destroyed after the test, so its listeners on the event bus end. */
    protected MainActivity_ startMain() {
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    @After
    public void destroyMain() {
        for (ActivityController<MainActivity_> controller : started) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    /** Whether the tab of this class is the one the pager shows. */
    protected static boolean onScreen(MainActivity activity, Class<? extends Fragment> type) {
        View pager = activity.findViewById(R.id.viewpager);
        return tab(activity, type).getLeft() == pager.getScrollX();
    }

    /** The view of the tab fragment of this class. */
    protected static View tab(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The dialog of this class the screen now shows, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T showing(Activity screen, Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing() && owner(dialog) == screen) {
                return (T) dialog;
            }
        }
        return null;
    }

    private static Activity owner(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** The first shown text view in the tree showing exactly this text, or null. */
    protected static TextView withText(View view, String text) {
        return (TextView) find(view, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
    }

    /** The first view of this class in the tree, or null. */
    protected static <T extends View> T first(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of every row of the list, read while scrolling it from its top to its end. */
    protected static String listed(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            out.append(texts(list));
        }
        return out.toString();
    }

    /** Taps the view, or the nearest of its parents that takes taps. */
    protected static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Scrolls the list until its last row shows. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    protected static void logInAs(int userId) {
        pref().edit().userId().put(String.valueOf(userId)).login().put(true).apply();
    }

    /** Someone signs up on another phone, with an invitation code or none; their user id. */
    protected static int signUpElsewhere(String nickname, String invitationCode) throws Exception {
        String body = "{\"clientId\":\"hg-" + nickname + "\",\"loginType\":\"HOMEGLISH\",\"nickname\":\"" + nickname
                + "\",\"email\":\"" + nickname + "@example.com\"" + (invitationCode == null ? "" : ",\"usedCode\":\"" + invitationCode + "\"") + "}";
        Request request = new Request.Builder().url(ReplacementServer.baseUrl() + "v3/user/register")
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(CryptoUtils.encrypt(body)))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), com.google.gson.JsonObject.class)
                    .getAsJsonObject("result").get("id").getAsInt();
        }
    }
}
