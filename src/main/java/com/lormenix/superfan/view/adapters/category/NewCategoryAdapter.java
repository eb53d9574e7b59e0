/*
 * Builds the category screen as one flat list of CategoryStars entries. Each entry's type field
 * picks the row kind. Four type codes mark the fixed rows: recent media, best media, list title
 * and the closing who's-next row. Every other type value is drawn as a star row. setData rebuilds
 * the list, getItemViewType reports each entry's type, onCreateItemView builds the matching view,
 * and onBindViewHolder fills it from the stored media and star lists.
 */
package com.lormenix.superfan.view.adapters.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.category.Category;
import com.lormenix.superfan.model.rest.response.category.CategoryStars;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.ui.category.CategoryListTitleView_;
import com.lormenix.superfan.rx.ui.category.CategoryMediaRootView;
import com.lormenix.superfan.rx.ui.category.CategoryMediaRootView_;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.category.CategoryStarsView;
import com.lormenix.superfan.view.customviews.category.CategoryStarsView_;
import com.lormenix.superfan.view.customviews.field.WhosNextView;
import com.lormenix.superfan.view.customviews.field.WhosNextView_;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class NewCategoryAdapter extends RecyclerViewAdapterBase<CategoryStars, View> {

    private final Context context;
    private List<MediaModel> recentMedia = new ArrayList<>();
    private List<MediaModel> bestMedia = new ArrayList<>();
    private List<CategoryStars> recentStars = new ArrayList<>();

    /**
     * View-type codes, stored in placeholder CategoryStars entries through setType, so a single
     * item list can hold both the fixed rows and the star rows.
     */
    private static final int LIST_TITLE = 1;
    private static final int WHO_NEXT = 2;
    private static final int RECENT_MEDIA = 3;
    private static final int BEST_MEDIA = 4;

    public NewCategoryAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Row order is recent media (if any), best media (if any), title, the stars, and who's next.
     * For example, with no recent media, some best media and three stars, the list becomes BEST,
     * TITLE, s1, s2, s3, WHO_NEXT, which is six rows.
     */
    public void setData(Category category) {
        items.clear();
        // recentStars is reset first, so it only holds stars when this category has filtered
        // recent media and recent stars.
        recentStars.clear();

        // The media rows are added only when their lists are non-empty. If a list is empty, its
        // stored media is left as is, but no row is added to display it.
        if (CollectionUtils.isNotEmpty(category.getFilteredRecentMedias())) {
            recentMedia = category.getFilteredRecentMedias();
            items.add(new CategoryStars().setType(RECENT_MEDIA));
            if (CollectionUtils.isNotEmpty(category.getRecentStars()))
                recentStars = new ArrayList<>(category.getRecentStars());
        }

        if (CollectionUtils.isNotEmpty(category.getFilteredBestMedias())) {
            bestMedia = category.getFilteredBestMedias();
            items.add(new CategoryStars().setType(BEST_MEDIA));
        }
        items.add(new CategoryStars().setType(LIST_TITLE));
        items.addAll(category.getStars());
        items.add(new CategoryStars().setType(WHO_NEXT));

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the type stored on the entry, which drives both onCreateItemView and the switch
        // in onBindViewHolder.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case RECENT_MEDIA:
                return CategoryMediaRootView_.build(context, false);
            case BEST_MEDIA:
                return CategoryMediaRootView_.build(context, true);
            case LIST_TITLE:
                // The title row is built from the parent's context, while the other rows use the
                // adapter's context.
                return CategoryListTitleView_.build(parent.getContext());
            case WHO_NEXT:
                return WhosNextView_.build(context);
            default:
                return CategoryStarsView_.build(context);
        }
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        // The switch is on the holder's view type, which equals the type of the entry at this
        // position.
        switch (holder.getItemViewType()) {
            case LIST_TITLE:
                holder.getView().setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case WHO_NEXT:
                WhosNextView whosNextView = (WhosNextView) holder.getView();
                whosNextView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                whosNextView.bind();
                break;
            case RECENT_MEDIA:
                CategoryMediaRootView categoryMediaRootView = (CategoryMediaRootView) holder.getView();
                // Both media rows receive the same recentStars list together with their own media
                // list.
                categoryMediaRootView.bindTo(recentMedia, recentStars);
                break;
            case BEST_MEDIA:
                CategoryMediaRootView categoryBestRootView = (CategoryMediaRootView) holder.getView();
                categoryBestRootView.bindTo(bestMedia, recentStars);
                break;
            default:
                CategoryStarsView categoryStarsView = (CategoryStarsView) holder.getView();
                categoryStarsView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                boolean isAllStars = false;
                // A star entry with more than one label is drawn in the all-stars mode.
                if (items.get(position).getLabels().size() > 1) {
                    isAllStars = true;
                }
                categoryStarsView.bind(items.get(position), isAllStars);
        }
    }
}
