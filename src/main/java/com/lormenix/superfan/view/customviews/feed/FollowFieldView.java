/*
 * Shows one selectable field name in the feed and reports each tap, with that field's id and list
 * position, to the listener passed to the constructor.
 */
package com.lormenix.superfan.view.customviews.feed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.model.rest.response.feed.FeedField;

public class FollowFieldView extends LinearLayout {

    private final GetFeedStarListener getFeedStarListener;

    protected TextView fieldName;

    private int fieldId;
    private int position;

    public FollowFieldView(Context context, GetFeedStarListener getFeedStarListener) {
        super(context);
        this.getFeedStarListener = getFeedStarListener;
    }

    /**
     * Stores the id and position the next tap will report and mirrors the field's selection on the
     * label. Spaces are stripped, so "Hip Hop" shows as "HipHop".
     */
    public void bind(FeedField feedField, int position) {
        this.fieldId = feedField.getId();
        this.position = position;

        if(feedField.isSelected()){
            fieldName.setSelected(true);
        }else{
            fieldName.setSelected(false);
        }
        fieldName.setText(feedField.getName().replaceAll(" ", ""));
    }

    /**
     * Reports the values from the latest bind; before any bind, both are 0.
     */
    protected void fieldNameClicked() {
        getFeedStarListener.getStar(fieldId,position);
    }

    public interface GetFeedStarListener {

        /**
         * 해당 분야를 선택함.
         *
         * @param fieldId  선택한 분야 id
         */
        void getStar(int fieldId, int position);
    }
}
