/*
 * Tag adapter for the group row in the flow layout: it draws one tappable label per group and
 * marks it by the group's selected flag. A tap tells the hosting context, which must implement
 * GroupListener, to load that group's stars, then leaves exactly the tapped group selected and
 * redraws the row.
 */
package com.lormenix.superfan.rx.ui.follow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.category.CategoryGroup;
import com.lormenix.superfan.view.adapters.category.GroupListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

class FollowGroupAdapter extends TagAdapter<CategoryGroup> {

    private final GroupListener groupListener;
    private final Context mContext;
    private List<CategoryGroup> groupList = new ArrayList<>();

    /**
     * The context is cast to GroupListener, so a context that does not implement it throws
     * ClassCastException here. The given list is held by reference, not copied.
     */
    FollowGroupAdapter(Context mContext, List<CategoryGroup> groupList) {
        super(groupList);
        this.mContext = mContext;
        groupListener = (GroupListener) mContext;
        this.groupList = groupList;
    }

    /**
     * Copies into the held list rather than replacing it, so the same list object keeps backing
     * the adapter; only a null held list is replaced.
     */
    void setData(List<CategoryGroup> groupList) {
        if (this.groupList == null) {
            this.groupList = groupList;

        } else {
            this.groupList.clear();
            this.groupList.addAll(groupList);
        }
        notifyDataChanged();
    }

    void clearData(){
        groupList.clear();
        notifyDataChanged();
    }

    @Override
    public int getCount() {
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public View getView(FlowLayout parent, int position, CategoryGroup group) {
        // Inflates a new label on every call; its selected state mirrors the group's flag.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_follow_group, parent, false);
        TextView groupTv = view.findViewById(R.id.groupNameTv);
        if (group.isSelected()) groupTv.setSelected(true);
        else groupTv.setSelected(false);
        groupTv.setText(group.getName());
        groupTv.setOnClickListener(view1 -> {
            groupListener.getGroup(group.getId());
            for (int i = 0; i < groupList.size(); i++) {
                groupList.get(i).setSelected(false);
            }
            groupList.get(position).setSelected(true);
            notifyDataChanged();
        });
        return view;
    }
}
