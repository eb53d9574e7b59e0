/*
 * Search-tag panel that builds one TagRootView per tag category and tracks selections to enable
 * its search button. bind fills the frame once from a category-to-names map; setTagModel gives
 * each category its own TagModel list and also appends name-only copies to saveTagList. Each
 * selection reported through setTag is copied by name into saveTagList, and the button opens the
 * tag screen with that list.
 */
package com.lormenix.superfan.rx.ui.rx_search.search_tag;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.rx.data.model.rx_tag.TagModel;
import com.lormenix.superfan.rx.ui.tag.TagActivity_;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TagLayoutView extends LinearLayout implements TagItemInterface {
    /**
     * Separate copies of every tag across all categories, matched to the adapters' models only by
     * name.
     */
    private final ArrayList<TagModel> saveTagList = new ArrayList<>();

    public TagLayoutView(Context context) {
        super(context);
    }

    LinearLayout tagRootFrame;
    TextView searchTagTv;

    private static final String BOLD = "fonts/NotoSans-Bold.otf";
    private static final String MEDIUM = "fonts/NotoSans-Medium.otf";

    /**
     * Field initializers run after the LinearLayout constructor, so getContext is already set
     * here.
     */
    private Typeface boldFont = Typeface.createFromAsset(getContext().getAssets(), BOLD);
    private Typeface mediumFont = Typeface.createFromAsset(getContext().getAssets(), MEDIUM);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the subclass has inflated the layout and bound searchTagTv; the button starts
        // disabled until a tag is selected.
        searchTagTv.setEnabled(false);
        searchTagTv.setTypeface(mediumFont);
    }

    public void bind(Map<String, List<String>> tagList) {

        // A non-empty frame means bind already ran, so later calls neither add views nor append
        // more copies to saveTagList.
        if (tagRootFrame.getChildCount() == 0) {
            for (Map.Entry<String, List<String>> it : tagList.entrySet()) {
                final TagRootView tagRootView = TagRootView_.build(getContext(),this);
                tagRootView.bind(it.getKey(), setTagModel(it.getValue()));
                tagRootFrame.addView(tagRootView);
            }
        }
    }

    private List<TagModel> setTagModel(List<String> tagNames) {
        List<TagModel> tags = new ArrayList<>();
        for (int i = 0; i < tagNames.size(); ++i) {
            tags.add(new TagModel().setTagName(tagNames.get(i)));
            saveTagList.add(new TagModel().setTagName(tagNames.get(i)));
        }
        return tags;
    }

    @Override
    public void setTag(TagModel tagModel) {
        if (tagModel.isLevelType()) {
            for (int i = 0; i < saveTagList.size(); i++) {
                // The copies here are name-only models, so level tags are picked by a character in
                // the name rather than by isLevelType.
                if (saveTagList.get(i).getTagName().contains("급")) {
                    // 동시 선택, 하나만 선택 Level : 하나만 선택
                    saveTagList.get(i).setSelected(false);
                }
            }
        }

        int count = 0;
        for (int i = 0; i < saveTagList.size(); i++) {
            // Every copy with the same name gets the new state, so a name listed in two categories
            // changes in both.
            if (tagModel.getTagName().equals(saveTagList.get(i).getTagName())) {
                saveTagList.get(i).setSelected(tagModel.isSelected());
            }

            if (saveTagList.get(i).isSelected()) count++;
        }

        // Any selected copy enables the button in bold; with zero selected it is disabled in
        // medium.
        if (count > 0) {
            searchTagTv.setEnabled(true);
            searchTagTv.setTypeface(boldFont);
        } else {
            searchTagTv.setEnabled(false);
            searchTagTv.setTypeface(mediumFont);
        }
    }


    void goToTagAct() {
        TagActivity_.intent(getContext()).savedTagList(saveTagList).start();
    }

}
