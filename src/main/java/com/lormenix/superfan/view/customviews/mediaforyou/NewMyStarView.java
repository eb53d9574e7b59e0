/*
 * Shows one followed star as a fixed-width item with a circular thumbnail, its name and an
 * optional un-fan icon. The view fields are never assigned here; the NewMyStarView_ subclass fills
 * them after inflating its layout, so bind needs an instance made through NewMyStarView_.build.
 * The un-fan handler and the fromMediaForYou flag are fixed at construction and read on every
 * bind.
 */
package com.lormenix.superfan.view.customviews.mediaforyou;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;
import com.lormenix.superfan.view.activities.StarActivity_;
import com.lormenix.superfan.view.adapters.newmystar.UnFanInterface;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class NewMyStarView extends LinearLayout {

    LinearLayout root;
    FrameLayout thumbFrame;
    ImageView starThumbnail, onFan;
    TextView starName;

    private final UnFanInterface unFanInterface;
    private final boolean fromMediaForYou;

    public NewMyStarView(Context context, UnFanInterface unFanInterface, boolean fromMediaForYou) {
        super(context);
        this.unFanInterface = unFanInterface;
        this.fromMediaForYou = fromMediaForYou;
    }

    /**
     * Each bind replaces both click listeners, so they act on the id of the most recently bound
     * result.
     */
    public void bind(MyStarResult myStarResult, int position, int maxSize) {
        if (fromMediaForYou) {
            onFan.setVisibility(VISIBLE);
        } else {
            onFan.setVisibility(GONE);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtil.dpTpPx(67.0F, getContext()), ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins depend on the slot, each size going through CommonUtil.dpTpPx. Position 0 gets
        // 12 left and no right margin. The position equal to maxSize gets 10 left and 12 right.
        // Any other position gets 10 left only. With maxSize 0, position 0 takes the first branch,
        // so a lone item gets no right margin.
        if (position == 0) {
            params.leftMargin = CommonUtil.dpTpPx(12.0F, getContext());
            params.rightMargin = 0;
        } else {
            if (position == maxSize) {
                params.leftMargin = CommonUtil.dpTpPx(10.0F, getContext());
                params.rightMargin = CommonUtil.dpTpPx(12.0F, getContext());
            } else {
                params.leftMargin = CommonUtil.dpTpPx(10.0F, getContext());
                params.rightMargin = 0;
            }
        }
        root.setLayoutParams(params);
        starName.setText(myStarResult.getName());
        // Loads starThumbnail2 when it is non-null and thumbnail otherwise, center-cropped,
        // clipped to a circle and sized to 57 through dpTpPx.
        Glide.with(getContext())
                .load(myStarResult.getStarThumbnail2() != null ? myStarResult.getStarThumbnail2() : myStarResult.getThumbnail())
                .centerCrop().bitmapTransform(new CropCircleTransformation(getContext()))
                .placeholder(R.drawable.circle_placeholder).override(CommonUtil.dpTpPx(57.0F, getContext()), CommonUtil.dpTpPx(57.0F, getContext()))
                .into(starThumbnail);

        starThumbnail.setOnClickListener(view -> StarActivity_.intent(getContext()).starId(myStarResult.getId()).start());
        onFan.setOnClickListener(view -> unFanInterface.unFan(myStarResult.getId()));
    }
}
