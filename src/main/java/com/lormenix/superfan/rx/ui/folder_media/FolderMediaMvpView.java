/*
 * Callbacks from the presenter to the folder media screen: show media to pick from, show folder
 * contents or an empty folder, and add child scripts to a listed media entry.
 */
package com.lormenix.superfan.rx.ui.folder_media;

import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

interface FolderMediaMvpView extends MvpView {

    void showAllMedias(List<PlaylistMedia> medias, boolean isForAdding);

    void showFolderMedia(List<PlaylistMedia> folderMedias);

    void showFolderMediaEmpty();

    void addChildScript(int mediaListIndex, List<Scripts> scripts);

}
