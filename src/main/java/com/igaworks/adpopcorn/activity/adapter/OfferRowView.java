/*
 * Builds, in code, the view tree for one offer row whose children the list adapter finds by the
 * numeric ids set here. The row is a vertical column holding a horizontal content strip and a thin
 * divider below it. The strip puts a thumbnail with an overlaid badge on the left, then a weighted
 * text column whose upper line holds the title and a status badge and whose lower line holds the
 * subtitle, the reward text and a right-aligned label box. All sizes are design units multiplied
 * by the ScreenScale factors read when the row is created.
 */
package com.igaworks.adpopcorn.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.ScreenScale;

public class OfferRowView extends LinearLayout {
    private Context context;

    private double scaleX;
    private double scaleY;

    /**
     * Builds the whole tree at once; nothing is added or removed later, so the adapter only
     * changes content, visibility and params.
     */
    public OfferRowView(Context context) {
        super(context);

        this.context = context;

        this.scaleX = ScreenScale.getScaleX();
        this.scaleY = ScreenScale.getScaleY();

        // 162 scaled units in total: the 152-unit content strip plus the 10-unit divider added at
        // the end.
        LinearLayout internal = new LinearLayout(this.context);
        internal.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (162.0 * this.scaleY)));
        internal.setOrientation(VERTICAL);

        // Ids 0 to 9 are looked up by the adapter's view holder
        LinearLayout internal_internal = new LinearLayout(this.context);
        internal_internal.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (152.0 * this.scaleY)));
        internal_internal.setOrientation(HORIZONTAL);
        internal_internal.setGravity(Gravity.CENTER_VERTICAL);
        internal_internal.setId(0);
        // API level 11 and above get a 14-unit left inset instead of 26; the right inset is 26 in
        // both cases.
        if (Build.VERSION.SDK_INT >= 11) {
            internal_internal.setPadding((int) (14.0 * this.scaleX), 0, (int) (26.0 * this.scaleX), 0);
        } else {
            internal_internal.setPadding((int) (26.0 * this.scaleX), 0, (int) (26.0 * this.scaleX), 0);
        }

        // The badge is added after the thumbnail, so it draws over the thumbnail's top-left corner
        // at the frame's default gravity.
        FrameLayout layout = new FrameLayout(this.context);
        LayoutParams layout_layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margin is set on the same params object after it is attached, so it still takes
        // effect at layout.
        layout.setLayoutParams(layout_layoutParams);
        (layout_layoutParams).rightMargin = (int) (12.0 * this.scaleX);

        ImageView image = new ImageView(this.context);
        // These starting margins, 18 left and 6 top, are replaced by the adapter's own thumbnail
        // params on every bind.
        image.setLayoutParams(new FrameLayout.LayoutParams((int) (128.0 * this.scaleX), (int) (128.0 * this.scaleX)));
        (((FrameLayout.LayoutParams) image.getLayoutParams())).leftMargin = (int) (18.0 * this.scaleX);
        ((FrameLayout.LayoutParams) image.getLayoutParams()).topMargin = (int) (6.0 * this.scaleY);
        image.setId(1);
        layout.addView(image);

        ImageView badgeImage = new ImageView(this.context);
        badgeImage.setLayoutParams(new FrameLayout.LayoutParams((int) (56.0 * this.scaleX), (int) (40.0 * this.scaleY)));
        badgeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        badgeImage.setId(2);
        layout.addView(badgeImage);

        internal_internal.addView(layout);

        LinearLayout linearlayout = new LinearLayout(this.context);
        // Zero width with weight 1 makes the text column take all width the thumbnail frame and
        // padding leave.
        linearlayout.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        linearlayout.setGravity(Gravity.CENTER_VERTICAL);
        linearlayout.setId(3);

        LinearLayout internal_internal_linearlayout = new LinearLayout(this.context);
        internal_internal_linearlayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        internal_internal_linearlayout.setOrientation(LinearLayout.HORIZONTAL);
        internal_internal_linearlayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView titleText = new TextView(this.context);
        // Weight 1 lets the title shrink for the status badge beside it; single line with 0.9
        // horizontal text scale fits more characters.
        titleText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        titleText.setId(4);
        titleText.setSingleLine();
        titleText.setTextScaleX(0.9f);
        internal_internal_linearlayout.addView(titleText);

        TextView rightBadge = new TextView(this.context);
        rightBadge.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightBadge.setId(8);
        rightBadge.setPadding((int) (8.0 * this.scaleX), (int) (4.0 * this.scaleY), (int) (8.0 * this.scaleX), (int) (4.0 * this.scaleY));
        rightBadge.setGravity(Gravity.RIGHT);
        internal_internal_linearlayout.addView(rightBadge);

        linearlayout.addView(internal_internal_linearlayout);

        LinearLayout internal_linearlayout = new LinearLayout(this.context);
        internal_linearlayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        internal_linearlayout.setOrientation(LinearLayout.HORIZONTAL);
        internal_linearlayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout internal_internal_internal_linearlayout = new LinearLayout(this.context);
        internal_internal_internal_linearlayout.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        internal_internal_internal_linearlayout.setOrientation(LinearLayout.VERTICAL);
        internal_internal_internal_linearlayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView subtitleText = new TextView(this.context);
        subtitleText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subtitleText.setId(5);
        subtitleText.setSingleLine();
        subtitleText.setTextScaleX(0.9f);
        internal_internal_internal_linearlayout.addView(subtitleText);

        TextView rewardText = new TextView(this.context);
        rewardText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rewardText.setId(6);
        rewardText.setSingleLine();
        internal_internal_internal_linearlayout.addView(rewardText);

        internal_linearlayout.addView(internal_internal_internal_linearlayout);

        // Right-hand box for the two-line label; its 12-unit left margin keeps it off the subtitle
        // and reward column.
        LinearLayout bottomBadge = new LinearLayout(this.context);
        LayoutParams bottomBadge_layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomBadge.setLayoutParams(bottomBadge_layoutParams);
        (bottomBadge_layoutParams).leftMargin = (int) (12.0 * this.scaleX);
        bottomBadge.setOrientation(LinearLayout.VERTICAL);
        bottomBadge.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        bottomBadge.setId(7);

        TextView bottomBadge_textView = new TextView(this.context);
        // Fixed at 64 scaled units high so the title and label lines fit without changing the row
        // height.
        bottomBadge_textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (64.0 * this.scaleY)));
        bottomBadge_textView.setId(9);
        bottomBadge_textView.setGravity(Gravity.RIGHT);
        bottomBadge.addView(bottomBadge_textView);

        internal_linearlayout.addView(bottomBadge);

        linearlayout.addView(internal_linearlayout);

        internal_internal.addView(linearlayout);

        internal.addView(internal_internal);

        // 10-unit divider drawn in a flat grey under the content strip.
        ImageView imageview = new ImageView(this.context);
        imageview.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (10.0 * this.scaleY)));
        imageview.setBackgroundColor(Color.parseColor("#e5e8eb"));
        internal.addView(imageview);

        addView(internal);
    }

    /**
     * Gives the row AbsListView.LayoutParams, the kind a list parent expects on its children, with
     * MATCH_PARENT width and height whichever value the flag has.
     */
    public static OfferRowView createRow(Context context, boolean expanded) {
        OfferRowView row = new OfferRowView(context);

        if (expanded) {
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        }
        else {
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        }

        return row;
    }
}
