/*
 * Finds the four views of the banner page in its inflated layout and stores them in the fragment's
 * fields; unbind clears them again.
 */
package com.lormenix.superfan.view.customviews.media.recommend_dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class RecommendRealFragment_ViewBinding implements Unbinder {
    private RecommendRealFragment target;

    @UiThread
    public RecommendRealFragment_ViewBinding(RecommendRealFragment target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or its view has
        // another type, so a layout change that drops one of these views fails here.
        target.payAdTitle = Utils.findRequiredViewAsType(view, R.id.payAdTitle, "field 'payAdTitle'", TextView.class);
        target.payAdImage = Utils.findRequiredViewAsType(view, R.id.payAdImage, "field 'payAdImage'", ImageView.class);
        target.payAdText = Utils.findRequiredViewAsType(view, R.id.payAdText, "field 'payAdText'", TextView.class);
        target.goToStore = Utils.findRequiredViewAsType(view, R.id.goToStore, "field 'goToStore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendRealFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payAdTitle = null;
        target.payAdImage = null;
        target.payAdText = null;
        target.goToStore = null;
    }
}
