/*
 * One row of the folder list: shows a folder's name and turns taps into actions on that folder.
 */
package com.lormenix.superfan.rx.ui.folder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.rx.data.model.folder.ScriptFolder;
import com.lormenix.superfan.rx.ui.folder_media.FolderMediaActivity_;

public class FolderView extends LinearLayout {

    View root;

    TextView folderNameTv;

    ImageView modifyBtnIv;

    ImageView deleteBtnIv;

    private final FolderInterface folderInterface;

    public FolderView(Context context, FolderInterface folderInterface) {
        super(context);
        this.folderInterface = folderInterface;
    }

    /**
     * Listeners are replaced on every bind, so a recycled row always acts on the folder it now
     * shows. Tapping the row opens FolderMediaActivity with that folder's name and id.
     */
    public void bindTo(ScriptFolder scriptFolder) {
        folderNameTv.setText(scriptFolder.getName());
        root.setOnClickListener(v -> FolderMediaActivity_.intent(getContext())
                .folderName(scriptFolder.getName())
                .folderId(scriptFolder.getId())
                .start());

        // 2 and 3 equal FolderDialog.FOLDER_MODIFY_NAME and FOLDER_DELETE.
        modifyBtnIv.setOnClickListener(v -> folderInterface.showFolderDialog(2, scriptFolder));
        deleteBtnIv.setOnClickListener(v -> folderInterface.showFolderDialog(3, scriptFolder));
    }
}
