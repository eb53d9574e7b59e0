/*
 * Shows one folder's media and lets the user add media to it or remove media from it. Views,
 * extras and the presenter are filled in before init runs. init sets up the selection list and
 * asks the presenter for the folder contents, and the presenter answers through the
 * FolderMediaMvpView callbacks. The screen switches between a normal mode (folder view or empty
 * placeholder, plus and minus buttons) and a selection mode (list, select-all, save or remove).
 * folderMedias holds the last loaded folder contents, which back navigation and the minus button
 * reuse.
 */
package com.lormenix.superfan.rx.ui.folder_media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.ui.folder_media.folder_media.root.FolderMediaRootView;
import com.lormenix.superfan.rx.ui.folder_media.select_media.SelectMediaAdapter;
import com.lormenix.superfan.view.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

// Extras, views, click listeners and the presenter are wired up by FolderMediaActivity_.
public class FolderMediaActivity extends BaseActivity implements FolderMediaMvpView, FolderMediaInterface {

    String folderName;
    int folderId;

    ImageView backBtn, selectAllBtn, emptyMediaIv;
    View plusBtn, minusBtn, progressBar, saveBtnIv, removeBtnIv, emptyFolderLayout, selectMediaLayout, plusMinusLayout;
    TextView titleTv, selectedMediaCountTv;
    RecyclerView selectMediaRecyclerView;
    FolderMediaRootView folderMediaRootView;

    FolderMediaPresenter presenter;

    private SelectMediaAdapter selectMediaAdapter;
    /**
     * Starts empty so onBackPressed and setMinusBtn work before any load; showFolderMedia replaces
     * it with the presenter's list, and showFolderMediaEmpty clears it in place.
     */
    private List<PlaylistMedia> folderMedias = new ArrayList<>();

    /**
     * Needs the view fields, folderName, folderId and presenter to be set already; the view is
     * attached before the first load is requested, and minus stays disabled until showFolderMedia
     * reports content.
     */
    void init(){
        titleTv.setText(folderName);
        selectAllBtn.setSelected(false);
        minusBtn.setEnabled(false);
        selectMediaAdapter = new SelectMediaAdapter(this);
        selectMediaRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        selectMediaRecyclerView.setAdapter(selectMediaAdapter);
        selectMediaRecyclerView.setItemAnimator(new DefaultItemAnimator());
        presenter.attachView(this);
        presenter.loadFolderMedia(folderId);
    }

    void setBackBtn() {
        finish();
    }

    /**
     * In selection mode, back leaves selection instead of closing the screen: it shows the empty
     * placeholder when the folder has no media, otherwise the normal folder view.
     */
    @Override
    public void onBackPressed() {
        if(selectMediaLayout.getVisibility() == View.VISIBLE){
            if(folderMedias.isEmpty()){
                showFolderMediaEmpty();
            }else{
                showNormalScreen();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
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
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAllMedias(List<PlaylistMedia> medias, boolean isForAdding) {
        selectMediaRecyclerView.setVisibility(View.VISIBLE);
        folderMediaRootView.setVisibility(View.GONE);
        emptyFolderLayout.setVisibility(View.GONE);
        showSelectMediaScreen(isForAdding);
        selectMediaAdapter.setData(medias);
    }

    @Override
    public void showFolderMedia(List<PlaylistMedia> folderMedias) {
        // The list is kept for a later removal selection and for back handling; the root view is
        // hidden here, shown again by showNormalScreen, then bound to this folder's id.
        this.folderMedias = folderMedias;
        folderMediaRootView.setVisibility(View.GONE);
        emptyFolderLayout.setVisibility(View.GONE);
        selectMediaRecyclerView.setVisibility(View.GONE);
        showNormalScreen();
        folderMediaRootView.bindTo(folderId, folderMedias);
        minusBtn.setEnabled(true);
    }

    @Override
    public void showFolderMediaEmpty() {
        // Clearing the kept list means back from selection mode and the minus button both see no
        // media, and minus is disabled because there is nothing to remove.
        folderMedias.clear();
        folderMediaRootView.clearMedia();
        showNormalScreen();
        folderMediaRootView.setVisibility(View.GONE);
        emptyFolderLayout.setVisibility(View.VISIBLE);
        minusBtn.setEnabled(false);
    }

    @Override
    public void addChildScript(int mediaListIndex, List<Scripts> scripts) {
        selectMediaAdapter.addScriptToMedia(mediaListIndex, scripts);
    }

    @Override
    public void selectMedia(boolean isSelected, int childScriptIndex, int mediaListIndex) {
        // The count label is refreshed from the adapter's selected ids after every toggle, so it
        // always matches what the adapter holds.
        selectMediaAdapter.selectMedia(isSelected, childScriptIndex);
        setSelectedMediaCount(selectMediaAdapter.getSelectedMediaIds().size());
    }

    @Override
    public void closeScript(int childScriptIndex, boolean isClose) {
        selectMediaAdapter.closeScript(childScriptIndex, isClose);
    }

    void setAddBtns(){
        // The counter is reset to zero, which also disables save and remove until something is
        // selected.
        presenter.loadMyScriptBox();
        setSelectedMediaCount(0);
    }

    void setMinusBtn(){
        // Removal picks from the folder's own media, so the adapter is refilled with folderMedias
        // before entering selection mode with the remove button.
        selectMediaAdapter.setData(folderMedias);
        setSelectingView();
    }

    void saveSelectedMedias(){
        presenter.addMedia(selectMediaAdapter.getSelectedMediaIds());
    }

    void setRemoveBtn(){
        presenter.deleteFolderMedia(selectMediaAdapter.getSelectedMediaIds());
    }

    void setSelectAllBtn(){
        // The button's selected state acts as the toggle. Example: with 3 items, one tap selects
        // all and the label shows 3, the next tap clears them and it shows 0.
        if(selectAllBtn.isSelected()){
            selectAllBtn.setSelected(false);
            selectMediaAdapter.selectAll(false);
        }else{
            selectAllBtn.setSelected(true);
            selectMediaAdapter.selectAll(true);
        }
        setSelectedMediaCount(selectMediaAdapter.getSelectedMediaIds().size());
    }

    /**
     * Save and remove are enabled only when the count is above zero; a count of 0 disables both.
     */
    private void setSelectedMediaCount(int count){
        selectedMediaCountTv.setText(count + "개 선택");
        saveBtnIv.setEnabled(count > 0);
        removeBtnIv.setEnabled(count > 0);
    }

    /**
     * isForAdding decides which action is offered: true shows save for adding media, false shows
     * remove for deleting folder media.
     */
    private void showSelectMediaScreen(boolean isForAdding){
        // Select-all is reset and both actions are disabled below, so each entry into selection
        // mode starts with nothing chosen.
        selectAllBtn.setSelected(false);
        backBtn.setVisibility(View.GONE);
        selectAllBtn.setVisibility(View.VISIBLE);
        titleTv.setText("모두 선택");
        plusMinusLayout.setVisibility(View.GONE);
        selectMediaLayout.setVisibility(View.VISIBLE);
        folderMediaRootView.setVisibility(View.GONE);
        if(isForAdding){
            saveBtnIv.setVisibility(View.VISIBLE);
            removeBtnIv.setVisibility(View.GONE);
        }else{
            saveBtnIv.setVisibility(View.GONE);
            removeBtnIv.setVisibility(View.VISIBLE);
        }
        saveBtnIv.setEnabled(false);
        removeBtnIv.setEnabled(false);
    }

    private void showNormalScreen(){
        backBtn.setVisibility(View.VISIBLE);
        selectAllBtn.setVisibility(View.GONE);
        titleTv.setText(folderName);
        plusMinusLayout.setVisibility(View.VISIBLE);
        selectMediaLayout.setVisibility(View.GONE);
        selectMediaRecyclerView.setVisibility(View.GONE);
        folderMediaRootView.setVisibility(View.VISIBLE);
    }

    /**
     * Enters removal selection: shows the list, hides the folder view and placeholder, shows the
     * remove button and zeroes the counter.
     */
    private void setSelectingView(){
        selectMediaRecyclerView.setVisibility(View.VISIBLE);
        folderMediaRootView.setVisibility(View.GONE);
        emptyFolderLayout.setVisibility(View.GONE);
        showSelectMediaScreen(false);
        setSelectedMediaCount(0);
    }

}
