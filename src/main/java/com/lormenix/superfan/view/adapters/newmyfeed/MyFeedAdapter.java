/*
 * Builds a mixed feed for a staggered grid from one flat list of MediaModel rows. setData flattens
 * a NewMyFeedResult into that list, using placeholder models that carry only a type for headers
 * and for the star and introduction strips, and retyping real media models with their section's
 * type. getItemViewType returns that type, onCreateItemView maps it to a view class, and
 * onBindViewHolder sizes the view, binds it from its row or from the lists held in fields, and
 * tags it with its position. Index fields recorded in setData let binding work out each card's
 * parity within its section. addNewMedias appends more cards to the last section.
 */
package com.lormenix.superfan.view.adapters.newmyfeed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.model.rest.response.myfeed.MyFeedTypeTag;
import com.lormenix.superfan.model.rest.response.newmyfeed.NewMyFeedResult;
import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.ui.rx_myfeed.view_base.IntroductionMediaLayout;
import com.lormenix.superfan.rx.ui.rx_myfeed.view_base.IntroductionMediaLayout_;
import com.lormenix.superfan.rx.ui.rx_myfeed.view_base.MyChannelRecyclerLayout;
import com.lormenix.superfan.rx.ui.rx_myfeed.view_base.MyChannelRecyclerLayout_;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.discovery.UpdateView;
import com.lormenix.superfan.view.customviews.discovery.UpdateView_;
import com.lormenix.superfan.view.customviews.myfeed.MyFeedMediaView;
import com.lormenix.superfan.view.customviews.myfeed.MyFeedMediaView_;
import com.lormenix.superfan.view.customviews.newmyfeed.ContinueStudyingTitleView;
import com.lormenix.superfan.view.customviews.newmyfeed.ContinueStudyingTitleView_;
import com.lormenix.superfan.view.customviews.newmyfeed.ContinueStudyingView;
import com.lormenix.superfan.view.customviews.newmyfeed.ContinueStudyingView_;
import com.lormenix.superfan.view.customviews.newmyfeed.MyFeedNewMediaView;
import com.lormenix.superfan.view.customviews.newmyfeed.MyFeedNewMediaView_;
import com.lormenix.superfan.view.customviews.newmyfeed.NewMediaTitleView;
import com.lormenix.superfan.view.customviews.newmyfeed.NewMediaTitleView_;
import com.lormenix.superfan.view.customviews.newmyfeed.TodayMediaTitleView;
import com.lormenix.superfan.view.customviews.newmyfeed.TodayMediaTitleView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.apache.commons.collections4.CollectionUtils;

public class MyFeedAdapter extends RecyclerViewAdapterBase<MediaModel, View> {
    /**
     * Type codes serve as both item types and view types; they are not contiguous, and any type
     * not listed here is drawn as a new-media card.
     */
    private static final int MY_CHANNEL = 15;
    public static final int NEW_MEDIA_TITLE = 1;
    public static final int CONTINUE_STUDY = 2;
    public static final int CONTINUE_STUDY_TITLE = 3;
    public static final int TODAY_MEDIA = 8;
    public static final int TODAY_MEDIA_TITLE = 9;
    public static final int UPDATE = 12;
    private static final int INTRODUCTION_MEDIA = 16;

    /**
     * Passed to the UpdateView on each bind; the adapter itself never invokes it.
     */
    private final UpdateView.CloseUpdateViewListener closeUpdateViewListener;
    /**
     * Star list bound by the MY_CHANNEL row; it is held outside items because that row's model is
     * only a placeholder.
     */
    private List<StarResult> mStarResults;
    /**
     * Replaced only when setData receives a non-empty selection, and read only when an
     * INTRODUCTION_MEDIA row exists; it stays null until then.
     */
    private List<MediaModel> mIntroductionMedia;
    /**
     * Index of the CONTINUE_STUDY_TITLE row; binding subtracts it from a position to get that
     * row's offset within the continue section.
     */
    private int preSizeForContinueStudy = 0;
    /**
     * Index of the NEW_MEDIA_TITLE row, used the same way for new-media cards, including those
     * appended by addNewMedias.
     */
    private int preSizeForNewMedias = 0;

    /**
     * Used by onCreateItemView for every view instead of the parent's context, and by setData to
     * reach the app preferences.
     */
    public final Context context;
    public final FragmentManager fragmentManager;

    public MyFeedAdapter(Context context, FragmentManager fragmentManager, UpdateView.CloseUpdateViewListener listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.closeUpdateViewListener = listener;
        // Creating both lists here lets setData clear them before any data has arrived.
        items = new ArrayList<>();
        mStarResults = new ArrayList<>();
    }

    /**
     * Section order is fixed: optional update banner, channel strip, optional introduction strip,
     * optional today section, optional continue section, then the new-media title and cards.
     * Example: with the banner on, no introduction media, two today items and no continue items,
     * the rows are 0 UPDATE, 1 MY_CHANNEL, 2 TODAY_MEDIA_TITLE, 3 and 4 TODAY_MEDIA, 5
     * NEW_MEDIA_TITLE, then media from 6 onward.
     */
    public void setData(NewMyFeedResult result) {
        items.clear();

        // The cast requires the application object to be a GlobalClass; a missing preference
        // counts as false, so the banner is off by default.
        BooleanPrefField showUpdateView = ((GlobalClass) context.getApplicationContext()).getPref().showUpdateView();
        if (showUpdateView.getOr(false)) {
            items.add(new MediaModel().setType(UPDATE));
        }

        // A non-empty list replaces the held reference; otherwise the held list is emptied, so the
        // channel strip binds an empty list rather than stale stars.
        if (CollectionUtils.isNotEmpty(result.getStars())) {
            mStarResults = result.getStars();
        } else {
            mStarResults.clear();
        }

        items.add(new MediaModel().setType(MY_CHANNEL));

        // The introduction row is added only when there is content; its models stay in the field
        // and are bound together as one strip.
        if(CollectionUtils.isNotEmpty(result.getSuperfanSelectMedia())){
            mIntroductionMedia = result.getSuperfanSelectMedia();
            items.add(new MediaModel().setType(INTRODUCTION_MEDIA));
        }

        if(CollectionUtils.isNotEmpty(result.getTodayMedias())) {
            items.add(new MediaModel().setType(TODAY_MEDIA_TITLE));
            // setType changes the type on the result's own models and returns each model, so every
            // row is retyped and added in one step.
            for (int i = 0; i < result.getTodayMedias().size(); i++) {
                items.add(result.getTodayMedias().get(i).setType(TODAY_MEDIA));
            }
        }

        if (CollectionUtils.isNotEmpty(result.getContinueMedias())) {
            items.add(new MediaModel().setType(CONTINUE_STUDY_TITLE));
            // Read after the title is added, so size minus one is the title's index; if this
            // section is absent the old value stays, but no CONTINUE_STUDY row reads it.
            preSizeForContinueStudy = items.size() - 1;
            for (int i = 0; i < result.getContinueMedias().size(); i++) {
                items.add(result.getContinueMedias().get(i).setType(CONTINUE_STUDY));
            }
        }

        // The new-media title is added even when result.getMedias() is empty.
        items.add(new MediaModel().setType(NEW_MEDIA_TITLE));
        preSizeForNewMedias = items.size() - 1;
        // These models keep whatever type they arrived with; any type not matched in
        // onCreateItemView becomes a new-media card.
        items.addAll(result.getMedias());
        this.notifyDataSetChanged();
    }

    /**
     * Appends at the end and notifies only the inserted range, so existing rows are not rebound;
     * an empty list inserts nothing. The new rows' parity keeps counting from preSizeForNewMedias.
     */
    public void addNewMedias(List<MediaModel> medias) {
        int size = items.size();
        items.addAll(medias);
        notifyItemRangeInserted(size, medias.size());
    }

    /**
     * Removes only the first UPDATE row found, then refreshes the whole list; with no banner
     * present, only the refresh happens.
     */
    public void removeUpdateView() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == UPDATE) {
                items.remove(i);
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == TODAY_MEDIA) {
            return MyFeedMediaView_.build(context);
        } else if (viewType == TODAY_MEDIA_TITLE) {
            return TodayMediaTitleView_.build(context);
        } else if (viewType == UPDATE) {
            return UpdateView_.build(context);
        } else if (viewType == CONTINUE_STUDY) {
            return ContinueStudyingView_.build(context);
        } else if (viewType == CONTINUE_STUDY_TITLE) {
            return ContinueStudyingTitleView_.build(context);
        } else if (viewType == NEW_MEDIA_TITLE) {
            return NewMediaTitleView_.build(context);
        } else if (viewType == MY_CHANNEL) {
            return MyChannelRecyclerLayout_.build(context);
        } else if (viewType == INTRODUCTION_MEDIA) {
            return IntroductionMediaLayout_.build(context);
        } else {
            return MyFeedNewMediaView_.build(context);
        }
    }

    @Override
    public void onBindViewHolder(final ViewWrapper<View> holder, int position) {
        // A new tag is made on each bind, so a recycled view never keeps its previous position.
        MyFeedTypeTag tag = new MyFeedTypeTag();
        tag.setPosition(position);

        if (holder.getItemViewType() == UPDATE) {
            UpdateView updateView = (UpdateView) holder.getView();
            // Full-span params stretch the banner across every column of the
            // StaggeredGridLayoutManager. The header, strip and today rows below do the same,
            // while continue and new-media cards take a single column.
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            updateView.setLayoutParams(lp);
            updateView.bind(closeUpdateViewListener);
            updateView.setTag(tag);
        } else if (holder.getItemViewType() == TODAY_MEDIA) {
            MyFeedMediaView mediaView = (MyFeedMediaView) holder.getView();
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            mediaView.setLayoutParams(lp);
            mediaView.bind(items.get(position), false);
            mediaView.setTag(tag);
        } else if (holder.getItemViewType() == TODAY_MEDIA_TITLE) {
            TodayMediaTitleView todayMediaTitleView = (TodayMediaTitleView) holder.getView();
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            todayMediaTitleView.setLayoutParams(lp);
            todayMediaTitleView.setTag(tag);
        } else if (holder.getItemViewType() == CONTINUE_STUDY) {
            ContinueStudyingView continueStudyingView = (ContinueStudyingView) holder.getView();
            continueStudyingView.bind(items.get(position));
            // Parity is counted from the section title. With the title at 3, items at 4, 5 and 6
            // get offsets 1, 2 and 3, so only the middle one is marked even; setEvenNumber returns
            // the tag that is then set on the view.
            continueStudyingView.setTag(tag.setEvenNumber(((position - preSizeForContinueStudy) % 2 == 0)));
        } else if (holder.getItemViewType() == CONTINUE_STUDY_TITLE) {
            ContinueStudyingTitleView continueStudyingTitleView = (ContinueStudyingTitleView) holder.getView();
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            continueStudyingTitleView.setLayoutParams(lp);
            continueStudyingTitleView.setTag(tag);
        } else if (holder.getItemViewType() == NEW_MEDIA_TITLE) {
            NewMediaTitleView todayMediaTitleView = (NewMediaTitleView) holder.getView();
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            todayMediaTitleView.setLayoutParams(lp);
            todayMediaTitleView.setTag(tag);
        } else if (holder.getItemViewType() == MY_CHANNEL) {
            final MyChannelRecyclerLayout starRecyclerLayout = (MyChannelRecyclerLayout) holder.getView();
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            starRecyclerLayout.setLayoutParams(lp);
            // Binds the star list held in the field, not the placeholder model at this position.
            starRecyclerLayout.bindTo(mStarResults);
            starRecyclerLayout.setTag(tag);
        } else if (holder.getItemViewType() == INTRODUCTION_MEDIA) {
            final IntroductionMediaLayout introductionMediaLayout = (IntroductionMediaLayout) holder.getView();
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            introductionMediaLayout.setLayoutParams(lp);
            // Binds the field's list, which setData always fills before adding this row.
            introductionMediaLayout.bindTo(mIntroductionMedia);
            introductionMediaLayout.setTag(tag);
        } else {
            // Any unmatched type lands here, including cards from setData and addNewMedias.
            MyFeedNewMediaView newMediaView = (MyFeedNewMediaView) holder.getView();
            newMediaView.bind(items.get(position));
            // Same parity rule, counted from the new-media title: with the title at 5, positions 6
            // and 7 have offsets 1 and 2, so they are marked odd and even.
            newMediaView.setTag(tag.setEvenNumber(((position - preSizeForNewMedias) % 2 == 0)));
        }
    }
}
