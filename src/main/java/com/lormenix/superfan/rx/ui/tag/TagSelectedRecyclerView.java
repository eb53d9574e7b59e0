/*
 * Shows a horizontal row of chosen tags and lets the user drop one by tapping it. recyclerView
 * must already be set when onFinishInflate runs, because that method builds the adapter and layout
 * manager and attaches them. bind then hands the adapter a list to show. Tapping a row passes that
 * tag's name to tagInterface.removeTag, deletes the tag from the list and animates the row away.
 */
package com.lormenix.superfan.rx.ui.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.rx_tag.TagModel;

import java.util.ArrayList;
import java.util.List;

public class TagSelectedRecyclerView extends LinearLayout {


    /**
     * Set by TagSelectedRecyclerView_ from the inflated layout before onFinishInflate reads it.
     */
    RecyclerView recyclerView;

    private TagSelectedAdapter adapter;

    private final TagInterface tagInterface;

    public TagSelectedRecyclerView(Context context, TagInterface tagInterface) {
        super(context);
        this.tagInterface = tagInterface;

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The adapter exists only after this runs, so calling bind earlier throws a
        // NullPointerException.
        adapter = new TagSelectedAdapter(tagInterface);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    public void bind(List<TagModel> list) {
        adapter.setData(list);
    }

    static class TagSelectedAdapter extends RecyclerView.Adapter<TagSelectedAdapter.TagSelectedViewHolder> {

        private final TagInterface tagInterface;

        private List<TagModel> mTagList = new ArrayList<>();

        TagSelectedAdapter(TagInterface tagInterface) {
            this.tagInterface = tagInterface;
        }


        /**
         * Keeps the caller's list itself, not a copy. Taps remove items from it, so the caller
         * sees those removals and the list must support remove.
         */
        private void setData(List<TagModel> tagList) {
            mTagList = tagList;
            notifyDataSetChanged();
        }

        @Override
        public TagSelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tag_selected, parent, false);

            return new TagSelectedViewHolder(view);

        }

        @Override
        public void onBindViewHolder(TagSelectedViewHolder holder, int position) {

            holder.tagItemTv.setText(mTagList.get(position).getTagName());
            holder.tagItemTv.setOnClickListener(v -> {
                // the bound position goes stale once earlier items are removed
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Example: with the list [A, B, C], tapping B gives position 1 and reports "B".
                // The list becomes [A, C] and row 1 is removed, after which C's holder reports
                // position 1.
                tagInterface.removeTag(mTagList.get(adapterPosition).getTagName());
                mTagList.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
            });

        }

        @Override
        public int getItemCount() {
            return mTagList.size();
        }

        static class TagSelectedViewHolder extends RecyclerView.ViewHolder {


            @BindView(R.id.tagItemTv)
            TextView tagItemTv;

            TagSelectedViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }
        }

    }

}
