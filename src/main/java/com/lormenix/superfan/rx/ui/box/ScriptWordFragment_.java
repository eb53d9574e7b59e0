/*
 * Wires ScriptWordFragment to its layout and dependencies. onCreate injects the preference helper,
 * the app object and the presenter, and registers this fragment with its own view notifier.
 * onCreateView inflates fragment_box. onViewCreated fires the notifier, which calls onViewChanged
 * to look up every view field, attach click listeners to the views that exist and finally call
 * init(). onDestroyView clears every view reference, and FragmentBuilder_ creates new instances
 * with an arguments bundle.
 */
package com.lormenix.superfan.rx.ui.box;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.ui.box.script.search.ScriptSearchView;
import com.lormenix.superfan.rx.ui.box.word.search.WordSearchView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScriptWordFragment_
        extends ScriptWordFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Each instance has its own notifier, so the listener registered in init_ is tied to this
     * fragment and not to whatever notifier was current before.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ target this instance's notifier;
        // the previous notifier is restored afterwards so other objects keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_box, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        emptyView = null;
        findVideo = null;
        scriptBoxLayout = null;
        progressBar = null;
        contentView = null;
        scriptTab = null;
        wordTab = null;
        wordTabRecyclerView = null;
        wordBoxEmptyView = null;
        nonPurchaseFrame = null;
        scriptBoxSortView = null;
        wordBoxSortView = null;
        boxIconIv = null;
        scriptTitleTv = null;
        scriptSearchIv = null;
        scriptFullIv = null;
        scriptSearchView = null;
        wordSearchView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs before super.onCreate, so pref, app and presenter are set before the base class's
        // lifecycle code runs.
        pref = new PreferenceUtil_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        presenter = ScriptWordPresenter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the view exists, so internalFindViewById can resolve ids against
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        findVideo = hasViews.internalFindViewById(R.id.findVideo);
        scriptBoxLayout = hasViews.internalFindViewById(R.id.scriptBoxLayout);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
        contentView = hasViews.internalFindViewById(R.id.contentView);
        scriptTab = (TextView) hasViews.internalFindViewById(R.id.scriptTab);
        wordTab = (TextView) hasViews.internalFindViewById(R.id.wordTab);
        wordTabRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.wordTabRecyclerView);
        wordBoxEmptyView = hasViews.internalFindViewById(R.id.wordBoxEmptyView);
        nonPurchaseFrame = hasViews.internalFindViewById(R.id.nonPurchaseFrame);
        scriptBoxSortView = hasViews.internalFindViewById(R.id.scriptBoxSortView);
        wordBoxSortView = hasViews.internalFindViewById(R.id.wordBoxSortView);
        boxIconIv = (ImageView) hasViews.internalFindViewById(R.id.boxIconIv);
        scriptTitleTv = (TextView) hasViews.internalFindViewById(R.id.scriptTitleTv);
        scriptSearchIv = (ImageView) hasViews.internalFindViewById(R.id.scriptSearchIv);
        scriptFullIv = (ImageView) hasViews.internalFindViewById(R.id.scriptFullIv);
        scriptSearchView = (ScriptSearchView) hasViews.internalFindViewById(R.id.scriptSearchView);
        wordSearchView = (WordSearchView) hasViews.internalFindViewById(R.id.wordSearchView);
        View view_goToStoreBtn = hasViews.internalFindViewById(R.id.goToStoreBtn);
        if (findVideo != null) {
            findVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScriptWordFragment_.this.goToDiscovery();
                }
            });
        }
        if (scriptTab != null) {
            scriptTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScriptWordFragment_.this.setScriptTab();
                }
            });
        }
        if (wordTab != null) {
            wordTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScriptWordFragment_.this.setWordTab();
                }
            });
        }
        if (view_goToStoreBtn != null) {
            view_goToStoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScriptWordFragment_.this.setGoToStoreBtn();
                }
            });
        }
        if (scriptSearchIv != null) {
            scriptSearchIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScriptWordFragment_.this.showScriptSearchView();
                }
            });
        }
        init();
    }

    /**
     * build() creates the subclass, not the base class, so the wiring above runs, and hands it the
     * arguments collected by FragmentBuilder.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ScriptWordFragment> {

        @Override
        public ScriptWordFragment build() {
            ScriptWordFragment_ fragment_ = new ScriptWordFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
