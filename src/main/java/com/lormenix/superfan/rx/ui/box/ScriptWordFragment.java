/*
 * Shows one screen with two tabs, the saved scripts grouped under playlists and the saved
 * dictionary words, and serves as the view that ScriptWordPresenter drives. init() attaches this
 * view to the presenter, asks it for the script box (latest first) and the word list, and sets up
 * both RecyclerViews. The presenter answers through the show*, add* and delete*Success callbacks.
 * The scriptEmpty and wordBoxEmpty flags, the remembered counts and which tab is selected decide
 * which list, empty view and header text stay visible when setScriptTab or setWordTab switches
 * tabs. init() uses the view fields, so the views must be bound before it runs, and onDestroy ends
 * the presenter attachment.
 */
package com.lormenix.superfan.rx.ui.box;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxOrderBy;
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryMySaved;
import com.lormenix.superfan.rx.ui.box.script.ScriptBoxAdapter;
import com.lormenix.superfan.rx.ui.box.script.ScriptInterface;
import com.lormenix.superfan.rx.ui.box.script.search.ScriptSearchView;
import com.lormenix.superfan.rx.ui.box.word.search.WordSearchView;
import com.lormenix.superfan.view.activities.MainActivity;
import com.lormenix.superfan.view.activities.WebViewPGActivity_;
import com.lormenix.superfan.view.customviews.box.wordbox.WordBoxAdapter;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;
import com.dordavel.channel.plugin.android.ChannelIO;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes three roles at once: the presenter's view, the script list's ScriptInterface callback and
 * the word list's WordListener.
 */
public class ScriptWordFragment extends Fragment implements ScriptWordContract.View, ScriptInterface, WordBoxAdapter.WordListener {

    protected GlobalClass app;
    protected PreferenceUtil_ pref;
    /**
     * These three are set in ScriptWordFragment_.init_ before super.onCreate runs, so they are
     * ready by the time init() runs.
     */
    ScriptWordPresenter presenter;

    /**
     * The view references below are bound in ScriptWordFragment_.onViewChanged and set back to
     * null in onDestroyView, so they can only be used while a view exists.
     */
    protected RecyclerView recyclerView;
    protected View emptyView;
    protected View findVideo;
    View scriptBoxLayout;
    ProgressBar progressBar;
    View contentView;
    TextView scriptTab;
    TextView wordTab;
    RecyclerView wordTabRecyclerView;
    View wordBoxEmptyView;
    View nonPurchaseFrame;
    View scriptBoxSortView;
    View wordBoxSortView;
    ImageView boxIconIv;
    TextView scriptTitleTv;
    ImageView scriptSearchIv;
    ImageView scriptFullIv;
    ScriptSearchView scriptSearchView;
    WordSearchView wordSearchView;

    private ScriptBoxAdapter adapter;
    private WordBoxAdapter wordBoxAdapter;
    private BaseDialog baseDialog;
    private BaseDialog baseDialog2;

    /**
     * These are remembered from the last presenter callback so that tab switches can rebuild the
     * header and pick the empty or list view without reloading; showScriptBoxTitle sets
     * scriptTotalCount and showWordBoxList sets wordTotalCount.
     */
    private boolean scriptEmpty;
    private boolean wordBoxEmpty;
    private int wordTotalCount = 0;
    private int scriptTotalCount = 0;

    /**
     * Used as a marker value for MainActivity.backKeyEvent and compared against in
     * hideScriptSearchView.
     */
    public static final int DATE = 100;
    public static final int APPEAL = 2;

    /**
     * The presenter is attached before the two loads so its callbacks have a view to reach; the
     * fonts are loaded here, so setScriptTab and setWordTab only work after init().
     */
    protected void init() {
        presenter.attachView(this);
        presenter.loadMyScriptBox(ScriptBoxOrderBy.latest, false);
        presenter.loadDictionaryMyList(0);

        // regularFont marks the selected tab and lightFont the other one; both come from the
        // bundled asset paths declared at the bottom of the class.
        regularFont = Typeface.createFromAsset(getActivity().getAssets(), MEDIUM);
        lightFont =  Typeface.createFromAsset(getActivity().getAssets(), DEMI_LIGHT);

        // Starts as an empty placeholder; showUserScriptBox swaps in a new adapter when the
        // presenter passes setAdapter = true.
        adapter = new ScriptBoxAdapter(getContext(), new ArrayList<>(), this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // 단어장
        wordBoxAdapter = new WordBoxAdapter(this);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(RecyclerView.VERTICAL);
        wordTabRecyclerView.setLayoutManager(manager1);
        wordTabRecyclerView.setAdapter(wordBoxAdapter);
        // The script tab starts selected, and the presenter callbacks read this selection to
        // decide what to show.
        scriptTab.setSelected(true);

        scriptTab.setTypeface(regularFont);
        wordTab.setTypeface(lightFont);
    }

    /**
     * The cast means the host activity must be a MainActivity; it switches that activity to its
     * tab index 1.
     */
    protected void goToDiscovery() {
        ((MainActivity) getActivity()).tabChangeListener(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the attachment made in init().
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
    public void networkError(String error) {
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getUserScript(int playlistId) {
        presenter.loadUserScriptBox(false, playlistId);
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
        scriptBoxLayout.setVisibility(View.GONE);
        scriptEmpty = true;
        recyclerView.setVisibility(View.GONE);

        if(scriptTab.isSelected()){
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserScriptBox(boolean setAdapter, List<PlaylistMedia> list) {
        scriptBoxLayout.setVisibility(View.VISIBLE);
        scriptEmpty = false;
        if (scriptTab.isSelected()) {
            setScriptTab();
        }
        contentView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        if (setAdapter && getActivity() != null) {
            adapter = new ScriptBoxAdapter(getContext(), list, this);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void addUserScript(int parentPosition) {
        // Expands the playlist row at parentPosition in the current script adapter.
        adapter.expandParent(parentPosition);
    }

    @Override
    public void deleteMediaSuccess(int position) {
        Toast.makeText(getContext(), "삭제 되었습니다.", Toast.LENGTH_SHORT).show();
        // The single removal is announced first, then a full refresh redraws every row.
        adapter.notifyParentItemRemoved(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteScriptSuccess(int position, int subPosition, int parentPosition, boolean empty) {
        Toast.makeText(getContext(), "삭제 되었습니다.", Toast.LENGTH_SHORT).show();
        // position is the playlist index and subPosition the script within it; parent row 0 and
        // parentPosition are then refreshed, and an emptied playlist is collapsed before the final
        // full refresh.
        adapter.notifyChildItemRemoved(position, subPosition);
        adapter.notifyParentItemChanged(0);
        adapter.notifyParentItemChanged(parentPosition);

        if (empty) {
            adapter.collapseParent(position);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showWordBoxList(List<DictionaryMySaved> data) {
        wordBoxEmpty = false;
        wordBoxAdapter.setData(data);
        wordBoxEmptyView.setVisibility(View.GONE);
        wordTabRecyclerView.setVisibility(View.VISIBLE);

        wordTotalCount = data.size();
        wordSearchView.bind(data);
    }

    @Override
    public void showWordBoxEmpty() {
        wordBoxEmpty = true;
        if(!scriptTab.isSelected()){
            scriptBoxLayout.setVisibility(View.GONE);
        }
        if(wordTabRecyclerView.getVisibility() == View.VISIBLE){
            wordTabRecyclerView.setVisibility(View.GONE);
            wordBoxEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteWordSuccess() {
        Toast.makeText(getContext(), "삭제 되었습니다.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void scrollToTop(int scriptTotalCount) {
        if(scriptTab.isSelected()){
            recyclerView.smoothScrollToPosition(0);
        } else {
            wordTabRecyclerView.smoothScrollToPosition(0);
        }

        if(((MainActivity)getActivity()).loadingCount == 0){
            ((MainActivity)getActivity()).loadingCount = 1;
        } else {
            pref.savedTotalScriptCount().put(scriptTotalCount);
            pref.savedTotalScriptTempCount().put(scriptTotalCount);
        }
    }

    @Override
    public void showBadge() {
        ((MainActivity)getActivity()).showScriptBadge();
    }

    @Override
    public void showSuperFanReview() {
        baseDialog = new BaseDialog(getActivity(), 12, view -> {
            baseDialog.dismiss();
            CommonUtil.goPlayStore(getActivity());
            pref.appReviewDone().put(true);
        }, (View.OnClickListener) view -> {
            baseDialog2 = new BaseDialog(getActivity(), 13, view1 -> {
                ChannelIO.open(getActivity());
                pref.appReviewDone().put(true);

                baseDialog2.dismiss();
            });
            baseDialog2.show();
            baseDialog.dismiss();
        });
        baseDialog.show();
    }

    @Override
    public void showScriptBoxTitle(int count) {
        this.scriptTotalCount = count;
        scriptTitleTv.setText(getString(R.string.script_box_title, count));

        if(pref.purchaseUser().get()){
            scriptFullIv.setVisibility(View.GONE);
            boxIconIv.setImageResource(R.drawable.box_icon2);
        } else {
            boxIconIv.setImageResource(R.drawable.box_icon);
            if(count > 44 ){
                scriptFullIv.setImageResource(R.drawable.box_count_bubble);
                scriptFullIv.setVisibility(View.VISIBLE);
                scriptFullIv.setOnClickListener(v -> {
                    setGoToStoreBtn();
                });
            } else {
                // Non-purchasers at 44 or fewer stop here; scriptFullIv keeps whatever visibility
                // it had before.
                return;
            }

            if(count > 50){
                scriptFullIv.setImageResource(R.drawable.box_count_bubble2);
            }

            String total = "총 "+ count+ "/50개의 대사가 담겨있어요";
            Spannable spannable = new SpannableString(total);
            // The count is the first number in the text, so indexOf finds it. For 47, "총 47/50…"
            // gives start 2 and end 4, and only those two characters are coloured.
            int start = total.indexOf(String.valueOf(count));
            int end = start + String.valueOf(count).length();
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            scriptTitleTv.setText(spannable);
        }
    }

    @Override
    public void hideScriptSearchView(int date) {
        scriptSearchView.stop();

        if(date == DATE){
            ((MainActivity)getActivity()).backKeyEvent = -1;
        } else {
            ((MainActivity)getActivity()).backKeyEvent = DATE;
        }
        scriptSearchView.setVisibility(View.GONE);
        wordSearchView.setVisibility(View.GONE);
    }

    /**
     * Runs on a script tab click and from showUserScriptBox. It rebuilds the header from the
     * stored scriptTotalCount and uses scriptEmpty to choose between the empty view and the list
     * with its header layout.
     */
    void setScriptTab(){
        scriptBoxSortView.setVisibility(View.VISIBLE);
        wordBoxSortView.setVisibility(View.GONE);

        scriptTitleTv.setText(getString(R.string.script_box_title, scriptTotalCount));
        wordTabRecyclerView.setVisibility(View.GONE);
        wordBoxEmptyView.setVisibility(View.GONE);
        scriptTab.setSelected(true);
        wordTab.setSelected(false);
        scriptTab.setTypeface(regularFont);
        wordTab.setTypeface(lightFont);

        if(scriptEmpty){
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
     * Hides the script search view and the script list. It uses wordBoxEmpty to choose between the
     * empty view and the word list. In the empty case, nonPurchaseFrame appears only for users who
     * have not purchased. The header shows the stored wordTotalCount.
     */
    void setWordTab(){
        scriptSearchView.setVisibility(View.GONE);
        scriptBoxSortView.setVisibility(View.GONE);
        wordBoxSortView.setVisibility(View.VISIBLE);

        if(wordBoxEmpty){
            wordBoxEmptyView.setVisibility(View.VISIBLE);
            scriptBoxLayout.setVisibility(View.GONE);
            if(pref.purchaseUser().get()){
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
     * Opens WebViewPGActivity_ titled with the goToStore string, at a URL built by
     * Constants.getPgServerUrl from the stored user id, -1 and the app's device id.
     */
    void setGoToStoreBtn(){
        WebViewPGActivity_.intent(this).text(getResources().getString(R.string.goToStore)).url(Constants.getPgServerUrl(pref.userId().get(), -1, app.getDeviceId_2())).start();
    }

    @Override
    public void deleteWord(String word) {
        baseDialog = new BaseDialog(getContext(), 17, view -> {
            baseDialog.dismiss();
            presenter.deleteWord(word);
        }, word);
        baseDialog.show();
    }

    void showScriptSearchView(){
        ((MainActivity)getActivity()).backKeyEvent = DATE;
        if(scriptTab.isSelected()){
            scriptSearchView.start();
            scriptSearchView.setVisibility(View.VISIBLE);
        } else {
            wordSearchView.setVisibility(View.VISIBLE);
            wordSearchView.start();
        }
    }

    /**
     * Set in init() and read by init, setScriptTab and setWordTab.
     */
    private Typeface regularFont;
    private static final String MEDIUM = "fonts/NotoSans-Medium.otf";
    private Typeface lightFont;
    private static final String DEMI_LIGHT = "fonts/NotoSans-DemiLight.otf";
}
