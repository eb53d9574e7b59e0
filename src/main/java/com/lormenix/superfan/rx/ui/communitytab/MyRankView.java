/*
 * Row view showing the user's heart count, rank and participant count, with a not-played variant.
 * Its view fields are assigned by MyRankView_ during inflation, so bind must come after that; two
 * handlers open the HofActivity_ and InviteActivity_ screens.
 */
package com.lormenix.superfan.rx.ui.communitytab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.ui.hof.HofActivity_;
import com.lormenix.superfan.view.activities.InviteActivity_;

public class MyRankView extends LinearLayout {

  TextView myHeartCountTv, myRankTv, currentUserCountTv, rankTextTv;
  ImageView rankTipIv;
  ImageView heartIv;
  View currentRankCountFrame;

  public MyRankView(Context context) {
    super(context);
  }

  /**
   * rankCount is shown in both states; heartCount and rank are used only when notPlayed is false.
   */
  public void bind(boolean notPlayed, int heartCount, int rank, int rankCount) {

    // Not-played hides the count frame, heart icon and rank number, forces the heart count to "0"
    // and uses the second tip image.
    if (notPlayed) {
      currentRankCountFrame.setVisibility(GONE);
      myHeartCountTv.setText("0");
      rankTextTv.setText("참가안함");
      currentUserCountTv.setText(rankCount+"명");
      rankTipIv.setImageResource(R.drawable.mypage_rank_tip2);

      rankTextTv.setVisibility(VISIBLE);
      heartIv.setVisibility(GONE);
      myRankTv.setVisibility(GONE);
    }
    else {
      rankTextTv.setText("등");
      myRankTv.setVisibility(VISIBLE);
      currentRankCountFrame.setVisibility(VISIBLE);
      myHeartCountTv.setText(String.valueOf(heartCount));
      myRankTv.setText(String.valueOf(rank));
      currentUserCountTv.setText(rankCount+"명");
      rankTipIv.setImageResource(R.drawable.mypage_rank_tip);

      rankTextTv.setVisibility(VISIBLE);
      heartIv.setVisibility(VISIBLE);
    }
  }

  void goToHofAct() {
    HofActivity_.intent(getContext()).start();
  }

  void setInviteFrame() {
    InviteActivity_.intent(getContext()).start();
  }
}
