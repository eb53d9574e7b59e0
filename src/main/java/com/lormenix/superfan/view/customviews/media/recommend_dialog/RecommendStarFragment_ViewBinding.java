/*
 * Finds the six views of the star page in its inflated layout and stores them in
 * RecommendStarFragment's fields, checking each one's presence and type. unbind sets them back to
 * null.
 */
package com.lormenix.superfan.view.customviews.media.recommend_dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class RecommendStarFragment_ViewBinding implements Unbinder {
    private RecommendStarFragment target;

    @UiThread
    public RecommendStarFragment_ViewBinding(RecommendStarFragment target, View view) {
        this.target = target;

        // Each lookup throws at once if its id is absent or its view has another class, so a
        // binding that succeeds leaves none of the fragment's bound fields null.
        target.starThumbnail = Utils.findRequiredViewAsType(view, R.id.starThumbnail, "field 'starThumbnail'", ImageView.class);
        target.fieldBg = Utils.findRequiredViewAsType(view, R.id.fieldBg, "field 'fieldBg'", ImageView.class);
        target.nickname = Utils.findRequiredViewAsType(view, R.id.nickname, "field 'nickname'", TextView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        target.fanBtn = Utils.findRequiredViewAsType(view, R.id.fanBtn, "field 'fanBtn'", ImageView.class);
        target.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendStarFragment target = this.target;
        // Only the first unbind succeeds; any later call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.starThumbnail = null;
        target.fieldBg = null;
        target.nickname = null;
        target.name = null;
        target.fanBtn = null;
        target.root = null;
    }
}
