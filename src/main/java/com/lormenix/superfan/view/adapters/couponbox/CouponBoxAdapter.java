/*
 * Shows the user's coupons in a RecyclerView. Each row is inflated from the coupon item layout,
 * and its views are looked up once in the holder. When bound, a row shows the coupon's title, time
 * left and discount. addData swaps in a new list and redraws everything.
 */
package com.lormenix.superfan.view.adapters.couponbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.register_coupon.CouponInfo;

import java.util.ArrayList;
import java.util.List;

public class CouponBoxAdapter extends RecyclerView.Adapter<CouponBoxAdapter.CouponBoxViewHolder> {

    private final Context context;
    private List<CouponInfo> couponList;

    public CouponBoxAdapter(Context context) {
        this.context = context;
        couponList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to that
     * list show up at the next redraw. Passing null would fail in getItemCount.
     */
    public void addData(List<CouponInfo> couponList) {
        this.couponList = couponList;
        notifyDataSetChanged();
    }

    @Override
    public CouponBoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_coupon_item, parent, false);
        return new CouponBoxViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CouponBoxViewHolder holder, int position) {
        // The item is read once per bind, and its three fields fill the views looked up when the
        // holder was created.
        CouponInfo couponInfo = couponList.get(position);

        holder.couponNameTv.setText(couponInfo.getTitle());
        holder.couponLeftTimeTv.setText(couponInfo.getLeftTime());
        holder.percentageTv.setText(couponInfo.getDiscount());
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    static class CouponBoxViewHolder extends RecyclerView.ViewHolder {

        TextView couponStatusTv;

        TextView couponNameTv;

        TextView percentageTv;

        TextView couponLeftTimeTv;

        CouponBoxViewHolder(View item) {
            super(item);
            // Each lookup runs once per inflated row rather than on every bind. An id missing from
            // the layout gives null here, and binding that view then throws.
            couponNameTv = item.findViewById(R.id.couponNameTv);
            couponLeftTimeTv = item.findViewById(R.id.couponLeftTimeTv);
            couponStatusTv = item.findViewById(R.id.couponStatusTv);
            percentageTv = item.findViewById(R.id.percentageTv);
        }
    }
}
