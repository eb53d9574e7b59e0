/*
 * Drives the video screen under Robolectric. The Intent's mode selects watching, the blank quiz,
 * the timed review or the full watch, and a further mode is opened from the media page. Each test
 * logs in and opens a media id with a mode and a priority. It then advances the main looper's
 * clock as playing time and checks the subtitle views, the lists, the dialogs, the next started
 * Intent and the user state held by the shared server object. Static helpers find rows, chips and
 * words by their text, read the player view's private time by reflection, and drag a finger over a
 * subtitle using real text measuring.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Layout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.lormenix.superfan.Constants;
import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.view.customviews.bm.review.IncompletePlayResultDialog;
import com.lormenix.superfan.view.customviews.selectable_textview.SelectableTextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The video player: watching with subtitles, saving sentences, the quizzes, full watch, dictionary and settings. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, for dragging over a line
public class VideoActivityTest extends ScreenTest {

    /**
     * Runs before each test: the player is given a clip length of 45, and every media source gets
     * an 800 ms duration with no preparation delay, so sounds can be prepared and played.
     */
    @Before
    public void clipAndSounds() {
        YoutubePlayerView.setVideoLength(45);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0)); // sound effects play as any raw sound
    }

    /**
     * mediaId picks the clip and mode picks the kind of play; priority is read back later from the
     * result and report Intents, where the tests expect the same value.
     */
    static Intent video(int mediaId, int mode, int priority) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoActivity_.class)
                .putExtra("mediaId", mediaId).putExtra("mode", mode).putExtra("priority", priority);
    }

    /**
     * setup() takes the activity through create, start and resume; the idle afterwards lets work
     * posted during start-up run before a test begins playing.
     */
    static ActivityController<VideoActivity_> open(Intent intent) {
        ActivityController<VideoActivity_> screen = Robolectric.buildActivity(VideoActivity_.class, intent).setup();
        idle();
        return screen;
    }

    /** Lets the clip play on for the given seconds. */
    static void play(double seconds) {
        // Converts seconds to milliseconds, truncating, so 0.2 becomes 200 ms, and runs every main
        // looper task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /**
     * A subtitle that is not visible reads as empty, so a hidden view's old text can't pass a
     * check.
     */
    static String text(VideoActivity_ v, int id) {
        TextView t = v.findViewById(id);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    /**
     * Each click is followed by idle() so work posted by the click has run before the next check.
     */
    static void click(VideoActivity_ v, int id) {
        v.findViewById(id).performClick();
        idle();
    }

    @Test
    public void watchingFollowsTheLinesAndTheTeachersCommentsAndKeepsThePlace() {
        logIn();
        // The very large size must show as 22 sp on the English line, which is checked below.
        pref().edit().textSize().put(VideoActivity.TEXT_VERY_LARGE_SIZE).apply();
        ActivityController<VideoActivity_> screen = open(video(1001, 1, 6));
        VideoActivity_ v = screen.get();
        play(2);
        assertEquals("Good morning crew are we ready", text(v, R.id.engSub));
        assertEquals("좋은 아침 대원들 준비됐나", text(v, R.id.koreanSub));
        assertEquals("아침 인사 표현", text(v, R.id.comment));
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, v.getResources().getDisplayMetrics()), ((TextView) v.findViewById(R.id.engSub)).getTextSize(), 0.01);

        // By 6 s the second line is on, and it has no teacher comment, so the whole comment frame
        // is gone.
        play(4);
        assertEquals("Check the engines one more time", text(v, R.id.engSub));
        assertEquals(View.GONE, v.findViewById(R.id.commentFrame).getVisibility());

        // Forward and rewind each move one line; a short play follows each one before the subtitle
        // is read.
        click(v, R.id.forwardBtn);
        play(0.2);
        assertEquals("We launch in ten minutes", text(v, R.id.engSub));
        click(v, R.id.rewind);
        play(0.2);
        assertEquals("Check the engines one more time", text(v, R.id.engSub));

        // While the line loops, 8 s of play still ends on it; the second click ends the loop
        // before the screen is closed.
        click(v, R.id.replayBtn); // loop the line
        play(8);
        assertEquals("Check the engines one more time", text(v, R.id.engSub));
        click(v, R.id.replayBtn);
        play(0.5);
        screen.pause().stop().destroy();

        // Closing the screen must leave a positive play time for media 1001 on the server and a
        // local place under a key built from the media id.
        JsonObject stored = server.userState(1);
        assertTrue(stored.getAsJsonObject("playTime").get("1001").getAsDouble() > 0);
        float place = v.getSharedPreferences("pref", 0).getFloat("savePlay1001", 0);
        // The place must fall between 5 and 9 seconds, around the looped line.
        assertTrue(place > 5 && place < 9);

        // Reopening the same media must resume at the stored place, so the looped line shows
        // almost at once.
        v = open(video(1001, 1, 6)).get();
        play(0.2);
        assertEquals("Check the engines one more time", text(v, R.id.engSub));
    }
    @Test
    public void aSelectedPhraseIsSavedAndRemoved() {
        logIn();
        VideoActivity_ v = open(video(1001, 1, 6)).get();
        // At 6 s the second line, script id 2, is showing; the empty box button starts selection
        // on it.
        play(6);
        click(v, R.id.emptyBoxBtn);
        play(0.2);
        SelectableTextView line = v.findViewById(R.id.engSub);
        // Drags from the end of the line back to the end of its first three words, so the
        // selection is exactly that phrase.
        drag(line, line.length(), "Check the engines".length());
        assertEquals(View.VISIBLE, v.findViewById(R.id.highlightBtn).getVisibility());
        click(v, R.id.highlightBtn);
        assertEquals("Check the engines", saved(1001, 2));

        play(2); // playing again after the saving animation, still on the line
        click(v, R.id.filledBoxBtn);
        play(0.5);
        click(v, R.id.deleteTextBtn);
        // Deleting removes the saved entry for media 1001 and script 2 from the server, so the
        // lookup finds nothing.
        assertEquals(null, saved(1001, 2));
    }

    @Test
    public void theTeachersPicksAndOwnSelectionsAreSentAtTheEndAndTheResultFollows() {
        logIn();
        VideoActivity_ v = open(video(1003, 1, 6)).get();
        play(8); // the watch stops at the end of the teacher's pick
        assertEquals("Do not look at me", text(v, R.id.engSub));
        // The visible animation frame marks the stop, and clicking it resumes play.
        assertEquals(View.VISIBLE, v.findViewById(R.id.playAniFrame).getVisibility());
        click(v, R.id.playAniFrame);
        play(1);
        click(v, R.id.emptyBoxBtn);
        play(0.2);
        SelectableTextView line = v.findViewById(R.id.engSub);
        // A second selection on the following line adds the user's own pick after the teacher's.
        drag(line, line.length(), "There is sauce".length());
        click(v, R.id.highlightBtn);
        // 30 s of play reaches the end. Both picks must then be on the server as one list for
        // media 1003 in playing order, and only the teacher's pick is stored among the saved
        // sentences.
        play(30);

        JsonArray sent = server.userState(1).getAsJsonObject("incomplete").getAsJsonArray("1003");
        assertEquals(2, sent.size());
        assertEquals("look at me", sent.get(0).getAsJsonObject().get("selected").getAsString());
        assertEquals("There is sauce", sent.get(1).getAsJsonObject().get("selected").getAsString());
        assertEquals("look at me", saved(1003, 2));
        Intent result = nextScreen(v);
        assertEquals(PlayResultActivity_.class.getName(), result.getComponent().getClassName());
        assertEquals(6, result.getIntExtra("priority", 0));
        assertTrue(v.isFinishing());
    }

    @Test
    public void quittingSendsTheCollectedSentencesAndListsThem() {
        logIn();
        VideoActivity_ v = open(video(1003, 1, 6)).get();
        play(8);
        click(v, R.id.playAniFrame);
        // Backing out mid-way asks first; confirming still sends what was collected and lists it
        // in an IncompletePlayResultDialog.
        v.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(texts(quit.getWindow().getDecorView()).endsWith("취소\n나가기\n"));
        quit.findViewById(R.id.quit).performClick();
        idle();

        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list instanceof IncompletePlayResultDialog);
        assertTrue(texts(list.getWindow().getDecorView()).contains("Do not look at me"));
        assertEquals("look at me", saved(1003, 2));
        list.findViewById(R.id.alertMediaImg).performClick();
        Intent report = nextScreen(v);
        assertEquals(AlertMediaActivity_.class.getName(), report.getComponent().getClassName());
        assertEquals(6, report.getIntExtra("priority", 0));
        // The report screen opened from the list keeps the priority, and only the list's confirm
        // makes the video screen finish.
        list.findViewById(R.id.confirm).performClick();
        assertTrue(v.isFinishing());
    }

    @Test
    public void theBlankQuizAsksTheHolesOfEachCollectedLine() {
        logIn();
        VideoActivity_ v = open(video(1001, 2, 7)).get();
        play(5); // the first collected line has played: its holes are asked
        // Each collected word of the line is blanked by five underscores, and the same words are
        // offered as chips.
        assertEquals("Good _____ crew are _____ ready", text(v, R.id.engSub));
        assertEquals("좋은 아침 대원들 준비됐나", text(v, R.id.koreanSub));
        assertEquals("[morning, we]", chips(v));

        chip(v, "we"); // out of order: wrong, the line plays again
        // A wrong pick hides the chips, so the list reads empty until the line has played again.
        assertEquals("[]", chips(v));
        play(5);
        chip(v, "morning");
        assertEquals("Good morning crew are _____ ready", text(v, R.id.engSub));
        chip(v, "we");
        // The line fills one hole per right chip, and the right-answer view appears once every
        // hole is filled.
        assertEquals(View.VISIBLE, v.findViewById(R.id.rigtAnswer).getVisibility());
        play(10); // the line again, then the next collected one
        assertEquals("We _____ in _____ minutes", text(v, R.id.engSub));
        chip(v, "launch");
        chip(v, "ten");
        // After the last collected line is answered, 6 s more reaches the end, and the result
        // screen opens with priority 7.
        play(6);
        Intent result = nextScreen(v);
        assertEquals(PlayResultActivity_.class.getName(), result.getComponent().getClassName());
        assertEquals(7, result.getIntExtra("priority", 0));
    }

    @Test
    public void theTimedReviewFailsWhenTimeRunsOutAndCanBeRetriedOrReported() {
        logIn();
        VideoActivity_ v = open(video(1001, 3, 8)).get();
        play(5);
        assertEquals("[morning, we]", chips(v));
        // The countdown starts at 30, so after 5 s of play the shown number must be below it.
        assertTrue(Integer.parseInt(text(v, R.id.timeAttackText)) < 30);
        // Another 30 s exhausts the countdown, and the failure dialog shows with the time-out text
        // and the star's name.
        play(30);
        Dialog fail = ShadowDialog.getLatestDialog();
        String shown = texts(fail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("30초 시간초과") && shown.contains("Captain Comet 슬퍼합니다"));
        fail.findViewById(R.id.alertMediaImg).performClick();
        Intent report = nextScreen(v);
        assertEquals(AlertMediaActivity_.class.getName(), report.getComponent().getClassName());
        assertEquals(8, report.getIntExtra("priority", 0));

        fail.findViewById(R.id.okay).performClick(); // retry from the first line with the full time
        idle();
        // A retry must reset the counter text to the full 30 before play resumes.
        assertEquals("30", text(v, R.id.timeAttackText));
        play(5);
        chip(v, "morning");
        chip(v, "we");
        play(10);
        chip(v, "launch");
        chip(v, "ten");
        play(6);
        assertEquals(PlayResultActivity_.class.getName(), nextScreen(v).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp") // room for all rows of the list
    public void theFullWatchRepeatsTheSelectedLinesUntilTheTrialEnds() {
        logIn();
        VideoActivity_ v = open(video(1001, 5, 10)).get();
        play(2);
        // Mode 5 announces the trial by a toast and marks the first line as playing.
        assertEquals("30초간 체험이 시작됩니다", ShadowToast.getTextOfLatestToast());
        assertEquals("Good morning crew are we ready", playingRow(v));
        // Tapping a row's frame jumps playback to that line, and the marker follows it.
        row(v, "We launch in ten minutes").findViewById(R.id.testFrame).performClick(); // jump to a line
        play(0.5);
        assertEquals("We launch in ten minutes", playingRow(v));

        click(v, R.id.fullSelectBtnIv);
        click(v, R.id.fullSelectAllBtn);
        click(v, R.id.fullSelectAllBtn); // all lines unselected again
        click(v, R.id.playSelectedBtn);
        assertEquals("모두 선택", text(v, R.id.fullSelectTitleTv)); // nothing to play: back to choosing
        row(v, "Check the engines one more time").findViewById(R.id.checkBtnIv).performClick();
        row(v, "Hold on tight everyone").findViewById(R.id.checkBtnIv).performClick();
        // The replay count list opens inside the title view; its second row chooses two plays of
        // each line, as the progress text then confirms.
        click(v, R.id.replayCountTv);
        RecyclerView counts = v.findViewById(R.id.fullSelectTitleView).findViewById(R.id.recyclerView);
        counts.getChildAt(1).performClick(); // twice each
        idle();
        click(v, R.id.playSelectedBtn);
        assertEquals(" 2번씩 선택 재생중", text(v, R.id.replayCountIngTv));
        play(6); // a line of 4 s played twice
        assertEquals("Check the engines one more time", playingRow(v));
        // 3 s later the next selected row is playing, so the unselected line between the two is
        // skipped.
        play(3);
        assertEquals("Hold on tight everyone", playingRow(v));

        play(20); // the 30 s trial is over
        assertEquals(View.VISIBLE, v.findViewById(R.id.fullModeStopFrame).getVisibility());
        // Once the trial is over, the stop frame's store button opens WebViewPGActivity_.
        click(v, R.id.goToStoreBtnIv);
        assertEquals(WebViewPGActivity_.class.getName(), nextScreen(v).getComponent().getClassName());
    }

    @Test
    public void theCompleteModeFromTheMediaPageListsTheCollectedLinesAndPlaysThem() throws Exception {
        logIn();
        MediaActivity_ page = start(MediaActivity_.class, MediaActivityTest.media(1001));
        // This button on the media page starts the video screen, and the Intent it started is
        // opened here directly.
        page.findViewById(R.id.stepBonusOneIv).performClick();
        VideoActivity_ v = open(nextScreen(page)).get();
        play(2);
        assertEquals("완성 모드", text(v, R.id.title));
        String lines = texts(v.findViewById(R.id.completeRecycler));
        assertTrue(lines, lines.contains("Good morning crew are we ready") && lines.contains("We launch in ten minutes"));
        assertFalse(lines.contains("Check the engines"));
        // The player view's private playing field is read by reflection to prove play began
        // without any tap.
        Field playing = YoutubePlayerView.class.getDeclaredField("playing");
        playing.setAccessible(true);
        assertTrue((boolean) playing.get(v.findViewById(R.id.youtubePlayerView)));

        RecyclerView list = v.findViewById(R.id.completeRecycler);
        // Row 1 holds the second collected line; clicking it seeks to that line's start and moves
        // the row marker from row 0 to row 1.
        list.getChildAt(1).findViewById(R.id.completeListFrame).performClick();
        idle();
        assertEquals(10.0, playerTime(v), 0.1); // "We launch in ten minutes" starts at 10.0
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.completeListLine).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.completeListLine).getVisibility());
        play(4.5); // past its end at 14.0, the last line: back to the first at 1.0
        assertEquals(1.4, playerTime(v), 0.1);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.completeListLine).getVisibility());
        play(3.5); // past the first line's end at 4.5: on to 10.0, over the uncollected line at 5.0
        assertEquals(10.6, playerTime(v), 0.1);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.completeListLine).getVisibility());

        // The row's replay button loops its line, so 4 s of play wraps back inside 10.0 to 14.0
        // instead of moving on.
        list.getChildAt(1).findViewById(R.id.replayBtn).performClick();
        play(4); // the line loops
        assertEquals(10.7, playerTime(v), 0.1);
        click(v, R.id.subBtnFull); // English only
        // With English only, each row's subscription view is gone.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.subscription).getVisibility());

        v.onBackPressed();
        idle();
        assertTrue(v.isFinishing());
    }

    /** The stand-in player's play time in seconds. */
    static double playerTime(VideoActivity_ v) throws Exception {
        // Calls the player view's private now() by reflection; invoke boxes the result, and the
        // cast unboxes it as a double.
        java.lang.reflect.Method now = YoutubePlayerView.class.getDeclaredMethod("now");
        now.setAccessible(true);
        return (double) now.invoke(v.findViewById(R.id.youtubePlayerView));
    }

    /** The English line of the full list's row marked as playing. */
    static String playingRow(VideoActivity_ v) {
        // Finds the playing row by text colour: the first laid-out row whose English line has the
        // defaultText colour, or null when none has.
        RecyclerView list = v.findViewById(R.id.fullRecycler);
        int playing = ContextCompat.getColor(v, R.color.defaultText);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView english = list.getChildAt(i).findViewById(R.id.englishSubscription);
            if (english.getCurrentTextColor() == playing) return english.getText().toString();
        }
        return null;
    }

    /**
     * Matches the exact English text among the rows that are currently laid out, so a row outside
     * the visible list can't be found; that is why the full watch test sets a tall screen.
     */
    static View row(VideoActivity_ v, String english) {
        RecyclerView list = v.findViewById(R.id.fullRecycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView line = list.getChildAt(i).findViewById(R.id.englishSubscription);
            if (line.getText().toString().equals(english)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + english);
    }

    @Test
    public void theDictionaryLooksUpAWordOfTheLineAndSavesAndDeletesIt() {
        logIn();
        pref().edit().canUseDictionary().put(true).apply(); // as the main screen stores it for a user who may use it
        VideoActivity_ v = open(video(1001, 1, 6)).get();
        play(6);
        click(v, R.id.dictionaryIv);
        // The word list of the current line has one entry per word, and that line has 6 words.
        assertEquals(6, ((RecyclerView) v.findViewById(R.id.scriptWordRecyclerView)).getAdapter().getItemCount()); // Check the engines one more time

        wordView(v.findViewById(R.id.scriptWordRecyclerView), R.id.tagTv, "engines").performClick();
        idle();
        // Checks the requested address and reports the page finished before the save button is
        // expected to be enabled.
        pageLoaded(v, Constants.NAVER_DICTIONARY("engines"));
        assertTrue(v.findViewById(R.id.wordSaveBtnTv).isEnabled());
        click(v, R.id.wordSaveBtnTv);
        JsonObject word = server.userState(1).getAsJsonArray("words").get(0).getAsJsonObject();
        assertEquals("engines", word.get("word").getAsString());
        // The saved word is tied to script id 2, the line it was picked from.
        assertEquals(2, word.get("scriptId").getAsInt());
        assertEquals(View.VISIBLE, v.findViewById(R.id.wordSavedCheckFrame).getVisibility());

        // Tapping the saved mark deletes the word on the server and brings the save button back.
        click(v, R.id.wordSavedCheckFrame);
        assertEquals(0, server.userState(1).getAsJsonArray("words").size());
        assertEquals(View.VISIBLE, v.findViewById(R.id.wordSaveBtnTv).getVisibility());
    }

    @Test
    public void aSearchedWordOfTheMediaCannotBeSavedUnpaid() {
        logIn();
        VideoActivity_ v = open(video(1001, 1, 6)).get();
        play(6);
        click(v, R.id.dictionaryIv);
        WebView page = v.findViewById(R.id.webView);
        click(v, R.id.searchIconIv); // nothing typed: nothing is looked up
        assertEquals(null, shadowOf(page).getLastLoadedUrl());

        ((EditText) v.findViewById(R.id.dictionarySearchEtv)).setText("lau");
        idle();
        // Typing three letters lists the matching words, and only launch matches here.
        assertEquals("[launch]", words(v.findViewById(R.id.wordRecyclerView), R.id.matchingWord));
        wordView(v.findViewById(R.id.wordRecyclerView), R.id.matchingWord, "launch").performClick();
        idle();
        pageLoaded(v, Constants.NAVER_DICTIONARY("launch"));
        click(v, R.id.wordSaveBtnTv);
        // With canUseDictionary left unset, saving shows a dialog whose okay opens
        // WebViewPGActivity_, and the server's word list stays empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.reviewOkay).performClick();
        assertEquals(WebViewPGActivity_.class.getName(), nextScreen(v).getComponent().getClassName());
        assertEquals("[]", server.userState(1).get("words").toString());
    }

    @Test
    public void theSettingsTurnOffTheStopAtCommentsAndTheSoundsAndSetTheTextSize() {
        logIn();
        VideoActivity_ v = open(video(1003, 1, 6)).get();
        play(1);
        click(v, R.id.settingBtnIv);
        RecyclerView settings = v.findViewById(R.id.videoSettingRecycler);
        String shown = texts(settings);
        assertTrue(shown, shown.contains("선생님 해설 부분 멈추기") && shown.contains("자막 크기 설정") && shown.contains("효과음"));
        // Rows are taken by position, 0 for stopping at comments and 2 for sound effects, matching
        // the texts checked above.
        settings.getChildAt(0).findViewById(R.id.onBtn).performClick(); // stop at comments: off
        settings.getChildAt(2).findViewById(R.id.onBtn).performClick(); // sound effects: off
        idle();
        assertEquals(false, pref().stopWhenComment().get());
        assertEquals(false, pref().soundEffect().get());
        // Turning sound effects off reaches the server as audioDisallow true.
        assertTrue(server.userState(1).get("audioDisallow").getAsBoolean());

        settings.getChildAt(1).findViewById(R.id.root).performClick();
        Intent size = nextScreen(v);
        assertEquals(TextSizeActivity_.class.getName(), size.getComponent().getClassName());
        // The size screen is started from that Intent within this test; its row 1 stores the large
        // size before the screen finishes.
        TextSizeActivity_ sizes = start(TextSizeActivity_.class, size);
        ((RecyclerView) sizes.findViewById(R.id.recyclerView)).getChildAt(1).performClick(); // large
        sizes.finish();
        click(v, R.id.back);
        assertEquals(View.GONE, v.findViewById(R.id.videoSettingFrame).getVisibility());
        // Back on the video screen, the newly stored size shows as 18 sp on the English line.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, v.getResources().getDisplayMetrics()), ((TextView) v.findViewById(R.id.engSub)).getTextSize(), 0.01);

        play(7); // the teacher's pick is collected without stopping
        assertEquals("There is sauce on your shirt", text(v, R.id.engSub));
        assertEquals(View.GONE, v.findViewById(R.id.playAniFrame).getVisibility());
        // The empty box button shows a count of 1 for the pick collected without a stop.
        assertEquals("1", text(v, R.id.emptyBoxBtn));
    }

    /** The dictionary page asked for has loaded (the web page itself can't be had here). */
    static void pageLoaded(VideoActivity_ v, String url) {
        // Asserts the last URL loaded was the given address, then calls onPageFinished on the
        // view's own WebViewClient, since no page really loads here.
        WebView page = v.findViewById(R.id.webView);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
    }

    /**
     * Collects one view's text per laid-out row and sorts it case-insensitively, so the result
     * doesn't depend on row order.
     */
    static String words(RecyclerView list, int id) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) words.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        Collections.sort(words, String.CASE_INSENSITIVE_ORDER);
        return words.toString();
    }

    /**
     * Returns the whole row for tagTv and the matched text view for any other id; throws when no
     * laid-out row has the word.
     */
    static View wordView(RecyclerView list, int id, String word) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t.getText().toString().equals(word)) return id == R.id.tagTv ? list.getChildAt(i) : t;
        }
        throw new AssertionError("no word " + word);
    }

    /** The word chips offered, in sentence order. */
    static String chips(VideoActivity_ v) {
        // A hidden chip layout gives "[]", which is how a wrong answer shows. The words are sorted
        // in natural order, so the string doesn't depend on where the chips are placed.
        ViewGroup flow = v.findViewById(R.id.tagFlowLayout);
        List<String> words = new ArrayList<>();
        if (flow.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < flow.getChildCount(); i++) words.add(((TextView) flow.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        Collections.sort(words);
        return words.toString();
    }

    /**
     * Clicks the first chip whose text equals the word and idles; when none matches, the error
     * lists the chips that are offered.
     */
    static void chip(VideoActivity_ v, String word) {
        ViewGroup flow = v.findViewById(R.id.tagFlowLayout);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (((TextView) flow.getChildAt(i).findViewById(R.id.textView)).getText().toString().equals(word)) {
                flow.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no chip " + word + " in " + chips(v));
    }

    /** The sentence the user has saved from a line, or null. */
    static String saved(int mediaId, int scriptId) {
        // Scans the saved list of user 1 for the media id and script id pair and returns the first
        // match's selected text.
        for (JsonElement e : server.userState(1).getAsJsonArray("saved")) {
            JsonObject sv = e.getAsJsonObject();
            if (sv.get("mediaId").getAsInt() == mediaId && sv.get("mediaScriptId").getAsInt() == scriptId) {
                return sv.get("selected").getAsString();
            }
        }
        return null;
    }

    /** Drags the selection handle at character from to character to, as a finger would. */
    static void drag(SelectableTextView line, int from, int to) {
        // Both points lie 1 px below the top of the first line. Each x is the left padding plus
        // the measured width of the text before that character index, which needs the native
        // graphics mode's real text measuring.
        Layout layout = line.getLayout();
        float y = line.getTotalPaddingTop() + layout.getLineTop(0) + 1;
        float x1 = line.getTotalPaddingLeft() + line.getPaint().measureText(line.getText(), 0, from);
        float x2 = line.getTotalPaddingLeft() + line.getPaint().measureText(line.getText(), 0, to);
        // Down, move and up at 0, 10 and 20 ms make one drag gesture, and the idle lets the
        // selection handling finish.
        line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y, 0));
        idle();
    }
}
