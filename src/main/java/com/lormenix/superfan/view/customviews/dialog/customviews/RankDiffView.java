/*
 * Renders one ranking row in one of two layouts: a highlighted one when the entry belongs to the
 * logged-in user, and a plain one otherwise. The user is recognised by comparing the entry's id
 * with the id stored in preferences. Both that preference object and the view fields are supplied
 * by RankDiffView_, so instances must come from RankDiffView_.build.
 */
package com.lormenix.superfan.view.customviews.dialog.customviews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.data.model.hof.Hof;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.item_rank_diff)
public class RankDiffView extends LinearLayout {

  @ViewById TextView rank;
  @ViewById TextView nickname;
  @ViewById ImageView userThumbnail;
  @ViewById TextView heartCount;
  @ViewById View rankDiffRoot;

  @ViewById View myRankRoot;
  @ViewById ImageView rankUpIv;
  @ViewById TextView myRankTv;
  @ViewById ImageView myThumbnail;
  @ViewById TextView myNickname;
  @ViewById TextView myHeartCount;

  /**
   * Assigned in the RankDiffView_ constructor; it stays null on any instance not built through
   * that class.
   */
  @Pref PreferenceUtil_ pref;

  public RankDiffView(Context context) {
    super(context);
  }

  public void bind(Hof data, boolean rankup) {
    // The stored user id must parse as an int; otherwise parseInt throws and the row is not bound.
    if (data.getId() == Integer.parseInt(pref.userId().get())) {
      // Both roots are set in each branch because rows are reused: a row that showed the user's
      // layout must hide it when rebound to someone else.
      myRankRoot.setVisibility(View.VISIBLE);
      rankDiffRoot.setVisibility(View.GONE);

      myRankTv.setText(String.valueOf(data.getRank()));
      myNickname.setText(data.getNickname());
      // A count of 12 becomes " 12개", with a leading space.
      myHeartCount.setText(" " + data.getHeartCount() + "개");
      Glide.with(getContext())
          .load(data.getThumbnail())
          .placeholder(R.drawable.circle_placeholder)
          .centerCrop()
          .bitmapTransform(new CropCircleTransformation(getContext()))
          .override(
              CommonUtil.dpTpPx(48f, getContext()), CommonUtil.dpTpPx(48f, getContext())
          )
          .into(myThumbnail);

      if (rankup) {
        rankUpIv.setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift between the
        // two cases.
        rankUpIv.setVisibility(View.INVISIBLE);
      }
    } else {
      rankDiffRoot.setVisibility(View.VISIBLE);
      myRankRoot.setVisibility(View.GONE);

      Glide.with(getContext())
          .load(data.getThumbnail())
          .placeholder(R.drawable.circle_placeholder)
          .centerCrop()
          .bitmapTransform(new CropCircleTransformation(getContext()))
          .override(
              CommonUtil.dpTpPx(37f, getContext()), CommonUtil.dpTpPx(37f, getContext())
          )
          .into(userThumbnail);
      rank.setText(String.valueOf(data.getRank()));
      nickname.setText(data.getNickname());
      // Same format as the user's row, so 7 hearts show as " 7개".
      heartCount.setText(" " + String.valueOf(data.getHeartCount()) + "개");
    }
  }
}
