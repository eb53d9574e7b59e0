/*
 * Shows one tag as a clickable label. When the host is already the tag screen, a tap posts a
 * refresh event on the event bus; anywhere else it opens that screen with the tag as an extra.
 */
package com.lormenix.superfan.view.customviews.tag;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.rx.data.model.eventbus.TagRefreshEvent;
import com.lormenix.superfan.rx.ui.tag.TagActivity;
import com.lormenix.superfan.rx.ui.tag.TagActivity_;
import com.lormenix.superfan.rx.util.RxEventBus;

public class TagTextView
        extends LinearLayout {

    TextView tagTv;
    private final String mTag;

    public TagTextView(Context context, String tag) {
        super(context);
        mTag = tag;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The text view must already be assigned by this point; it is not looked up here.
        tagTv.setText(mTag);
        tagTv.setOnClickListener(v -> {
            // Already on the tag screen: refresh it in place instead of opening a new one
            if (getContext() instanceof TagActivity) {
                RxEventBus.getInstance()
                        .post(new TagRefreshEvent().setTagName(mTag));
            } else {
                TagActivity_.intent(getContext()).extraTag(mTag).start();
            }

        });
    }
}
