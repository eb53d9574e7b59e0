/*
 * Wraps a star-collection recycler view. The constructor runs init_, which makes this view's own
 * OnViewChangedNotifier current, registers the view as its listener, fills adapter from
 * NewMyStarAdapter_.getInstance_ and then restores the previous notifier. onFinishInflate inflates
 * view_collection_star_recycler into this view a single time and notifies, which makes
 * onViewChanged look up the recyclerView child. build gives views created in code the same path by
 * calling onFinishInflate itself, since the framework only calls it after XML inflation.
 */
package com.lormenix.superfan.rx.ui.collectionmedia;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.view.adapters.newmystar.NewMyStarAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaCollectionStarRecyclerView_
        extends MediaCollectionStarRecyclerView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate runs from both build and the framework;
     * the second call skips straight to super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MediaCollectionStarRecyclerView_(
            Context context
    ) {
        // 생성자 호출
        super(context);
        init_();
    }

    public static MediaCollectionStarRecyclerView build(Context context) {
        // 생성자 호출
        MediaCollectionStarRecyclerView_ instance = new MediaCollectionStarRecyclerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    // 생명주기 함수:뷰가 XML파일을 분석해서 모든 하위 뷰가 화면에 등록되었을때 호출
    @Override
    public void onFinishInflate() {
        // 반복제어
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // xml 레이아웃 파일 전개
            inflate(getContext(), R.layout.view_collection_star_recycler, this);
            // 이벤트 핸들러에 변경을 통보
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including repeats where inflation was skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Registration must happen while this view's notifier is current, so the listener lands in
        // onViewChangedNotifier_ and not in whatever notifier an enclosing component installed;
        // the old one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = NewMyStarAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.recyclerView);
    }
}
