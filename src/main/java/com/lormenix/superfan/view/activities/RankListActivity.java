/*
 * Shows one user's ranked playlist in a popup. init attaches this view to RxRankPlaylistPresenter
 * and asks it to load by userId. The presenter then calls the loading, list or empty callbacks.
 * The first entry of the returned list decides the heading text and whether the coupon frame is
 * shown, and an empty result shows a dialog that closes the screen.
 */
package com.lormenix.superfan.view.activities;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.rankplaylist.RankPlaylist;
import com.lormenix.superfan.rx.ui.rankplaylist.RankPlaylistMvpView;
import com.lormenix.superfan.rx.ui.rankplaylist.RxRankPlaylistPresenter;
import com.lormenix.superfan.view.adapters.leveltab.RankPlaylistAdapter;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;

import java.util.List;

public class RankListActivity extends BaseActivity implements RankPlaylistMvpView{

    String userNickname;

    String userId;

    View root;

    TextView userNicknameTitle;

    View usingCouponFrame;

    RecyclerView popupRecycler;

    View progressBar;

    PreferenceUtil_ pref;

    RxRankPlaylistPresenter mPresenter;

    protected void init() {
        // The view is attached before the load starts, so the presenter's callbacks have a view to
        // call.
        mPresenter.attachView(this);
        mPresenter.loadRankPlaylist(userId);

        // The adapter and layout manager are set up only once, so a later call to init keeps the
        // existing adapter.
        if(adapter == null){
            adapter = new RankPlaylistAdapter(pref.purchaseUser().get(), this);
            LinearLayoutManager layout = new LinearLayoutManager(this);
            layout.setOrientation(LinearLayoutManager.VERTICAL);
            popupRecycler.setLayoutManager(layout);
            popupRecycler.setAdapter(adapter);
        }
    }


    private RankPlaylistAdapter adapter;

    protected void finishAct(){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the parent's teardown, so later results are not sent to
        // a destroyed activity.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void networkError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    private BaseDialog baseDialog;
    /**
     * Confirming or cancelling the dialog both finish the activity, so an empty result always
     * leaves the screen.
     */
    private void showNoPlayListDialog() {


        baseDialog = new BaseDialog(this, 7, view -> {
            baseDialog.dismiss();
            finish();
        }, (DialogInterface.OnCancelListener) dialog -> {
            baseDialog.dismiss();
            finish();
        });
        baseDialog.show();
    }

    @Override
    public void showRankPlaylist(List<RankPlaylist> list) {

        root.setVisibility(View.VISIBLE);

        if(list.get(0).isComplete()){
            userNicknameTitle.setText(getString(R.string.completedMedia, userNickname));
        }else{
            userNicknameTitle.setText(getString(R.string.playedMedia, userNickname));
        }

        if(list.get(0).isPurchaseUser()){
            usingCouponFrame.setVisibility(View.VISIBLE);
        }else{
            usingCouponFrame.setVisibility(View.GONE);
        }

        adapter.updateAdapter(list, list.get(0).isPurchaseUser());
    }

    @Override
    public void showEmptyList() {
        // The content is made invisible rather than removed, so the layout keeps its size behind
        // the dialog.
        root.setVisibility(View.INVISIBLE);
        showNoPlayListDialog();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }
}
