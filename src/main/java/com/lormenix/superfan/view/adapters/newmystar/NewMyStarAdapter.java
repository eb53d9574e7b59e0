/*
 * Runs a RecyclerView list of MyStarResult entries in which an item of type 1 is drawn as a
 * MyStarEditView and every other item as a NewMyStarView. addData replaces the whole list and, in
 * see-more-all mode, puts a type-1 placeholder in front of a non-empty list. The adapter passes
 * itself to each star view as its UnFanInterface. Its unFan shows a confirmation dialog, and
 * confirming posts an UnFanEvent on the RxEventBus. The context field must be filled in, as
 * NewMyStarAdapter_ does, before any view or dialog is built.
 */
package com.lormenix.superfan.view.adapters.newmystar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;
import com.lormenix.superfan.rx.data.model.eventbus.UnFanEvent;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;
import com.lormenix.superfan.view.customviews.mediaforyou.NewMyStarView;
import com.lormenix.superfan.view.customviews.mediaforyou.NewMyStarView_;
import com.lormenix.superfan.view.customviews.newmystar.MyStarEditView;
import com.lormenix.superfan.view.customviews.newmystar.MyStarEditView_;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class NewMyStarAdapter extends RecyclerViewAdapterBase<MyStarResult, View> implements UnFanInterface {
    /**
     * Package-private so that NewMyStarAdapter_ can assign it; onCreateItemView and unFan both use
     * it.
     */
    Context context;
    private static final int NEW_STAR_PLUS = 1;
    private BaseDialog unFanDialog;
    /**
     * Kept because views are built later than addData runs, and each new star view is created with
     * this mode.
     */
    private boolean fromSeeMoreAll = false;

    public void addData(List<MyStarResult> starList, boolean fromSeeMoreAll) {
        items.clear();
        this.fromSeeMoreAll = fromSeeMoreAll;
        if (CollectionUtils.isNotEmpty(starList)) {
            // The placeholder is only added when the list has entries. For example, 3 stars in
            // see-more-all mode give 4 items, with the edit view at 0 and stars at 1 to 3.
            if(fromSeeMoreAll) items.add(0, (new MyStarResult()).setType(1));
            items.addAll(starList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the item itself, so the placeholder's type 1 is what selects the
        // edit view.
        return items.get(position).getType();
    }

    @Override
    protected View onCreateItemView(ViewGroup viewGroup, int viewType) {
        if (viewType == NEW_STAR_PLUS) {
            return MyStarEditView_.build(context);
        } else {
            return NewMyStarView_.build(context, this, fromSeeMoreAll);
        }
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        if (holder.getItemViewType() == NEW_STAR_PLUS) {
            ((MyStarEditView) holder.getView()).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            NewMyStarView starView = ((NewMyStarView) holder.getView());
            starView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The last index counts the placeholder too. With 4 items each star view is told 3.
            starView.bind(items.get(position), position, items.size() - 1);
        }
    }

    @Override
    public void unFan(int id) {
        // Each call replaces the field, and the lambda reads the field when clicked, so it
        // dismisses whichever dialog was created last.
        unFanDialog = new BaseDialog(context, 5, (view) -> {
            // Only the event is posted here; this adapter does not remove the star from items.
            RxEventBus.getInstance().post(new UnFanEvent().setStarId(id));
            unFanDialog.dismiss();
        });
        unFanDialog.show();
    }
}
