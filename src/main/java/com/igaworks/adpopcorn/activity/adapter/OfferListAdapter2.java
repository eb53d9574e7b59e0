/*
 * Binds a list of OfferInfo records to rows for an Android list view, one row per offer. The
 * constructor reads theme colors from AdPOPcornStyler once and builds the shared badge drawable,
 * so every row uses the same values. getView either builds a new row through
 * OfferRowView.createRow and caches its child views in a ViewHolder found by the numeric ids the
 * row assigns, or reuses a recycled row through its tag, then rewrites every field from the offer.
 * Each newly built row is remembered weakly so recycle can later release the whole set.
 */
package com.igaworks.adpopcorn.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.AssetBitmaps;
import com.igaworks.adpopcorn.cores.common.AdPopcornMessages;
import com.igaworks.adpopcorn.cores.common.ImageLoader;
import com.igaworks.adpopcorn.cores.common.ScreenScale;
import com.igaworks.adpopcorn.cores.common.TextStyler;
import com.igaworks.adpopcorn.cores.model.OfferInfo;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OfferListAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Elements are cast to OfferInfo in getView, so every entry must be one; setItems swaps the
     * whole list.
     */
    private java.util.List offers;
    private double scaleX;
    private double scaleY;

    /**
     * Holds weak references to every view handed out by getView, for recycle to walk. Each view
     * is added once, when it is created.
     */
    private List items;

    private AdPopcornMessages labels;

    /**
     * Passed unchanged to OfferRowView.createRow for each new row.
     */
    private boolean compact;

    private String rewardColor;
    private String textColor;
    private String textColorHtml;
    private GradientDrawable blueStrokeBackground;
    private GradientDrawable rewardStrokeBackground;
    private GradientDrawable hotBadgeBackground;

    public OfferListAdapter2(Context context, int layoutResource, List offers, AdPopcornMessages labels, boolean compact) {
        this.items = new ArrayList();

        this.context = context;

        this.offers = offers;

        this.labels = labels;

        this.compact = compact;

        this.scaleX = ScreenScale.getScaleX();
        this.scaleY = ScreenScale.getScaleY();

        // A non-default reward theme is turned into a hex string, for example 0xff112233 gives
        // "#ff112233", which Color.parseColor reads as ARGB.
        this.rewardColor = AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME ? "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor) : "#ffeb4f23";
        if (AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME) {
            this.textColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
            this.textColorHtml = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
            // The HTML form swaps a leading "#ff" for "#00", so "#ff112233" becomes "#00112233"
            // inside the font tag, while textColor keeps the ARGB form for parseColor.
            if (this.textColorHtml.contains("#ff")) {
                this.textColorHtml = this.textColorHtml.replace("#ff", "#00");
            }
        } else {
            this.textColor = "#ff262626";
            this.textColorHtml = "#262626";
        }

        this.rewardStrokeBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
        this.rewardStrokeBackground.setShape(GradientDrawable.RECTANGLE);
        this.rewardStrokeBackground.setCornerRadius(5.0f);
        this.rewardStrokeBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.rewardStrokeBackground.setStroke(2, Color.parseColor(this.rewardColor));

        this.blueStrokeBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
        this.blueStrokeBackground.setShape(GradientDrawable.RECTANGLE);
        this.blueStrokeBackground.setCornerRadius(5.0f);
        this.blueStrokeBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.blueStrokeBackground.setStroke(2, Color.parseColor("#007aff"));

        // One drawable instance is set as the background of the status badge on every completed
        // row. The eight radii are x and y pairs for the four corners; with scaleX 1.5 each is
        // (int) 12.0 = 12 px.
        this.hotBadgeBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -11249833, -11249833 });
        this.hotBadgeBackground.setShape(GradientDrawable.RECTANGLE);
        this.hotBadgeBackground.setCornerRadii(new float[] {
            (int) (8.0 * scaleX),
            (int) (8.0 * scaleX),
            (int) (8.0 * scaleX),
            (int) (8.0 * scaleX),
            (int) (8.0 * scaleX),
            (int) (8.0 * scaleX),
            (int) (8.0 * scaleX),
            (int) (8.0 * scaleX),
        });
        this.hotBadgeBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /**
     * Passes each remembered row to RecycleUtils.recursiveRecycle; a WeakReference whose row is
     * already collected yields null. The list is then cleared and set to null, and any exception
     * raised along the way is caught and ignored.
     */
    public void recycle() {
        try {
            if (items != null) {
                for (Iterator wr = items.iterator(); wr.hasNext();) {
                    RecycleUtils.recursiveRecycle((View) ((WeakReference) wr.next()).get());
                }
                items.clear();
                items = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only replaces the reference; the caller has to call notifyDataSetChanged for the list to
     * redraw with the new offers.
     */
    public void setItems(java.util.List offers) {
        this.offers = offers;
    }

    @Override
    public int getCount() {
        // A null offer list is shown as an empty list rather than failing.
        if (this.offers == null) {
            return 0;
        }
        return this.offers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // All ten values are read up front so the binding below works only from these locals.
        OfferInfo offer = (OfferInfo) this.offers.get(position);
        String imageUrl = offer.getImageUrl();
        String title = offer.getTitle();
        String description = offer.getDescription();
        String labelText = offer.getLabelText();
        int markerType = offer.getMarkerType();
        boolean complete = offer.isComplete();
        int rewardType = offer.getRewardType();
        String rewardText = offer.getRewardText();
        int labelType = offer.getLabelType();

        ViewHolder holder;

        View view;

        // A new row is built and its children are found by ids 0 to 9, which OfferRowView assigns,
        // so those ids must stay in step with the row's layout.
        if (convertView == null) {
            holder = new ViewHolder();
            view = OfferRowView.createRow(this.context, this.compact);

            holder.imageBox = (LinearLayout) view.findViewById(0);
            holder.thumbnail = (ImageView) view.findViewById(1);
            holder.badge = (ImageView) view.findViewById(2);
            holder.textBox = (LinearLayout) view.findViewById(3);
            holder.titleText = (TextView) view.findViewById(4);
            holder.subtitleText = (TextView) view.findViewById(5);
            holder.rewardText = (TextView) view.findViewById(6);
            holder.rightBox = (LinearLayout) view.findViewById(7);
            holder.statusText = (TextView) view.findViewById(8);
            holder.labelText = (TextView) view.findViewById(9);

            holder.rootView = view;

            // Stores the position the row was first built for; it is not updated when the row is
            // reused for another position.
            holder.position = position;

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set again on each call, because a reused row still shows whatever the
        // previous offer set.
        holder.imageBox.setBackgroundColor(Color.WHITE);

        // Fresh FrameLayout params replace the row's own, so marker type 0 drops the 6-unit top
        // margin, and the marker branch adds it back. Type 1 shows the new icon and every other
        // nonzero type the hot icon.
        if (markerType == 0) {
            holder.thumbnail.setLayoutParams(new FrameLayout.LayoutParams((int) (128.0 * this.scaleX), (int) (128.0 * this.scaleX)));
            ((FrameLayout.LayoutParams) holder.thumbnail.getLayoutParams()).leftMargin = (int) (12.0 * this.scaleX);
            holder.badge.setVisibility(View.INVISIBLE);
        } else {
            holder.thumbnail.setLayoutParams(new FrameLayout.LayoutParams((int) (128.0 * this.scaleX), (int) (128.0 * this.scaleX)));
            ((FrameLayout.LayoutParams) holder.thumbnail.getLayoutParams()).leftMargin = (int) (12.0 * this.scaleX);
            ((FrameLayout.LayoutParams) holder.thumbnail.getLayoutParams()).topMargin = (int) (6.0 * this.scaleY);
            holder.badge.setVisibility(View.VISIBLE);
            if (markerType == 1) {
                holder.badge.setImageBitmap(AssetBitmaps.getBitmap(this.context, "com/igaworks/adpopcorn/res/ic_new.png"));
            } else {
                holder.badge.setImageBitmap(AssetBitmaps.getBitmap(this.context, "com/igaworks/adpopcorn/res/ic_hot.png"));
            }
        }

        // Completed offers show the status badge with the shared rounded background; others use
        // GONE, so the title takes the freed width.
        if (complete) {
            holder.statusText.setVisibility(View.VISIBLE);

            TextStyler.applyStyle(holder.statusText, this.labels.statusBadgeText, 18, 0, Color.parseColor("#ffffff"), null, 0, false, TextUtils.TruncateAt.END, true, this.scaleY);

            holder.statusText.setBackgroundDrawable(this.hotBadgeBackground);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }

        TextStyler.applyStyle(holder.titleText, title, 32, 0, Color.parseColor(this.textColor), null, 0, true, TextUtils.TruncateAt.END, true, this.scaleY);
        TextStyler.applyStyle(holder.subtitleText, description, 24, 0, Color.parseColor("#444848"), null, 0, true, TextUtils.TruncateAt.END, false, this.scaleY);

        // Reward type 1 or 2 picks the label prefix and wraps the reward text in a font tag with
        // the HTML text color, so the prefix keeps the reward color set by applyStyle. Any other
        // type blanks the field.
        if (rewardType == 1) {
            TextStyler.applyStyle(holder.rewardText, "", 24, 0, Color.parseColor(this.rewardColor), null, 0, true, TextUtils.TruncateAt.END, false, this.scaleY);
            holder.rewardText.setText(Html.fromHtml(this.labels.primaryRewardLabel + " " + "<font color=" + this.textColorHtml + ">" + rewardText + "</font>"));
        } else if (rewardType == 2) {
            TextStyler.applyStyle(holder.rewardText, "", 24, 0, Color.parseColor(this.rewardColor), null, 0, true, TextUtils.TruncateAt.END, false, this.scaleY);
            holder.rewardText.setText(Html.fromHtml(this.labels.secondaryRewardLabel + " " + "<font color=" + this.textColorHtml + ">" + rewardText + "</font>"));
        } else {
            holder.rewardText.setText("");
        }

        TextStyler.applyStyle(holder.labelText, "", 24, 0, Color.parseColor(this.rewardColor), null, 0, false, TextUtils.TruncateAt.END, true, this.scaleY);
        // Types 0 to 3 pick a title from the messages; any other value falls back to the default
        // title. Title and offer label are placed on two lines.
        if (labelType == 0) {
            holder.labelText.setText(this.labels.defaultLabelTitle + "\n" + labelText);
        } else if (labelType == 1) {
            holder.labelText.setText(this.labels.secondLabelTitle + "\n" + labelText);
        } else if (labelType == 2) {
            holder.labelText.setText(this.labels.thirdLabelTitle + "\n" + labelText);
        } else if (labelType == 3) {
            holder.labelText.setText(this.labels.fourthLabelTitle + "\n" + labelText);
        } else {
            holder.labelText.setText(this.labels.defaultLabelTitle + "\n" + labelText);
        }

        // Requests the thumbnail at the same square size as its view, for example 192 by 192 with
        // scaleX 1.5.
        ImageLoader.loadImage(this.context, imageUrl, holder.thumbnail, (int) (128.0 * this.scaleX), (int) (128.0 * this.scaleX), null);

        // Only newly built rows are added, so each row appears in the list once however often it
        // is reused.
        if (convertView == null) {
            items.add(new WeakReference(view));
        }

        return view;
    }

    /**
     * Caches one row's child views so reuse skips the findViewById lookups; it is stored as the
     * row's tag.
     */
    public class ViewHolder {
        public ImageView badge;
        public LinearLayout imageBox;
        public ImageView thumbnail;

        public LinearLayout rightBox;
        public TextView labelText;

        public LinearLayout textBox;
        public TextView rewardText;
        public TextView statusText;
        public TextView subtitleText;
        public TextView titleText;

        public int position;

        public View rootView;
    }
}
