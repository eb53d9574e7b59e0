/*
 * Binds one media row of the day list: tags and play count, thumbnail, time, title, a progress
 * step, an overlay for restricted playback, and a nested list of the media's scripts. Tapping the
 * row toggles that nested list locally, or posts an ExpandScriptEvent when scripts are not loaded
 * yet. A long press confirms before posting a DeletePlayListEvent, and a thumbnail tap opens the
 * media screen. Holders are reused, so bind rewrites its views for each new item.
 */
package com.lormenix.superfan.rx.ui.box.script.days_expand;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.rx.ui.box.event.DeletePlayListEvent;
import com.lormenix.superfan.rx.ui.box.script.StudyCountView_;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;
import com.lormenix.superfan.view.customviews.tag.TagTextView_;

import org.apache.commons.collections4.CollectionUtils;

public class ScriptMediaChildViewHolder extends ChildViewHolder {
    @BindView(R.id.tagLayout)
    FlexboxLayout tagLayout;
    @BindView(R.id.foldBtn)
    ImageView foldBtn;
    @BindView(R.id.thumbnailFrame)
    View thumbnailFrame;
    @BindView(R.id.thumbnail)
    ImageView thumbnail;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.complete)
    ImageView complete;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.blackFrame)
    View blackFrame;
    @BindView(R.id.youtubeErrorMsg)
    TextView youtubeErrorMsg;
    @BindView(R.id.playlistFrame)
    View playlistFrame;
    @BindView(R.id.stepBtnIv)
    ImageView stepBtnIv;

    private ScriptAdapter adapter;
    private final Context context;
    private BaseDialog baseDialog;

    public ScriptMediaChildViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        context = view.getContext();
        adapter = new ScriptAdapter();

        // The nested list and its adapter are set up once here, so a recycled holder keeps them
        // and later binds only refill the data.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void bind(final PlaylistMedia media) {
        // タグ
        tagLayout.removeAllViews();
        // Old chips were removed just before this. The play-count chip is added only when the
        // media has at least one tag and a count above 0.
        if (CollectionUtils.isNotEmpty(media.getMediaTag().getTags())) {
            for (int i = 0; i < media.getMediaTag().getTags().size(); i++) {
                tagLayout.addView(TagTextView_.build(context, (String) media.getMediaTag().getTags().get(i)));
            }

            if (media.getPlayCount() > 0)
                tagLayout.addView(StudyCountView_.build(context, media.getPlayCount()));
        }

        // The fold button appears only when the user has saved scripts for this media.
        if (media.getUserScriptsCount() <= 0) {
            foldBtn.setVisibility(View.GONE);
        } else {
            foldBtn.setVisibility(View.VISIBLE);
        }

        // 展開状態のアイテムのみ開く
        if (media.isExpandChild()) {
            adapter.setData(media.getScripts());
            recyclerView.setVisibility(View.VISIBLE);
            foldBtn.setImageResource(R.drawable.box_btn_fold);
        } else {
            foldBtn.setImageResource(R.drawable.box_btn_unfold);
            recyclerView.setVisibility(View.GONE);
        }

        // サムネイルのロード
        Glide.with(context).load(media.getThumbnail())
                .centerCrop()
                .placeholder(R.drawable.rectangle_placeholder)
                .override(CommonUtil.dpTpPx(125.0f, context), CommonUtil.dpTpPx(86.0f, context))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(thumbnail);

        time.setText(media.getTime());
        title.setText(media.getTitle());

        // 進捗度
        complete.setVisibility(View.GONE);
        // Both indicators were reset first because the holder is reused. A value of 100 or more
        // shows the complete mark and hides the step button. Otherwise 75 shows step 3, 45 shows
        // step 2 and 10 shows step 1.
        stepBtnIv.setVisibility(View.VISIBLE);
        if (media.getPercentage() >= 100) {
            complete.setVisibility(View.VISIBLE);
            stepBtnIv.setVisibility(View.GONE);
        } else if (media.getPercentage() >= 60) {
            stepBtnIv.setImageResource(R.drawable.box_btn_step3);
        } else if (media.getPercentage() >= 30) {
            stepBtnIv.setImageResource(R.drawable.box_btn_step2);
        } else {
            stepBtnIv.setImageResource(R.drawable.box_btn_step1);
        }

        // 再生制限のある動画
        if (media.isRestricted()) {
            // Restricted media also hides the step button, which overrides the progress choice
            // above.
            youtubeErrorMsg.setVisibility(View.VISIBLE);
            blackFrame.setVisibility(View.VISIBLE);
            stepBtnIv.setVisibility(View.GONE);
        } else {
            youtubeErrorMsg.setVisibility(View.GONE);
            blackFrame.setVisibility(View.GONE);
        }

        playlistFrame.setOnClickListener(v -> {
            // If no scripts are loaded but the user has some, only an event with hasScript false
            // is posted and nothing is toggled here. With no scripts and a count of 0, the tap
            // does nothing.
            if (media.getScripts().size() == 0) {
                if (media.getUserScriptsCount() > 0) {
                    RxEventBus.getInstance().post(new ExpandScriptEvent().setMediaId(media.getId()).setHasScript(false));
                }
            } else {
                // もしScriptViewが開いている場合
                boolean stayExpanded = false;
                // With scripts loaded, the list is toggled here and the event reports the new
                // state; stayExpanded is true only when this tap opened the list.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                    foldBtn.setImageResource(R.drawable.box_btn_unfold);
                } else {
                    foldBtn.setImageResource(R.drawable.box_btn_fold);
                    recyclerView.setVisibility(View.VISIBLE);
                    stayExpanded = true;
                }

                RxEventBus.getInstance().post(new ExpandScriptEvent().setMediaId(media.getId()).setHasScript(true).setStayExpanded(stayExpanded));
            }
        });

        // 動画再生
        thumbnail.setOnClickListener(v -> {
            // Opens the media screen with this media's id and restricted flag.
            MediaActivity_.intent(context)
                    .mediaId(media.getId())
                    .restricted(media.isRestricted())
                    .start();
        });

        // Long press confirms removal of the media from the playlist. Returning true consumes the
        // event.
        playlistFrame.setOnLongClickListener(v -> {
            // The confirm callback dismisses the dialog, then posts the deletion by media id; this
            // holder does not remove the row itself.
            baseDialog = new BaseDialog(context, 6, media.getTitle(), view -> {
                baseDialog.dismiss();
                RxEventBus.getInstance().post(new DeletePlayListEvent().setMediaId(media.getId()));
            });

            baseDialog.show();
            return true;
        });
    }
}
