/*
 * Horizontally scrolling section titled BEST or NEW that lists media cards; the NEW section shows
 * star cards first. The best flag is chosen at construction: it sets the title and is copied into
 * the adapter. onFinishInflate must run before bindTo, because it creates the adapter that bindTo
 * fills. The inner adapter builds a star card for entries of type NEW_STAR and a media card for
 * every other type.
 */
package com.lormenix.superfan.rx.ui.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.model.rest.response.category.CategoryStars;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class CategoryMediaRootView extends LinearLayout {

    TextView titleTv;

    RecyclerView categoryRecentMediaRv;

    /**
     * Null until onFinishInflate creates it, so bindTo needs an inflated view.
     */
    private CategoryMediaAdapter adapter;
    private final boolean best;

    public CategoryMediaRootView(Context context, boolean best) {
        super(context);
        this.best = best;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (best) {
            titleTv.setText("BEST");
        } else {
            titleTv.setText("NEW");
        }
        adapter = new CategoryMediaAdapter(best);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRecentMediaRv.setLayoutManager(linearLayoutManager);
        categoryRecentMediaRv.setAdapter(adapter);
    }

    /**
     * Arguments are passed on in reverse order, stars first. In the BEST section the stars are
     * ignored.
     */
    public void bindTo(List<MediaModel> total, List<CategoryStars> stars) {
        adapter.setData(stars, total);
    }

    private class CategoryMediaAdapter extends RecyclerViewAdapterBase<MediaModel, View> {

        /**
         * Type value for wrapper models that carry a star instead of a media item; any other type
         * is drawn as a media card.
         */
        private final static int NEW_STAR = 1;
        private final boolean best;

        private CategoryMediaAdapter(boolean best) {
            this.best = best;
            items = new ArrayList<>();
        }

        public void setData(List<CategoryStars> stars, List<MediaModel> total) {
            // Each call rebuilds the whole list. Example: the NEW section with 2 stars and 5 media
            // has 7 entries, with star cards at positions 0 and 1 and media cards at 2 to 6.
            items.clear();
            // The "NEW" list starts with the new stars, followed by the media.
            if (!best && CollectionUtils.isNotEmpty(stars)) {
                for (int i = 0; i < stars.size(); i++) {
                    items.add(new MediaModel().setType(NEW_STAR).setCategoryStars(stars.get(i)));
                }

            }
            items.addAll(total);
            notifyDataSetChanged();
        }

        @Override
        protected View onCreateItemView(ViewGroup parent, int viewType) {
            if (viewType == NEW_STAR) {
                return CategoryNewStarView_.build(parent.getContext());
            } else {
                return CategoryMediaView_.build(parent.getContext());
            }
        }

        @Override
        public void onBindViewHolder(ViewWrapper<View> holder, int position) {
            // Layout params are set on every bind to wrap content, because item views come from
            // build() without a parent to supply params.
            if (holder.getItemViewType() != NEW_STAR) {
                CategoryMediaView view = (CategoryMediaView) holder.getView();
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                view.bindTo(items.get(position));
            } else {
                CategoryNewStarView view = (CategoryNewStarView) holder.getView();
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                view.bindTo(items.get(position).getCategoryStars());
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Media entries keep whatever type value they carry; only a value equal to NEW_STAR
            // selects the star card.
            return items.get(position).getType();
        }
    }

}
