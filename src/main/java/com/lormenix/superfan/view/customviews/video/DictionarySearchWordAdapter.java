/*
 * Lists words as rows built by DictionaryMatchingWordView_.build with the activity and its
 * DictionaryInterface. setData replaces the whole list and clear empties it, and each is followed
 * by a full refresh.
 */
package com.lormenix.superfan.view.customviews.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.List;

/**
 * The dictionary words matching the typed text; tapping one searches it. The Activity must
 * implement DictionaryInterface.
 */
public class DictionarySearchWordAdapter extends RecyclerViewAdapterBase<String, View> {

    private final Activity context;
    private final DictionaryInterface dictionaryInterface;

    public DictionarySearchWordAdapter(Activity context) {
        this.context = context;
        // The activity must implement DictionaryInterface, or this cast throws ClassCastException
        // at construction.
        this.dictionaryInterface = (DictionaryInterface) context;
    }

    public void setData(List<String> words) {
        items.clear();
        items.addAll(words);
        // notifyDataSetChanged redraws every row because no per-item change is tracked.
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return DictionaryMatchingWordView_.build(context, dictionaryInterface);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        ((DictionaryMatchingWordView) holder.getView()).bind(items.get(position));
    }
}
