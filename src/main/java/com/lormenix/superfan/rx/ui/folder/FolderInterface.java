/*
 * Actions that folder rows and FolderDialog request from the host screen, which FolderActivity
 * implements.
 */
package com.lormenix.superfan.rx.ui.folder;

import com.lormenix.superfan.rx.data.model.folder.ScriptFolder;

interface FolderInterface {
    void addFolder(String folderName);
    void deleteFolder(int folderId);
    void modifyFolderName(int folderId, String folderName);
    void showFolderDialog(int type, ScriptFolder scriptFolder);
}
