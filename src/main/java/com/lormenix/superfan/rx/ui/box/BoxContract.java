/*
 * Declares the two sides of the box screen. The presenter takes load and delete requests. It
 * reports results back through the view's methods, which fill the script box and the word box or
 * show their empty states.
 */
package com.lormenix.superfan.rx.ui.box;

import com.lormenix.superfan.rx.data.model.box.ScriptBoxDays;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxOrderBy;
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryMySaved;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

interface BoxContract {

    interface View extends MvpView {
        void showEmptyScriptBox();

        void showWordBoxList(List<DictionaryMySaved> myList);

        void showWordBoxEmpty();

        void scrollToTop(int totalScriptCount);

        void showBadge();

        void showSuperFanReview();

        void showUserScriptBox(boolean marker, List<ScriptBoxDays> boxDays);

        void hideScriptSearchView(int backPressed);

        void addUserScript(int position);

        void showScriptBoxTitle(int i);

        void expandScript(int position, int subPosition);

        /**
         * Called after a media delete. When b_delete is true, the implementation removes both the
         * child item and its whole parent group.
         */
        void deleteMediaSuccess(boolean b_delete, int position, int SubPosition);

        void deleteScriptSuccess();

        void deleteWordSuccess();
    }

    interface  Presenter {
        void loadMyScriptBox(ScriptBoxOrderBy option, boolean countManage);

        void loadUserScriptBox(int playlistId);

        void loadDictionaryMyList(int userId);

        void loadDateMedia(boolean isRefresh, String startDate);

        void deletePlaylist(int id);

        void deleteScript(int id, int position);

        void deleteWord(String lemma);
    }
}
