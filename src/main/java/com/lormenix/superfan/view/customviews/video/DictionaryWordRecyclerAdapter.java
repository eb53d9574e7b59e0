/*
 * Lists dictionary words as chips and keeps one selection and a per-word saved flag. setData
 * replaces the list. A tap reports the word and its saved state to the host activity, then selects
 * only that word. savedWordUpdate changes the saved flag by word text, and clearSelected unselects
 * every word. Display state is read from the model objects in scriptWords each time a row binds.
 */
package com.lormenix.superfan.view.customviews.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryWordModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class DictionaryWordRecyclerAdapter extends RecyclerView.Adapter<DictionaryWordRecyclerAdapter.ScriptWordViewHolder> {

    private final Activity context;
    private final DictionaryInterface dictionaryInterface;
    private final List<DictionaryWordModel> scriptWords;

    /**
     * The activity must implement DictionaryInterface; otherwise the cast below throws
     * ClassCastException at construction.
     */
    public DictionaryWordRecyclerAdapter(Activity context) {
        this.context = context;
        this.dictionaryInterface = (DictionaryInterface) context;
        scriptWords = new ArrayList<>();
    }

    //검색단어 리스트 추가
    public void setData(List<DictionaryWordModel> scriptWords) {
        // The list is copied into this adapter's own list, so later changes to the caller's list
        // do not show here. A null argument would throw inside addAll.
        this.scriptWords.clear();
        this.scriptWords.addAll(scriptWords);
        this.notifyDataSetChanged();
    }

    //단어 선택 해제
    public void clearSelected() {
        // An empty list skips the loop, but still refreshes all rows.
        if (CollectionUtils.isNotEmpty(scriptWords)) {
            for (int i = 0; i < scriptWords.size(); i++) {
                scriptWords.get(i).setSelected(false);
            }
        }

        this.notifyDataSetChanged();
    }

    //단어 저장 변경
    public void savedWordUpdate(String word,boolean isSaved) {
        if (CollectionUtils.isNotEmpty(scriptWords)) {
            for (int i = 0; i < scriptWords.size(); i++) {
                // Matching ignores case, and every match is updated. For example, the word "hello"
                // updates both "Hello" and "HELLO" entries, each with its own notifyItemChanged
                // call.
                if (scriptWords.get(i).getWord().equalsIgnoreCase(word)){
                    scriptWords.get(i).setSaved(isSaved);
                    this.notifyItemChanged(i);
                }
            }
        }

    }

    @Override
    public ScriptWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dictionary_text, parent, false);
        return new ScriptWordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScriptWordViewHolder holder, int position) {

        //단어 저장 여부에 따른 색상 변경
        if (getItem(position).isSaved()){
            // A saved word always shows the saved background, icon and white text, whatever its
            // selected flag.
            holder.root.setBackgroundResource(R.drawable.rectangle_dictionary_text_saved);
            holder.wordSavedIv.setVisibility(View.VISIBLE);
            holder.tagTv.setTextColor(ContextCompat.getColor(context, R.color.white));
        }else {
            holder.root.setBackgroundResource(R.drawable.selector_dictionary_text);
            holder.wordSavedIv.setVisibility(View.GONE);
            //단어 선택 여부
            if(getItem(position).isSelected()){
                holder.root.setSelected(true);
                holder.tagTv.setTextColor(ContextCompat.getColor(context, R.color.blue));
            }else {
                holder.root.setSelected(false);
                holder.tagTv.setTextColor(ContextCompat.getColor(context, R.color.defaultText));
            }
        }


        holder.tagTv.setText(getItem(position).getWord());
        holder.root.setOnClickListener(view -> {
            //검색 단어 요청
            dictionaryInterface.search(getItem(position).getWord(), getItem(position).isSaved());
            //선택 업데이트
            updateList(position);
        });
    }

    //선택 업데이트
    private void updateList(int position){
        // Clearing every flag before setting one keeps at most one word selected. For example,
        // tapping index 2 after index 0 leaves only index 2 selected.
        for (int i = 0; i<scriptWords.size();i++){
            scriptWords.get(i).setSelected(false);
        }

        scriptWords.get(position).setSelected(true);
        this.notifyDataSetChanged();
    }


    /**
     * Throws IndexOutOfBoundsException if position is not below getItemCount().
     */
    private DictionaryWordModel getItem(int position) {
        return scriptWords.get(position);
    }


    @Override
    public int getItemCount() {
        return scriptWords.size();
    }


    static class ScriptWordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tagTv)
        TextView tagTv;

        @BindView(R.id.root)
        View root;

        @BindView(R.id.wordSavedIv)
        ImageView wordSavedIv;


        ScriptWordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
