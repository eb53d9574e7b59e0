/*
 * Extends VideoActivity to fill its dependencies, intent extras and view fields through
 * AndroidAnnotations, and adds a fluent builder for launching it. onCreate installs this
 * activity's own view-change notifier, sets the preference, app, presenter and adapter fields and
 * reads the extras before the base onCreate runs, and then inflates activity_video. Every
 * setContentView variant then fires onViewChanged, which binds each view field, attaches click and
 * text listeners that call VideoActivity methods, and finally calls init(). Three UI methods are
 * overridden so that the base code is posted to the main thread. IntentBuilder_ writes the same
 * extra keys that injectExtras_ reads back.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.presenter.PushPresenter_;
import com.lormenix.superfan.rx.ui.dictionary.DictionaryPresenter_;
import com.lormenix.superfan.rx.ui.video.FullSelect.FullSelectTitleView;
import com.lormenix.superfan.rx.ui.video.VideoPresenter_;
import com.lormenix.superfan.rx.ui.video.VideoSettingView;
import com.lormenix.superfan.view.adapters.complete.NewCompleteAdapter_;
import com.lormenix.superfan.view.customviews.selectable_textview.SelectableTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Declared final, so this is the concrete class to start, for example through intent(context),
 * rather than VideoActivity itself; it is also the HasViews source passed to its own
 * onViewChanged.
 */
public final class VideoActivity_ extends VideoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These six keys are shared by the builder setters and injectExtras_, so a key written when
     * launching is the same key read on create; renaming one here changes both sides together.
     */
    public static final String MEDIA_ID_EXTRA = "mediaId";
    public static final String MODE_EXTRA = "mode";
    public static final String PRIORITY_EXTRA = "priority";
    public static final String SCRIPT_ID_EXTRA = "scriptId";
    public static final String STAR_NAME_EXTRA = "starName";
    public static final String YOUTUBE_ID_EXTRA = "youtubeId";
    /**
     * Owned by this activity only; onCreate installs it as the current notifier for a moment so
     * that the registration in init_ lands here and not on another component's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the current notifier and returns the old one, which is restored
        // after super.onCreate so that later registrations by other components are not routed to
        // this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the base onCreate already sees the injected fields and
        // extras such as mediaId and youtubeId.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the overridden setContentView then calls
        // notifyViewChanged, which is what triggers view binding and init(), so views are only
        // usable once this line has run.
        setContentView(R.layout.activity_video);
    }

    /**
     * HasViews lookup that onViewChanged uses for every view id, passed straight to the activity's
     * findViewById, so ids missing from the current layout come back as null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Order matters here: the listener is registered while this activity's notifier is current,
     * the shared instances are fetched with this activity as context, and the extras are read
     * last.
     */
    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        // Registers this activity for the next notifyViewChanged call, which comes from
        // setContentView in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        pushPresenter = PushPresenter_.getInstance_(this);
        mVideoPresenter = VideoPresenter_.getInstance_(this);
        completeAdapter = NewCompleteAdapter_.getInstance_(this);
        dictionaryPresenter = DictionaryPresenter_.getInstance_(this);
        // Reads the launch intent's extras into the fields; setIntent calls it again for a
        // replacement intent.
        injectExtras_();
    }

    /**
     * Every setContentView overload notifies listeners after inflating, so replacing the layout
     * later rebinds all view fields and listeners and runs init() again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for launching from a Context; chain the extra setters on the result and then
     * start it.
     */
    public static VideoActivity_.IntentBuilder_ intent(Context context) {
        return new VideoActivity_.IntentBuilder_(context);
    }

    /**
     * Fragment variant; startForResult on the result reports back to the fragment instead of its
     * host activity.
     */
    public static VideoActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new VideoActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Runs after each setContentView; it binds fields first, then listeners, then init(), so
     * init() can rely on every field that the layout provides being set.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the layout lacks that id; the field is then null and the
        // listener for that view below is skipped.
        fullSelectTitleView = ((FullSelectTitleView) hasViews.internalFindViewById(R.id.fullSelectTitleView));
        fullSelectBtnIv = hasViews.internalFindViewById(R.id.fullSelectBtnIv);
        settingBtnIv = hasViews.internalFindViewById(R.id.settingBtnIv);
        videoSettingView = ((VideoSettingView) hasViews.internalFindViewById(R.id.videoSettingView));
        videoSettingFrame = hasViews.internalFindViewById(R.id.videoSettingFrame);
        btnGuideLayout = hasViews.internalFindViewById(R.id.btnGuideLayout);
        dragGuideFingerIv = ((ImageView) hasViews.internalFindViewById(R.id.dragGuideFingerIv));
        youTubeCreditTv = ((TextView) hasViews.internalFindViewById(R.id.youTubeCreditTv));
        loadingProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.loadingProgressBar));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        appealText = ((TextView) hasViews.internalFindViewById(R.id.appealText));
        appealImage = ((ImageView) hasViews.internalFindViewById(R.id.appealImage));
        titleBar = hasViews.internalFindViewById(R.id.titleBar);
        close = ((ImageView) hasViews.internalFindViewById(R.id.close));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        timeAttackProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.timeAttackProgress));
        timeAttackText = ((TextView) hasViews.internalFindViewById(R.id.timeAttackText));
        toastImg = ((ImageView) hasViews.internalFindViewById(R.id.toastImg));
        playAniFrame = hasViews.internalFindViewById(R.id.playAniFrame);
        playBtnAnim = ((ImageView) hasViews.internalFindViewById(R.id.playBtnAnim));
        scrollView = hasViews.internalFindViewById(R.id.scrollView);
        fakeBg = hasViews.internalFindViewById(R.id.fakeBg);
        playBtn = ((ImageView) hasViews.internalFindViewById(R.id.playBtn));
        iconFrame = hasViews.internalFindViewById(R.id.iconFrame);
        youtubePlayerView = ((YoutubePlayerView) hasViews.internalFindViewById(R.id.youtubePlayerView));
        koreanSub = ((TextView) hasViews.internalFindViewById(R.id.koreanSub));
        engSub = ((SelectableTextView) hasViews.internalFindViewById(R.id.engSub));
        commentFrame = hasViews.internalFindViewById(R.id.commentFrame);
        commentIcon = ((ImageView) hasViews.internalFindViewById(R.id.commentIcon));
        comment = ((TextView) hasViews.internalFindViewById(R.id.comment));
        emptyBoxBtn = ((TextView) hasViews.internalFindViewById(R.id.emptyBoxBtn));
        filledBoxBtn = ((TextView) hasViews.internalFindViewById(R.id.filledBoxBtn));
        cancelBtn = ((ImageView) hasViews.internalFindViewById(R.id.cancelBtn));
        highlightBtn = ((TextView) hasViews.internalFindViewById(R.id.highlightBtn));
        deleteTextBtn = ((TextView) hasViews.internalFindViewById(R.id.deleteTextBtn));
        replayBtn = ((ImageView) hasViews.internalFindViewById(R.id.replayBtn));
        rewind = ((ImageView) hasViews.internalFindViewById(R.id.rewind));
        forwardBtn = ((ImageView) hasViews.internalFindViewById(R.id.forwardBtn));
        subBtn = ((ImageView) hasViews.internalFindViewById(R.id.subBtn));
        playProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.playProgressBar));
        level = ((ImageView) hasViews.internalFindViewById(R.id.level));
        tagFlowLayout = ((TagFlowLayout) hasViews.internalFindViewById(R.id.tagFlowLayout));
        replayButton = ((ImageView) hasViews.internalFindViewById(R.id.replayButton));
        rigtAnswer = ((FrameLayout) hasViews.internalFindViewById(R.id.rigtAnswer));
        starThumbnail = ((ImageView) hasViews.internalFindViewById(R.id.starThumbnail));
        successSticker = ((ImageView) hasViews.internalFindViewById(R.id.successSticker));
        currentNumFrame = ((LinearLayout) hasViews.internalFindViewById(R.id.currentNumFrame));
        currentNumFrameWithText = ((LinearLayout) hasViews.internalFindViewById(R.id.currentNumFrameWithText));
        currentNumText = ((TextView) hasViews.internalFindViewById(R.id.currentNumText));
        timeAttackFrame = hasViews.internalFindViewById(R.id.timeAttackFrame);
        completeRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.completeRecycler));
        fullRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.fullRecycler));
        fullIconFrame = hasViews.internalFindViewById(R.id.fullIconFrame);
        subBtnFull = ((ImageView) hasViews.internalFindViewById(R.id.subBtnFull));
        quizScrollView = hasViews.internalFindViewById(R.id.quizScrollView);
        saveAndCancelBtnFrame = hasViews.internalFindViewById(R.id.saveAndCancelBtnFrame);
        dictionarySearchFrame = hasViews.internalFindViewById(R.id.dictionarySearchFrame);
        dictionaryBackBtnIv = ((ImageView) hasViews.internalFindViewById(R.id.dictionaryBackBtnIv));
        searchIconIv = ((ImageView) hasViews.internalFindViewById(R.id.searchIconIv));
        dictionarySearchEtv = ((EditText) hasViews.internalFindViewById(R.id.dictionarySearchEtv));
        dictionaryCloseIv = ((ImageView) hasViews.internalFindViewById(R.id.dictionaryCloseIv));
        dictionaryIv = ((ImageView) hasViews.internalFindViewById(R.id.dictionaryIv));
        dictionaryBgFrame = hasViews.internalFindViewById(R.id.dictionaryBgFrame);
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        wordRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.wordRecyclerView));
        scriptWordRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.scriptWordRecyclerView));
        webViewFrame = hasViews.internalFindViewById(R.id.webViewFrame);
        searchLoadingIv = ((ImageView) hasViews.internalFindViewById(R.id.searchLoadingIv));
        wordSaveBtnTv = ((TextView) hasViews.internalFindViewById(R.id.wordSaveBtnTv));
        wordSavedCheckFrame = hasViews.internalFindViewById(R.id.wordSavedCheckFrame);
        fullModeStopFrame = hasViews.internalFindViewById(R.id.fullModeStopFrame);
        osWarningView = hasViews.internalFindViewById(R.id.osWarningView);
        tabletWarningView = hasViews.internalFindViewById(R.id.tabletWarningView);
        closeTabletWarningIv = ((ImageView) hasViews.internalFindViewById(R.id.closeTabletWarningIv));
        closeOsWarningIv = ((ImageView) hasViews.internalFindViewById(R.id.closeOsWarningIv));
        goToWebView = ((TextView) hasViews.internalFindViewById(R.id.goToWebView));
        realSubtitleFrame = hasViews.internalFindViewById(R.id.realSubtitleFrame);
        fakeSubtitleFrame = hasViews.internalFindViewById(R.id.fakeSubtitleFrame);
        fakeEngSub = ((SelectableTextView) hasViews.internalFindViewById(R.id.fakeEngSub));
        fakeKoreanSub = ((TextView) hasViews.internalFindViewById(R.id.fakeKoreanSub));
        quizKoreanGuideLayout = hasViews.internalFindViewById(R.id.quizKoreanGuideLayout);
        quizKoreanOnIv = hasViews.internalFindViewById(R.id.quizKoreanOnIv);
        quizKoreanOffIv = hasViews.internalFindViewById(R.id.quizKoreanOffIv);
        quizKoreanGuideIv = hasViews.internalFindViewById(R.id.quizKoreanGuideIv);
        // Kept as a local and not a field, so this view is reachable only through the click
        // listener attached below.
        View view_goToStoreBtnIv = hasViews.internalFindViewById(R.id.goToStoreBtnIv);
        // Each null check ties a listener to a view only if the layout contains it; a missing view
        // leaves its action unbound rather than throwing.
        if (close!= null) {
            close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Handlers call through VideoActivity_.this so that overrides in this class,
                    // such as the main-thread posting ones, are the ones used.
                    VideoActivity_.this.closeBtn();
                }
            }
            );
        }
        if (commentIcon!= null) {
            commentIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.showTeacher();
                }
            }
            );
        }
        if (playAniFrame!= null) {
            playAniFrame.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.playAnim();
                }
            }
            );
        }
        if (emptyBoxBtn!= null) {
            emptyBoxBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.saveSentence();
                }
            }
            );
        }
        if (highlightBtn!= null) {
            highlightBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.highlightBtnClicked();
                }
            }
            );
        }
        if (cancelBtn!= null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.cancelClicked();
                }
            }
            );
        }
        // The empty and filled box buttons map to saving and deleting the same sentence, so the
        // two views act as one toggle, shown one at a time by the base class.
        if (filledBoxBtn!= null) {
            filledBoxBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.deleteSentence();
                }
            }
            );
        }
        if (deleteTextBtn!= null) {
            deleteTextBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.deleteTextBtnClicked();
                }
            }
            );
        }
        if (replayBtn!= null) {
            replayBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.replayClicked();
                }
            }
            );
        }
        if (rewind!= null) {
            rewind.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.goToPreviousScene();
                }
            }
            );
        }
        if (forwardBtn!= null) {
            forwardBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.goToNextScene();
                }
            }
            );
        }
        if (playBtn!= null) {
            playBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.playOrStop();
                }
            }
            );
        }
        // The full-mode subtitle button and the regular subtitle button call different methods:
        // setFullModeLang here and changeLanguage below.
        if (subBtnFull!= null) {
            subBtnFull.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.setFullModeLang();
                }
            }
            );
        }
        if (subBtn!= null) {
            subBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.changeLanguage();
                }
            }
            );
        }
        if (dictionaryIv!= null) {
            dictionaryIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.setDictionaryIcon();
                }
            }
            );
        }
        if (dictionaryBackBtnIv!= null) {
            dictionaryBackBtnIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.setDictionaryBackBtn();
                }
            }
            );
        }
        if (searchIconIv!= null) {
            searchIconIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.setSearchIconIv();
                }
            }
            );
        }
        if (dictionaryCloseIv!= null) {
            dictionaryCloseIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.setDictionaryCloseIv();
                }
            }
            );
        }
        if (dictionaryBgFrame!= null) {
            dictionaryBgFrame.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.setDictionaryBgFrame();
                }
            }
            );
        }
        if (wordSaveBtnTv!= null) {
            wordSaveBtnTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.setWordSaveBtnIv();
                }
            }
            );
        }
        if (wordSavedCheckFrame!= null) {
            wordSavedCheckFrame.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.setWordSavedCheckFrame();
                }
            }
            );
        }
        // Clicking this view runs fullModeStopStore, while the surrounding fullModeStopFrame has
        // its own handler, setfullModeStopFrame, attached next.
        if (view_goToStoreBtnIv!= null) {
            view_goToStoreBtnIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.fullModeStopStore();
                }
            }
            );
        }
        if (fullModeStopFrame!= null) {
            fullModeStopFrame.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.setfullModeStopFrame();
                }
            }
            );
        }
        if (quizKoreanOnIv!= null) {
            quizKoreanOnIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.setQuizKoreanOn();
                }
            }
            );
        }
        if (quizKoreanOffIv!= null) {
            quizKoreanOffIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.setQuizKoreanOff();
                }
            }
            );
        }
        if (settingBtnIv!= null) {
            settingBtnIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.showSettingView();
                }
            }
            );
        }
        if (fullSelectBtnIv!= null) {
            fullSelectBtnIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoActivity_.this.showFullSelect();
                }
            }
            );
        }
        // Looks up the same id as dictionarySearchEtv above, this time typed as TextView, so that
        // a text watcher can be attached.
        TextView view_dictionarySearchEtv = ((TextView) hasViews.internalFindViewById(R.id.dictionarySearchEtv));
        if (view_dictionarySearchEtv!= null) {
            view_dictionarySearchEtv.addTextChangedListener(new TextWatcher() {


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires on every change, typing or deleting, with the full current text; for
                    // example typing "cat" calls it three times with "c", "ca" and "cat".
                    VideoActivity_.this.setDictionarySearchEtv(s);
                }

                // The before and after callbacks do nothing; all search handling happens in
                // setDictionarySearchEtv.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            }
            );
        }
        // Called last so that init() runs with all views bound and all listeners attached.
        this.init();
    }

    /**
     * Each field is overwritten only if its key is present, so an extra left off at launch keeps
     * the field's existing value; with no extras at all, nothing changes.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MEDIA_ID_EXTRA)) {
                // getInt reads the value as an int; callers must put it with the int setter
                // mediaId(int).
                mediaId = extras_.getInt(MEDIA_ID_EXTRA);
            }
            if (extras_.containsKey(MODE_EXTRA)) {
                mode = extras_.getInt(MODE_EXTRA);
            }
            if (extras_.containsKey(PRIORITY_EXTRA)) {
                priority = extras_.getInt(PRIORITY_EXTRA);
            }
            if (extras_.containsKey(STAR_NAME_EXTRA)) {
                starName = extras_.getString(STAR_NAME_EXTRA);
            }
            if (extras_.containsKey(YOUTUBE_ID_EXTRA)) {
                youtubeId = extras_.getString(YOUTUBE_ID_EXTRA);
            }
            if (extras_.containsKey(SCRIPT_ID_EXTRA)) {
                scriptId = extras_.getInt(SCRIPT_ID_EXTRA);
            }
        }
    }

    /**
     * Replacing the intent re-reads the extras, so any key present in the new intent overwrites
     * the old value, while absent keys keep the earlier values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posts the base animation to the main thread after 1000 ms instead of running it now, so code
     * right after a call to playingAnim runs before the animation starts.
     */
    @Override
    protected void playingAnim() {
        // The empty id groups this task with the others posted here under the same id in
        // UiThreadExecutor.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoActivity_.super.playingAnim();
            }
        }
        , 1000);
    }

    /**
     * Posted with a zero delay, so it still runs on a later main-thread turn and not inside the
     * caller; show is final so that the Runnable can capture it.
     */
    @Override
    protected void showPlayBtn(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoActivity_.super.showPlayBtn(show);
            }
        }
        , 0);
    }

    /**
     * Same posting as showPlayBtn: a background thread may call it, and the base showLoading then
     * runs on the main thread.
     */
    @Override
    void showLoading(final boolean b) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoActivity_.super.showLoading(b);
            }
        }
        , 0);
    }

    /**
     * Each setter stores one extra under the key that injectExtras_ reads and returns this
     * builder, so calls can be chained before start or startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<VideoActivity_.IntentBuilder_>
    {

        /**
         * Stays null when built from a Context; startForResult uses it to decide who receives the
         * result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VideoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), VideoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When a fragment is set, the result is delivered to its onActivityResult through the
            // fragment's own startActivityForResult.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // The activity path also passes lastOptions, the launch options held by the
                    // base builder.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A plain Context cannot receive results, so the activity is started normally
                    // and requestCode is unused.
                    context.startActivity(intent);
                }
            }
            // Returned so that callers can chain follow-up actions bound to the launching context.
            return new PostActivityStarter(context);
        }

        public VideoActivity_.IntentBuilder_ mediaId(int mediaId) {
            return super.extra(MEDIA_ID_EXTRA, mediaId);
        }

        public VideoActivity_.IntentBuilder_ mode(int mode) {
            return super.extra(MODE_EXTRA, mode);
        }

        public VideoActivity_.IntentBuilder_ priority(int priority) {
            return super.extra(PRIORITY_EXTRA, priority);
        }

        /**
         * Strings go in through Bundle string extras, and injectExtras_ reads them back with
         * getString, so a null passed here becomes a null starName.
         */
        public VideoActivity_.IntentBuilder_ starName(String starName) {
            return super.extra(STAR_NAME_EXTRA, starName);
        }

        public VideoActivity_.IntentBuilder_ youtubeId(String youtubeId) {
            return super.extra(YOUTUBE_ID_EXTRA, youtubeId);
        }

        /**
         * Stored as an int, matching the getInt read of scriptId in injectExtras_.
         */
        public VideoActivity_.IntentBuilder_ scriptId(int scriptId) {
            return super.extra(SCRIPT_ID_EXTRA, scriptId);
        }

    }

}
