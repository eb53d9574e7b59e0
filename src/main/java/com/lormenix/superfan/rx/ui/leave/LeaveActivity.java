/*
 * Runs a three-page withdrawal screen. Page one shows first. Page two lists reasons, which the
 * presenter loads into the RecyclerView. Page three shows after success. `init` attaches the
 * presenter and requests the reason list. The presenter answers through the LeaveMvpView methods.
 * The row views answer through LeaveInterFace, which enables the next button and records `reason`
 * and `selectionId` for the later request. The `page` field decides what `setNextBtn` does, and
 * `networkError` moves it back from 3 to 2. On success, preferences are wiped, a FinishMainEvent
 * is posted, and the login screen opens one second later.
 */
package com.lormenix.superfan.rx.ui.leave;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.eventbus.FinishMainEvent;
import com.lormenix.superfan.rx.data.model.leave.LeaveSelection;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.activities.BaseActivity;
import com.lormenix.superfan.view.activities.LoginActivity_;
import com.dordavel.channel.plugin.android.ChannelIO;

import java.util.List;

public class LeaveActivity extends BaseActivity implements LeaveMvpView, LeaveInterFace {

    /**
     * Assigned by the subclass before `super.onCreate`, so it is ready whenever `showLeaveResult`
     * runs.
     */
    protected PreferenceUtil_ pref;

    ImageView back;
    TextView title;
    FrameLayout pageOne;
    LinearLayout pageTwo;
    LinearLayout pageThree;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView nextBtnTv;
    View root;

    LeavePresenter presenter;

    private LeaveAdapter adapter;
    /**
     * Stays 0 until `init` sets it to 1, so taps on next do nothing before the views are bound.
     */
    private int page = 0;

    private String reason = null;
    /**
     * Starts at 1 and is sent as the leave id. Any id other than 1 enables next on selection
     * without needing text (see `setRadioBtn`).
     */
    private int selectionId = 1;

    /**
     * Uses the bound view fields, so it must run after view lookup. `attachView` must come before
     * `getLeaveSelection` because the presenter builds its disposable container and request header
     * there.
     */
    void init() {
        page = 1;

        back.setVisibility(View.VISIBLE);
        title.setText("탈퇴하기");
        pageOne.setVisibility(View.VISIBLE);
        nextBtnTv.setEnabled(true);

        // LeaveAdapter casts this context to LeaveInterFace, so the activity must implement it.
        adapter = new LeaveAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        presenter.attachView(this);
        presenter.getLeaveSelection();
    }

    void setBackBtn() {
        onBackPressed();
    }

    void setNextBtn() {
        // Page 1 goes to 2 and disables next until a row enables it. Page 2 sets page 3 before the
        // request returns, so further taps are ignored until an error reopens page 2.
        if (page == 1) {
            page = 2;
            pageOne.setVisibility(View.GONE);
            pageTwo.setVisibility(View.VISIBLE);
            pageThree.setVisibility(View.GONE);
            nextBtnTv.setEnabled(false);
        } else if (page == 2) {
            page = 3;
            presenter.leave(selectionId, reason);
        }
    }

    void setRoot() {
        CommonUtil.hideKeyboard(root, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's pending subscriptions so no result reaches this destroyed view.
        presenter.detachView();
    }

    @Override
    public void showLeaveSelection(List<LeaveSelection> leaveSelections) {
        adapter.setData(leaveSelections);
    }

    @Override
    public void showLeaveResult() {
        ChannelIO.shutdown();
        pageOne.setVisibility(View.GONE);
        pageTwo.setVisibility(View.GONE);
        pageThree.setVisibility(View.VISIBLE);
        setResult(RESULT_OK);
        // The login flag is written false and then the whole preference file is cleared, so no
        // value from the old session remains.
        pref.login().put(false);
        pref.edit().clear().apply();

        // Subscribers to FinishMainEvent can close the main screen now. Page three stays visible
        // for 1000 ms before the login screen starts and this activity finishes.
        RxEventBus.getInstance().post(new FinishMainEvent());
        new Handler().postDelayed(() -> {
            LoginActivity_.intent(LeaveActivity.this).start();
            finish();
        }, 1000);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void networkError(String message) {
        // Only page 3 goes back to 2, so next sends the request again. On pages 1 and 2 the page
        // is unchanged and only the toast shows.
        if (page == 3) page = 2;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setEnableBtn(boolean enable, String reason, int selectionId) {
        // `reason` is null when the text field is empty. The id is stored too, so the request uses
        // the row the text belongs to.
        nextBtnTv.setEnabled(enable);
        this.reason = reason;
        this.selectionId = selectionId;
    }

    @Override
    public void setRadioBtn(int selectionId, boolean enable) {
        // Example: `setRadioBtn(4, false)` still enables next, while `setRadioBtn(1, false)`
        // disables it. The stored `reason` is not changed here.
        if (selectionId != 1) {
            nextBtnTv.setEnabled(true);
        } else {
            nextBtnTv.setEnabled(enable);
        }
        this.selectionId = selectionId;
        adapter.setRadioBtn(selectionId);
    }

    @Override
    public void scrollUp() {
        // After `setData` the last position is the second trailing EMPTY row. With no items the
        // count is 0 and the position passed is -1.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void hideKeyboard() {
        CommonUtil.hideKeyboard(root, this);
    }
}
