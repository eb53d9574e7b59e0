/*
 * Lays out a star page as one RecyclerView list of mixed rows: a profile header, the star's media
 * rows, an optional group row and an optional related-stars row. Each row is a MediaModel whose
 * type selects the view; marker rows carry only a type, and their content comes from fields the
 * adapter keeps. updateAdapter must run before addRelatedStarData, because it clears the list and
 * resets the related-star data.
 */
package com.lormenix.superfan.view.adapters.star;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.star.MediaGroups;
import com.lormenix.superfan.model.rest.response.star.RelatedStars;
import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.star.BecomeFanListener;
import com.lormenix.superfan.view.customviews.star.RelatedStarView;
import com.lormenix.superfan.view.customviews.star.RelatedStarView_;
import com.lormenix.superfan.view.customviews.star.StarMediaGroupView;
import com.lormenix.superfan.view.customviews.star.StarMediaGroupView_;
import com.lormenix.superfan.view.customviews.star.StarMediaListView;
import com.lormenix.superfan.view.customviews.star.StarMediaListView_;
import com.lormenix.superfan.view.customviews.star.StarProfileNewView;
import com.lormenix.superfan.view.customviews.star.StarProfileNewView_;

import java.util.ArrayList;
import java.util.List;

public class StarAdapter extends RecyclerViewAdapterBase<MediaModel, View> {

    /**
     * Row type codes stored in MediaModel.type; any other value is drawn as a media row.
     */
    public static final int PROFILE = 1;
    public static final int RELATED_STARS = 2;
    public static final int GROUP = 4;
    /**
     * Never set here; StarAdapter_ fills it, otherwise the view builders receive null.
     */
    protected Context context;
    private List<RelatedStars> mRelatedStarsList;
    private StarResult starResult;
    private BecomeFanListener fanListener;
    private String mStarName;
    private List<MediaGroups> mediaGroupsList = new ArrayList<>();

    public void updateAdapter(final StarResult starResult, BecomeFanListener fanListener) {
        this.starResult = starResult;
        this.fanListener = fanListener;
        // Reset so a reload shows no old related stars until addRelatedStarData runs again.
        this.mRelatedStarsList = new ArrayList<>();
        this.mediaGroupsList = starResult.getGroups();
        items.clear();
        // For example, with 3 media and at least one group, items become [PROFILE, m1, m2, m3,
        // GROUP] at positions 0 to 4.
        items.add(new MediaModel().setType(PROFILE));
        items.addAll(starResult.getMedias());

        // A null or empty group list adds no group row.
        if (starResult.getGroups() != null && starResult.getGroups().size() > 0) {
            items.add(new MediaModel().setType(GROUP));
        }
        notifyDataSetChanged();
    }

    public void addRelatedStarData(String starName, List<RelatedStars> relatedStars) {
        // Appended at the end, after any group row; calling it twice adds two related rows that
        // both show the latest data.
        items.add(new MediaModel().setType(RELATED_STARS));
        this.mRelatedStarsList = relatedStars;
        this.mStarName = starName;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the model, so a media item whose type equals 1, 2 or 4 would be
        // drawn as that marker row.
        return items.get(position).getType();
    }

    @Override
    protected View onCreateItemView(ViewGroup viewGroup, int viewType) {

        // The listener is captured when the view is built, so a profile view keeps whatever
        // fanListener was set at that moment.
        if (viewType == PROFILE) {
            return StarProfileNewView_.build(context, fanListener);
        } else if (viewType == RELATED_STARS) {
            return RelatedStarView_.build(context);
        } else if (viewType == GROUP) {
            return StarMediaGroupView_.build(context);
        } else {
            return StarMediaListView_.build(context);
        }
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> viewHolder, int position) {
        // Marker rows bind the adapter's stored data; only media rows read items.get(position).
        if (viewHolder.getItemViewType() == PROFILE) {
            ((StarProfileNewView) viewHolder.getView()).bind(starResult);
        } else if (viewHolder.getItemViewType() == RELATED_STARS) {
            ((RelatedStarView) viewHolder.getView()).bind(mStarName, mRelatedStarsList);
        } else if (viewHolder.getItemViewType() == GROUP) {
            ((StarMediaGroupView) viewHolder.getView()).bind(mediaGroupsList);
        } else {
            ((StarMediaListView) viewHolder.getView()).bind(items.get(position));
        }
    }
}
