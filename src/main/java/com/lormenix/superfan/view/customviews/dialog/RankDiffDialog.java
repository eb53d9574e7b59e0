/*
 * Shows how a today rank changed, using a TodayRankResult given at construction. The sign of
 * getRankDiff picks the layout. A negative difference shows the rank-up frame with the title
 * background and a plus number. Anything else shows the rank-down frame with a minus number and a
 * background that is hidden but still keeps its space. The same sign goes to RankDiffAdapter with
 * the ranks list, shown in a vertical RecyclerView, while okay taps and cancellation go to the
 * caller's listeners.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.todayrank.TodayRankResult;
import com.lormenix.superfan.view.customviews.dialog.adapter.RankDiffAdapter;

public class RankDiffDialog extends Dialog {
    @BindView(R.id.rankTitleBg)
    ImageView rankTitleBg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.okayTv)
    TextView okayTv;
    @BindView(R.id.rankDownFrame)
    View rankDownFrame;
    @BindView(R.id.rankDownTv)
    TextView rankDownTv;
    @BindView(R.id.rankUpFrame)
    View rankUpFrame;
    @BindView(R.id.rankUpTv)
    TextView rankUpTv;
    /**
     * Read only in setView, so it must be non-null by the time the dialog is first shown.
     */
    private final TodayRankResult todayRankResult;
    private final View.OnClickListener okayOnclick;
    private final DialogInterface.OnCancelListener cancelListener;


    public RankDiffDialog(Context context, TodayRankResult todayRankResult, View.OnClickListener okayOnclick, DialogInterface.OnCancelListener cancelListener) {
        super(context);
        this.todayRankResult = todayRankResult;
        this.okayOnclick = okayOnclick;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
    }

    private void setView() {
        int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null) divider.setBackgroundColor(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes((WindowManager.LayoutParams) params);
        setContentView(R.layout.dialog_rank_diff);
        // Binds with the dialog as both target and view source; the annotated fields are null
        // before this line.
        ButterKnife.bind(this, this);
        // The okay view only calls the caller's listener; nothing here dismisses the dialog on
        // that tap.
        okayTv.setOnClickListener(okayOnclick);
        setOnCancelListener(cancelListener);
        int rankDiff = todayRankResult.getRankDiff();
        // A negative difference counts as moving up: with -3, the up frame shows "+3" through
        // Math.abs.
        if (rankDiff < 0) {
            rankUpFrame.setVisibility(View.VISIBLE);
            rankDownFrame.setVisibility(View.GONE);
            rankTitleBg.setVisibility(View.VISIBLE);
            rankUpTv.setText("+"+Math.abs(rankDiff));
        } else {
            rankDownFrame.setVisibility(View.VISIBLE);
            rankUpFrame.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the background's space in the layout, so the other
            // views do not shift.
            rankTitleBg.setVisibility(View.INVISIBLE);
            rankDownTv.setText("-"+String.valueOf(rankDiff));
        }
        // The adapter gets the same up/down flag as the frames, so the rows and the header agree.
        RankDiffAdapter adapter = new RankDiffAdapter(todayRankResult.getRanks(), rankDiff < 0 );
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
