/*
 * Flattens a ranking list into RecyclerView rows of three kinds, chosen by each Hof's type. There
 * is one header row holding the podium entries, ordinary rank rows, and ellipse rows marking
 * skipped ranks. setData rebuilds both lists and refreshes, and taps are forwarded to the Context,
 * which must implement RankPlaylistListener.
 */
package com.lormenix.superfan.rx.ui.hof;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.rx.data.model.hof.Hof;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.leveltab.RankingEllipseView;
import com.lormenix.superfan.view.customviews.leveltab.RankingEllipseView_;

import java.util.ArrayList;
import java.util.List;

public class HofAdapter extends RecyclerViewAdapterBase<Hof, View> {

    public static final int TOP_THREE = 2;
    private static final int ELLIPSE = 1;
    private final Context context;
    private List<Hof> topThreeList;
    private RankPlaylistListener listener;


    HofAdapter(Context context) {
        this.context = context;
        // Casts the Context, so constructing with a Context that does not implement
        // RankPlaylistListener throws ClassCastException.
        listener = (RankPlaylistListener)context;
        items = new ArrayList<>();
        topThreeList = new ArrayList<>();
    }

    public void setData(List<Hof> hofs) {
        items.clear();
        topThreeList.clear();

        // The header row is always position 0, even when hofs is empty; its content comes from
        // topThreeList at bind time.
        items.add(new Hof().setType(TOP_THREE));

        for(int i = 0; i < hofs.size(); i++){
            if(hofs.get(i).getType() == TOP_THREE){
                topThreeList.add(hofs.get(i));
            }else{
                items.add(hofs.get(i));
            }
        }

        // insert an ellipse row where the ranks skip: after hofs[i]'s row, or under the header
        // when hofs[i] is on the podium
        for (int i = 0; i < hofs.size() - 1; i++) {

            if (i + 1 < hofs.size() && hofs.get(i + 1).getRank() - hofs.get(i).getRank() > 1) {

                // indexOf gives -1 for a podium entry, so max(-1,0)+1 puts the ellipse at 1, right
                // under the header. Example: podium ranks 1-3 plus rows 7 and 8 give [header, 7,
                // 8]; the 3-to-7 gap inserts at 1, giving [header, ellipse, 7, 8].
                items.add(Math.max(items.indexOf(hofs.get(i)), 0) + 1, new Hof().setType(ELLIPSE));

            }

        }

        // Continuing the example, 8 equals 7+1, so a trailing ellipse is appended: [header,
        // ellipse, 7, 8, ellipse].
        if (hofs.size() > 1 && hofs.get(hofs.size() - 1).getRank() == hofs.get(hofs.size() - 2).getRank() + 1) {
            items.add(new Hof().setType(ELLIPSE));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than ELLIPSE or TOP_THREE falls through to a HofView row.
        return items.get(position).getType();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {

        if (viewType == ELLIPSE) {
            return RankingEllipseView_.build(context);
        }else if(viewType == TOP_THREE){
            return HofTopThreeRecyclerView_.build(context, listener);
        }
        else {
            return HofView_.build(context, listener);
        }
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        if (holder.getItemViewType() == ELLIPSE) {
            RankingEllipseView view = (RankingEllipseView) holder.getView();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if(holder.getItemViewType() == TOP_THREE) {
            HofTopThreeRecyclerView view = (HofTopThreeRecyclerView) holder.getView();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.bind(topThreeList);
        }
        else {
            HofView view = (HofView) holder.getView();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The last flag is true only for the final row in items.
            view.bind(items.get(position), position, (position == items.size() - 1));
        }
    }
}
