/*
 * Opens the community tab as seed user 2 and checks my page. It covers level, total hearts,
 * streak, the month calendar's played days, a chosen day's hearts, rank and media, the heart
 * dialog, the links to liked media and my comments, and month navigation. The seed's hearts, 6 + 9
 * + 1, make the total of 16. Playing today and yesterday makes a streak of 2. The calendar shows
 * the current month, so the expected number of played days depends on today's date.
 */
package com.lormenix.superfan.rx.ui.fandung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.rx.ui.box.BoxFragmentTest;
import com.lormenix.superfan.rx.ui.likemedia.LikeMediaActivity_;
import com.lormenix.superfan.view.activities.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Job 11: my page in the community tab, for seed user 2, who played today (6 hearts), yesterday
 * (9 hearts) and five days ago (1 heart).
 */
public class MyPageViewTest extends ScreenTest {

    private MainActivity_ main;
    private MyPageView page;

    @Before
    public void openMyPage() {
        BoxFragmentTest.answersOnMainLooper();
        pref().edit().userId().put("2").login().put(true).apply();
        main = start(MainActivity_.class);
        ((View) main.findViewById(R.id.communityTabIv).getParent()).performClick();
        idle();
        page = main.findViewById(R.id.myPageView);
    }

    /** The calendar's day cells marked as played, by their day of the month. */
    private List<String> playedDays() {
        List<String> days = new ArrayList<>();
        ViewGroup grid = page.calendarRecyclerView;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Cells without the mark view are skipped by the null check, and the rest count only
            // when the mark is visible.
            View mark = grid.getChildAt(i).findViewById(R.id.greenCircleIv);
            if (mark != null && mark.getVisibility() == View.VISIBLE) days.add(((TextView) grid.getChildAt(i).findViewById(R.id.dayTextTv)).getText().toString());
        }
        return days;
    }

    private void tapDay(int day) {
        ViewGroup grid = page.calendarRecyclerView;
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.dayTextTv);
            // Clicks every cell whose text equals the day, then idles once, so that day's data
            // loads.
            if (text != null && text.getText().toString().equals(String.valueOf(day))) grid.getChildAt(i).findViewById(R.id.root).performClick();
        }
        idle();
    }

    @Test
    public void myPageShowsLevelHeartsStreakAndTheStudyOfADay() {
        assertEquals("1", page.myLevelTv.getText().toString());
        assertEquals("16", page.myHeartCountTv.getText().toString());
        assertEquals("2", page.serialDayTv.getText().toString());

        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_MONTH);
        List<String> played = playedDays();
        assertTrue(played.toString(), played.contains(String.valueOf(today)));
        // Yesterday and five days ago fall in this month only when today is past the 1st and past
        // the 5th; on the 3rd the count is 1 + 1 + 0 = 2.
        assertEquals(played.toString(), 1 + (today > 1 ? 1 : 0) + (today > 5 ? 1 : 0), played.size());
        // The selected date starts at today, written year.MM.dd with zero padding.
        assertTrue(page.selectedDateTv.getText().toString().startsWith(String.format("%d.%02d.%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, today)));
        assertEquals("6", page.dayHeartTv.getText().toString());
        assertEquals("1", page.dayRankTv.getText().toString());
        assertEquals("학습한 영상 1개", page.dayStudyCountTv.getText().toString());
        assertTrue(texts(page.mediaRecyclerView).contains("Launch Day"));

        // On the 1st, yesterday lies in the previous month, so this step is skipped.
        if (today > 1) {
            tapDay(today - 1);
            assertEquals("9", page.dayHeartTv.getText().toString());
            assertTrue(texts(page.mediaRecyclerView).contains("The Flower Shop"));
            assertFalse(texts(page.mediaRecyclerView).contains("Launch Day"));
        }
    }

    @Test
    public void theHeartExplanationAndTheLinksToLikedMediaAndMyComments() {
        page.findViewById(R.id.heartExplainLayout).performClick();
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        assertTrue(texts(explain.getWindow().getDecorView()).contains("하트란?"));
        explain.findViewById(R.id.okay).performClick();
        assertFalse(explain.isShowing());

        page.findViewById(R.id.likeMediaBtnTv).performClick();
        Intent liked = nextScreen(main);
        assertEquals(LikeMediaActivity_.class.getName(), liked.getComponent().getClassName());
        assertTrue(liked.getBooleanExtra("forLikeMedia", false));
        page.findViewById(R.id.myCommentBtnTv).performClick();
        // The comments link starts a screen with forLikeMedia false; the default of true makes a
        // missing extra fail.
        assertFalse(nextScreen(main).getBooleanExtra("forLikeMedia", true));
    }

    @Test
    public void theCalendarGoesBackAMonthAndNotPastThisOne() {
        // On the current month, next is disabled.
        assertFalse(page.nextMonthBtn.isEnabled());
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);

        page.prevMonthBtn.performClick();
        idle();

        // Calendar.add rolls the year back in January, and MONTH counts from zero, hence the +1;
        // in January the label reads the previous year followed by 12.
        assertEquals(last.get(Calendar.YEAR) + "." + (last.get(Calendar.MONTH) + 1), page.selectedMonthTv.getText().toString());
        assertTrue(page.nextMonthBtn.isEnabled());
        page.nextMonthBtn.performClick();
        idle();
        assertFalse(page.nextMonthBtn.isEnabled());
    }
}
