/*
 * Builds the pre-video page for MediaActivity as one RecyclerView of mixed rows. A normal page has
 * a top row, a comment row, the step scripts, an optional recommendation strip and a bottom row; a
 * restricted page has a top row followed by restricted script rows. Non-script rows are
 * placeholder Scripts objects that carry only a type. getItemViewType, onCreateItemView and
 * onBindViewHolder all dispatch on that type, while the real data comes from the mediaResult,
 * mediaComment, recommendMedias and mediaStar fields. The adapter is its own AnswerTouch listener,
 * so hideGuide updates a script row's state and redraws it.
 */
package com.lormenix.superfan.view.adapters.media;

import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.media.MediaStar;
import com.lormenix.superfan.model.rest.response.media.RecommendMedias;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.data.model.media.MediaComment;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.ui.before_video.MediaCommentView;
import com.lormenix.superfan.rx.ui.before_video.MediaCommentView_;
import com.lormenix.superfan.view.activities.MediaActivity;
import com.lormenix.superfan.view.adapters.myfeed.FanListener;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.beforevideo.BeforeVideoBottomView;
import com.lormenix.superfan.view.customviews.beforevideo.BeforeVideoBottomView_;
import com.lormenix.superfan.view.customviews.beforevideo.BeforeVideoScriptView;
import com.lormenix.superfan.view.customviews.beforevideo.BeforeVideoScriptView_;
import com.lormenix.superfan.view.customviews.beforevideo.BeforeVideoTopView;
import com.lormenix.superfan.view.customviews.beforevideo.BeforeVideoTopView_;
import com.lormenix.superfan.view.customviews.media.MediaBottomRecyclerView;
import com.lormenix.superfan.view.customviews.media.MediaBottomRecyclerView_;
import com.lormenix.superfan.view.customviews.media.RestrictedView;
import com.lormenix.superfan.view.customviews.media.RestrictedView_;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class BeforeVideoAdapter extends RecyclerViewAdapterBase<Scripts, View> implements BeforeVideoScriptView.AnswerTouch {

    /**
     * Type codes for the placeholder and restricted rows. Any other type value falls through to
     * BeforeVideoScriptView in both creation and binding.
     */
    private static final int TOP = 1;
    private static final int BOTTOM = 2;
    private static final int RECOMMEND_MEDIA = 4;
    private static final int RESTRICTED_MEDIA = 5;
    private static final int MEDIA_COMMENT = 6;
    private final MediaActivity context;
    private MediaModel mediaResult;
    private MediaComment mediaComment;
    private FanListener fanListener;
    private BeforeVideoScriptView.AnswerTouch listener;
    /**
     * Both fields are reused across updates. recommendMedias is cleared on every updateAdapter,
     * but mediaStar is overwritten only when the recommendation row is added, so otherwise it
     * keeps earlier values.
     */
    private List<RecommendMedias> recommendMedias = new ArrayList<>();
    private MediaStar mediaStar = new MediaStar();

    public BeforeVideoAdapter(MediaActivity context) {
        this.context = context;
        // The activity itself is the FanListener handed to the recommendation strip.
        this.fanListener = context;
        this.listener = this;
        items = new ArrayList<>();
    }

    public void updateAdapter(MediaModel mediaModel) {
        this.mediaResult = mediaModel;
        this.mediaComment = mediaModel.getMediaComment();
        recommendMedias.clear();

        // Row order example: with 3 step scripts, a playable media and bottom medias, items
        // becomes TOP, MEDIA_COMMENT, the 3 scripts, RECOMMEND_MEDIA and BOTTOM, which is 7 rows;
        // without the recommendation it is 6 rows.
        items.clear();
        items.add(new Scripts().setType(TOP));
        items.add(new Scripts().setType(MEDIA_COMMENT));
        items.addAll(mediaModel.getStepScripts());
        // The recommendation row is added only when the media is playable and has at least one
        // bottom media. The star fields are copied onto mediaStar before the row is added, so the
        // strip binds the current star.
        if (mediaModel.isPlay() && CollectionUtils.isNotEmpty(mediaModel.getBottomMedias())) {
            mediaStar.setFieldId(mediaModel.getFieldId())
                    .setStarBackgroundImage(mediaModel.getStarBackgroundImage())
                    .setStarId(mediaModel.getStarId())
                    .setStarName(mediaModel.getStarName())
                    .setStarNickname(mediaModel.getStarNickname())
                    .setFan(mediaModel.isFan())
                    .setStarThumbnail(mediaModel.getStarThumbnail());
            items.add(new Scripts().setType(RECOMMEND_MEDIA));
            recommendMedias.addAll(mediaModel.getBottomMedias());
        }
        items.add(new Scripts().setType(BOTTOM));

        notifyDataSetChanged();
    }

    /**
     * Replaces the list with a top row and one RESTRICTED_MEDIA row per script. No comment,
     * recommendation or bottom rows are added, and mediaComment and recommendMedias keep their old
     * contents.
     */
    public void setRestrictedData(MediaModel mediaModelRestricted) {
        mediaResult = mediaModelRestricted;
        // The restricted flag is set on the given model, which the top row then binds through
        // mediaResult.
        mediaResult.setRestricted(true);

        items.clear();
        items.add(new Scripts().setType(TOP));
        for (int i = 0; i < mediaModelRestricted.getScripts().size(); i++) {
            // Each script from the model is retagged through setType before it is added, so it is
            // created and bound as a restricted row.
            items.add(mediaModelRestricted.getScripts().get(i).setType(RESTRICTED_MEDIA));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // Views are chosen by type alone; their data is attached later in onBindViewHolder.
        if (viewType == TOP) {
            return BeforeVideoTopView_.build(context);
        } else if (viewType == RECOMMEND_MEDIA) {
            return MediaBottomRecyclerView_.build(context, fanListener);
        } else if (viewType == BOTTOM) {
            return BeforeVideoBottomView_.build(context);
        } else if (viewType == RESTRICTED_MEDIA) {
            return RestrictedView_.build(context);
        } else if (viewType == MEDIA_COMMENT) {
            return MediaCommentView_.build(context);
        } else {
            return BeforeVideoScriptView_.build(context);
        }
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        if (holder.getItemViewType() == TOP) {
            BeforeVideoTopView beforeVideoTopView = (BeforeVideoTopView) holder.getView();
            beforeVideoTopView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            beforeVideoTopView.bind(mediaResult);
        } else if (holder.getItemViewType() == BOTTOM) {
            BeforeVideoBottomView beforeVideoBottomView = (BeforeVideoBottomView) holder.getView();
            beforeVideoBottomView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            beforeVideoBottomView.bind(mediaResult.getScriptWriter());
        } else if (holder.getItemViewType() == RECOMMEND_MEDIA) {
            MediaBottomRecyclerView mediaBottomRecyclerView = (MediaBottomRecyclerView) holder.getView();
            mediaBottomRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mediaBottomRecyclerView.bind(recommendMedias, mediaStar);
        } else if (holder.getItemViewType() == RESTRICTED_MEDIA) {
            RestrictedView restrictedView = (RestrictedView) holder.getView();
            restrictedView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // position == 1 is true only for the first restricted row, because row 0 is always the
            // top row in restricted mode.
            restrictedView.bind(items.get(position), position == 1);
        } else if (holder.getItemViewType() == MEDIA_COMMENT) {
            MediaCommentView mediaCommentView = (MediaCommentView) holder.getView();
            mediaCommentView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mediaCommentView.bindTo(mediaComment);
        } else {
            BeforeVideoScriptView beforeVideoScriptView = (BeforeVideoScriptView) holder.getView();
            beforeVideoScriptView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each script row gets its position and the media's step. It also gets this adapter as
            // its listener, so a touch can call hideGuide with that same position.
            beforeVideoScriptView.bind(position, mediaResult.getStep(), items.get(position), listener);
        }
    }

    @Override
    public void hideGuide(int position, boolean isHide) {
        // Stores the flag on the row's item so it survives when the view is recycled and rebound.
        items.get(position).setHideGuide(isHide);
        notifyItemChanged(position);
    }
}
