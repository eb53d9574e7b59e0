/*
 * Small working replacement for YoutubePlayerView of the jaedongchicken YouTube player (not served
 * here), a WebView. The video service can't be reached, so no page is loaded: the player keeps its
 * state and play time itself and drives the listener as playing a video would. Once initialized it
 * reports onReady and onDuration and starts playing (the app never calls play() to start); while
 * playing, a main-thread Handler reports onCurrentSecond every 50 ms (the app checks windows of
 * 0.1 s), and at the end of the video it reports ENDED. play, pause and seekToMillis (which takes
 * seconds) act on that clock. The videos' length is not given by the app; it is DEFAULT_LENGTH
 * unless setVideoLength says otherwise.
 */
package com.jaedongchicken.ytplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jaedongchicken.ytplayer.model.YTParams;

public class YoutubePlayerView extends WebView {

    public enum STATE {UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED}

    public interface YouTubeListener {
        void onReady();

        void onStateChange(STATE state);

        void onPlaybackQualityChange(String quality);

        void onPlaybackRateChange(String rate);

        void onError(String error);

        void onApiChange(String api);

        void onCurrentSecond(double second);

        void onDuration(double duration);

        void logs(String log);
    }

    private static final double DEFAULT_LENGTH = 300;
    private static final long TICK_MS = 50;
    private static double videoLength = DEFAULT_LENGTH;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private YouTubeListener listener;
    private double length;
    /** Play time in seconds; while playing, the time at playStartedAt. */
    private double position;
    private long playStartedAt;
    private boolean ready;
    private boolean playing;

    /** Sets the length in seconds of the videos that players play from their next initialize on. */
    public static void setVideoLength(double seconds) {
        videoLength = seconds;
    }

    public YoutubePlayerView(Context context) {
        super(context);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gives the player the 16:9 height of the screen's width. */
    public void setAutoPlayerHeight(Context context) {
        int height = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        else lp.height = height;
        setLayoutParams(lp);
    }

    /** No page runs here, so there is no page handler to turn off; the listener is still driven. */
    public void setHandlerDisable() {
    }

    public void initialize(String videoId, YTParams params, YouTubeListener listener) {
        start(listener);
    }

    public void initializeWithCustomURL(String url, YTParams params, YouTubeListener listener) {
        start(listener);
    }

    private void start(YouTubeListener listener) {
        stop();
        this.listener = listener;
        length = videoLength;
        position = 0;
        handler.post(() -> {
            ready = true;
            listener.onReady();
            listener.onDuration(length);
            play();
        });
    }

    public void play() {
        if (!ready || playing) return;
        if (position >= length) position = 0;
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        report(STATE.PLAYING);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (!playing) return;
        position = now();
        playing = false;
        handler.removeCallbacks(tick);
        report(STATE.PAUSED);
    }

    /** Despite its name, takes the time in seconds, as the app passes it. */
    public void seekToMillis(double seconds) {
        if (!ready) return;
        position = Math.max(0, Math.min(seconds, length));
        playStartedAt = SystemClock.uptimeMillis();
    }

    public void onDestroy() {
        destroy();
    }

    @Override
    public void destroy() {
        stop();
        super.destroy();
    }

    private void stop() {
        handler.removeCallbacksAndMessages(null);
        ready = false;
        playing = false;
    }

    private double now() {
        return playing ? position + (SystemClock.uptimeMillis() - playStartedAt) / 1000.0 : position;
    }

    private void report(STATE state) {
        YouTubeListener target = listener;
        handler.post(() -> target.onStateChange(state));
    }

    private void tick() {
        listener.onCurrentSecond(Math.min(now(), length));
        // the listener may have paused, sought or restarted the player
        if (!playing) return;
        handler.removeCallbacks(tick);
        if (now() >= length) {
            position = length;
            playing = false;
            report(STATE.ENDED);
        } else {
            handler.postDelayed(tick, TICK_MS);
        }
    }
}
