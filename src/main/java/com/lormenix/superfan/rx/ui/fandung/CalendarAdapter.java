/*
 * Recycler adapter for a calendar grid of MyDates in which each item's getType() picks the row
 * view. Type 1 gets a weekday label, and any other type gets a day cell that reports taps to the
 * CalendarInterface passed in. setData replaces the whole list, and setSelected marks exactly one
 * item as selected; both redraw every row.
 */
package com.lormenix.superfan.rx.ui.fandung;

import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.rx.data.model.mypage.MyDates;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.List;

public class CalendarAdapter extends RecyclerViewAdapterBase<MyDates, View> {

    private final CalendarInterface calendarInterface;

    public CalendarAdapter(CalendarInterface calendarInterface) {
        this.calendarInterface = calendarInterface;
    }

    public void setData(List<MyDates> myDates) {
        this.items.clear();
        this.items.addAll(myDates);
        notifyDataSetChanged();
    }

    /**
     * Clears the flag on every item first so that only one item stays selected. The position must
     * be a valid index, or get throws.
     */
    public void setSelected(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
        }
        items.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // This test must match onBindViewHolder, which casts using the same type-1 check. A
        // mismatch would throw ClassCastException there.
        if (viewType == 1) {
            return CalendarWeekdayView_.build(parent.getContext());
        }
        return CalendarItemView_.build(parent.getContext(), calendarInterface);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        if (holder.getItemViewType() == 1) {
            CalendarWeekdayView calendarItemView = (CalendarWeekdayView) holder.getView();
            // Layout params are reset on each bind so the recycled view spans the full row width
            // and wraps its content height.
            calendarItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            calendarItemView.bindTo(items.get(position));
        } else {
            CalendarItemView calendarItemView = (CalendarItemView) holder.getView();
            calendarItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            calendarItemView.bindTo(items.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }
}
