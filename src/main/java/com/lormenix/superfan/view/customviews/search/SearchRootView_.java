/*
 * Builds SearchRootView, inflates its main search layout and connects its views. Each constructor
 * registers this instance with its own notifier. Then build, or the framework after XML inflation,
 * calls onFinishInflate, which inflates once and has onViewChanged assign the view fields and
 * attach the back, close, focus and text listeners. Only after that does
 * SearchRootView.onFinishInflate set up the adapter and keyboard action, which need
 * searchRecyclerView and searchMainEtv.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchRootView_
        extends SearchRootView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on first inflation, so any later onFinishInflate call does not add the layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchRootView_(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SearchRootView_(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public SearchRootView_(Context context, DoSearchingListener listener) {
        super(context, listener);
        init_();
    }

    /**
     * The listener variant is the only build that sets the DoSearchingListener used by the search,
     * back and delete paths.
     */
    public static SearchRootView build(Context context, DoSearchingListener listener) {
        SearchRootView_ instance = new SearchRootView_(context, listener);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_search_main, this);
            // Must come before super.onFinishInflate, whose setup dereferences the fields assigned
            // in onViewChanged.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the current static notifier, so this instance's notifier is swapped
        // in for the call and the previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Builds without a listener, so searchingListener stays null.
     */
    public static SearchRootView build(Context context, AttributeSet attrs) {
        SearchRootView_ instance = new SearchRootView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SearchRootView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SearchRootView_ instance = new SearchRootView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchMainEtv = (EditText) hasViews.internalFindViewById(R.id.searchMainEtv);
        searchUnderline = hasViews.internalFindViewById(R.id.searchUnderline);
        searchRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.searchRecyclerView);
        closeIv = (ImageView) hasViews.internalFindViewById(R.id.closeIv);
        searchBackBtn = hasViews.internalFindViewById(R.id.searchBackBtn);
        recentSearchView = (RecentSearchView) hasViews.internalFindViewById(R.id.recentSearchView);
        popularSearchView = (PopularSearchView) hasViews.internalFindViewById(R.id.popularSearchView);
        noResultRoot = hasViews.internalFindViewById(R.id.noResultRoot);
        searchNoResultTv = (TextView) hasViews.internalFindViewById(R.id.searchNoResultTv);
        // Each listener is attached only if its view exists in the inflated layout; a missing id
        // leaves that action unwired rather than failing.
        if (searchBackBtn != null) {
            searchBackBtn.setOnClickListener(new OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     SearchRootView_.this.setSearchBackBtn();
                                                 }
                                             }
            );
        }
        if (closeIv != null) {
            // Clearing the field here also re-runs filterText through the text watcher below.
            closeIv.setOnClickListener(new OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               SearchRootView_.this.cancelSearch();
                                           }
                                       }
            );
        }
        if (searchMainEtv != null) {
            // The callback's arguments are ignored; setFocusListener reads
            // searchMainEtv.hasFocus() itself.
            searchMainEtv.setOnFocusChangeListener(new OnFocusChangeListener() {
                                                       @Override
                                                       public void onFocusChange(View view, boolean hasFocus) {
                                                           SearchRootView_.this.setFocusListener();
                                                       }
                                                   }
            );
        }
        {
            // Looked up again by the searchMainEtv id, as a plain View cast to TextView.
            View view = hasViews.internalFindViewById(R.id.searchMainEtv);
            if (view != null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {
                                                             @Override
                                                             public void afterTextChanged(Editable s) {}

                                                             @Override
                                                             public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                                                             @Override
                                                             public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                 SearchRootView_.this.filterText(s);
                                                             }
                                                         }
                );
            }
        }
    }

}
