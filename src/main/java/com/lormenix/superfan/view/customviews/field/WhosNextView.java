/*
 * A frame whose two click targets both open the recommended-star screen. Inflation and click
 * wiring are done by WhosNextView_.
 */
package com.lormenix.superfan.view.customviews.field;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lormenix.superfan.view.activities.RecommendStarActivity_;

public class WhosNextView extends FrameLayout {

    protected View whosNext, recommendFrame;

    private Context context;

    public WhosNextView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Starts the activity with the context given at construction.
     */
    protected void goToRecommendStar(){
        RecommendStarActivity_
                .intent(context)
                .start();
    }

    /**
     * Has no effect; the view has no data to show.
     */
    public void bind() {
    }

}
