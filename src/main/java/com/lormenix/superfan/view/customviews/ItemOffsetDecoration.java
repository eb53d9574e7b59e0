/*
 * Adds horizontal spacing around RecyclerView items, based on each item's view type and the
 * even/odd flag carried in its view tag. Only left and right insets are set; top and bottom stay
 * 0.
 */
package com.lormenix.superfan.view.customviews;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.myfeed.MyFeedTypeTag;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration(Context context) {
        this(context.getResources().getDimensionPixelSize(R.dimen.grid_margin));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
            RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Each item view must carry a MyFeedTypeTag, and the position stored in that tag selects
        // the view type.
        MyFeedTypeTag myFeedTypeTag = (MyFeedTypeTag) view.getTag();
        int pos = myFeedTypeTag.getPosition();
        int viewType = parent.getAdapter().getItemViewType(pos);
        boolean isEven = myFeedTypeTag.isEvenNumber();

        // only view types 2 and 0 get side offsets
        if (viewType == 2
                    || viewType == 0) {
            if (!isEven) {
                // With an offset of 16, odd items get left 16 and right 8, and even items get
                // right 16. Integer halving turns an offset of 15 into 7.
                outRect.set(mItemOffset, 0, mItemOffset / 2, 0);
            } else {
                outRect.set(0, 0, mItemOffset, 0);
            }
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
