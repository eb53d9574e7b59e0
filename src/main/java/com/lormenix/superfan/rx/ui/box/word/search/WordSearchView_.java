/*
 * Inflates layout_word_box_search into WordSearchView and fills its view fields. It connects the
 * back button to closeSearch, the clear icon to clearEditText, root clicks to blockTouch and each
 * text change to filterText. All of this happens before the parent's onFinishInflate sets up the
 * adapters and keyboard handling, which need those fields.
 */
package com.lormenix.superfan.rx.ui.box.word.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WordSearchView_
        extends WordSearchView
        implements HasViews, OnViewChangedListener
{
    /**
     * Ensures inflation and binding happen only once, even when onFinishInflate is reached again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WordSearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Used when creating the view in code, where the framework does not call onFinishInflate
     * itself.
     */
    public static WordSearchView build(Context context, AttributeSet attrs) {
        WordSearchView_ instance = new WordSearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is inflated and the fields bound before super.onFinishInflate, which
            // dereferences scriptSearchRoot, the edit text and both recycler views.
            inflate(getContext(), R.layout.layout_word_box_search, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Temporarily installs this instance's notifier so the registration lands on it, then restores
     * the previously current notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field the parent uses is looked up by id in the inflated tree, and a missing id
        // leaves that field null.
        scriptSearchRoot = ((FrameLayout) hasViews.internalFindViewById(R.id.scriptSearchRoot));
        searchBackBtn = ((FrameLayout) hasViews.internalFindViewById(R.id.searchBackBtn));
        scriptSearchEtv = ((EditText) hasViews.internalFindViewById(R.id.scriptSearchEtv));
        scriptSearchCloseIv = ((ImageView) hasViews.internalFindViewById(R.id.scriptSearchCloseIv));
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        hintRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.hintRecyclerView));
        wordRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.wordRecyclerView));
        noResultLayout = hasViews.internalFindViewById(R.id.noResultLayout);
        searchNoResultTv = ((TextView) hasViews.internalFindViewById(R.id.searchNoResultTv));
        opaBgLayout = hasViews.internalFindViewById(R.id.opaBgLayout);
        {
            // Each listener is attached only if its id exists in the layout.
            View view = hasViews.internalFindViewById(R.id.searchBackBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        WordSearchView_.this.closeSearch();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.scriptSearchCloseIv);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        WordSearchView_.this.clearEditText();
                    }
                });
            }
        }
        {
            // A click listener on the root makes it clickable, so taps on empty areas are consumed
            // there.
            View view = hasViews.internalFindViewById(R.id.scriptSearchRoot);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        WordSearchView_.this.blockTouch();
                    }
                });
            }
        }
        {
            // Text changes are routed to filterText through a watcher on the search field.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.scriptSearchEtv));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // This runs on every keystroke and also on programmatic setText calls from
                        // closeSearch, clearEditText and searchScript.
                        WordSearchView_.this.filterText(((CharSequence) s));
                    }
                });
            }
        }
    }

}
