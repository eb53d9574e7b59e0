/*
 * Header row of an expandable media group that shows the group's name. ButterKnife fills
 * groupNameTv in the constructor, which must happen before bind sets its text from a MediaGroups.
 */
package com.lormenix.superfan.view.adapters.star;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.star.MediaGroups;

class GroupParentViewHolder extends ParentViewHolder {

    @BindView(R.id.groupName)
    TextView groupNameTv;

    GroupParentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(MediaGroups groups) {
        groupNameTv.setText(groups.getName());
    }
}
