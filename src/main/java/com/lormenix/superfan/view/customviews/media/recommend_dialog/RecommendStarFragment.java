/*
 * Shows one star inside the recommendation pager: its thumbnail, nickname and name, a background
 * chosen by the star's field, and a fan toggle. newInstance stores the star in the arguments,
 * onCreate reads it back, and onViewCreated fills the views bound in onCreateView. The toggle
 * sends the requested state to the host activity through FanListener and changes its own icon and
 * flag at once.
 */
package com.lormenix.superfan.view.customviews.media.recommend_dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.media.MediaStar;
import com.lormenix.superfan.view.activities.MediaActivity;
import com.lormenix.superfan.view.adapters.myfeed.FanListener;

public class RecommendStarFragment extends Fragment {

    private static final String RECOMMENDED_MEDIA_STAR = "recommendedMediaStar";

    private MediaStar mediaStar;
    /**
     * The fan state as currently shown. It starts from mediaStar.isFan and flips on each tap,
     * while mediaStar itself stays unchanged.
     */
    private boolean fan;

    @BindView(R.id.starThumbnail)
    ImageView starThumbnail;

    @BindView(R.id.fieldBg)
    ImageView fieldBg;

    @BindView(R.id.nickname)
    TextView nickname;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.fanBtn)
    ImageView fanBtn;

    @BindView(R.id.root)
    FrameLayout root;

    private FanListener fanListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MediaActivity mediaActivity = null;
        if (context instanceof MediaActivity) {
            mediaActivity = (MediaActivity) context;
        }
        try {
            fanListener = mediaActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnArticleSelectedListener");
        }
    }

    public static RecommendStarFragment newInstance(MediaStar mediaStar) {
        RecommendStarFragment fragment = new RecommendStarFragment();
        Bundle args = new Bundle();
        // The star goes into the arguments as a Serializable, and the arguments survive when the
        // fragment is recreated.
        args.putSerializable(RECOMMENDED_MEDIA_STAR, mediaStar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mediaStar = (MediaStar) getArguments().getSerializable(RECOMMENDED_MEDIA_STAR);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_media_recommend_star, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fan = mediaStar.isFan();
        if (mediaStar.isFan()) {
            fanBtn.setImageResource(R.drawable.selector_star_fan_on);
        } else {
            fanBtn.setImageResource(R.drawable.selector_star_fan_off);
        }

        // The remainder by 8 picks the background: fieldId 10 gives 2, which is the music clip.
        // Cases 0 and 1 share the movie clip, and cases 3 and 7 share the drama and sports clip. A
        // negative fieldId gives a negative remainder, matches no case and leaves the layout's own
        // image.
        switch (mediaStar.getFieldId() % 8) {
            case 0:
                fieldBg.setImageResource(R.drawable.clip_popup_star_movie_beauty);
                break;
            case 1:
                fieldBg.setImageResource(R.drawable.clip_popup_star_movie_beauty); //movie
                break;
            case 2:
                fieldBg.setImageResource(R.drawable.clip_popup_star_music);
                break;
            case 3:
                fieldBg.setImageResource(R.drawable.clip_popup_star_drama_sports);
                break;
            case 4:
                fieldBg.setImageResource(R.drawable.clip_popup_star_leader);
                break;
            case 5:
                fieldBg.setImageResource(R.drawable.clip_popup_star_etc);
                break;
            case 6:
                fieldBg.setImageResource(R.drawable.clip_popup_star_animation);
                break;
            case 7:
                fieldBg.setImageResource(R.drawable.clip_popup_star_drama_sports); //dramaSports
                break;
        }


        // The thumbnail is loaded center-cropped at a 251dp by 251dp size, converted to pixels for
        // the current screen.
        Glide.with(getContext())
                .load(mediaStar.getStarThumbnail())
                .centerCrop()
                .override(CommonUtil.dpTpPx(251f, getContext()), CommonUtil.dpTpPx(251f, getContext()))
                .into(starThumbnail);

        nickname.setText(mediaStar.getStarNickname());
        name.setText(mediaStar.getStarName());

        // Sends the opposite of the shown state, then flips the icon and flag without waiting for
        // a result. For example, a tap while shown as a fan sends false and shows the off icon.
        fanBtn.setOnClickListener(v -> {
            fanListener.becomeFan(mediaStar.getStarId(), !fan );
            if (fan) {
                fanBtn.setImageResource(R.drawable.selector_star_fan_off);
                fan = false;
            } else {
                fanBtn.setImageResource(R.drawable.selector_star_fan_on);
                fan = true;
            }
        });
    }
}
