/*
 * Screen listing media that match a set of selected tags, sorted by popularity or recency. The
 * activity keeps two lists: tagQueryList, the tag names sent to TagPresenter, and savedTagList,
 * every tag with its selection flag, which the adapter renders as two header rows. Tag taps arrive
 * through mTagInterface and refresh events through refreshTag; each updates both lists, pushes the
 * tags to the adapter and reloads with the current order. Results come back through showTagMedias
 * or hideTagMedias.
 */
package com.lormenix.superfan.rx.ui.tag;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.data.model.rx_tag.TagModel;
import com.lormenix.superfan.view.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;

@EActivity(R.layout.activity_tag)
public class TagActivity extends BaseActivity implements TagMvpView {

    @App
    GlobalClass app;

    @Extra
    protected ArrayList<TagModel> savedTagList;

    @Extra
    String extraTag;

    @Bean
    TagPresenter presenter;

    @ViewById
    TextView title;

    @ViewById
    RecyclerView recyclerView;

    @ViewById
    ProgressBar progressBar;

    @ViewById
    View popularSortFrame, latestSortFrame, noTagResultRoot;

    /**
     * Tag names sent with each media request; once a removal leaves it empty, no request is made.
     */
    private List<String> tagQueryList = new ArrayList<>();

    private TagActivityAdapter adapter;
    /**
     * Current sort order, reused by every reload that is not a sort toggle.
     */
    private boolean orderByPopular = true;

    private void setInitData() {
        // Opened with a single tag: the query starts with that tag, and the tag list is replaced
        // by a fixed set of ten with only the entry equal to extraTag selected.
        if (extraTag != null) {
            tagQueryList.add(extraTag);
            savedTagList = new ArrayList<>();
            savedTagList.add(new TagModel().setTagName("#남자"));
            savedTagList.add(new TagModel().setTagName("#여자"));
            savedTagList.add(new TagModel().setTagName("#미국발음"));
            savedTagList.add(new TagModel().setTagName("#영국발음"));
            savedTagList.add(new TagModel().setTagName("#호주발음"));
            savedTagList.add(new TagModel().setTagName("#초급"));
            savedTagList.add(new TagModel().setTagName("#중급"));
            savedTagList.add(new TagModel().setTagName("#고급"));
            savedTagList.add(new TagModel().setTagName("#다이알로그"));
            savedTagList.add(new TagModel().setTagName("#모노로그"));
            for (int i = 0; i < savedTagList.size(); i++) {
                if (savedTagList.get(i).getTagName().equals(extraTag)) {
                    savedTagList.get(i).setSelected(true);
                }else{
                    savedTagList.get(i).setSelected(false);
                }
            }
        } else {
            // Opened with a tag list: the query is built from the entries already marked selected,
            // in list order.
            if (CollectionUtils.isNotEmpty(savedTagList)) {
                for (int i = 0; i < savedTagList.size(); i++) {
                    if (savedTagList.get(i).isSelected()) {
                        tagQueryList.add(savedTagList.get(i).getTagName());
                    }
                }
            }
        }
        // Gives the adapter a non-null list when neither extra was supplied.
        if (savedTagList == null) {
            savedTagList = new ArrayList<>();
        }
        // The adapter keeps this same list object, so selection changes made here show on its next
        // bind.
        adapter = new TagActivityAdapter(this, mTagInterface, savedTagList);
    }

    @AfterViews
    void init() {
        setInitData();
        title.setText("태그");
        // attachView must come before the first load, because it sets up the presenter's user id
        // and subscription container.
        presenter.attachView(this);
        presenter.loadTagMedias(tagQueryList, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Click(R.id.popularSortFrame)
    void setOrderByLatest() {
        orderByPopular = false;
        popularSortFrame.setVisibility(View.GONE);
        latestSortFrame.setVisibility(View.VISIBLE);
        presenter.loadTagMedias(tagQueryList, false);
    }

    @Click(R.id.latestSortFrame)
    void setOrderByPopular() {
        orderByPopular = true;
        popularSortFrame.setVisibility(View.VISIBLE);
        latestSortFrame.setVisibility(View.GONE);
        presenter.loadTagMedias(tagQueryList, true);
    }

    @Click(R.id.back)
    void setBackBtn() {
        onBackPressed();
    }

    @Override
    public void showTagMedias(List<MediaModel> medias) {
        adapter.setMediaData(medias);
        // New results start at the top, which holds the tag header rows.
        recyclerView.scrollToPosition(0);
        noTagResultRoot.setVisibility(View.GONE);
    }

    @Override
    public void hideTagMedias() {
        adapter.clearMediaData();
        noTagResultRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshTag(String tag) {
        // Only the entries equal to tag end up selected; if none match, all are cleared while the
        // query still holds tag.
        for (int i = 0; i < savedTagList.size(); i++) {
            if (savedTagList.get(i).getTagName().equals(tag)) {
                savedTagList.get(i).setSelected(true);
            }else{
                savedTagList.get(i).setSelected(false);
            }
        }
        adapter.setTagData(savedTagList);
        // The query is replaced, not extended, so a refresh narrows the results to that one tag.
        tagQueryList.clear();
        tagQueryList.add(tag);
        presenter.loadTagMedias(tagQueryList, orderByPopular);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void networkError(String messages) {
        Toast.makeText(this, messages, Toast.LENGTH_SHORT).show();
    }

    private TagInterface mTagInterface = new TagInterface() {
        @Override
        public void addTag(String tag) {
            // Tags containing 급 form a group of which the query keeps one: for query [#남자, #초급]
            // and tag #중급, #초급 is removed and the result is [#남자, #중급].
            if (CollectionUtils.isNotEmpty(tagQueryList) && tag.contains("급")) {
                for (int i = 0; i < tagQueryList.size(); i++) {
                    if (tagQueryList.get(i).contains("급")) {
                        tagQueryList.remove(i);
                    }
                }
            }
            tagQueryList.add(tag);

            // The same group rule is applied to the selection flags before the new tag is marked
            // selected.
            if (tag.contains("급")) {
                for (int i = 0; i < savedTagList.size(); i++) {
                    if (savedTagList.get(i).isSelected() && savedTagList.get(i).getTagName().contains("급")) {
                        savedTagList.get(i).setSelected(false);
                    }
                }
            }
            for (int i = 0; i < savedTagList.size(); i++) {
                if (savedTagList.get(i).getTagName().equals(tag)) {
                    savedTagList.get(i).setSelected(true);
                }
            }

            adapter.setTagData(savedTagList);
            presenter.loadTagMedias(tagQueryList, orderByPopular);
        }

        @Override
        public void removeTag(String tag) {
            for (int i = 0; i < tagQueryList.size(); i++) {
                if (tagQueryList.get(i).equals(tag)) {
                    tagQueryList.remove(i);
                }
            }

            for (int i = 0; i < savedTagList.size(); i++) {
                if (savedTagList.get(i).getTagName().equals(tag)) {
                    savedTagList.get(i).setSelected(false);
                }
            }

            adapter.setTagData(savedTagList);

            // With no tags left, the empty state is shown locally instead of sending a query.
            if (CollectionUtils.isNotEmpty(tagQueryList)) {
                presenter.loadTagMedias(tagQueryList, orderByPopular);
            } else {
                hideTagMedias();
            }
        }
    };
}
