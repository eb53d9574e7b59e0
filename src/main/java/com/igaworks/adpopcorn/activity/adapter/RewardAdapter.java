/*
 * Builds the list rows for reward campaigns: an icon with an optional play badge, a title, a
 * reward-condition subtitle and a price pill. getView takes a CampaignData from the supplied list,
 * builds or reuses a RewardItemView, and finds its children by the numeric ids that view assigns.
 * Two stored markers change how a row looks: an SdkFlagStore flag for the campaign key shows a
 * translucent overlay, and a "participateFlag" preference replaces the price with a participated
 * label for certain ad types. Each newly built row is also kept through a WeakReference, so that
 * recycle can tear down all rows at the end.
 */
package com.igaworks.adpopcorn.activity.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.AssetBitmaps;
import com.igaworks.adpopcorn.cores.SdkFlagStore;
import com.igaworks.adpopcorn.cores.parser.CampaignParser;
import com.igaworks.adpopcorn.cores.common.AdPopcornMessages;
import com.igaworks.adpopcorn.cores.common.ImageLoader;
import com.igaworks.adpopcorn.cores.common.ScreenScale;
import com.igaworks.adpopcorn.cores.common.TextStyler;
import com.igaworks.adpopcorn.cores.model.CampaignData;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RewardAdapter extends BaseAdapter {

    /**
     * Caches a row's child views so that a recycled row is rebound without calling findViewById
     * again; position is only set when the row is first built.
     */
    public class ViewHolder {
        public LinearLayout containerLayout;
        public ImageView iconView;
        public ImageView badgeView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView priceView;
        public LinearLayout bottomBar;
        public View rootView;
        public int position;
        public LinearLayout iconContainer;
        public LinearLayout rightContainer;
    }

    private Context context;
    /**
     * The list is only read here; every element is cast to CampaignData in getView.
     */
    private List rewards;
    private AdPopcornMessages config;
    private boolean tabletMode;
    private String rewardColor;
    private String checkColor;
    private String textColor;
    private GradientDrawable badgeBackground;
    private GradientDrawable participatedBackground;
    /**
     * Holds a WeakReference to every view returned by getView, so recycle() can reach them without
     * keeping them alive. Each row is added once, when it is created.
     */
    private List viewRefs = new ArrayList();

    /**
     * Both scales are captured once in the constructor; the price text sizes below also read
     * ScreenScale live.
     */
    private double widthScale;
    private double heightScale;

    public RewardAdapter(Context context, int size, List rewards, AdPopcornMessages config, boolean tabletMode) {
        this.context = context;
        this.rewards = rewards;
        this.config = config;
        this.tabletMode = tabletMode;

        // A custom theme color becomes "#" plus its hex digits, so 0xff112233 gives "#ff112233";
        // the default theme falls back to a fixed orange, blue or dark gray.
        this.rewardColor = AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME ?
                "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor) : "#ffeb4f23";
        this.checkColor = AdPOPcornStyler.themeStyle.rewardCheckThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_CHECK_THEME ?
                "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardCheckThemeColor) : "#ff007aff";
        this.textColor = AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME ?
                "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor) : "#ff262626";

        // Both pill backgrounds are opaque white fills ({-1, -1} is white at both gradient ends)
        // and differ only in stroke color. Price views get their own copy of the badge one and
        // share the participated one.
        this.badgeBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
        this.badgeBackground.setShape(GradientDrawable.RECTANGLE);
        this.badgeBackground.setCornerRadius(5);
        this.badgeBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.badgeBackground.setStroke(2, Color.parseColor(this.rewardColor));

        this.participatedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
        this.participatedBackground.setShape(GradientDrawable.RECTANGLE);
        this.participatedBackground.setCornerRadius(5);
        this.participatedBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.participatedBackground.setStroke(2, Color.parseColor(this.checkColor));

        this.widthScale = ScreenScale.getWidthScale();
        this.heightScale = ScreenScale.getHeightScale();
    }

    /**
     * Passes every tracked row to RecycleUtils.recursiveRecycle and then sets viewRefs to null, so
     * it is meant as the last call on the adapter: a later getView that builds a new row would add
     * to a null list. Any exception during the walk is swallowed.
     */
    public void recycle() {
        try {
            if (this.viewRefs == null) {
                return;
            }
            for (Iterator it = this.viewRefs.iterator(); it.hasNext();) {
                WeakReference ref = (WeakReference)it.next();
                // The referent may already have been collected, in which case ref.get() yields
                // null and that null is passed on.
                View view = (View)ref.get();
                RecycleUtils.recursiveRecycle(view);
            }
            this.viewRefs.clear();
            this.viewRefs = null;
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows.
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
        // position must be a valid index into rewards, and each element must be a CampaignData.
        CampaignData camp = (CampaignData)this.rewards.get(position);

        String iconURL = camp.getIconUrl();
        String title = camp.getTitle();
        String price = camp.getPrice();
        int adType = camp.getAdType();
        String key = camp.getCampaignKey();
        // The subtitle is the "RewardCondition" entry that CampaignParser extracts from the
        // campaign's condition data.
        String subtitle = CampaignParser.getValue(camp.getConditionData(), "RewardCondition");

        boolean single = false;

        // Only a reward-step list with exactly one entry counts as single; a null list, an empty
        // list or several steps all give false, which selects the prefixed price format below.
        if ((camp.getRewardSteps() != null) && (camp.getRewardSteps().size() == 1))
            single = true;
        else {
            single = false;
        }

        if (convertView != null) {
            holder = (ViewHolder)convertView.getTag();
            view = convertView;
        } else {
            holder = new ViewHolder();
            // Passing true makes RewardItemView give the row AbsListView layout params in tablet
            // mode, as a ListView child needs.
            view = RewardItemView.create(this.context, this.tabletMode, true);

            // 아이템 뷰에 지정된 ID로 홀더 바인딩
            holder.containerLayout = ((LinearLayout)view
                    .findViewById(0));
            holder.iconView = ((ImageView)view.findViewById(1));
            holder.badgeView = ((ImageView)view.findViewById(2));
            holder.iconContainer = ((LinearLayout)view
                    .findViewById(3));
            holder.titleView = ((TextView)view.findViewById(4));
            holder.subtitleView = ((TextView)view.findViewById(5));
            holder.rightContainer = ((LinearLayout)view
                    .findViewById(6));
            holder.priceView = ((TextView)view.findViewById(7));
            holder.bottomBar = ((LinearLayout)view.findViewById(8));
            holder.rootView = view;
            holder.position = position;
            view.setTag(holder);
        }

        boolean userCheck = false;

        // 캠페인 키에 플래그가 있으면 반투명 오버레이를 표시
        if (SdkFlagStore.getInstance().hasFlag(this.context, key)) {
            holder.bottomBar.setBackgroundColor(Color
                    .parseColor("#b3d9d9d9"));
            holder.bottomBar.setVisibility(View.VISIBLE);
            // userCheck records that the overlay is shown; it is used below to keep the
            // participated label off rows that are covered.
            userCheck = true;
        } else {
            holder.bottomBar.setVisibility(View.GONE);
            userCheck = false;
        }

        // 컨테이너 배경색 설정
        holder.iconContainer.setBackgroundColor(Color
                .TRANSPARENT);
        holder.containerLayout.setBackgroundColor(Color
                .parseColor("#ffffff"));

        TextStyler.applyStyle(holder.titleView, title, 32, 0,
                Color.parseColor(this.textColor), null, 0, true,
                TextUtils.TruncateAt.END, true, this.heightScale);
        TextStyler.applyStyle(holder.subtitleView, subtitle, 24, 0,
                Color.parseColor("#444848"), null, 0, true,
                TextUtils.TruncateAt.END, false, this.heightScale);

        // Only adType 16 shows the play badge; any other type hides it, which also clears a badge
        // left on a recycled row.
        if (adType == 16) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setImageBitmap(AssetBitmaps.loadBitmap(this.context, "com/igaworks/adpopcorn/res/ic_play.png"));
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }

        String adptText = "";
        boolean participated = false;

        // Types 7 and 23 share the generic participated label, and type 25 has its own label; for
        // every other type, and for keys with no stored flag (which default to false),
        // participated stays false.
        if ((adType == 7) || (adType == 23)) {
            SharedPreferences participatePrefs = this.context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);

            if (participatePrefs.getBoolean(key, false)) {
                participated = true;
                adptText = this.config.participatedLabel;
            }
        }

        if (adType == 25) {
            SharedPreferences participatePrefs = this.context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);

            if (participatePrefs.getBoolean(key, false)) {
                participated = true;
                adptText = this.config.participatedLabelForType25;
            }
        }

        // The participated label wins over the price only when no overlay covers the row; when the
        // row is flagged, the price branches run instead.
        if ((participated) && (!userCheck)) {
            TextStyler.applyStyle(holder.priceView, " " + adptText + " ", 26, 0, Color
                    .parseColor(this.checkColor), null, 0, false, TextUtils.TruncateAt.END, true,this.heightScale);
            holder.priceView.setBackgroundDrawable(this.participatedBackground);
        } else if ((price == null) || (price.length() == 0)) {
            // 가격 텍스트가 없으면 빈 텍스트, 배경 없음
            TextStyler.applyStyle(holder.priceView, "", 24, 0, Color
                    .parseColor(this.rewardColor), null, 0, true,
                    TextUtils.TruncateAt.END, true, this.heightScale);
            holder.priceView.setBackgroundDrawable(null);
        } else {
            // With several reward steps, the price is prefixed with config.rewardPrefix and the
            // text shrinks as it grows longer: 9 or more characters use 20 scaled px, exactly 8
            // use 22, and 7 or fewer keep the size from applyStyle.
            if (!single) {
                String priceText = new StringBuilder(String.valueOf(this.config.rewardPrefix)).append(price).toString();
                TextStyler.applyStyle(holder.priceView, priceText, 24, 0, Color
                        .parseColor(this.rewardColor), null, 0, true,
                        TextUtils.TruncateAt.END, true, this.heightScale);
                if ((priceText != null) && (priceText.length() >= 9)) {
                    // 텍스트 길이에 따라 글자 크기 축소
                    holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20.0D * ScreenScale.getHeightScale()));
                } else if ((priceText != null) && (priceText.length() > 7)) {
                    holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22.0D * ScreenScale.getHeightScale()));
                }

            } else {
                // A single-step reward shows the bare price, starting at 26; 9 or more characters
                // drop to 20 scaled px and exactly 8 to 24, so a 10-character price at heightScale
                // 1.5 is set to (int)(20 * 1.5) = 30 px.
                TextStyler.applyStyle(holder.priceView, price, 26, 0, Color
                        .parseColor(this.rewardColor), null, 0, false,
                        TextUtils.TruncateAt.END, true, this.heightScale);
                if ((price != null) && (price.length() >= 9)) {
                    holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20.0D * this.heightScale));
                } else if ((price != null) && (price.length() > 7)) {
                    holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24.0D * this.heightScale));
                }

            }

            // Each price view gets a new drawable from the badge background's constant state
            // instead of the shared instance.
            holder.priceView.setBackgroundDrawable(this.badgeBackground.getConstantState().newDrawable());
        }
        // The icon view is tagged with the URL it should show before the load starts, and the
        // requested size matches the 128-unit icon box in RewardItemView.
        holder.iconView.setTag(iconURL);
        ImageLoader.loadImage(this.context, iconURL, holder.iconView, (int)(128.0 * this.widthScale), (int)(128.0 * this.widthScale), null);

        // Only newly created rows are tracked, so each view appears once.
        if (convertView == null) {
            // Adding only when convertView is null means a recycled row is never tracked twice.
            this.viewRefs.add(new WeakReference(view));
        }
        return view;
    }

}
