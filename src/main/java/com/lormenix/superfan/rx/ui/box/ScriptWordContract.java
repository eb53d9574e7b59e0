/*
 * Pairs a view and a presenter for the script and word box screen. The view methods take row
 * positions or lists to redraw and loading outcomes to show, and the presenter methods start loads
 * and deletes for media, scripts and words. BoxPresenter implements BoxContract rather than this
 * interface, and several signatures here take other arguments than the calls it makes, such as
 * deleteMediaSuccess with a single position.
 */
package com.lormenix.superfan.rx.ui.box;

import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxOrderBy;
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryMySaved;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

interface ScriptWordContract {

    interface View extends MvpView {

        void showBadge();

        void showSuperFanReview();

        void hideScriptSearchView(int type);

        void showScriptBoxTitle(int totalCount);

        void scrollToTop(int totalCount);

        void showEmptyScriptBox();

        void showUserScriptBox(boolean init, List<PlaylistMedia> daysList);

        void deleteMediaSuccess(int position);

        void deleteScriptSuccess(int dayPosition, int mediaPosition, int scriptPosition, boolean expand);

        void showWordBoxList(List<DictionaryMySaved> words);

        void showWordBoxEmpty();

        void deleteWordSuccess();

        void addUserScript(int position);

    }

    interface Presenter {

        void loadMyScriptBox(ScriptBoxOrderBy orderBy, boolean showAppReview);

        void loadUserScriptBox(boolean showAppReview, int mediaId);

        void deletePlaylist(int mediaId);

        void deleteScript(int mediaId, int scriptId);

        void loadDictionaryMyList(int sort);

        void deleteWord(String word);

    }

}
