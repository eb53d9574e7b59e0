/*
 * Header with two sort frames, only one visible at a time. Switching the visible frame also posts
 * a CategorySortEvent on the shared RxEventBus. RxCategoryPresenter subscribes to that bus and
 * reloads in the chosen order.
 */
package com.lormenix.superfan.rx.ui.category;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lormenix.superfan.rx.data.model.eventbus.CategorySortEvent;
import com.lormenix.superfan.rx.util.RxEventBus;

public class CategoryListTitleView extends FrameLayout {

    LinearLayout koreanSortFrame;

    LinearLayout popularSortFrame;

    public CategoryListTitleView(Context context) {
        super(context);
    }

    /**
     * Sets orderByFan to true in the event, which the presenter stores before it reloads.
     */
    void setSortByPopularity() {
        popularSortFrame.setVisibility(VISIBLE);
        koreanSortFrame.setVisibility(GONE);
        RxEventBus.getInstance().post(new CategorySortEvent().setOrderByFan(true));
    }

    void setSortByKorean() {
        koreanSortFrame.setVisibility(VISIBLE);
        popularSortFrame.setVisibility(GONE);
        RxEventBus.getInstance().post(new CategorySortEvent().setOrderByFan(false));
    }
}
