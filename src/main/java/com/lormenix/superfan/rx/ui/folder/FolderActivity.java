/*
 * Shows the user's script folders in a vertical list and hands loading, adding, renaming and
 * deleting to FolderPresenter. FolderActivity_ sets the view and presenter fields before it calls
 * init, so init must not run earlier. Rows and dialogs call back through the FolderInterface
 * methods, which forward to the presenter. The presenter answers through the FolderMvpView
 * methods, and onDestroy detaches it.
 */
package com.lormenix.superfan.rx.ui.folder;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.data.model.folder.ScriptFolder;
import com.lormenix.superfan.view.activities.BaseActivity;

import java.util.List;

public class FolderActivity extends BaseActivity implements FolderMvpView, FolderInterface {

    PreferenceUtil_ pref;

    FolderPresenter presenter;

    RecyclerView recyclerView;

    ImageView emptyFolderIv;

    View emptyFolderLayout;

    View progressBar;

    private FolderAdapter adapter;

    /**
     * The view is attached before loading because the presenter reads the user id and creates its
     * disposable container in attachView.
     */
    void init() {
        adapter = new FolderAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        presenter.attachView(this);
        presenter.loadFolders();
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
    public void networkError(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showScriptFolders(List<ScriptFolder> scriptFolders) {

        // Reverses showEmpty; the adapter keeps its old list while hidden, so the next setData
        // diffs against it.
        emptyFolderLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        adapter.setData(scriptFolders);
    }

    @Override
    public void showEmpty() {
        emptyFolderLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void addFolder(String name) {
        // Keeps the stored counter in step with the default names the add dialog suggests. With
        // counter 3, accepting the pre-filled name moves it to 4, while a name without the prefix
        // leaves it at 3.
        if (name.contains("대사폴더")) {
            pref.folderName().put(pref.folderName().get() + 1);
        }
        presenter.addFolder(name);
    }

    @Override
    public void deleteFolder(int folderId) {
        presenter.deleteFolder(folderId);
    }

    @Override
    public void modifyFolderName(int folderId, String name) {
        presenter.modifyFolderName(folderId, name);
    }

    @Override
    public void showFolderDialog(int type, ScriptFolder scriptFolder) {
        new FolderDialog(this, type, scriptFolder).show();
    }

    void setBack() {
        onBackPressed();
    }

    void showAddFolderDialog() {
        // The add mode of FolderDialog never reads this folder object.
        showFolderDialog(FolderDialog.FOLDER_ADD, new ScriptFolder().setName(""));
    }
}
