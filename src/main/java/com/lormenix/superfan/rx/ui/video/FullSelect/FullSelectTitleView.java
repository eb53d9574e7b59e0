/*
 * A title bar for a full-screen script mode that switches between selecting lines and playing the
 * selected ones, with a drop-down list for how many times each line plays. View lookup and click
 * wiring happen outside this class, so the views must be assigned before onFinishInflate runs,
 * because it installs the list's layout manager and adapter. The adapter reports a picked count
 * back through ReplayCountNum.selectedCount, which stores it in replayCountNum, and playSelected
 * later passes that value to the SelectScriptInterface. That interface must be set before
 * selectAll, playSelected or backToSelect run.
 */
package com.lormenix.superfan.rx.ui.video.FullSelect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.video.ReplayCountNumber;

import java.util.ArrayList;
import java.util.List;

public class FullSelectTitleView extends FrameLayout implements ReplayCountNum {
    View fullSelectTitleLayout;
    ImageView fullSelectAllBtn;
    ImageView fullTitleBack;
    TextView fullSelectTitleTv;
    TextView replayCountTv;
    LinearLayout selectScriptBtnLayout;
    TextView replayCountIngTv;
    ImageView playSelectedBtn;
    RecyclerView recyclerView;

    private SelectScriptInterface selectScriptInterface;

    public void setSelectScriptInterface(SelectScriptInterface selectScriptInterface) {
        this.selectScriptInterface = selectScriptInterface;
    }

    /**
     * Starts at 1, matching the adapter row that starts chosen, so playing without opening the
     * list repeats each line once.
     */
    private int replayCountNum = 1;

    public FullSelectTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new ReplayCountAdapter(this));
    }

    /**
     * Enters selection mode: it shows the select-all button and the action buttons, hides the back
     * button and the in-progress label, and resets select-all to unselected without notifying the
     * callback.
     */
    public void startSelect() {
        fullSelectAllBtn.setVisibility(VISIBLE);
        fullTitleBack.setVisibility(GONE);
        fullSelectTitleTv.setText("모두 선택");
        selectScriptBtnLayout.setVisibility(VISIBLE);
        replayCountIngTv.setVisibility(GONE);

        //ToDo 일단 선택전부 해제 되는걸로
        fullSelectAllBtn.setSelected(false);
    }

    /**
     * Toggles the select-all button and passes its new state to selectAllScript, which is true
     * when the button has just become selected.
     */
    void selectAll() {
        if (fullSelectAllBtn.isSelected()) {
            fullSelectAllBtn.setSelected(false);

            selectScriptInterface.selectAllScript(false);
        } else {
            fullSelectAllBtn.setSelected(true);

            selectScriptInterface.selectAllScript(true);
        }
    }

    /**
     * Switches to playback mode, passes the current count to playSelectedScripts (for example 3
     * after the user picked the third row) and closes the count list.
     */
    public void playSelected() {
        fullSelectAllBtn.setVisibility(GONE);
        selectScriptBtnLayout.setVisibility(GONE);

        fullTitleBack.setVisibility(VISIBLE);
        fullSelectTitleTv.setText("선택한 대사 재생");
        replayCountIngTv.setVisibility(VISIBLE);

        selectScriptInterface.playSelectedScripts(replayCountNum);

        recyclerView.setVisibility(GONE);
    }

    /**
     * Only asks the callback to return to select mode and closes the count list; this method
     * changes no button visibility itself.
     */
    public void backToSelect() {
        selectScriptInterface.backToSelectMode();

        recyclerView.setVisibility(GONE);
    }

    void showCountList() {
        if (recyclerView.getVisibility() == VISIBLE) {
            recyclerView.setVisibility(GONE);
        } else {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Called by the adapter. For number 2 the label becomes "2번씩" and the in-progress text " 2번씩
     * 선택 재생중"; the list closes and 2 is kept for the next playSelected.
     */
    @Override
    public void selectedCount(int number) {
        replayCountTv.setText(number + "번씩");
        replayCountIngTv.setText(" " + number + "번씩 선택 재생중");

        recyclerView.setVisibility(GONE);

        replayCountNum = number;
    }


    /**
     * A fixed list of three rows with counts 1, 2 and 3, where exactly one row is marked chosen.
     * The chosen row is drawn disabled, so it does not take clicks.
     */
    static class ReplayCountAdapter extends RecyclerView.Adapter<ReplayCountAdapter.ReplayCountViewHolder> {
        private final ReplayCountNum replayCountNum;

        private final List<ReplayCountNumber> replayCountNumberList;

        ReplayCountAdapter(ReplayCountNum replayCountNum) {
            this.replayCountNum = replayCountNum;

            replayCountNumberList = new ArrayList<>();
            replayCountNumberList.add(new ReplayCountNumber().setChosen(true).setCount(1));
            replayCountNumberList.add(new ReplayCountNumber().setChosen(false).setCount(2));
            replayCountNumberList.add(new ReplayCountNumber().setChosen(false).setCount(3));
        }

        @Override
        public ReplayCountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_replay_count_text, parent, false);
            return new ReplayCountViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ReplayCountViewHolder holder, int position) {
            ReplayCountNumber replayCountNumber = replayCountNumberList.get(position);
            if (replayCountNumber.isChosen()) {
                holder.replayCountTv.setEnabled(false);
            } else {
                holder.replayCountTv.setEnabled(true);
            }

            holder.replayCountTv.setText(replayCountNumber.getCount() + "번");
            // Clearing every flag before setting this row keeps a single row chosen.
            // notifyDataSetChanged rebinds all rows, so the old choice is re-enabled and this one
            // disabled.
            holder.replayCountTv.setOnClickListener(v -> {

                for (int i = 0; i < replayCountNumberList.size(); i++)
                    replayCountNumberList.get(i).setChosen(false);

                replayCountNumberList.get(position).setChosen(true);
                notifyDataSetChanged();

                replayCountNum.selectedCount(replayCountNumber.getCount());
            });
        }

        @Override
        public int getItemCount() {
            return replayCountNumberList.size();
        }

        class ReplayCountViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.replayCountTv)
            TextView replayCountTv;

            ReplayCountViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }
}
