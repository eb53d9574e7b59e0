/*
 * Adapter for the tag screen: two header rows, one for selected tags and one for unselected tags,
 * are stored as placeholder MediaModel items typed SELECTED_TAG and UN_SELECTED_TAG, and media
 * rows follow them. A row's view type is its model's type. Both headers rebuild their tag lists
 * from mTagList on each bind and forward taps through the TagInterface given at construction.
 */
package com.lormenix.superfan.rx.ui.tag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.data.model.rx_tag.TagModel;
import com.lormenix.superfan.view.adapters.MediaDiffCallback;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.myfeed.MyFeedMediaView;
import com.lormenix.superfan.view.customviews.myfeed.MyFeedMediaView_;

import java.util.ArrayList;
import java.util.List;

class TagActivityAdapter extends RecyclerViewAdapterBase<MediaModel, View> {

    private final Context mContext;
    private final TagInterface mTagInterface;

    /**
     * Any item whose type is 1 or 2 is drawn as a tag header rather than as media.
     */
    private static final int SELECTED_TAG = 1;
    private static final int UN_SELECTED_TAG = 2;

    private ArrayList<TagModel> mTagList;


    TagActivityAdapter(Context context, TagInterface tagInterface, ArrayList<TagModel> tagList) {
        this.mContext = context;
        this.mTagInterface = tagInterface;
        this.mTagList = tagList;
    }

    /**
     * A full refresh rebinds both header rows, which split the new list by selection.
     */
    void setTagData(ArrayList<TagModel> tagList) {
        this.mTagList = tagList;
        notifyDataSetChanged();
    }

    void setMediaData(List<MediaModel> media) {
        // The old rows are copied before items is rebuilt, because the diff needs both versions.
        List<MediaModel> oldItems = new ArrayList<>(items);
        items.clear();
        // Header placeholders go first, so media item n sits at adapter position n + 2.
        items.add(new MediaModel().setType(SELECTED_TAG));
        items.add(new MediaModel().setType(UN_SELECTED_TAG));
        items.addAll(media);
        // The diff runs between the whole old and new lists, header rows included.
        DiffUtil.calculateDiff(new MediaDiffCallback(oldItems, items)).dispatchUpdatesTo(this);
    }

    /**
     * Only the two header rows remain, so the tags stay editable while no media is listed.
     */
    void clearMediaData() {
        items.clear();
        items.add(new MediaModel().setType(SELECTED_TAG));
        items.add(new MediaModel().setType(UN_SELECTED_TAG));
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case SELECTED_TAG:
                view = TagSelectedRecyclerView_.build(mContext, mTagInterface);
                break;
            case UN_SELECTED_TAG:
                view = TagUnSelectedRecyclerView_.build(mContext, mTagInterface);
                break;
            default:
                view = MyFeedMediaView_.build(mContext);
                break;
        }
        return view;
    }

    @Override
    public void onBindViewHolder(final ViewWrapper<View> holder, int position) {
        final int viewType = holder.getItemViewType();
        switch (viewType) {
            case SELECTED_TAG:
                ((TagSelectedRecyclerView) holder.getView()).bind(getTagList(true));
                break;
            case UN_SELECTED_TAG:
                ((TagUnSelectedRecyclerView) holder.getView()).bind(getTagList(false));
                break;
            default:
                ((MyFeedMediaView) holder.getView()).bind(items.get(position), true);
                break;
        }
    }

    /**
     * Keeps mTagList order: for [A selected, B, C selected], true gives [A, C] and false gives
     * [B].
     */
    private List<TagModel> getTagList(boolean isSelected) {
        List<TagModel> tagList = new ArrayList<>();
        for (int i = 0; i < mTagList.size(); i++) {
            if (isSelected) {
                if (mTagList.get(i).isSelected()) {
                    tagList.add(mTagList.get(i));
                }
            } else {
                if (!mTagList.get(i).isSelected()) {
                    tagList.add(mTagList.get(i));
                }
            }
        }
        return tagList;
    }
}
