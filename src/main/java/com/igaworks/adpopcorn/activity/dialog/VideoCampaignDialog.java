/*
 * Shows a dimmed full-screen dialog that plays a campaign video, tracks its progress and, once it
 * finishes, asks a conversion endpoint to grant a reward. onCreate copies the campaign fields
 * through loadCampaignData, builds the whole view tree in code with buildLayout, and 500 ms later
 * starts playback through playVideo. From there the VideoView's prepared, completion and error
 * listeners drive the flow. On completion, unless the campaign is already marked participated,
 * requestReward posts a signed request; the reply comes back through onNetResponseListener into
 * handleResponse, which shows a toast or an alert. The back key, the close button, the action link
 * and the completion handler all read the shared flags completed, participated and hideRewardInfo
 * to decide what the user may do.
 */
package com.igaworks.adpopcorn.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.igaworks.adpopcorn.cores.AdPopcornManager;
import com.igaworks.adpopcorn.cores.AssetBitmaps;
import com.igaworks.adpopcorn.cores.common.AdPopcornLogger;
import com.igaworks.adpopcorn.cores.common.AdPopcornMessages;
import com.igaworks.adpopcorn.cores.common.AppInfoReader;
import com.igaworks.adpopcorn.cores.common.ImageLoader;
import com.igaworks.adpopcorn.cores.common.ScreenScale;
import com.igaworks.adpopcorn.cores.model.NetResponse;
import com.igaworks.adpopcorn.cores.model.VideoCampaign;
import com.igaworks.adpopcorn.cores.network.HttpRequester;
import com.igaworks.util.RecycleUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives HTTP replies as a HttpRequester.ResponseListener; requestReward passes this dialog
 * itself as the listener, so replies to its own request come back to onNetResponseListener.
 */
public class VideoCampaignDialog extends Dialog implements
		HttpRequester.ResponseListener {
	private final String TAG = "APVideoCampaignDialog";

	/**
	 * Image shown over the video area after the video finishes; it is hidden again on every
	 * preparation of the player and when replay is pressed.
	 */
	private ImageView endFrame;

	private VideoCampaign campaign;

	private Context _context;

	/**
	 * Screen scale factors from ScreenScale that buildLayout multiplies into every design-unit
	 * size and then truncates to int; for example a scale of 1.5 turns a 100-unit icon into 150 px
	 * and a 17-unit margin into 25 px.
	 */
	private double widthScale;
	private double heightScale;

	private String signKey;
	private String authKey;
	private String subtitle;
	private String thumbnailUrl;
	private String title;
	private String redirectUrl;
	private String videoUrl;
	private String linkUrl;
	private String endFrameUrl;

	/**
	 * Set when the campaign has no video URL; playVideo checks it before choosing a source and
	 * calls dismiss.
	 */
	private boolean videoMissing;
	private boolean hasEndFrame = false;
	/**
	 * True once the video has played through; it unlocks leaving without confirmation in
	 * onBackPressed and following the action link in openRedirectUrl.
	 */
	private boolean completed;
	/**
	 * When true, onCompletion sends no reward request. It becomes true if the auth key is empty,
	 * or when the server answers with a true Result or with code 2000, 999 or 1000.
	 */
	private boolean participated;
	/**
	 * True when there is no auth key, so no reward is at stake: the reward guide texts are hidden,
	 * the action row is not dimmed, and leaving or following the link needs no confirmation.
	 */
	private boolean hideRewardInfo;

	/**
	 * Copied from the campaign; when set, a successful reward reply opens the redirect URL and
	 * closes the dialog, and a completion that needs no request opens the redirect URL.
	 */
	private boolean redirectAfterReward = false;

	private int campaignType;
	/**
	 * Resume point in milliseconds. onPrepared seeks to it only when it lies strictly between 0
	 * and the duration, and loadCampaignData starts it at -1, so a fresh dialog plays from the
	 * beginning.
	 */
	private int seekPosition;
	/**
	 * Counts player errors already retried; onError allows exactly one reload before it shows the
	 * error dialog.
	 */
	private int retryCount;
	/**
	 * Pixel width shared by the video view, the end frame and the replay panel; their heights
	 * derive from it through getVideoHeight and getEndFrameHeight.
	 */
	private int videoWidth;
	private LinearLayout loadingLayout;
	private HttpRequester netClient;
	/**
	 * Endpoint that requestReward posts to; loadCampaignData picks one of two addresses according
	 * to AdPopcornManager.useStagingServer.
	 */
	private String conversionUrl;
	/**
	 * The single alert tracked by this dialog; each show method calls dismissAlert first, so a new
	 * alert replaces any open one.
	 */
	private DialogHelper.ConfirmDialog alertDialog;
	private FixedSizeVideoView videoView;
	private ProgressBar progressBar;
	/**
	 * Self-reposting countdown task. It reposts itself only while this field is non-null, so
	 * clearing the field is what stops the loop.
	 */
	private Runnable progressUpdater;
	/**
	 * Video length read in onPrepared; it is the progress bar maximum and the base from which the
	 * countdown subtracts the current position.
	 */
	private int durationMs;
	private TextView timerText;
	private ImageView actionIcon;
	private TextView actionText;
	private int _theme;
	/**
	 * Translucent replay/landing panel over the video area, made visible by onCompletion.
	 */
	private LinearLayout replayLayout;
	private AdPopcornMessages strings;

	/**
	 * Only stores its arguments; the fields that buildLayout and playback need are filled later,
	 * in onCreate through loadCampaignData.
	 */
	public VideoCampaignDialog(Context context, int theme, int videoWidth,
			VideoCampaign campaign, AdPopcornMessages strings) {
		super(context, theme);

		_context = context;
		_theme = theme;
		this.videoWidth = videoWidth;
		this.campaign = campaign;
		this.strings = strings;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A new LayoutParams replaces the window attributes wholesale, with only the dim-behind
		// flag and a 0.90 dim amount set.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.90F;

		getWindow().setAttributes(params);

		// Order matters: buildLayout reads the scale factors, texts, campaign type and
		// hideRewardInfo that loadCampaignData sets, and playVideo needs the videoView that
		// buildLayout creates.
		loadCampaignData();

		View view = buildLayout();
		setContentView(view);

		// Playback is posted on the freshly built video view after 500 ms; the spinner shown here
		// stays until onPrepared or onError hides it.
		videoView.postDelayed(new Runnable() {
			public void run() {
				showLoading();
				playVideo();
			}
		}, 500L);
	}

	/**
	 * Leaves at once when the video finished or no reward applies; otherwise it shows the exit
	 * confirmation, where only the second button closes this dialog.
	 */
	public void onBackPressed() {
		if ((completed) || (hideRewardInfo))
			dismiss();
		else
			showExitDialog();
	}

	public void onStop() {
		super.onStop();

		// The whole decor view tree is handed to RecycleUtils before playback is torn down.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());

		// Clearing the field keeps the countdown from posting itself again.
		if (this.progressUpdater != null)
			this.progressUpdater = null;
		hideLoading();

		// Playback stops and the view reference is released when the dialog leaves the screen.
		if (this.videoView != null) {
			this.videoView.stopPlayback();
			this.videoView = null;
		}
	}

	/**
	 * Only request id 16 is acted on; requestReward sends with that same id, and other ids fall
	 * through the switch unhandled.
	 */
	public void onNetResponseListener(int requestId, NetResponse response) {
		switch (requestId) {
		case 16:
			handleResponse(response);
			break;
		}
	}

	/**
	 * Turns the conversion reply into UI. It always hides the spinner first, then reads Result,
	 * ResultCode and ResultMsg from the JSON body. For example, a reply with Result false and
	 * ResultCode 2000 marks the campaign participated and shows the completed toast.
	 */
	private void handleResponse(NetResponse response) {
		hideLoading();
		// Null, failed or empty replies all lead to the fail dialog with its retry button. The
		// length check is reached only when response is non-null and not failed, so it never runs
		// on a null response.
		if (((response != null) && (response.isFailed()))
				|| (response == null)
				|| (response.getResponseString().length() <= 0)) {
			showFailDialog();
			return;
		}
		try {
			AdPopcornLogger.log(_context, TAG,
					"return string = " + response.getResponseString(), 3);

			JSONObject rJson = new JSONObject(response.getResponseString());

			// getBoolean, getInt and getString throw JSONException when a key is missing or of the
			// wrong type, which lands in the catch below and also shows the fail dialog.
			boolean result = rJson.getBoolean("Result");
			int resultCode = rJson.getInt("ResultCode");
			String resultMsg = rJson.getString("ResultMsg");

			// On success the reward counts as done, so a replay's completion sends no second
			// request; with redirectAfterReward set, the redirect URL opens and the dialog closes
			// before the toast is built.
			if (result) {
				this.participated = true;
				if (campaign != null) {
					if (redirectAfterReward) {
						openBrowser(campaign.getRedirectUrl());
						dismiss();
					}
				}
				// The toast uses rewardToastFormat with the campaign name and is skipped when the
				// name is null or empty; any exception here is swallowed and cannot undo
				// participated.
				try {
					String campaignName = campaign.getCampaignName();
					if ((campaignName != null) && (campaignName.length() > 0)) {
						String message = String.format(this.strings.rewardToastFormat,
								new Object[] { campaignName });
						Toast toast = Toast
								.makeText(_context, message, Toast.LENGTH_LONG);
						toast.show();
					}
				} catch (Exception e2) {
				}
			} else if (resultCode == 2000) {
				// Code 2000 gets the same participated and redirect handling as success, but the
				// toast shows the fixed completedToastMessage instead of the campaign name.
				this.participated = true;
				if (campaign != null) {
					if (redirectAfterReward) {
						openBrowser(campaign.getRedirectUrl());
						dismiss();
					}
				}
				try {
					Toast toast = Toast.makeText(_context,
							this.strings.completedToastMessage, Toast.LENGTH_LONG);
					toast.show();
				} catch (Exception e) {
				}

			} else if ((resultCode == 999) || (resultCode == 1000)) {
				// Codes 999 and 1000 also mark participated, so no further request is sent, and
				// the server's ResultMsg appears in a notice whose button closes only the notice.
				this.participated = true;

				showMessageDialog(this.strings.noticeTitle, resultMsg);
			} else {
				// Any other code leaves participated false and offers a retry through the fail
				// dialog.
				showFailDialog();
			}
		} catch (JSONException e) {
			showFailDialog();
			e.printStackTrace();
		}
	}

	/**
	 * Alert with one button that closes both the alert and this video dialog; onError uses it once
	 * playback has failed beyond its single retry.
	 */
	private void showErrorDialog(String message) {
		try {
			dismissAlert();

			String title = this.strings.alertTitle;
			String btnStr = this.strings.confirmButtonText;

			this.alertDialog = new DialogHelper.ConfirmDialog(this._context,
					this._theme, title, message, 0.9F, btnStr,
					new View.OnClickListener() {
						public void onClick(View v) {
							VideoCampaignDialog.this.dismissAlert();
							VideoCampaignDialog.this.dismiss();
						}

					}, true, null);

			this.alertDialog.setCancelable(false);
			this.alertDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Alert with one button that closes only itself, leaving the video dialog open underneath.
	 */
	private void showMessageDialog(String title, String message) {
		try {
			dismissAlert();

			String btnStr = this.strings.confirmButtonText;

			this.alertDialog = new DialogHelper.ConfirmDialog(this._context,
					this._theme, title, message, 0.9F, btnStr,
					new View.OnClickListener() {
						public void onClick(View v) {
							VideoCampaignDialog.this.dismissAlert();
						}

					}, true, null);

			this.alertDialog.setCancelable(false);
			this.alertDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * The catch covers calls made before buildLayout has created loadingLayout.
	 */
	public void showLoading() {
		try {
			this.loadingLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when PackageManager.checkPermission reports PERMISSION_GRANTED, which is
	 * 0, for this app's package; any exception counts as not granted.
	 */
	private boolean hasPermission(Context context, String permission) {
		try {
			PackageManager pm = context.getPackageManager();
			int ok = pm.checkPermission(permission, context.getPackageName());
			if (ok == 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Starts an ACTION_VIEW intent for the URL from the dialog's context; a null or unparsable
	 * URL, or no activity to handle it, is swallowed silently.
	 */
	private void openBrowser(String url) {
		try {
			AdPopcornLogger.log(this._context, "APVideoCampaignDialog",
					"landingByBrowser url = " + url, 3);
			Intent browserIntent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));

			// FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this._context.startActivity(browserIntent);
		} catch (Exception e) {
		}
	}

	/**
	 * Copies the campaign fields into this dialog and derives the flags that buildLayout and
	 * playback rely on; it also resets seekPosition to -1, retryCount to 0 and hideRewardInfo to
	 * false before the checks below.
	 */
	private void loadCampaignData() {
		this.widthScale = ScreenScale.getWidthScale();
		this.heightScale = ScreenScale.getHeightScale();

		this.signKey = this.campaign.getSignKey();
		this.authKey = this.campaign.getAuthKey();
		this.subtitle = this.campaign.getSubtitle();
		this.thumbnailUrl = this.campaign.getThumbnailUrl();
		this.title = this.campaign.getTitle();
		this.redirectUrl = this.campaign.getRedirectUrl();
		this.videoUrl = this.campaign.getVideoUrl();
		this.linkUrl = this.campaign.getLinkUrl();
		this.campaignType = this.campaign.getCampaignType();
		this.endFrameUrl = this.campaign.getEndFrameUrl();
		this.redirectAfterReward = this.campaign.isRedirectAfterReward();
		this.seekPosition = -1;
		this.retryCount = 0;
		this.hideRewardInfo = false;

		// An empty or null video URL marks the video missing; on API levels below 14 an https URL
		// is rewritten to http before playback.
		if ((this.videoUrl == null) || (this.videoUrl.length() < 1)) {
			this.videoMissing = true;
		} else if ((Build.VERSION.SDK_INT < 14)
				&& (this.videoUrl.contains("https://"))) {
			this.videoUrl = this.videoUrl.replace("https://", "http://");
		}
		// hasEndFrame decides whether buildLayout loads an end-frame image; without one the end
		// frame shows only its black background.
		if ((this.endFrameUrl == null) || (this.endFrameUrl.length() < 1)) {
			this.hasEndFrame = false;
		} else
			this.hasEndFrame = true;
		// Without an auth key there is nothing to claim, so the dialog behaves as if already
		// rewarded and hides the reward text.
		if ((this.authKey == null) || (this.authKey.length() < 1)) {
			this.participated = true;
			this.hideRewardInfo = true;
		}
		// The HTTP client is created once and reused for every retry from the fail dialog.
		if (this.netClient == null) {
			this.netClient = new HttpRequester(this._context);
		}
		if (AdPopcornManager.useStagingServer)
			this.conversionUrl = "https://rpi-staging.rewards.example/ap/v3/cmm/conversion/conversionservice.svc/CompleteRewardVideo?";
		else
			this.conversionUrl = "https://rpi.rewards.example/ap/v3/cmm/conversion/conversionservice.svc/CompleteRewardVideo?";
	}

	/**
	 * Chooses the video source. With write-storage permission, a cached local copy found by
	 * ImageLoader.getLocalFilePath is preferred; when none exists, ImageLoader.downloadFile is
	 * called with the URL and the remote URL streams meanwhile. Without the permission the URL
	 * streams directly. Setting a path or URI makes the view prepare, which ends in onPrepared or
	 * onError.
	 */
	private void playVideo() {
		try {
			if (this.videoMissing)
				dismiss();
			Uri uri;
			if (hasPermission(this._context,
					"android.permission.WRITE_EXTERNAL_STORAGE")) {
				String url = ImageLoader.getLocalFilePath(this._context, this.videoUrl, true);
				if (url != null) {
					AdPopcornLogger.log(this._context, "APVideoCampaignDialog",
							"isLocalFileExist path : " + url, 3);
					this.videoView.setVideoPath(url);
				} else {
					AdPopcornLogger.log(this._context, "APVideoCampaignDialog",
							"isLocalFileExist : FALSE", 3);

					ImageLoader.downloadFile(this._context, this.videoUrl);
					uri = Uri.parse(this.videoUrl);
					this.videoView.setVideoURI(uri);
				}
			} else {
				AdPopcornLogger.log(this._context, "APVideoCampaignDialog",
						"checkPermission : FALSE", 3);
				uri = Uri.parse(this.videoUrl);
				this.videoView.setVideoURI(uri);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Replaces any previous updater and runs the new one once right away on the calling thread;
	 * after that it reposts itself on timerText every 100 ms while time remains.
	 */
	private void startProgressUpdates() {
		if (this.progressUpdater != null) {
			this.progressUpdater = null;
		}
		this.progressUpdater = new Runnable() {
			public void run() {
				try {
					if (VideoCampaignDialog.this.timerText != null) {
						// Remaining whole seconds, split into mm:ss; for example durationMs 125400
						// at position 3000 leaves 122400 ms, that is 122 s, shown as 02:02.
						int remainTime = VideoCampaignDialog.this.durationMs
								- VideoCampaignDialog.this.videoView
										.getCurrentPosition();
						remainTime /= 1000;

						int minutes = remainTime / 60;
						int seconds = remainTime % 60;
						String timerStr = String.format("%02d:%02d", new Object[] {
								Integer.valueOf(minutes),
								Integer.valueOf(seconds) });

						int duration = VideoCampaignDialog.this.durationMs;

						// elapsed is durationMs minus the current position, divided by 1000. With
						// the numbers above that is (95000 - 30000) / 1000 = 65. The loop stops
						// reposting once elapsed is 0 or less.
						long elapsed = (duration - VideoCampaignDialog.this.videoView
								.getCurrentPosition()) / 1000;

						// At or below zero the label is pinned to 00:00 and this branch does not
						// move the bar.
						if ((elapsed <= 0L) || (remainTime <= 0)) {
							VideoCampaignDialog.this.timerText.setText("00:00");
						} else {
							VideoCampaignDialog.this.timerText.setText(new StringBuilder(String
									.valueOf(timerStr)).toString());
							VideoCampaignDialog.this.progressBar
									.setProgress(VideoCampaignDialog.this.videoView
											.getCurrentPosition());
						}

						// The bar follows any positive position on its own, so it keeps advancing
						// near the end even after the countdown reads 00:00.
						if (VideoCampaignDialog.this.videoView
								.getCurrentPosition() > 0) {
							VideoCampaignDialog.this.progressBar
									.setProgress(VideoCampaignDialog.this.videoView
											.getCurrentPosition());
						}

						if ((VideoCampaignDialog.this.progressUpdater != null)
								&& (elapsed > 0L))
							VideoCampaignDialog.this.timerText.postDelayed(VideoCampaignDialog.this.progressUpdater, 100L);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		this.progressUpdater.run();
	}

	/**
	 * Builds a FrameLayout root holding a vertical column (title row, video, progress bar, action
	 * row, divider, three info texts). Three overlays are added after the column, so each draws
	 * above it: the end frame, the replay panel, and a full-size loading spinner. It also wires
	 * the VideoView listeners that run the playback lifecycle.
	 */
	private View buildLayout() {
		FrameLayout.LayoutParams LP_matWat = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		LinearLayout.LayoutParams LinearLP_matWat = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		LinearLayout.LayoutParams LinearLP_matWatWeight0Weight1 = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
		LinearLayout.LayoutParams LinearLP_wrapWat = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

		FrameLayout layout = new FrameLayout(this._context);
		layout.setLayoutParams(LinearLP_matWat);

		LinearLayout parentLayout = new LinearLayout(this._context);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setLayoutParams(LP_matWat);

		// The title row is widthScale*100 high, with height-scaled margins of 40 above and 17
		// below. The end frame and replay panel use the same sum as their top margin so that they
		// start where the video does.
		LinearLayout titleLayout = new LinearLayout(this._context);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (this.widthScale * 100.0D));

		titleLayoutParams.topMargin = (int) (this.heightScale * 40.0D);
		titleLayoutParams.bottomMargin = (int) (this.heightScale * 17.0D);
		titleLayoutParams.leftMargin = (int) (this.widthScale * 40.0D);
		titleLayoutParams.rightMargin = (int) (this.widthScale * 40.0D);
		titleLayout.setLayoutParams(titleLayoutParams);
		titleLayout.setGravity(Gravity.CENTER);
		parentLayout.addView(titleLayout);

		// The thumbnail is a square of widthScale*100 px, stretched with FIT_XY; its bitmap
		// arrives asynchronously, and a null result leaves the view empty.
		final ImageView thumbnail = new ImageView(this._context);
		LinearLayout.LayoutParams thumbnailParams = new LinearLayout.LayoutParams(
				(int) (this.widthScale * 100.0D), (int) (this.widthScale * 100.0D));

		thumbnailParams.rightMargin = (int) (this.widthScale * 25.0D);
		thumbnail.setLayoutParams(thumbnailParams);
		thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);

		ImageLoader.loadImage(this._context, this.thumbnailUrl, thumbnail,
				(int) (this.widthScale * 100.0D), (int) (this.widthScale * 100.0D),
				new ImageLoader.OnImageLoadListener() {
					public void onImageLoaded(Bitmap b) {
						if (b != null) {
							thumbnail.setImageBitmap(b);
						}
					}
				});
		titleLayout.addView(thumbnail);

		// Text column that takes the remaining row width through weight 1 and splits its height
		// equally between the single-line title and subtitle.
		LinearLayout titleTextLayout = new LinearLayout(this._context);
		titleTextLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams titleTextLayoutLP = new LinearLayout.LayoutParams(
				0, (int) (this.heightScale * 100.0D), 1.0F);

		titleTextLayoutLP.rightMargin = (int) (this.widthScale * 25.0D);
		titleTextLayout.setLayoutParams(titleTextLayoutLP);
		titleTextLayout.setGravity(Gravity.CENTER);

		TextView titleTextView = new TextView(this._context);
		LinearLayout.LayoutParams titleTextViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
		titleTextView.setLayoutParams(titleTextViewParams);
		titleTextView.setText(this.title);
		titleTextView.setSingleLine();
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (this.heightScale * 32.0D));
		titleTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		titleTextView.setGravity(Gravity.CENTER_VERTICAL);
		titleTextView.setTextColor(Color.parseColor("#ffffff"));

		TextView subTitleTextView = new TextView(this._context);
		LinearLayout.LayoutParams subTitleTextViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
		subTitleTextView.setLayoutParams(subTitleTextViewParams);
		subTitleTextView.setText(this.subtitle);
		subTitleTextView.setSingleLine();
		subTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (this.heightScale * 28.0D));
		subTitleTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		subTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
		subTitleTextView.setTextColor(Color.parseColor("#ffffff"));

		titleTextLayout.addView(titleTextView);
		titleTextLayout.addView(subTitleTextView);
		titleLayout.addView(titleTextLayout);

		// The close icon routes to onBackPressed, so it follows exactly the same leave rules as
		// the back key.
		ImageView closeBtn = new ImageView(this._context);
		LinearLayout.LayoutParams closeBtnParams = new LinearLayout.LayoutParams(
				(int) (50.0D * this.widthScale), (int) (50.0D * this.widthScale));

		closeBtnParams.gravity = Gravity.TOP;

		closeBtn.setLayoutParams(closeBtnParams);
		closeBtn.setBackgroundDrawable(new BitmapDrawable(
				AssetBitmaps.getBitmap(this._context, "com/igaworks/adpopcorn/res/close_icon.png")));
		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				VideoCampaignDialog.this.onBackPressed();
			}
		});
		titleLayout.addView(closeBtn);

		// The video view is forced to videoWidth by getVideoHeight; for example, a width of 1080
		// gives 1080/720*405 = 607.5, truncated to 607.
		this.videoView = new FixedSizeVideoView(this._context, this.videoWidth,
				getVideoHeight());
		LinearLayout.LayoutParams videoViewParams = new LinearLayout.LayoutParams(
				this.videoWidth, getVideoHeight());
		this.videoView.setLayoutParams(videoViewParams);
		// Z-order on top draws the video surface above the window, which is why onCompletion makes
		// the view invisible before showing the end frame and replay panel in the same place.
		this.videoView.setZOrderOnTop(true);
		this.videoView.setBackgroundColor(Color.BLACK);

		this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			// Hides the spinner and dims the action text and icon while a reward is still pending
			// and not yet earned. It then sets the progress maximum to the duration, applies any
			// valid resume point, and starts playback and the countdown.
			public void onPrepared(MediaPlayer mp) {
				VideoCampaignDialog.this.hideLoading();
				if (!VideoCampaignDialog.this.completed) {
					if (!VideoCampaignDialog.this.hideRewardInfo) {
						VideoCampaignDialog.this.actionText.setTextColor(Color.parseColor("#80ffffff"));
						VideoCampaignDialog.this.actionIcon.setColorFilter(-2130706433,
								PorterDuff.Mode.MULTIPLY);
					}
				}
				// The duration is read only here, after preparation, when the player knows it; the
				// countdown and bar both depend on it.
				VideoCampaignDialog.this.durationMs = VideoCampaignDialog.this.videoView.getDuration();
				VideoCampaignDialog.this.progressBar
						.setMax(VideoCampaignDialog.this.durationMs);
				if ((VideoCampaignDialog.this.seekPosition > 0)
						&& (VideoCampaignDialog.this.seekPosition < VideoCampaignDialog.this.durationMs)) {
					VideoCampaignDialog.this.videoView.seekTo(VideoCampaignDialog.this.seekPosition);
				}

				// The end frame is hidden on every preparation, which covers both the error retry
				// and any later replay.
				VideoCampaignDialog.this.endFrame.setVisibility(View.INVISIBLE);

				VideoCampaignDialog.this.videoView.start();
				VideoCampaignDialog.this.startProgressUpdates();
			}
		});
		this.videoView
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					// Sets completed before anything else, so the back key and the action link
					// unlock even if a later step throws; an exception only hides the spinner.
					public void onCompletion(MediaPlayer mp) {
						try {
							AdPopcornLogger.log(VideoCampaignDialog.this._context,
									"APVideoCampaignDialog", "onCompletion", 3);
							VideoCampaignDialog.this.dismissAlert();

							VideoCampaignDialog.this.completed = true;

							VideoCampaignDialog.this.progressBar
									.setProgress(VideoCampaignDialog.this.durationMs);

							VideoCampaignDialog.this.actionText.setTextColor(Color
									.parseColor("#ffffff"));
							VideoCampaignDialog.this.actionIcon.setColorFilter(-1,
									PorterDuff.Mode.MULTIPLY);

							// A campaign already rewarded, or one with no auth key, may jump
							// straight to the redirect URL; otherwise the spinner shows and the
							// reward request is sent, with the reply arriving in handleResponse.
							if (VideoCampaignDialog.this.participated) {
								AdPopcornLogger.log(VideoCampaignDialog.this._context,
										"APVideoCampaignDialog",
										"Free Ad or already participated", 3);
								if (VideoCampaignDialog.this.campaign != null) {
									if (VideoCampaignDialog.this.redirectAfterReward) {
										VideoCampaignDialog.this.openBrowser(VideoCampaignDialog.this.campaign.getRedirectUrl());
									}
								}
							} else {
								VideoCampaignDialog.this.showLoading();
								VideoCampaignDialog.this.requestReward();
							}

							// The surface is hidden so that the end frame and replay panel, which
							// cover the same area, become visible.
							VideoCampaignDialog.this.videoView.setVisibility(View.INVISIBLE);

							VideoCampaignDialog.this.endFrame.setVisibility(View.VISIBLE);

							VideoCampaignDialog.this.replayLayout.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							VideoCampaignDialog.this.hideLoading();
						}
					}
				});
		this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			// Picks a message from the extra code, then retries once by reloading the remote URL,
			// even if a local file was used. A second error, or an exception while retrying, shows
			// the error dialog that closes everything. Returning true marks the error as handled,
			// so the player does not go on to call the completion listener.
			public boolean onError(MediaPlayer mp, int what, int extra) {
				AdPopcornLogger.log(VideoCampaignDialog.this._context,
						"APVideoCampaignDialog", "onError : what : " + what
								+ ", extra : " + extra, 3);

				VideoCampaignDialog.this.hideLoading();

				String message = VideoCampaignDialog.this.strings.videoErrorMessage;

				if (extra == MediaPlayer.MEDIA_ERROR_IO)
					message = VideoCampaignDialog.this.strings.videoIoErrorMessage;
				else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED)
					message = VideoCampaignDialog.this.strings.videoErrorMessage;
				else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED)
					message = VideoCampaignDialog.this.strings.videoUnsupportedMessage;
				else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT)
					message = VideoCampaignDialog.this.strings.videoTimeoutMessage;
				else {
					message = VideoCampaignDialog.this.strings.videoErrorMessage;
				}
				try {
					if (VideoCampaignDialog.this.retryCount < 1) {
						VideoCampaignDialog.this.retryCount += 1;

						Uri uri = Uri.parse(VideoCampaignDialog.this.videoUrl);
						VideoCampaignDialog.this.videoView.setVideoURI(uri);
					} else {
						VideoCampaignDialog.this.showErrorDialog(message);
					}
				} catch (Exception e) {
					VideoCampaignDialog.this.showErrorDialog(message);
				}
				return true;
			}
		});
		parentLayout.addView(this.videoView);

		this.progressBar = new ProgressBar(this._context, null,
				16842872);
		LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (this.heightScale * 10.0D));
		this.progressBar.setLayoutParams(progressBarParams);
		this.progressBar.setBackgroundColor(Color.WHITE);
		// The layered drawable from createProgressDrawable replaces the default progress look; the
		// maximum is set later in onPrepared.
		this.progressBar.setProgressDrawable(createProgressDrawable());
		this.progressBar.setProgress(0);
		parentLayout.addView(this.progressBar);

		// Action row: the campaign icon and label on the left, the label taking the spare width
		// through weight 1, then the clock icon and countdown text.
		LinearLayout playInfoLayout = new LinearLayout(this._context);
		playInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
		playInfoLayout.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams playInfoLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (this.heightScale * 100.0D));
		playInfoLayoutParams.leftMargin = (int) (this.widthScale * 40.0D);
		playInfoLayoutParams.rightMargin = (int) (this.widthScale * 40.0D);
		playInfoLayoutParams.topMargin = (int) (this.heightScale * 17.0D);
		playInfoLayout.setLayoutParams(playInfoLayoutParams);

		// Both the icon and the label open the redirect through openRedirectUrl, which enforces
		// the watch-to-end rule.
		this.actionIcon = new ImageView(this._context);
		LinearLayout.LayoutParams actionIconParams = new LinearLayout.LayoutParams(
				(int) (this.widthScale * 100.0D), (int) (this.widthScale * 100.0D));
		this.actionIcon.setLayoutParams(actionIconParams);
		this.actionIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				VideoCampaignDialog.this.openRedirectUrl();
			}
		});
		this.actionText = new TextView(this._context);
		this.actionText.setLayoutParams(LinearLP_matWatWeight0Weight1);
		this.actionText.setTextColor(Color.parseColor("#ffffff"));
		this.actionText.setGravity(Gravity.CENTER_VERTICAL);
		this.actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (this.heightScale * 32.0D));
		this.actionText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		this.actionText.setGravity(Gravity.CENTER_VERTICAL);
		this.actionText.setTextColor(Color.parseColor("#ffffff"));
		this.actionText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				VideoCampaignDialog.this.openRedirectUrl();
			}
		});
		// Campaign type 1 gets the download icon and label, and any other type the link ones; a
		// non-empty linkUrl then switches only the label to the link text and leaves the icon
		// unchanged.
		if (this.campaignType == 1) {
			this.actionIcon.setImageBitmap(AssetBitmaps.getBitmap(this._context,
					"com/igaworks/adpopcorn/res/down_icon.png"));
			this.actionText.setText(this.strings.downloadLabel);
		} else {
			this.actionIcon.setImageBitmap(AssetBitmaps.getBitmap(this._context,
					"com/igaworks/adpopcorn/res/link_icon.png"));

			this.actionText.setText(this.strings.linkLabel);
		}
		if ((this.linkUrl != null) && (this.linkUrl.length() > 0)) {
			this.actionText.setText(this.strings.linkLabel);
		}

		ImageView playTimeIcon = new ImageView(this._context);
		LinearLayout.LayoutParams playTimeIconParams = new LinearLayout.LayoutParams(
				(int) (this.widthScale * 100.0D), (int) (this.widthScale * 100.0D));
		playTimeIcon.setLayoutParams(playTimeIconParams);
		playTimeIcon.setImageBitmap(AssetBitmaps.getBitmap(this._context,
				"com/igaworks/adpopcorn/res/time_icon.png"));
		playTimeIcon.setScaleType(ImageView.ScaleType.FIT_XY);

		// The countdown label shares its colour with the filled layer of the progress bar; it
		// stays empty until startProgressUpdates first runs.
		this.timerText = new TextView(this._context);
		this.timerText.setLayoutParams(LinearLP_wrapWat);
		this.timerText.setTextColor(Color.parseColor("#03e17e"));
		this.timerText.setGravity(Gravity.CENTER_VERTICAL);
		this.timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (this.heightScale * 30.0D));
		this.timerText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

		playInfoLayout.addView(this.actionIcon);
		playInfoLayout.addView(this.actionText);
		playInfoLayout.addView(playTimeIcon);
		playInfoLayout.addView(this.timerText);
		parentLayout.addView(playInfoLayout);

		// Thin divider, two height units tall, between the action row and the guide texts.
		LinearLayout lineLayout = new LinearLayout(this._context);
		lineLayout.setOrientation(LinearLayout.HORIZONTAL);
		lineLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (this.heightScale * 2.0D));
		lineLayoutParams.leftMargin = (int) (this.widthScale * 40.0D);
		lineLayoutParams.rightMargin = (int) (this.widthScale * 40.0D);
		lineLayoutParams.bottomMargin = (int) (this.heightScale * 40.0D);
		lineLayout.setLayoutParams(lineLayoutParams);
		lineLayout.setBackgroundColor(Color.parseColor("#1affffff"));
		parentLayout.addView(lineLayout);

		// The first guide text is the reward title; it and the next text are given GONE visibility
		// when no reward applies, so they take no space.
		TextView infoTextView1 = new TextView(this._context);
		LinearLayout.LayoutParams infoTextView1Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		infoTextView1Params.leftMargin = (int) (this.widthScale * 40.0D);
		infoTextView1Params.rightMargin = (int) (this.widthScale * 40.0D);
		infoTextView1Params.bottomMargin = (int) (this.heightScale * 40.0D);
		infoTextView1.setLayoutParams(infoTextView1Params);
		infoTextView1.setTextColor(Color.parseColor("#3bf0bf"));
		infoTextView1.setGravity(Gravity.CENTER_VERTICAL);
		infoTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (this.heightScale * 32.0D));
		infoTextView1.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		infoTextView1.setText(this.strings.rewardGuideTitle);

		if (this.hideRewardInfo) {
			infoTextView1.setVisibility(View.GONE);
		}
		parentLayout.addView(infoTextView1);

		TextView infoTextView2 = new TextView(this._context);
		LinearLayout.LayoutParams infoTextView2Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		infoTextView2Params.leftMargin = (int) (this.widthScale * 40.0D);
		infoTextView2Params.rightMargin = (int) (this.widthScale * 25.0D);
		infoTextView2.setLayoutParams(infoTextView2Params);
		infoTextView2.setTextColor(Color.parseColor("#ffffff"));
		infoTextView2.setGravity(Gravity.CENTER_VERTICAL);
		infoTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (this.heightScale * 26.0D));
		infoTextView2.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		infoTextView2.setText(this.strings.rewardGuideText);

		if (this.hideRewardInfo) {
			infoTextView2.setVisibility(View.GONE);
		}
		parentLayout.addView(infoTextView2);

		// The video guide text is always shown, whether or not a reward is at stake.
		TextView infoTextView3 = new TextView(this._context);
		LinearLayout.LayoutParams infoTextView3Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		infoTextView3Params.leftMargin = (int) (this.widthScale * 40.0D);
		infoTextView3Params.rightMargin = (int) (this.widthScale * 25.0D);
		infoTextView3.setLayoutParams(infoTextView3Params);
		infoTextView3.setTextColor(Color.parseColor("#ffffff"));
		infoTextView3.setGravity(Gravity.CENTER_VERTICAL);
		infoTextView3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (this.heightScale * 26.0D));
		infoTextView3.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		infoTextView3.setText(this.strings.videoGuideText);
		parentLayout.addView(infoTextView3);

		layout.addView(parentLayout);

		// The end frame is sized by getEndFrameHeight, so at 720 px wide it is 376 px tall,
		// shorter than the 405 px video; FIT_START scales the image without changing its
		// proportions and aligns it to the top-left.
		this.endFrame = new ImageView(this._context);
		FrameLayout.LayoutParams endFrameParams = new FrameLayout.LayoutParams(
				this.videoWidth, getEndFrameHeight());
		endFrameParams.gravity = Gravity.TOP;
		endFrameParams.topMargin = ((int) (this.widthScale * 100.0D) + (int) (this.heightScale * 57.0D));

		this.endFrame.setLayoutParams(endFrameParams);
		this.endFrame.setScaleType(ImageView.ScaleType.FIT_START);
		this.endFrame.setBackgroundColor(Color.BLACK);
		this.endFrame.setVisibility(View.INVISIBLE);
		// The image is loaded only when an end-frame URL exists, asking ImageLoader for a
		// widthScale*100 square size.
		if (this.hasEndFrame) {
			ImageLoader.loadImage(this._context, this.endFrameUrl, this.endFrame,
					(int) (this.widthScale * 100.0D), (int) (this.widthScale * 100.0D),
					new ImageLoader.OnImageLoadListener() {
						public void onImageLoaded(Bitmap b) {
							if (b != null) {
								VideoCampaignDialog.this.endFrame.setImageBitmap(b);
							}
						}
					});
		}

		layout.addView(this.endFrame);

		// Translucent panel the size of the video, holding the replay and landing buttons; it
		// stays GONE until onCompletion shows it.
		this.replayLayout = new LinearLayout(this._context);
		FrameLayout.LayoutParams replayLayoutParams = new FrameLayout.LayoutParams(
				this.videoWidth, getVideoHeight());
		replayLayoutParams.gravity = Gravity.TOP;
		replayLayoutParams.topMargin = ((int) (this.widthScale * 100.0D) + (int) (this.heightScale * 57.0D));

		this.replayLayout.setLayoutParams(replayLayoutParams);
		this.replayLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.replayLayout.setGravity(Gravity.CENTER);
		this.replayLayout.setBackgroundColor(Color.parseColor("#b3000000"));
		this.replayLayout.setVisibility(View.GONE);

		// Replay column: a square button 98 width units wide with its label below, kept 52 units
		// from the landing column.
		LinearLayout replayBtnLayout = new LinearLayout(this._context);
		LinearLayout.LayoutParams replayBtnLayoutParams = new LinearLayout.LayoutParams(
				(int) (this.widthScale * 98.0D), LinearLayout.LayoutParams.WRAP_CONTENT);
		replayBtnLayoutParams.rightMargin = (int) (this.widthScale * 52.0D);
		replayBtnLayout.setLayoutParams(replayBtnLayoutParams);
		replayBtnLayout.setOrientation(LinearLayout.VERTICAL);
		replayBtnLayout.setGravity(Gravity.CENTER);

		ImageView replayBtn = new ImageView(this._context);
		LinearLayout.LayoutParams replayBtnParams = new LinearLayout.LayoutParams(
				(int) (this.widthScale * 98.0D), (int) (this.widthScale * 98.0D));
		replayBtnParams.bottomMargin = (int) (this.heightScale * 6.0D);
		replayBtn.setLayoutParams(replayBtnParams);
		replayBtn.setImageBitmap(AssetBitmaps.getBitmap(this._context, "com/igaworks/adpopcorn/res/mov_re_btn.png"));

		replayBtn.setOnClickListener(new View.OnClickListener() {
			// Brings the video surface back and hides both overlays; any failure is dropped.
			public void onClick(View v) {
				try {
					VideoCampaignDialog.this.videoView.setVisibility(View.VISIBLE);

					VideoCampaignDialog.this.replayLayout.setVisibility(View.INVISIBLE);

					VideoCampaignDialog.this.endFrame.setVisibility(View.INVISIBLE);
				} catch (Exception e) {
				}
			}
		});
		TextView replayBtnTxt = new TextView(this._context);
		LinearLayout.LayoutParams replayBtnTxtParams = new LinearLayout.LayoutParams(
				(int) (this.widthScale * 98.0D), LinearLayout.LayoutParams.WRAP_CONTENT);

		replayBtnTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (this.heightScale * 24.0D));
		replayBtnTxt.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		replayBtnTxt.setLayoutParams(replayBtnTxtParams);
		replayBtnTxt.setGravity(Gravity.CENTER);
		replayBtnTxt.setTextColor(Color.parseColor("#ffffff"));
		replayBtnTxt.setText(this.strings.replayLabel);

		replayBtnLayout.addView(replayBtn);
		replayBtnLayout.addView(replayBtnTxt);

		// Landing column, laid out like the replay column but with a label in its own colour.
		LinearLayout landingBtnLayout = new LinearLayout(this._context);
		LinearLayout.LayoutParams landingBtnLayoutParams = new LinearLayout.LayoutParams(
				(int) (this.widthScale * 98.0D), LinearLayout.LayoutParams.WRAP_CONTENT);
		landingBtnLayout.setLayoutParams(landingBtnLayoutParams);
		landingBtnLayout.setOrientation(LinearLayout.VERTICAL);
		landingBtnLayout.setGravity(Gravity.CENTER);

		ImageView landingBtn = new ImageView(this._context);

		LinearLayout.LayoutParams landingBtnParams = new LinearLayout.LayoutParams(
				(int) (this.widthScale * 98.0D), (int) (this.widthScale * 98.0D));
		landingBtnParams.bottomMargin = (int) (this.heightScale * 6.0D);
		landingBtn.setLayoutParams(landingBtnParams);

		landingBtn.setOnClickListener(new View.OnClickListener() {
			// Opens the campaign's redirect URL directly, without openRedirectUrl's completed
			// check and without closing the dialog.
			public void onClick(View v) {
				try {
					AdPopcornLogger.log(VideoCampaignDialog.this._context,
							"APVideoCampaignDialog",
							"landingByBrowser url = "
									+ VideoCampaignDialog.this.campaign.getRedirectUrl(), 3);

					Intent browserIntent = new Intent("android.intent.action.VIEW",
							Uri.parse(VideoCampaignDialog.this.campaign.getRedirectUrl()));

					browserIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					VideoCampaignDialog.this._context.startActivity(browserIntent);
				} catch (Exception localException) {
				}
			}
		});
		TextView landingBtnTxt = new TextView(this._context);
		LinearLayout.LayoutParams landingBtnTxtParams = new LinearLayout.LayoutParams(
				(int) (this.widthScale * 98.0D), LinearLayout.LayoutParams.WRAP_CONTENT);

		landingBtnTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (this.heightScale * 24.0D));
		landingBtnTxt.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

		landingBtnTxt.setLayoutParams(landingBtnTxtParams);

		landingBtnTxt.setGravity(Gravity.CENTER);

		landingBtnTxt.setTextColor(Color.parseColor("#fc2800"));

		landingBtnLayout.addView(landingBtn);
		landingBtnLayout.addView(landingBtnTxt);

		// Uses the same type rule as the action row: type 1 shows the download button and label,
		// and any other type the link ones.
		if (this.campaignType == 1) {
			landingBtn.setImageBitmap(AssetBitmaps.getBitmap(this._context, "com/igaworks/adpopcorn/res/mov_down_btn.png"));

			landingBtnTxt.setText(this.strings.downloadButtonLabel);
		} else {
			landingBtn.setImageBitmap(AssetBitmaps.getBitmap(this._context, "com/igaworks/adpopcorn/res/mov_link_btn.png"));

			landingBtnTxt.setText(this.strings.linkButtonLabel);
		}
		this.replayLayout.addView(replayBtnLayout);

		this.replayLayout.addView(landingBtnLayout);

		layout.addView(this.replayLayout);

		// Added last so it covers the whole frame; it is visible from creation until hideLoading
		// runs.
		this.loadingLayout = new LinearLayout(this._context);
		FrameLayout.LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		this.loadingLayout.setLayoutParams(loadingLayoutParams);
		this.loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.loadingLayout.setGravity(Gravity.CENTER);

		// Indeterminate spinner, one icon size square, tinted with a fixed colour by
		// multiplication.
		ProgressBar pb = new ProgressBar(this._context, null,
				16842874);
		FrameLayout.LayoutParams pbLP = new FrameLayout.LayoutParams((int) (this.widthScale * 100.0D),
				(int) (this.widthScale * 100.0D));
		pb.setLayoutParams(pbLP);
		pb.getIndeterminateDrawable().setColorFilter(-16522882,
				PorterDuff.Mode.MULTIPLY);
		this.loadingLayout.addView(pb);

		layout.addView(this.loadingLayout);
		return layout;
	}

	/**
	 * After completion, or when no reward applies, opens redirectUrl and closes the dialog; before
	 * that it shows only the watch-to-end toast. If building or starting the intent throws, the
	 * dialog is dismissed anyway.
	 */
	private void openRedirectUrl() {
		try {
			if ((this.completed) || (this.hideRewardInfo)) {
				AdPopcornLogger.log(this._context, "APVideoCampaignDialog",
						"clickLandingBtn redirectURL = " + this.redirectUrl, 3);

				Intent browserIntent = new Intent("android.intent.action.VIEW", Uri
						.parse(this.redirectUrl));
				browserIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this._context.startActivity(browserIntent);

				dismiss();
			} else {
				Toast.makeText(this._context, this.strings.watchToEndMessage, Toast.LENGTH_LONG)
						.show();
			}
		} catch (Exception e) {
			dismiss();
		}
	}

	/**
	 * Keeps a 720:405 ratio; for example 720 gives 405 and 1280 gives 720, with fractions
	 * truncated.
	 */
	private int getVideoHeight() {
		return (int) (this.videoWidth / 720.0D * 405.0D);
	}

	/**
	 * Uses a 720:376 ratio; for example 1080 gives 564.
	 */
	private int getEndFrameHeight() {
		return (int) (this.videoWidth / 720.0D * 376.0D);
	}

	/**
	 * VideoView that reports a fixed measured size instead of adapting to the video's own aspect
	 * ratio; the only constructor shown switches the fixed mode on.
	 */
	public class FixedSizeVideoView extends VideoView {
		private boolean useFixedSize = false;
		private int fixedWidth;
		private int fixedHeight;

		public FixedSizeVideoView(Context context, int width, int height) {
			super(context, null);

			this.fixedWidth = width;
			this.fixedHeight = height;
			this.useFixedSize = true;
		}

		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// super.onMeasure runs first so the base view completes its measuring; its result is
			// then overwritten.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			if (this.useFixedSize) {
				setMeasuredDimension(this.fixedWidth, this.fixedHeight);
			} else {
				// Outside fixed mode the view measures to the full default display size.
				Display display = ((WindowManager) getContext().getSystemService("window"))
						.getDefaultDisplay();
				setMeasuredDimension(display.getWidth(), display.getHeight());
			}
		}
	}

	/**
	 * Closes the tracked alert if it is showing and always clears the reference, so calling it
	 * with no alert, or twice, has no effect.
	 */
	private void dismissAlert() {
		if ((this.alertDialog != null) && (this.alertDialog.isShowing()))
			this.alertDialog.dismiss();
		this.alertDialog = null;
	}

	/**
	 * Like showLoading, the catch covers a loadingLayout that does not exist yet, as in onStop
	 * after an early failure.
	 */
	private void hideLoading() {
		try {
			this.loadingLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a form body of the auth key, a signature from AppInfoReader.makeSignature over the
	 * sign and auth keys, and the network type. It posts the body to conversionUrl with request id
	 * 16, so the reply reaches handleResponse; exceptions are only printed.
	 */
	private void requestReward() {
		String authKey = this.authKey;
		String signKey = this.signKey;
		try {
			String sign = AppInfoReader.makeSignature(signKey, authKey);
			String body = String.format(
					"authkey=%s&sign=%s&network=%s",
					new Object[] { this.authKey, sign,
							AppInfoReader.getNetworkType(this._context) });

			this.netClient.sendRequest(16,
					this.conversionUrl, body, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Two-button notice: close keeps the video dialog open with the reward still unclaimed, and
	 * retry shows the spinner and sends requestReward again.
	 */
	private void showFailDialog() {
		try {
			dismissAlert();

			String title = this.strings.noticeTitle;
			String message = this.strings.rewardFailMessage;
			String btn1Str = this.strings.closeButtonText;
			String btn2Str = this.strings.retryButtonText;

			this.alertDialog = new DialogHelper.ConfirmDialog(this._context, this._theme, title,
					message, 0.9F, btn1Str, new View.OnClickListener() {
						public void onClick(View v) {
							VideoCampaignDialog.this.dismissAlert();
						}
					}, btn2Str, new View.OnClickListener() {
						public void onClick(View v) {
							VideoCampaignDialog.this.dismissAlert();

							VideoCampaignDialog.this.showLoading();
							VideoCampaignDialog.this.requestReward();
						}
					}, true, null);

			this.alertDialog.setCancelable(false);
			this.alertDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Confirmation shown by onBackPressed before the video ends: the first button keeps watching,
	 * the second closes this dialog.
	 */
	private void showExitDialog() {
		try {
			dismissAlert();

			String title = this.strings.alertTitle;
			String message = this.strings.exitConfirmMessage;
			String btn1Str = this.strings.continueButtonText;
			String btn2Str = this.strings.exitButtonText;

			this.alertDialog = new DialogHelper.ConfirmDialog(this._context, this._theme, title,
					message, 0.9F, btn1Str, new View.OnClickListener() {
						public void onClick(View v) {
							VideoCampaignDialog.this.dismissAlert();
						}
					}, btn2Str, new View.OnClickListener() {
						public void onClick(View v) {
							VideoCampaignDialog.this.dismissAlert();

							VideoCampaignDialog.this.dismiss();
						}
					}, true, null);

			this.alertDialog.setCancelable(false);
			this.alertDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a three-layer drawable. Each layer is a ClipDrawable around a ShapeDrawable, so it is
	 * drawn in proportion to the progress level. The first two layers share one paint colour and
	 * the third uses #03e17e, like the timer text. Each layer then gets the id at the same index
	 * of to.
	 */
	public Drawable createProgressDrawable() {
		int[] to = new int[3];
		to[0] = 16908288;
		to[1] = 16908303;
		to[2] = 16908301;

		Drawable[] layers = new Drawable[3];
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				ShapeDrawable shapeDrawable = new ShapeDrawable();
				Paint paint = shapeDrawable.getPaint();
				paint.setColor(-1);
				ClipDrawable clip = new ClipDrawable(shapeDrawable, 3, 1);
				layers[i] = clip;
			} else if (i == 1) {
				ShapeDrawable shapeDrawable = new ShapeDrawable();
				Paint paint = shapeDrawable.getPaint();
				paint.setColor(-1);
				ClipDrawable clip = new ClipDrawable(shapeDrawable, 3, 1);
				layers[i] = clip;
			} else if (i == 2) {
				ShapeDrawable shapeDrawable = new ShapeDrawable();
				Paint paint = shapeDrawable.getPaint();
				paint.setColor(Color.parseColor("#03e17e"));
				ClipDrawable clip = new ClipDrawable(shapeDrawable, 3, 1);
				layers[i] = clip;
			}

		}

		LayerDrawable layerDrawable = new LayerDrawable(layers);
		for (int id = 0; id < 3; id++) {
			layerDrawable.setId(id, to[id]);
		}

		return layerDrawable;
	}
}
