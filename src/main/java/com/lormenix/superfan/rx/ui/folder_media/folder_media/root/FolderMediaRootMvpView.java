/*
 * Callbacks the presenter uses to push loaded scripts into a row and to confirm a media deletion.
 */
package com.lormenix.superfan.rx.ui.folder_media.folder_media.root;

import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

interface FolderMediaRootMvpView extends MvpView {
    void addChildScript(int parentPosition, List<Scripts> scripts);

    void deleteMediaSuccess(int position);
}
