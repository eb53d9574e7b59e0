/*
 * Drives the media screen under Robolectric. Each test logs in and sometimes changes the stored
 * user id or nickname, always before starting the screen. It then opens MediaActivity_ with a
 * mediaId extra, clicks views and answers the latest dialog. Finally it checks the text of the
 * whole window, an image's resource id or the Intent of the next screen. The static helpers at the
 * end turn a video Intent, a drawable or a button inside a row into one assertion or click.
 * register creates a fresh account through the same server call the sign-up screen makes.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.common.utils.CryptoUtils;
import com.lormenix.superfan.rx.ui.comment.CommentActivity_;
import com.lormenix.superfan.view.customviews.dialog.LuckyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The media page: what it shows, likes and comments, the star and its fans, the starts of the video, the popups after a play. */
@Config(qualifiers = "w360dp-h3000dp")
public class MediaActivityTest extends ScreenTest {

    /**
     * Every test here opens the screen through this Intent. The Intents the screen sends on reuse
     * the "mediaId" key, so media(1001) leads to a comment Intent whose mediaId is 1001.
     */
    static Intent media(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), MediaActivity_.class).putExtra("mediaId", id);
    }

    /**
     * Collects text from the whole decor view rather than from one list, so headers, step cards
     * and list rows are all searched by a single contains call.
     */
    static String page(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void thePageShowsTheMediaItsLikesCommentsAndStar() {
        logIn();
        MediaActivity_ page = start(MediaActivity_.class, media(1001));
        String shown = page(page);
        // the star, description, tags, hearts per step, the step-2 sentence preview with the teacher's pick, credits
        for (String s : new String[]{"Captain Comet", "첫 발사 준비", "우주", "모험", "3", "5", "8", "STEP 2. 빈칸 퀴즈 풀기",
                "Good morning crew", "아침 인사 표현", "Check the engines one more time", "Lost in Orbit", "미나"}) {
            assertTrue(s, shown.contains(s));
        }
        assertTrue(shown.contains("좋아요"));

        // The expected string keeps the newline separators between neighbouring texts of the
        // collected page, so the count must appear as its own text right after the label.
        page.findViewById(R.id.likeBtnLayout).performClick();
        idle();
        assertTrue(page(page).contains("팬하나님 외 \n1\n"));

        page.findViewById(R.id.commentLayout).performClick();
        Intent comments = nextScreen(page);
        assertEquals(CommentActivity_.class.getName(), comments.getComponent().getClassName());
        assertEquals(1001, comments.getIntExtra("mediaId", 0));

        page.findViewById(R.id.goToStarPage).performClick();
        Intent star = nextScreen(page);
        assertEquals(StarActivity_.class.getName(), star.getComponent().getClassName());
        assertEquals(101, star.getIntExtra("starId", 0));
    }

    @Test
    public void aStepThreeSentenceShowsItsAnswerWhenTapped() {
        logIn();
        pref().edit().userId().put("3").apply(); // user 3 has done steps 1 and 2 of media 1003
        MediaActivity_ page = start(MediaActivity_.class, media(1003));
        // The frame is fetched before the tap because it is the tappable cover of the sentence.
        // The sentence must be absent until the frame is clicked and idle has run.
        View hidden = page.findViewById(R.id.stepThreeFrame);
        assertTrue(page(page).contains("STEP 3"));
        assertFalse(page(page).contains("Who ate my pizza last night"));

        hidden.performClick();
        idle();
        assertTrue(page(page).contains("Who ate my pizza last night"));
    }

    @Test
    public void leavingAndBecomingAFanOfTheStar() {
        logIn();
        MediaActivity_ page = start(MediaActivity_.class, media(1001));
        // drawable() compares resource ids, so the fan state is read from which star image the
        // button was built from: on while the user is a fan.
        assertEquals(R.drawable.starlist_star_on, drawable(page, R.id.fanBtn));
        assertFalse(page(page).contains("코멧 선장"));

        page.findViewById(R.id.fanBtn).performClick();
        // Leaving asks for confirmation first. Only dialogOkay followed by idle turns the button
        // off.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOkay).performClick();
        idle();
        assertEquals(R.drawable.starlist_star_off, drawable(page, R.id.fanBtn));
        // not a fan any more: the star's card is offered below the recommended videos
        assertTrue(page(page).contains("코멧 선장"));

        // Once the star card is offered, the page holds two fanBtn views. clickIn climbs from the
        // card's starNickname to click the card's own button, while drawable() still reads the
        // fanBtn that findViewById finds first.
        clickIn(page, R.id.starNickname, R.id.fanBtn);
        idle();
        assertEquals(R.drawable.starlist_star_on, drawable(page, R.id.fanBtn));
        assertFalse(page(page).contains("코멧 선장"));
    }

    @Test
    public void aPlayedMediaStartsEachStepButTheFullWatchNeedsAPurchaseBeforeStepThree() {
        logIn();
        MediaActivity_ page = start(MediaActivity_.class, media(1001));
        page.findViewById(R.id.thumbnail).performClick();
        // In this file each expected mode is paired with a priority five higher: mode 1 with 6, 2
        // with 7 and 5 with 10.
        assertVideo(nextScreen(page), 1001, 2, 7); // the next step: the blank quiz
        page.findViewById(R.id.stepOneIv).performClick();
        assertVideo(nextScreen(page), 1001, 1, 6);

        // For this user the bonus step is not yet open, so confirming its dialog leads to the
        // store screen instead of a video.
        page.findViewById(R.id.stepBonusTwoIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOkay).performClick();
        assertEquals(WebViewPGActivity_.class.getName(), nextScreen(page).getComponent().getClassName());

        pref().edit().userId().put("3").apply(); // user 3 is at step 3 of media 1003
        // The variable now points at the new 1003 screen, so the clicks and nextScreen reads that
        // follow refer to it.
        page = start(MediaActivity_.class, media(1003));
        page.findViewById(R.id.stepBonusTwoIv).performClick();
        assertVideo(nextScreen(page), 1003, 5, 10);
    }

    @Test
    public void aLockedMediaOpensWithTheDaysKeyAndAfterThatTheStore() {
        logIn();
        MediaActivity_ page = start(MediaActivity_.class, media(1002));
        page.findViewById(R.id.thumbnail).performClick();
        // Confirming the unlock dialog starts step 1 of the locked media.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOkay).performClick();
        Intent video = nextScreen(page);
        assertVideo(video, 1002, 1, 6);
        start(VideoActivity_.class, video); // loading the video spends the key

        // With the key spent, the next locked media goes from its thumbnail straight to the store,
        // with no dialog.
        page = start(MediaActivity_.class, media(1004));
        page.findViewById(R.id.thumbnail).performClick();
        assertEquals(WebViewPGActivity_.class.getName(), nextScreen(page).getComponent().getClassName());
    }

    @Test
    public void afterTheFirstPlayOfAMediaItsRecommendationsPopUp() {
        logIn();
        pref().edit().userId().put("5").apply(); // user 5 is no fan of Captain Comet and never played media 1005
        // Keeping the controller lets the test pause and resume this same instance. That
        // pause/resume pair stands for coming back from the video, and it is what brings up the
        // popup.
        ActivityController<MediaActivity_> screen = Robolectric.buildActivity(MediaActivity_.class, media(1005)).setup();
        MediaActivity_ page = screen.get();
        idle();
        page.findViewById(R.id.thumbnail).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOkay).performClick();
        start(VideoActivity_.class, nextScreen(page));
        screen.pause().resume();
        idle();

        // The popup is a DialogFragment found by its tag, so its pages are read through the
        // fragment's own view rather than the activity window.
        DialogFragment popup = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("recommend_dialog_fragment");
        ViewPager pages = popup.getView().findViewById(R.id.recommendViePager);
        assertEquals(3, pages.getAdapter().getCount()); // the star, the real class banner, media 1001
        // The pager opens on index 1 of the three pages, not on the first.
        assertEquals(1, pages.getCurrentItem());
        String shown = texts(popup.getView());
        assertTrue(shown, shown.contains("이번 주 추천 영상"));
        assertTrue(shown, shown.contains("코멧 선장"));

        pages.setCurrentItem(2);
        idle();
        assertTrue(texts(popup.getView()).contains("Launch Day"));

        // Fanning from the star card in the popup must also update the page behind it, which is
        // read through the page's fanBtn.
        pages.setCurrentItem(0);
        idle();
        popup.getView().findViewById(R.id.fanBtn).performClick();
        idle();
        assertEquals(R.drawable.starlist_star_on, drawable(page, R.id.fanBtn));
    }

    @Test
    public void aLuckyPlayShowsTheLuckyStarPopupOnTheMediaPage() {
        logIn();
        pref().edit().nickname().put("팬하나").apply();
        // ShadowMediaPlayer needs media info for every source it is given. This provider answers
        // every source with an 800 ms clip and no preparation delay, so the result screen's sound
        // can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0)); // the result's sound
        MediaActivity_ page = start(MediaActivity_.class, media(1001));
        Intent result = new Intent(RuntimeEnvironment.getApplication(), PlayResultActivity_.class).putExtra("mediaId", 1001);
        // Each start copies the shared base Intent, so the two priority extras never end up on the
        // same object.
        start(PlayResultActivity_.class, new Intent(result).putExtra("priority", 7));
        // After the priority 7 result, the latest dialog must not be the lucky one.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LuckyDialog);

        start(PlayResultActivity_.class, new Intent(result).putExtra("priority", 8)); // every third play is lucky
        Dialog lucky = ShadowDialog.getLatestDialog();
        assertTrue(lucky instanceof LuckyDialog);
        // The lucky popup's text is built from the star's name and the nickname stored above.
        assertTrue(texts(lucky.getWindow().getDecorView()).contains("Captain Comet의 팬 팬하나님께 행운이 찾아왔어요!"));
        lucky.findViewById(R.id.goToStoreBtn).performClick();
        assertEquals(WebViewPGActivity_.class.getName(), nextScreen(page).getComponent().getClassName());
    }

    @Test
    public void onANewUsersFirstDayEveryModeStartsFree() throws Exception {
        logIn();
        // The id of a freshly registered account replaces the stored one, giving a user on their
        // first day.
        pref().edit().userId().put(register("{\"clientId\":\"k-77\",\"loginType\":\"KAKAOTALK\",\"nickname\":\"새싹\"}")).apply();
        MediaActivity_ page = start(MediaActivity_.class, media(1002));
        page.findViewById(R.id.thumbnail).performClick();
        // These dialogs use okayBtn rather than dialogOkay. Confirming opens step 1 (mode 1,
        // priority 6) and later the bonus (mode 5, priority 10), with neither a key nor the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.okayBtn).performClick();
        assertVideo(nextScreen(page), 1002, 1, 6);
        page.findViewById(R.id.stepBonusTwoIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okayBtn).performClick();
        assertVideo(nextScreen(page), 1002, 5, 10);
    }

    /** Signs a user up on the server (as the sign-up screen does) and gives the new id. */
    static String register(String account) throws Exception {
        // The account JSON is encrypted with CryptoUtils and the result is serialised by Gson as
        // the request body. The answer's result object carries the new id, which is returned as a
        // string to go into pref().userId().
        JsonObject answer = callServer("POST", "v3/user/register", null, new Gson().toJson(CryptoUtils.encrypt(account)));
        return answer.getAsJsonObject("result").get("id").getAsString();
    }

    /**
     * A missing extra reads as 0, which fails against the non-zero mediaId, mode and priority the
     * tests pass in.
     */
    static void assertVideo(Intent video, int mediaId, int mode, int priority) {
        assertEquals(VideoActivity_.class.getName(), video.getComponent().getClassName());
        assertEquals(mediaId, video.getIntExtra("mediaId", 0));
        assertEquals(mode, video.getIntExtra("mode", 0));
        assertEquals(priority, video.getIntExtra("priority", 0));
    }

    static int drawable(Activity a, int id) {
        // Robolectric's shadow remembers the resource id a drawable was created from, so the tests
        // compare that id with R.drawable constants instead of comparing images.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks the view with id inside the row that holds the view with rowChild. */
    static void clickIn(Activity a, int rowChild, int id) {
        // Walks up one parent at a time from rowChild until an ancestor holds a view with id. The
        // click then lands on the button nearest that view rather than the first match in the
        // activity.
        View v = a.findViewById(rowChild);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        v.findViewById(id).performClick();
    }
}
