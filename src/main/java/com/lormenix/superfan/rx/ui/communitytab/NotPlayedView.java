/*
 * Shows participants of a ranking the user has not joined: a participant count and a grid of
 * circular thumbnails. onFinishInflate creates the GridViewAdapter and attaches it to thumbnailGv,
 * which must already be set by then. bind hands the thumbnail URL list to the adapter, and each
 * grid cell loads its image with Glide.
 */
package com.lormenix.superfan.rx.ui.communitytab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.rx.data.model.todayrank.RankInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.apache.commons.collections4.CollectionUtils;

public class NotPlayedView extends LinearLayout {

  GridView thumbnailGv;
  TextView participantCountTv;
  private GridViewAdapter adapter;

  public NotPlayedView(Context context) {
    super(context);
  }

  public NotPlayedView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NotPlayedView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // In the layout editor no adapter is created, so bind must not be called there because adapter
    // would be null.
    if (!isInEditMode()) {
      adapter = new GridViewAdapter(getContext());
      thumbnailGv.setAdapter(adapter);
    }
  }

  public void bind(RankInfo rankInfo) {
    // A null rankInfo or an empty thumbnail list changes nothing, so the previous count and
    // thumbnails stay on screen.
    if (rankInfo != null && CollectionUtils.isNotEmpty(rankInfo.getThumbnails())) {
      participantCountTv.setText(rankInfo.getCount());

      adapter.setData(rankInfo.getThumbnails());
    }
  }

  private class GridViewAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount returns 0 before any bind; setData then replaces it with
     * the caller's list.
     */
    private List<String> mThumbnails;
    private final Context context;
    private final LayoutInflater layoutInflater;

    private GridViewAdapter(Context context) {
      this.context = context;
      layoutInflater =
          (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      mThumbnails = new ArrayList<String>();
    }

    private void setData(List<String> thumbnails) {
      // notifyDataSetChanged makes the GridView re-query getCount and getView for the new list.
      mThumbnails = thumbnails;
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return mThumbnails.size();
    }

    @Override
    public Object getItem(int position) {
      return mThumbnails.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
      // Recycled cells are reused; only a null convertView inflates item_rank_user_thumbnail.
      if (convertView == null) {
        convertView = layoutInflater.inflate(R.layout.item_rank_user_thumbnail, parent, false);
      }
      ImageView thumbnailIv = (ImageView) convertView.findViewById(R.id.thumbnail);

      // A null URL skips the load, so a recycled cell keeps whatever image it showed before.
      if (getItem(position) != null) {
        Glide.with(context)
            .load(getItem(position).toString())
            .placeholder(R.drawable.circle_placeholder)
            .centerCrop()
            .override(CommonUtil.dpTpPx(37.0F, context), CommonUtil.dpTpPx(37.0F, context))
            .bitmapTransform(new CropCircleTransformation(context))
            .into(thumbnailIv);
      }
      return convertView;
    }
  }
}
