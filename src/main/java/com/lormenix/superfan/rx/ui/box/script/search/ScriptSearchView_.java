/*
 * Completes ScriptSearchView at runtime: it inflates the search layout into itself, assigns every
 * view field, and sets the click listeners and the text watcher that drive the search screen. The
 * constructor's init_ obtains the presenter and registers this view for view-changed notice.
 * onFinishInflate inflates once, fills the fields through onViewChanged, and only then runs the
 * parent's setup, which needs those fields. build creates the view from code, where no inflater
 * calls onFinishInflate.
 */
package com.lormenix.superfan.rx.ui.box.script.search;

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

public final class ScriptSearchView_ extends ScriptSearchView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the layout is inflated only once, even if onFinishInflate runs both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ScriptSearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For creation outside XML: calls onFinishInflate directly so the layout and fields exist
     * before the caller uses the view.
     */
    public static ScriptSearchView build(Context context, AttributeSet attrs) {
        ScriptSearchView_ instance = new ScriptSearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates and assigns the fields before super.onFinishInflate, because the parent's
            // setup uses scriptSearchRoot, scriptSearchEtv and both recycler views at once.
            inflate(getContext(), R.layout.layout_script_search, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The shared static notifier is swapped for this instance's own, so the registration below
        // lands on this view only, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.
                replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set during construction, before any attach or click can use it.
        presenter = ScriptSearchPresenter_.getInstance_(getContext());
        OnViewChangedNotifier.
                replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller's expected type is trusted, and a mismatch fails only where
        // the result is used.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null if its id is absent from the inflated layout.
        scriptSearchRoot = (FrameLayout) hasViews.internalFindViewById(R.id.scriptSearchRoot);
        searchBackBtn = (FrameLayout) hasViews.internalFindViewById(R.id.searchBackBtn);
        scriptSearchEtv = (EditText) hasViews.internalFindViewById(R.id.scriptSearchEtv);
        scriptSearchCloseIv = (ImageView) hasViews.internalFindViewById(R.id.scriptSearchCloseIv);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        textRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.textRecyclerView);
        mediaRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.mediaRecyclerView);
        noResultLayout = hasViews.internalFindViewById(R.id.noResultLayout);
        searchNoResultTv = (TextView) hasViews.internalFindViewById(R.id.searchNoResultTv);
        opaBgLayout = hasViews.internalFindViewById(R.id.opaBgLayout);
        // A listener is attached only where the view exists, so a layout without one of these ids
        // inflates without error.
        if (searchBackBtn != null) {
            searchBackBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScriptSearchView_.this.closeSearch();
                }
            });
        }
        if (scriptSearchCloseIv != null) {
            scriptSearchCloseIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScriptSearchView_.this.clearEditText();
                }
            });
        }
        if (scriptSearchRoot != null) {
            scriptSearchRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScriptSearchView_.this.blockTouch();
                }
            });
        }
        {
            // The watcher calls filterText on every change, whether typed or set in code, so
            // setText(null) in closeSearch and clearEditText also hides the suggestions.
            TextView view_scriptSearchEtv =
                    (TextView) hasViews.internalFindViewById(R.id.scriptSearchEtv);
            if (view_scriptSearchEtv != null) {
                view_scriptSearchEtv.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        ScriptSearchView_.this.filterText(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }
                });
            }
        }
    }
}
