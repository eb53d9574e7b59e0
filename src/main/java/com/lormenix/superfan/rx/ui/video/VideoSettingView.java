/*
 * Settings panel shown over the video, made of a back button and a vertical RecyclerView holding
 * three fixed rows of types 1, 2 and 3. The adapter uses the setting type as the view type: it
 * builds a text row for type 2 and an on/off row otherwise. On/off rows are bound to their Setting
 * and to the PushPresenter passed to bind. VideoSettingView_ fills in the views and pref before
 * onFinishInflate runs here.
 */
package com.lormenix.superfan.rx.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.Setting;
import com.lormenix.superfan.presenter.PushPresenter;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.ArrayList;

public class VideoSettingView extends LinearLayout{

    View root;

    ImageView back;

    RecyclerView videoSettingRecycler;

    private VideoSettingInterface videoSettingInterface;
    /**
     * Read when each row is bound, so bind should be called before the list lays out its rows.
     */
    private PushPresenter pushPresenter;

    PreferenceUtil_ pref;

    public VideoSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate(){
        // VideoSettingView_ runs inflation and view lookup before calling this, so
        // videoSettingRecycler and pref are already set when the adapter is created.
        super.onFinishInflate();
        VideoSettingAdapter adapter = new VideoSettingAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        videoSettingRecycler.setLayoutManager(layoutManager);
        videoSettingRecycler.setAdapter(adapter);
    }

    public void bind(VideoSettingInterface videoSettingInterface, PushPresenter pushPresenter){
        this.videoSettingInterface = videoSettingInterface;
        this.pushPresenter = pushPresenter;
    }

    void backToVideo(){
        videoSettingInterface.closeSetting();
    }

    private class VideoSettingAdapter extends RecyclerViewAdapterBase<Setting, View>{

        public VideoSettingAdapter(){
            items = new ArrayList<>();
            items.add(new Setting().setName("선생님 해설 부분 멈추기").setType(1).setSelected(pref.stopWhenComment().get()));
            items.add(new Setting().setName("글씨 크기").setType(2));
            items.add(new Setting().setName("효과음").setType(3).setSelected(pref.soundEffect().get()));
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the type makes the view type 1, 2 or 3, which onCreateItemView branches
            // on.
            return items.get(position).getType();
        }

        @Override
        protected View onCreateItemView(ViewGroup viewGroup, int i){
            // type 2 is the text size row, the others are on/off toggles
            if(i==2){
                return VideoSettingText_.build(viewGroup.getContext());
            }

            return VideoSettingOnOffView_.build(viewGroup.getContext());
        }

        @Override
        public void onBindViewHolder(ViewWrapper<View> viewWrapper, int position){
            View view = viewWrapper.getView();
            // Rows are built without a parent, so full-width layout params are set here.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Type 1 and 3 rows were built as VideoSettingOnOffView_, so the cast holds; the text
            // row needs no data.
            if(viewWrapper.getItemViewType()!=2){
                ((VideoSettingOnOffView) viewWrapper.getView()).bindTo(items.get(position), pushPresenter);
            }
        }
    }
}
