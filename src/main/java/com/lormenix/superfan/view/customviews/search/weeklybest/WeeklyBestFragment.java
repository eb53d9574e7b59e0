/*
 * Shows one page of the popular-media list in a vertical RecyclerView. newInstance stores the page
 * index in the argument bundle. onCreate reads that index, copies that page's items from the
 * application-wide GlobalClass into weeklyBest and creates the adapter. onViewCreated attaches the
 * adapter and hands it the list, so it relies on onCreate having run first. Each row is a
 * WeeklyBestView built through WeeklyBestView_ and bound with its item, a last-row flag and the
 * page index.
 */
package com.lormenix.superfan.view.customviews.search.weeklybest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class WeeklyBestFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private static final String PAGE = "page";
    /**
     * Page index read from the arguments; it is passed into every row's bind so that row's close
     * action can report which page it came from.
     */
    private int mPage;
    private WeeklyBestAdapter adapter;
    /**
     * Filled once in onCreate and left empty when the global popular list is empty, in which case
     * no adapter is ever attached.
     */
    private List<MediaModel> weeklyBest = new ArrayList<>();

    public WeeklyBestFragment() {
        // Required empty public constructor
    }

    /**
     * The index travels in the argument bundle rather than a constructor parameter, because the
     * framework recreates fragments through the empty constructor and restores only the arguments.
     */
    public static WeeklyBestFragment newInstance(int page) {
        WeeklyBestFragment fragment = new WeeklyBestFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the fragment to be attached to an activity whose application context is a
        // GlobalClass.
        GlobalClass globalClass = ((GlobalClass) getActivity().getApplicationContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPage = bundle.getInt(PAGE);
            if (globalClass != null) {
                // The page slice is taken only when the whole popular list has items; otherwise
                // weeklyBest keeps its previous contents.
                if (CollectionUtils.isNotEmpty(globalClass.getPopularMedia())) {
                    // Clearing first keeps a repeated onCreate on the same instance from appending
                    // duplicate items.
                    weeklyBest.clear();
                    weeklyBest.addAll(globalClass.getPopularMediaPageList(mPage));
                }
            }
            // The adapter exists only when arguments exist, which matches the getArguments check
            // in onViewCreated, so adapter is never null where it is used.
            if (adapter == null) {
                adapter = new WeeklyBestAdapter();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_weekly_best, container, false);
        // Binding fills recyclerView from the inflated layout; onViewCreated uses it right after
        // this returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (getArguments() != null) {
            // With an empty list no adapter is set and the RecyclerView stays blank.
            if (CollectionUtils.isNotEmpty(weeklyBest)) {
                recyclerView.setAdapter(adapter);
                adapter.setList(weeklyBest);
            }
        }
    }

    private class WeeklyBestAdapter extends RecyclerViewAdapterBase<MediaModel, View> {
        WeeklyBestAdapter() {
            super();
            this.items = new ArrayList<>();
        }
        /**
         * Copies the given list into items and redraws every row, replacing whatever was shown
         * before.
         */
        public void setList(List<MediaModel> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
        @Override
        protected View onCreateItemView(ViewGroup parent, int viewType) {
            // build inflates the row layout and fills the child fields, which bind needs.
            return WeeklyBestView_.build(getContext());
        }
        @Override
        public void onBindViewHolder(ViewWrapper<View> holder, int position) {
            WeeklyBestView view = ((WeeklyBestView) holder.getView());
            // Rows get full width and their own height; this is set on every bind.
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With 5 items only position 4 passes true, so only the final row shows its bottom
            // line.
            view.bind(items.get(position), position == items.size() - 1, mPage);
        }
    }
}
