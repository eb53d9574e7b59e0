/*
 * Renders the user's own league row: rank, nickname, heart count, circular thumbnail, the reward
 * hours earned by the rank, and the reward start time. The view fields are assigned by the
 * subclass LeagueMyResultView_. Instances must therefore come from LeagueMyResultView_.build, and
 * bind must run only after that.
 */
package com.lormenix.superfan.view.customviews.dialog.customviews;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.rx.data.model.hof.Hof;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_league_my_result)
public class LeagueMyResultView extends FrameLayout {

  @ViewById TextView rank;
  @ViewById ImageView thumbnail;
  @ViewById TextView nickname;
  @ViewById TextView myHeartCount;
  @ViewById TextView rewardHourTv;
  @ViewById TextView rewardStartTimeTv;

  public LeagueMyResultView(Context context) {
    super(context);
  }

  public void bind(Hof data) {
    // Uses the time of bind, not of the result. "HH" counts hours 0 to 23, so 00:05 shows as 00시
    // 05분 and 14:05 as 14시 05분.
    rewardStartTimeTv.setText(getContext().getString(
        R.string.league_reward_start_time,
        new SimpleDateFormat("HH시 mm분", Locale.KOREA).format(new Date())
    ));
    rank.setText(String.valueOf(data.getRank()));
    nickname.setText(data.getNickname());
    myHeartCount.setText(String.valueOf(data.getHeartCount()));
    // The placeholder shows until loading ends. override sets the load size to dpTpPx(47f) in both
    // directions instead of the measured view size; the plain rows use 37f.
    Glide.with(getContext())
        .load(data.getThumbnail())
        .placeholder(R.drawable.circle_placeholder)
        .centerCrop()
        .bitmapTransform(new CropCircleTransformation(getContext()))
        .override(
            CommonUtil.dpTpPx(47f, getContext()), CommonUtil.dpTpPx(47f, getContext())
        )
        .into(thumbnail);

    // Rank 1 gives 24 hours, 2 gives 12, 3 gives 6, and 4 or 5 give 1. Any other rank sets
    // nothing, so a recycled row keeps the text from its earlier bind.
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
  }
}
