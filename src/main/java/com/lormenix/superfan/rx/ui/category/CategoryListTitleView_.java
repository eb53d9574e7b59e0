/*
 * Subclass that inflates view_category_list_title, looks up the two sort frames and wires their
 * clicks. build() constructs the view and calls onFinishInflate at once, so a view created in code
 * still gets its children. The constructor's init_ registers this instance with its own
 * OnViewChangedNotifier. After inflation, notifyViewChanged on that notifier calls onViewChanged,
 * which assigns the fields.
 */
package com.lormenix.superfan.rx.ui.category;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryListTitleView_
        extends CategoryListTitleView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice when onFinishInflate runs both from build() and
     * from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CategoryListTitleView_(Context context) {
        super(context);
        init_();
    }

    public static CategoryListTitleView build(Context context) {
        CategoryListTitleView_ instance = new CategoryListTitleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_category_list_title, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only long enough to register the listener, then restores
        // the previous one so later registrations elsewhere are not sent here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null if the layout lacks its id, and the null check below then skips
        // wiring that click.
        koreanSortFrame = hasViews.internalFindViewById(R.id.koreanSortFrame);
        popularSortFrame = hasViews.internalFindViewById(R.id.popularSortFrame);
        // The visible frame shows the current order; tapping it switches to the other one.
        if (koreanSortFrame!= null) {
            koreanSortFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSortByPopularity();
                }
            });
        }
        if (popularSortFrame!= null) {
            popularSortFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSortByKorean();
                }
            });
        }
    }

}
