/*
 * A collapsible sort picker: a header label, an arrow icon and a vertical list of three fixed sort
 * options. The inflating subclass assigns the view fields before onFinishInflate runs, so the
 * adapter can be wired there. select is the callback handed to every row. It relabels the header,
 * marks only the chosen option, toggles the list and posts a DictionaryMyListResponse carrying
 * that option's word sort type on RxEventBus. expand and collapse animate the list's height, with
 * a duration proportional to its height in dp.
 */
package com.lormenix.superfan.rx.ui.box.word.search;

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
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryMyListResponse;
import com.lormenix.superfan.rx.ui.box.script.ScriptBoxSortInterface;
import com.lormenix.superfan.rx.ui.box.script.ScriptBoxSortItem;
import com.lormenix.superfan.rx.ui.box.script.ScriptBoxSortItem_;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.ArrayList;

public class WordBoxSortView extends LinearLayout implements ScriptBoxSortInterface {
    private ScriptBoxSortAdapter adapter;

    /**
     * These three views are assigned from the inflated layout by the subclass and stay null until
     * it has done so.
     */
    TextView selectedSortTv;

    RecyclerView recyclerView;

    ImageView arrowIv;

    public WordBoxSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The adapter gets this view as its callback, so a row choice comes back through select.
        adapter = new ScriptBoxSortAdapter(this);
        LinearLayoutManager lln = new LinearLayoutManager(getContext());
        lln.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lln);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Toggles the option list. GONE means closed, so it expands and shows the close arrow; any
     * other visibility collapses it and shows the open arrow.
     */
    void setArrowIv() {
        if(recyclerView.getVisibility() == GONE) {
            expand(recyclerView);
            arrowIv.setImageResource(R.drawable.box_filter_arrow_close);
        } else {
            collapse(recyclerView);
            arrowIv.setImageResource(R.drawable.box_filter_arrow_open);
        }
    }

    @Override
    public void select(Setting setting, int position) {
        // The header is updated before the adapter, so the label and the highlighted row always
        // name the same option.
        selectedSortTv.setText(setting.getName());
        adapter.updateData(position);
        // Choosing an option while the list is open folds it away again.
        setArrowIv();
        // Listeners receive a fresh response object whose only setting here is the sort type, 0, 1
        // or 2.
        RxEventBus.getInstance().post(new DictionaryMyListResponse()
                .setSort(setting.getWordSortType()));
    }

    /**
     * Holds the three sort options in a fixed order, where position i has word sort type i, so the
     * position passed to select and the sort type agree. The first option starts selected.
     */
    private class ScriptBoxSortAdapter extends RecyclerViewAdapterBase<Setting, View> {
        private final ScriptBoxSortInterface scriptBoxSortInterface;

        private ScriptBoxSortAdapter(ScriptBoxSortInterface scriptBoxSortInterface) {
            this.scriptBoxSortInterface = scriptBoxSortInterface;
            items = new ArrayList<>();
            items.add(new Setting()
                    .setName("최신순")
                    .setWordSortType(0)
                    .setSelected(true));
            items.add(new Setting()
                    .setName("오래된 순")
                    .setSelected(false).setWordSortType(1));
            items.add(new Setting()
                    .setName("ABC 순")
                    .setSelected(false).setWordSortType(2));
        }

        /**
         * Keeps exactly one option selected: all are cleared, then the one at position is set. A
         * position outside 0..2 throws IndexOutOfBoundsException.
         */
        private void updateData(int position) {
            for (int j = 0; j < items.size(); j++) {
                items.get(j).setSelected(false);
            }
            items.get(position).setSelected(true);
            // Every row is rebound so that the old highlight disappears.
            notifyDataSetChanged();
        }

        @Override
        protected View onCreateItemView(ViewGroup parent, int viewType) {
            // Every row is built with the outer view as its callback.
            return ScriptBoxSortItem_.build(parent.getContext(), scriptBoxSortInterface);
        }

        @Override
        public void onBindViewHolder(ViewWrapper<View> viewHolder, int position) {
            ScriptBoxSortItem view = (ScriptBoxSortItem) viewHolder.getView();
            // Row views are created without a parent, so they are given full-width, wrap-height
            // params here.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.bind(items.get(position), position);
        }
    }

    /**
     * Shrinks the view from its current measured height to zero and then marks it GONE. For
     * example, with a 300px height at interpolatedTime 0.5 the height becomes 300 - 150 = 150px.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(GONE);
                } else {
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    layoutParams.height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // The duration in ms equals the height in dp, for example 300px at density 2 gives 150ms.
        anim.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(anim);
    }

    /**
     * Grows the view from zero to its natural height. The parent must already be laid out, because
     * its width fixes the measure width.
     */
    public static void expand(final View v) {
        // Measuring with an exact width and unlimited height gives the height the content needs
        // before it is shown.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targtetHeight = v.getMeasuredHeight();

        // The height is set to 0 before the view is made VISIBLE, so it starts from nothing
        // instead of flashing at full size.
        v.getLayoutParams().height = 0;
        v.setVisibility(VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // During the animation the height is a fraction of the target, for example 400px
                // at 0.25 gives 100px. At the end it switches to WRAP_CONTENT, so later content
                // changes still resize it.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // This uses the same one-ms-per-dp duration rule as collapse.
        a.setDuration((int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }
}
