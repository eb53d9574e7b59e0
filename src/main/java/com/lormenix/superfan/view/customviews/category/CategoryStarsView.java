/*
 * Fills one star row of a category list from a CategoryStars model. bind writes into child view
 * fields that the subclass sets after inflating the layout, so bind must only run after that
 * lookup. Labels show either as one text line or, when tags are applied, as a row of styled chips
 * built in code. The fan flag picks one of two icons, the thumbnail loads through Glide as a
 * circle, and tapping the row opens the star screen for that star's id.
 */
package com.lormenix.superfan.view.customviews.category;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.category.CategoryStars;
import com.lormenix.superfan.view.activities.StarActivity_;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CategoryStarsView extends LinearLayout {

    protected View fieldFrame;
    protected TextView labels;
    protected TextView name;
    protected TextView nickname;
    protected TextView tags;
    protected ImageView thumbnail;
    protected ImageView onFan;
    protected ImageView offFan;
    protected LinearLayout labelFrame;
    /**
     * Kept from the constructor and used for Glide, for dp-to-px conversion and for creating label
     * chips.
     */
    private Context context;
    /**
     * Chips added to labelFrame by the last tag-applied bind, or null if there are none yet; the
     * next tag-applied bind uses it to remove them, while the plain-label branch only hides the
     * frame and leaves them in place.
     */
    private TextView[] labelTextView;

    public CategoryStarsView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * May be called again on the same view, so every branch sets visibility both ways and the
     * click listener is replaced each time.
     */
    public void bind(CategoryStars category, boolean isTagApplied) {

        if (isTagApplied) {

            // One LayoutParams instance is shared by all chips, and its 3dp left margin spaces
            // them apart in the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT;
            params.leftMargin = CommonUtil.dpTpPx(3, context);
            // Label views from an earlier bind are removed and created again for this star
            if (labelTextView != null) {
                for (TextView oldLabel : labelTextView) {
                    labelFrame.removeView(oldLabel);
                }
                labelTextView = null;
            }
            // After the block above this is always true, so chips are rebuilt on every tag-applied
            // bind.
            if (labelTextView == null) {
                // The array is sized from the labels of the current bind.
                labelTextView = new TextView[category.getLabels().size()];
                for (int i = 0; i < category.getLabels().size(); i++) {
                    labelTextView[i] = new TextView(context);
                    labelTextView[i].setLayoutParams(params);
                    labelTextView[i].setGravity(Gravity.CENTER);
                    labelTextView[i].setTextSize(9);

                    // The typeface is loaded from an asset whose file name comes from a string
                    // resource, once for each chip.
                    Typeface mediumTypeface = Typeface.createFromAsset(
                            context.getAssets(),
                            getResources().getString(R.string.NotoSans_Medium));

                    labelTextView[i].setTypeface(mediumTypeface);
                    labelTextView[i].setBackgroundResource(R.drawable.rectangle_category);
                    labelTextView[i].setTextColor(ContextCompat.getColor(context, R.color.category_tag));
                    // Padding is 6dp on the sides, 3dp on top and 2dp at the bottom.
                    labelTextView[i].setPadding(CommonUtil.dpTpPx(6, context),
                            CommonUtil.dpTpPx(3, context),
                            CommonUtil.dpTpPx(6, context),
                            CommonUtil.dpTpPx(2, context)
                    );

                    labelTextView[i].setText(category.getLabels().get(i));
                    labelFrame.addView(labelTextView[i]);
                }

            }
            labels.setVisibility(View.GONE);
            labelFrame.setVisibility(View.VISIBLE);

        } else {
            labels.setText(category.getLabelString());
            labels.setVisibility(View.VISIBLE);
            labelFrame.setVisibility(View.GONE);
        }

        if (category.isFan()) {
            onFan.setVisibility(View.VISIBLE);
            offFan.setVisibility(GONE);
        } else {
            offFan.setVisibility(View.VISIBLE);
            onFan.setVisibility(GONE);
        }

        // Uses getStarThumbnail5 when it is non-null, else getThumbnail, sized to 81dp square,
        // cropped to a circle, with the source image cached on disk.
        Glide.with(context)
                .load(category.getStarThumbnail5() != null ? category.getStarThumbnail5() : category.getThumbnail())
                .override(CommonUtil.dpTpPx(81, context), CommonUtil.dpTpPx(81, context))
                .placeholder(R.drawable.circle_placeholder)
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(thumbnail);

        // Long names get a smaller font
        String name = category.getName();
        // A 15-character name gets 15sp, while a name of exactly 14 characters still gets 17sp.
        if (name.length() > 14) {
            this.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            this.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
        this.name.setText(name);
        nickname.setText(category.getNickname());
        tags.setText(category.getTags());

        // The lambda captures the category from this call, so after rebinding a tap opens the most
        // recently bound star.
        fieldFrame.setOnClickListener(view -> StarActivity_
                .intent(context)
                .starId(category.getId())
                .start());

    }

}
