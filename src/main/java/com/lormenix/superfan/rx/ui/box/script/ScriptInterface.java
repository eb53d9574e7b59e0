/*
 * Callbacks the script box rows use to fetch a media's user scripts and to delete a script or a
 * whole playlist entry.
 */
package com.lormenix.superfan.rx.ui.box.script;

public interface ScriptInterface {

     void getUserScript(int mediaId);

     void deleteScript(int mediaId, int scriptId);

     void deletePlaylist(int mediaId);
}
