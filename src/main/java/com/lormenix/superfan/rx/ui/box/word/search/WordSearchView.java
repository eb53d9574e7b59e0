/*
 * A search screen over a caller-supplied list of saved dictionary words. Each text change runs
 * filterText, which shows matching words as hints. The IME search action, or searchScript called
 * back from the hint adapter, runs mySearch, which shows matching DictionaryMySaved entries in
 * WordBoxAdapter or a no-result message. Deleting asks for confirmation, removes the word and
 * posts DeleteWordEvent. Closing posts a BackBtnEvent and resets the screen. bind must supply the
 * list before searching.
 */
package com.lormenix.superfan.rx.ui.box.word.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.eventbus.BackBtnEvent;
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryMySaved;
import com.lormenix.superfan.rx.data.model.eventbus.DeleteWordEvent;
import com.lormenix.superfan.rx.ui.box.script.search.ScriptSearchInterface;
import com.lormenix.superfan.rx.ui.box.script.search.ScriptSearchTextAdapter;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.customviews.box.wordbox.WordBoxAdapter;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WordSearchView extends FrameLayout implements ScriptSearchInterface, WordBoxAdapter.WordListener {
    FrameLayout scriptSearchRoot;

    FrameLayout searchBackBtn;

    EditText scriptSearchEtv;

    ImageView scriptSearchCloseIv;

    View progressBar;

    RecyclerView hintRecyclerView;

    RecyclerView wordRecyclerView;

    View noResultLayout;

    TextView searchNoResultTv;

    View opaBgLayout;

    /**
     * Starts empty, so typing before bind finds no hints and no results.
     */
    private List<DictionaryMySaved> searchList = new ArrayList<>();
    private ScriptSearchTextAdapter textAdapter;
    private WordBoxAdapter wordBoxAdapter;
    private BaseDialog baseDialog;

    public WordSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the caller's list itself. Later changes to that list are seen by the next filter or
     * search.
     */
    public void bind(List<DictionaryMySaved> searchList) {
        this.searchList = searchList;
    }

    /**
     * Requesting focus fires the focus listener, which then shows the keyboard.
     */
    public void start() {
        scriptSearchEtv.requestFocus();
        noResultLayout.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // scriptSearchRoot is already bound by the subclass at this point, so the whole tree can
        // get the keyboard-hiding touch listener.
        setupUI(scriptSearchRoot);
        setEditTextAction();

        textAdapter = new ScriptSearchTextAdapter(this);
        LinearLayoutManager lln = new LinearLayoutManager(getContext());
        lln.setOrientation(LinearLayoutManager.VERTICAL);
        hintRecyclerView.setLayoutManager(lln);
        hintRecyclerView.setAdapter(textAdapter);

        wordBoxAdapter = new WordBoxAdapter(this);
        LinearLayoutManager lln2 = new LinearLayoutManager(getContext());
        lln2.setOrientation(LinearLayoutManager.VERTICAL);
        wordRecyclerView.setLayoutManager(lln2);
        wordRecyclerView.setAdapter(wordBoxAdapter);
    }

    /**
     * Posts a BackBtnEvent with event type 100, then clears the query. setText(null) also fires
     * filterText with empty text, which hides the hints and the clear icon.
     */
    void closeSearch() {
        RxEventBus.getInstance().post(new BackBtnEvent().setEventType(100));
        scriptSearchEtv.setText(null);
        if(wordBoxAdapter != null) {
            wordBoxAdapter.clearData();
        }
        noResultLayout.setVisibility(GONE);
        wordRecyclerView.setVisibility(GONE);
        opaBgLayout.setVisibility(GONE);
    }

    /**
     * The text change also runs filterText, which hides the clear icon too.
     */
    void clearEditText() {
        scriptSearchEtv.setText(null);
        scriptSearchCloseIv.setVisibility(GONE);
    }

    /**
     * The body is empty on purpose: giving the root a click listener makes it consume taps, so
     * they do not fall through to views underneath.
     */
    void blockTouch() {

    }

    /**
     * Builds hints by case-insensitive substring match, for example "Ap" becomes "ap" and matches
     * "Apple" and "grape". The overlay shows only when at least one hint exists. Empty text hides
     * the hints without clearing the adapter's data.
     */
    void filterText(CharSequence s) {
        List<String> hintDataList = new ArrayList<>();
        String text = s.toString().toLowerCase(Locale.getDefault());
        if (text.length() > 0) {
            scriptSearchCloseIv.setVisibility(VISIBLE);
            // The query text turns blue while hints are being offered, and doSearching resets it
            // to the default color.
            scriptSearchEtv.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            for (int i = 0; i < searchList.size(); i++) {
                if (searchList.get(i).getWord().toLowerCase().contains(text)) {
                    hintDataList.add(searchList.get(i).getWord());
                }
            }
            if(hintDataList.size() > 0) {
                hintRecyclerView.setVisibility(VISIBLE);
                textAdapter.setData(hintDataList);
                opaBgLayout.setVisibility(VISIBLE);
            } else {
                opaBgLayout.setVisibility(GONE);
                hintRecyclerView.setVisibility(GONE);
                textAdapter.clearData();
            }
        } else {
            opaBgLayout.setVisibility(GONE);
            hintRecyclerView.setVisibility(GONE);
            scriptSearchCloseIv.setVisibility(GONE);
        }
    }

    // ime action search button
    private void doSearching() {
        // A committed search hides the hint list and overlay first, so only results or the
        // no-result message remain.
        hintRecyclerView.setVisibility(GONE);
        opaBgLayout.setVisibility(GONE);
        scriptSearchEtv.setTextColor(ContextCompat.getColor(getContext(), R.color.defaultText));
        CommonUtil.hideKeyboard(scriptSearchEtv, getContext());

        String query = scriptSearchEtv.getText().toString();
        // An empty query does nothing, but whitespace-only text is still searched.
        if (query.length() > 0) {
            mySearch(query);
        }
    }

    private void setEditTextAction() {
        // Returning true consumes the search action. Other actions return false and get default
        // handling.
        scriptSearchEtv.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearching();
                return true;
            }
            return false;
        });

        scriptSearchEtv.setOnFocusChangeListener((v, hasFocus) -> setImeVisibility(hasFocus));
    }

    /**
     * Posted rather than run at once, so the keyboard request happens after the current focus
     * change finishes.
     */
    private Runnable mShowImeRunnable = new Runnable() {
        public void run() {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(scriptSearchEtv, 0);
            }
        }
    };
    /**
     * On focus loss any pending show is removed first, so a queued request cannot reopen the
     * keyboard after it is hidden.
     */
    private void setImeVisibility(boolean visible) {
        if (visible) {
            post(mShowImeRunnable);
        } else {
            removeCallbacks(mShowImeRunnable);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    // keyboard hide
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                CommonUtil.hideKeyboard(scriptSearchEtv, getContext());
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    @Override
    public void searchScript(String word) {
        // setText fires filterText, which may reshow hints. doSearching then hides them again, so
        // the order matters. setSelection moves the cursor to the end of the word.
        scriptSearchEtv.setText(word);
        scriptSearchEtv.setSelection(word.length());
        doSearching();
    }

    @Override
    public void deleteWord(String word) {
        // The dialog is kept in a field so its own confirm action can dismiss it. The word is
        // removed from the visible results, then the event lets other listeners drop it.
        baseDialog = new BaseDialog(getContext(), Gravity.CENTER, view -> {
            baseDialog.dismiss();
            wordBoxAdapter.deletePosition(word);
            RxEventBus.getInstance().post(new DeleteWordEvent().setWord(word));
        }, word);
        baseDialog.show();
    }

    /**
     * Keeps the whole entries whose word contains the text, ignoring case. For example "cat"
     * matches "Category" and "bobcat".
     */
    private void mySearch(String text) {
        List<DictionaryMySaved> wordList = new ArrayList<>();
        for (int i = 0; i < searchList.size(); i++) {
            if (searchList.get(i).getWord().toLowerCase()
                    .contains(text.toLowerCase())) {
                wordList.add(searchList.get(i));

            }
        }
        if(wordList.size() > 0) {
            wordBoxAdapter.setData(wordList);
            wordRecyclerView.setVisibility(VISIBLE);
            noResultLayout.setVisibility(GONE);
            opaBgLayout.setVisibility(GONE);
        } else {
            noResultLayout.setVisibility(VISIBLE);
            // The no-result message embeds the query exactly as typed.
            searchNoResultTv.setText(getContext().getString(R.string.search_no_result_text, text));
            wordRecyclerView.setVisibility(GONE);
            opaBgLayout.setVisibility(GONE);
        }
    }
}
