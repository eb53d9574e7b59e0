/*
 * Search screen for scripts that pairs a text box with two lists: suggested words filtered from a
 * known word list as the user types, and media results from the presenter. Typing reaches
 * filterText through the text watcher set up in ScriptSearchView_; the keyboard's search action or
 * a tapped suggestion runs doSearching, which passes a non-empty query to presenter.scriptSearch.
 * The presenter answers through the ScriptSearchMvpView callbacks, which switch between the
 * results list, the no-result layout and the overlay. The presenter is attached when the view
 * joins a window or on start, and detached on stop, close or detach, so callbacks only arrive
 * while it is attached.
 */
package com.lormenix.superfan.rx.ui.box.script.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.eventbus.BackBtnEvent;
import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.rx.util.RxEventBus;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EViewGroup(R.layout.layout_script_search)
public class ScriptSearchView extends FrameLayout implements ScriptSearchInterface, ScriptSearchMvpView {

    /**
     * Source for suggestions; stays empty, giving no suggestions, until showSearchWordList
     * replaces it.
     */
    private List<String> searchList = new ArrayList<>();
    /**
     * Null until the first showResultMedia, which is why stop, closeSearch and showNoResult check
     * it before clearing.
     */
    private ScriptSearchResultAdapter mediaAdapter;
    private ScriptSearchTextAdapter textAdapter;
    /**
     * Posted to this view's queue rather than run during the focus callback, and removed on focus
     * loss, so a keyboard show still pending cannot fire after a hide.
     */
    private final Runnable mShowImeRunnable = new Runnable() {
        public void run() {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.showSoftInput(scriptSearchEtv, 0);
            }
        }
    };

    @Bean
    ScriptSearchPresenter presenter;

    @ViewById(R.id.scriptSearchRoot)
    FrameLayout scriptSearchRoot;
    @ViewById(R.id.searchBackBtn)
    FrameLayout searchBackBtn;
    @ViewById(R.id.scriptSearchEtv)
    EditText scriptSearchEtv;
    @ViewById(R.id.scriptSearchCloseIv)
    ImageView scriptSearchCloseIv;
    @ViewById(R.id.progressBar)
    View progressBar;
    @ViewById(R.id.textRecyclerView)
    RecyclerView textRecyclerView;
    @ViewById(R.id.mediaRecyclerView)
    RecyclerView mediaRecyclerView;
    @ViewById(R.id.noResultLayout)
    View noResultLayout;
    @ViewById(R.id.searchNoResultTv)
    TextView searchNoResultTv;
    @ViewById(R.id.opaBgLayout)
    View opaBgLayout;

    public ScriptSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attaches keyboard-hiding touch listeners to the root and every non-EditText view inside
        // it.
        setupUI(scriptSearchRoot);
        setEditTextAction();
        // This view is the callback, so a tapped suggestion comes back to searchScript.
        textAdapter = new ScriptSearchTextAdapter(this);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getContext());
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        textRecyclerView.setLayoutManager(verticalLayoutManager);
        textRecyclerView.setAdapter(textAdapter);
        LinearLayoutManager verticalLayoutManager2 = new LinearLayoutManager(getContext());
        verticalLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        // The results list gets its adapter only when showResultMedia builds one.
        mediaRecyclerView.setLayoutManager(verticalLayoutManager2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped in the layout editor preview so that no presenter work runs there.
        if (!isInEditMode()) {
            presenter.attachView(this);
            // The only call that passes null; doSearching never sends an empty query.
            presenter.scriptSearch(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView();
    }

    /**
     * Re-attaches the presenter if stop or closeSearch detached it; requesting focus fires the
     * focus listener, which posts the keyboard show.
     */
    public void start() {
        if (!presenter.isViewAttached()) {
            presenter.attachView(this);
        }
        scriptSearchEtv.requestFocus();
        noResultLayout.setVisibility(View.GONE);
    }

    /**
     * Detaches first, then empties and hides the results, so the next session starts with no old
     * media shown.
     */
    public void stop() {
        presenter.detachView();
        if (mediaAdapter != null)
            mediaAdapter.clearData();
        mediaRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Runs on every text change, including text set in code. Both sides are lowercased in the
     * default locale, so the match ignores case: with the query "Ab" and the list ["Abc", "xab",
     * "def"], the rows become ["Abc", "xab"].
     */
    void filterText(CharSequence s) {
        List<String> filteredList = new ArrayList<>();
        String query = s.toString().toLowerCase(Locale.getDefault());
        if (query.length() > 0) {
            scriptSearchCloseIv.setVisibility(View.VISIBLE);
            // Typed text turns blue; doSearching sets it back to the default colour once a search
            // is made.
            scriptSearchEtv.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));

            for (int i = 0; i < searchList.size(); i++) {
                if (searchList.get(i).toLowerCase().contains(query)) {
                    filteredList.add(searchList.get(i));
                }
            }

            // The dim overlay is shown only while there are suggestions to show.
            if (filteredList.size() > 0) {
                textRecyclerView.setVisibility(View.VISIBLE);
                textAdapter.setData(filteredList);
                opaBgLayout.setVisibility(View.VISIBLE);
            } else {
                textRecyclerView.setVisibility(View.GONE);
                textAdapter.clearData();
                opaBgLayout.setVisibility(View.GONE);
            }
        } else {
            // With empty text the suggestion list is only hidden; its old rows stay in textAdapter
            // until the next filter replaces them.
            textRecyclerView.setVisibility(View.GONE);
            scriptSearchCloseIv.setVisibility(View.GONE);
            opaBgLayout.setVisibility(View.GONE);
        }
    }

    @Click(R.id.searchBackBtn)
    void closeSearch() {
        // Posts the back event before the local reset; setText(null) then runs filterText with
        // empty text, which hides the suggestions and the clear icon.
        RxEventBus.getInstance().post(new BackBtnEvent().setEventType(100));
        scriptSearchEtv.setText(null);
        if (mediaAdapter != null)
            mediaAdapter.clearData();
        noResultLayout.setVisibility(View.GONE);
        mediaRecyclerView.setVisibility(View.GONE);
        opaBgLayout.setVisibility(View.GONE);
        // Leaves the presenter detached; start attaches it again.
        presenter.detachView();
    }

    @Click(R.id.scriptSearchCloseIv)
    void clearEditText() {
        // Setting null text fires the text watcher, so the suggestions and overlay are hidden
        // through filterText as well.
        scriptSearchEtv.setText(null);
        scriptSearchCloseIv.setVisibility(View.GONE);
    }

    /**
     * Hides the suggestions, restores the text colour and closes the keyboard before searching;
     * with an empty box nothing is sent to the presenter, and the screen is left as it was.
     */
    private void doSearching() {
        textRecyclerView.setVisibility(View.GONE);
        scriptSearchEtv.setTextColor(ContextCompat.getColor(getContext(), R.color.defaultText));
        CommonUtil.hideKeyboard(scriptSearchEtv, getContext());
        String query = scriptSearchEtv.getText().toString();
        if (query.length() > 0) {
            presenter.scriptSearch(query);
        }
    }

    private void setEditTextAction() {
        scriptSearchEtv.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search key is consumed; other editor actions return false so the default
            // handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearching();
                return true;
            }
            return false;
        });

        // Focus alone decides whether the keyboard is shown or hidden.
        scriptSearchEtv.setOnFocusChangeListener((v, hasFocus) -> setImeVisibility(hasFocus));
    }

    private void setImeVisibility(final boolean visible) {
        if (visible) {
            post(mShowImeRunnable);
        } else {
            removeCallbacks(mShowImeRunnable);
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    /**
     * Walks the tree once, depth first, when the view finishes inflating, so only views present at
     * that time get the listener. Returning false lets each touch go on to the view's own
     * handling, such as the root's click.
     */
    private void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                CommonUtil.hideKeyboard(scriptSearchEtv, getContext());
                return false;
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    @Override
    public void searchScript(String searchWord) {
        // Setting the text fires filterText, which shows matching suggestions; the cursor is moved
        // to the end, and doSearching then hides the suggestions and runs the search.
        scriptSearchEtv.setText(searchWord);
        scriptSearchEtv.setSelection(searchWord.length());
        doSearching();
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
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSearchWordList(List<String> searchWordList) {
        // Stores the list itself; only later filterText calls use it, and suggestions already
        // shown are left unchanged.
        this.searchList = searchWordList;
    }

    @Override
    public void showResultMedia(List<PlaylistMedia> playlistMediaList, String searchWord) {
        // A new adapter is built for every result set, replacing the previous one along with its
        // data and the search word.
        mediaAdapter = new ScriptSearchResultAdapter(getContext(), playlistMediaList, searchWord);
        mediaRecyclerView.setAdapter(mediaAdapter);
        mediaRecyclerView.setVisibility(VISIBLE);
        noResultLayout.setVisibility(View.GONE);
        opaBgLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoResult(String searchWord) {
        mediaRecyclerView.setVisibility(View.GONE);
        opaBgLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(VISIBLE);
        // Places the searched word into the no-result message.
        searchNoResultTv.setText(getContext().getString(R.string.search_no_result_text, searchWord));
        if (mediaAdapter != null)
            mediaAdapter.clearData();
    }

    @Override
    public void deleteMediaSuccess(int parentPosition) {
        Toast.makeText(getContext(), "삭제 되었습니다.", Toast.LENGTH_SHORT).show();
        // parentPosition is the media's index in the results, found by its id.
        mediaAdapter.notifyParentItemRemoved(parentPosition);
    }

    @Override
    public void deleteScriptSuccess(int parentPosition, int scriptPosition) {
        Toast.makeText(getContext(), "삭제 되었습니다.", Toast.LENGTH_SHORT).show();
        // Removes only the script row at scriptPosition under the parent item at parentPosition.
        mediaAdapter.notifyChildItemRemoved(parentPosition, scriptPosition);
    }

    /**
     * Having a click listener makes the root clickable, so taps on its empty areas end here
     * instead of reaching views behind this screen.
     */
    @Click(R.id.scriptSearchRoot)
    void blockTouch() {
        // block touch other action
    }
}
