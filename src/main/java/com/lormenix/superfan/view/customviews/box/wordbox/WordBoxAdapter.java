/*
 * Feeds a RecyclerView with saved dictionary words, building each row as a WordBoxView and binding
 * it to its item and position. The adapter also acts as the rows' WordBoxOpenInterface. A row's
 * expand or collapse tap is stored on its item through explainOpen, so the state survives
 * recycling and rebinding. Deletions arrive by word and remove only the first matching row.
 */
package com.lormenix.superfan.view.customviews.box.wordbox;

import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.rx.data.model.dictionary.DictionaryMySaved;
import com.lormenix.superfan.rx.ui.box.word.WordBoxOpenInterface;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class WordBoxAdapter extends RecyclerViewAdapterBase<DictionaryMySaved, View> implements WordBoxOpenInterface {

    private final WordListener wordListener;

    public WordBoxAdapter(WordListener wordListener) {
        this.wordListener = wordListener;
    }

    /**
     * Replaces the contents rather than appending to them: old items are cleared before the new
     * list is added. A null list makes addAll throw.
     */
    public void setData(List<DictionaryMySaved> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return WordBoxView_.build(parent.getContext(), wordListener, this);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        WordBoxView wordBoxView = (WordBoxView) holder.getView();
        wordBoxView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));


        wordBoxView.bind(items.get(position), position);
    }


    @Override
    public void explainOpen(boolean isOpen, int pos) {
        items.get(pos).setOpen(isOpen);
        notifyItemChanged(pos);
    }

    public void deletePosition(String word) {
        if(CollectionUtils.isNotEmpty(items)) {
            for(int i=0; i<items.size(); i++) {
                if(items.get(i).getWord().equals(word)) {
                    notifyItemRemoved(i);
                    items.remove(i);
                    // Rows after the removed one are rebound so that the positions captured in
                    // their click handlers match their new indices. For example, removing index 2
                    // of 5 rebinds the two rows now at 2 and 3.
                    notifyItemRangeChanged(i, items.size() - i);
                    return;
                }
            }
        }
    }

    public interface WordListener {
        void deleteWord(String word);
    }
}
