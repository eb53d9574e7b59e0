/*
 * One tag category row: bind sets a display label for the category key and attaches a TagAdapter
 * over its tags, passing through the panel's TagItemInterface.
 */
package com.lormenix.superfan.rx.ui.rx_search.search_tag;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.rx.data.model.rx_tag.TagModel;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class TagRootView extends LinearLayout {
    private final TagItemInterface tagItemInterface;

    public TagRootView(Context context, TagItemInterface tagItemInterface) {
        super(context);
        this.tagItemInterface = tagItemInterface;
    }

    TextView tagTypeNameTv;
    TagFlowLayout tagFlowLayout;

    public void bind(String tagType, List<TagModel> tagList) {
        // Keys outside the four handled cases leave the label empty but still show their tags.
        String tagTypeName = "";
        switch (tagType) {
            case "levels":
                tagTypeName = "레벨";
                for (int i = 0; i < tagList.size(); ++i) {
                    // Marking each level tag before the adapter is built is what makes the adapter
                    // keep levels single-choice.
                    tagList.get(i).setLevelType(true);
                }
                break;
            case "dialogs":
                tagTypeName = "대화방식";
                break;
            case "sex":
                tagTypeName = "성별";
                break;
            case "pronunciations":
                tagTypeName = "발음";
                break;
        }
        tagTypeNameTv.setText(tagTypeName);
        tagFlowLayout.setAdapter(new TagAdapter(tagList, tagItemInterface));
    }
}
