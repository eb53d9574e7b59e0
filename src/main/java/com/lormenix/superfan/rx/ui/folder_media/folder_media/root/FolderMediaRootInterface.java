/*
 * Lets a row view report a fold toggle back to its adapter.
 */
package com.lormenix.superfan.rx.ui.folder_media.folder_media.root;

interface FolderMediaRootInterface {
    void closeScript(int parentPosition, boolean close);
}
