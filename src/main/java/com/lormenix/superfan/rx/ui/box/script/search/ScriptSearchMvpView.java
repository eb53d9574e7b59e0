/*
 * View callbacks that ScriptSearchPresenter drives: suggested words, result media, an empty
 * result, and removal of a media or a script by list position.
 */
package com.lormenix.superfan.rx.ui.box.script.search;

import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

public interface ScriptSearchMvpView extends MvpView {
	void showSearchWordList(List<String> list);
	void showResultMedia(List<PlaylistMedia> list, String searchWord);
	void showNoResult(String searchWord);
	void deleteMediaSuccess(int parentPosition);
	void deleteScriptSuccess(int mediaPosition, int scriptPosition);
}
