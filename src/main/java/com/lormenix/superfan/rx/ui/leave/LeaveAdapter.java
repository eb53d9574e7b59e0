/*
 * Supplies the RecyclerView with leave reasons and picks a row view by each item's type.
 * WITH_REASON items get a row with a text field, EMPTY items get a blank spacer, and every other
 * type gets the plain radio row. `setData` replaces the list and appends two spacers.
 * `setRadioBtn` marks the items whose id matches. The rows report taps to the LeaveInterFace taken
 * from the context.
 */
package com.lormenix.superfan.rx.ui.leave;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.rx.data.model.leave.LeaveSelection;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class LeaveAdapter extends RecyclerViewAdapterBase<LeaveSelection, View> {

    /**
     * Compared with `getType()`. Any other value, for example 1, falls through to the plain row.
     */
    public static final int WITH_REASON = 2;
    public static final int EMPTY = 3;

    private final Context context;
    private final LeaveInterFace leaveInterFace;

    LeaveAdapter(Context context) {
        this.context = context;
        // Throws ClassCastException at construction if the context does not implement
        // LeaveInterFace.
        leaveInterFace = (LeaveInterFace) context;
        items = new ArrayList<>();
    }

    public void setData(List<LeaveSelection> leaveSelections){
        items.clear();
        items.addAll(leaveSelections);

        // Two spacer items follow the real ones, so three reasons give an item count of 5.
        items.add(new LeaveSelection().setType(EMPTY));
        items.add(new LeaveSelection().setType(EMPTY));
        notifyDataSetChanged();
    }

    public void setRadioBtn(int selectionId){
        // Every item is cleared before matching. Duplicate ids all become selected, and an id with
        // no match leaves nothing selected.
        for(int i=0;i<items.size();i++){
            items.get(i).setSelected(false);
            if(items.get(i).getId()==selectionId) items.get(i).setSelected(true);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == WITH_REASON) {
            return LeaveSelectionWithReasonView_.build(context, leaveInterFace);
        } else if (viewType == EMPTY) {
            return LeaveEmpty_.build(context);
        } else {
            return LeaveSelectionView_.build(context, leaveInterFace);
        }
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        // Rows built in code have no parent layout params, so each branch sets full width and
        // wrapped height. Plain rows pass `position == 0`, so only the first one shows its title.
        if (holder.getItemViewType() == WITH_REASON) {
            LeaveSelectionWithReasonView view = (LeaveSelectionWithReasonView) holder.getView();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            view.bind(items.get(position));
        } else if (holder.getItemViewType() == EMPTY) {
            LeaveEmpty view = (LeaveEmpty) holder.getView();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        } else {
            LeaveSelectionView view = (LeaveSelectionView) holder.getView();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            view.bind(items.get(position), position == 0);
        }
    }
}
