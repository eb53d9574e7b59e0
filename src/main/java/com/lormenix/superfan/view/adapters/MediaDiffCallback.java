/*
 * Tells DiffUtil how two media lists differ. Rows are the same item when their ids match and need
 * no rebind when equals holds, and a null list counts as empty.
 */
package com.lormenix.superfan.view.adapters;

import androidx.recyclerview.widget.DiffUtil;

import com.lormenix.superfan.rx.data.model.media.MediaModel;

import java.util.List;

/**
 * Media rows are the same item when their ids match, and unchanged when they are equal.
 */
public class MediaDiffCallback extends DiffUtil.Callback {

    private final List<MediaModel> oldList;
    private final List<MediaModel> newList;

    public MediaDiffCallback(List<MediaModel> oldList, List<MediaModel> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list reports size 0, so DiffUtil never asks the compare methods for a position in
        // it.
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
