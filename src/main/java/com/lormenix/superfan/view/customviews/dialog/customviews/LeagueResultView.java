/*
 * Renders one plain league row: reward hours for the rank, rank number, nickname, heart count and
 * a circular thumbnail. The fields are assigned by LeagueResultView_, so bind must only be called
 * on an instance from LeagueResultView_.build.
 */
package com.lormenix.superfan.view.customviews.dialog.customviews;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.rx.data.model.hof.Hof;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_league_result)
public class LeagueResultView extends LinearLayout {

  @ViewById TextView rank;
  @ViewById ImageView userThumbnail;
  @ViewById TextView nickname;
  @ViewById TextView rewardHourTv;
  @ViewById TextView heartCount;

  public LeagueResultView(Context context) {
    super(context);
  }

  public void bind(Hof data) {
      // The table matches the my-result row: 1 gives 24, 2 gives 12, 3 gives 6, and 4 and 5 give
      // 1. Other ranks set nothing, so a recycled row keeps its previous text.
      switch (data.getRank()) {
          case 1:
              rewardHourTv.setText(getContext().getString(R.string.rank_reward_hour, 24));
              break;
          case 2:
              rewardHourTv.setText(getContext().getString(R.string.rank_reward_hour, 12));
              break;
          case 3:
              rewardHourTv.setText(getContext().getString(R.string.rank_reward_hour, 6));
              break;
          case 4:
              rewardHourTv.setText(getContext().getString(R.string.rank_reward_hour, 1));
              break;
          case 5:
              rewardHourTv.setText(getContext().getString(R.string.rank_reward_hour, 1));
              break;
          default:
              break;
      }
      rank.setText(String.valueOf(data.getRank()));
      nickname.setText(data.getNickname());
      heartCount.setText(String.valueOf(data.getHeartCount()));
      // The placeholder shows until loading ends. override sets the load size to dpTpPx(37f) in
      // both directions instead of the measured view size.
      Glide.with(getContext())
              .load(data.getThumbnail())
              .placeholder(R.drawable.circle_placeholder)
              .centerCrop()
              .bitmapTransform(new CropCircleTransformation(getContext()))
              .override(
                  CommonUtil.dpTpPx(37f, getContext()), CommonUtil.dpTpPx(37f, getContext())
              )
              .into(userThumbnail);
  }
}
