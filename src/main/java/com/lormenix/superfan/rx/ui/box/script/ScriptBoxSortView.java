/*
 * Collapsible sort selector for the script box. The header text shows the current choice, and the
 * list underneath holds four fixed settings, with the selected one hidden by its row. Tapping a
 * row goes through select, which updates the header and the adapter's selection, toggles the list
 * open or closed, and posts the chosen ordering on the shared RxEventBus. The view fields are
 * assigned by a subclass before onFinishInflate runs here.
 */
package com.lormenix.superfan.rx.ui.box.script;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.Setting;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxOrderBy;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.ArrayList;

public class ScriptBoxSortView extends LinearLayout implements ScriptBoxSortInterface {

    TextView selectedSortTv;

    RecyclerView recyclerView;

    ImageView arrowIv;

    private ScriptBoxSortAdapter adapter;

    public ScriptBoxSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The adapter receives this view as its callback, so every row tap arrives in select
        // below.
        adapter = new ScriptBoxSortAdapter(this);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void select(Setting setting, int position) {
        selectedSortTv.setText(setting.getName());
        // Marks the tapped position selected and redraws, which hides that row and shows the
        // previously selected one again.
        adapter.updateData(position);
        // Tapping a row usually happens while the list is open, so this toggle normally collapses
        // it.
        setArrowIv();
        // Listeners on the event bus receive the ScriptBoxOrderBy value, not the Setting, and can
        // re-sort from it.
        RxEventBus.getInstance().post(setting.getOrderBy());
    }

    /**
     * Chooses the animation from the current visibility: a GONE list expands, while any other
     * state, including mid-animation, collapses.
     */
    void setArrowIv() {
        if (recyclerView.getVisibility() == GONE) {
            expand(recyclerView);
            arrowIv.setImageResource(R.drawable.box_filter_arrow_close);
        } else {
            collapse(recyclerView);
            arrowIv.setImageResource(R.drawable.box_filter_arrow_open);
        }
    }

    /**
     * Shrinks the view's height linearly to zero over the animation, then sets it GONE at the
     * final frame.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(GONE);
                } else {
                    // For example, with a start height of 300 px and interpolatedTime 0.5, the
                    // height becomes 300 - 150 = 150 px.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };


        // Duration in milliseconds equals the height in dp, so taller views animate longer; a 300
        // px view at density 2 runs 150 ms. A zero height gives a zero duration.
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    public static void expand(final View v) {
        // Measures at the parent's exact width with unbounded height to learn the full height the
        // content needs; the parent must already be laid out, or its width is 0.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targtetHeight = v.getMeasuredHeight();

        // Starting at height 0 before making the view visible keeps it from flashing at full size
        // on the first frame.
        v.getLayoutParams().height = 0;
        v.setVisibility(VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the final frame the height switches to WRAP_CONTENT, so later content changes
                // resize the view normally instead of staying at the measured pixel height.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration((int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Holds the sort options; the first option is selected initially, which matches the list's
     * starting state.
     */
    private class ScriptBoxSortAdapter extends RecyclerViewAdapterBase<Setting, View> {

        private final ScriptBoxSortInterface scriptBoxSortInterface;

        private ScriptBoxSortAdapter(ScriptBoxSortInterface scriptBoxSortInterface) {
            this.scriptBoxSortInterface = scriptBoxSortInterface;
            items = new ArrayList<>();
            // Each Setting pairs a display label with the ScriptBoxOrderBy value that select later
            // posts on the bus.
            items.add(new Setting().setName("최신순").setOrderBy(ScriptBoxOrderBy.latest).setSelected(true));
            items.add(new Setting().setName("오래된 순").setSelected(false).setOrderBy(ScriptBoxOrderBy.oldest));
            items.add(new Setting().setName("학습 많이 한 순 ").setSelected(false).setOrderBy(ScriptBoxOrderBy.mostPlay));
            items.add(new Setting().setName("학습 적게 한 순").setSelected(false).setOrderBy(ScriptBoxOrderBy.leastPlay));
        }

        /**
         * Clears every flag before setting the new one, so exactly one setting stays selected; a
         * position outside the list throws.
         */
        private void updateData(int position) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(false);
            }
            items.get(position).setSelected(true);
            notifyDataSetChanged();
        }

        @Override
        protected View onCreateItemView(ViewGroup parent, int viewType) {
            return ScriptBoxSortItem_.build(parent.getContext(), scriptBoxSortInterface);
        }

        @Override
        public void onBindViewHolder(ViewWrapper<View> holder, int position) {
            ScriptBoxSortItem view = (ScriptBoxSortItem) holder.getView();
            // Rows built in code have no layout params, so each is given full width and wrapped
            // height before binding.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.bind(items.get(position), position);
        }
    }
}
