/*
 * Lists one media's scripts as ScriptView rows and serves as their ScriptInterface. A delete
 * confirmed in a row's dialog is posted on the event bus, and the matching row is dropped locally.
 */
package com.lormenix.superfan.rx.ui.box.script.days_expand;

import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.ui.box.event.DeleteScriptEvent;
import com.lormenix.superfan.rx.ui.box.script.ScriptInterface;
import com.lormenix.superfan.rx.ui.box.script.ScriptView;
import com.lormenix.superfan.rx.ui.box.script.ScriptView_;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ScriptAdapter extends RecyclerViewAdapterBase<Scripts, View> implements ScriptInterface {

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // build inflates the row and binds its child fields, which bindTo needs.
        return ScriptView_.build(parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        ScriptView itemView = (ScriptView) holder.getView();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(lp);
        // Each row is given full width and is bound as the user's own script, so the edit icon and
        // framed style always appear.
        itemView.bindTo(this, items.get(position), true);
    }

    /**
     * 表示する字幕データを変更する
     *
     * @param scripts 表示する字幕
     */
    public void setData(List<Scripts> scripts) {
        this.items.clear();
        this.items.addAll(scripts);
        notifyDataSetChanged();
    }

    @Override
    public void deleteScript(int mediaId, int scriptId) {
        // The delete is posted before the list changes. Only the first row whose script id matches
        // is removed, and mediaId plays no part in the match.
        RxEventBus.getInstance().post(new DeleteScriptEvent().setMediaId(mediaId).setScriptId(scriptId));

        if (CollectionUtils.isNotEmpty(this.items)) {
            for (int i = 0; i < this.items.size(); i++) {
                if (this.items.get(i).getMediaScriptId() == scriptId) {
                    this.notifyItemRemoved(i);
                    this.items.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public void getUserScript(int scriptId) {

    }

    @Override
    public void deletePlaylist(int mediaId) {

    }
}
