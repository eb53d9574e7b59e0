/*
 * Shows one saved dictionary word as an expandable row. The word and its merged meaning are always
 * shown; a description frame below opens with the example sentence, pronunciation buttons, a
 * dictionary link and an optional video-script snippet. bind fills every view from a
 * DictionaryMySaved and attaches handlers that capture that item and its position, so the row must
 * be rebound when either changes. Open state lives on the item and changes through
 * WordBoxOpenInterface, and a long press hands the word to the WordListener for deletion.
 */
package com.lormenix.superfan.view.customviews.box.wordbox;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.Constants;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryMySaved;
import com.lormenix.superfan.rx.ui.box.word.WordBoxOpenInterface;
import com.lormenix.superfan.view.activities.VideoActivity_;
import com.lormenix.superfan.view.activities.WebViewActivity_;

import timber.log.Timber;

public class WordBoxView extends LinearLayout {
    View wordFrame;

    TextView wordTv;

    TextView koreanTv;

    TextView englishTv;

    LinearLayout descriptionFrame;

    ImageView arrowIv;

    ImageView ivUsSound;

    ImageView ivUkSound;

    ImageView goToNaverIv;

    View scriptLayout;

    TextView engScriptTv;

    ImageView mediaThumbnailIv;

    TextView mediaTitleTv;

    private final WordBoxAdapter.WordListener wordListener;
    private final WordBoxOpenInterface wordBoxOpenInterface;

    public WordBoxView(Context context,
                       WordBoxAdapter.WordListener wordListener,
                       WordBoxOpenInterface wordBoxOpenInterface) {
        super(context);
        this.wordListener = wordListener;
        this.wordBoxOpenInterface = wordBoxOpenInterface;
    }


    public void bind(DictionaryMySaved word, int pos) {
        //English
        if(word.getExampleSpeak() != null) {
            englishTv.setEnabled(true);
        } else {
            englishTv.setEnabled(false);
        }
        englishTv.setText(word.getSpanExample(getContext()));

        // Restores the stored open state without animation, because bind also runs after recycling
        // and after explainOpen notifies the adapter.
        if(word.isOpen()) {
            descriptionFrame.setVisibility(View.VISIBLE);
            arrowIv.setImageResource(R.drawable.word_arrow_1);
        } else {
            descriptionFrame.setVisibility(View.GONE);
            arrowIv.setImageResource(R.drawable.word_arrow_2);
        }

        wordTv.setText(word.getWord());
        koreanTv.setText(word.getMergedMeaning());
        wordFrame.setOnClickListener(v -> {
            // The item's state is read at tap time. Closing updates the item and slides the frame
            // down before hiding it; opening shows the frame at once.
            if(word.isOpen()) {
                wordBoxOpenInterface.explainOpen(false, pos);
                slideToBottom(descriptionFrame);
                arrowIv.setImageResource(R.drawable.word_arrow_2);
            } else {
                wordBoxOpenInterface.explainOpen(true, pos);
                descriptionFrame.setVisibility(View.VISIBLE);
                arrowIv.setImageResource(R.drawable.word_arrow_1);
            }
        });

        wordFrame.setOnLongClickListener(v -> {
            wordListener.deleteWord(word.getWord());
            return true;
        });

        // Both buttons depend on the US pronunciation alone. When it is present, the UK button is
        // shown even if the UK value is null.
        if(word.getSpeakUs() == null) {
            //api api 발음 정보 없는 놈들
            ivUkSound.setVisibility(GONE);
            ivUsSound.setVisibility(GONE);
        } else {
            ivUkSound.setVisibility(VISIBLE);
            ivUsSound.setVisibility(VISIBLE);
        }

        ivUsSound.setOnClickListener(v -> {
            playSound(word.getSpeakUs());
        });

        ivUkSound.setOnClickListener(v -> {
            playSound(word.getSpeakUk());
        });

        englishTv.setOnClickListener(v -> {
            playSound(word.getExampleSpeak());
        });

        goToNaverIv.setOnClickListener(v -> {
            WebViewActivity_.intent(getContext()).url(Constants.NAVER_DICTIONARY(word.getWord())).start();
        });

        // A media id of 0 hides the script snippet. Otherwise the thumbnail loads at 31 dp square,
        // and a tap opens the video at that script.
        if(word.getMediaId() == 0) {
            scriptLayout.setVisibility(GONE);
        }else {
            scriptLayout.setVisibility(VISIBLE);
            engScriptTv.setText(word.getEnglishSubscription());
            mediaTitleTv.setText(word.getMediaTitle());
            Glide.with(getContext())
                    .load(word.getMediaThumbnail())
                    .centerCrop()
                    .override(CommonUtil.dpTpPx(31, getContext()), CommonUtil.dpTpPx(31, getContext()))
                    .placeholder(R.drawable.rectangle_placeholder)
                    .into(mediaThumbnailIv);
            scriptLayout.setOnClickListener(v -> {
                VideoActivity_.intent(getContext()).mediaId(word.getMediaId()).scriptId(word.getScriptId()).mode(1).priority(6).start();
            });
        }
    }

    /**
     * Each call creates its own player, which starts once asynchronous preparation finishes and
     * releases itself on completion. If setting the source or preparing throws, the player is
     * released at once and the message is logged.
     */
    private void playSound(String urlStr) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(urlStr));
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            mediaPlayer.release();
            Timber.e(e.getMessage());
        }
    }




    private void slideToBottom(View view) {
        // Moves the view down by its current height over 500 ms and sets it GONE only when the
        // animation ends, so the collapse stays visible.
        TranslateAnimation slide = new TranslateAnimation(0, 0, 0, view.getHeight());
        slide.setDuration(500);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(slide);
    }

}
