/*
 * Drives the main screen's box tab under Robolectric as seed users 2 and 1. It checks the scripts
 * grouped by day, the empty state, the full-box bubble, the four sort orders, deleting media,
 * scripts and words, script and word search, and the store-review prompt. The static helpers are
 * shared with other screen tests. find walks the visible view tree for an exact text, and tap,
 * longPress and near climb from that text to the nearest ancestor that can act. Actions end with
 * idle() so that answers queued on the main looper land before the next assertion. callServer
 * reads and writes the server directly, so reopening the box shows what the server kept.
 */
package com.lormenix.superfan.rx.ui.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.model.eventbus.ScriptsRefreshEvent;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.activities.MainActivity_;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.activities.VideoActivity_;
import com.lormenix.superfan.view.activities.WebViewActivity_;
import com.lormenix.superfan.view.activities.WebViewPGActivity_;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The box tab of the main screen (jobs 1-3 and 5-7). The seed's user 2 keeps four scripts of three
 * media saved today, yesterday and two days ago, and three words; user 1 keeps nothing.
 */
public class BoxFragmentTest extends ScreenTest {

    /**
     * Set by openBox, and replaced on a second call. nextScreen(main) reads the intents this
     * activity starts.
     */
    private MainActivity_ main;
    private BoxFragment box;

    /**
     * Runs before each test, so the box's first load is delivered only after the fragment has set
     * up its views.
     */
    @Before
    public void answersOnTheMainLooper() {
        answersOnMainLooper();
    }

    /**
     * Answers reach the screens through the main looper, as on a device, so a screen has set
     * itself up before its first answer arrives (requests still run on the test thread).
     */
    public static void answersOnMainLooper() {
        // Binds RxAndroid's main-thread scheduler to the Robolectric main looper. Results observed
        // on AndroidSchedulers.mainThread() then wait until idle() or idleFor() runs the looper,
        // which is why the helpers below call idle() after acting.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
    }

    /**
     * A second call, as in the delete test, starts a fresh activity and points both main and box
     * at it.
     */
    private void openBox(String userId) {
        main = openMain(userId);
        box = boxOf(main);
    }

    /** Logs in as the given seed user and opens the box tab of the main screen. */
    public static MainActivity_ openMain(String userId) {
        // The user id and login flag are written before start, so the activity created next finds
        // this user logged in.
        pref().edit().userId().put(userId).login().put(true).apply();
        MainActivity_ main = start(MainActivity_.class);
        // Clicking the box tab selects the fragment, and idle() then lets its first load arrive.
        main.findViewById(R.id.scriptBoxTab).performClick();
        idle();
        return main;
    }

    static BoxFragment boxOf(MainActivity_ main) {
        // Returns the first BoxFragment in the activity's fragment manager, or null if the tab has
        // not created one, so callers rely on openMain having run.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof BoxFragment) return (BoxFragment) f;
        return null;
    }

    /** The script box's list of days, media and scripts. */
    public static ViewGroup scriptList(MainActivity_ main) {
        return boxOf(main).recyclerView;
    }

    /** A day's header in the box: MM.dd. */
    public static String daysAgo(int days) {
        // Subtracts whole days in milliseconds from now and formats a two-digit month and day; one
        // day before the 3rd of March gives "03.02". The 24L keeps the product in long arithmetic.
        return new SimpleDateFormat("MM.dd").format(new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000));
    }

    /** The shown TextView with exactly this text, or null. */
    public static TextView find(View view, String text) {
        // A view that is not visible ends the search for its whole branch, so text inside a
        // collapsed row or a hidden panel is not found.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Only an exact full-text match counts: "Launch Day" does not match a view reading "Launch
        // Day!".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        // Searches depth-first in child order, so when a text appears twice the first one in that
        // order wins.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the text, or the nearest view around it that listens for taps. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        // The failure lists every shown text under the root, so a broken test reports what was on
        // screen.
        if (v == null) throw new AssertionError("no \"" + text + "\" in\n" + texts(root));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /**
     * Same climb as tap, but it stops at the first long-clickable ancestor; the box opens its
     * delete confirmation on a long press.
     */
    public static void longPress(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in\n" + texts(root));
        while (!v.isLongClickable()) v = (View) v.getParent();
        v.performLongClick();
        idle();
    }

    /** The innermost view around the shown text that holds a view with this id. */
    public static View near(View root, String text, int id) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in\n" + texts(root));
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    public static void confirm() {
        // Acts on the latest dialog Robolectric recorded, so it must follow the action that opened
        // the confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogOkay).performClick();
        idle();
    }

    /** Saves a script as the video player does, straight to the server. */
    private static void saveScript(String userId, int mediaId, int scriptId) throws Exception {
        // Posts straight to the server's insertUserScript route for this user. The box shows the
        // new script only after a reload, such as a ScriptsRefreshEvent or reopening.
        callServer("POST", "media/question/" + mediaId + "/insertUserScript", userId, "{\"mediaScriptId\":" + scriptId + ",\"selected\":\"x\"}");
    }

    private static boolean reviewAsked() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing or dismissed latest dialog counts as not asked, so a review dialog closed
        // earlier does not make this true.
        TextView title = d == null || !d.isShowing() ? null : d.findViewById(R.id.dialogTitle);
        return title != null && "홈글리쉬 현지영어이 마음에 드시나요?".equals(title.getText().toString());
    }

    /**
     * Shown texts of the box's list, joined one per line, which the containment and order checks
     * below rely on.
     */
    private String list() {
        return texts(box.recyclerView);
    }

    @Test
    public void scriptBoxByDayOpensDaysMediaScriptsAndVideo() {
        openBox("2");
        assertEquals("대사 박스 (4)", box.scriptTitleTv.getText().toString());
        // Newest day first, with only today open at the start, so yesterday's media stays out of
        // the text until its header is tapped.
        assertTrue(list(), list().startsWith("오늘\n(1)\n00:42\nLaunch Day"));
        assertFalse(list().contains("The Flower Shop"));

        // Tapping a day header opens it, showing that day's media count, length and title.
        tap(box.recyclerView, daysAgo(1));
        assertTrue(list(), list().contains(daysAgo(1) + "\n(1)\n00:38\nThe Flower Shop"));

        tap(box.recyclerView, "Launch Day");
        assertTrue(list(), list().contains("Launch Day\n우주\n모험\n인사\n1번 학습\nGood morning crew are we ready\n좋은 아침 대원들 준비됐나"));
        assertTrue(list().contains("We launch in ten minutes"));

        // The thumbnail in Launch Day's own row starts the media screen for media 1001.
        near(box.recyclerView, "Launch Day", R.id.thumbnail).performClick();
        Intent video = nextScreen(main);
        assertEquals(MediaActivity_.class.getName(), video.getComponent().getClassName());
        assertEquals(1001, video.getIntExtra("mediaId", 0));
    }

    @Test
    public void anEmptyBoxOffersFindingAVideoInTheSearchTab() {
        openBox("1");
        // User 1 has nothing saved, so the list is gone and the empty view is shown in its place.
        assertEquals(View.VISIBLE, box.emptyView.getVisibility());
        assertEquals(View.GONE, box.recyclerView.getVisibility());

        tap(box.emptyView, "영상 찾으러 가기");

        // The empty view's button moves the main pager to page 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void aNonPurchaserPastTheLimitGetsTheStoreBubble() {
        openBox("2");
        // User 2 is not a purchaser and has four scripts, so the bubble starts hidden.
        assertEquals(View.GONE, box.scriptFullIv.getVisibility());

        // With a count of 47, a non-purchaser sees it out of 50 along with a bubble leading to the
        // store web view. Once purchaseUser is set, the same count shows the plain title and no
        // bubble.
        box.showScriptBoxTitle(47);
        assertEquals("총 47/50개의 대사가 담겨있어요", box.scriptTitleTv.getText().toString());
        box.scriptFullIv.performClick();
        Intent store = nextScreen(main);
        assertEquals(WebViewPGActivity_.class.getName(), store.getComponent().getClassName());

        pref().edit().purchaseUser().put(true).apply();
        box.showScriptBoxTitle(47);
        assertEquals(View.GONE, box.scriptFullIv.getVisibility());
        assertEquals("대사 박스 (47)", box.scriptTitleTv.getText().toString());
    }

    @Test
    public void theScriptBoxSortsFourWays() {
        openBox("2");
        // Each row holds a sort label followed by the three day headers in the order that sort
        // must show them. The labels must match the picker's text exactly, including the trailing
        // space in the second.
        String[][] orders = {
                {"오래된 순", daysAgo(2), daysAgo(1), "오늘"},
                {"학습 많이 한 순 ", daysAgo(1), "오늘", daysAgo(2)},
                {"학습 적게 한 순", daysAgo(2), "오늘", daysAgo(1)},
                {"최신순", "오늘", daysAgo(1), daysAgo(2)}};
        for (String[] order : orders) {
            // Opens the picker by tapping its current label. idleFor(1000) advances the looper a
            // second, so anything the picker posts with a delay runs before the next tap.
            tap(box.scriptBoxSortView, ((TextView) box.scriptBoxSortView.findViewById(R.id.selectedSortTv)).getText().toString());
            idleFor(1000);
            tap(box.scriptBoxSortView, order[0]);
            idleFor(1000);
            assertEquals(order[0], ((TextView) box.scriptBoxSortView.findViewById(R.id.selectedSortTv)).getText().toString());
            String shown = list();
            // Checks order by comparing where each header first appears in the joined text.
            assertTrue(order[0] + ":\n" + shown, shown.indexOf(order[1]) < shown.indexOf(order[2]) && shown.indexOf(order[2]) < shown.indexOf(order[3]));
        }
    }

    @Test
    public void aMediaAndASavedScriptAreDeletedAfterConfirming() {
        openBox("2");
        // Launch Day holds two of the four scripts, so deleting it drops the title to 2 and
        // removes today's header with it.
        longPress(box.recyclerView, "Launch Day");
        confirm();

        assertEquals("삭제 되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("대사 박스 (2)", box.scriptTitleTv.getText().toString());
        // Today's only media is gone, and its day with it.
        assertFalse(list(), list().contains("Launch Day") || list().contains("오늘"));

        tap(box.recyclerView, daysAgo(1));
        tap(box.recyclerView, "The Flower Shop");
        longPress(box.recyclerView, "I need flowers for my mother");
        confirm();
        assertEquals("삭제 되었습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(list(), list().contains("I need flowers for my mother"));

        // Reopened, the box holds what the server kept.
        openBox("2");
        // Reopening reads the count afresh: 4, less Launch Day's 2, less the one Flower Shop line,
        // leaves 1.
        assertEquals("대사 박스 (1)", box.scriptTitleTv.getText().toString());
    }

    @Test
    public void savedScriptsAreSearchedWithSuggestionsAndHighlights() {
        openBox("2");
        box.scriptSearchIv.performClick();
        idle();
        EditText query = box.scriptSearchView.findViewById(R.id.scriptSearchEtv);

        // Typing alone, without a search action, fills the suggestion list from the saved words;
        // of sauce, roses and engine, only sauce contains "sa".
        query.setText("sa");
        idle();
        assertEquals("sauce\n", texts(box.scriptSearchView.findViewById(R.id.textRecyclerView)));

        // Tapping a suggestion runs the search, listing each matching media with its matching line
        // and leaving out media without one.
        tap(box.scriptSearchView, "sauce");
        String results = texts(box.scriptSearchView.findViewById(R.id.mediaRecyclerView));
        assertTrue(results, results.contains("Who Ate My Pizza") && results.contains("There is sauce on your shirt"));
        assertFalse(results.contains("Launch Day"));

        query.setText("mother");
        // IME_ACTION_SEARCH runs the search for the typed text, as the keyboard's search key
        // would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        results = texts(box.scriptSearchView.findViewById(R.id.mediaRecyclerView));
        assertTrue(results, results.contains("The Flower Shop") && results.contains("I need flowers for my mother"));

        query.setText("crew");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        results = texts(box.scriptSearchView.findViewById(R.id.mediaRecyclerView));
        assertTrue(results, results.contains("좋은 아침 대원들 준비됐나")); // a star's line without a description

        query.setText("rocket");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.VISIBLE, box.scriptSearchView.findViewById(R.id.noResultLayout).getVisibility());
        assertEquals("'rocket'에 대한 검색 결과가 없어요", ((TextView) box.scriptSearchView.findViewById(R.id.searchNoResultTv)).getText().toString());

        // Back closes the search panel, and the box stays on screen.
        main.onBackPressed();
        idle();
        assertEquals(View.GONE, box.scriptSearchView.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp") // room for all rows of the results
    public void aMediaAndAScriptDeletedFromTheSearchResultsLeaveTheResultsTheBoxAndTheServer() throws Exception {
        // Adds "Check the engines one more time" under Launch Day and "These roses just came in",
        // raising the box from four scripts to six. Launch Day then holds three, so deleting it
        // leaves 3.
        saveScript("2", 1001, 2);
        saveScript("2", 1002, 3);
        openBox("2");
        box.scriptSearchIv.performClick();
        idle();
        EditText query = box.scriptSearchView.findViewById(R.id.scriptSearchEtv);
        query.setText("the");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        View results = box.scriptSearchView.findViewById(R.id.mediaRecyclerView);
        assertEquals("The Flower Shop\nI need flowers for my mother\nThese roses just came in\nLaunch Day\nCheck the engines one more time\n"
                + "Who Ate My Pizza\nThere is sauce on your shirt\n", titlesAndLines(results));

        longPress(results, "Launch Day");
        confirm();
        // The progress bar must be gone once the delete has finished.
        assertEquals(View.GONE, box.scriptSearchView.findViewById(R.id.progressBar).getVisibility());
        assertEquals("삭제 되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("The Flower Shop\nI need flowers for my mother\nThese roses just came in\nWho Ate My Pizza\nThere is sauce on your shirt\n", titlesAndLines(results));
        assertEquals("대사 박스 (3)", box.scriptTitleTv.getText().toString());
        // Reads the box back from the server, to prove the media left storage and not just the
        // list.
        assertFalse(callServer("GET", "v2/scriptsBox?orderBy=latest", "2", null).toString().contains("Launch Day"));

        longPress(results, "These roses just came in");
        confirm();
        assertEquals("The Flower Shop\nI need flowers for my mother\nWho Ate My Pizza\nThere is sauce on your shirt\n", titlesAndLines(results));
        // The server's own search for "the" must still return the two other matching lines and
        // drop the deleted one.
        String kept = callServer("GET", "scriptsBox?search=the", "2", null).toString();
        assertTrue(kept, kept.contains("I need flowers for my mother") && kept.contains("There is sauce on your shirt") && !kept.contains("These roses"));
    }

    /** The search results' media titles and English lines, in order. */
    private static String titlesAndLines(View results) {
        // Keeps lines that start with a capital, end in a lowercase letter and contain no Hangul.
        // "Launch Day" and "There is sauce on your shirt" stay, while "00:42", counts, day
        // headers, lowercase words and Korean translations drop out.
        StringBuilder shown = new StringBuilder();
        for (String line : texts(results).split("\n"))
            if (line.matches("[A-Z].*[a-z]") && !line.matches(".*[가-힣].*")) shown.append(line).append('\n');
        return shown.toString();
    }

    @Test
    public void theWordBoxOpensAWordSortsDeletesAndSearches() {
        openBox("2");
        // The word tab reuses the title view, which now counts the three saved words.
        tap(box.getView(), "단어");
        assertEquals("단어 박스 (3)", box.scriptTitleTv.getText().toString());
        String words = texts(box.wordTabRecyclerView);
        // By default sauce comes first, then roses, with engine further down, each followed by its
        // numbered meanings.
        assertTrue(words, words.startsWith("sauce\n1. 소스    2. 양념    \nroses\n장미\n") && words.indexOf("roses") < words.indexOf("engine"));

        // Opening a word adds its US and UK sound buttons and the saved line it came from.
        tap(box.wordTabRecyclerView, "engine");
        words = texts(box.wordTabRecyclerView);
        assertTrue(words, words.contains("engine\n1. 엔진    2. 기관    \nUS\nUK\nCheck the engines one more time"));
        near(box.wordTabRecyclerView, "engine", R.id.iv_us_sound).performClick();
        near(box.wordTabRecyclerView, "engine", R.id.goToNaverIv).performClick();
        Intent dictionary = nextScreen(main);
        assertEquals(WebViewActivity_.class.getName(), dictionary.getComponent().getClassName());
        assertTrue(dictionary.getStringExtra("url").contains("engine"));
        // The saved line opens the video player at media 1001 and script 2.
        near(box.wordTabRecyclerView, "engine", R.id.scriptLayout).performClick();
        Intent video = nextScreen(main);
        assertEquals(VideoActivity_.class.getName(), video.getComponent().getClassName());
        assertEquals(1001, video.getIntExtra("mediaId", 0));
        assertEquals(2, video.getIntExtra("scriptId", 0));

        // Tapping the current label opens the picker; the alphabetical choice puts engine first of
        // the three.
        tap(box.wordBoxSortView, "최신순");
        idleFor(1000);
        tap(box.wordBoxSortView, "ABC 순");
        idleFor(1000);
        assertTrue(texts(box.wordTabRecyclerView).startsWith("engine"));

        longPress(box.wordTabRecyclerView, "roses");
        confirm();
        assertEquals("삭제 되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("단어 박스 (2)", box.scriptTitleTv.getText().toString());
        assertFalse(texts(box.wordTabRecyclerView).contains("roses"));
        // The reload after the delete keeps the chosen order.
        assertTrue(texts(box.wordTabRecyclerView).startsWith("engine"));

        // While the word tab is shown, the same search icon opens the word search panel.
        box.scriptSearchIv.performClick();
        idle();
        EditText query = box.wordSearchView.findViewById(R.id.scriptSearchEtv);
        // "au" matches only sauce among the remaining words.
        query.setText("au");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(texts(box.wordSearchView.findViewById(R.id.wordRecyclerView)).startsWith("sauce"));
        query.setText("xyz");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.VISIBLE, box.wordSearchView.findViewById(R.id.noResultLayout).getVisibility());
        assertEquals("'xyz'에 대한 검색 결과가 없어요", ((TextView) box.wordSearchView.findViewById(R.id.searchNoResultTv)).getText().toString());

        // Deleting the first result leaves the word below it opening itself.
        query.setText("e");
        // After roses is gone, "e" returns engine and then sauce; once engine is deleted, sauce,
        // now first, still opens its description when tapped.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        View results = box.wordSearchView.findViewById(R.id.wordRecyclerView);
        assertTrue(texts(results).startsWith("engine"));
        longPress(results, "engine");
        confirm();
        tap(results, "sauce");
        assertEquals(View.VISIBLE, near(results, "sauce", R.id.descriptionFrame).getVisibility());
    }

    @Test
    public void theFifthMediaInTheBoxAsksForAReviewInTheStore() throws Exception {
        // User 2 starts with three media. Each save adds a new media, and the ScriptsRefreshEvent
        // makes the box reload, so the fourth media brings no prompt and the fifth does.
        openBox("2");
        saveScript("2", 1004, 1);
        RxEventBus.getInstance().post(new ScriptsRefreshEvent());
        idle();
        assertFalse(reviewAsked());

        saveScript("2", 1005, 2);
        RxEventBus.getInstance().post(new ScriptsRefreshEvent());
        idle();

        assertTrue(reviewAsked());
        Dialog review = ShadowDialog.getLatestDialog();
        review.findViewById(R.id.reviewOkay).performClick();
        assertTrue(nextScreen(main).getData().toString().startsWith("market://details"));
        assertTrue(pref().appReviewDone().get());
    }

    @Test
    public void anUnhappyReviewerIsOfferedTheChatAndIsNotAskedTwice() throws Exception {
        openBox("2");
        saveScript("2", 1004, 1);
        saveScript("2", 1005, 2);
        RxEventBus.getInstance().post(new ScriptsRefreshEvent());
        idle();

        // Declining replaces the review dialog with a follow-up one. Its OK closes it and also
        // records appReviewDone, so the refresh after that does not ask again.
        Dialog review = ShadowDialog.getLatestDialog();
        review.findViewById(R.id.dialogCancel).performClick();
        idle();
        Dialog chat = ShadowDialog.getLatestDialog();
        assertFalse(review.isShowing());
        assertEquals("앗, 아쉬운 점이 있으신가요?", ((TextView) chat.findViewById(R.id.dialogTitle)).getText().toString());
        chat.findViewById(R.id.dialogOkay).performClick();
        idle();
        assertFalse(chat.isShowing());
        assertTrue(pref().appReviewDone().get());

        RxEventBus.getInstance().post(new ScriptsRefreshEvent());
        idle();
        assertFalse(reviewAsked());
    }
}
