/*
 * Header view with two sort frames, one visible at a time, showing the current ordering. Tapping
 * the visible frame swaps the frames and tells the SortInterface to reload in the other order.
 * bind sets the frames from an item's popular flag.
 */
package com.lormenix.superfan.rx.ui.collectionmedia;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.discovery.DiscoveryMedia;
import com.lormenix.superfan.view.customviews.category.SortInterface;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

public class MediaCollectionSortView extends LinearLayout {

    @ViewById(R.id.popularSortFrame)
    View popularSortFrame;
    @ViewById(R.id.newSortFrame)
    View newSortFrame;
    private final SortInterface sortInterface;

    public MediaCollectionSortView(Context context, SortInterface sortInterface) {
        super(context);
        this.sortInterface = sortInterface;
    }

    /**
     * popularSortFrame and newSortFrame are null until the layout is inflated and bound, so bind
     * needs an inflated view.
     */
    public void bind(DiscoveryMedia item) {
        if (item.isPopular()) {
            popularSortFrame.setVisibility(View.VISIBLE);
            newSortFrame.setVisibility(View.GONE);
        } else {
            popularSortFrame.setVisibility(View.GONE);
            newSortFrame.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.popularSortFrame)
    void setPopularSortFrame() {
        popularSortFrame.setVisibility(View.GONE);
        newSortFrame.setVisibility(View.VISIBLE);

        // false asks for newest ordering, matching the newSortFrame now shown.
        sortInterface.sortByPopularity(false);
    }

    @Click(R.id.newSortFrame)
    void setNewSortFrame() {
        popularSortFrame.setVisibility(View.VISIBLE);
        newSortFrame.setVisibility(View.GONE);

        sortInterface.sortByPopularity(true);
    }
}
