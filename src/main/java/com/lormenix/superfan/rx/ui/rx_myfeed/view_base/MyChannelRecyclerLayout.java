/*
 * Horizontal row of star thumbnails with an empty state. bindTo shows the row when the list has
 * stars and otherwise shows the noStarRoot placeholder, and each thumbnail opens StarActivity_ for
 * that star. goToFollowAct and goToMediaForYouAct are the click targets that
 * MyChannelRecyclerLayout_ wires to the placeholder and the arrow. That subclass also assigns the
 * view fields before onFinishInflate runs here.
 */
package com.lormenix.superfan.rx.ui.rx_myfeed.view_base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.rx.ui.follow.FollowActivity_;
import com.lormenix.superfan.view.activities.MediaForYouActivity_;
import com.lormenix.superfan.view.activities.StarActivity_;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.apache.commons.collections4.CollectionUtils;

public class MyChannelRecyclerLayout extends LinearLayout {
  private MyChannelAdapter mAdapter;

  View recyclerViewLayout;
  RecyclerView myChannelRv;

  FrameLayout noStarRoot;

  void goToMediaForYouAct() {
    MediaForYouActivity_.intent(getContext())
        .start();
  }

  void goToFollowAct() {
    FollowActivity_.intent(getContext())
        .fromMediaForYou(true)
        .start();
  }

  public MyChannelRecyclerLayout(Context context) {
    super(context);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    mAdapter = new MyChannelAdapter(getContext());
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    myChannelRv.setLayoutManager(layoutManager);
    myChannelRv.setAdapter(mAdapter);
  }

  /**
   * A null or empty list hides the row but keeps the adapter's old data. For example, 3 stars show
   * the row, while 0 stars or null show only the placeholder.
   */
  public void bindTo(List<StarResult> starResults) {
    if(CollectionUtils.isNotEmpty(starResults)) {
      mAdapter.setData(starResults);

      recyclerViewLayout.setVisibility(View.VISIBLE);
      noStarRoot.setVisibility(View.GONE);
    } else {
      recyclerViewLayout.setVisibility(View.GONE);
      noStarRoot.setVisibility(View.VISIBLE);
    }
  }

  private class MyChannelAdapter extends RecyclerView.Adapter<MyChannelVieHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before the first setData; bindTo passes only
     * non-empty lists.
     */
    private List<StarResult> mStarResults = new ArrayList<>();
    private final Context mContext;

    MyChannelAdapter(Context context) {
      mContext = context;
    }

    /**
     * Keeps the caller's list by reference; later changes to that list show only after another
     * notify.
     */
    void setData(List<StarResult> starResults) {
      mStarResults = starResults;
      notifyDataSetChanged();
    }

    @Override
    public MyChannelVieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated against the parent but not attached, so the RecyclerView's layout params apply
      // and the RecyclerView adds the view itself.
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_my_channel, parent, false);

      return new MyChannelVieHolder(view);
    }

    @Override
    public void onBindViewHolder(MyChannelVieHolder holder, int position) {
      // mContext is the layout's context, captured when the adapter was created.
      Glide.with(mContext)
          .load(mStarResults.get(position).getStarThumbnail0())
          .placeholder(R.drawable.circle_placeholder)
          .diskCacheStrategy(DiskCacheStrategy.SOURCE)
          .bitmapTransform(new CropCircleTransformation(mContext))
          .into(holder.starThumbnailIv);

      // When clicked, the lambda reads mStarResults at the captured position, so it opens
      // whichever star sits at that index in the current list.
      holder.starThumbnailIv.setOnClickListener(view -> {
        StarActivity_.intent(mContext)
            .starId(mStarResults.get(position).getId())
            .start();
      });
    }

    @Override
    public int getItemCount() {
      return mStarResults.size();
    }
  }

  /**
   * starThumbnailIv is filled by ButterKnife.bind through
   * MyChannelRecyclerLayout$MyChannelVieHolder_ViewBinding.
   */
  static class MyChannelVieHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.starThumbnailIv)
    ImageView starThumbnailIv;


    MyChannelVieHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
