/*
 * Shows the user's my-page summary, a month calendar and the learning record of a selected day,
 * and acts as the MyPageMvpView for MyPagePresenter. Attaching to a window attaches the presenter
 * and loads the summary. showMyPage then fills the calendar through CalendarHelper and requests
 * today's learning, while tapping a date or pressing a month button rebuilds the calendar for the
 * month shown. The fields year and month track the displayed month, and currentYear and
 * currentMonth hold today's month; together they decide whether the previous and next buttons are
 * enabled, with 2017.1 as the earliest month. The view fields and the presenter must be set before
 * onFinishInflate runs.
 */
package com.lormenix.superfan.rx.ui.fandung;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.data.model.mypage.CalendarHelper;
import com.lormenix.superfan.rx.data.model.mypage.MyDates;
import com.lormenix.superfan.rx.data.model.mypage.MyPage;
import com.lormenix.superfan.rx.ui.likemedia.LikeMediaActivity_;
import com.lormenix.superfan.view.customviews.dialog.HeartExplainDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

public class MyPageView extends ScrollView implements MyPageMvpView, CalendarInterface {
    /**
     * Pattern for the first month label only, which is zero-padded, so March 2017 shows as
     * 2017.03. Later labels are built by concatenation and are not padded, giving 2017.3.
     */
    private static final String dateTemplate = "yyyy.MM";
    TextView myLevelTv, selectedDateTv, dayLevelTv, dayHeartTv, myHeartCountTv, dayRankTv, dayStudyCountTv, selectedMonthTv, serialDayTv;
    RecyclerView calendarRecyclerView, mediaRecyclerView;
    ImageView questionImg, myPageLevelUpIv;
    View prevMonthBtn, nextMonthBtn, progressBar;
    MyPagePresenter presenter;
    private int currentMonth, currentYear, year, month;
    private CalendarAdapter calendarAdapter;
    private MyPageMediaAdapter mediaAdapter;
    private CalendarHelper helper;
    /**
     * Per-day records from the last showMyPage call that had a non-empty list. It starts empty, so
     * getMyLearningInfo finds no match before then.
     */
    private List<MyDates> totalDates = new ArrayList<>();

    public MyPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar.MONTH counts from zero, so 1 is added and the stored months run from 1 to 12.
        month = calendar.get(Calendar.MONTH) + 1;
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        currentYear = calendar.get(Calendar.YEAR);

        String date = DateFormat.format(dateTemplate, calendar.getTime()).toString();
        selectedMonthTv.setText(date);

        helper = new CalendarHelper();
        helper.makeCalendar(month, year);
        calendarAdapter = new CalendarAdapter(this);
        calendarRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        calendarRecyclerView.setAdapter(calendarAdapter);
        // The first month shown is the current one, so there is no later month to move to.
        nextMonthBtn.setEnabled(false);

        mediaAdapter = new MyPageMediaAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mediaRecyclerView.setLayoutManager(layoutManager);
        mediaRecyclerView.setAdapter(mediaAdapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isInEditMode is true in the layout editor preview, where the presenter is neither
        // attached nor called.
        if (!isInEditMode()) {
            presenter.attachView(this);
            presenter.loadMyPage();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes requests that are still running, so their results no longer reach this view.
        presenter.detachView();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(GONE);
    }

    @Override
    public void networkError(String message) {
        // A null or empty message shows no toast.
        if (message != null && !message.isEmpty()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showMyPage(MyPage myPage) {
        myLevelTv.setText(myPage.getLevel());
        myHeartCountTv.setText(myPage.getHeartCount());
        serialDayTv.setText(myPage.getCumulative());
        // A null or empty date list leaves totalDates and the helper's dates unchanged.
        if (CollectionUtils.isNotEmpty(myPage.getMyDates())) {
            totalDates = myPage.getMyDates();
            helper.setTotalDates(totalDates);
        }
        calendarAdapter.setData(helper.getMyDates());

        selectedDateTv.setText(helper.getToday().getTodayDate());
        // Today's learning is requested after every summary load, so today's details appear
        // without a tap.
        getMyLearningInfo(helper.getToday());
    }

    @Override
    public void showLearningMedia(List<MediaModel> medias, int rank) {
        dayRankTv.setText(String.valueOf(rank));

        mediaAdapter.setData(medias);
        dayStudyCountTv.setText(getContext().getString(R.string.study_count02, medias.size()));
        dayStudyCountTv.setVisibility(VISIBLE);
    }

    @Override
    public void showEmptyMedia(int rank) {
        dayRankTv.setText(String.valueOf(rank));
        dayStudyCountTv.setVisibility(GONE);
        mediaAdapter.clearData();
    }

    /**
     * Steps back one month, wrapping month 0 to month 12 of the previous year, so 2018.1 becomes
     * 2017.12. The previous button is disabled on reaching 2017.1, and the calendar is rebuilt
     * only while the year is 2017 or later.
     */
    void setPrevMonthBtn() {
        month--;
        if (year == 2017 && month == 1) prevMonthBtn.setEnabled(false);
        if (month < 1) {
            month = 12;
            year = year - 1;
        }
        if (year >= 2017) {
            nextMonthBtn.setEnabled(true);
            helper.makeCalendar(month, year);
            calendarAdapter.setData(helper.getMyDates());
            selectedMonthTv.setText(year + "." + month);
        }
    }

    void setNextMonthBtn() {
        prevMonthBtn.setEnabled(true);
        month++;
        if (month > 12) {
            month = 1;
            year = year + 1;
        }

        // Next is disabled once both the month and the year reach today's values. For example, if
        // today is in month 5, stepping from 4 to 5 in the current year disables it.
        if (month >= currentMonth && year >= currentYear) {
            nextMonthBtn.setEnabled(false);
        } else {
            nextMonthBtn.setEnabled(true);
        }

        helper.makeCalendar(month, year);
        calendarAdapter.setData(helper.getMyDates());
        selectedMonthTv.setText(year + "." + month);
    }

    void showHeartExplain() {
        HeartExplainDialog.show(getContext());
    }


    @Override
    public void selectDate(MyDates date, int position) {
        setSelectedDate(date);
        calendarAdapter.setSelected(position);
    }

    private void setSelectedDate(MyDates item) {
        // Year and month arrive as strings and are parsed here; a non-numeric value throws
        // NumberFormatException.
        int _year = Integer.parseInt(item.getYear());
        int _month = Integer.parseInt(item.getMonth());

        // A tapped date outside the shown month switches the calendar to that month and recomputes
        // both buttons from the same limits the step methods use.
        if (year != _year || month != _month) {
            year = _year;
            month = _month;
            helper.makeCalendar(month, year);
            selectedMonthTv.setText(year + "." + month);
            calendarAdapter.setData(helper.getMyDates());
            // Previous stays enabled only after 2017.1: 2017.2 enables it and 2017.1 disables it.
            prevMonthBtn.setEnabled(year > 2017 || (year == 2017 && month > 1));
            nextMonthBtn.setEnabled(year < currentYear || (year == currentYear && month < currentMonth));
        }

        selectedDateTv.setText(item.getTodayDate());
        getMyLearningInfo(item);
    }

    /**
     * Sends the learning request and then, without waiting for the response, fills the level,
     * heart and level-up fields from totalDates.
     */
    private void getMyLearningInfo(MyDates date) {
        String mYear = date.getYear();
        String mHour = date.getMonth();
        String mDay = date.getDay();

        // Level, hearts and the level-up mark come from totalDates, matched on the year, month and
        // day strings. If nothing matches, those fields are cleared.
        presenter.loadMyLearning(mYear, mHour, mDay);
        dayLevelTv.setText("");
        dayHeartTv.setText("");
        myPageLevelUpIv.setVisibility(GONE);
        // Every entry is checked, so if several entries share the date, the last one decides the
        // fields.
        for (int i = 0; i < totalDates.size(); i++) {
            MyDates myDate = totalDates.get(i);

            if (myDate.getYear().equals(date.getYear()) && myDate.getMonth().equals(date.getMonth()) && myDate.getDay().equals(date.getDay())) {
                dayLevelTv.setText(myDate.getLevel());
                dayHeartTv.setText(myDate.getHeartPerDate());
                dayLevelTv.setText(myDate.getLevel());
                if (myDate.isLevelUp()) {
                    myPageLevelUpIv.setVisibility(VISIBLE);
                } else {
                    myPageLevelUpIv.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Opens LikeMediaActivity_ with forLikeMedia set to true; setMyCommentBtnTv opens the same
     * screen with false.
     */
    void setLikeMediaBtnTv() {
        LikeMediaActivity_.intent(getContext()).forLikeMedia(true).start();
    }

    void setMyCommentBtnTv() {
        LikeMediaActivity_.intent(getContext()).forLikeMedia(false).start();
    }
}
