/*
 * Renders one playlist-media row: the thumbnail, tags, a progress step icon, a restricted overlay
 * and a foldable nested list of scripts. bindTo fills every view from a PlaylistMedia and installs
 * the listeners. Tapping the row does one of two things: if no scripts are loaded yet, it posts an
 * AddScriptEvent; otherwise it toggles the nested list and reports the new state through
 * FolderMediaRootInterface. A long press confirms and then posts a DeleteMyMediaEvent. The view
 * fields are filled by the FolderMediaParentView_ subclass before onFinishInflate runs, so the
 * nested RecyclerView exists when its adapter is attached.
 */
package com.lormenix.superfan.rx.ui.folder_media.folder_media.root;

import android.content.Context;
import android.graphics.Color;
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
import com.lormenix.superfan.rx.ui.folder_media.folder_media.helper.ItemTouchHelperViewHolder;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;
import com.lormenix.superfan.view.customviews.tag.TagTextView_;

import org.apache.commons.collections4.CollectionUtils;

public class FolderMediaParentView extends FrameLayout implements ItemTouchHelperViewHolder {
    /**
     * These fields are bound by FolderMediaParentView_.onViewChanged from the inflated layout and
     * stay null until then.
     */
    ImageView thumbnail;
    TextView time;
    FrameLayout blackFrame;
    TextView youtubeErrorMsg;
    ImageView stepBtnIv;
    ImageView complete;
    FrameLayout thumbnailFrame;
    TextView title;
    FlexboxLayout tagLayout;
    ImageView foldBtn;
    FrameLayout playlistFrame;
    RecyclerView recyclerView;
    View handleIv;

    /**
     * Adapter for the nested script list; it is created once per view in onFinishInflate and
     * reused across binds.
     */
    private ScriptAdapter adapter;

    private Context context;
    /**
     * Replaced by a new dialog on every long press.
     */
    private BaseDialog baseDialog;

    public FolderMediaParentView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Runs after the subclass has inflated the layout and bound the fields, so recyclerView is
     * non-null here; it sets up a vertical list for the media's scripts.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new ScriptAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebinds the whole row each time, because views are recycled. Visibilities are either reset
     * first or set on both branches, so no state leaks from the previous media. The listeners
     * capture position, so a row must be rebound after moves or removals.
     */
    public void bindTo(PlaylistMedia media, int position, FolderMediaRootInterface callback) {
        // When there are no tags, the layout is left empty and no play count view is added.
        tagLayout.removeAllViews();
        if (CollectionUtils.isNotEmpty(media.getMediaTag().getTags())) {
            for (int i = 0; i < media.getMediaTag().getTags().size(); i++) {
                tagLayout.addView(TagTextView_.build(context, media.getMediaTag().getTags().get(i)));
            }
            if (media.getPlayCount() > 0) {
                tagLayout.addView(StudyCountView_.build(context, media.getPlayCount()));
            }
        }
        // The fold button appears only when the user has at least one script for this media.
        if (media.getUserScriptsCount() <= 0) {
            foldBtn.setVisibility(View.GONE);
        } else {
            foldBtn.setVisibility(View.VISIBLE);
        }
        // expandChild means scripts have been loaded. closeScript records a user fold, which hides
        // the list but keeps its data in the adapter.
        if (media.isExpandChild()) {
            adapter.setData(media.getScripts());
            foldBtn.setImageResource(R.drawable.box_btn_fold);
            if (media.isCloseScript()) {
                recyclerView.setVisibility(View.GONE);
                foldBtn.setImageResource(R.drawable.box_btn_unfold);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            foldBtn.setImageResource(R.drawable.box_btn_unfold);
            recyclerView.setVisibility(View.GONE);
        }

        // The thumbnail is center-cropped and decoded at 125x86 dp converted to pixels, with the
        // source cached on disk.
        Glide.with(context).load(media.getThumbnail()).centerCrop()
                .placeholder(R.drawable.rectangle_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(CommonUtil.dpTpPx(125,context), CommonUtil.dpTpPx(86,context))
                .into(thumbnail);
        time.setText(media.getTime());
        title.setText(media.getTitle());

        // Both icons are reset first, then one is picked by percentage: 100 or more shows the
        // check mark, 60 to 99 step3, 30 to 59 step2, and below 30 step1. For example, 45 shows
        // step2.
        complete.setVisibility(View.GONE);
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

        // A restricted media gets the error text and dark overlay, and its step icon is hidden;
        // the completion check, if shown, stays.
        if (media.isRestricted()) {
            youtubeErrorMsg.setVisibility(View.VISIBLE);
            blackFrame.setVisibility(View.VISIBLE);
            stepBtnIv.setVisibility(View.GONE);
        } else {
            youtubeErrorMsg.setVisibility(View.GONE);
            blackFrame.setVisibility(View.GONE);
        }


        // With no scripts loaded, a tap requests them over the bus, but only if the user has any.
        // Otherwise the tap toggles the list here and tells the adapter, which stores the fold
        // state and rebinds this row.
        playlistFrame.setOnClickListener(v -> {
            if (media.getScripts().size() == 0) {
                if (media.getUserScriptsCount() > 0) {
                    RxEventBus.getInstance().post(new AddScriptEvent()
                            .setSelecting(false)
                            .setMediaId(media.getId())
                            .setParentPosition(position));
                }
            } else {
                // close is true when the list was visible and is now hidden.
                boolean close = false;
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                    foldBtn.setImageResource(R.drawable.box_btn_unfold);
                    close = true;
                } else {
                    foldBtn.setImageResource(R.drawable.box_btn_fold);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                callback.closeScript(position, close);
            }
        });


        // Opens the media screen for this item and passes the restricted flag along.
        thumbnail.setOnClickListener(v -> {
            MediaActivity_.intent(context)
                    .mediaId(media.getId())
                    .restricted(media.isRestricted())
                    .start();
        });

        // The dialog is kept in a field so its confirm listener can dismiss it. Returning true
        // consumes the long press.
        playlistFrame.setOnLongClickListener(v -> {
            // Confirming dismisses the dialog and posts the delete with the position this row was
            // bound to.
            baseDialog = new BaseDialog(context, 6, media.getTitle(), view1 -> {
                baseDialog.dismiss();
                RxEventBus.getInstance().post(new DeleteMyMediaEvent().setMediaId(media.getId()).setPosition(position));
            });
            baseDialog.show();
            return true;
        });

    }

    /**
     * Gives the row a light gray background while the item touch helper has it selected.
     */
    @Override
    public void onItemSelected() {
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Restores the transparent background once the touch helper releases the row.
     */
    @Override
    public void onItemClear() {
        setBackgroundColor(Color.TRANSPARENT);
    }

}
