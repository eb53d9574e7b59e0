/*
 * Parent row holder that renders one PlaylistMedia in one of three forms chosen by its type: a
 * date header, a promotional row, or a playlist card. For a card it fills in the tags, thumbnail,
 * time, title and progress icon, and wires the clicks. A tap either asks the callback to load
 * scripts or toggles the expandable children. A thumbnail tap opens the media screen, and a long
 * press confirms and then asks the callback to delete the playlist.
 */
package com.lormenix.superfan.rx.ui.box.script;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;
import com.lormenix.superfan.view.customviews.tag.TagTextView_;

import org.apache.commons.collections4.CollectionUtils;

public class ScriptParentViewHolder extends ParentViewHolder {

    private final Context mContext;
    private final ScriptInterface mScriptInterface;

    /**
     * Kept in a field so the confirm callback built in deleteDialog can dismiss the same dialog it
     * belongs to.
     */
    private BaseDialog baseDialog;

    /**
     * Replaced on each bind; deleteDialog reads it, so it always acts on the item bound most
     * recently.
     */
    private PlaylistMedia playlistMedia;

    private View dateFrame;
    private TextView saveDate;
    private View playlistFrame;
    private ImageView thumbnail;
    private TextView time;
    private TextView title;
    private ImageView complete;
    private ImageView foldBtn;
    private ImageView scriptBoxAppeal;
    private FrameLayout blackFrame;
    private TextView youtubeErrorMsg;

    private ImageView scriptFullIv;
    private ImageView stepBtnIv;
    private FlexboxLayout tagLayout;

    public ScriptParentViewHolder(final View scriptParentView,ScriptInterface scriptInterface) {
        super(scriptParentView);
        mContext = scriptParentView.getContext();
        dateFrame = scriptParentView.findViewById(R.id.dateFrame);
        saveDate = scriptParentView.findViewById(R.id.saveDate);
        playlistFrame = scriptParentView.findViewById(R.id.playlistFrame);
        thumbnail = scriptParentView.findViewById(R.id.thumbnail);
        time = scriptParentView.findViewById(R.id.time);
        title = scriptParentView.findViewById(R.id.title);
        complete = scriptParentView.findViewById(R.id.complete);
        foldBtn = scriptParentView.findViewById(R.id.foldBtn);
        scriptBoxAppeal = scriptParentView.findViewById(R.id.scriptBoxAppeal);
        blackFrame = scriptParentView.findViewById(R.id.blackFrame);
        youtubeErrorMsg = scriptParentView.findViewById(R.id.youtubeErrorMsg);

        scriptFullIv = scriptParentView.findViewById(R.id.scriptFullIv);
        stepBtnIv = scriptParentView.findViewById(R.id.stepBtnIv);
        tagLayout = scriptParentView.findViewById(R.id.tagLayout);
        mScriptInterface = scriptInterface;
    }


    public void bind(PlaylistMedia playlistMedia) {
        this.playlistMedia = playlistMedia;
        // Reset on every bind because holders are recycled and this view may still be visible from
        // an earlier item.
        scriptFullIv.setVisibility(View.GONE);

        // Type 100 rows show only the date header, with the group count in parentheses, such as a
        // date followed by "(3)".
        if (playlistMedia.getType() == 100) {
            saveDate.setText(playlistMedia.getMyDate()
                    + "("
                    + playlistMedia.getGroupCount()
                    + ")");
            // A group count of -100 or lower hides the header even though its text was just set.
            if (playlistMedia.getGroupCount() <= -100) {
                dateFrame.setVisibility(View.GONE);
            } else {
                dateFrame.setVisibility(View.VISIBLE);
            }
            playlistFrame.setVisibility(View.GONE);
            scriptBoxAppeal.setVisibility(View.GONE);
        } else if (playlistMedia.getType() == 2) {
            dateFrame.setVisibility(View.GONE);
            playlistFrame.setVisibility(View.GONE);
            scriptBoxAppeal.setVisibility(View.VISIBLE);
        } else {
            dateFrame.setVisibility(View.GONE);
            playlistFrame.setVisibility(View.VISIBLE);
            scriptBoxAppeal.setVisibility(View.GONE);

            tagLayout.removeAllViews();
            // Tags are read through getMediaTag() unguarded, so a null tag holder would throw
            // here.
            if (CollectionUtils.isNotEmpty(playlistMedia.getMediaTag().getTags())) {
                for (int i = 0; i < playlistMedia.getMediaTag().getTags().size(); i++) {
                    tagLayout.addView(TagTextView_.build(mContext, playlistMedia.getMediaTag().getTags().get(i)));
                }
                // The study count chip is added only after at least one tag exists, so an item
                // with plays but no tags shows no chip.
                if (playlistMedia.getPlayCount() > 0) {
                    tagLayout.addView(StudyCountView_.build(mContext, playlistMedia.getPlayCount()));
                }
            }

            if (playlistMedia.getUserScriptsCount() == 0) {
                foldBtn.setVisibility(View.GONE);
            } else {
                foldBtn.setVisibility(View.VISIBLE);
            }

            // The icon follows the expansion state the library tracks, so a recycled holder shows
            // the correct fold or unfold arrow.
            if (isExpanded()) {
                foldBtn.setImageResource(R.drawable.box_btn_fold);
            } else {
                foldBtn.setImageResource(R.drawable.box_btn_unfold);
            }

            // Loads at a fixed 125x86 dp size converted to pixels, so the decoded image matches
            // the thumbnail slot.
            Glide.with(mContext)
                    .load(playlistMedia.getThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.rectangle_placeholder)
                    .override(CommonUtil.dpTpPx(125,mContext),CommonUtil.dpTpPx(86,mContext))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(thumbnail);

            time.setText(playlistMedia.getTime());
            title.setText(playlistMedia.getTitle());

            // Both views are reset first so a recycled holder does not keep the previous item's
            // completed state.
            complete.setVisibility(View.GONE);
            stepBtnIv.setVisibility(View.VISIBLE);

            // Thresholds are checked from the highest down. For example, 45 percent fails the 100
            // and 60 checks and passes 30, so it shows the step 2 icon. At 100 percent or more,
            // the completed mark replaces the step icon.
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

            // This runs after the progress logic, so a restricted item hides the step icon
            // whatever its percentage.
            if (playlistMedia.isRestricted()) {
                youtubeErrorMsg.setVisibility(View.VISIBLE);
                blackFrame.setVisibility(View.VISIBLE);
                stepBtnIv.setVisibility(View.GONE);
            } else {
                youtubeErrorMsg.setVisibility(View.GONE);
                blackFrame.setVisibility(View.GONE);
            }

            playlistFrame.setOnClickListener(view -> {
                // With no scripts loaded yet, a tap only requests them, and only when the server
                // count says some exist; the toggle happens on a later tap once the scripts are
                // present.
                if (playlistMedia.getScripts().size() == 0) {
                    if (playlistMedia.getUserScriptsCount() > 0) {
                        mScriptInterface.getUserScript(playlistMedia.getId());
                    }
                } else {
                    // The fold icon is updated by hand because the library changes the expansion
                    // state but not this image.
                    if (isExpanded()) {
                        collapseView();
                        foldBtn.setImageResource(R.drawable.box_btn_unfold);
                    } else {
                        expandView();
                        foldBtn.setImageResource(R.drawable.box_btn_fold);
                    }
                }
            });
            // The media screen receives the id and the restricted flag, so it can handle
            // restricted media itself.
            thumbnail.setOnClickListener(view -> MediaActivity_.intent(mContext).mediaId(playlistMedia.getId())
                    .restricted(playlistMedia.isRestricted())
                    .start());
            playlistFrame.setOnLongClickListener(view -> {
                deleteDialog();
                // Returning true consumes the long press.
                return true;
            });
        }
    }

    private void deleteDialog() {
        // The dialog's click callback dismisses the dialog before requesting deletion of the bound
        // item's id.
        baseDialog = new BaseDialog(mContext, 6, playlistMedia.getTitle(), view -> {
            baseDialog.dismiss();
            mScriptInterface.deletePlaylist(playlistMedia.getId());
        });
        baseDialog.show();
    }
}
