/*
 * Row view that, once its layout is inflated, opens the follow screen with fromMediaForYou set to
 * true whenever any part of the row is tapped.
 */
package com.lormenix.superfan.view.customviews.newmystar;

import android.content.Context;
import android.widget.LinearLayout;

import com.lormenix.superfan.rx.ui.follow.FollowActivity_;

public class MyStarEditView extends LinearLayout {

    public MyStarEditView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setOnClickListener(view -> {
            FollowActivity_.intent(this.getContext()).fromMediaForYou(true).start();
        });
    }
}
