/*
 * Shows a folder's media in a vertical list whose rows can be dragged, and passes presenter
 * results on to the list adapter. The subclass fills the presenter field before any of this
 * class's callbacks run. onFinishInflate builds the adapter and the drag helper, and attaching or
 * detaching the view binds or unbinds the presenter. bindTo, addChildScript and deleteMediaSuccess
 * then feed data into the adapter by position.
 */
package com.lormenix.superfan.rx.ui.folder_media.folder_media.root;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.ui.folder_media.folder_media.helper.OnStartDragListener;
import com.lormenix.superfan.rx.ui.folder_media.folder_media.helper.SimpleItemTouchHelperCallback;

import java.util.List;

public class FolderMediaRootView extends FrameLayout implements OnStartDragListener, FolderMediaRootMvpView {

    RecyclerView recyclerView;
    FolderMediaRootPresenter presenter;

    private FolderMediaRootAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;

    public FolderMediaRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * isInEditMode is true in the layout editor preview, where the view is drawn without the app
     * running, so the presenter is not attached there.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView();
    }

    /**
     * recyclerView must already be bound, so the subclass inflates the layout and finds it before
     * calling this. The same adapter instance backs both the list and the touch callback, so moves
     * reported by the helper act on the list's own data.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new FolderMediaRootAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Starts a drag on the given row through the helper created in onFinishInflate, so it must not
     * be called before inflation.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * The folder id goes to the presenter before the list is replaced. The adapter only exists
     * after onFinishInflate has run.
     */
    public void bindTo(int folderId, List<PlaylistMedia> playlistMediaList) {
        presenter.setFolderId(folderId);
        adapter.setData(playlistMediaList);
    }

    /**
     * The null check lets callers clear the list before inflation has created the adapter.
     */
    public void clearMedia(){
        if(adapter != null){
            adapter.clearData();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError(String message) {

    }

    @Override
    public void addChildScript(int adapterPosition, List<Scripts> scripts) {
        adapter.addScriptToMedia(adapterPosition, scripts);
    }

    @Override
    public void deleteMediaSuccess(int adapterPosition) {
        adapter.removeMedia(adapterPosition);
    }
}
