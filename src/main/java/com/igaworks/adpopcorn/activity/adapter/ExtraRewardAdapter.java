/*
 * Builds the list rows that show extra-reward entries, each with a title, a description, a "+
 * amount" line and a status pill. getView takes an ExtraRewardData from the supplied list, builds
 * the row with RewardRowView.create, and finds its child views by the numeric ids that
 * RewardRowView assigns. Text and pill colors come from AdPOPcornStyler.themeStyle, read once when
 * the adapter is built. The two pill backgrounds are created once here and set on every row. A
 * status of "1" gets the received label and blue styling; any other status gets the pending label
 * and gray styling.
 */
package com.igaworks.adpopcorn.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.AdPopcornMessages;
import com.igaworks.adpopcorn.cores.common.ScreenScale;
import com.igaworks.adpopcorn.cores.common.TextStyler;
import com.igaworks.adpopcorn.cores.model.ExtraRewardData;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.util.List;

public class ExtraRewardAdapter extends BaseAdapter {

    /**
     * Caches a row's child views so that a recycled row can be rebound without searching its
     * hierarchy again; position records the index the row was first built for and is not updated
     * on reuse.
     */
    public class ViewHolder {
        public View rootView;
        public int position;
        public LinearLayout container;
        public TextView titleView;
        public TextView subtitleView;
        public TextView pointView;
        public TextView statusView;
    }

    public ExtraRewardAdapter(Context context, List rewards, AdPopcornMessages config, boolean tabletMode) {
        this.context = context;
        this.rewards = rewards;
        this.config = config;
        this.tabletMode = tabletMode;

        // A custom theme color becomes "#" plus Integer.toHexString of its int, so 0xff112233
        // gives "#ff112233"; when the theme still holds its default, a fixed dark gray is used.
        this.textColor = AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME ?
                "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor) : "#ff262626";
        this.rewardColor = AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME ?
                "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor) : "#ffeb4f23";

        // Each pill is an opaque white fill ({-1, -1} is white at both gradient ends) with a 2 px
        // stroke and 5 px corners; only the stroke color differs between the pending and received
        // versions.
        this.normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
        this.normalBackground.setShape(GradientDrawable.RECTANGLE);
        this.normalBackground.setCornerRadius(5);
        this.normalBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.normalBackground.setStroke(2, Color.parseColor("#939394"));

        this.selectedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
        this.selectedBackground.setShape(GradientDrawable.RECTANGLE);
        this.selectedBackground.setCornerRadius(5);
        this.selectedBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.selectedBackground.setStroke(2, Color.parseColor("#007aff"));

        // The scale is read once here and passed to every TextStyler call, so each row uses the
        // scale that held when the adapter was built.
        this.heightScale = ScreenScale.getHeightScale();
    }

    private Context context;
    private AdPopcornMessages config;
    private List rewards;
    private boolean tabletMode;
    private GradientDrawable normalBackground;
    private GradientDrawable selectedBackground;
    private String textColor;
    private String rewardColor;
    private double heightScale;

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        if (this.rewards == null) {
            return 0;
        }
        return this.rewards.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // position must be a valid index into rewards, and every element must be an
        // ExtraRewardData, or the cast fails.
        ExtraRewardData reward = (ExtraRewardData)this.rewards.get(position);

        String title = reward.getTitle();
        String subtitle = reward.getDescription();
        String point = reward.getRewardAmount();
        // status is compared with "1" below through status.equals, so it must not be null.
        String status = reward.getStatus();

        // A recycled row already carries its ViewHolder as its tag, set when the row was first
        // built below.
        if (convertView != null) {
            holder = (ViewHolder)convertView.getTag();
            view = convertView;
        } else {
            holder = new ViewHolder();
            // Ids 0, 2, 3, 4 and 5 are the row, title, subtitle, point and status views that
            // RewardRowView assigns with setId; its text column (id 1) is not bound.
            view = RewardRowView.create(this.context, this.tabletMode);

            holder.container = ((LinearLayout)view
                    .findViewById(0));
            holder.titleView = ((TextView)view.findViewById(2));
            holder.subtitleView = ((TextView)view.findViewById(3));
            holder.pointView = ((TextView)view
                    .findViewById(4));
            holder.statusView = ((TextView)view.findViewById(5));
            holder.rootView = view;
            holder.position = position;
            view.setTag(holder);
        }
        // The background is set on every bind because a recycled row keeps whatever the previous
        // bind left on it.
        holder.container.setBackgroundColor(Color
                .parseColor("#ffffff"));
        TextStyler.applyStyle(holder.titleView, title, 32, 0,
                Color.parseColor(this.textColor), null, 0, true,
                TextUtils.TruncateAt.END, true, this.heightScale);

        // Any status other than "1", including an empty string, takes the pending branch.
        if (!status.equals("1")) {
            TextStyler.applyStyle(holder.subtitleView, subtitle, 24, 0,
                    Color.parseColor("#222c23"), null, 0, true,
                    TextUtils.TruncateAt.END, false, this.heightScale);
            TextStyler.applyStyle(holder.pointView, new StringBuilder("+ ").append(point).toString(), 26, 0,
                    Color.parseColor(this.rewardColor), null, 0, true,
                    TextUtils.TruncateAt.END, true, this.heightScale);

            TextStyler.applyStyle(holder.statusView, this.config.rewardPendingLabel, 26, 0,
                    Color.parseColor("#939394"),
                    null, 0, true, TextUtils.TruncateAt.END, true,this.heightScale);
            // The same drawable instance is set on every pending row rather than a copy per view.
            holder.statusView.setBackgroundDrawable(this.normalBackground);
        } else {
            TextStyler.applyStyle(holder.subtitleView, subtitle, 24, 0,
                    Color.parseColor("#222c23"), null, 0, true,
                    TextUtils.TruncateAt.END, false, this.heightScale);
            TextStyler.applyStyle(holder.pointView, new StringBuilder("+ ").append(point).toString(), 26, 0,
                    Color.parseColor(this.rewardColor), null, 0, true,
                    TextUtils.TruncateAt.END, true, this.heightScale);

            // A status of "1" shows the received label in blue, and the blue-stroked pill matches
            // that text color.
            TextStyler.applyStyle(holder.statusView, this.config.rewardReceivedLabel, 26, 0,
                    Color
                            .parseColor("#007aff"), null, 0,
                    true, TextUtils.TruncateAt.END, true,this.heightScale);
            holder.statusView.setBackgroundDrawable(this.selectedBackground);
        }
        return view;
    }
}
