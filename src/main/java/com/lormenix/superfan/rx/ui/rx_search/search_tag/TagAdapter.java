/*
 * Feeds tag chips to a flow layout, inflating one TextView item per tag whose selected state
 * mirrors the model. A click toggles the tag in the shared list, keeps level tags single-choice,
 * reports the tag to the TagItemInterface and asks the layout to rebuild every chip from the
 * updated models.
 */
package com.lormenix.superfan.rx.ui.rx_search.search_tag;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.rx_tag.TagModel;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class TagAdapter extends com.zhy.view.flowlayout.TagAdapter<TagModel> {

    /**
     * Same list the superclass receives, so selection changes made here are what the rebuild
     * redraws.
     */
    private final List<TagModel> mTagList;
    private final TagItemInterface tagItemInterface;

    public TagAdapter(List<TagModel> tagList, TagItemInterface tagItemInterface) {
        super(tagList);
        this.mTagList = tagList;
        this.tagItemInterface = tagItemInterface;
    }

    @Override
    public int getCount() {
        return mTagList.size();
    }

    @Override
    public View getView(FlowLayout parent, int position, TagModel tagModel) {

        final View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);

        final TextView tagItemTv = convertView.findViewById(R.id.tagItemTv);
        tagItemTv.setText(tagModel.getTagName());

        // get setting value
        if (tagModel.isSelected()) {
            tagItemTv.setSelected(true);
        } else {
            tagItemTv.setSelected(false);
        }

        // Captured at bind time. Each click ends in notifyDataChanged, which rebinds the chips, so
        // this value matches the model on the next click.
        final boolean isSelected = tagModel.isSelected();
        tagItemTv.setOnClickListener(view -> {
            setSelected(tagModel, convertView, isSelected);
            tagItemInterface.setTag(tagModel);
            notifyDataChanged();
        });

        return convertView;
    }

    private void setSelected(TagModel tag, View convertView, boolean isSelected) {
        // For a level tag, all level tags are cleared first, so at most one stays selected. With A
        // selected, clicking B clears both and then selects B; clicking B again leaves none
        // selected.
        if (tag.isLevelType()) {
            for (int i = 0; i < mTagList.size(); i++) {
                if (mTagList.get(i).isLevelType()) {
                    // 동시 선택, 하나만 선택 Level : 하나만 선택
                    mTagList.get(i).setSelected(false);
                }
            }
        }
        if (isSelected) {
            tag.setSelected(false);
            convertView.setSelected(false);
        } else {
            tag.setSelected(true);
            convertView.setSelected(true);
        }
    }
}
