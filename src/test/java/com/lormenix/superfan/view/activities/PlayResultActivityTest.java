/*
 * Opens PlayResultActivity_ for a media and the priority of the finished step. It then follows
 * where confirm leads: the level-up, rank and lucky dialogs in turn, the dialog offering the next
 * step, and the video Intent that dialog starts. Server state is read afterwards (hearts) or
 * changed beforehand (a removed sentence). Every test first installs a media-player provider,
 * because the result screen plays a sound.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.view.customviews.dialog.LuckyDialog;
import com.lormenix.superfan.view.customviews.dialog.RankDiffDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The result of a finished step, the dialogs that follow it and the way on. */
@Config(qualifiers = "w360dp-h2000dp")
public class PlayResultActivityTest extends ScreenTest {

    @Before
    public void sounds() {
        // the result's sound effect plays as any raw sound would
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
    }

    /**
     * Priority is the step just finished; result(1001, 7) leads on to priority 8.
     */
    static Intent result(int mediaId, int priority) {
        return new Intent(RuntimeEnvironment.getApplication(), PlayResultActivity_.class)
                .putExtra("mediaId", mediaId).putExtra("priority", priority);
    }

    /**
     * A dialog has its own window, so its text is read from that window's decor view, not the
     * activity's.
     */
    static String shown(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    @Test
    public void theResultShowsTheHeartsAndSentencesAndLeadsToTheNextStep() {
        logIn();
        PlayResultActivity_ screen = start(PlayResultActivity_.class, result(1001, 7));
        String page = texts(screen.findViewById(R.id.reviewList));
        for (String s : new String[]{"STEP 2 완료!", "Captain Comet의", "하트 5개 획득", "| 맞힌 대사 2개", "Good morning crew are we ready", "We launch in ten minutes"}) {
            assertTrue(s + " in " + page, page.contains(s));
        }
        // Once the result is shown, the server's record of user 1 must hold 125 hearts.
        assertEquals(125, server.userState(1).get("heartCount").getAsInt());

        screen.findViewById(R.id.confirm).performClick(); // no level-up, no rank change: the next step
        idle();
        Dialog next = ShadowDialog.getLatestDialog();
        assertTrue(shown(next), shown(next).contains("다음 단계로 가기 전에 복습해 볼까요?"));
        next.findViewById(R.id.playNext).performClick();
        Intent video = nextScreen(screen);
        assertEquals(VideoActivity_.class.getName(), video.getComponent().getClassName());
        // After priority 7, the next dialog's playNext starts mode 3 at priority 8.
        assertEquals(3, video.getIntExtra("mode", 0));
        assertEquals(8, video.getIntExtra("priority", 0));
    }

    @Test
    public void aLevelUpARankChangeAndALuckyLevelUpComeOneAfterTheOther() {
        logIn();
        // This first result must run before the priority 8 one so that the second counts as the
        // lucky play, even though its screen is never used.
        start(PlayResultActivity_.class, result(1001, 7));
        PlayResultActivity_ screen = start(PlayResultActivity_.class, result(1001, 8)); // the user's third play is lucky
        screen.findViewById(R.id.confirm).performClick();
        idle();
        // Each dialog's button is clicked and the looper idled before the next latest dialog is
        // fetched. That fixes the order: level-up, rank, lucky, then the next step.
        Dialog levelUp = ShadowDialog.getLatestDialog();
        assertTrue(shown(levelUp), shown(levelUp).contains("3"));
        levelUp.findViewById(R.id.okay).performClick();
        idle();
        Dialog rank = ShadowDialog.getLatestDialog();
        assertTrue(rank instanceof RankDiffDialog);
        assertTrue(shown(rank), shown(rank).contains("+1"));
        rank.findViewById(R.id.okayTv).performClick();
        idle();
        Dialog lucky = ShadowDialog.getLatestDialog();
        assertTrue(lucky instanceof LuckyDialog);
        lucky.findViewById(R.id.close).performClick();
        idle();
        Dialog next = ShadowDialog.getLatestDialog();
        assertTrue(shown(next), shown(next).contains("복습을 마쳤어요!"));
        next.findViewById(R.id.playNext).performClick(); // all steps done: the full watch
        assertEquals(5, nextScreen(screen).getIntExtra("mode", 0));
    }

    @Test
    public void withoutKeptSentencesTheQuizIsNotOfferedButTheWatchAgain() throws Exception {
        logIn();
        // the user removed the teacher's only pick of media 1003
        callServer("POST", "media/question/1003/deleteUserScript/2", "1", null);

        PlayResultActivity_ screen = start(PlayResultActivity_.class, result(1003, 6));
        // With the pick removed, the result reports zero kept sentences.
        assertTrue(texts(screen.findViewById(R.id.reviewList)).contains("| 0개 대사 저장"));
        screen.findViewById(R.id.confirm).performClick();
        idle();
        // playNext offers the quiz, but with nothing kept a second dialog appears instead. Its
        // okay starts step 1 again at the same priority 6.
        ShadowDialog.getLatestDialog().findViewById(R.id.playNext).performClick();
        Dialog noScript = ShadowDialog.getLatestDialog();
        noScript.findViewById(R.id.dialogOkay).performClick();
        Intent video = nextScreen(screen);
        assertEquals(1, video.getIntExtra("mode", 0));
        assertEquals(6, video.getIntExtra("priority", 0));
    }

    @Test
    public void theResultsReportButtonOpensTheReportForThisStep() {
        logIn();
        PlayResultActivity_ screen = start(PlayResultActivity_.class, result(1001, 7));
        // The report Intent carries both the media and the step's priority, 1001 and 7 here.
        screen.findViewById(R.id.alertMediaImg).performClick();
        Intent report = nextScreen(screen);
        assertEquals(AlertMediaActivity_.class.getName(), report.getComponent().getClassName());
        assertEquals(1001, report.getIntExtra("mediaId", 0));
        assertEquals(7, report.getIntExtra("priority", 0));
    }
}
