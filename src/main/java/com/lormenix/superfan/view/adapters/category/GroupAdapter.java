/*
 * Shows a list of category groups as text rows in a RecyclerView where one row is marked selected.
 * Selected rows get the selected state and a bold typeface. Tapping a row hands its group id to
 * the host's GroupListener and moves the selection to that row. It also posts a GroupPositionEvent
 * on the RxEventBus with the row's position and id, then redraws the whole list.
 */
package com.lormenix.superfan.view.adapters.category;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.category.CategoryGroup;
import com.lormenix.superfan.rx.data.model.eventbus.GroupPositionEvent;
import com.lormenix.superfan.rx.util.RxEventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

    private final Context context;
    private List<CategoryGroup> groupList;
    private GroupListener groupListener;

    public GroupAdapter(Context context) {
        this.context = context;
        groupList = new ArrayList<>();
        // The context given to the constructor must implement GroupListener, or construction fails
        // with a ClassCastException.
        groupListener = (GroupListener) context;
    }

    /**
     * Copies the groups into the adapter's own list, so later changes to the caller's list do not
     * affect the rows shown.
     */
    public void setData(List<CategoryGroup> groups) {
        groupList.clear();
        groupList.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_group_text, parent, false);
        return new GroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        // Both branches set the state and the typeface, because a recycled holder may still carry
        // the look of a previously selected row.
        if (groupList.get(position).isSelected()) {
            holder.groupName.setSelected(true);
            holder.groupName.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.groupName.setSelected(false);
            holder.groupName.setTypeface(Typeface.DEFAULT);
        }

        holder.groupName.setText(groupList.get(position).getName());

        // The listener captures the position at bind time, and notifyDataSetChanged rebinds every
        // row, so the captured positions stay current after each tap.
        holder.groupName.setOnClickListener(view -> {
            groupListener.getGroup(groupList.get(position).getId());
            // Clearing every flag before setting the tapped one leaves exactly one selected group,
            // for example the row at position 2 when index 2 is tapped.
            for (int i = 0; i < groupList.size(); i++) {
                groupList.get(i).setSelected(false);
            }
            groupList.get(position).setSelected(true);
            RxEventBus.getInstance().post(new GroupPositionEvent().setPosition(position)
                    .setCategoryId(groupList.get(position).getId()));
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.groupName)
        TextView groupName;

        GroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
