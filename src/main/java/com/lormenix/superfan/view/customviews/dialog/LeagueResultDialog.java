/*
 * Shows a full-screen league result. The rows come from a LeagueResultAdapter built from one
 * TodayRankResult, and the final rank picks a reward in hours. Leaving the dialog, by the close
 * button or by Back, calls getReward on the supplied LeagueClaimInterface with the rank date and
 * that hour count. setView stores finalRewardHour before either path can read it.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.todayrank.TodayRankResult;
import com.lormenix.superfan.rx.ui.communitytab.LeagueClaimInterface;
import com.lormenix.superfan.view.customviews.dialog.adapter.LeagueResultAdapter;

public class LeagueResultDialog extends Dialog {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.close)
    ImageView close;

    /**
     * The callback that receives the claim; it is invoked on each close click or back press.
     */
    private final LeagueClaimInterface leagueClaimInterface;
    private final TodayRankResult leagueResult;

    public LeagueResultDialog(Context context,
                              LeagueClaimInterface leagueClaimInterface, TodayRankResult leagueResult) {
        super(context);
        this.leagueClaimInterface = leagueClaimInterface;
        this.leagueResult = leagueResult;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
    }

    private void setView() {
        View titleDivider = this.findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        }

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setContentView(R.layout.dialog_league_result);

        // Binds with the dialog as both target and view source, after setContentView so the views
        // exist.
        ButterKnife.bind(this, this);

        // Reward hours by final rank; other ranks get none
        int rewardHour = 0;
        // For example, rank 2 gives 12 hours, rank 5 gives 1, and rank 6 stays at 0.
        switch (leagueResult.getRank()) {
            case 1:
                rewardHour = 24;
                break;
            case 2:
                rewardHour = 12;
                break;
            case 3:
                rewardHour = 6;
                break;
            case 4:
            case 5:
                rewardHour = 1;
                break;
        }
        // Copied to a field because both the close listener and onBackPressed read it, and the
        // local variable is not visible to onBackPressed.
        finalRewardHour = rewardHour;
        close.setOnClickListener(v -> {
            leagueClaimInterface.getReward(leagueResult.getRankDate(), finalRewardHour);
            dismiss();
        });

        LeagueResultAdapter adapter = new LeagueResultAdapter(leagueResult);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


    }

    /**
     * Set in setView; until then it holds 0.
     */
    private int finalRewardHour;

    @Override
    public void onBackPressed() {
        // The base handler closes the dialog when it is cancelable; the claim then runs with the
        // hour computed in setView, so Back claims the reward just as the close button does.
        super.onBackPressed();
        leagueClaimInterface.getReward(leagueResult.getRankDate(), finalRewardHour);
        dismiss();
    }
}
