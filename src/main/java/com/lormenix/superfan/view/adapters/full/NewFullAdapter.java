/*
 * Lists FullScripts rows for VideoActivity in three modes: normal, script-select and
 * play-selected. The adapter passes the two mode flags to each TestFullScriptView at bind time.
 * The adapter is also each row's ScriptSelect callback, so toggling a row rebuilds the checked
 * list and reports it to VideoActivity. wholeScript keeps the list given to the constructor, so
 * normalMode can return to it after updateScript has swapped in another list.
 */
package com.lormenix.superfan.view.adapters.full;

import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.full.FullScripts;
import com.lormenix.superfan.view.activities.VideoActivity;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.bm.complete.TestFullScriptView;
import com.lormenix.superfan.view.customviews.bm.complete.TestFullScriptView_;

import java.util.ArrayList;
import java.util.List;

public class NewFullAdapter extends RecyclerViewAdapterBase<FullScripts, View> implements TestFullScriptView.ScriptSelect {

    private final String teacherThumbnail;
    private final TestFullScriptView.FullScriptUpdatePosition listener;
    private final VideoActivity videoActivity;
    /**
     * The two flags are never both true, because every mode method that sets one of them true sets
     * the other false.
     */
    private boolean scriptSelectMode = false, playSelectedScript = false;
    private final List<FullScripts> wholeScript;

    public NewFullAdapter(VideoActivity videoActivity, TestFullScriptView.FullScriptUpdatePosition listener, String teacherThumbnail, List<FullScripts> scripts) {
        this.videoActivity = videoActivity;
        this.listener = listener;
        this.teacherThumbnail = teacherThumbnail;
        // items and wholeScript start as the same list object, so setChecked and setPlaying calls
        // made through items before any updateScript also show up in wholeScript.
        items = scripts;
        wholeScript = scripts;
    }

    /**
     * Leaves playSelectedScript unchanged, so a list swapped in while in play-selected mode is
     * still bound in that mode.
     */
    public void updateScript(List<FullScripts> scripts) {
        scriptSelectMode = false;
        items = scripts;
        notifyDataSetChanged();
    }

    public void normalMode() {
        scriptSelectMode = false;
        playSelectedScript = false;
        items = wholeScript;
        notifyDataSetChanged();
    }

    public void selectScriptMode() {
        playSelectedScript = false;
        scriptSelectMode = true;
        // Clears the playing state of every row before entering select mode, so no row is bound as
        // playing.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setPlaying(false);
        }
        notifyDataSetChanged();
    }

    public void playSelectedScript() {
        playSelectedScript = true;
        scriptSelectMode = false;
        notifyDataSetChanged();
    }

    public void selectAllScript(boolean isSelectAll) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(isSelectAll);
        }
        notifyDataSetChanged();
        // When selecting all, the items list itself is passed rather than a copy; when
        // deselecting, a new empty list is passed.
        videoActivity.setSelectedFullScripts(isSelectAll ? items : new ArrayList<FullScripts>());
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return TestFullScriptView_.build(videoActivity, listener, teacherThumbnail, this);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        TestFullScriptView fullScriptView = (TestFullScriptView) holder.getView();
        fullScriptView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Passes the last index so the row can tell whether it is the final one; with 5 scripts,
        // the row at position 4 receives 4 as both its position and the last index.
        fullScriptView.bind(items.get(position), position, items.size() - 1, scriptSelectMode, playSelectedScript);
    }

    @Override
    public void select(int position) {
        // Flips the checked state and redraws that row, then rebuilds the whole selection from
        // scratch in list order.
        if (items.get(position).isChecked()) {
            items.get(position).setChecked(false);
        } else {
            items.get(position).setChecked(true);
        }
        notifyItemChanged(position);
        List<FullScripts> selectedFullScripts = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                selectedFullScripts.add(items.get(i));
            }
        }
        videoActivity.setSelectedFullScripts(selectedFullScripts);
    }
}
