/*
 * Connects the dialog to views in its inflated layout. It stores the close icon and the pager in
 * the dialog's fields and makes both the close icon and the pager root call closeDialog. unbind
 * undoes this and may run only once.
 */
package com.lormenix.superfan.view.customviews.media.recommend_dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class RecommendMediaPagerDialog_ViewBinding implements Unbinder {

    private RecommendMediaPagerDialog target;

    private View closeView;
    private View pagerRootView;

    @UiThread
    public RecommendMediaPagerDialog_ViewBinding(final RecommendMediaPagerDialog target, View view) {
        this.target = target;

        View viewSource = Utils.findRequiredView(view, R.id.close, "field 'close' and method 'closeDialog'");
        target.close = Utils.castView(viewSource, R.id.close, "field 'close'", ImageView.class);
        closeView = viewSource;
        // The debouncing listener lets one click through and then ignores clicks until it
        // re-enables on the main thread, so a double tap calls closeDialog once.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.closeDialog();
            }
        });
        target.recommendViePager = Utils.findRequiredViewAsType(view, R.id.recommendViePager, "field 'recommendViePager'", ViewPager.class);
        viewSource = Utils.findRequiredView(view, R.id.pagerRoot, "method 'closeDialog'");
        pagerRootView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.closeDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendMediaPagerDialog target = this.target;
        // A second unbind throws. Clearing the fields and listeners removes the references the
        // views and the dialog hold to each other.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.close = null;
        target.recommendViePager = null;

        closeView.setOnClickListener(null);
        closeView = null;
        pagerRootView.setOnClickListener(null);
        pagerRootView = null;
    }
}
