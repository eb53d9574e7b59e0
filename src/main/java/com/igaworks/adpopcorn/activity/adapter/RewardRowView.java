/*
 * Builds, in code, the row used by ExtraRewardAdapter: a vertical block of a 152-unit content row
 * over a 10-unit divider, 162 in total. The content row holds a weighted text column with title,
 * subtitle and point lines, followed by a fixed-size status pill on the right. Children get fixed
 * numeric ids with setId (0 row, 1 text column, 2 title, 3 subtitle, 4 point, 5 status), which the
 * adapter passes to findViewById.
 */
package com.igaworks.adpopcorn.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.ScreenScale;

public class RewardRowView extends LinearLayout {

    /**
     * Both tabletMode branches produce MATCH_PARENT AbsListView params, so the row can be added
     * straight to a list.
     */
    public static RewardRowView create(Context context, boolean tabletMode) {
        RewardRowView view = new RewardRowView(context, tabletMode);
        view.setLayoutParams(tabletMode ?
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT) :
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        return view;
    }

    private double widthScale;
    private double heightScale;

    /**
     * Scales are read once and applied to every size and margin below.
     */
    public RewardRowView(Context context, boolean tabletMode) {
        super(context);
        this.widthScale = ScreenScale.getWidthScale();
        this.heightScale = ScreenScale.getHeightScale();

        // The block's 162 scaled height is the 152-unit content row plus the 10-unit divider.
        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (162 * heightScale)));
        container.setOrientation(LinearLayout.VERTICAL);

        LinearLayout p2 = new LinearLayout(context);
        p2.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (152 * heightScale)));
        p2.setOrientation(LinearLayout.HORIZONTAL);
        p2.setGravity(Gravity.CENTER_VERTICAL);
        p2.setId(0);
        // Both sides get 26 units of padding, so the text and status pill stay clear of the row
        // edges.
        p2.setPadding((int)(26 * widthScale), 0, (int)(26 * widthScale), 0);

        LinearLayout p2TextContainer = new LinearLayout(context);
        // Width 0 with weight 1 gives the text column all the width the 142-unit status pill and
        // its 12-unit margin leave.
        p2TextContainer.setLayoutParams(new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        p2TextContainer.setOrientation(LinearLayout.VERTICAL);
        p2TextContainer.setGravity(Gravity.CENTER_VERTICAL);
        p2TextContainer.setId(1);

        TextView titleView = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.bottomMargin = (int)(6 * heightScale);
        titleView.setLayoutParams(titleParams);
        titleView.setId(2);
        titleView.setSingleLine(true);

        p2TextContainer.addView(titleView);

        TextView subtitleView = new TextView(context);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subtitleParams.bottomMargin = (int)(6 * heightScale);
        subtitleView.setLayoutParams(subtitleParams);
        subtitleView.setId(3);
        subtitleView.setSingleLine(true);

        p2TextContainer.addView(subtitleView);

        // The point line has no bottom margin, unlike title and subtitle, so it sits directly
        // under the subtitle.
        TextView pointView = new TextView(context);
        pointView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        pointView.setId(4);
        pointView.setSingleLine(true);

        p2TextContainer.addView(pointView);
        p2.addView(p2TextContainer);

        // pointStatusView: 우측 상태 버튼
        TextView pointStatusView = new TextView(context);
        // The pill is a fixed 142 x 64 box with centered text and no padding, so the background
        // that ExtraRewardAdapter sets outlines exactly this box.
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
                (int) (142 * widthScale), (int) (64 * heightScale));
        statusParams.leftMargin = (int) (12 * widthScale);
        pointStatusView.setLayoutParams(statusParams);
        pointStatusView.setId(5);
        pointStatusView.setGravity(Gravity.CENTER);
        pointStatusView.setPadding(0, 0, 0, 0);

        p2.addView(pointStatusView);

        container.addView(p2);

        // 하단 구분선
        ImageView bottomDivider = new ImageView(context);
        // 10 scaled units tall, completing the 162-unit block.
        bottomDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(10 * heightScale)));
        bottomDivider.setBackgroundColor(Color.parseColor("#e5e8eb"));
        container.addView(bottomDivider);

        // The block is the only child of this LinearLayout.
        this.addView(container);
    }
}
