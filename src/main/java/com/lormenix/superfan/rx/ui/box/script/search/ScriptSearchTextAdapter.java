/*
 * Lists the suggested search words under the search box, one TextView row each, and hands a tapped
 * word back through ScriptSearchInterface.searchScript. The list is swapped with setData or
 * emptied with clearData, and each change triggers a full refresh.
 */
package com.lormenix.superfan.rx.ui.box.script.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormenix.superfan.R;

import java.util.ArrayList;
import java.util.List;

public class ScriptSearchTextAdapter extends RecyclerView.Adapter<ScriptSearchTextAdapter.ScriptSearchTextViewHolder> {

    private final ScriptSearchInterface scriptSearchInterface;
    /**
     * Starts empty, so the adapter shows no rows until setData is called.
     */
    private List<String> searchWordList;

    public ScriptSearchTextAdapter(ScriptSearchInterface scriptSearchInterface) {
        this.scriptSearchInterface = scriptSearchInterface;
        searchWordList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * here on the next refresh.
     */
    public void setData(List<String> searchWordList) {
        this.searchWordList = searchWordList;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, which is the list last given to setData if there was one.
     */
    public void clearData() {
        searchWordList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ScriptSearchTextAdapter.ScriptSearchTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_matching_text, parent, false);
        return new ScriptSearchTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScriptSearchTextAdapter.ScriptSearchTextViewHolder viewHolder, int position) {
        String searchWord = searchWordList.get(position);
        viewHolder.matchingText.setText(searchWord);
        // The word is captured per bind, so a recycled row always reports the word it currently
        // shows.
        viewHolder.matchingText.setOnClickListener(v -> scriptSearchInterface.searchScript(searchWord));
    }

    @Override
    public int getItemCount() {
        return searchWordList.size();
    }

    /**
     * Row holder whose single text field is filled by ButterKnife in the constructor.
     */
    static class ScriptSearchTextViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.matchingText)
        TextView matchingText;

        ScriptSearchTextViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
