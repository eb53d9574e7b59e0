/*
 * Extends BoxFragment and fills its fields and views through the AndroidAnnotations HasViews and
 * OnViewChangedNotifier types. In onCreate, init_ sets pref, app and presenter and registers this
 * fragment as a view-change listener. onCreateView inflates fragment_box, and onViewCreated fires
 * onViewChanged. That callback looks up each view by id, attaches the click handlers and calls
 * BoxFragment.init last. onDestroyView clears every view reference, so the lookups and init run
 * again whenever the view is recreated.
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

public final class BoxFragment_
    extends BoxFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView. It is null before that and after onDestroyView, and
     * internalFindViewById then returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only while init_ runs, so
        // registerOnViewChangedListener attaches to it. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass supplies no view, fragment_box is inflated without attaching it to the
        // container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_box, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every bound view so no reference to the destroyed hierarchy remains. onViewChanged
        // looks them up again when a new view is created.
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
        boxFolderIv = null;
    }

    /**
     * Runs before super.onCreate. The presenter comes from BoxPresenter_.getInstance_ and app from
     * GlobalClass_.getInstance rather than being built here.
     */
    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        presenter = BoxPresenter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the source of the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BoxFragment_.FragmentBuilder_ builder() {
        return new BoxFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null if the id is missing from the layout. The click handlers below are
        // attached only to views that were found.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        findVideo = hasViews.internalFindViewById(R.id.findVideo);
        scriptBoxLayout = hasViews.internalFindViewById(R.id.scriptBoxLayout);
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        contentView = hasViews.internalFindViewById(R.id.contentView);
        scriptTab = ((TextView) hasViews.internalFindViewById(R.id.scriptTab));
        wordTab = ((TextView) hasViews.internalFindViewById(R.id.wordTab));
        wordTabRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.wordTabRecyclerView));
        wordBoxEmptyView = hasViews.internalFindViewById(R.id.wordBoxEmptyView);
        nonPurchaseFrame = hasViews.internalFindViewById(R.id.nonPurchaseFrame);
        scriptBoxSortView = hasViews.internalFindViewById(R.id.scriptBoxSortView);
        wordBoxSortView = hasViews.internalFindViewById(R.id.wordBoxSortView);
        boxIconIv = ((ImageView) hasViews.internalFindViewById(R.id.boxIconIv));
        scriptTitleTv = ((TextView) hasViews.internalFindViewById(R.id.scriptTitleTv));
        scriptSearchIv = ((ImageView) hasViews.internalFindViewById(R.id.scriptSearchIv));
        scriptFullIv = ((ImageView) hasViews.internalFindViewById(R.id.scriptFullIv));
        scriptSearchView = ((ScriptSearchView) hasViews.internalFindViewById(R.id.scriptSearchView));
        wordSearchView = ((WordSearchView) hasViews.internalFindViewById(R.id.wordSearchView));
        boxFolderIv = hasViews.internalFindViewById(R.id.boxFolderIv);
        // This view is needed only for its click handler, so it is held in a local variable and
        // not in a field.
        View view_goToStoreBtn = hasViews.internalFindViewById(R.id.goToStoreBtn);
        if (findVideo!= null) {
            findVideo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BoxFragment_.this.goToDiscovery();
                }

            }
            );
        }
        if (scriptTab!= null) {
            scriptTab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BoxFragment_.this.setScriptTab();
                }

            }
            );
        }
        if (wordTab!= null) {
            wordTab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BoxFragment_.this.setWordTab();
                }

            }
            );
        }
        if (view_goToStoreBtn!= null) {
            view_goToStoreBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BoxFragment_.this.setGoToStoreBtn();
                }

            }
            );
        }
        if (scriptSearchIv!= null) {
            scriptSearchIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BoxFragment_.this.showScriptSearchView();
                }

            }
            );
        }
        if (boxFolderIv!= null) {
            boxFolderIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BoxFragment_.this.setAddFolderIv();
                }

            }
            );
        }
        // init runs last, after every view field is set, because it uses the tabs and recycler
        // views.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BoxFragment_.FragmentBuilder_, BoxFragment>
    {


        @Override
        public BoxFragment build() {
            BoxFragment_ fragment_ = new BoxFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
