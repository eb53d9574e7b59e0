/*
 * Wires up MainBannerView's dependencies and child views. Each constructor runs init_, which
 * creates the preference helper, fetches the GlobalClass instance and registers this object for
 * view-change callbacks. onFinishInflate then inflates view_main_banner into this layout once and
 * fires that callback. onViewChanged answers it by looking up the banner image and the countdown
 * text views. The build factories call onFinishInflate themselves, because a layout inflater does
 * not finish a view created in code.
 */
package com.lormenix.superfan.view.customviews.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainBannerView_
    extends MainBannerView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MainBannerView_(Context context) {
        super(context);
        init_();
    }

    public MainBannerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MainBannerView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MainBannerView build(Context context) {
        MainBannerView_ instance = new MainBannerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_main_banner, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration below lands on it, then restores the
        // previous notifier so outer objects keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        pref = new PreferenceUtil_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the view behind the id.
        return ((T) findViewById(id));
    }

    public static MainBannerView build(Context context, AttributeSet attrs) {
        MainBannerView_ instance = new MainBannerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MainBannerView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MainBannerView_ instance = new MainBannerView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs inside onFinishInflate after the layout is attached, so each id is looked up among
        // the freshly inflated children.
        bannerIv = ((ImageView) hasViews.internalFindViewById(R.id.bannerIv));
        leftHourTv = ((TextView) hasViews.internalFindViewById(R.id.leftHourTv));
        leftMinTv = ((TextView) hasViews.internalFindViewById(R.id.leftMinTv));
        leftSecTv = ((TextView) hasViews.internalFindViewById(R.id.leftSecTv));
        leftDaysTv = ((TextView) hasViews.internalFindViewById(R.id.leftDaysTv));
        leftDaysText = ((TextView) hasViews.internalFindViewById(R.id.leftDaysText));
    }

}
