/*
 * Shows one IncompletePlayResultView per Scripts item, all in a single view type. updateAdapter
 * replaces the rows and stores one mediaId that every row is bound with, so all rows share the id
 * from the latest call.
 */
package com.lormenix.superfan.view.adapters.playresult;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.bm.review.IncompletePlayResultView;
import com.lormenix.superfan.view.customviews.bm.review.IncompletePlayResultView_;

import java.util.ArrayList;
import java.util.List;

public class IncompletePlayResultAdapter extends RecyclerViewAdapterBase<Scripts, View> {

    private Context context;
    private int mediaId;

    public IncompletePlayResultAdapter(Context context) {
        this.context = context;
        // The list is created here, so updateAdapter can clear it even on its first call.
        this.items = new ArrayList<>();
    }

    public void updateAdapter(List<Scripts> scriptResult, int mediaId) {
        // Stored before notifyDataSetChanged so that every row rebound by that refresh sees the
        // new id.
        this.mediaId = mediaId;
        items.clear();
        // A null scriptResult throws at addAll after the list has already been cleared.
        items.addAll(scriptResult);
        notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return IncompletePlayResultView_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        IncompletePlayResultView view = ((IncompletePlayResultView) holder.getView());
        // Set on each bind so the row spans the full width while its height follows its content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.bind(items.get(position), mediaId);
    }
}
