/*
 * Callbacks the media selection list uses to report selection and script closing.
 */
package com.lormenix.superfan.rx.ui.folder_media;

public interface FolderMediaInterface {

    void selectMedia(boolean isSelected, int childScriptIndex, int mediaListIndex);
    void closeScript(int childScriptIndex, boolean isClose);

}
