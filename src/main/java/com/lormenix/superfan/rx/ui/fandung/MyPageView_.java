/*
 * Inflates R.layout.view_my_page into a MyPageView, binds its view fields and click handlers
 * through the AndroidAnnotations view-change notifier, and creates its presenter. The constructor
 * registers this instance as a listener on its own notifier and builds the presenter.
 * onFinishInflate then inflates the layout once, triggers onViewChanged to bind the fields, and
 * only afterwards runs MyPageView.onFinishInflate, which depends on those fields. build creates an
 * instance in code and runs the same inflation path itself.
 */
package com.lormenix.superfan.rx.ui.fandung;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyPageView_
    extends MyPageView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keeps the layout from being inflated twice if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    public MyPageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MyPageView build(Context context, AttributeSet attrs) {
        MyPageView_ instance = new MyPageView_(context, attrs);
        // A view created in code is not inflated by the framework, so onFinishInflate is called
        // here to load the layout and bind the fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_my_page, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after binding, so the base method finds the views it sets up.
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current. This instance's notifier is
        // therefore made current for the call and the previous one is restored afterwards, leaving
        // any outer registration in progress intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is created during construction, before onAttachedToWindow uses it.
        presenter = MyPagePresenter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called through the notifier after inflation. Each field is looked up by id and is null
        // if the layout lacks that id.
        myLevelTv = ((TextView) hasViews.internalFindViewById(R.id.myLevelTv));
        questionImg = ((ImageView) hasViews.internalFindViewById(R.id.questionImg));
        myHeartCountTv = ((TextView) hasViews.internalFindViewById(R.id.myHeartCountTv));
        serialDayTv = ((TextView) hasViews.internalFindViewById(R.id.serialDayTv));
        prevMonthBtn = hasViews.internalFindViewById(R.id.prevMonthBtn);
        nextMonthBtn = hasViews.internalFindViewById(R.id.nextMonthBtn);
        selectedMonthTv = ((TextView) hasViews.internalFindViewById(R.id.selectedMonthTv));
        calendarRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.calendarRecyclerView));
        selectedDateTv = ((TextView) hasViews.internalFindViewById(R.id.selectedDateTv));
        myPageLevelUpIv = ((ImageView) hasViews.internalFindViewById(R.id.myPageLevelUpIv));
        dayLevelTv = ((TextView) hasViews.internalFindViewById(R.id.dayLevelTv));
        dayHeartTv = ((TextView) hasViews.internalFindViewById(R.id.dayHeartTv));
        dayRankTv = ((TextView) hasViews.internalFindViewById(R.id.dayRankTv));
        dayStudyCountTv = ((TextView) hasViews.internalFindViewById(R.id.dayStudyCountTv));
        mediaRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mediaRecyclerView));
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        View selectValue = hasViews.internalFindViewById(R.id.heartExplainLayout);
        View likeMediaBtnTv = hasViews.internalFindViewById(R.id.likeMediaBtnTv);
        View myCommentBtnTv = hasViews.internalFindViewById(R.id.myCommentBtnTv);
        // Listeners are attached only to views that exist, so a missing id leaves that action
        // unbound instead of failing.
        if (prevMonthBtn != null) {
            prevMonthBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyPageView_.this.setPrevMonthBtn();
                }
            });
        }
        if (nextMonthBtn != null) {
            nextMonthBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyPageView_.this.setNextMonthBtn();
                }
            });
        }
        // Clicking the heart explanation area opens HeartExplainDialog through showHeartExplain.
        if (selectValue != null) {
            selectValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyPageView_.this.showHeartExplain();
                }
            });
        }
        if (likeMediaBtnTv != null) {
            likeMediaBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyPageView_.this.setLikeMediaBtnTv();
                }
            });
        }
        if (myCommentBtnTv != null) {
            myCommentBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyPageView_.this.setMyCommentBtnTv();
                }
            });
        }
    }

}
