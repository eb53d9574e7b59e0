/*
 * Draws one row of the media-selection list from a PlaylistMedia. A type 100 item becomes a date
 * row showing the group count. Any other item becomes a media row with checkbox state, thumbnail,
 * tags, progress icon, restriction overlay, and a nested script list that is open or folded
 * according to the item's flags. Clicks on a media row do not change the item directly: selection
 * goes to FolderMediaInterface.selectMedia, folding goes to closeScript, and a request for scripts
 * not yet loaded is posted as an AddScriptEvent on RxEventBus.
 */
package com.lormenix.superfan.rx.ui.folder_media.select_media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.rx.ui.box.script.StudyCountView_;
import com.lormenix.superfan.rx.ui.box.script.days_expand.ScriptAdapter;
import com.lormenix.superfan.rx.ui.folder_media.FolderMediaInterface;
import com.lormenix.superfan.rx.ui.folder_media.folder_media.root.AddScriptEvent;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.customviews.tag.TagTextView_;

import org.apache.commons.collections4.CollectionUtils;

public class SelectMediaView extends FrameLayout {

    private final Context mContext;
    private final FolderMediaInterface folderMediaInterface;

    ImageView checkBtnIv;
    TextView dateTv;
    View dateLayout;
    ImageView thumbnail;
    TextView time;
    View blackFrame;
    TextView youtubeErrorMsg;
    ImageView stepBtnIv;
    ImageView complete;
    TextView title;
    FlexboxLayout tagLayout;
    ImageView foldBtn;
    View playlistFrame;
    RecyclerView recyclerView;

    /**
     * Lists the media's scripts under the row. It is created in onFinishInflate, so binding before
     * inflation fails.
     */
    private ScriptAdapter adapter;

    public SelectMediaView(Context context, FolderMediaInterface folderMediaInterface) {
        super(context);
        mContext = context;
        this.folderMediaInterface = folderMediaInterface;
    }

    /**
     * The subclass binds recyclerView before this runs.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new ScriptAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rows are recycled, so visibility, icons and listeners are set afresh on each bind. The click
     * listeners capture the position given at this bind.
     */
    public void bindTo(PlaylistMedia playlistMedia, int adapterPosition) {

        if (playlistMedia.getType() == 100) {
            recyclerView.setVisibility(View.GONE);
            // For example, a group count of 3 shows the date followed by "(3)". A count at or
            // below -100 hides the whole date row.
            dateTv.setText(playlistMedia.getMyDate() + "(" + playlistMedia.getGroupCount() + ")");
            if (playlistMedia.getGroupCount() <= -100) {
                dateLayout.setVisibility(View.GONE);
            } else {
                dateLayout.setVisibility(View.VISIBLE);
            }
            playlistFrame.setVisibility(View.GONE);
        } else {
            dateLayout.setVisibility(View.GONE);
            playlistFrame.setVisibility(View.VISIBLE);

            // expandChild means scripts have been loaded. closeScript then decides whether they
            // show folded (unfold icon, list hidden) or open (fold icon, list shown). Without
            // expandChild, the list stays hidden and the unfold icon shows.
            if (playlistMedia.isExpandChild()) {
                adapter.setData(playlistMedia.getScripts());
                foldBtn.setImageResource(R.drawable.box_btn_fold);
                if (playlistMedia.isCloseScript()) {
                    recyclerView.setVisibility(View.GONE);
                    foldBtn.setImageResource(R.drawable.box_btn_unfold);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                foldBtn.setImageResource(R.drawable.box_btn_unfold);
                recyclerView.setVisibility(View.GONE);
            }

            if (playlistMedia.isSelected()) {
                checkBtnIv.setSelected(true);
            } else {
                checkBtnIv.setSelected(false);
            }

            // Tag views and the play-count badge are cleared, then rebuilt only when the media has
            // tags. The badge goes last, and only for a positive play count.
            tagLayout.removeAllViews();
            if (CollectionUtils.isNotEmpty(playlistMedia.getMediaTag().getTags())) {
                for (int i = 0; i < playlistMedia.getMediaTag().getTags().size(); i++) {
                    tagLayout.addView(TagTextView_.build(mContext, (String) playlistMedia.getMediaTag().getTags().get(i)));
                }

                if (playlistMedia.getPlayCount() > 0) {
                    tagLayout.addView(StudyCountView_.build(mContext, playlistMedia.getPlayCount()));
                }
            }

            // With no user scripts there is nothing to expand, so the fold button is hidden.
            if (playlistMedia.getUserScriptsCount() == 0) {
                foldBtn.setVisibility(View.GONE);
            } else {
                foldBtn.setVisibility(View.VISIBLE);
            }

            // The thumbnail is center-cropped and sized to 125 by 86 dp converted to pixels for
            // this screen, with a placeholder shown while it loads.
            Glide.with(mContext)
                    .load(playlistMedia.getThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.rectangle_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(CommonUtil.dpTpPx(125, mContext), CommonUtil.dpTpPx(86, mContext))
                    .into(thumbnail);

            time.setText(playlistMedia.getTime());
            title.setText(playlistMedia.getTitle());
            complete.setVisibility(View.GONE);
            stepBtnIv.setVisibility(View.VISIBLE);
            // The percentage picks the progress icon. At 100 or more, the complete mark replaces
            // the step button; at least 60 but under 100 gives step 3, at least 30 gives step 2,
            // and anything lower gives step 1. For example, 45 gives step 2.
            if (playlistMedia.getPercentage() >= 100) {
                complete.setVisibility(View.VISIBLE);
                stepBtnIv.setVisibility(View.GONE);
            } else if (playlistMedia.getPercentage() >= 60) {
                stepBtnIv.setImageResource(R.drawable.box_btn_step3);
            } else if (playlistMedia.getPercentage() >= 30) {
                stepBtnIv.setImageResource(R.drawable.box_btn_step2);
            } else {
                stepBtnIv.setImageResource(R.drawable.box_btn_step1);
            }

            // This runs after the progress check, so a restricted item hides the step button
            // whatever its percentage. The complete mark is left as set above.
            if (playlistMedia.isRestricted()) {
                youtubeErrorMsg.setVisibility(View.VISIBLE);
                blackFrame.setVisibility(View.VISIBLE);
                stepBtnIv.setVisibility(View.GONE);
            } else {
                youtubeErrorMsg.setVisibility(View.GONE);
                blackFrame.setVisibility(View.GONE);
            }

            // Asks for the opposite of the current selection. The item's flag is not changed here.
            thumbnail.setOnClickListener(view -> {
                folderMediaInterface.selectMedia(!playlistMedia.isSelected(), adapterPosition, playlistMedia.getId());
            });

            playlistFrame.setOnClickListener(view -> {
                // When no scripts are loaded yet, a click requests them by event only if the user
                // has scripts; otherwise it does nothing.
                if (playlistMedia.getScripts().size() == 0) {
                    if (playlistMedia.getUserScriptsCount() > 0) {
                        RxEventBus.getInstance().post(new AddScriptEvent()
                                .setSelecting(true)
                                .setMediaId(playlistMedia.getId())
                                .setParentPosition(adapterPosition));
                    }
                } else {
                    // When scripts are loaded, the list is toggled in place and the new state is
                    // reported, with flag true meaning now folded. This keeps the item's
                    // closeScript in line with what the next bind will show.
                    boolean flag = false;
                    if (recyclerView.getVisibility() == View.VISIBLE) {
                        recyclerView.setVisibility(View.GONE);
                        foldBtn.setImageResource(R.drawable.box_btn_unfold);
                        flag = true;
                    } else {
                        foldBtn.setImageResource(R.drawable.box_btn_fold);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    folderMediaInterface.closeScript(adapterPosition, flag);
                }
            });
        }
    }
}
