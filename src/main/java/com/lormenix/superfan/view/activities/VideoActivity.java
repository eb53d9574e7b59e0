/*
 * Plays a YouTube video with synchronized English and Korean subtitles in one of five modes chosen
 * by the mode extra. NORMAL lets the user save lines to a box or highlight words. QUIZ and REVIEW
 * stop after each line that has holes until the blanks are filled, and REVIEW does this against a
 * countdown. FULL lists every line, and SELECTED_FULL loops a chosen subset. init sets up the
 * views and asks VideoPresenter for scripts. The presenter's callback stores them, starts the
 * player through initPlayer and builds the mode's Handler, and onCurrentSecond then sends every
 * player tick to that handler, which reads and changes shared fields such as position, replay,
 * init and shouldBePaused.
 */
package com.lormenix.superfan.view.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.igaworks.adbrix.IgawAdbrix;
import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.jaedongchicken.ytplayer.model.PlaybackQuality;
import com.jaedongchicken.ytplayer.model.YTParams;
import com.lormenix.superfan.Constants;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.complete.CompleteResult;
import com.lormenix.superfan.model.rest.response.complete.CompleteScripts;
import com.lormenix.superfan.model.rest.response.full.FullResult;
import com.lormenix.superfan.model.rest.response.full.FullScripts;
import com.lormenix.superfan.model.rest.response.question.PlayTime;
import com.lormenix.superfan.model.rest.response.question.QuestionResult;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.presenter.PushPresenter;
import com.lormenix.superfan.rx.data.model.question.InsertScript;
import com.lormenix.superfan.rx.ui.dictionary.DictionaryMvpView;
import com.lormenix.superfan.rx.ui.dictionary.DictionaryPresenter;
import com.lormenix.superfan.rx.ui.video.FullSelect.FullSelectTitleView;
import com.lormenix.superfan.rx.ui.video.FullSelect.SelectScriptInterface;
import com.lormenix.superfan.rx.ui.video.VideoMvpView;
import com.lormenix.superfan.rx.ui.video.VideoPresenter;
import com.lormenix.superfan.rx.ui.video.VideoSettingInterface;
import com.lormenix.superfan.rx.ui.video.VideoSettingView;
import com.lormenix.superfan.view.adapters.BlankWord;
import com.lormenix.superfan.view.adapters.WordAdapter;
import com.lormenix.superfan.view.adapters.complete.NewCompleteAdapter;
import com.lormenix.superfan.view.adapters.full.NewFullAdapter;
import com.lormenix.superfan.view.customviews.bm.complete.TestCompleteScriptView;
import com.lormenix.superfan.view.customviews.bm.complete.TestFullScriptView;
import com.lormenix.superfan.view.customviews.bm.review.IncompletePlayResultDialog;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;
import com.lormenix.superfan.view.customviews.dialog.ScriptFullDialog;
import com.lormenix.superfan.view.customviews.dialog.TeacherCheerfulDialog;
import com.lormenix.superfan.view.customviews.selectable_textview.SelectableTextView;
import com.lormenix.superfan.view.customviews.video.DictionaryInterface;
import com.lormenix.superfan.view.customviews.video.DictionarySearchWordAdapter;
import com.lormenix.superfan.view.customviews.video.DictionaryWordRecyclerAdapter;
import com.lormenix.superfan.view.customviews.video.FailDialog;
import com.lormenix.superfan.view.customviews.video.QuitDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.collections4.CollectionUtils;

import timber.log.Timber;

/**
 * Implements the callbacks of its adapters, script views, both presenters, the setting view and
 * the selection view, so each of them calls straight back into this activity, mostly from the main
 * thread.
 */
@SuppressLint("SetJavaScriptEnabled")
@EActivity(R.layout.activity_video)
public class VideoActivity extends BaseActivity implements BlankWord,
        TestCompleteScriptView.UpdatePosition, TestFullScriptView.FullScriptUpdatePosition, DictionaryInterface,
        DictionaryMvpView, VideoMvpView, VideoSettingInterface, SelectScriptInterface {

    /**
     * Values stored in pref.subscriptionMode. Any value not listed falls to the last branch of
     * each check, which hides both subtitles and shows the "none" button image, and the next
     * changeLanguage tap turns it into BOTH.
     */
    public static final String EMPTY = "EMPTY";
    public static final String ENG_KOREAN = "ENG_KOREAN";
    public static final String ENGLISH = "ENGLISH";
    public static final String KOREAN = "KOREAN";
    public static final String BOTH = "BOTH";
    /**
     * Values of pref.textSize read by setTextSize; any other value leaves the sizes from the
     * layout untouched.
     */
    public static final int TEXT_LARGE_SIZE = 2;
    public static final int TEXT_VERY_LARGE_SIZE = 3;
    public static final int TEXT_NORMAL_SIZE = 1;
    /**
     * Values of the mode extra. After launch, mode changes only between FULL and SELECTED_FULL, in
     * playSelectedScripts and setNormalFullMode.
     */
    public static final int NORMAL = 1;
    public static final int QUIZ = 2;
    public static final int REVIEW = 3;
    public static final int SELECTED_FULL = 4;
    public static final int FULL = 5;
    /**
     * Static, so these lists outlive one activity instance and are shared by every VideoActivity.
     * Each starts with one empty placeholder so that get(0), which many handlers use as a
     * fallback, is readable before any response arrives. A response with no scripts leaves the
     * previous contents in place.
     */
    private static List<Scripts> subScripts = new ArrayList<>();
    private static List<FullScripts> fullScripts = new ArrayList<>();

    static {
        subScripts.add(new Scripts());
        fullScripts.add(new FullScripts());
    }

    /**
     * Script whose start overrides the saved resume time in the first NORMAL tick; at -1 the time
     * saved in savePlayPref is used.
     */
    int scriptId = -1;
    @ViewById(R.id.titleBar)
    protected View titleBar;
    @ViewById(R.id.playBtn)
    protected ImageView playBtn;
    @ViewById(R.id.subBtn)
    protected ImageView subBtn;
    @ViewById(R.id.subBtn2)
    protected ImageView subBtnFull;
    @ViewById(R.id.rewind)
    protected ImageView rewind;
    @ViewById(R.id.forward)
    protected ImageView forwardBtn;
    @ViewById(R.id.replay)
    protected ImageView replayBtn;
    @ViewById(R.id.replayButton)
    protected ImageView replayButton;
    @ViewById(R.id.deleteTextBtn)
    protected TextView deleteTextBtn;
    @ViewById(R.id.playAniFrame)
    protected View playAniFrame;
    @ViewById(R.id.playingAnim)
    protected ImageView playBtnAnim;
    @ViewById(R.id.cancelBtn)
    protected ImageView cancelBtn;
    @ViewById(R.id.successSticker)
    protected ImageView successSticker;
    @ViewById(R.id.toastImg)
    protected ImageView toastImg;
    @ViewById(R.id.rigtAnswer)
    protected FrameLayout rigtAnswer;
    @ViewById(R.id.tagFlowLayout)
    protected TagFlowLayout tagFlowLayout;
    @ViewById(R.id.currentNumFrame)
    protected LinearLayout currentNumFrame;
    @ViewById(R.id.currentNumFrameWithText)
    protected LinearLayout currentNumFrameWithText;
    @ViewById(R.id.iconFrame)
    protected View iconFrame;
    @ViewById(R.id.fullIconFrame)
    protected View fullIconFrame;
    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.playProgressBar)
    protected ProgressBar playProgressBar;
    @ViewById(R.id.emptyBoxBtn)
    protected TextView emptyBoxBtn;
    @ViewById(R.id.filledBoxBtn)
    protected TextView filledBoxBtn;
    @ViewById(R.id.highlightBtn)
    protected TextView highlightBtn;
    @ViewById
    protected View fakeBg;
    @ViewById(R.id.scrollView)
    protected View scrollView;
    @ViewById(R.id.quizScrollView)
    View quizScrollView;
    @ViewById(R.id.closeBtn)
    protected ImageView close;
    @ViewById(R.id.commentFrame)
    protected View commentFrame;
    @ViewById(R.id.starThumbnail)
    protected ImageView starThumbnail;
    @ViewById(R.id.timeAttackText)
    protected TextView timeAttackText;
    @ViewById(R.id.timeAttackFrame)
    View timeAttackFrame;
    @ViewById(R.id.currentNum)
    protected TextView currentNumText;
    @ViewById(R.id.timeAttackProgress)
    protected ProgressBar timeAttackProgress;
    @ViewById(R.id.koreanSub)
    protected TextView koreanSub;
    @ViewById(R.id.engSub)
    SelectableTextView engSub;
    @ViewById(R.id.fakeKoreanSub)
    TextView fakeKoreanSub;
    @ViewById(R.id.appealText)
    protected TextView appealText;
    @ViewById(R.id.appealImage)
    protected ImageView appealImage;
    @ViewById(R.id.fakeEngSub)
    SelectableTextView fakeEngSub;
    @ViewById(R.id.comment)
    protected TextView comment;
    @ViewById(R.id.commentIcon)
    protected ImageView commentIcon;
    @ViewById(R.id.completeRecycler)
    protected RecyclerView completeRecycler;
    @ViewById(R.id.fullRecycler)
    protected RecyclerView fullRecycler;
    /**
     * The player is a WebView, so onResume, onPause and onDestroy drive it with WebView's own
     * lifecycle and cleanup calls.
     */
    @ViewById(R.id.youtube_player_view)
    YoutubePlayerView youtubePlayerView;
    @ViewById(R.id.youTubeCreditTv)
    TextView youTubeCreditTv;
    @Pref
    protected PreferenceUtil_ pref;
    @ViewById(R.id.fakeSubtitleFrame)
    View fakeSubtitleFrame;
    @ViewById(R.id.realSubtitleFrame)
    View realSubtitleFrame;
    /**
     * Extras passed in by the launching intent; mediaId and priority are sent back to both
     * presenters and to PlayResultActivity.
     */
    @Extra
    protected String youtubeId;
    @Extra
    protected int mediaId;
    @Extra
    protected String starName;
    @Extra
    protected int priority;
    @Extra
    protected int mode;
    @Bean
    VideoPresenter mVideoPresenter;
    @App
    protected GlobalClass app;
    @ViewById(R.id.level)
    protected ImageView level;
    @ViewById(R.id.dictionaryIv)
    ImageView dictionaryIv;
    @ViewById(R.id.dragGuideFingerIv)
    ImageView dragGuideFingerIv;
    @ViewById(R.id.btnGuideLayout)
    View btnGuideLayout;
    @ViewById(R.id.dictionaryBackBtnIv)
    ImageView dictionaryBackBtnIv;
    @ViewById(R.id.dictionarySearchFrame)
    View dictionarySearchFrame;
    @ViewById(R.id.wordRecyclerView)
    RecyclerView wordRecyclerView;
    @Bean
    DictionaryPresenter dictionaryPresenter;
    @ViewById(R.id.searchIconIv)
    ImageView searchIconIv;
    @ViewById(R.id.dictionaryCloseIv)
    ImageView dictionaryCloseIv;
    @ViewById(R.id.scriptWordRecyclerView)
    RecyclerView scriptWordRecyclerView;
    @ViewById(R.id.searchLoadingIv)
    ImageView searchLoadingIv;
    @ViewById(R.id.wordSaveBtnTv)
    TextView wordSaveBtnTv;
    @ViewById(R.id.wordSavedCheckFrame)
    View wordSavedCheckFrame;
    @ViewById(R.id.loadingProgressBar)
    ProgressBar loadingProgressBar;
    @ViewById(R.id.saveAndCancelBtnFrame)
    View saveAndCancelBtnFrame;
    @ViewById(R.id.webView)
    WebView webView;
    @ViewById(R.id.dictionarySearchEtv)
    EditText dictionarySearchEtv;
    @ViewById(R.id.webViewFrame)
    View webViewFrame;
    @ViewById(R.id.dictionaryBgFrame)
    View dictionaryBgFrame;
    @ViewById(R.id.progressBar)
    ProgressBar progressBar;
    @ViewById(R.id.close)
    ImageView closeTabletWarningIv;
    @ViewById(R.id.layout_os_warning)
    View tabletWarningView;
    @ViewById(R.id.layout_os_warning_new)
    View osWarningView;
    @ViewById(R.id.close2)
    ImageView closeOsWarningIv;
    @ViewById(R.id.goToWebView)
    TextView goToWebView;
    @ViewById(R.id.quizKoreanGuideLayout)
    View quizKoreanGuideLayout;
    @ViewById(R.id.quizKoreanGuideIv)
    View quizKoreanGuideIv;
    @ViewById(R.id.quizKoreanOnIv)
    View quizKoreanOnIv;
    @ViewById(R.id.quizKoreanOffIv)
    View quizKoreanOffIv;
    @Bean
    PushPresenter pushPresenter;
    @ViewById(R.id.videoSettingFrame)
    View videoSettingFrame;
    @ViewById(R.id.videoSettingView)
    VideoSettingView videoSettingView;
    @ViewById(R.id.settingBtnIv)
    View settingBtnIv;
    @ViewById(R.id.fullSelectTitleView)
    FullSelectTitleView fullSelectTitleView;
    @ViewById(R.id.fullSelectBtnIv)
    View fullSelectBtnIv;
    @ViewById(R.id.fullModeStopFrame)
    View fullModeStopFrame;
    private FailDialog failDialog;
    /**
     * Index in userScripts of the last line answered in full; the quiz handler moves to the next
     * line only after playback passes this line's end while pass is set.
     */
    private int currentPosition;
    /**
     * Fourteen string resources; setQuestionScript gives each superfan line that has no comment
     * one of them at random, and nextInt(14) covers indexes 0 to 13.
     */
    private int[] randomSelected = new int[]{R.string.randomSelected01, R.string.randomSelected02, R.string.randomSelected03, R.string.randomSelected04,
            R.string.randomSelected05, R.string.randomSelected06, R.string.randomSelected07, R.string.randomSelected08, R.string.randomSelected09,
            R.string.randomSelected10, R.string.randomSelected11, R.string.randomSelected12, R.string.randomSelected13, R.string.randomSelected14};
    /**
     * Numbered dots, one per quiz line, built by createIndicator only when there are fewer than
     * ten lines; with ten or more, the quiz handler shows currentNumText as "i/total" instead.
     */
    private TextView[] currentPointText;
    /**
     * Set when the line just answered is the last quiz line; the quiz handler then opens
     * PlayResultActivity once playback passes that line's end or the media's end time.
     */
    private boolean finishSeekTo;
    private CountDownTimer countDownTimer;
    /**
     * Seconds left on the countdown. onTick writes it back, so a timer rebuilt after a pause
     * resumes from the remaining seconds rather than from the full limit.
     */
    private long currentTimeCount;
    private QuestionResult questionResult;
    private DictionaryWordRecyclerAdapter dictionaryWordRecyclerAdapter;
    private List<String> dictionarySearch;
    private DictionarySearchWordAdapter dictionarySearchWordAdapter;
    private Dialog quitDialog;
    private BaseDialog baseDialog;
    private ScriptFullDialog scriptFullDialog;
    private TeacherCheerfulDialog teacherCheerfulDialog;
    /**
     * Time of the last NORMAL or FULL tick. In NORMAL, onDestroy saves it so the next open resumes
     * there; the end-of-video paths reset it to 0 so the next open starts from the beginning.
     */
    private double currentTime = 0;
    /**
     * In NORMAL and FULL, true while the line at replayPosition is looped. In SELECTED_FULL it
     * mirrors the complete rows' replay button.
     */
    private boolean replay = false;
    /**
     * Kept in step with the player by onStateChange; paused also stops the quiz handler from
     * moving position while a line waits for an answer.
     */
    private boolean playing = false;
    /**
     * Lines the quiz asks, in playback order: saved lines that have holes.
     */
    private List<Scripts> userScripts = new ArrayList<>();
    /**
     * Hole words of the current quiz line, in sentence order; wordBlankClick expects them to be
     * answered first to last, and WordAdapter shares this list.
     */
    private List<BlankHelper> blanks = new ArrayList<>();
    private Handler normalHandler;
    private Handler quizHandler;
    private Handler fullHandler;
    private WordAdapter wordAdapter;
    protected NewCompleteAdapter completeAdapter;
    private NewFullAdapter fullAdapter;
    private int[] stickers = new int[]{R.drawable.anim_success_sticker_1, R.drawable.anim_success_sticker_2,
            R.drawable.anim_success_sticker_3, R.drawable.anim_success_sticker_4, R.drawable.anim_success_sticker_5};
    /**
     * Index in userScripts of the line being asked; it is clamped to the last index wherever it is
     * read.
     */
    private int point = 0;
    /**
     * Index of the line under playback, -1 before the first match. It indexes subScripts in
     * NORMAL, userScripts in QUIZ and REVIEW, and fullScripts in FULL; most readers treat -1 as 0.
     */
    private int position = -1;
    private boolean paused = false;
    /**
     * Set after a line is fully answered so the quiz handler paints the answered hole blue;
     * cleared once position moves past currentPosition.
     */
    private boolean quiz = false;
    /**
     * Set after a wrong pick or the replay button. getBlank then keeps the partly filled sentence
     * instead of rebuilding the blanks, and the quiz handler bolds the words answered so far.
     */
    private boolean wrongAnswer = false;
    /**
     * True until the first player tick of a session. The tick handlers use it for one-time setup
     * such as hiding the credit and seeking to the start, and retryStepThree sets it again.
     */
    private boolean init = true;
    private String blankString;
    private SharedPreferences savePlayPref;
    /**
     * Set once a line's last blank is answered; lets the quiz handler jump to the next line one
     * time, after the replayed line ends.
     */
    private boolean pass = false;
    private Handler countdownHandler;
    private List<FullScripts> selectedFullScripts = new ArrayList<>();
    private int completePosition = 0;
    /**
     * Line looped while replay is on; taken from position when replay is turned on or when the
     * user skips with replay active.
     */
    private int replayPosition = 0;
    /**
     * savedScripts is the user's box in NORMAL. beforeScripts holds what the box contained when
     * the scripts loaded, so onBackPressed sends an update only when the count changed.
     */
    private List<Scripts> savedScripts = new ArrayList<>();
    private List<Scripts> beforeScripts = new ArrayList<>();
    /**
     * Chooses what updateIncompleteScriptSuccess does: true after quitting midway shows the result
     * dialog, and false after reaching the end opens PlayResultActivity.
     */
    private boolean inCompleted = true;
    private String blankText = "";
    private boolean normalFinish = false;
    /**
     * Whether the last NORMAL tick fell inside a line; goToPreviousScene uses it to tell a line
     * from a gap between lines.
     */
    private boolean hasSubscription = false;
    /**
     * While true, closing dialogs, the dictionary or the settings and onRestart leave the video
     * paused. It is set while a quiz line waits for an answer and while FULL's selection view is
     * open.
     */
    private boolean shouldBePaused = false;
    /**
     * savedAnswer holds the words answered so far, joined by spaces, for bolding; savedBlankString
     * is the sentence with those words filled in, before the latest pick.
     */
    private String savedAnswer = "";
    private String savedBlankString;
    /**
     * Passed to startCountdown when REVIEW resumes. It is false after a line's last blank is
     * answered, so resuming then prepares the timer without starting it, and it turns true again
     * when the next line begins.
     */
    private boolean setCountDown = true;
    private List<String> mSavedWords = new ArrayList<>();
    private boolean retry = false;
    /**
     * Lines saved during this session. It is added to pref.myTotalScriptCount for the free-user
     * limit and lowered again when a delete succeeds.
     */
    private int tempScriptCount = 0;
    /**
     * Reported by recordPlaytime as whether the video was played to its end.
     */
    private boolean completeVideo = false;
    /**
     * Grows by 0.09 on every NORMAL tick and is reported by recordPlaytime.
     */
    private float playingTime = 0;
    /**
     * SELECTED_FULL repeat counter, always one more than the number of the play about to start;
     * see the repeat block in startFullHandler.
     */
    private int count = 2;
    /**
     * Last line whose repeats have finished, so advancing onto it again does not re-arm
     * shouldReplay.
     */
    private int myPosition = -1;
    /**
     * True while the current SELECTED_FULL line still has repeats to play; replayCount is how many
     * times each line plays in all.
     */
    private boolean shouldReplay = false;
    boolean testInit = true;
    private boolean selectedFullInit = true;
    private int replayCount = 1;
    /**
     * True while the user drags a list and for 5 s after it stops, and also once the FULL
     * countdown ends; automatic scrolling to the playing line is skipped while it is set.
     */
    private boolean scrolling;
    /**
     * Set by onReady in REVIEW and FULL and cleared by the first tick; in FULL that tick starts
     * the countdown for users without a purchase.
     */
    private boolean isFirstPlay;

    /**
     * Runs once the views are injected, and again from retryStepThree. Every mode branch requests
     * its scripts from VideoPresenter, and everything that needs data waits for the matching
     * callback: setQuestionScript, setFullVideoScript or setCompleteVideoScript.
     */
    @AfterViews
    protected void init() {
        videoSettingView.bind(this, pushPresenter);
        //noinspection unchecked
        mVideoPresenter.attachView(this);
        IgawAdbrix.retention("playing video");
        // Both warnings show only while their pref flags are true; their close buttons turn the
        // flag off for good.
        if (pref.showOsWarning().get()) {
            showOsWarning();
        }
        if (pref.showTabletWarning().get()) {
            showTabletWarning();
        }
        setTextSize();
        switch (mode) {
            case NORMAL:
                // savePlayPref is assigned only in NORMAL, so onDestroy and the NORMAL handler,
                // which read it, must stay NORMAL-only.
                savePlayPref = getSharedPreferences("pref", Context.MODE_PRIVATE);
                // The limit dialog exists only for users without a purchase; showScriptFullDialog
                // checks for null, so purchasers never see it. Its button resumes playback.
                if (!pref.purchaseUser().get()) {
                    scriptFullDialog = new ScriptFullDialog(this, view -> {
                        scriptFullDialog.dismiss();
                        youtubePlayerView.play();
                    });
                }
                setDictionaryView();
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
                engSub.setTypeface(typeface);
                fakeEngSub.setTypeface(typeface);
                appealText.setText(getString(R.string.appeal_before_play01));
                appealImage.setVisibility(View.VISIBLE);
                appealText.setVisibility(View.VISIBLE);
                mVideoPresenter.getQuestion(mediaId, priority);
                title.setText(getString(R.string.normalMode));
                // The highlight button appears only when the drag ends on a non-empty selection,
                // and it is placed at the drag's end point. The same listener is repeated for
                // fakeEngSub, which is the English view used in ENG_KOREAN mode.
                engSub.setOnCursorStateChangedListener(new SelectableTextView.OnCursorStateChangedListener() {
                    @Override
                    public void onDragStarts(View view) {
                        highlightBtn.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPositionChanged(View view, int oldSelectionStart, int oldSelectionEnd, int newSelectionStart, int newSelectionEnd) {
                    }

                    @Override
                    public void onDragEnds(int x, int y) {
                        if (engSub.getCursorSelection().getEnd() != engSub.getCursorSelection().getStart()) {
                            highlightBtn.setVisibility(View.VISIBLE);
                        }
                        setHighlightBtnCoods(x, y);
                    }
                });
                fakeEngSub.setOnCursorStateChangedListener(new SelectableTextView.OnCursorStateChangedListener() {
                    @Override
                    public void onDragStarts(View view) {
                        highlightBtn.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPositionChanged(View view, int oldSelectionStart, int oldSelectionEnd, int newSelectionStart, int newSelectionEnd) {
                    }

                    @Override
                    public void onDragEnds(int x, int y) {
                        if (fakeEngSub.getCursorSelection().getEnd() != fakeEngSub.getCursorSelection().getStart()) {
                            highlightBtn.setVisibility(View.VISIBLE);
                        }
                        setHighlightBtnCoods(x, y);
                    }
                });
                break;
            // QUIZ and REVIEW both show the Korean toggle, the dictionary and the word chips;
            // REVIEW also shows the time-attack bar and hides the title.
            case QUIZ:
                setQuizKoreanGuideLayout();
                setDictionaryView();
                title.setText(getString(R.string.quizMode));
                appealImage.setImageResource(R.drawable.clip_ic_2);
                appealText.setText(getString(R.string.appeal_before_play02));
                appealImage.setVisibility(View.VISIBLE);
                appealText.setVisibility(View.VISIBLE);
                mVideoPresenter.getQuestion(mediaId, priority);
                tagFlowLayout.setVisibility(View.VISIBLE);
                playProgressBar.setVisibility(View.GONE);
                quizScrollView.setVisibility(View.VISIBLE);
                break;
            case REVIEW:
                setQuizKoreanGuideLayout();
                setDictionaryView();
                playProgressBar.setVisibility(View.GONE);
                appealImage.setImageResource(R.drawable.clip_ic_3);
                appealText.setText(getString(R.string.appeal_before_play03));
                appealImage.setVisibility(View.VISIBLE);
                appealText.setVisibility(View.VISIBLE);
                mVideoPresenter.getQuestion(mediaId, priority);
                title.setVisibility(View.GONE);
                tagFlowLayout.setVisibility(View.VISIBLE);
                timeAttackFrame.setVisibility(View.VISIBLE);
                timeAttackText.setVisibility(View.VISIBLE);
                timeAttackProgress.setVisibility(View.VISIBLE);
                timeAttackText.setTextColor(ContextCompat.getColor(this, R.color.quizIndicatorText));
                timeAttackProgress.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.progress_review));
                quizScrollView.setVisibility(View.VISIBLE);
                break;
            // SELECTED_FULL started from outside: the complete list is wired now, and
            // setCompleteVideoScript fills it when the scripts arrive.
            case SELECTED_FULL:
                title.setText(getString(R.string.comepleteMode));
                playProgressBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                LinearLayoutManager manager = new LinearLayoutManager(VideoActivity.this);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                completeRecycler.setLayoutManager(manager);
                completeRecycler.setAdapter(completeAdapter);
                mVideoPresenter.getCompleteVideoScript(mediaId);
                break;
            // FULL's adapter needs the scripts, so it is created in setFullVideoScript; only the
            // layout manager is set here.
            case FULL:
                title.setText(getString(R.string.fullMode));
                settingBtnIv.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                playProgressBar.setVisibility(View.GONE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(VideoActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                fullRecycler.setLayoutManager(layoutManager);
                mVideoPresenter.getFullVideoScript(mediaId);
                fullSelectTitleView.setSelectScriptInterface(this);
                break;
        }
        youtubePlayerView.setAutoPlayerHeight(this);
    }

    /**
     * Pauses first, then closes whichever layer is on top: the settings, the dictionary, the quit
     * dialog, or FULL's selection view. For REVIEW, the restart at the top is undone further down,
     * so the timer stays stopped while the quit dialog is up.
     */
    @Override
    public void onBackPressed() {
        youtubePlayerView.pause();
        reStartCountDown();
        if (videoSettingFrame.getVisibility() == View.VISIBLE) {
            if (!shouldBePaused) {
                youtubePlayerView.play();
            }
            videoSettingFrame.setVisibility(View.GONE);
        } else {
            if (mode == NORMAL || mode == QUIZ || mode == REVIEW) {
                // Counts superfan lines not yet reached and not deleted, for the quit dialog to
                // show.
                int finalCount = 0;
                for (int i = 0; i < subScripts.size(); i++) {
                    if (subScripts.get(i).isSuperfan() && !subScripts.get(i).isSuperfanUse()
                            && !subScripts.get(i).isSuperfanDeleted()) {
                        finalCount++;
                    }
                }
                quitDialog = new QuitDialog(this, finalCount,
                        view -> {
                            if (mode == NORMAL) {
                                // Drops lines whose selection is null or a single space. The index
                                // steps back after each removal so the element that shifts into
                                // slot i is checked too.
                                for (int i = 0; i < savedScripts.size(); i++) {
                                    if (savedScripts.get(i).getSelected() == null ||
                                            savedScripts.get(i).getSelected().equals(" ")) {
                                        savedScripts.remove(i);
                                        i--;
                                    }
                                }
                                // Sends an update only when the box changed since loading.
                                // inCompleted makes the success callback show the result dialog
                                // instead of the results screen.
                                if (savedScripts.size() > 0 && beforeScripts.size() != savedScripts.size()) {
                                    inCompleted = true;
                                    mVideoPresenter.updateIncompleteScript(mediaId, savedScripts);
                                } else {
                                    quitDialog.dismiss();
                                    finish();
                                }
                            } else {
                                quitDialog.dismiss();
                                finish();
                            }
                        }, view -> {
                    if (mode == REVIEW || mode == FULL) {
                        startCountdown(setCountDown);
                    }
                    quitDialog.cancel();
                    if (!shouldBePaused) {
                        youtubePlayerView.play();
                    }
                }, dialog -> {
                    if (mode == REVIEW || mode == FULL) {
                        startCountdown(setCountDown);
                    }
                    if (!shouldBePaused) {
                        youtubePlayerView.play();
                    }
                });
                if (!isFinishing()) {
                    if (dictionarySearchFrame.getVisibility() == View.VISIBLE) {
                        dictionaryBackBtn();
                    } else {
                        quitDialog.show();
                    }
                }
                // Cancels the timer and also removes the start message that reStartCountDown
                // queued above, which has not run yet because handler messages run after this
                // method returns.
                if (mode == REVIEW) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countdownHandler.removeMessages(0);
                    }
                }
            } else if (mode == FULL) {
                // In FULL, back first leaves the selection view; only a second back leaves the
                // screen.
                if (fullSelectTitleView.getVisibility() == View.GONE) {
                    super.onBackPressed();
                } else {
                    setNormalFullMode();
                }
            } else if (mode == SELECTED_FULL && fullAdapter != null) {
                youtubePlayerView.pause();
                setNormalFullMode();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Click(R.id.closeBtn)
    protected void closeBtn() {
        onBackPressed();
    }


    @Click(R.id.starThumbnail)
    protected void showTeacher() {
        // The teacher dialog needs the worker from the loaded question, so the tap does nothing
        // for media without one.
        if (questionResult.getSuperfanWorker() != null) {
            youtubePlayerView.pause();
            teacherDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player's WebView through reflection
        try {
            // Exceptions are only logged, so a player that cannot be resumed this way just stays
            // as it was.
            Class.forName("android.webkit.WebView")
                    .getMethod("onResume", (Class[]) null)
                    .invoke(youtubePlayerView, (Object[]) null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Pauses the video before pausing the WebView itself through the same reflective call as
        // onResume.
        Timber.e("on pause");
        super.onPause();
        youtubePlayerView.pause();
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(youtubePlayerView, (Object[]) null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        Timber.e("on restart");
        super.onRestart();
        // Restarts the REVIEW countdown unless the settings panel is open, since closeSetting
        // restarts it when the panel closes. Playback resumes only when no quiz answer is pending
        // and neither the dictionary nor the settings are showing.
        if(videoSettingFrame!=null){
            if(videoSettingFrame.getVisibility()!= View.VISIBLE){
                reStartCountDown();
            }
        }
        if (!shouldBePaused) {
            if (dictionarySearchFrame.getVisibility() != View.VISIBLE) {
                if(videoSettingFrame.getVisibility()!= View.VISIBLE){
                    youtubePlayerView.play();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        Timber.e("on stop");
        super.onStop();
        youtubePlayerView.pause();
        stopCountDown();
    }
    /**
     * Acts only in REVIEW; the FULL countdown is not touched here.
     */
    private void stopCountDown(){
        if (mode == REVIEW) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countdownHandler.removeMessages(0);
            }
        }
    }
    /**
     * With setCountDown false this only rebuilds the countdown handler without starting the timer.
     */
    private void reStartCountDown(){
        if (mode == REVIEW) {
            startCountdown(setCountDown);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mode == NORMAL) {
            recordPlaytime();
            savePlayPref.edit().putFloat("savePlay" + mediaId, (float) currentTime).apply();
        }
        dictionaryPresenter.detachView();
        pushPresenter.destroy();
        try {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((FrameLayout) parent).removeView(webView);
            }
            webView.clearCache(true);
            webView.clearHistory();
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        } catch (Exception e) {
        }
        try {
            ViewParent parent = youtubePlayerView.getParent();
            if (parent != null) {
                ((FrameLayout) parent).removeView(youtubePlayerView);
            }
            youtubePlayerView.stopLoading();
            youtubePlayerView.clearCache(true);
            youtubePlayerView.clearHistory();
            youtubePlayerView.loadUrl("about:blank");
            youtubePlayerView.destroy();
            webView = null;
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
        mVideoPresenter.detachView();
    }

    /**
     * On a retry the dots from the first run are still attached, so nothing is rebuilt. Dots are
     * created only for fewer than ten lines: a plain image row and a numbered text row whose texts
     * stay invisible until their line plays.
     */
    private void createIndicator(boolean retry) {
        if (!retry) {
            if (userScripts.size() < 10) {
                LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                imgParam.gravity = Gravity.CENTER;
                ImageView[] img = new ImageView[userScripts.size()];
                currentPointText = new TextView[userScripts.size()];
                for (int i = 0; i < userScripts.size(); i++) {
                    img[i] = new ImageView(VideoActivity.this);
                    if (i != userScripts.size() - 2) {
                        imgParam.rightMargin = app.dpToPx(7);
                    } else {
                        imgParam.rightMargin = 0;
                    }
                    currentPointText[i] = new TextView(VideoActivity.this);
                    currentPointText[i].setLayoutParams(imgParam);
                    currentPointText[i].setBackgroundResource(R.drawable.circle_timeattack_progress_with_number);
                    currentPointText[i].setGravity(Gravity.CENTER);
                    currentNumFrameWithText.addView(currentPointText[i]);
                    img[i].setLayoutParams(imgParam);
                    img[i].setImageResource(R.drawable.circle_timeattack_progress);
                    currentNumFrame.addView(img[i]);
                    currentPointText[i].setTextSize(10);
                    currentPointText[i].setTypeface(Typeface.createFromAsset(getAssets(), getResources().getString(R.string.Roboto_Bold)));
                    if(mode==QUIZ){
                        currentPointText[i].setTextColor(ContextCompat.getColor(VideoActivity.this,R.color.twostep));
                    }else if(mode == REVIEW){
                        currentPointText[i].setTextColor(ContextCompat.getColor(VideoActivity.this,R.color.quizIndicatorText));
                    }
                    // Labels run from 1, so the dot at index 0 reads "1".
                    currentPointText[i].setText((i + 1) + "");
                    currentPointText[i].setVisibility(View.INVISIBLE);
                }
                currentNumFrame.setVisibility(View.VISIBLE);
                currentNumFrameWithText.setVisibility(View.VISIBLE);
            }
            if(mode==QUIZ){
                currentNumText.setTextColor(ContextCompat.getColor(VideoActivity.this,R.color.twostep));
            }else if(mode == REVIEW){
                currentNumText.setTextColor(ContextCompat.getColor(VideoActivity.this,R.color.quizIndicatorText));
            }
        }
    }

    @Override
    public void setQuestionScript(QuestionResult result) {
        questionResult = result;
        showLoading(true);
        initPlayer(questionResult.getYoutubeId());
        List<Scripts> scripts = questionResult.getScripts();
        if (CollectionUtils.isNotEmpty(scripts)) {
            subScripts.clear();
            subScripts.addAll(scripts);
        }
        // Ticks set the progress to the integer part of the current time, so the maximum is the
        // end time on the same scale.
        playProgressBar.setMax(questionResult.getEndTime());
        if (mode == NORMAL) {
            // Free media shows a fixed icon and text; other media shows the worker's thumbnail
            // cropped to a 45 dp circle.
            if(questionResult.isFreeMedia()){
                appealImage.setImageResource(R.drawable.clip_ic_4);
                appealText.setText(getString(R.string.free_media_comment));
            }else{
                Glide.with(VideoActivity.this)
                        .load(questionResult.getSuperfanWorker().getThumbnail())
                        .centerCrop()
                        .bitmapTransform(new CropCircleTransformation(VideoActivity.this))
                        .override(CommonUtil.dpTpPx(45, VideoActivity.this), CommonUtil.dpTpPx(45, VideoActivity.this))
                        .into(appealImage);
            }
            startNormalHandler();
            beforeScripts.clear();
            savedScripts.clear();
            if (questionResult.getSuperfanWorker().getThumbnail() == null) {
                commentIcon.setImageResource(R.drawable.clip_icon_superfan);
            } else {
                Glide.with(VideoActivity.this)
                        .load(questionResult.getSuperfanWorker().getThumbnail())
                        .centerCrop()
                        .bitmapTransform(new CropCircleTransformation(VideoActivity.this))
                        .override(CommonUtil.dpTpPx(35, VideoActivity.this), CommonUtil.dpTpPx(35, VideoActivity.this))
                        .into(commentIcon);
            }
            // Fills the box with superfan lines already used and user lines that have a selection.
            // beforeScripts gets the same lines so onBackPressed can tell whether anything
            // changed.
            for (int i = 0; i < subScripts.size(); i++) {
                if ((subScripts.get(i).isSuperfan() && subScripts.get(i).isSuperfanUse()) ||
                        (!subScripts.get(i).isSuperfan() && subScripts.get(i).getSelected() != null)) {
                    savedScripts.add(subScripts.get(i));
                    beforeScripts.add(subScripts.get(i));
                }
                // Superfan lines without a comment get one of the fourteen random strings, so
                // every superfan line shows a comment bubble.
                if (subScripts.get(i).isSuperfan() && subScripts.get(i).getComment() == null) {
                    Random random = new Random();
                    subScripts.get(i).setComment(getString(randomSelected[random.nextInt(14)]));
                }
            }
        } else if (mode == QUIZ || mode == REVIEW) {
            Glide.with(VideoActivity.this)
                    .load(questionResult.getStarThumbnail7() != null ?
                            questionResult.getStarThumbnail() :
                            questionResult.getStarThumbnail())
                    .centerCrop()
                    .override(CommonUtil.dpTpPx(100, VideoActivity.this), CommonUtil.dpTpPx(100, VideoActivity.this))
                    .placeholder(R.drawable.circle_placeholder)
                    .bitmapTransform(new CropCircleTransformation(VideoActivity.this))
                    .into(starThumbnail);
            // Quiz lines: the same saved-line rule as NORMAL's box, limited to lines that have
            // holes.
            userScripts.clear();
            for (int i = 0; i < subScripts.size(); i++) {
                Scripts scripts1 = subScripts.get(i);
                if (((scripts1.isSuperfan() && scripts1.isSuperfanUse()) || (scripts1.getSelected() != null && !scripts1.isSuperfan())) && scripts1.getHoles() != null) {
                    userScripts.add(scripts1);
                }
            }
            for (int i = 0; i < userScripts.size(); i++) {
                userScripts.get(i).setHoleString(userScripts.get(i).getHoleString());
            }
            createIndicator(retry);
            // With no holed lines no quiz handler is built.
            if (userScripts.size() > 0) {
                startQuizHandler();
            }
            // REVIEW's limit comes from the question. startCountdown(false) only prepares the
            // handler; the first quiz tick sends the message that starts the timer.
            if (mode == REVIEW) {
                timeAttackProgress.setMax(questionResult.getQuestion().getTime());
                currentTimeCount = questionResult.getQuestion().getTime();
                timeAttackText.setText(String.valueOf(currentTimeCount));
                startCountdown(false);
                // Built once and kept across retries; its button runs retryStepThree.
                if (failDialog == null) {
                    failDialog = new FailDialog(this,
                            String.valueOf(questionResult.getQuestion().getTime()),
                            questionResult.getStarName(),
                            mediaId,
                            priority,
                            view -> {
                                failDialog.dismiss();
                                retryStepThree();
                            });
                }
            }
            // The adapter shares the blanks list, which getBlank refills for each line.
            wordAdapter = new WordAdapter(this, blanks);
            tagFlowLayout.setAdapter(wordAdapter);
        }
    }
    /**
     * Builds the NORMAL tick handler. Every tick resets the controls to their playing state, loops
     * a replayed line, does the one-time start seek, saves superfan lines as they are reached,
     * finds and draws the line under the current time with its highlight and comment, applies the
     * subtitle mode, and at the media end sends the box to the server.
     */
    private void startNormalHandler() {
        normalHandler = new Handler() {
            // Last line found. It keeps its value through gaps between lines, so the superfan
            // checks at the end of a tick see the previous line there.
            Scripts nowScript = null;
            @Override
            public void handleMessage(Message msg) {
                // onCurrentSecond boxes the time as a Double in Message.obj; it is unboxed here
                // and again into currentTime.
                final double time = (double) msg.obj;
                dragGuideFingerIv.setVisibility(View.GONE);
                btnGuideLayout.setVisibility(View.GONE);
                playingTime += .09f;
                engSub.hideCursor();
                fakeEngSub.hideCursor();
                osWarningView.setVisibility(View.GONE);
                tabletWarningView.setVisibility(View.GONE);
                currentTime = (double) msg.obj;
                playProgressBar.setProgress((int) time);
                engSub.setBackgroundResource(R.color.quizBackground);
                fakeEngSub.setBackgroundResource(R.color.quizBackground);
                commentFrame.setVisibility(View.GONE);
                deleteTextBtn.setVisibility(View.GONE);
                level.setVisibility(View.GONE);
                emptyBoxBtn.setVisibility(View.VISIBLE);
                filledBoxBtn.setVisibility(View.GONE);
                highlightBtn.setVisibility(View.GONE);
                cancelBtn.setVisibility(View.GONE);
                emptyBoxBtn.setText(String.valueOf(savedScripts.size()));
                filledBoxBtn.setText(String.valueOf(savedScripts.size()));
                emptyBoxBtn.setEnabled(true);
                filledBoxBtn.setBackgroundResource(R.drawable.selector_filledbox_isplaying);
                filledBoxBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                emptyBoxBtn.setTextColor(ContextCompat.getColor(VideoActivity.this, R.color.defaultText));
                playAniFrame.setVisibility(View.GONE);
                playBtnAnim.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
                controlEnable();
                toastImg.setVisibility(View.INVISIBLE);
                engSub.setEnabled(false);
                fakeEngSub.setEnabled(false);
                int size = savedScripts.size();
                if (size == 0) {
                    emptyBoxBtn.setBackgroundResource(R.drawable.selector_emptybox);
                    emptyBoxBtn.setText("");
                } else {
                    emptyBoxBtn.setBackgroundResource(R.drawable.selector_filledbox_number);
                }
                // Replay loop: within 0.2 of the line's end, seek back to its start. Example: a
                // line from 12.0 to 15.5 loops on the tick at 15.35, because 15.3 < 15.35.
                final float endTime = subScripts.get(replayPosition < 0 ? 0 : replayPosition).getEnd();
                if (replay && (endTime - .2 < time)) {
                    youtubePlayerView.seekToMillis(subScripts.get(replayPosition < 0 ? 0 : replayPosition).getStart());
                    youtubePlayerView.play();
                }
                // Runs once per session: hides the intro views and seeks to the saved resume time,
                // or to the start of scriptId's line when one matches.
                if (init) {
                    dictionaryIv.setVisibility(View.VISIBLE);
                    youTubeCreditTv.setVisibility(View.GONE);
                    iconFrame.setVisibility(View.VISIBLE);
                    appealImage.setVisibility(View.GONE);
                    appealText.setVisibility(View.GONE);
                    float time1 = savePlayPref.getFloat("savePlay" + mediaId, 0);
                    if (scriptId != -1) {
                        if (CollectionUtils.isNotEmpty(subScripts)) {
                            for (int i = 0; i < subScripts.size(); i++) {
                                if (subScripts.get(i).getMediaScriptId() == scriptId) {
                                    time1 = subScripts.get(i).getStart();
                                    break;
                                }
                            }
                        }
                    }
                    youtubePlayerView.seekToMillis(time1);
                    youtubePlayerView.play();
                    init = false;
                }
                // Superfan scripts are saved automatically once they are reached
                Scripts currentScript = subScripts.get(position < 0 ? 0 : position);
                // With stopWhenComment on, a superfan line is saved in the last 0.1 before its end
                // and playback pauses behind the play animation. Example: a line ending at 20.0
                // saves on a tick at 19.95. With the option off, it is saved as soon as the time
                // passes the line's start.
                if (!currentScript.isSuperfanUse() && currentScript.isSuperfan() && !currentScript.isSuperfanDeleted()) {
                    Timber.e("time : " + time);
                    Timber.e("pause time : " + currentScript.getStart());
                    if (pref.stopWhenComment().get()) {
                        if ((currentScript.getEnd()) - .1 < time) {
                            if (currentScript.getEnd() > time) {
                                youtubePlayerView.pause();
                                saveAnim();
                                playingAnim();
                                currentScript.setSuperfanUse(true);
                                savedScripts.add(currentScript);
                            }
                        }
                    } else {
                        if (time > currentScript.getStart()) {
                            currentScript.setSuperfanUse(true);
                            savedScripts.add(currentScript);
                        }
                    }
                }
                // Linear search for the first line whose span holds the time; ends are inclusive.
                // hasSubscription is false when no line matches, and position then keeps the last
                // line found.
                for (int i = 0; i < subScripts.size(); i++) {
                    if (subScripts.get(i).getStart() <= time && subScripts.get(i).getEnd() >= time) {
                        hasSubscription = true;
                        position = i;
                        this.nowScript = subScripts.get(i);
                        break;
                    } else {
                        hasSubscription = false;
                    }
                }
                if (hasSubscription) {
                    koreanSub.setText(nowScript.getSubscription());
                    fakeKoreanSub.setText(nowScript.getSubscription());
                    engSub.setText(nowScript.getEnglishSubscription());
                    fakeEngSub.setText(nowScript.getEnglishSubscription());
                    boolean isChangedSub = false;
                    if (nowScript.getStart() <= time && nowScript.getEnd() >= time) {
                        if (nowScript.getSelected() != null) {
                            int s = nowScript.getEnglishSubscription().indexOf(nowScript.getSelected());
                            int e = nowScript.getSelected().length() + s;
                            s = s < 0 ? 0 : s;
                            e = e > nowScript.getEnglishSubscription().length() ? nowScript.getEnglishSubscription().length() : e;
                            Spannable spannable = new SpannableString(nowScript.getEnglishSubscription());
                            // A superfan line not yet reached shows an empty box and its words in
                            // the superfan colour.
                            if (nowScript.isSuperfan() && !nowScript.isSuperfanUse()) {
                                filledBoxBtn.setVisibility(View.GONE);
                                emptyBoxBtn.setVisibility(View.VISIBLE);
                                spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.superfanChosen)),
                                        s < 0 ? 0 : s, e > nowScript.getEnglishSubscription().length() ? nowScript.getEnglishSubscription().length() : e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            if (nowScript.isSuperfanDeleted()) {
                                spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.disableSuperfanText)),
                                        s < 0 ? 0 : s, e > nowScript.getEnglishSubscription().length() ? nowScript.getEnglishSubscription().length() : e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            if (nowScript.getComment() != null) {
                                comment.setText(nowScript.getComment());
                                commentFrame.setVisibility(View.VISIBLE);
                                if (nowScript.isSuperfanDeleted()) {
                                    comment.setTextColor(ContextCompat.getColor(VideoActivity.this, R.color.disableSuperfanComment));
                                    commentIcon.setAlpha(0.2f);
                                } else {
                                    commentIcon.setAlpha(1f);
                                    comment.setTextColor(ContextCompat.getColor(VideoActivity.this, R.color.commentNormalText));
                                }
                            }
                            // A saved line: a user line with a selection, or a superfan line in
                            // use.
                            if ((!nowScript.isSuperfan() && nowScript.getSelected() != null) || (nowScript.isSuperfan() && nowScript.isSuperfanUse())) {
                                // Superfan scripts always show both subtitles
                                if (nowScript.isSuperfan()) {
                                    isChangedSub = true;
                                    realSubtitleFrame.setVisibility(View.VISIBLE);
                                    fakeSubtitleFrame.setVisibility(View.GONE);
                                    koreanSub.setVisibility(View.VISIBLE);
                                    engSub.setVisibility(View.VISIBLE);
                                    subBtn.setImageResource(R.drawable.selector_translate_btn_both);
                                }
                                if (nowScript.isSuperfanDeleted() && nowScript.isSuperfan()) {
                                    filledBoxBtn.setVisibility(View.GONE);
                                    emptyBoxBtn.setVisibility(View.VISIBLE);
                                    spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.disableSuperfanText)),
                                            s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    emptyBoxBtn.setVisibility(View.GONE);
                                    filledBoxBtn.setVisibility(View.VISIBLE);
                                    if (nowScript.isSuperfan()) {
                                        spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.superfanChosen)),
                                                s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.textColorHighlight)),
                                                s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                            engSub.setText(spannable);
                            fakeEngSub.setText(spannable);
                        }
                        if (nowScript.getLevel() != 0) {
                            level.setVisibility(View.VISIBLE);
                            switch (nowScript.getLevel()) {
                                case 3:
                                    if (nowScript.isSuperfanDeleted()) {
                                        level.setImageResource(R.drawable.ic_lv3_d);
                                    } else {
                                        level.setImageResource(R.drawable.ic_lv3_n);
                                    }
                                    break;
                                case 2:
                                    if (nowScript.isSuperfanDeleted()) {
                                        level.setImageResource(R.drawable.ic_lv2_d);
                                    } else {
                                        level.setImageResource(R.drawable.ic_lv2_n);
                                    }
                                    break;
                                case 1:
                                    if (nowScript.isSuperfanDeleted()) {
                                        level.setImageResource(R.drawable.ic_lv1_d);
                                    } else {
                                        level.setImageResource(R.drawable.ic_lv1_n);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // Applies the stored subtitle mode. ENG_KOREAN uses the fake frame, whose
                    // views mirror the real ones; every other mode uses the real frame with one or
                    // both subtitles hidden.
                    if (!isChangedSub) {
                        if (pref.subscriptionMode().getOr(BOTH).equals(BOTH)) {
                            realSubtitleFrame.setVisibility(View.VISIBLE);
                            fakeSubtitleFrame.setVisibility(View.GONE);
                            subBtn.setImageResource(R.drawable.selector_translate_btn_both);
                            engSub.setVisibility(View.VISIBLE);
                            koreanSub.setVisibility(View.VISIBLE);
                        } else if (pref.subscriptionMode().getOr(BOTH).equals(ENG_KOREAN)) {
                            fakeSubtitleFrame.setVisibility(View.VISIBLE);
                            realSubtitleFrame.setVisibility(View.GONE);
                            subBtn.setImageResource(R.drawable.selector_translate_btn_engkor);
                            fakeSubtitleFrame.setVisibility(View.VISIBLE);
                            fakeEngSub.setVisibility(View.VISIBLE);
                            fakeKoreanSub.setVisibility(View.VISIBLE);
                        } else if (pref.subscriptionMode().getOr(BOTH).equals(ENGLISH)) {
                            fakeSubtitleFrame.setVisibility(View.GONE);
                            realSubtitleFrame.setVisibility(View.VISIBLE);
                            subBtn.setImageResource(R.drawable.selector_translate_btn_eng);
                            engSub.setVisibility(View.VISIBLE);
                            koreanSub.setVisibility(View.GONE);
                        } else if (pref.subscriptionMode().getOr(BOTH).equals(KOREAN)) {
                            fakeSubtitleFrame.setVisibility(View.GONE);
                            realSubtitleFrame.setVisibility(View.VISIBLE);
                            subBtn.setImageResource(R.drawable.selector_translate_btn_kor);
                            koreanSub.setVisibility(View.VISIBLE);
                            engSub.setVisibility(View.GONE);
                        } else {
                            fakeSubtitleFrame.setVisibility(View.GONE);
                            realSubtitleFrame.setVisibility(View.VISIBLE);
                            subBtn.setImageResource(R.drawable.selector_translate_btn_none);
                            koreanSub.setVisibility(View.GONE);
                            engSub.setVisibility(View.GONE);
                        }
                    }
                    subBtn.setEnabled(true);
                } else {
                    // Between lines there is nothing to save or translate, so the subtitle button
                    // and the box are disabled and all subtitles are hidden.
                    btnGuideLayout.setVisibility(View.GONE);
                    subBtn.setEnabled(false);
                    koreanSub.setVisibility(View.GONE);
                    engSub.setVisibility(View.GONE);
                    fakeKoreanSub.setVisibility(View.GONE);
                    fakeEngSub.setVisibility(View.GONE);
                    commentFrame.setVisibility(View.GONE);
                    emptyBoxBtn.setEnabled(false);
                    if (size == 0) {
                        emptyBoxBtn.setBackgroundResource(R.drawable.clip_btn_box1_d);
                    }
                    emptyBoxBtn.setTextColor(ContextCompat.getColor(VideoActivity.this, R.color.disableBoxText));
                }
                if (nowScript != null) {
                    if (nowScript.isSuperfan()) {
                        subBtn.setEnabled(false);
                        btnGuideLayout.setVisibility(View.GONE);
                    }
                }
                // End of the media plus 0.1. normalFinish keeps the ENDED state from ending a
                // second time, and inCompleted false makes the update callback open the results
                // screen.
                if (questionResult.getEndTime() + .1 < time) {
                    normalFinish = true;
                    youtubePlayerView.pause();
                    currentTime = 0;
                    inCompleted = false;
                    for (int i = 0; i < savedScripts.size(); i++) {
                        if (savedScripts.get(i).getSelected() == null || savedScripts.get(i).getSelected().equals(" ")) {
                            savedScripts.remove(i);
                            i--;
                        }
                    }
                    mVideoPresenter.updateIncompleteScript(mediaId, savedScripts);
                    completeVideo = true;
                }
                // English text that starts with "[" and ends with "]" cannot be saved, so the box
                // is disabled for that line.
                if (subScripts.get(position < 0 ? 0 : position).getEnglishSubscription().startsWith("[") &&
                        subScripts.get(position < 0 ? 0 : position).getEnglishSubscription().endsWith("]")) {
                    emptyBoxBtn.setEnabled(false);
                    if (size == 0) {
                        emptyBoxBtn.setBackgroundResource(R.drawable.clip_btn_box1_d);
                    }
                    emptyBoxBtn.setTextColor(ContextCompat.getColor(VideoActivity.this, R.color.disableBoxText));
                }
                // The save guide shows only while its pref is on and the box can be used, and
                // never on superfan lines.
                if (pref.showSaveGuide().get() && emptyBoxBtn.isEnabled()){
                    btnGuideLayout.setVisibility(View.VISIBLE);
                }else{
                    btnGuideLayout.setVisibility(View.GONE);
                }
                if(nowScript!=null){
                    if(nowScript.isSuperfan()){
                        btnGuideLayout.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    @Click(R.id.playAniFrame)
    protected void playAnim() {
        youtubePlayerView.play();
        playBtn.setVisibility(View.VISIBLE);
        playAniFrame.setVisibility(View.GONE);
    }

    protected void playingAnim() {
        playBtnAnim.setBackgroundResource(R.drawable.anim_playing);
        AnimationDrawable frameAnimation = (AnimationDrawable) playBtnAnim.getBackground();
        frameAnimation.setOneShot(false);
        frameAnimation.start();
        playAniFrame.setVisibility(View.VISIBLE);
        playBtnAnim.setVisibility(View.VISIBLE);
        playBtn.setVisibility(View.GONE);
    }

    /**
     * Counts one more save for the limit, then animates the box: text dims at 600 ms, grows from
     * 10 sp through 16 to 21 sp between 700 and 900 ms, and settles at 16 sp at 1000 ms, when the
     * limit dialog is checked.
     */
    private void saveAnim() {
        tempScriptCount += 1;
        playSound(R.raw.when_save_script);
        emptyBoxBtn.setVisibility(View.GONE);
        filledBoxBtn.setVisibility(View.VISIBLE);
        filledBoxBtn.setBackgroundResource(R.drawable.anim_save_sentence);
        AnimationDrawable frameAnimation = (AnimationDrawable) filledBoxBtn.getBackground();
        frameAnimation.setOneShot(true);
        frameAnimation.start();
        new Handler().postDelayed(() -> filledBoxBtn.setTextColor(ContextCompat.getColor(VideoActivity.this, R.color.defaultTextOpaFifty)), 600);
        new Handler().postDelayed(() -> {
            filledBoxBtn.setTextColor(ContextCompat.getColor(VideoActivity.this, R.color.defaultText));
            filledBoxBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }, 700);
        new Handler().postDelayed(() -> {
            filledBoxBtn.setText(String.valueOf(savedScripts.size()));
            filledBoxBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }, 800);
        new Handler().postDelayed(() -> {
            filledBoxBtn.setText(String.valueOf(savedScripts.size()));
            filledBoxBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        }, 900);
        new Handler().postDelayed(() -> {
            filledBoxBtn.setBackgroundResource(R.drawable.selector_filledbox_isplaying);
            filledBoxBtn.setText(String.valueOf(savedScripts.size()));
            filledBoxBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (shouldShowScriptFullDialog()) {
                showScriptFullDialog();
            }
        }, 1000);
    }

    /**
     * The FULL button has no combined variant, so ENG_KOREAN shows the English image on it.
     */
    private void subImageChange() {
        if (pref.subscriptionMode().getOr(BOTH).equals(BOTH)) {
            subBtn.setImageResource(R.drawable.selector_translate_btn_both);
            subBtnFull.setImageResource(R.drawable.selector_translate_btn_both);

        } else if (pref.subscriptionMode().getOr(BOTH).equals(ENG_KOREAN)) {
            subBtn.setImageResource(R.drawable.selector_translate_btn_engkor);
            subBtnFull.setImageResource(R.drawable.selector_translate_btn_eng);
        } else if (pref.subscriptionMode().getOr(BOTH).equals(ENGLISH)) {
            subBtn.setImageResource(R.drawable.selector_translate_btn_eng);
            subBtnFull.setImageResource(R.drawable.selector_translate_btn_eng);
        } else if (pref.subscriptionMode().getOr(BOTH).equals(KOREAN)) {
            subBtn.setImageResource(R.drawable.selector_translate_btn_kor);
            subBtnFull.setImageResource(R.drawable.selector_translate_btn_kor);
        } else {
            subBtn.setImageResource(R.drawable.selector_translate_btn_none);
            subBtnFull.setImageResource(R.drawable.selector_translate_btn_none);
        }
    }

    /**
     * controlEnable and controlDisable switch the playback buttons together and both refresh the
     * subtitle button images.
     */
    private void controlEnable() {
        playBtn.setEnabled(true);
        subBtn.setEnabled(true);
        replayBtn.setEnabled(true);
        forwardBtn.setEnabled(true);
        rewind.setEnabled(true);
        subImageChange();
    }

    private void controlDisable() {
        playBtn.setEnabled(false);
        subBtn.setEnabled(false);
        replayBtn.setEnabled(false);
        forwardBtn.setEnabled(false);
        rewind.setEnabled(false);
        subImageChange();
    }

    /**
     * x and y come from the end of the drag. The button sits 20 dp below that point and, if x lies
     * within one button width (75 dp) of the right edge, moves to 95 dp from the edge. Example: at
     * 1080 px wide and 3 px per dp, x = 900 > 855, so it becomes 795. The finger guide sits 35 dp
     * right and 25 dp below the button.
     */
    private void setHighlightBtnCoods(int leftMargin, int topMargin) {
        engSub.measure(-2, -2);
        fakeEngSub.measure(-2, -2);
        topMargin = topMargin + CommonUtil.dpTpPx(20, VideoActivity.this);
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        if (leftMargin > displayWidth - CommonUtil.dpTpPx(75, this)) {
            leftMargin = displayWidth - CommonUtil.dpTpPx(95, this);
        }
        FrameLayout.LayoutParams highLightBtnParam = new FrameLayout.LayoutParams(
                CommonUtil.dpTpPx(75, VideoActivity.this),
                CommonUtil.dpTpPx(35, VideoActivity.this));
        highLightBtnParam.leftMargin = leftMargin;
        highLightBtnParam.topMargin = topMargin;
        highlightBtn.setLayoutParams(highLightBtnParam);
        FrameLayout.LayoutParams dragGuideParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        dragGuideParam.leftMargin = leftMargin + CommonUtil.dpTpPx(35, VideoActivity.this);
        dragGuideParam.topMargin = topMargin + CommonUtil.dpTpPx(25, VideoActivity.this);
        dragGuideFingerIv.setLayoutParams(dragGuideParam);
    }

    /**
     * Pauses, then after 100 ms either opens a selection over the whole line on whichever English
     * view is showing (user lines), or saves the line at once (superfan lines) with its animation
     * and toast.
     */
    @Click(R.id.emptyBoxBtn)
    protected void saveSentence() {
        youtubePlayerView.pause();
        engSub.setEnabled(true);
        fakeEngSub.setEnabled(true);
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            position = position < 0 ? 0 : position;
            koreanSub.setVisibility(View.VISIBLE);
            engSub.setVisibility(View.VISIBLE);
            fakeKoreanSub.setVisibility(View.VISIBLE);
            fakeEngSub.setVisibility(View.VISIBLE);
            if (!subScripts.get(position).isSuperfan()) {
                if (pref.subscriptionMode().get().equals(ENG_KOREAN)) {
                    engSub.hideCursor();
                    fakeEngSub.showSelectionControls(0, fakeEngSub.getText().toString().length());
                } else {
                    fakeEngSub.hideCursor();
                    engSub.showSelectionControls(0, engSub.getText().toString().length());
                }
                if (pref.showSaveGuide().get()) {
                    btnGuideLayout.setVisibility(View.GONE);
                    dragGuideFingerIv.setVisibility(View.VISIBLE);
                }
                highlightBtn.setVisibility(View.VISIBLE);
                cancelBtn.setVisibility(View.VISIBLE);
                emptyBoxBtn.setVisibility(View.GONE);
                controlDisable();
            } else {
                subBtn.setImageResource(R.drawable.selector_translate_btn_both);
                saveAnim();
                backToPlay();
                new Handler().postDelayed(() -> {
                    toastImg.setImageResource(R.drawable.clip_toast_add);
                    toastImg.setVisibility(View.VISIBLE);
                }, 1000);
                Spannable spannable = new SpannableString(subScripts.get(position).getEnglishSubscription());
                int s = 0;
                int e = 0;
                if (subScripts.get(position).getSelected() != null) {
                    if (subScripts.get(position).getEnglishSubscription().contains(subScripts.get(position).getSelected())) {
                        s = subScripts.get(position).getEnglishSubscription().indexOf(subScripts.get(position).getSelected());
                        e = subScripts.get(position).getSelected().length() + s;
                    }
                }
                spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.superfanChosen)),
                        s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                engSub.setText(spannable);
                fakeEngSub.setText(spannable);
                // setSuperfanUse returns the script, so the same line object is added to the box.
                subScripts.get(position).setSuperfanUse(true).setSuperfanDeleted(false);
                savedScripts.add(subScripts.get(position).setSuperfanUse(true));
            }
        }, 100);
    }

    @Click(R.id.highlightBtn)
    protected void highlightBtnClicked() {
        int selectionStart;
        int selectionEnd;
        if (pref.subscriptionMode().get().equals(ENG_KOREAN)) {
            selectionStart = Math.min(fakeEngSub.getCursorSelection().getStart(), fakeEngSub.getCursorSelection().getEnd());
            selectionEnd = Math.max(fakeEngSub.getCursorSelection().getStart(), fakeEngSub.getCursorSelection().getEnd());
        } else {
            selectionStart = Math.min(engSub.getCursorSelection().getStart(), engSub.getCursorSelection().getEnd());
            selectionEnd = Math.max(engSub.getCursorSelection().getStart(), engSub.getCursorSelection().getEnd());
        }
        if (position < 0) {
            position = 0;
        } else if (position > subScripts.size() - 1) {
            position = subScripts.size() - 1;
        }
        engSub.setText(engSub.getCursorSelection().getSpannable());
        fakeEngSub.setText(fakeEngSub.getCursorSelection().getSpannable());
        try {
            String selected = subScripts.get(position).getEnglishSubscription().substring(selectionStart, selectionEnd);
            if (!selected.equals(" ") && selected.length() > 1) {
                subScripts.get(position).setSelected(selected);
                mVideoPresenter.insertScript(mediaId, new InsertScript()
                        .setMediaScriptId(subScripts.get(position).getMediaScriptId())
                        .setStart(subScripts.get(position).getStart())
                        .setEnd(subScripts.get(position).getEnd())
                        .setSelected(selected));
            } else {
                cancelClicked();
            }
        } catch (Exception e) {
            cancelClicked();
            Crashlytics.log("substring error : engsub" + engSub.getCursorSelection().getSpannable());
        }
        engSub.hideCursor();
        fakeEngSub.hideCursor();
    }


    @Override
    public void insertScriptSuccess() {
        dragGuideFingerIv.setVisibility(View.GONE);
        pref.showSaveGuide().put(false);
        cancelBtn.setVisibility(View.GONE);
        savedScripts.add(subScripts.get(position));
        highlightBtn.setVisibility(View.GONE);
        saveAnim();
        backToPlay();
        new Handler().postDelayed(() -> {
            toastImg.setImageResource(R.drawable.clip_toast_add);
            toastImg.setVisibility(View.VISIBLE);
        }, 1000);
    }

    /**
     * The free limit is reached when the stored count plus this session's saves passes 49.
     * Example: 48 stored and 2 saved now gives 50, so the dialog shows.
     */
    private boolean shouldShowScriptFullDialog() {
        if (!pref.purchaseUser().get()) {
            int myScriptCount = pref.myTotalScriptCount().get() + tempScriptCount;
            if (myScriptCount > 49) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void showScriptFullDialog() {
        youtubePlayerView.pause();
        if (scriptFullDialog != null) {
            scriptFullDialog.setScriptCount(pref.myTotalScriptCount().get() + tempScriptCount);
            scriptFullDialog.show();
        }
    }

    /**
     * After 1.5 s, restores the box and controls and resumes playback, unless the limit dialog
     * takes over.
     */
    private void backToPlay() {
        new Handler().postDelayed(() -> {
            toastImg.setVisibility(View.INVISIBLE);
            emptyBoxBtn.setVisibility(View.VISIBLE);
            controlEnable();
            if (shouldShowScriptFullDialog()) {
                showScriptFullDialog();
            } else {
                youtubePlayerView.play();
            }
        }, 1500);
    }

    @Click(R.id.filledBoxBtn)
    protected void deleteSentence() {
        if (playing) {
            youtubePlayerView.pause();
        }
        new Handler().postDelayed(() -> {
            deleteTextBtn.setVisibility(View.VISIBLE);
            engSub.setEnabled(false);
            fakeEngSub.setEnabled(false);
            cancelBtn.setVisibility(View.VISIBLE);
            filledBoxBtn.setVisibility(View.GONE);
        }, 300);
    }

    @Click(R.id.deleteTextBtn)
    protected void deleteTextBtnClicked() {
        position = position < 0 ? 0 : position;
        if (subScripts.get(position).getSelected() != null) {
            mVideoPresenter.deleteScript(mediaId, subScripts.get(position).getMediaScriptId());
            cancelBtn.setVisibility(View.GONE);
            Spannable spannable = new SpannableString(subScripts.get(position).getEnglishSubscription());
            int s = 0;
            int e = 0;
            if (subScripts.get(position).getSelected() != null && subScripts.get(position).getEnglishSubscription().contains(subScripts.get(position).getSelected())) {
                s = subScripts.get(position).getEnglishSubscription().indexOf(subScripts.get(position).getSelected());
                e = subScripts.get(position).getSelected().length() + s;
            }
            spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.quizBackground)),
                    s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            engSub.setText(spannable);
            fakeEngSub.setText(spannable);
        } else {
            cancelClicked();
        }
    }

    @Override
    public void deleteSuperFanScriptSuccess() {
        tempScriptCount -= 1;
        toastImg.setImageResource(R.drawable.clip_toast_delete);
        toastImg.setVisibility(View.VISIBLE);
        position = position < 0 ? 0 : position;
        engSub.setBackgroundResource(R.color.quizBackground);
        fakeEngSub.setBackgroundResource(R.color.quizBackground);
        if (!subScripts.get(position).isSuperfan()) {
            subScripts.get(position).setSelected(null);
        } else {
            subScripts.get(position).setSuperfanDeleted(true);
            subScripts.get(position).setSuperfanUse(false);
            Spannable spannable = new SpannableString(subScripts.get(position).getEnglishSubscription());
            int s = 0;
            int e = 0;
            if (subScripts.get(position).getSelected() != null) {
                if (subScripts.get(position).getEnglishSubscription().contains(subScripts.get(position).getSelected())) {
                    s = subScripts.get(position).getEnglishSubscription().indexOf(subScripts.get(position).getSelected());
                    e = subScripts.get(position).getSelected().length() + s;
                }
            }
            spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.disableSuperfanText)),
                    s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            engSub.setText(spannable);
            fakeEngSub.setText(spannable);
            comment.setTextColor(ContextCompat.getColor(VideoActivity.this, R.color.disableSuperfanComment));
            commentIcon.setAlpha(0.2f);
            switch (subScripts.get(position).getLevel()) {
                case 3:
                    level.setImageResource(R.drawable.ic_lv3_d);
                    break;
                case 2:
                    level.setImageResource(R.drawable.ic_lv2_d);
                    break;
                case 1:
                    level.setImageResource(R.drawable.ic_lv1_d);
                    break;
                default:
                    break;
            }
        }
        for (int i = 0; i < savedScripts.size(); i++) {
            if (subScripts.get(position).getMediaScriptId() == savedScripts.get(i).getMediaScriptId()) {
                savedScripts.remove(i);
                break;
            }
        }
        deleteTextBtn.setVisibility(View.GONE);
        if (savedScripts.size() == 0) {
            emptyBoxBtn.setBackgroundResource(R.drawable.selector_emptybox);
            emptyBoxBtn.setText("");
        } else {
            emptyBoxBtn.setBackgroundResource(R.drawable.selector_filledbox_number);
            emptyBoxBtn.setText(String.valueOf(savedScripts.size()));
        }
        emptyBoxBtn.setVisibility(View.VISIBLE);
        backToPlay();
    }

    @Click(R.id.cancelBtn)
    protected void cancelClicked() {
        if (pref.showSaveGuide().get()) {
            btnGuideLayout.setVisibility(View.VISIBLE);
        }
        dragGuideFingerIv.setVisibility(View.GONE);
        controlEnable();
        engSub.hideCursor();
        fakeEngSub.hideCursor();
        highlightBtn.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);
        deleteTextBtn.setVisibility(View.GONE);
        if (subScripts.get(position < 0 ? 0 : position).getSelected() != null) {
            if (!subScripts.get(position < 0 ? 0 : position).isSuperfanDeleted()) {
                filledBoxBtn.setVisibility(View.VISIBLE);
            } else {
                emptyBoxBtn.setVisibility(View.VISIBLE);
                Spannable spannable = new SpannableString(subScripts.get(position < 0 ? 0 : position).getEnglishSubscription());
                spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.quizBackground)),
                        0, subScripts.get(position < 0 ? 0 : position).getEnglishSubscription().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                engSub.setText(spannable);
                fakeEngSub.setText(spannable);
            }
        } else {
            emptyBoxBtn.setVisibility(View.VISIBLE);
            Spannable spannable = new SpannableString(subScripts.get(position < 0 ? 0 : position).getEnglishSubscription());
            spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.quizBackground)),
                    0, subScripts.get(position < 0 ? 0 : position).getEnglishSubscription().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            engSub.setText(spannable);
            fakeEngSub.setText(spannable);
        }
    }

    @Click(R.id.replay)
    void replayClicked() {
        if (replay) {
            replayBtn.setImageResource(R.drawable.clip_btn_replay2_n);
            replay = false;
        } else {
            replayBtn.setImageResource(R.drawable.clip_btn_replay2_s);
            replayPosition = position;
            replay = true;
        }
        if (!playing) {
            youtubePlayerView.play();
        }
    }

    @Click(R.id.rewind)
    protected void goToPreviousScene() {
        if (hasSubscription) {
            position--;
        }
        float time = 0;
        if (position >= 0) {
            time = subScripts.get(position).getStart();
        }
        if (replay) {
            replayPosition = position;
        }
        if (!playing) {
            emptyBoxBtn.setBackgroundResource(R.drawable.selector_filledbox_number);
            setPausedView();
            youtubePlayerView.seekToMillis(time);
        } else {
            youtubePlayerView.seekToMillis(time);
        }
    }

    @Click(R.id.forward)
    protected void goToNextScene() {
        position = position < 0 ? 0 : position;
        position++;
        if (replay) {
            replayPosition = (position > subScripts.size() - 1) ? subScripts.size() - 1 : position;
        }
        if (position > subScripts.size() - 1) {
            position = subScripts.size() - 1;
            youtubePlayerView.pause();
            endAction();
        } else {
            Scripts nowScript = subScripts.get(position);
            float time = subScripts.get(position).getStart();
            youtubePlayerView.seekToMillis(time);
            if (!playing) {
                setPausedView();
            } else {
                if (nowScript.isSuperfan() && !nowScript.isSuperfanUse() && !nowScript.isSuperfanDeleted()) {
                    savedScripts.add(nowScript);
                    if (shouldShowScriptFullDialog()) {
                        showScriptFullDialog();
                    }
                    nowScript.setSuperfanUse(true);
                    if (savedScripts.size() == 0) {
                        emptyBoxBtn.setBackgroundResource(R.drawable.selector_emptybox);
                        emptyBoxBtn.setText("");
                    } else {
                        emptyBoxBtn.setBackgroundResource(R.drawable.selector_filledbox_number);
                        emptyBoxBtn.setText(String.valueOf(savedScripts.size()));
                        filledBoxBtn.setText(String.valueOf(savedScripts.size()));
                    }
                }
            }
        }
    }

    /**
     * Redraws the line at position while paused, since no ticks arrive to do it. It also saves an
     * unreached superfan line, as goToNextScene does.
     */
    private void setPausedView() {
        subBtn.setEnabled(true);
        position = position < 0 ? 0 : position;
        koreanSub.setText(subScripts.get(position).getSubscription());
        engSub.setText(subScripts.get(position).getEnglishSubscription());
        fakeKoreanSub.setText(subScripts.get(position).getSubscription());
        fakeEngSub.setText(subScripts.get(position).getEnglishSubscription());
        deleteTextBtn.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);
        int size = savedScripts.size();
        if (size == 0) {
            emptyBoxBtn.setBackgroundResource(R.drawable.selector_emptybox);
            emptyBoxBtn.setText("");
        } else {
            emptyBoxBtn.setBackgroundResource(R.drawable.selector_filledbox_number);
            if (subScripts.get(position).getEnglishSubscription().startsWith("[") &&
                    subScripts.get(position).getEnglishSubscription().endsWith("]")) {
                emptyBoxBtn.setEnabled(false);
                emptyBoxBtn.setBackgroundResource(R.drawable.clip_btn_box1_d);
                emptyBoxBtn.setTextColor(ContextCompat.getColor(VideoActivity.this, R.color.disableBoxText));
            }
        }
        playProgressBar.setProgress((int) subScripts.get(position).getStart());
        Scripts script = subScripts.get(position);
        if (script.getSelected() != null) {
            btnGuideLayout.setVisibility(View.GONE);
            Spannable spannable = new SpannableString(script.getEnglishSubscription());
            int s = script.getEnglishSubscription().indexOf(script.getSelected());
            int e = script.getSelected().length() + s;
            s = s < 0 ? 0 : s;
            e = e > script.getEnglishSubscription().length() ? script.getEnglishSubscription().length() : e;
            if (script.isSuperfanDeleted()) {
                spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.disableSuperfanText)),
                        s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                comment.setTextColor(ContextCompat.getColor(VideoActivity.this, R.color.disableSuperfanComment));
                commentIcon.setAlpha(0.2f);
                filledBoxBtn.setVisibility(View.GONE);
                emptyBoxBtn.setVisibility(View.VISIBLE);
            } else if (script.isSuperfan() && !script.isSuperfanDeleted()) {
                filledBoxBtn.setVisibility(View.VISIBLE);
                emptyBoxBtn.setVisibility(View.GONE);
                spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.superfanChosen)),
                        s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentIcon.setAlpha(1f);
                comment.setTextColor(ContextCompat.getColor(VideoActivity.this, R.color.commentNormalText));
                if (!script.isSuperfanUse()) {
                    savedScripts.add(script);
                    if (shouldShowScriptFullDialog()) {
                        showScriptFullDialog();
                    }
                    script.setSuperfanUse(true);
                }
            } else if (!script.isSuperfan() && script.getSelected() != null) {
                spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.textColorHighlight)),
                        s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                filledBoxBtn.setVisibility(View.VISIBLE);
                emptyBoxBtn.setVisibility(View.GONE);
            }
            switch (script.getLevel()) {
                case 3:
                    if (script.isSuperfanDeleted()) {
                        level.setImageResource(R.drawable.ic_lv3_d);
                    } else {
                        level.setImageResource(R.drawable.ic_lv3_n);
                    }
                    break;
                case 2:
                    if (script.isSuperfanDeleted()) {
                        level.setImageResource(R.drawable.ic_lv2_d);
                    } else {
                        level.setImageResource(R.drawable.ic_lv2_n);
                    }
                    break;
                case 1:
                    if (script.isSuperfanDeleted()) {
                        level.setImageResource(R.drawable.ic_lv1_d);
                    } else {
                        level.setImageResource(R.drawable.ic_lv1_n);
                    }
                    break;
                default:
                    break;
            }
            engSub.setText(spannable);
            fakeEngSub.setText(spannable);
        } else {
            filledBoxBtn.setVisibility(View.GONE);
            emptyBoxBtn.setVisibility(View.VISIBLE);
            if (pref.showSaveGuide().get() && emptyBoxBtn.isEnabled()) {
                btnGuideLayout.setVisibility(View.VISIBLE);
            }
        }
        if (script.getComment() != null) {
            comment.setText(script.getComment());
            commentFrame.setVisibility(View.VISIBLE);
        } else {
            commentFrame.setVisibility(View.GONE);
        }
        // Blank when the box is empty, otherwise the count.
        emptyBoxBtn.setText(String.valueOf(savedScripts.size() != 0 ? savedScripts.size() : ""));
        filledBoxBtn.setText(String.valueOf(savedScripts.size()));
        if (pref.subscriptionMode().getOr(BOTH).equals(BOTH)) {
            realSubtitleFrame.setVisibility(View.VISIBLE);
            fakeSubtitleFrame.setVisibility(View.GONE);
            engSub.setVisibility(View.VISIBLE);
            koreanSub.setVisibility(View.VISIBLE);
        } else if (pref.subscriptionMode().get().equals(ENG_KOREAN)) {
            realSubtitleFrame.setVisibility(View.GONE);
            fakeSubtitleFrame.setVisibility(View.VISIBLE);
            fakeEngSub.setVisibility(View.VISIBLE);
            fakeKoreanSub.setVisibility(View.VISIBLE);
        } else if (pref.subscriptionMode().getOr(BOTH).equals(ENGLISH)) {
            realSubtitleFrame.setVisibility(View.VISIBLE);
            fakeSubtitleFrame.setVisibility(View.GONE);
            engSub.setVisibility(View.VISIBLE);
            koreanSub.setVisibility(View.GONE);
        } else if (pref.subscriptionMode().getOr(BOTH).equals(KOREAN)) {
            realSubtitleFrame.setVisibility(View.VISIBLE);
            fakeSubtitleFrame.setVisibility(View.GONE);
            engSub.setVisibility(View.GONE);
            koreanSub.setVisibility(View.VISIBLE);
        } else {
            realSubtitleFrame.setVisibility(View.VISIBLE);
            fakeSubtitleFrame.setVisibility(View.GONE);
            engSub.setVisibility(View.GONE);
            koreanSub.setVisibility(View.GONE);
        }
        subImageChange();
        // Superfan lines always show both subtitles, and their English view and subtitle button
        // stay disabled.
        if (script.isSuperfan()) {
            realSubtitleFrame.setVisibility(View.VISIBLE);
            fakeSubtitleFrame.setVisibility(View.GONE);
            engSub.setVisibility(View.VISIBLE);
            koreanSub.setVisibility(View.VISIBLE);
            subBtn.setImageResource(R.drawable.selector_translate_btn_both);
            subBtn.setEnabled(false);
            engSub.setEnabled(false);
        }
        if (script.getSelected() != null) {
            engSub.setEnabled(false);
            fakeEngSub.setEnabled(false);
        }
        if (!script.isSuperfan() && script.getSelected() == null) {
            engSub.setEnabled(true);
            fakeEngSub.setEnabled(true);
        }
    }

    private void teacherDialog() {
        // Built once for the first worker and reused; closing it either way resumes playback.
        if (teacherCheerfulDialog == null) {
            teacherCheerfulDialog = new TeacherCheerfulDialog(this,
                    questionResult.getSuperfanWorker(),
                    view -> {
                        teacherCheerfulDialog.dismiss();
                        youtubePlayerView.play();
                    },
                    dialog -> {
                        teacherCheerfulDialog.dismiss();
                        youtubePlayerView.play();
                    });
        }
        teacherCheerfulDialog.show();
    }

    private void endAction() {
        // Marks the video finished and sends the box with lines lacking a selection removed;
        // inCompleted false makes the callback open the results screen.
        completeVideo = true;
        currentTime = 0;
        inCompleted = false;
        for (int i = 0; i < savedScripts.size(); i++) {
            if (savedScripts.get(i).getSelected() == null) {
                savedScripts.remove(i);
                i--;
            }
        }
        mVideoPresenter.updateIncompleteScript(mediaId, savedScripts);
    }

    /**
     * The player's spinner, driven by loading and buffering, separate from the presenter's
     * progressBar below.
     */
    void showLoading(boolean toShow) {
        if (toShow) {
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void networkError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void goToStore() {
        WebViewPGActivity_.intent(this)
                .text(getResources().getString(R.string.goToStore))
                .url(Constants.getPgServerUrl(pref.userId().get(), -1, app.getDeviceId_2()))
                .start();
    }

    @Override
    public void updateIncompleteScriptSuccess(final List<Scripts> scriptList) {
        if (inCompleted) {
            IncompletePlayResultDialog incompletePlayResultDialog = new IncompletePlayResultDialog(VideoActivity.this, scriptList, mediaId, priority);
            quitDialog.dismiss();
            if (CollectionUtils.isNotEmpty(scriptList) && !isFinishing()) {
                incompletePlayResultDialog.show();
            }
        } else {
            PlayResultActivity_.intent(VideoActivity.this).priority(priority).mediaId(mediaId).start();
            finish();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////FULL MODE//////////////////////////////////////////////////////////////////////////////
    @Override
    public void setFullVideoScript(FullResult result) {
        // Presenter callback for FULL. The shared fullScripts gets a copy of the lines, while the
        // adapter receives the response list itself. The countdown for users without a purchase is
        // prepared here and started by the first tick.
        subImageChange();
        initPlayer(result.getYoutubeId());
        List<FullScripts> scripts = result.getScripts();
        if (CollectionUtils.isNotEmpty(scripts)) {
            fullScripts.clear();
            fullScripts.addAll(scripts);
        }
        fullAdapter = new NewFullAdapter(VideoActivity.this, this,
                result.getSuperfanWorker() != null ? result.getSuperfanWorker().getThumbnail() : null
                , scripts);
        fullRecycler.setAdapter(fullAdapter);
        startFullHandler();
        // A drag stops the automatic scrolling to the playing line, and it resumes 5 s after the
        // list comes to rest.
        fullRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolling = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    new Handler().postDelayed(() -> scrolling = false, 5000);

                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        if(!pref.purchaseUser().get()){
            currentTimeCount = 30;
            startCountdown(false);
        }

    }

    /**
     * Marks exactly one selected script as playing, with replaying set only when asked, and pushes
     * the whole list to FULL's adapter and the marks to the complete rows.
     */
    private void updateCompletePlayer(int position, boolean replay) {
        for (int i = 0; i < selectedFullScripts.size(); i++) {
            selectedFullScripts.get(i).setPlaying(false).setReplaying(false);
        }
        if (replay) {
            selectedFullScripts.get(position).setPlaying(true).setReplaying(true);
        } else {
            selectedFullScripts.get(position).setPlaying(true).setReplaying(false);
        }
        // Also feeds the complete rows through mark, so either list shows the playing line.
        selectedFullScripts.get(position).setPlaying(true);
        if (fullAdapter != null) fullAdapter.updateScript(selectedFullScripts);
        completeAdapter.mark(position, replay);
    }

    @Override
    public void updatePosition(int position) {
        youtubePlayerView.pause();
        completePosition = position;
        youtubePlayerView.seekToMillis(selectedFullScripts.get(position).getStart());
        youtubePlayerView.play();
        updateCompletePlayer(position, false);
        replay = false;
    }

    @Override
    public void replay(boolean isReplay, int position) {
        replay = isReplay;
        if (isReplay) {
            if (completePosition != position) {
                completePosition = position;
                youtubePlayerView.seekToMillis(selectedFullScripts.get(position).getStart());
                youtubePlayerView.play();
                updateCompletePlayer(position, isReplay);
                completeRecycler.scrollToPosition(position);
            }
            replayPosition = position;
        }
    }

    private void updatePlayer(int position, boolean replay) {
        int p = 0;
        if (position >= 0) {
            p = position;
        }
        if (mode == FULL) {
            for (int i = 0; i < fullScripts.size(); i++) {
                fullScripts.get(i).setPlaying(false).setReplaying(false);
            }
            if (replay) {
                fullScripts.get(p).setPlaying(true).setReplaying(true);
            } else {
                fullScripts.get(p).setPlaying(true).setReplaying(false);
            }
            fullScripts.get(p).setPlaying(true);
            fullAdapter.updateScript(fullScripts);
        } else {
            updateCompletePlayer(position, false);
        }
    }

    @Override
    public void fullScriptUpdatePosition(int position) {
        youtubePlayerView.pause();
        if (mode == FULL) {
            this.position = position;
            youtubePlayerView.seekToMillis(fullScripts.get(position).getStart());
        } else {
            count = 2;
            completePosition = position;
            youtubePlayerView.seekToMillis(selectedFullScripts.get(position).getStart());
        }
        youtubePlayerView.play();
        updatePlayer(position, false);
        replay = false;
    }

    @Override
    public void fullReplayer(boolean isReplay, int position) {
        replay = isReplay;
        if (isReplay) {
            this.position = position;
            youtubePlayerView.seekToMillis(fullScripts.get(position).getStart());
            youtubePlayerView.play();
            updatePlayer(position, isReplay);
            fullRecycler.scrollToPosition(position);
            replayPosition = position;
        }
    }

    /**
     * Builds the tick handler for FULL and SELECTED_FULL. Each tick re-enables touch on the
     * player. SELECTED_FULL follows only selectedFullScripts, moving, repeating and wrapping
     * through them, while FULL highlights the next row as each line ends and loops a replayed
     * line.
     */
    private void startFullHandler() {
        fullHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final double time = (double) msg.obj;
                currentTime = (double) msg.obj;
                osWarningView.setVisibility(View.GONE);
                tabletWarningView.setVisibility(View.GONE);
                youtubePlayerView.setOnTouchListener((view, motionEvent) -> false);
                if (mode == SELECTED_FULL) {
                    if (CollectionUtils.isNotEmpty(selectedFullScripts)) {
                        // First tick after playSelectedScripts or a load: shows the controls and
                        // arms repeating when each line plays more than once.
                        if (selectedFullInit) {
                            youTubeCreditTv.setVisibility(View.GONE);
                            fullIconFrame.setVisibility(View.VISIBLE);
                            shouldReplay = replayCount > 1;
                            selectedFullInit = false;
                        }
                        // A complete row's replay button loops its line. FULL's rows hide theirs
                        // here, and their flag may be left on from FULL, so it counts only
                        // without fullAdapter.
                        if (replay && fullAdapter == null) {
                            if (selectedFullScripts.get(replayPosition).getEnd() - .2 < time)
                                youtubePlayerView.seekToMillis(selectedFullScripts.get(replayPosition).getStart());
                            return;
                        }
                        // Finds the line that holds the time; the end is exclusive here.
                        // completePosition keeps its value in gaps.
                        for (int i = 0; i < selectedFullScripts.size(); i++) {
                            if (selectedFullScripts.get(i).getStart() <= time && selectedFullScripts.get(i).getEnd() > time) {
                                completePosition = i;
                                break;
                            }
                        }
                        try {
                            if (!shouldReplay) {
                                float endTime = selectedFullScripts.get(completePosition).getEnd();
                                if (endTime - .2 < time) {
                                    if (selectedFullScripts.get(completePosition).getEnd() > time) {
                                        if (selectedFullScripts.size() > 1) {
                                            completePosition++;
                                            // Arms repeats for the new line unless that line has
                                            // just finished its repeats.
                                            if (replayCount > 1 && myPosition != completePosition) {
                                                shouldReplay = true;
                                            }
                                            youtubePlayerView.seekToMillis(selectedFullScripts.get(completePosition).getStart());
                                            updateCompletePlayer(completePosition, false);
                                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) selectedRecycler().getLayoutManager();
                                            if (!scrolling) {
                                                linearLayoutManager.scrollToPositionWithOffset(completePosition, 0);
                                            }

                                        }
                                    }
                                }
                            }
                            // Repeat the current script until it has played replayCount times
                            float endTime = selectedFullScripts.get(completePosition < 0 ? 0 : completePosition).getEnd();
                            if (shouldReplay) {
                                if (endTime - .2 < time) {
                                    youtubePlayerView.seekToMillis(selectedFullScripts.get(completePosition < 0 ? 0 : completePosition).getStart());
                                    youtubePlayerView.play();
                                    count++;
                                    if (completePosition == 0 && testInit) {
                                        count++;
                                        testInit = false;
                                    }
                                    if (count > replayCount) {
                                        shouldReplay = false;
                                        count = 2;
                                        myPosition = completePosition;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Timber.e("exception : " + e.getMessage());
                            shouldReplay = false;
                        }
                        // 0.1 past the last selected line's end, playback wraps to the first line,
                        // re-arms repeating and scrolls back to the top.
                        if ((selectedFullScripts.get(selectedFullScripts.size() - 1).getEnd()) + .1 < time) {
                            youtubePlayerView.seekToMillis(selectedFullScripts.get(0).getStart());
                            updateCompletePlayer(0, false);
                            shouldReplay = replayCount > 1;
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) selectedRecycler().getLayoutManager();
                            linearLayoutManager.scrollToPositionWithOffset(0, 0);
                        }
                    }
                }
                if (mode == FULL) {
                    if (init) {
                        fullSelectBtnIv.setVisibility(View.VISIBLE);
                        if(!pref.purchaseUser().get()){
                            Toast.makeText(VideoActivity.this, "30초간 체험이 시작됩니다", Toast.LENGTH_LONG).show();
                        }
                        youTubeCreditTv.setVisibility(View.GONE);
                        fullIconFrame.setVisibility(View.VISIBLE);
                        fullRecycler.setVisibility(View.VISIBLE);
                        updatePlayer(0, false);
                        init = false;
                    }
                    for (int i = 0; i < fullScripts.size(); i++) {
                        if (fullScripts.get(i).getStart() <= time && fullScripts.get(i).getEnd() >= time) {
                            position = i;
                            break;
                        }
                    }
                    // Clamps position to the second-to-last line so position + 1 is always a valid
                    // row. Example with 10 lines: at most 8, and row 9 is highlighted. With one
                    // line it drops to -1 and is then raised to 0.
                    if(position>=fullScripts.size() -2){
                        position = fullScripts.size() -2;
                    }
                    if (position < 0) {
                        position = 0;
                    }
                    // The next row lights up during the last 0.2 of the current line, before its
                    // own first tick.
                    if (!replay) {
                        if (fullScripts.get(position).getEnd() - .2 < time) {
                            if (fullScripts.get(position).getEnd() > time) {
                                updatePlayer(position + 1, replay);
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) fullRecycler.getLayoutManager();
                                if (!scrolling) {
                                    linearLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                                }
                            }
                        }
                    }
                    float endTime = fullScripts.get(replayPosition < 0 ? 0 : replayPosition).getEnd();
                    // Unlike NORMAL, FULL loops only once the time passes the line's end.
                    if (replay && endTime < time) {
                        youtubePlayerView.seekToMillis(fullScripts.get(replayPosition >= 0 ? replayPosition : 0).getStart());
                        youtubePlayerView.play();
                    }
                }
            }
        };
    }

    @Click(R.id.playBtn)
    protected void playOrStop() {
        if (playing) {
            youtubePlayerView.pause();
        } else {
            youtubePlayerView.play();
        }
    }

    @Click(R.id.subBtn2)
    void setFullModeLang() {
        if (pref.subscriptionMode().getOr(BOTH).equals(BOTH)) {
            pref.subscriptionMode().put(ENGLISH);
            subBtnFull.setImageResource(R.drawable.selector_translate_btn_eng);
        } else if (pref.subscriptionMode().getOr(BOTH).equals(ENGLISH)) {
            pref.subscriptionMode().put(KOREAN);
            subBtnFull.setImageResource(R.drawable.selector_translate_btn_kor);
        } else if (pref.subscriptionMode().getOr(BOTH).equals(KOREAN)) {
            pref.subscriptionMode().put(EMPTY);
            subBtnFull.setImageResource(R.drawable.selector_translate_btn_none);
        } else {
            pref.subscriptionMode().put(BOTH);
            subBtnFull.setImageResource(R.drawable.selector_translate_btn_both);
        }
        (fullAdapter != null ? fullAdapter : completeAdapter).notifyDataSetChanged();
    }

    @Click(R.id.subBtn)
    protected void changeLanguage() {
        realSubtitleFrame.setVisibility(View.VISIBLE);
        fakeSubtitleFrame.setVisibility(View.GONE);
        if (pref.subscriptionMode().getOr(BOTH).equals(BOTH)) {
            pref.subscriptionMode().put(ENG_KOREAN);
            subBtn.setImageResource(R.drawable.selector_translate_btn_engkor);
            subBtnFull.setImageResource(R.drawable.selector_translate_btn_eng);
            realSubtitleFrame.setVisibility(View.GONE);
            fakeSubtitleFrame.setVisibility(View.VISIBLE);
            fakeKoreanSub.setVisibility(View.VISIBLE);
            fakeEngSub.setVisibility(View.VISIBLE);
        } else if (pref.subscriptionMode().getOr(BOTH).equals(ENG_KOREAN)) {
            pref.subscriptionMode().put(ENGLISH);
            subBtn.setImageResource(R.drawable.selector_translate_btn_eng);
            subBtnFull.setImageResource(R.drawable.selector_translate_btn_eng);
            engSub.setVisibility(View.VISIBLE);
            koreanSub.setVisibility(View.GONE);
        } else if (pref.subscriptionMode().getOr(BOTH).equals(ENGLISH)) {
            pref.subscriptionMode().put(KOREAN);
            subBtn.setImageResource(R.drawable.selector_translate_btn_kor);
            subBtnFull.setImageResource(R.drawable.selector_translate_btn_kor);
            engSub.setVisibility(View.GONE);
            koreanSub.setVisibility(View.VISIBLE);
        } else if (pref.subscriptionMode().getOr(BOTH).equals(KOREAN)) {
            if (mode == SELECTED_FULL) {
                pref.subscriptionMode().put(BOTH);
                subBtnFull.setImageResource(R.drawable.selector_translate_btn_both);
            } else {
                pref.subscriptionMode().put(EMPTY);
                subBtn.setImageResource(R.drawable.selector_translate_btn_none);
                subBtnFull.setImageResource(R.drawable.selector_translate_btn_none);
                koreanSub.setVisibility(View.GONE);
                engSub.setVisibility(View.GONE);
                if (mode == FULL) {
                    fullRecycler.setVisibility(View.GONE);
                    fakeBg.setVisibility(View.VISIBLE);
                }
            }
        } else {
            pref.subscriptionMode().put(BOTH);
            subBtn.setImageResource(R.drawable.selector_translate_btn_both);
            subBtnFull.setImageResource(R.drawable.selector_translate_btn_both);
            koreanSub.setVisibility(View.VISIBLE);
            engSub.setVisibility(View.VISIBLE);
            if (mode == FULL) {
                fullRecycler.setVisibility(View.VISIBLE);
                fakeBg.setVisibility(View.GONE);
            }
        }
        if (mode == FULL) {
            fullAdapter.notifyDataSetChanged();
        } else if (mode == SELECTED_FULL) {
            (fullAdapter != null ? fullAdapter : completeAdapter).notifyDataSetChanged();
        }
    }

    protected void showPlayBtn(boolean isPlaying) {
        // When paused, the English view accepts a selection only if the current line has not been
        // saved yet.
        if (isPlaying) {
            playBtn.setImageResource(R.drawable.selector_pause_btn);
        } else {
            playBtn.setImageResource(R.drawable.selector_play_btn);
            if (subScripts.get(position < 0 ? 0 : position).getSelected() != null) {
                engSub.setEnabled(false);
                fakeEngSub.setEnabled(false);
            } else {
                engSub.setEnabled(true);
                fakeEngSub.setEnabled(true);
            }
        }
    }

    /**
     * Loads the player page for the video and user id with large quality, full volume and no
     * player controls. The listener turns the player's state and time events into this activity's
     * flags and handler messages.
     */
    private void initPlayer(String youtubeId) {
        String youtubeUrl = "https://video-host.example/youtube/" + youtubeId + "/" + pref.userId().get();
        YTParams params = new YTParams();
        params.setPlaybackQuality(PlaybackQuality.large);
        params.setVolume(100);
        params.setControls(0);
        youtubePlayerView.setHandlerDisable();
        youtubePlayerView.initializeWithCustomURL(youtubeUrl, params, new YoutubePlayerView.YouTubeListener() {

            @Override
            public void onReady() {
                showLoading(false);
                // In REVIEW and FULL the first tick starts or clears the countdown; see
                // onCurrentSecond.
                if (mode == REVIEW || mode == FULL) {
                    isFirstPlay = true;
                }

            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {
                showLoading(false);
                switch (state) {
                    case PLAYING:
                        if (mode == NORMAL) {
                            showPlayBtn(true);
                        }
                        playing = true;
                        paused = false;
                        break;

                    case PAUSED:
                        if (mode == NORMAL) {
                            showPlayBtn(false);
                        }
                        playing = false;
                        paused = true;
                        break;
                    // NORMAL ends once, unless the tick handler already handled the end; FULL
                    // starts over from 0. Both act through post, after this callback returns.
                    case ENDED:
                        if (mode == NORMAL) {
                            if (!normalFinish) {
                                youtubePlayerView.post(() -> {
                                    youtubePlayerView.pause();
                                    endAction();
                                });
                            }
                        }
                        if (mode == FULL) {
                            youtubePlayerView.post(() -> {
                                youtubePlayerView.seekToMillis(0);
                                youtubePlayerView.play();
                            });
                        }
                        break;
                    case BUFFERING:
                        showLoading(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPlaybackQualityChange(String s) {

            }

            @Override
            public void onPlaybackRateChange(String s) {
            }

            @Override
            public void onApiChange(String s) {
            }

            // Each tick is boxed in Message.obj as a Double and sent to the handler for the
            // current mode. That handler must already exist: normal and quiz handlers are built in
            // setQuestionScript, the full handler in setFullVideoScript and setCompleteVideoScript.
            @Override
            public void onCurrentSecond(double v) {
                Message message = new Message();
                message.obj = v;
                if (mode == NORMAL) {
                    normalHandler.sendMessage(message);
                } else if (mode == QUIZ) {
                    quizHandler.sendMessage(message);
                } else if (mode == FULL || mode == SELECTED_FULL) {
                    fullHandler.sendMessage(message);
                    // FULL's countdown starts on the first tick after onReady, for users without a
                    // purchase only.
                    if (mode == FULL && !pref.purchaseUser().get() && isFirstPlay) {
                        countdownHandler.sendEmptyMessage(0);
                        isFirstPlay = false;
                    }
                } else if (mode == REVIEW) {
                    quizHandler.sendMessage(message);
                    if (isFirstPlay) {
                        isFirstPlay = false;
                    }
                }
            }

            @Override
            public void onDuration(double v) {
            }

            @Override
            public void onError(String s) {
            }

            @Override
            public void logs(String s) {

            }
        });
    }

    /**
     * Builds the QUIZ and REVIEW tick handler. It shows the asked line with its blanks, pauses
     * when the line finishes so the user can pick words, moves to the next line after a full
     * answer, and opens the results once the last line has been answered and played.
     */
    private void startQuizHandler() {
        quizHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final double time = (double) msg.obj;
                osWarningView.setVisibility(View.GONE);
                tabletWarningView.setVisibility(View.GONE);
                // Cleared on every tick; the pause branch below sets it again while a line waits
                // for an answer.
                shouldBePaused = false;
                youtubePlayerView.setOnTouchListener((view, motionEvent) -> false);
                engSub.setVisibility(View.VISIBLE);
                if (pref.showKoreanWhenQuiz().get()) {
                    koreanSub.setVisibility(View.VISIBLE);
                } else {
                    koreanSub.setVisibility(View.GONE);
                }
                quizKoreanGuideIv.setVisibility(View.GONE);
                dictionaryIv.setEnabled(true);
                // Once per session: seeks to the line being asked and, in REVIEW, starts the timer
                // prepared in setQuestionScript.
                if (init) {
                    dictionaryIv.setVisibility(View.VISIBLE);
                    youTubeCreditTv.setVisibility(View.GONE);
                    appealText.setVisibility(View.GONE);
                    appealImage.setVisibility(View.GONE);
                    youtubePlayerView.seekToMillis(userScripts.get(point > userScripts.size() - 1 ? userScripts.size() - 1 : point).getStart());
                    youtubePlayerView.play();
                    if (mode == REVIEW) {
                        countdownHandler.sendEmptyMessage(0);
                    }
                    init = false;
                }
                // Shows the Korean text of whatever line the time falls in, but the English blanks
                // always come from the line being asked.
                for (int i = 0; i < subScripts.size(); i++) {
                    if (subScripts.get(i).getStart() <= time && subScripts.get(i).getEnd() >= time) {
                        rigtAnswer.setVisibility(View.GONE);
                        replayButton.setVisibility(View.INVISIBLE);
                        koreanSub.setTextColor(ContextCompat.getColor(VideoActivity.this, R.color.defaultText));
                        engSub.setTextColor(ContextCompat.getColor(VideoActivity.this, R.color.defaultText));
                        koreanSub.setText(subScripts.get(i).getSubscription());
                        blankString = getBlank(userScripts.get(point > userScripts.size() - 1 ? userScripts.size() - 1 : point).getEnglishSubscription2());
                        engSub.setText(blankString);
                        // After a wrong pick, bolds the words answered so far inside the partly
                        // filled sentence.
                        if (wrongAnswer && blankString != null) {
                            Spannable spannable = new SpannableString(blankString);
                            int s = 0;
                            int e = 0;
                            if (blankString.contains(savedAnswer)) {
                                s = blankString.indexOf(savedAnswer);
                                e = savedAnswer.length() + s;
                            }
                            spannable.setSpan(new StyleSpan(Typeface.BOLD), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            engSub.setText(spannable);
                        }
                        break;
                    }
                }
                // For the quiz line under playback, shows "i/total" or lights that line's dot and
                // dims the previous one. position follows playback unless a line is waiting for an
                // answer.
                for (int i = 0; i < userScripts.size(); i++) {
                    if (userScripts.get(i).getStart() < time && userScripts.get(i).getEnd() > time) {
                        if (userScripts.size() >= 10) {
                            currentNumText.setVisibility(View.VISIBLE);
                            currentNumText.setText((i + 1) + "/" + userScripts.size());
                        } else {
                            if (point >= userScripts.size() - 1) {
                                point = userScripts.size() - 1;
                            }
                            currentPointText[point].setVisibility(View.VISIBLE);
                            if (point > 0) {
                                currentPointText[point - 1].setVisibility(View.INVISIBLE);
                            }
                        }
                        if (!paused) {
                            position = i;
                        }
                        break;
                    } else if (i == position) {
                        // The quiz script has finished: pause and wait for an answer
                        if (!quiz) {
                            youtubePlayerView.setOnTouchListener((view, motionEvent) -> true);
                            shouldBePaused = true;
                            koreanSub.setTextColor(ContextCompat.getColor(VideoActivity.this, R.color.defaultText));
                            engSub.setTextColor(ContextCompat.getColor(VideoActivity.this, R.color.defaultText));
                            paused = true;
                            youtubePlayerView.pause();
                            koreanSub.setText(userScripts.get(i).getSubscription());
                            replayButton.setVisibility(View.VISIBLE);
                            tagFlowLayout.setVisibility(View.VISIBLE);
                            if (!wrongAnswer) {
                                wordAdapter.updateAdapter(blanks);
                            }
                            replayButton.setOnClickListener(view -> {
                                wrongAnswer = blankString != null;
                                tagFlowLayout.setVisibility(View.GONE);
                                youtubePlayerView.seekToMillis(userScripts.get(position != -1 ? position : 0).getStart());
                                youtubePlayerView.play();
                            });
                        }
                    }
                }
                // Once playback moves past the answered line, the blue mark is dropped.
                if (currentPosition < position) {
                    quiz = false;
                }
                if (quiz) {
                    String holeString = userScripts.get(point).getHoleString();
                    String subTitle = userScripts.get(point).getEnglishSubscription2();
                    Spannable spannable = new SpannableString(subTitle);
                    int s = subTitle.indexOf(holeString);
                    int e = holeString.length() + s;
                    s = s < 0 ? 0 : s;
                    e = e > userScripts.get(point).getEnglishSubscription2().length() ? userScripts.get(point).getEnglishSubscription2().length() : e;
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.blue)),
                            s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    engSub.setText(spannable);
                }
                // After a fully answered line has been replayed past its end, jumps to the next
                // line's start. In REVIEW the timer resumes from the seconds left, since
                // currentTimeCount is not reset.
                if (userScripts.get(currentPosition).getEnd() < time) {
                    if (pass) {
                        if (currentPosition != userScripts.size() - 1) {
                            pass = false;
                            youtubePlayerView.seekToMillis(userScripts.get(currentPosition + 1).getStart());
                            point++;
                            if (point > userScripts.size() - 1) {
                                point = userScripts.size() - 1;
                            }
                            setCountDown = true;
                            if (mode == REVIEW) {
                                startCountdown(true);
                            }
                        }
                    }
                }
                // The last line answered and played past its end, or the media's end reached:
                // results open and this screen closes. The return keeps the second check from
                // opening them twice.
                float fullPlayEndTime = userScripts.get(userScripts.size() - 1).getEnd();
                if (finishSeekTo && fullPlayEndTime + .1 < time) {
                    finishSeekTo = false;
                    youtubePlayerView.pause();
                    PlayResultActivity_.intent(VideoActivity.this).priority(priority).mediaId(mediaId).start();
                    finish();
                    return;
                }
                if (finishSeekTo && questionResult.getEndTime() - .1 < time) {
                    finishSeekTo = false;
                    youtubePlayerView.pause();
                    PlayResultActivity_.intent(VideoActivity.this).priority(priority).mediaId(mediaId).start();
                    finish();
                }
            }
        };
    }

    // Replaces the hole words of the current script with blanks, or restores the last answer state
    private String getBlank(String subTitle) {
        if (wrongAnswer) {
            savedAnswer = "";
            for (int i = 0; i < blanks.size(); i++) {
                if (blanks.get(i).isChecked()) {
                    savedAnswer = savedAnswer + blanks.get(i).getWord() + (blanks.size() - 1 == i ? "" : " ");
                }
            }
            if (savedBlankString == null || savedBlankString.equals("")) {
                return blankText;
            } else {
                return savedBlankString;
            }
        } else {
            blanks.clear();
            String[] res = subTitle.split(" ");
            point = point > userScripts.size() - 1 ? userScripts.size() - 1 : point;
            for (int i : userScripts.get(point).getHoles()) {
                String ma = res[i];
                String last = "";
                // A word that contains a newline keeps one after its blank, so the line break
                // survives.
                if (res[i].contains("\n")) {
                    last = "\n";
                }
                blanks.add(new BlankHelper(ma));
                res[i] = "_____" + last;
            }
            blankText = "";
            for (int i = 0; i < res.length; i++) {
                blankText = blankText + res[i] + (res.length - 1 == i ? "" : " ");
            }
            return blankText;
        }
    }

    @Override
    public void wordBlankClick(String word, int position) {
        savedAnswer = "";
        int index = 0;
        for (int i = 0; i < blanks.size(); i++) {
            if (!blanks.get(i).isChecked()) {
                index = i;
                break;
            }
        }
        savedBlankString = blankString;
        String[] specials = {"$", "*", "|", "%", "@"};
        // A backslash makes $ literal in replaceFirst's replacement. The expected word is escaped
        // the same way below, so the comparison stays like for like.
        for (String s : specials) {
            word = word.replace(s, "\\" + s);
        }
        if (blankString != null) {
            blankString = blankString.replaceFirst("_____", word);
            Timber.e("string : " + blankString + " , word : " + word);
        }
        String correctWord  = "";
        if(CollectionUtils.isNotEmpty(blanks)){
            if(blanks.get(index).getWord() != null){
                correctWord = blanks.get(index).getWord();
                for (String s : specials) {
                    correctWord = correctWord.replace(s, "\\" + s);
                }
            }
        }

        // Correct, ignoring case: the chip is marked, and the answered words are bolded after
        // doubled line breaks are collapsed.
        if (correctWord.equalsIgnoreCase(word)) {
            wordAdapter.setBlankList(true, position);
            savedBlankString = blankString;
            blanks.get(index).setChecked();
            for (int i = 0; i < blanks.size(); i++) {
                if (blanks.get(i).isChecked()) {
                    savedAnswer = savedAnswer + blanks.get(i).getWord() + (blanks.size() - 1 == i ? "" : " ");
                }
            }
            blankString = blankString.replaceAll("\n\n", "\n");
            Spannable spannable = new SpannableString(blankString);
            int s = 0;
            int e = 0;
            if (blankString.contains(savedAnswer)) {
                s = blankString.indexOf(savedAnswer);
                e = savedAnswer.length() + s;
            }
            spannable.setSpan(new StyleSpan(Typeface.BOLD), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            engSub.setText(spannable);
            // Blanks are answered in order, so a checked last blank means the line is complete:
            // sound, one of five stickers, stop the REVIEW timer, and after 1.5 s replay the whole
            // line from its start. finishSeekTo is set if it was the last quiz line.
            if (blanks.get(blanks.size() - 1).isChecked()) {
                playSound(R.raw.right_answer);
                Random random = new Random();
                int rand = random.nextInt(5);
                setCountDown = false;
                savedBlankString = null;
                shouldBePaused = false;
                successSticker.setBackgroundResource(stickers[rand]);
                AnimationDrawable frameAnimation = (AnimationDrawable) successSticker.getBackground();
                frameAnimation.setOneShot(true);
                frameAnimation.start();
                replayButton.setVisibility(View.GONE);
                rigtAnswer.setVisibility(View.VISIBLE);
                tagFlowLayout.setVisibility(View.GONE);
                quiz = true;
                pass = true;
                wrongAnswer = false;
                if (mode == REVIEW) {
                    countDownTimer.cancel();
                    countdownHandler.removeMessages(0);
                }
                dictionaryIv.setEnabled(false);
                new Handler().postDelayed(() -> {
                    float start = userScripts.get(this.position == -1 ? 0 : this.position).getStart();
                    finishSeekTo = start == userScripts.get(userScripts.size() - 1).getStart();
                    rigtAnswer.setVisibility(View.GONE);
                    youtubePlayerView.seekToMillis(start);
                    youtubePlayerView.play();
                    engSub.setText(null);
                    dictionaryIv.setEnabled(true);
                }, 1500);
                currentPosition = this.position == -1 ? 0 : this.position;
            }
        } else {
            // Wrong: the chip is marked wrong, the line plays again from its start, and
            // wrongAnswer keeps the partial answer for the next pause.
            wordAdapter.setBlankList(false, position);
            replayButton.setVisibility(View.GONE);
            tagFlowLayout.setVisibility(View.GONE);
            youtubePlayerView.seekToMillis(userScripts.get(this.position == -1 ? 0 : this.position).getStart());
            youtubePlayerView.play();
            wrongAnswer = true;
        }
    }

    @SuppressLint("HandlerLeak")
    public void startCountdown(final boolean countDown) {
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(currentTimeCount * 1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds left, truncated: 29999 ms shows 29.
                        currentTimeCount = millisUntilFinished / 1000;
                        if (mode == REVIEW) {
                            timeAttackText.setText(currentTimeCount + "");
                            timeAttackProgress.setProgress((int) currentTimeCount);
                        }
                    }

                    // In REVIEW the time ran out, so playback stops and the fail dialog offers a
                    // retry. In other modes, users without a purchase get the stop overlay, and
                    // scrolling is set so the list stops following playback.
                    public void onFinish() {
                        if (mode == REVIEW) {
                            timeAttackText.setText("0");
                            timeAttackProgress.setProgress(0);
                            youtubePlayerView.pause();
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            if (!isFinishing()) {
                                if (failDialog != null) {
                                    playSound(R.raw.time_attack_fail);
                                    failDialog.show();
                                }
                            }
                        }else{
                            if(!pref.purchaseUser().get()){
                                fullModeStopFrame.setVisibility(View.VISIBLE);
                                scrolling = true;
                            }
                        }
                    }
                };
                countDownTimer.start();
            }
        };
        if (countDown) {
            countdownHandler.sendEmptyMessage(0);
            if (!paused) {
                youtubePlayerView.play();
            }
        }
    }

    private void retryStepThree() {
        // Hides the progress markers, resets all quiz state to the first line and reruns init,
        // which asks for the question again. retry keeps createIndicator from adding a second row
        // of dots.
        if (currentNumText != null) {
            if (currentNumText.getVisibility() == View.VISIBLE) {
                currentNumText.setVisibility(View.GONE);
            }
        }
        if (currentPointText != null) {
            if (currentPointText.length > 0) {
                for (TextView textView : currentPointText) {
                    textView.setVisibility(View.INVISIBLE);
                }
            }
        }
        wrongAnswer = false;
        retry = true;
        blanks.clear();
        blankString = null;
        position = -1;
        point = 0;
        init = true;
        replayButton.setVisibility(View.GONE);
        koreanSub.setVisibility(View.GONE);
        engSub.setVisibility(View.GONE);
        tagFlowLayout.setVisibility(View.GONE);
        youtubePlayerView.setOnTouchListener((view, motionEvent) -> false);
        init();
    }

    private void recordPlaytime() {
        // Reports the accumulated playingTime and whether the end was reached; called from
        // onDestroy in NORMAL.
        mVideoPresenter.recordPlayTime(new PlayTime()
                .setFinished(completeVideo)
                .setTime(playingTime)
                .setMediaId(mediaId)
                .setPriority(priority));
    }

    @Click(R.id.dictionaryIv)
    void setDictionaryIcon() {
        youtubePlayerView.pause();
        stopCountDown();
        wordSaveBtnTv.setEnabled(false);
        showDictionaryTitleBar();
        setEnterKey();
        setWebViewBackKey();
    }

    /**
     * Shows the current line's words as chips, marking those already in mSavedWords, and prepares
     * the WebView.
     */
    private void showDictionaryTitleBar() {
        titleBar.setVisibility(View.INVISIBLE);
        dictionarySearchFrame.setVisibility(View.VISIBLE);
        dictionaryBgFrame.setVisibility(View.VISIBLE);
        webView = CommonUtil.setWebViewBase(webView, this);
        if (!init) {
            position = position < 0 ? 0 : position;
        }
        if (subScripts.size() > 0 && position < subScripts.size() && position >= 0) {
            dictionaryWordRecyclerAdapter.setData(subScripts.get(position).getDictionaryWordList(mSavedWords));
        }
        saveAndCancelBtnFrame.setVisibility(View.GONE);

    }

    private void dictionaryBackBtn() {
        // Back steps through the dictionary page history first, then clears the search, and only
        // closes the panel when no page is showing.
        if (webView.getVisibility() == View.VISIBLE) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                dictionarySearchEtv.setText(null);
                webViewFrame.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                if (wordSavedCheckFrame.getVisibility() == View.VISIBLE) {
                    wordSavedCheckFrame.setVisibility(View.GONE);
                    wordSaveBtnTv.setVisibility(View.VISIBLE);
                    wordSaveBtnTv.setEnabled(false);
                }
            }
        } else {
            closeDictionary();
        }
    }

    @Click(R.id.dictionaryBackBtnIv)
    void setDictionaryBackBtn() {
        closeDictionary();
    }

    @Click(R.id.dictionaryBgFrame)
    void setDictionaryBgFrame() {
        closeDictionary();

    }

    @Click(R.id.dictionaryCloseIv)
    void setDictionaryCloseIv() {
        if (dictionarySearchEtv.getText().length() > 0) {
            dictionarySearchEtv.setText(null);
            wordSavedCheckFrame.setVisibility(View.GONE);
            wordSaveBtnTv.setVisibility(View.VISIBLE);
            wordSaveBtnTv.setEnabled(false);
        }
    }

    @TextChange(R.id.dictionarySearchEtv)
    void setDictionarySearchEtv(CharSequence charSequence) {
        if (dictionarySearchWordAdapter != null) {
            final List<String> filteredList = new ArrayList<>();
            String text = charSequence.toString().toLowerCase(Locale.getDefault());
            searchIconIv.setVisibility(View.VISIBLE);
            dictionaryCloseIv.setVisibility(View.GONE);
            if (text.length() > 0) {
                dictionaryCloseIv.setVisibility(View.VISIBLE);
                searchIconIv.setVisibility(View.GONE);
                for (int i = 0; i < dictionarySearch.size(); i++) {
                    if (dictionarySearch.get(i).toLowerCase().contains(text)) {
                        filteredList.add(dictionarySearch.get(i));
                    }
                }
                if (filteredList.size() > 0) {
                    dictionarySearchWordAdapter.setData(filteredList);
                    wordRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    dictionarySearchWordAdapter.clear();
                    wordRecyclerView.setVisibility(View.GONE);
                }
            } else {
                searchIconIv.setVisibility(View.VISIBLE);
                dictionaryCloseIv.setVisibility(View.GONE);
                dictionarySearchWordAdapter.clear();
                wordRecyclerView.setVisibility(View.GONE);
                wordSavedCheckFrame.setVisibility(View.GONE);
                wordSaveBtnTv.setVisibility(View.VISIBLE);
                wordSaveBtnTv.setEnabled(false);
            }
            dictionaryWordRecyclerAdapter.clearSelected();
        }
    }

    private void setEnterKey() {
        // The keyboard's search action runs the search. The key listener consumes every key that
        // is not a press, and Back closes the dictionary one layer at a time.
        dictionarySearchEtv.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    CommonUtil.hideKeyboard(dictionarySearchEtv, VideoActivity.this);
                    doSearching();
                    return true;
            }
            return false;
        });
        dictionarySearchEtv.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN)
                return true;

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dictionaryBackBtn();
                return true;
            }
            return false;
        });
    }

    @Click(R.id.searchIconIv)
    void setSearchIconIv() {
        doSearching();

    }

    private void doSearching() {
        // Spaces are removed before searching, so "give up" is searched as "giveup"; a blank query
        // does nothing.
        String word = dictionarySearchEtv.getText().toString().replaceAll(" ", "");
        if (word.length() > 0) {
            CommonUtil.hideKeyboard(dictionarySearchEtv, VideoActivity.this);
            webViewFrame.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(Constants.NAVER_DICTIONARY(word));
            wordRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setWord(String word) {
        dictionarySearchEtv.setText(word);
        dictionarySearchEtv.setSelection(dictionarySearchEtv.getText().length());
        doSearching();
    }

    @Override
    public void search(String word, boolean saved) {
        if (saved) {
            wordSavedCheckFrame.setVisibility(View.VISIBLE);
            wordSaveBtnTv.setVisibility(View.GONE);
        } else {
            wordSavedCheckFrame.setVisibility(View.GONE);
            wordSaveBtnTv.setVisibility(View.VISIBLE);
        }
        dictionarySearchEtv.setText(word);
        dictionarySearchEtv.setSelection(dictionarySearchEtv.getText().length());
        doSearching();
    }

    @Click(R.id.wordSaveBtnTv)
    void setWordSaveBtnIv() {
        if(pref.canUseDictionary().get()){
            int mediaScriptId = 0;
            try {
                mediaScriptId = subScripts.get(position < 0 ? 0 : position).getMediaScriptId();
            }catch (Exception e){
            }
            dictionaryPresenter.saveWord(dictionarySearchEtv.getText().toString(), mediaId,mediaScriptId );
        }else{
            baseDialog = new BaseDialog(
                    VideoActivity.this
                    , 16
                    ,view -> {
                baseDialog.dismiss();
                goToStore();
            }
            );
            baseDialog.show();
        }

    }

    @Click(R.id.wordSavedCheckFrame)
    void setWordSavedCheckFrame() {
        String word = dictionarySearchEtv.getText().toString();
        dictionaryPresenter.deleteWord(word);
        for (int i = 0; i < mSavedWords.size(); i++) {
            if (mSavedWords.get(i).equalsIgnoreCase(word)) {
                mSavedWords.remove(i);
                break;
            }
        }
        dictionaryWordRecyclerAdapter.savedWordUpdate(word, false);
    }

    @Override
    public void setWordsList(List<String> searchWords, List<String> savedWords) {
        dictionarySearch = searchWords;
        mSavedWords = savedWords;
    }

    @Override
    public void saveSuccess(String word) {
        boolean alreadySaved = false;
        for (int i = 0; i < mSavedWords.size(); i++) {
            if (mSavedWords.get(i).equalsIgnoreCase(word)) {
                alreadySaved = true;
                break;
            }
        }
        if (!alreadySaved) {
            mSavedWords.add(word);
        }
        dictionaryWordRecyclerAdapter.savedWordUpdate(word, true);
        wordSaveBtnTv.setVisibility(View.GONE);
        wordSavedCheckFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteSuccess() {
        wordSaveBtnTv.setVisibility(View.VISIBLE);
        wordSavedCheckFrame.setVisibility(View.GONE);
    }

    private void closeDictionary() {
        // Closes every dictionary layer and the keyboard, then resumes playback unless a quiz
        // answer is pending, and restarts the REVIEW timer.
        if (wordSavedCheckFrame.getVisibility() == View.VISIBLE) {
            wordSavedCheckFrame.setVisibility(View.GONE);
            wordSaveBtnTv.setVisibility(View.VISIBLE);
            wordSaveBtnTv.setEnabled(false);
        }
        titleBar.setVisibility(View.VISIBLE);
        dictionarySearchFrame.setVisibility(View.GONE);
        dictionaryBgFrame.setVisibility(View.GONE);
        webViewFrame.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        saveAndCancelBtnFrame.setVisibility(View.VISIBLE);
        wordRecyclerView.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dictionarySearchEtv.getWindowToken(), 0);
        if (!shouldBePaused) {
            youtubePlayerView.play();
        }
        reStartCountDown();
    }

    private void setWebViewBackKey() {
        // Back steps through page history or hides the page; any other key press goes through
        // dictionaryBackBtn. Every key is consumed.
        webView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN)
                return true;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    webViewFrame.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                }
                return true;
            } else {
                dictionaryBackBtn();
                return true;
            }
        });
    }

    public void showWebViewLoading() {
        searchLoadingIv.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    /**
     * A page for a saved word is scrolled down 137 dp and enables saving; any other page scrolls
     * to the top with saving disabled.
     */
    public void hideWebViewLoading(boolean saved) {
        searchLoadingIv.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        if (saved) {
            webView.scrollTo(0, CommonUtil.dpTpPx(137, VideoActivity.this));
            wordSaveBtnTv.setEnabled(true);
        } else {
            webView.scrollTo(0, 0);
            wordSaveBtnTv.setEnabled(false);
        }
    }

    /**
     * Applies the size from settings to all four subtitle views and the comment; called at start
     * and again when the settings close.
     */
    private void setTextSize() {
        switch (pref.textSize().get()) {
            case TEXT_VERY_LARGE_SIZE:
                fakeEngSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                fakeKoreanSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                koreanSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                engSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                comment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                break;
            case TEXT_LARGE_SIZE:
                fakeEngSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                fakeKoreanSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                koreanSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                engSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                comment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            case TEXT_NORMAL_SIZE:
                fakeEngSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                fakeKoreanSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                koreanSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                engSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                comment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;
            default:
                break;

        }
    }

    @Click(R.id.fullModeStopFrame)
    void fullModeStopStore()
    {
        goToStore();
    }

    private void showOsWarning() {
        // The warning shows only below API level 19.
        int osVersion = Integer.parseInt(app.getOsVersion());
        if (osVersion < 19) {
            osWarningView.setVisibility(View.VISIBLE);
            closeOsWarningIv.setOnClickListener(view -> {
                osWarningView.setVisibility(View.GONE);
                pref.showOsWarning().put(false);
            });
            goToWebView.setOnClickListener(view -> WebViewActivity_.intent(VideoActivity.this)
                    .url("https://community.example/board/295").start());
        }
    }

    private void showTabletWarning() {
        if (CommonUtil.isTabletDevice(this)) {
            tabletWarningView.setVisibility(View.VISIBLE);
            closeTabletWarningIv.setOnClickListener(view -> {
                tabletWarningView.setVisibility(View.GONE);
                pref.showTabletWarning().put(false);
            });
        }
    }

    /**
     * Attaches the dictionary presenter and requests this media's search words, which arrive
     * through setWordsList. It also builds the vertical search list and the horizontal chip row of
     * the current line.
     */
    private void setDictionaryView() {
        wordSaveBtnTv.setEnabled(false);
        dictionarySearch = new ArrayList<>();
        //noinspection unchecked
        dictionaryPresenter.attachView(this);
        dictionaryPresenter.getDictionarySearchWords(mediaId);
        dictionarySearchWordAdapter = new DictionarySearchWordAdapter(VideoActivity.this);
        LinearLayoutManager wordRecyclerManager = new LinearLayoutManager(VideoActivity.this);
        wordRecyclerManager.setOrientation(LinearLayoutManager.VERTICAL);
        wordRecyclerView.setLayoutManager(wordRecyclerManager);
        wordRecyclerView.setAdapter(dictionarySearchWordAdapter);
        dictionaryWordRecyclerAdapter = new DictionaryWordRecyclerAdapter(this);
        LinearLayoutManager scriptRecyclerManager = new LinearLayoutManager(VideoActivity.this);
        scriptRecyclerManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scriptWordRecyclerView.setLayoutManager(scriptRecyclerManager);
        scriptWordRecyclerView.setAdapter(dictionaryWordRecyclerAdapter);
    }

    private void playSound(int resid) {
        // Plays only when sound effects are on. Each sound gets its own MediaPlayer, released when
        // it completes or when setup fails, and the raw descriptor is closed right after
        // setDataSource.
        if (pref.soundEffect().get()) {
            MediaPlayer mp = new MediaPlayer();
            try {
                AssetFileDescriptor afd = getResources().openRawResourceFd(resid);
                try {
                    mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    afd.close();
                }
                mp.prepare();
                mp.start();
                mp.setOnCompletionListener(MediaPlayer::release);
            } catch (Exception e) {
                mp.release();
                e.printStackTrace();
            }
        }
    }

    private void setQuizKoreanGuideLayout() {
        // The visible icon reflects the stored choice: On while Korean shows during the quiz, Off
        // otherwise.
        quizKoreanGuideLayout.setVisibility(View.VISIBLE);
        if (pref.showKoreanGuide().get()) {
            quizKoreanGuideIv.setVisibility(View.VISIBLE);
        } else {
            quizKoreanGuideIv.setVisibility(View.GONE);
        }
        if (pref.showKoreanWhenQuiz().get()) {
            quizKoreanOnIv.setVisibility(View.VISIBLE);
            quizKoreanOffIv.setVisibility(View.GONE);
        } else {
            quizKoreanOnIv.setVisibility(View.GONE);
            quizKoreanOffIv.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.quizKoreanOnIv)
    void setQuizKoreanOn() {
        koreanSub.setVisibility(View.GONE);
        pref.showKoreanWhenQuiz().put(false);
        pref.showKoreanGuide().put(false);
        setQuizKoreanGuideLayout();
    }

    @Click(R.id.quizKoreanOffIv)
    void setQuizKoreanOff() {
        koreanSub.setVisibility(View.VISIBLE);
        pref.showKoreanWhenQuiz().put(true);
        setQuizKoreanGuideLayout();
    }

    @Click(R.id.settingBtnIv)
    void showSettingView() {
        stopCountDown();
        youtubePlayerView.pause();
        videoSettingFrame.setVisibility(View.VISIBLE);
    }
    @Override
    public void closeSetting() {
        if (!shouldBePaused) {
            youtubePlayerView.play();
        }
        if(!init){
            reStartCountDown();
        }
        setTextSize();
        videoSettingFrame.setVisibility(View.GONE);
    }

    @Click(R.id.fullSelectBtnIv)
    void showFullSelect() {
        shouldBePaused = true;
        youtubePlayerView.pause();
        fullSelectTitleView.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.INVISIBLE);
        fullSelectTitleView.startSelect();
        fullAdapter.selectScriptMode();
        ((LinearLayoutManager)fullRecycler.getLayoutManager()).scrollToPositionWithOffset(0,0);
        new Handler().postDelayed(() -> {
            youtubePlayerView.setOnTouchListener((view, motionEvent) -> true);

        },100);
    }

    @Override
    public void selectAllScript(boolean selected) {
        fullAdapter.selectAllScript(selected);
        fullIconFrame.setVisibility(View.GONE);
    }
    @Override
    public void playSelectedScripts(int replayCount) {
        if(CollectionUtils.isNotEmpty(selectedFullScripts)){
            shouldBePaused = false;
            testInit = true;
            count = 1;
            fullIconFrame.setVisibility(View.VISIBLE);
            fullAdapter.playSelectedScript();
            mode = SELECTED_FULL;
            selectedFullInit = true;
            this.replayCount = replayCount;
            youtubePlayerView.setOnTouchListener((view, motionEvent) -> false);
            ((LinearLayoutManager)fullRecycler.getLayoutManager()).scrollToPositionWithOffset(0,0);
            updateCompletePlayer(0,false);
            youtubePlayerView.seekToMillis(selectedFullScripts.get(0).getStart());
            youtubePlayerView.play();
        }else{
            showFullSelect();
        }

    }

    /**
     * An empty list clears the selection, so playing reopens selection; a null list is ignored.
     * The list is kept by reference.
     */
    public void setSelectedFullScripts(List<FullScripts> scripts){
        // Fed by the adapter; playSelectedScripts reads it to decide between playing and reopening
        // the selection.
        if(scripts != null){
            selectedFullScripts = scripts;
        }
    }

    @Override
    public void backToSelectMode() {
        youtubePlayerView.pause();
        setNormalFullMode();
    }
    private void setNormalFullMode(){
        // Returns to FULL: hides the selection view, restores the adapter's normal rows and stops
        // any pending repeats.
        shouldBePaused = false;
        fullSelectTitleView.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        if(fullAdapter != null){
            fullAdapter.normalMode();
        }
        fullIconFrame.setVisibility(View.VISIBLE);
        mode = FULL;
        shouldReplay = false;
    }
    @Override
    public void setCompleteVideoScript(CompleteResult result) {
        // Entry point for SELECTED_FULL started from outside: the player and the list of the
        // result's scripts, as setFullVideoScript does for FULL.
        initPlayer(result.getYoutubeId());
        completeAdapter.updateAdapter(result.getScripts(), this,
                result.getSuperfanWorker() != null ? result.getSuperfanWorker().getThumbnail() : null);
        completeAdapter.notifyDataSetChanged();
        // SELECTED_FULL's own code plays and marks the lines through selectedFullScripts.
        for (CompleteScripts line : result.getScripts())
            selectedFullScripts.add(new FullScripts().setStart(line.getStart()).setEnd(line.getEnd()));
        // The handler is built last, after the lines exist; it ignores SELECTED_FULL ticks while
        // the list is empty.
        startFullHandler();
    }

    /** The list SELECTED_FULL shows: FULL's selection, or the complete rows from the media page. */
    private RecyclerView selectedRecycler() {
        return fullAdapter != null ? fullRecycler : completeRecycler;
    }

    void setfullModeStopFrame() {
    }
}
