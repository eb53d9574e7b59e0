/*
 * Wires the search fragment's dependencies and views into the lifecycle. onCreate registers for
 * view-change callbacks and fills in preferences, app and presenter, and onCreateView inflates the
 * layout. onViewCreated fires onViewChanged, which binds the RecyclerView and ProgressBar and then
 * calls init(). onDestroyView drops every view reference after the parent has detached the
 * presenter.
 */
package com.lormenix.superfan.rx.ui.rx_search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RxSearchFragment_ extends RxSearchFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that its registration call lands on this
        // fragment's notifier, and it is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no content view exists, such as before onCreateView or after
        // onDestroyView.
        return ((null == contentView_) ? null : contentView_.<T> findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (null == contentView_) {
            // Used only when the parent supplied no view; inflated without attaching, since the
            // fragment manager adds it.
            contentView_ = inflater.inflate(R.layout.fragment_search_rx, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        progressBar = null;
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this.getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        searchPresenter = RxSearchPresenter_.getInstance_(this.getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
        // Views are bound before init() because it uses the RecyclerView right away.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, RxSearchFragment> {

        @Override
        public RxSearchFragment build() {
            // Arguments collected by the builder are set on the new fragment before it is
            // returned.
            RxSearchFragment_ fragment_ = new RxSearchFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
