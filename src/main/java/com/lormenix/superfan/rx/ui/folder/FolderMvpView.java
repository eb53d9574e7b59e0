/*
 * View contract the presenter drives: show the folder list, or the empty state when none exist.
 */
package com.lormenix.superfan.rx.ui.folder;

import com.lormenix.superfan.rx.data.model.folder.ScriptFolder;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

interface FolderMvpView extends MvpView {
    void showScriptFolders(List<ScriptFolder> scriptFolders);
    void showEmpty();
}
