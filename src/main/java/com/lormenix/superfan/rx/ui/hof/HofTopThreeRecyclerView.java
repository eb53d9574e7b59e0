/*
 * Header row of the ranking list: a horizontal RecyclerView that shows the podium entries, each as
 * a HofTopThreeView. onFinishInflate creates the inner adapter, so recyclerView must be bound
 * before it runs, and bind must not be called before it. Tap handling is passed down to each entry
 * through the RankPlaylistListener given at construction.
 */
package com.lormenix.superfan.rx.ui.hof;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.rx.data.model.hof.Hof;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class HofTopThreeRecyclerView extends LinearLayout {
    RecyclerView recyclerView;
    private final RankPlaylistListener listener;
    private TopThreeAdapter adapter;

    public HofTopThreeRecyclerView(Context context, RankPlaylistListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Relies on the subclass having inflated the layout and set recyclerView just before
        // calling this.
        adapter = new TopThreeAdapter(getContext(), listener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void bind(List<Hof> list) {
        adapter.setData(list);
    }

    private class TopThreeAdapter extends RecyclerViewAdapterBase<Hof, View> {

        private final Context context;
        private final RankPlaylistListener listener;

        TopThreeAdapter(Context context, RankPlaylistListener listener) {
            this.context = context;
            this.listener = listener;
            items = new ArrayList<>();
        }

        void setData(List<Hof> list) {
            items.clear();
            // podium order: 2nd, 1st, 3rd
            if(list.size() > 2){
                items.add(list.get(1));
                items.add(list.get(0));
                items.add(list.get(2));
            }
            notifyDataSetChanged();
        }

        @Override
        protected View onCreateItemView(ViewGroup parent, int viewType) {
            return HofTopThreeView_.build(context);
        }

        @Override
        public void onBindViewHolder(ViewWrapper<View> holder, int position) {
            HofTopThreeView view = (HofTopThreeView) holder.getView();
            // Each entry's width wraps its content so the three sit side by side in the horizontal
            // list.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.bind(items.get(position), listener);
        }
    }
}
