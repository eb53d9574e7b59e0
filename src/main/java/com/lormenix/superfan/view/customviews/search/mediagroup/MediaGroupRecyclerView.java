/*
 * Lists GroupMedia entries vertically, one rounded thumbnail per row, through the inner
 * MediaGroupAdapter. onFinishInflate wires the adapter to recyclerView, bind replaces the
 * adapter's data, and each bound row loads its image with Picasso and sets a click action: entries
 * without a link open MediaCollectionActivity_, and those with a link open WebViewPGActivity_ on a
 * store URL. MediaGroupRecyclerView_ assigns the recyclerView, pref and app fields, which must be
 * set before use.
 */
package com.lormenix.superfan.view.customviews.search.mediagroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.lormenix.superfan.Constants;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.search.GroupMedia;
import com.lormenix.superfan.rx.ui.collectionmedia.MediaCollectionActivity_;
import com.lormenix.superfan.view.activities.WebViewPGActivity_;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class MediaGroupRecyclerView extends LinearLayout {

    PreferenceUtil_ pref;

    protected GlobalClass app;

    RecyclerView recyclerView;

    private MediaGroupAdapter adapter;

    public MediaGroupRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the subclass has inflated the layout and assigned recyclerView; if called
        // earlier, setLayoutManager would be called on a null field.
        super.onFinishInflate();
        adapter = new MediaGroupAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the rows rather than appending to them: an empty list leaves the list empty.
     */
    public void bind(List<GroupMedia> groupMediaList) {
        adapter.setData(groupMediaList);
    }

    /**
     * Keeps its own ArrayList, filled by copying the caller's elements, so later changes to the
     * caller's list reach the rows only through another setData.
     */
    private class MediaGroupAdapter extends RecyclerView.Adapter<MediaGroupViewHolder> {
        private final Context context;
        private List<GroupMedia> mGroupMedias;

        MediaGroupAdapter(Context context) {
            this.context = context;
            this.mGroupMedias = new ArrayList<>();
        }

        void setData(List<GroupMedia> groupMediaList) {
            // Clearing and refilling keeps the same list instance; notifyDataSetChanged rebinds
            // every visible row. A null argument throws from addAll after the list has already
            // been cleared.
            mGroupMedias.clear();
            mGroupMedias.addAll(groupMediaList);
            notifyDataSetChanged();
        }

        @Override
        public MediaGroupViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_media_group_item, parent, false);
            MediaGroupViewHolder holder = new MediaGroupViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MediaGroupViewHolder holder, final int position) {
            GroupMedia groupMedia = mGroupMedias.get(position);
            // A new 4 dp rounded-corner transformation is built on each bind and shared by both
            // Picasso requests below.
            Transformation mTransformation = new RoundedTransformationBuilder()
                    .cornerRadiusDp(4f)
                    .oval(false)
                    .build();

            // The target is the full device width by 65 dp: if getDeviceWidth returns 1080, the
            // image is center-cropped to 1080 pixels wide and 65 dp tall.
            int width = CommonUtil.getDeviceWidth(context);

            // Try the cached image first, fall back to the network on failure
            Picasso.with(context)
                    .load(mGroupMedias.get(position).getThumbnail())
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .centerCrop()
                    .resize(width, CommonUtil.dpTpPx(65f, context))
                    .transform(mTransformation)
                    .placeholder(R.drawable.rectangle_placeholder)
                    .error(R.drawable.rectangle_placeholder)
                    .into(holder.thumbnail, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // Repeats the request without the offline policy so Picasso may fetch
                            // the image over the network, into the same holder and for the
                            // captured position.
                            Picasso.with(context)
                                    .load(mGroupMedias.get(position).getThumbnail())
                                    .centerCrop()
                                    .resize(width, CommonUtil.dpTpPx(65f, context))
                                    .transform(mTransformation)
                                    .placeholder(R.drawable.rectangle_placeholder)
                                    .error(R.drawable.rectangle_placeholder)
                                    .into(holder.thumbnail);
                        }
                    });
            // The click action depends only on whether a link is present; the link's value is
            // never read.
            if (groupMedia.getLink() == null) {
                holder.itemView.setOnClickListener((view) ->
                        MediaCollectionActivity_.intent(context)
                                .extraTitle(getItem(position).getName())
                                .collectionId(getItem(position).getId()).start()
                );
            } else {
                holder.itemView.setOnClickListener((view) -> {
                    // The store URL is built from the stored user id and app.getDeviceId_2(), with
                    // -1 as the middle argument; pref and app are set by MediaGroupRecyclerView_.
                    WebViewPGActivity_.intent(getContext()).text(getContext().getResources().getString(R.string.goToStore)).url(Constants.getPgServerUrl(pref.userId().get(), -1, app.getDeviceId_2())).start();
                });
            }
        }

        @Override
        public int getItemCount() {
            return mGroupMedias.size();
        }

        private GroupMedia getItem(int position) {
            return mGroupMedias.get(position);
        }
    }


    /**
     * Static, so it holds no reference to the outer view; ButterKnife fills thumbnail from
     * R.id.thumbnail in the constructor.
     */
    static class MediaGroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumbnail)
        ImageView thumbnail;

        MediaGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
