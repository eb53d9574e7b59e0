/*
 * Shows a screen with two tabs, a script box and a word box, and acts as the view side of
 * BoxContract for BoxPresenter. After the views are bound, init attaches the presenter and
 * requests both lists. The presenter answers through the show callbacks, which fill the adapters
 * and record whether each list is empty. setScriptTab and setWordTab then pick the list, empty
 * view, sort bar and title from those cached flags and counts, so switching tabs needs no reload.
 * Delete, search and review actions go through dialogs or the presenter and report back with a
 * toast.
 */
package com.lormenix.superfan.rx.ui.box;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.Constants;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxDays;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxOrderBy;
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryMySaved;
import com.lormenix.superfan.rx.ui.box.script.ScriptInterface;
import com.lormenix.superfan.rx.ui.box.script.days_expand.ScriptMediaAdapter;
import com.lormenix.superfan.rx.ui.box.script.search.ScriptSearchView;
import com.lormenix.superfan.rx.ui.box.word.search.WordSearchView;
import com.lormenix.superfan.rx.ui.folder.FolderActivity_;
import com.lormenix.superfan.view.activities.MainActivity;
import com.lormenix.superfan.view.activities.WebViewPGActivity_;
import com.lormenix.superfan.view.customviews.box.wordbox.WordBoxAdapter;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;
import com.dordavel.channel.plugin.android.ChannelIO;

import java.util.List;

public class BoxFragment extends Fragment implements BoxContract.View, ScriptInterface, WordBoxAdapter.WordListener {
    // Script Media List
    protected RecyclerView recyclerView;
    protected View findVideo;
    View scriptBoxLayout;
    protected View emptyView;
    ProgressBar progressBar;

    // WordListToStudy
    TextView wordTab;
    RecyclerView wordTabRecyclerView;
    View wordBoxEmptyView;
    View nonPurchaseFrame;

    // BaseView
    View contentView;
    TextView scriptTab;
    View scriptBoxSortView;
    View wordBoxSortView;
    ImageView boxIconIv;
    TextView scriptTitleTv;
    ImageView scriptSearchIv;
    ImageView scriptFullIv;
    ScriptSearchView scriptSearchView;
    WordSearchView wordSearchView;
    View boxFolderIv;

    protected PreferenceUtil_ pref;
    protected GlobalClass app;
    BoxPresenter presenter;

    private Typeface regularFont, lightFont;
    private static final String MEDIUM = "fonts/NotoSans-Medium.otf";
    private static final String DEMI_LIGHT = "fonts/NotoSans-DemiLight.otf";

    private ScriptMediaAdapter adapter;
    private WordBoxAdapter wordBoxAdapter;

    private BaseDialog baseDialog, baseDialog2;

    /**
     * Last counts reported by the presenter. setScriptTab and setWordTab read them to rebuild the
     * header title when the user switches tabs.
     */
    private int wordTotalCount = 0;
    private int scriptTotalCount = 0;
    /**
     * Set by the show and showEmpty callbacks. True means the last load returned nothing, so a tab
     * switch shows the empty view instead of the list.
     */
    private boolean scriptEmpty, wordBoxEmpty;

    /**
     * Must run after the views are bound, since it touches the recycler views and tabs. attachView
     * comes first so the presenter has a view to call back into. The script box is requested in
     * latest order and the word list with user id 0. The script tab starts selected with the
     * medium font, and the word tab gets the demi-light one.
     */
    protected void init() {
        presenter.attachView(this);
        presenter.loadMyScriptBox(ScriptBoxOrderBy.latest,false);
        presenter.loadDictionaryMyList(0);

        regularFont = Typeface.createFromAsset(getActivity().getAssets(), MEDIUM);
        lightFont = Typeface.createFromAsset(getActivity().getAssets(), DEMI_LIGHT);

        wordBoxAdapter = new WordBoxAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wordTabRecyclerView.setLayoutManager(linearLayoutManager);
        wordTabRecyclerView.setAdapter(wordBoxAdapter);
        wordTabRecyclerView.setHasFixedSize(false);

        scriptTab.setSelected(true);
        scriptTab.setTypeface(regularFont);
        wordTab.setTypeface(lightFont);
    }

    /**
     * Asks the host MainActivity to switch to tab index 1; the cast requires the fragment to sit
     * in a MainActivity.
     */
    protected void goToDiscovery() {
        ((MainActivity) getActivity()).tabChangeListener(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here stops the presenter from calling back into a destroyed fragment.
        presenter.detachView();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void networkError(String message) {
        Toast.makeText(getContext(),message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from the script list through ScriptInterface. This method and the next two only
     * forward to the presenter, whose result comes back through the View callbacks.
     */
    @Override
    public void getUserScript(int playlistId) {
        presenter.loadUserScriptBox(playlistId);
    }

    @Override
    public void deletePlaylist(int playlistId) {
        presenter.deletePlaylist(playlistId);
    }

    @Override
    public void deleteScript(int playlistId, int scriptId) {
        presenter.deleteScript(playlistId, scriptId);
    }

    @Override
    public void showEmptyScriptBox() {
        // The header layout and empty view change only while the script tab is selected. Otherwise
        // only the flag is recorded, and setScriptTab applies it later.
        if (scriptTab.isSelected()) scriptBoxLayout.setVisibility(View.GONE);
        scriptEmpty = true;
        recyclerView.setVisibility(View.GONE);
        if (scriptTab.isSelected()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserScriptBox(boolean b_category, List<ScriptBoxDays> scriptBoxDays) {
        // Clearing the flag before setScriptTab makes that call show the list rather than the
        // empty view.
        scriptEmpty = false;
        contentView.setVisibility(View.VISIBLE);
        if (scriptTab.isSelected()) setScriptTab();

        // With b_category false, or the fragment detached from its activity, the existing adapter
        // is kept. Only a true call builds a new ScriptMediaAdapter over scriptBoxDays.
        if(!b_category || getActivity() == null) {
            return;
        }
        adapter = new ScriptMediaAdapter(getContext(), scriptBoxDays);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
    }

    /**
     * addUserScript, expandScript and deleteMediaSuccess all use adapter, so each needs an earlier
     * showUserScriptBox call with b_category true.
     */
    @Override
    public void addUserScript(int position) {
        adapter.expandParent(position);
    }

    @Override
    public void expandScript(int position, int subPosition) {
        adapter.notifyChildItemChanged(position, subPosition);
    }

    @Override
    public void deleteMediaSuccess(boolean b_delete, int position, int subPosition) {
        Toast.makeText(getContext(), "삭제 되었습니다.", Toast.LENGTH_SHORT).show();

        // When b_delete is true, the child is removed first and then its parent row; when it is
        // false, only the child goes.
        if (b_delete) {
            adapter.notifyChildItemRemoved(position, subPosition);
            adapter.notifyParentItemRemoved(position);
        } else {
            adapter.notifyChildItemRemoved(position, subPosition);
        }
    }

    @Override
    public void deleteScriptSuccess() {
        Toast.makeText(getContext(), "삭제 되었습니다.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWordBoxList(List<DictionaryMySaved> myList) {
        wordBoxEmpty = false;
        wordBoxAdapter.setData(myList);
        // The word views switch only when the word tab is open; the adapter and search view are
        // updated either way.
        if (wordTab.isSelected()) {
            wordBoxEmptyView.setVisibility(View.GONE);
            wordTabRecyclerView.setVisibility(View.VISIBLE);
        }
        // Cached for the word-tab title in setWordTab, and shown now when the word tab is open
        // (a reload after a delete). myList must be non-null.
        wordTotalCount = myList.size();
        if (wordTab.isSelected()) scriptTitleTv.setText(getString(R.string.word_box_title, wordTotalCount));

        // The word search view gets the same list, so it searches the current saved words.
        wordSearchView.bind(myList);
    }

    @Override
    public void showWordBoxEmpty() {
        wordBoxEmpty = true;
        // Acts only while the word list is on screen. Otherwise the flag alone is set, and
        // setWordTab applies it later.
        if (wordTabRecyclerView.getVisibility() == View.VISIBLE) {
            scriptBoxLayout.setVisibility(View.GONE);
            wordTabRecyclerView.setVisibility(View.GONE);
            wordBoxEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteWordSuccess() {
        Toast.makeText(getContext(), "삭제 되었습니다.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void scrollToTop(int totalScriptCount) {
        if (scriptTab.isSelected()) {
            recyclerView.smoothScrollToPosition(0);
        } else {
            wordTabRecyclerView.smoothScrollToPosition(0);
        }

        // On the first call MainActivity.loadingCount is 0 and is only set to 1, so nothing is
        // stored. Every later call writes totalScriptCount into both saved-count preferences.
        if( ((MainActivity) getActivity()).loadingCount == 0){
            ((MainActivity) getActivity()).loadingCount = 1;
        } else {
            pref.savedTotalScriptCount().put(totalScriptCount);
            pref.savedTotalScriptTempCount().put(totalScriptCount);
        }
    }

    @Override
    public void showBadge() {
        ((MainActivity) getActivity()).showScriptBadge();
    }

    @Override
    public void showSuperFanReview() {
        // Dialog type 12 takes two listeners. The first closes it, opens the Play Store page and
        // marks the review as done. The second replaces it with dialog type 13, whose action opens
        // ChannelIO and also marks the review as done.
        baseDialog = new BaseDialog(getActivity(), 12, view -> {
            baseDialog.dismiss();
            CommonUtil.goPlayStore(getActivity());
            pref.appReviewDone().put(true);
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseDialog2 = new BaseDialog(getActivity(), 13, view2 -> {
                    ChannelIO.open(getActivity());
                    pref.appReviewDone().put(true);
                    baseDialog2.dismiss();
                });
                baseDialog2.show();
                baseDialog.dismiss();
            }
        });
        baseDialog.show();
    }

    @Override
    public void showScriptBoxTitle(int scriptTotalCount) {
        // Caches the count for setScriptTab, then writes the plain title. Buyers get the box_icon2
        // icon and the count bubble hidden.
        this.scriptTotalCount = scriptTotalCount;
        scriptTitleTv.setText(getString(R.string.script_box_title, scriptTotalCount));

        if (pref.purchaseUser().get()) {
            scriptFullIv.setVisibility(View.GONE);

            // 구매고객 아이콘
            boxIconIv.setImageResource(R.drawable.box_icon2);
        } else {
            // 미구매고객 아이콘
            boxIconIv.setImageResource(R.drawable.box_icon);

            // Non-buyers with more than 44 scripts see a tappable bubble that opens the store
            // page, switched to box_count_bubble2 above 50. For example, 47 shows box_count_bubble
            // and 53 shows box_count_bubble2.
            if (scriptTotalCount > 44) {
                // gate-in 이미지
                scriptFullIv.setImageResource(R.drawable.box_count_bubble);
                scriptFullIv.setVisibility(View.VISIBLE);
                scriptFullIv.setOnClickListener(view -> {
                    setGoToStoreBtn();
                });
                if (scriptTotalCount > 50) {
                    scriptFullIv.setImageResource(R.drawable.box_count_bubble2);
                }

                // 타이틀 수정
                String boxGateInText = "총 " + scriptTotalCount +"/50개의 대사가 담겨있어요";

                // The plain title is replaced by text holding the count over 50, with the count
                // coloured blue.
                Spannable span = new SpannableString(boxGateInText);

                // indexOf finds the count's first occurrence, and the text before it has no
                // digits. So for 47 the span covers the two characters of 47 and never the 50.
                int scriptStartNum = boxGateInText.indexOf(String.valueOf(scriptTotalCount));
                int scriptEndNum = scriptStartNum + String.valueOf(scriptTotalCount).length();

                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue)), scriptStartNum, scriptEndNum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                scriptTitleTv.setText(span);
            }
        }
    }

    /**
     * Opens the in-app web page titled with the goToStore string. Its URL comes from
     * Constants.getPgServerUrl with the saved user id, -1 and the device id.
     */
    void setGoToStoreBtn() {
        WebViewPGActivity_.intent(this)
                .text(getResources().getString(R.string.goToStore))
                .url(Constants.getPgServerUrl(pref.userId().get(), -1, app.getDeviceId_2()))
                .start();
    }

    @Override
    public void hideScriptSearchView(int backPressed) {
        // Stops the script search and hides both search views. MainActivity.backKeyEvent becomes
        // -1 when backPressed is 100 and 100 for any other value.
        scriptSearchView.stop();

        if (backPressed == 100) {
            ((MainActivity) getActivity()).backKeyEvent = -1;
        } else {
            ((MainActivity) getActivity()).backKeyEvent = 100;
        }

        scriptSearchView.setVisibility(View.GONE);
        wordSearchView.setVisibility(View.GONE);
    }

    void setAddFolderIv() {
        FolderActivity_.intent(this).start();
    }

    /**
     * Turns on the folder button and script sort bar, turns off the word list and word empty view,
     * and builds the title from the cached scriptTotalCount. scriptEmpty then decides between the
     * empty view and the list with its header layout.
     */
    void setScriptTab() {
        boxFolderIv.setVisibility(View.VISIBLE);
        scriptBoxSortView.setVisibility(View.VISIBLE);
        wordBoxSortView.setVisibility(View.GONE);
        scriptTitleTv.setText(getString(R.string.script_box_title, scriptTotalCount));
        wordTabRecyclerView.setVisibility(View.GONE);
        wordBoxEmptyView.setVisibility(View.GONE);

        scriptTab.setSelected(true);
        wordTab.setSelected(false);

        scriptTab.setTypeface(regularFont);
        wordTab.setTypeface(lightFont);

        if (scriptEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            scriptBoxLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            scriptBoxLayout.setVisibility(View.VISIBLE);
        }

        wordSearchView.setVisibility(View.GONE);
    }

    /**
     * Mirrors setScriptTab using wordBoxEmpty and wordTotalCount. For an empty word box,
     * nonPurchaseFrame is shown only when the purchaseUser preference is false. The script list is
     * hidden in both cases.
     */
    void setWordTab() {
        boxFolderIv.setVisibility(View.GONE);
        scriptSearchView.setVisibility(View.GONE);

        scriptBoxSortView.setVisibility(View.GONE);
        wordBoxSortView.setVisibility(View.VISIBLE);

        if (wordBoxEmpty) {
            wordBoxEmptyView.setVisibility(View.VISIBLE);
            scriptBoxLayout.setVisibility(View.GONE);
            if (pref.purchaseUser().get()) {
                nonPurchaseFrame.setVisibility(View.GONE);
            } else {
                nonPurchaseFrame.setVisibility(View.VISIBLE);
            }
            wordTabRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            wordBoxEmptyView.setVisibility(View.GONE);
            wordTabRecyclerView.setVisibility(View.VISIBLE);
            scriptBoxLayout.setVisibility(View.VISIBLE);
        }
        recyclerView.setVisibility(View.GONE);

        scriptTab.setSelected(false);
        wordTab.setSelected(true);

        scriptTab.setTypeface(lightFont);
        wordTab.setTypeface(regularFont);

        scriptTitleTv.setText(getString(R.string.word_box_title, wordTotalCount));
    }

    /**
     * Sets MainActivity.backKeyEvent to 100 while a search is open, then opens the search view of
     * whichever tab is selected.
     */
    void showScriptSearchView() {
        ((MainActivity) getActivity()).backKeyEvent = 100;
        if (scriptTab.isSelected()) {
            scriptSearchView.start();
            scriptSearchView.setVisibility(View.VISIBLE);
        } else {
            wordSearchView.setVisibility(View.VISIBLE);
            wordSearchView.start();
        }
    }

    @Override
    public void deleteWord(String lemma) {
        // Dialog type 17 is given the lemma and asks for confirmation. Only its confirm action
        // dismisses it and asks the presenter to delete the word.
        baseDialog = new BaseDialog(getContext(), 17, view -> {
            baseDialog.dismiss();
            presenter.deleteWord(lemma);
        }, lemma);
        baseDialog.show();
    }
}
