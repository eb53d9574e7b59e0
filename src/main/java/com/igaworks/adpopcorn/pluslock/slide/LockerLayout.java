/*
 * Builds and drives the lower part of a lock screen entirely in code. The layoutMode value picks
 * one of two bars: modes 0 and 2 get tap buttons with a countdown circle, and modes 1 and 3 get a
 * central swipe knob with animated guide arrows. A LockMenuView panel holding the search field
 * sits above either bar and can be dragged up. Child touch listeners set the static drag flags,
 * and onTouchEvent then moves the panel or the knob and calls ContentsCardLayout.instance for
 * actions. Callers push state through updateProgress, updateLabels and updateRewardText.
 */
package com.igaworks.adpopcorn.pluslock.slide;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.pluslock.activity.PlusLockActivity;
import com.igaworks.adpopcorn.pluslock.g.ArcProgressDrawable;
import com.igaworks.adpopcorn.pluslock.util.BitmapUtils;
import com.igaworks.adpopcorn.pluslock.util.Callback2;
import com.igaworks.adpopcorn.pluslock.util.Logger2;
import com.igaworks.adpopcorn.pluslock.model.ContentItem;
import com.igaworks.adpopcorn.pluslock.util.BitmapLoader;
import com.igaworks.adpopcorn.pluslock.util.PreferenceManager2;

import java.util.ArrayList;

/**
 * Bottom part of the lock screen: swipe/slide controls, reward labels and the
 * search panel that can be dragged up over the screen.
 */
public class LockerLayout extends FrameLayout{

	/**
	 * Assigned by every constructor call, so it refers to the most recently built layout rather
	 * than to any particular one.
	 */
	public static LockerLayout instance = null;

	private Context context;

	private String logTag = "LockerUILayout";
	/**
	 * Multipliers applied to every design-unit size in this class; a 90-unit button, for example,
	 * becomes (int)(90*widthScale) pixels, which is 67 pixels at a scale of 0.75.
	 */
	private double heightScale, widthScale;
	/**
	 * Starts as the width passed to the constructor and is replaced by the measured width once the
	 * view is laid out (see the post at the end of buildLayout); the right-hand swipe zone in
	 * onTouchEvent is measured from it.
	 */
	private int layoutWidth;
	/**
	 * Selects the icon and text set: values 0 and 1, 2, the group 6/7/12, and 16 each have their
	 * own branch in the update methods, and every other value takes each method's fallback branch.
	 */
	private int lockerType = 0;
	private ArrayList contentList;
	/**
	 * True while the panel is pulled up; the drag animations in onTouchEvent set and clear it,
	 * while setExpanded and onDetachCleanup only act when it is already true.
	 */
	private boolean isExpanded = false;

	private GradientDrawable bgGradientTop, bgGradientA, bgGradientB, bgGradientC, bgGradientD, bgGradientE, swipeGradient, roundedGradient, blueGradient;
	private ArcProgressDrawable progressDrawableOrange, progressDrawableBlue;

	/**
	 * Shared by every instance. A child touch listener sets one of these flags on ACTION_DOWN
	 * before the same event reaches onTouchEvent, which then moves either the panel or the swipe
	 * knob; both flags are cleared on ACTION_UP.
	 */
	public static boolean isLockerDragging = false;
	public static boolean isSwipeDragging = false;
	/**
	 * Raw screen Y values, clamped to the range 0 to expandedTopMargin; touchDeltaY is current
	 * minus start, so it is negative while dragging up, and the release animations keep reading it
	 * after the finger lifts.
	 */
	private float touchDeltaY = 0f;
	private float touchStartY = 0f;
	private float touchCurrentY = 0f;
	private LinearLayout leftCircleLayout, rightCircleLayoutB, bottomRightLayout, dimOverlayLeft;
	private LinearLayout engineButtonLayout, centerCircleLayout, rightCircleLayoutA, rightCircleLayout;
	private ImageView arrowIcon, engineIcon, searchButton, leftActionButton, leftLabelImage, leftHintImage, rightActionButton, rightEngineIcon;
	private LockMenuView contentView;
	private EditText searchInput;
	private TextView leftLabel, centerCountText, timerText;
	private ProgressBar progressBar;
	private FrameLayout swipeArea;
	private PopupWindow enginePopup;
	private Callback2 strings;

	private ImageView leftGuideIcon, unlockIcon, rightGuideIcon, rightUnlockIcon;
	private TextView bottomLeftText, bottomRightText;
	private AnimationDrawable leftGuideAnimation, rightGuideAnimation;
	/**
	 * When true, onTouchEvent ignores every event.
	 */
	private boolean isBlocked = false;
	/**
	 * Reward amount and unit remembered across updateLabels calls; a call that passes -1 points or
	 * a null or empty unit keeps the stored value.
	 */
	private long pendingPoints;
	private String pendingPointsUnit;

	/**
	 * URL prefixes that performSearch joins with the URI-encoded keyword; searchEngineType picks
	 * one of them.
	 */
	private final String naverSearchUrl = "https://m.search.naver.com/search.naver?query=";
	private final String daumSearchUrl = "https://m.search.daum.net/search?q=";
	private final String googleSearchUrl = "https://www.google.co.kr/search?q=";

	/**
	 * Engine codes; they equal the three row indexes of EngineAdapter, which become the row view
	 * ids read back by engineClickListener.
	 */
	private final int ENGINE_NAVER = 0;
	private final int ENGINE_DAUM = 1;
	private final int ENGINE_GOOGLE = 2;
	/**
	 * Read from preferences in initDrawables and rewritten whenever a row in the engine popup is
	 * clicked.
	 */
	private int searchEngineType = ENGINE_NAVER;
	/**
	 * Added to the bottom margins of the button-bar views; buildLayout leaves it 0 on small
	 * screens and takes it from BitmapUtils.getBottomInset otherwise.
	 */
	private int bottomInsetOffset = 0;

	/**
	 * States of the swipe knob. onTouchEvent stores GUIDE_RIGHT while the finger is in the left
	 * zone, GUIDE_CENTER while it is in the right zone and GUIDE_LEFT in between, and only swaps
	 * images when the zone differs from currentGuideState.
	 */
	private int GUIDE_LEFT = 0;
	private int GUIDE_RIGHT = 1;
	private int GUIDE_CENTER = 2;
	private int currentGuideState = 0;
	/**
	 * Last stateType passed to updateProgress; updateLabels checks it for state 3 when choosing
	 * the lockerType 16 label.
	 */
	private int lockerState = 0;
	/**
	 * Set true by state 3 and false by states 0 and 5 of updateProgress; together with lockerState
	 * it decides the label text for lockerType 16.
	 */
	private boolean isTimerRunning = false;
	/**
	 * Modes 0 and 2 build the button bar, modes 1 and 3 the swipe bar; views that belong to the
	 * other branch stay null, so each method either checks the mode or swallows the resulting
	 * exception.
	 */
	private int layoutMode = 0;
	/**
	 * The panel's top margin when collapsed, 1155 or 1150 scaled units; a margin of 0 means fully
	 * pulled up, and onTouchEvent also clamps touch Y to this value.
	 */
	private int expandedTopMargin = 0;
	/**
	 * Nonzero only in modes 1 and 3 with heightScale below 1, where it is 10 scaled units taken
	 * off both the bar height and the knob's bottom margin.
	 */
	private int bottomOffset = 0;

	/**
	 * Loads an asset at its natural size (requested size 0 by 0) and sets it on the view. With
	 * isTinBg the drawable gets a black MULTIPLY color filter, which makes every pixel black while
	 * keeping its alpha, so the icon shows as a dark silhouette. A null bitmap leaves the view
	 * unchanged and any exception is swallowed.
	 */
	private void setImageFromAsset(ImageView imageView, String path, boolean isTinBg) {
		try {
			Bitmap bitmap = BitmapLoader.loadBitmap(context, path, 0, 0, false);

			if (bitmap != null) {
				if (isTinBg) {
					BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
					bitmapDrawable.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.MULTIPLY);
					imageView.setImageDrawable(bitmapDrawable);
				} else {
					imageView.setImageDrawable(new BitmapDrawable(bitmap));
				}
			}
		}catch(Exception e){
		}
	}

	/**
	 * Sets the left and right icons of the swipe bar; unlockIcon and rightUnlockIcon are created
	 * only in modes 1 and 3, so in other modes the first call throws and is swallowed. Each flag
	 * chooses the highlighted image on the round blueGradient background or the default image on a
	 * transparent background. The left image family follows lockerType, and for type 16 it also
	 * depends on whether the current video has already been completed.
	 */
	private void updateGuideImages(boolean showLeft, boolean showRight){

		try {
			if (lockerType == 0 || lockerType == 1) {
				if(showLeft){
					// Left icons are loaded at 98 by 98 scaled units, the same box unlockIcon is
					// given in buildLayout.
					unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_web_l_ani_02.png", (int)(98* widthScale), (int)(98* heightScale), false)));
				}else{
					unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_web_l_default.png", (int)(98* widthScale), (int)(98* heightScale), false)));
				}
			} else if (lockerType == 2) {
				if (showLeft) {
					unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_sign_l_ani_02.png", (int) (98 * widthScale), (int) (98 * heightScale), false)));
				} else {
					unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_sign_l_default.png", (int) (98 * widthScale), (int) (98 * heightScale), false)));
				}
			} else if (lockerType == 6 || lockerType == 7 || lockerType == 12) {
				if (showLeft) {
					unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_down_l_ani_02.png", (int) (98 * widthScale), (int) (98 * heightScale), false)));
				} else {
					unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_down_l_default.png", (int) (98 * widthScale), (int) (98 * heightScale), false)));
				}
			} else if (lockerType == 16) {
				// Without the activity there is no content item to inspect, so the video icon pair
				// is used.
				if (PlusLockActivity.plusLockActivity == null) {
					if (showLeft) {
						unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_mov_l_ani_02.png", (int) (98 * widthScale), (int) (98 * heightScale), false)));
					} else {
						unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_mov_l_default.png", (int) (98 * widthScale), (int) (98 * heightScale), false)));
					}
				} else {
					// keyName stays empty when the content item or its video info is missing.
					String keyName = "";
					ContentItem adItem = PlusLockActivity.plusLockActivity.getContents(1);
					if (adItem != null && adItem.getVideoInfo() != null) {
						keyName = adItem.getVideoInfo().getVideoKey();
					}

					// A video not yet in the completed list keeps the video icons; a completed one
					// switches to download icons when its action type is 1 and to web icons
					// otherwise.
					if (!PreferenceManager2.getInstance(context).isInList(context, "pluslock_already_complete_video_list", keyName)) {
						if (showLeft) {
							unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_mov_l_ani_02.png", (int) (98 * widthScale), (int) (98 * heightScale), false)));
						} else {
							unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_mov_l_default.png", (int) (98 * widthScale), (int) (98 * heightScale), false)));
						}
					} else {
						if (adItem != null && adItem.getVideoInfo() != null && adItem.getVideoInfo().getActionType() == 1) {
							if (showLeft) {
								unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_down_l_ani_02.png", (int) (98 * widthScale), (int) (98 * heightScale), false)));
							} else {
								unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_down_l_default.png", (int) (98 * widthScale), (int) (98 * heightScale), false)));
							}
						} else {
							if (showLeft) {
								unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_web_l_ani_02.png", (int) (98 * widthScale), (int) (98 * heightScale), false)));
							} else {
								unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_web_l_default.png", (int) (98 * widthScale), (int) (98 * heightScale), false)));
							}
						}
					}
				}
			} else {
				if(showLeft){
					unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_web_l_ani_02.png", (int)(98* widthScale), (int)(98* heightScale), false)));
				}else{
					unlockIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_web_l_default.png", (int)(98* widthScale), (int)(98* heightScale), false)));
				}
			}

			// The background follows the same flag as the image, so within this method a
			// highlighted image is paired with blueGradient and a default one with transparency.
			if(showLeft){
				unlockIcon.setBackgroundDrawable(blueGradient);
			}else{
				unlockIcon.setBackgroundColor(Color.TRANSPARENT);
			}

			// Unlike the left icon, the right icon goes through setImageFromAsset and is loaded at
			// its natural size, relying on the view's 98-unit box for scaling.
			if(showRight){
				setImageFromAsset(rightUnlockIcon, "com/igaworks/adpopcorn/pluslock/res/ic_unlock_r_ani_02.png", false);
				rightUnlockIcon.setBackgroundDrawable(blueGradient);
			}else{
				setImageFromAsset(rightUnlockIcon, "com/igaworks/adpopcorn/pluslock/res/ic_unlock_r_default.png", false);
				rightUnlockIcon.setBackgroundColor(Color.TRANSPARENT);
			}
		} catch(Exception e) {
			// ignore
		}
	}

	// guideState 1: left button highlighted, 2: right button highlighted, 3: right icons only, other: default
	private void updateBottomIcons(int guideState){
		try{

			// Only the button bar has rightActionButton and leftActionButton, so in modes 1 and 3
			// nothing happens. "Highlighted" here means the black-tinted copy from
			// setImageFromAsset: state 1 tints the left button and state 2 tints the right one,
			// while the other states draw both untinted.
			if(layoutMode == 0 || layoutMode == 2){
				if(guideState == 1){
					if (lockerType == 0 || lockerType == 1) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.webImage, false);
					} else if (lockerType == 2) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.signImage, false);
					} else if (lockerType == 6 || lockerType == 7 || lockerType == 12) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.downloadImage, false);
					} else if (lockerType != 16) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.webImage, false);
					} else {
						// For lockerType 16 the right button always shows the download image, and
						// the icon inside the completed circle (rightEngineIcon) follows the
						// current item: download when there is no activity or its video action
						// type is 1, web otherwise.
						ContentItem adItem;
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.downloadImage, false);
						if (PlusLockActivity.plusLockActivity == null) {
							setImageFromAsset(rightEngineIcon, BitmapLoader.ImageKeys.downloadImage, false);
						} else {
							adItem = PlusLockActivity.plusLockActivity.getContents(1);
							if (adItem == null || adItem.getVideoInfo() == null || adItem.getVideoInfo().getActionType() != 1) {
								setImageFromAsset(rightEngineIcon, BitmapLoader.ImageKeys.webImage, false);
							} else {
								setImageFromAsset(rightEngineIcon, BitmapLoader.ImageKeys.downloadImage, false);
							}
						}
					}
					// State 1 redraws the left button tinted; state 2 does not touch the left
					// button at all, so it keeps whatever an earlier call set.
					setImageFromAsset(leftActionButton, BitmapLoader.ImageKeys.leftActionImage, true);
				}else if(guideState == 2){
					if (lockerType == 0 || lockerType == 1) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.webImage, true);
					} else if (lockerType == 2) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.signImage, true);
					} else if (lockerType == 6 || lockerType == 7 || lockerType == 12) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.downloadImage, true);
					} else if (lockerType != 16) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.webImage, true);
					} else {
						ContentItem adItem;
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.downloadImage, true);
						if (PlusLockActivity.plusLockActivity == null) {
							setImageFromAsset(rightEngineIcon, BitmapLoader.ImageKeys.downloadImage, false);
						} else {
							adItem = PlusLockActivity.plusLockActivity.getContents(1);
							if (adItem == null || adItem.getVideoInfo() == null || adItem.getVideoInfo().getActionType() != 1) {
								setImageFromAsset(rightEngineIcon, BitmapLoader.ImageKeys.webImage, false);
							} else {
								setImageFromAsset(rightEngineIcon, BitmapLoader.ImageKeys.downloadImage, false);
							}
						}
					}
				}else if(guideState == 3){
					if (lockerType == 0 || lockerType == 1) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.webImage, false);
					} else if (lockerType == 2) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.signImage, false);
					} else if (lockerType == 6 || lockerType == 7 || lockerType == 12) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.downloadImage, false);
					} else if (lockerType != 16) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.webImage, false);
					} else {
						ContentItem adItem;
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.downloadImage, false);
						if (PlusLockActivity.plusLockActivity == null) {
							setImageFromAsset(rightEngineIcon, BitmapLoader.ImageKeys.downloadImage, false);
						} else {
							adItem = PlusLockActivity.plusLockActivity.getContents(1);
							if (adItem == null || adItem.getVideoInfo() == null || adItem.getVideoInfo().getActionType() != 1) {
								setImageFromAsset(rightEngineIcon, BitmapLoader.ImageKeys.webImage, false);
							} else {
								setImageFromAsset(rightEngineIcon, BitmapLoader.ImageKeys.downloadImage, false);
							}
						}
					}
				}else{
					if (lockerType == 0 || lockerType == 1) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.webImage, false);
					} else if (lockerType == 2) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.signImage, false);
					} else if (lockerType == 6 || lockerType == 7 || lockerType == 12) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.downloadImage, false);
					} else if (lockerType != 16) {
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.webImage, false);
					} else {
						ContentItem adItem;
						setImageFromAsset(rightActionButton, BitmapLoader.ImageKeys.downloadImage, false);
						if (PlusLockActivity.plusLockActivity == null) {
							setImageFromAsset(rightEngineIcon, BitmapLoader.ImageKeys.downloadImage, false);
						} else {
							adItem = PlusLockActivity.plusLockActivity.getContents(1);
							if (adItem == null || adItem.getVideoInfo() == null || adItem.getVideoInfo().getActionType() != 1) {
								setImageFromAsset(rightEngineIcon, BitmapLoader.ImageKeys.webImage, false);
							} else {
								setImageFromAsset(rightEngineIcon, BitmapLoader.ImageKeys.downloadImage, false);
							}
						}
					}
					// The default state redraws the left button untinted, which undoes the tint
					// set by state 1.
					setImageFromAsset(leftActionButton, BitmapLoader.ImageKeys.leftActionImage, false);
				}
			}
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Stores the arguments, claims the static instance and clears isLockerDragging before
	 * building. The order matters: the scales and layoutMode must be set before initDrawables,
	 * which uses them for the corner radius and expandedTopMargin, and initDrawables must run
	 * before buildLayout, which attaches those drawables, the guide animations and the string
	 * table. mode becomes lockerType and previewWidth the first value of layoutWidth.
	 */
	public LockerLayout(Context context, int mode, int previewWidth, double scaleW, double scaleH, ArrayList list, int layoutMode) {
		super(context);
		instance = this;
		this.context = context;
		this.lockerType = mode;
		this.layoutWidth = previewWidth;
		this.widthScale = scaleW;
		this.heightScale = scaleH;
		this.contentList = list;
		this.layoutMode = layoutMode;
		isLockerDragging = false;

		initDrawables();
		buildLayout();
	}

	/**
	 * Prepares the drawables shared by the views, reads the saved search engine, loads the string
	 * table used for labels and toasts, computes the collapsed panel margin and builds the guide
	 * animations. progressDrawableOrange and progressDrawableBlue are set up with the same colors
	 * and differ in stroke width (21 and 6); updateProgress swaps them on the knob's ring.
	 */
	private void initDrawables(){
		bgGradientTop = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x88ffffff, 0x44ffffff});
		bgGradientTop.setShape(GradientDrawable.OVAL);
		bgGradientTop.setGradientType(GradientDrawable.RADIAL_GRADIENT);

		bgGradientA = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
		bgGradientA.setShape(GradientDrawable.OVAL);
		bgGradientA.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		bgGradientB = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
		bgGradientB.setShape(GradientDrawable.OVAL);
		bgGradientB.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		bgGradientC = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
		bgGradientC.setShape(GradientDrawable.OVAL);
		bgGradientC.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		bgGradientD = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x4dfd2700, 0x4dfd2700});
		bgGradientD.setShape(GradientDrawable.OVAL);
		bgGradientD.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		bgGradientE = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xfffd2700, 0xfffd2700});
		bgGradientE.setShape(GradientDrawable.OVAL);
		bgGradientE.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		roundedGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
		roundedGradient.setShape(GradientDrawable.RECTANGLE);
		// Corner radius of 8 units, 6 pixels at a widthScale of 0.75.
		roundedGradient.setCornerRadius((int)(8*widthScale));
		roundedGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		swipeGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x80000000, 0x80000000});
		swipeGradient.setShape(GradientDrawable.OVAL);
		swipeGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		blueGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff3bf0bf, 0xff3bf0bf});
		blueGradient.setShape(GradientDrawable.OVAL);
		blueGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		progressDrawableOrange = new ArcProgressDrawable();
		progressDrawableOrange.setColors(new int[]{0xff3bf0bf, 0xff3bf0bf});
		progressDrawableOrange.setStrokeWidth(21f);

		progressDrawableBlue = new ArcProgressDrawable();
		progressDrawableBlue.setColors(new int[]{0xff3bf0bf, 0xff3bf0bf});
		progressDrawableBlue.setStrokeWidth(6f);

		// Defaults to 0, ENGINE_NAVER, when nothing has been stored.
		searchEngineType = (int)PreferenceManager2.getInstance(context).getLong(context, "pluslock_search_web_type", 0L);
		strings = Callback2.getInstance(context);
		strings.initialize();

		// Example: with heightScale 0.5 the margin is (int)577.5 = 577 in modes 1 and 3 and 575 in
		// modes 0 and 2.
		expandedTopMargin = (int)(1155*heightScale);
		if(layoutMode == 0 || layoutMode == 2){
			expandedTopMargin = (int)(1150*heightScale);
		}

		initGuideAnimations();
	}

	/**
	 * Builds two looping five-frame animations at 150 ms a frame, 750 ms per cycle, used as
	 * backgrounds for the guide arrows beside the swipe knob; onTouchEvent starts them, stops them
	 * and replaces them with still frames as the finger moves between zones.
	 */
	private void initGuideAnimations(){
		BitmapDrawable bg01 = new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_left_guide_default.png", 0, 0, false));
		BitmapDrawable bg02 = new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_left_guide_01.png", 0, 0, false));
		BitmapDrawable bg03 = new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_left_guide_02.png", 0, 0, false));
		BitmapDrawable bg04 = new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_left_guide_03.png", 0, 0, false));
		BitmapDrawable bg05 = new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_left_guide_04.png", 0, 0, false));
		leftGuideAnimation = new AnimationDrawable();
		leftGuideAnimation.addFrame(bg01, 150);
		leftGuideAnimation.addFrame(bg02, 150);
		leftGuideAnimation.addFrame(bg03, 150);
		leftGuideAnimation.addFrame(bg04, 150);
		leftGuideAnimation.addFrame(bg05, 150);
		leftGuideAnimation.setOneShot(false);

		bg01 = new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_right_guide_default.png", 0, 0, false));
		bg02 = new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_right_guide_01.png", 0, 0, false));
		bg03 = new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_right_guide_02.png", 0, 0, false));
		bg04 = new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_right_guide_03.png", 0, 0, false));
		bg05 = new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_right_guide_04.png", 0, 0, false));
		rightGuideAnimation = new AnimationDrawable();
		rightGuideAnimation.addFrame(bg01, 150);
		rightGuideAnimation.addFrame(bg02, 150);
		rightGuideAnimation.addFrame(bg03, 150);
		rightGuideAnimation.addFrame(bg04, 150);
		rightGuideAnimation.addFrame(bg05, 150);
		rightGuideAnimation.setOneShot(false);
	}

	/**
	 * Creates the whole view tree in code. Children of this FrameLayout draw in the order they are
	 * added, and contentView is added last so the panel covers the bar. The layoutMode branch
	 * decides which views exist; after it, both branches share the panel wiring, the search
	 * listeners, the first icon refresh and the deferred width update.
	 */
	private void buildLayout(){
		final int lockerShareHeight;
		bottomOffset = 0;
		if(layoutMode == 0 || layoutMode == 2){
			// Example for modes 1 and 3 with heightScale 0.8: bottomOffset is (int)8.0 = 8 and the
			// height is (int)219.2 - 8 = 211 pixels.
			lockerShareHeight = (int)(214 * heightScale);
		}else{
			if(heightScale<1){
				bottomOffset = (int)(10 * heightScale);
			}
			lockerShareHeight = (int)(274 * heightScale) - bottomOffset;
		}

		LinearLayout.LayoutParams layoutParams;
		FrameLayout.LayoutParams frameParams;
		LinearLayout layoutOuter = new LinearLayout(context);
		LinearLayout layoutInner = new LinearLayout(context);

		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutOuter.setLayoutParams(layoutParams);
		layoutOuter.setGravity(Gravity.BOTTOM);

		try {
			// Integer division of the shorter screen side in pixels by densityDpi gives its size
			// in whole inches: 1080 pixels at 420 dpi is 2, so the offset stays 0, while screens
			// of 3 inches or more take the inset from BitmapUtils. Any failure leaves the offset
			// at 0.
			if (Math.min(this.getResources().getDisplayMetrics().widthPixels, this.getResources().getDisplayMetrics().heightPixels)/this.getResources().getDisplayMetrics().densityDpi <= 2.0f) {
				bottomInsetOffset = 0;
			} else {
				bottomInsetOffset = BitmapUtils.getBottomInset(context);
			}
		} catch (Exception e2) {
		}
		layoutInner.setOrientation(LinearLayout.HORIZONTAL);
		// The background bitmap is loaded at the bar's full scaled size; a null result leaves the
		// bar without a background.
		Bitmap bitmap = BitmapLoader.loadBitmap(context, BitmapLoader.ImageKeys.lockerBackground, (int)(720* widthScale), lockerShareHeight, false);
		if(bitmap!=null){
			layoutInner.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		layoutOuter.addView(layoutInner);

		// Button-bar branch: one row holds the left button, a label image, the weighted text
		// label, a hint image and the right button, with extra circles and the countdown stacked
		// over the right corner.
		if(layoutMode == 0 || layoutMode == 2){
			layoutInner.setGravity(Gravity.CENTER_VERTICAL);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lockerShareHeight);
			layoutInner.setLayoutParams(layoutParams);

			leftActionButton = new ImageView(context);
			layoutParams = new LinearLayout.LayoutParams((int)(90* widthScale), (int)(90* widthScale));
			layoutParams.leftMargin = (int)(64* widthScale);
			layoutParams.bottomMargin = bottomInsetOffset;
			leftActionButton.setLayoutParams(layoutParams);

			bitmap = BitmapLoader.loadBitmap(context, BitmapLoader.ImageKeys.leftActionImage, (int)(90* widthScale), (int)(90* widthScale), false);
			if(bitmap!=null){
				leftActionButton.setImageBitmap(bitmap);
			}
			// Calls slideContents(true) on touch rather than on click and returns false, so this
			// listener never consumes the gesture itself.
			leftActionButton.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if(ContentsCardLayout.instance!=null){
						ContentsCardLayout.instance.slideContents(true);
					}
					return false;
				}
			});
			layoutInner.addView(leftActionButton);

			leftLabelImage = new ImageView(context);
			layoutParams = new LinearLayout.LayoutParams((int)(106*widthScale), (int)(26*heightScale));
			layoutParams.rightMargin = (int)(9* widthScale);
			layoutParams.bottomMargin = bottomInsetOffset;
			leftLabelImage.setLayoutParams(layoutParams);
			bitmap = BitmapLoader.loadBitmap(context, BitmapLoader.ImageKeys.leftLabelImage, (int)(106*widthScale), (int)(26*heightScale), false);
			if(bitmap!=null){
				leftLabelImage.setImageBitmap(bitmap);
			}
			layoutInner.addView(leftLabelImage);

			leftLabel = new TextView(context);
			// Width 0 with weight 1 lets the label take all space left between the two 106-unit
			// label images.
			layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			layoutParams.bottomMargin = bottomInsetOffset;
			leftLabel.setLayoutParams(layoutParams);
			leftLabel.setGravity(Gravity.CENTER);
			leftLabel.setTextColor(Color.parseColor("#ffffff"));
			Typeface typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
			if(typeface==null){
				typeface = Typeface.SANS_SERIF;
			}
			leftLabel.setTypeface(typeface);
			leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(26*heightScale));
			layoutInner.addView(leftLabel);

			// Starts hidden; updateLabels shows either this image or leftLabelImage depending on
			// which side was triggered.
			leftHintImage = new ImageView(context);
			layoutParams = new LinearLayout.LayoutParams((int)(106*widthScale), (int)(26*heightScale));
			layoutParams.bottomMargin = bottomInsetOffset;
			layoutParams.leftMargin = (int)(9* widthScale);
			leftHintImage.setLayoutParams(layoutParams);
			bitmap = BitmapLoader.loadBitmap(context, BitmapLoader.ImageKeys.rightLabelImage, (int)(106*widthScale), (int)(26*heightScale), false);
			if(bitmap!=null){
				leftHintImage.setImageBitmap(bitmap);
			}
			leftHintImage.setVisibility(View.INVISIBLE);
			layoutInner.addView(leftHintImage);

			rightActionButton = new ImageView(context);
			layoutParams = new LinearLayout.LayoutParams((int)(90* widthScale), (int)(90* widthScale));
			layoutParams.bottomMargin = bottomInsetOffset;
			layoutParams.rightMargin = (int)(64* widthScale);
			rightActionButton.setLayoutParams(layoutParams);

			bitmap = BitmapLoader.loadBitmap(context, BitmapLoader.ImageKeys.downloadImage, (int)(90* widthScale), (int)(90* widthScale), false);
			if(bitmap!=null){
				rightActionButton.setImageBitmap(bitmap);
			}
			// Mirrors the left button: touch calls slideContents(false) and the event is left
			// unconsumed.
			rightActionButton.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if(ContentsCardLayout.instance!=null){
						ContentsCardLayout.instance.slideContents(false);
					}
					return false;
				}
			});
			layoutInner.addView(rightActionButton);

			// Hidden 90-unit placeholders over the two buttons; updateLabels resizes and shows one
			// of them as the touch circle. Margins of 64 and 60 put their centers at 109 and 105
			// units from the edges, the same centers updateLabels keeps when it resizes them.
			leftCircleLayout = new LinearLayout(context);

			frameParams = new FrameLayout.LayoutParams((int)(90* widthScale), (int)(90* widthScale));
			frameParams.gravity = (Gravity.LEFT|Gravity.BOTTOM);
			frameParams.leftMargin = (int)(64* widthScale);
			frameParams.bottomMargin = (int)(60* heightScale)+bottomInsetOffset;
			leftCircleLayout.setLayoutParams(frameParams);
			leftCircleLayout.setVisibility(View.INVISIBLE);
			addView(leftCircleLayout);

			rightCircleLayoutB = new LinearLayout(context);
			frameParams = new FrameLayout.LayoutParams((int)(90* widthScale), (int)(90* widthScale));
			frameParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
			frameParams.rightMargin = (int)(64* widthScale);
			frameParams.bottomMargin = (int)(60* heightScale)+bottomInsetOffset;
			rightCircleLayoutB.setLayoutParams(frameParams);
			rightCircleLayoutB.setVisibility(View.INVISIBLE);
			addView(rightCircleLayoutB);

			// layoutInner is reused for a full-size row aligned bottom-right that holds
			// centerCountText.
			layoutInner = new LinearLayout(context);
			layoutInner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			layoutInner.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
			layoutInner.setOrientation(LinearLayout.HORIZONTAL);

			centerCountText = new TextView(context);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Only half of the bottom inset is added here, unlike the other views, which add all
			// of it.
			layoutParams.bottomMargin = (int)(70* heightScale)+bottomInsetOffset/2;
			layoutParams.rightMargin = (int)(38* widthScale);
			centerCountText.setLayoutParams(layoutParams);
			centerCountText.setMinHeight((int)(90* heightScale));
			centerCountText.setMinWidth((int)(134* widthScale));
			centerCountText.setMaxWidth((int)(250* widthScale));

			centerCountText.setPadding((int)(15* widthScale), 0, (int)(15* widthScale), (int)(24* heightScale));
			centerCountText.setGravity(Gravity.CENTER);
			centerCountText.setId(4);
			layoutInner.addView(centerCountText);
			addView(layoutInner);

			addView(layoutOuter);

			// centerCircleLayout, timerText and rightCircleLayout share one 144-unit box at right
			// 54 and bottom 36, so they stack; updateProgress shows either the countdown pair or
			// the completed pair. rightCircleLayoutA is a larger 190-unit halo placed around
			// roughly the same center.
			centerCircleLayout = new LinearLayout(context);
			frameParams = new FrameLayout.LayoutParams((int)(144* widthScale), (int)(144* widthScale));
			frameParams.gravity = (Gravity.RIGHT|Gravity.BOTTOM);
			frameParams.rightMargin = (int)(54* widthScale);
			frameParams.bottomMargin = (int)(36* heightScale)+bottomInsetOffset;
			centerCircleLayout.setLayoutParams(frameParams);
			centerCircleLayout.setOrientation(LinearLayout.VERTICAL);
			centerCircleLayout.setGravity(Gravity.CENTER);
			centerCircleLayout.setBackgroundDrawable(bgGradientC);

			// A horizontal-style ProgressBar drawn by an ArcProgressDrawable; the max starts at
			// 100, and updateProgress later sets it to the total milliseconds so progress can be
			// given in milliseconds.
			progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			layoutParams = new LinearLayout.LayoutParams((int)(132* widthScale), (int)(132* widthScale));
			progressBar.setLayoutParams(layoutParams);
			ArcProgressDrawable progressDrawable = new ArcProgressDrawable();
			progressDrawable.setColors(new int[] { 0xffd26cc2, 0xfffd2d00 });
			progressDrawable.setStrokeWidth(10f);
			progressBar.setProgressDrawable(progressDrawable);
			progressBar.setMax(100);
			centerCircleLayout.addView(progressBar);
			addView(centerCircleLayout);

			timerText = new TextView(context);
			frameParams = new FrameLayout.LayoutParams((int)(144* widthScale), (int)(144* widthScale));
			frameParams.gravity = (Gravity.RIGHT|Gravity.BOTTOM);
			frameParams.rightMargin = (int)(54* widthScale);
			frameParams.bottomMargin = (int)(36* heightScale)+bottomInsetOffset;
			timerText.setLayoutParams(frameParams);
			timerText.setGravity(Gravity.CENTER);
			timerText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			timerText.setTextColor(Color.parseColor("#000000"));
			addView(timerText);

			rightCircleLayoutA = new LinearLayout(context);
			frameParams = new FrameLayout.LayoutParams((int)(190* widthScale), (int)(190* widthScale));
			frameParams.gravity = (Gravity.RIGHT|Gravity.BOTTOM);
			frameParams.rightMargin = (int)(30* widthScale);
			frameParams.bottomMargin = (int)(12* heightScale)+bottomInsetOffset;
			rightCircleLayoutA.setLayoutParams(frameParams);
			rightCircleLayoutA.setOrientation(LinearLayout.VERTICAL);
			rightCircleLayoutA.setGravity(Gravity.CENTER);
			rightCircleLayoutA.setBackgroundDrawable(bgGradientD);

			rightCircleLayout = new LinearLayout(context);
			frameParams = new FrameLayout.LayoutParams((int)(144* widthScale), (int)(144* widthScale));
			frameParams.gravity = (Gravity.RIGHT|Gravity.BOTTOM);
			frameParams.rightMargin = (int)(54* widthScale);
			frameParams.bottomMargin = (int)(36* heightScale)+bottomInsetOffset;
			rightCircleLayout.setLayoutParams(frameParams);
			rightCircleLayout.setOrientation(LinearLayout.VERTICAL);
			rightCircleLayout.setGravity(Gravity.CENTER);
			rightCircleLayout.setBackgroundDrawable(bgGradientE);

			rightEngineIcon = new ImageView(context);
			layoutParams = new LinearLayout.LayoutParams((int)(90* widthScale), (int)(90* widthScale));
			rightEngineIcon.setLayoutParams(layoutParams);
			rightCircleLayout.addView(rightEngineIcon);

			// Both completed circles start GONE and are shown only by state 3 of updateProgress.
			addView(rightCircleLayoutA);
			addView(rightCircleLayout);
			rightCircleLayoutA.setVisibility(View.GONE);
			rightCircleLayout.setVisibility(View.GONE);
		}else{
			// Swipe-bar branch: the row holds unlockIcon, the left guide arrow, centerCountText,
			// the right guide arrow and rightUnlockIcon, and the knob (swipeArea) is layered above
			// the row's center.
			layoutInner.setGravity(Gravity.CENTER);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lockerShareHeight);
			layoutInner.setLayoutParams(layoutParams);

			unlockIcon = new ImageView(context);
			layoutParams = new LinearLayout.LayoutParams((int)(98* widthScale), (int)(98* widthScale));
			layoutParams.leftMargin = (int)(74* widthScale);
			unlockIcon.setLayoutParams(layoutParams);
			layoutInner.addView(unlockIcon);

			leftGuideIcon = new ImageView(context);
			layoutParams = new LinearLayout.LayoutParams((int)(78* widthScale), (int)(43* heightScale));
			layoutParams.leftMargin = (int)(25* widthScale);
			layoutParams.rightMargin = (int)(23* widthScale);
			leftGuideIcon.setLayoutParams(layoutParams);
			leftGuideIcon.setBackgroundDrawable(leftGuideAnimation);
			layoutInner.addView(leftGuideIcon);

			centerCountText = new TextView(context);
			layoutParams = new LinearLayout.LayoutParams((int)(124* widthScale), (int)(124* widthScale));
			centerCountText.setLayoutParams(layoutParams);
			centerCountText.setId(4);
			layoutInner.addView(centerCountText);

			rightGuideIcon = new ImageView(context);
			layoutParams = new LinearLayout.LayoutParams((int)(78* widthScale), (int)(43* heightScale));
			layoutParams.leftMargin = (int)(23* widthScale);
			layoutParams.rightMargin = (int)(25* widthScale);
			rightGuideIcon.setLayoutParams(layoutParams);
			layoutInner.addView(rightGuideIcon);
			rightGuideIcon.setBackgroundDrawable(rightGuideAnimation);

			rightUnlockIcon = new ImageView(context);
			layoutParams = new LinearLayout.LayoutParams((int)(98* widthScale), (int)(98* widthScale));
			layoutParams.rightMargin = (int)(74* widthScale);
			rightUnlockIcon.setLayoutParams(layoutParams);
			bitmap = BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/ic_unlock_r_default.png", (int)(98* widthScale), (int)(98* heightScale), false);
			if(bitmap!=null){
				rightUnlockIcon.setImageBitmap(bitmap);
			}
			layoutInner.addView(rightUnlockIcon);

			addView(layoutOuter);

			// A 90-unit strip along the bottom edge; the weighted spaceView pushes the two
			// 246-unit reward texts to the sides, and updateRewardText fills them.
			LinearLayout layoutBottom = new LinearLayout(context);
			frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(90* heightScale));
			frameParams.gravity = Gravity.BOTTOM;
			layoutBottom.setLayoutParams(frameParams);
			layoutBottom.setOrientation(LinearLayout.HORIZONTAL);

			bottomLeftText = new TextView(context);
			layoutParams = new LinearLayout.LayoutParams((int)(246* widthScale), (int)(90* heightScale));
			layoutParams.gravity = Gravity.CENTER;
			bottomLeftText.setGravity(Gravity.CENTER);
			bottomLeftText.setLayoutParams(layoutParams);
			bottomLeftText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			bottomLeftText.setTextColor(Color.parseColor("#ffffff"));
			bottomLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24* heightScale));

			TextView spaceView = new TextView(context);
			layoutParams = new LinearLayout.LayoutParams(0, (int)(90* heightScale), 1);
			spaceView.setLayoutParams(layoutParams);

			bottomRightText = new TextView(context);
			layoutParams = new LinearLayout.LayoutParams((int)(246* widthScale), (int)(90* heightScale));
			layoutParams.gravity = Gravity.CENTER;
			bottomRightText.setGravity(Gravity.CENTER);
			bottomRightText.setLayoutParams(layoutParams);
			bottomRightText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			bottomRightText.setTextColor(Color.parseColor("#ffffff"));
			bottomRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24* heightScale));
			layoutBottom.addView(bottomLeftText);
			layoutBottom.addView(spaceView);
			layoutBottom.addView(bottomRightText);

			addView(layoutBottom);

			swipeArea = new FrameLayout(context);

			frameParams = new FrameLayout.LayoutParams((int)(138* widthScale), (int)(138* widthScale));
			frameParams.bottomMargin = (int)(68* heightScale) - bottomOffset;
			frameParams.gravity = (Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
			swipeArea.setLayoutParams(frameParams);
			swipeArea.setBackgroundDrawable(swipeGradient);
			// Returns false, so the knob does not consume the down event; it then reaches this
			// layout's onTouchEvent with isSwipeDragging already set, and onTouchEvent returns
			// true to keep the rest of the gesture.
			swipeArea.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							LockerLayout.isLockerDragging = false;
							LockerLayout.isSwipeDragging = true;
							break;
						case MotionEvent.ACTION_UP:
							LockerLayout.isLockerDragging = false;
							LockerLayout.isSwipeDragging = false;
							break;
					}
					return false;
				}
			});
			progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

			// The ring is inset 15 units on the top and left of the 138-unit knob, and 15 + 108 +
			// 15 = 138, so it sits centered.
			frameParams = new FrameLayout.LayoutParams((int)(108* widthScale), (int)(108* widthScale));
			frameParams.gravity = Gravity.TOP;
			frameParams.topMargin = (int)(15* widthScale);
			frameParams.leftMargin = (int)(15* widthScale);
			progressBar.setLayoutParams(frameParams);
			progressBar.setProgressDrawable(progressDrawableBlue);
			progressBar.setMax(100);

			timerText = new TextView(context);
			// timerText fills the whole knob so its centered text lands in the middle of the ring.
			frameParams = new FrameLayout.LayoutParams((int)(138* widthScale), (int)(138* widthScale));
			timerText.setGravity(Gravity.CENTER);
			timerText.setLayoutParams(frameParams);
			timerText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			timerText.setTextColor(Color.parseColor("#ffffff"));
			timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(48* heightScale));
			swipeArea.addView(progressBar);
			swipeArea.addView(timerText);
			addView(swipeArea);
		}

		// Added last so the panel draws above everything else, placed at the collapsed margin;
		// drags and animations move it by replacing its layout params.
		contentView = new LockMenuView(context, contentList, layoutMode);

		frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		frameParams.gravity = Gravity.TOP;
		frameParams.topMargin = expandedTopMargin;
		contentView.setLayoutParams(frameParams);
		addView(contentView);

		// Child views are looked up by numeric id; the casts require the panel to hold views with
		// these ids and types, and a missing one leaves its field null so the listener setup below
		// throws.
		arrowIcon = (ImageView)contentView.findViewById(5);
		engineButtonLayout = (LinearLayout)contentView.findViewById(6);
		engineIcon = (ImageView)contentView.findViewById(7);
		searchInput = (EditText)contentView.findViewById(8);
		searchButton = (ImageView)contentView.findViewById(9);
		dimOverlayLeft = (LinearLayout)contentView.findViewById(20);
		bottomRightLayout = (LinearLayout)contentView.findViewById(21);

		// Toggles the engine popup; any exception while opening it is ignored.
		engineIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try{
					showEnginePopup();
				}catch(Exception e){
				}
			}
		});

		// Besides routing the gesture, every event on the panel leaves the grid's edit mode
		// (exitEditMode).
		contentView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// ACTION_DOWN marks a panel drag so this layout's onTouchEvent moves the panel;
				// returning false lets the event continue to it.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						LockerLayout.isLockerDragging = true;
						LockerLayout.isSwipeDragging = false;
						break;
					case MotionEvent.ACTION_UP:
						LockerLayout.isLockerDragging = false;
						LockerLayout.isSwipeDragging = false;
						break;
				}
				if(contentView!=null) {
					contentView.exitEditMode();
				}
				return false;
			}
		});

		// Stores lockerType again and refreshes the icons for the current mode now that the views
		// exist.
		setLockerType(lockerType);

		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Empty input shows a toast instead of searching; editorActionListener applies the
				// same rule to the keyboard action.
				if(searchInput!=null && searchInput.getText().length()>0){
					performSearch();
				}else{
					Toast.makeText(context, strings.emptyKeywordText, Toast.LENGTH_LONG).show();
				}
			}
		});

		searchInput.setOnEditorActionListener(editorActionListener);

		if(layoutMode == 0 || layoutMode == 2){
			updateBottomIcons(0);
		}else if(layoutMode == 1 || layoutMode == 3){
			updateGuideImages(false, false);
		}

		// Posted so it runs after the first layout pass, when getWidth returns the measured width;
		// a width of 0 keeps the previous value.
		post(new Runnable() {
			@Override
			public void run() {
				try {
					int width = getWidth();
					Logger2.log(context, logTag, "lockerUILayoutWidth : "+width, 2);
					if(width>0){
						layoutWidth = width;
					}
				} catch (Exception e) {
					// ignore
				}
			}
		});
	}

	/**
	 * Only IME_ACTION_GO starts a search, but returning true for every action tells the editor all
	 * actions were handled.
	 */
	TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			if (actionId == EditorInfo.IME_ACTION_GO) {
				if(searchInput!=null && searchInput.getText().length()>0){
					performSearch();
				}else{
					Toast.makeText(context, strings.emptyKeywordText, Toast.LENGTH_LONG).show();
				}
			}
			return true;
		}
	};

	/**
	 * Requires context to be an Activity; the cast sits outside the try and throws otherwise. The
	 * keyword is reported to the activity, then either stored as a full URL in preferences while
	 * the keyguard is up or opened in a browser, and the activity is finished in each path.
	 * Example: keyword "a b" is encoded to "a%20b" and appended to the engine's prefix.
	 */
	private void performSearch(){
		Activity activity = (Activity)context;
		String inputKeyword = "";
		String searchUrl = "";
		try {
			inputKeyword = searchInput.getText().toString();

			if(searchEngineType == ENGINE_NAVER){
				searchUrl = naverSearchUrl;
			}else if(searchEngineType == ENGINE_DAUM){
				searchUrl = daumSearchUrl;
			}else if(searchEngineType == ENGINE_GOOGLE){
				searchUrl = googleSearchUrl;
			}

			if(PlusLockActivity.plusLockActivity!=null){
				PlusLockActivity.plusLockActivity.requestKeywordCollect(inputKeyword);
			}

			// While the keyguard is showing, the search URL is saved under pluslock_search_url
			// instead of launching anything.
			if(isKeyguardLocked()){
				PreferenceManager2.getInstance(context).putString(context, "pluslock_search_url", searchUrl+Uri.encode(inputKeyword));
			}else{
				// getLaunchIntentForPackage returns null when that package has no launch activity;
				// the null then throws, and the catch below tries a second package and finally a
				// plain ACTION_VIEW intent.
				Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.browser");
				intent.setAction(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(searchUrl + Uri.encode(inputKeyword)));
				context.startActivity(intent);
			}
			activity.finish();
		} catch(Exception e) {
			try{
				e.printStackTrace();
				Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.chrome");
				intent.setAction(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(searchUrl + Uri.encode(inputKeyword)));
				activity.startActivity(intent);
				activity.finish();
			}catch(Exception e2){
				e2.printStackTrace();
				try{
					// Last attempt: a plain ACTION_VIEW intent lets the system choose a handler;
					// failures are ignored and the activity is still finished.
					Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(searchUrl + Uri.encode(inputKeyword)));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}catch(Exception e3){
				}
				activity.finish();
			}
		}
	}

	/**
	 * Reports whether the keyguard is in restricted input mode, which performSearch uses to decide
	 * whether to launch a browser or store the URL.
	 */
	private boolean isKeyguardLocked() {
		KeyguardManager kgMgr = (KeyguardManager)(context.getSystemService(Context.KEYGUARD_SERVICE));
		boolean showing = kgMgr.inKeyguardRestrictedInputMode();
		return showing;
	}

	/**
	 * Works as a toggle: a second call while the field is set only dismisses and clears the popup.
	 * The popup is a three-row list anchored below engineButtonLayout.
	 */
	private void showEnginePopup(){
		try {
			if(enginePopup!=null){
				enginePopup.dismiss();
				enginePopup = null;
				return;
			}

			enginePopup = new PopupWindow(context);
			enginePopup.setAnimationStyle(-1);
			int popupWidth = (int) (213 * widthScale);

			ListView list = new ListView(context);
			EngineAdapter adapter = new EngineAdapter(context, popupWidth, engineClickListener);
			list.setAdapter(adapter);
			list.setDivider(new ColorDrawable(0xffe9e9e9));
			list.setDividerHeight(0);

			enginePopup.setWidth(popupWidth);
			// Three rows of 70 scaled units each, matching the fixed count of 3 returned by
			// EngineAdapter.
			enginePopup.setHeight((int) (70 * heightScale) * 3);
			// A background drawable is set so that touches outside the popup can dismiss it.
			enginePopup.setBackgroundDrawable(new BitmapDrawable());
			enginePopup.setOutsideTouchable(true);
			enginePopup.setTouchable(true);
			enginePopup.setContentView(list);
			enginePopup.showAsDropDown(engineButtonLayout, 0, 0);

			enginePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					if (enginePopup != null) {
						enginePopup.dismiss();
					}

					// The field stays set for 500 ms after dismissal, so a tap on the engine icon
					// inside that window takes the dismiss-and-return branch instead of
					// immediately opening a new popup.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							enginePopup = null;
						}
					}, 500);
				}
			});
		} catch (Exception e) {
		}
	}

	private void dismissEnginePopup() {
		if (enginePopup != null && enginePopup.isShowing()) {
			enginePopup.dismiss();
		}
	}

	/**
	 * The clicked row's id is its adapter index, set in getView, so it maps directly to
	 * ENGINE_NAVER, ENGINE_DAUM or ENGINE_GOOGLE. The choice is saved, the engine icon is replaced
	 * by the 56-unit image for that engine, and the popup is closed even when a step fails.
	 */
	OnClickListener engineClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {

			try{
				Bitmap btBitmap = null;

				int engineId = view.getId();
				searchEngineType = engineId;
				PreferenceManager2.getInstance(context).putInt(context, "pluslock_search_web_type", searchEngineType);

				if(searchEngineType == ENGINE_NAVER){
					btBitmap = BitmapLoader.loadBitmap(context, BitmapLoader.ImageKeys.naverIcon, (int) (56 * widthScale), (int) (56 * widthScale), false);
				}else if(searchEngineType == ENGINE_DAUM){
					btBitmap = BitmapLoader.loadBitmap(context, BitmapLoader.ImageKeys.daumIcon, (int) (56 * widthScale), (int) (56 * widthScale), false);
				}else if(searchEngineType == ENGINE_GOOGLE){
					btBitmap = BitmapLoader.loadBitmap(context, BitmapLoader.ImageKeys.googleIcon, (int) (56 * widthScale), (int) (56 * widthScale), false);
				}

				if(btBitmap!=null){
					engineIcon.setImageBitmap(btBitmap);
				}

				dismissEnginePopup();
			}catch(Exception e){
				dismissEnginePopup();
			}
		}
	};

	/**
	 * Supplies the three rows of the engine popup; rows are not backed by data objects, and
	 * getView picks icon and label from the index alone.
	 */
	public class EngineAdapter extends BaseAdapter {
		private int engineWidth;
		private Context engineContext;
		private OnClickListener engineClickHandler;

		public EngineAdapter(Context context, int width, OnClickListener listener) {
			engineWidth = width;
			engineContext = context;
			engineClickHandler = listener;
		}

		public int getCount() {
			return 3;
		}

		public Object getItem(int index) {
			return null;
		}

		public long getItemId(int index) {
			return 0;
		}

		public View getView(int index, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row is reused when it carries a ViewHolder tag; otherwise a new row is
			// built and its holder stored as the tag.
			if ((convertView != null) && (convertView.getTag() != null)) {
				holder = (ViewHolder) convertView.getTag();
			} else {

				convertView = new LinearLayout(engineContext);
				AbsListView.LayoutParams pl = new AbsListView.LayoutParams(engineWidth, (int)(70* heightScale));
				convertView.setLayoutParams(pl);
				((LinearLayout) convertView).setPadding((int)(26 * widthScale), 0, (int)(26 * widthScale), 0);
				((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);
				((LinearLayout) convertView).setGravity(Gravity.CENTER_VERTICAL);
				((LinearLayout) convertView).setBackgroundColor(Color.parseColor("#ffffff"));

				ImageView iconView = new ImageView(engineContext);
				iconView.setLayoutParams(new LinearLayout.LayoutParams((int)(56 * widthScale), (int)(56 * heightScale)));

				TextView labelView = new TextView(engineContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int)(60 * heightScale), 1f);
				params.leftMargin = (int)(15 * widthScale);
				labelView.setLayoutParams(params);
				labelView.setTextColor(Color.parseColor("#000000"));
				labelView.setGravity(Gravity.CENTER);

				((LinearLayout)convertView).addView(iconView);
				((LinearLayout)convertView).addView(labelView);

				holder = new ViewHolder();
				holder.rowLayout = (LinearLayout)convertView;
				holder.iconView = iconView;
				holder.labelView = labelView;
				convertView.setTag(holder);
			}

			// Indexes 0, 1 and 2 map to the same order as the ENGINE_ codes, which is what lets
			// engineClickListener use the row id as the engine code.
			if (index == 0) {
				Bitmap bitmap = BitmapLoader.loadBitmap(engineContext, BitmapLoader.ImageKeys.naverIcon, (int)(56*widthScale), (int)(56*widthScale), false);
				if(bitmap!=null){
					holder.iconView.setImageBitmap(bitmap);
				}
				holder.labelView.setText(strings.naverLabel);
			} else if (index == 1) {
				Bitmap bitmap = BitmapLoader.loadBitmap(engineContext, BitmapLoader.ImageKeys.daumIcon, (int)(56*widthScale), (int)(56*widthScale), false);
				if(bitmap!=null){
					holder.iconView.setImageBitmap(bitmap);
				}
				holder.labelView.setText(strings.daumLabel);
			} else if (index == 2) {
				Bitmap bitmap = BitmapLoader.loadBitmap(engineContext, BitmapLoader.ImageKeys.googleIcon, (int)(56*widthScale), (int)(56*widthScale), false);
				if(bitmap!=null){
					holder.iconView.setImageBitmap(bitmap);
				}
				holder.labelView.setText(strings.googleLabel);
			}

			holder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(26* heightScale));
			// The row id set here is the engine code that engineClickListener reads back.
			holder.rowLayout.setId(index);
			holder.rowLayout.setOnClickListener(engineClickHandler);

			return convertView;
		}

		public class ViewHolder {
			LinearLayout rowLayout;
			ImageView iconView;
			TextView labelView;
		}
	}

	/**
	 * Delegates to the panel's handleBack.
	 */
	public void refreshLocker(){
		if (contentView != null) {
			contentView.handleBack();
		}
	}

	/**
	 * Stores the new type and redraws the icons that depend on it for the current mode.
	 */
	public void setLockerType(int layoutType){
		lockerType = layoutType;

		if(layoutMode == 0 || layoutMode == 2){
			updateBottomIcons(0);
		}else if(layoutMode == 1 || layoutMode == 3){
			updateGuideImages(false, false);
		}
	}

	/**
	 * Moves the timer display between states: 0 resets, 1 shows a running countdown, 3 shows
	 * completion, 4 hides the countdown and 5 shows zero. The button bar switches visibility of
	 * the stacked circles; the swipe bar instead swaps the ring drawable and text on the knob. Any
	 * other state only updates lockerState, and exceptions are swallowed.
	 */
	public void updateProgress(int stateType, int totalMillis, int completedMillis) {
		try {
			lockerState = stateType;

			switch (stateType) {
				case 0:
					if(layoutMode == 0 || layoutMode == 2){
						centerCircleLayout.setVisibility(View.VISIBLE);
						timerText.setVisibility(View.VISIBLE);
						centerCountText.setVisibility(View.INVISIBLE);
						rightCircleLayoutA.setVisibility(View.INVISIBLE);
						rightCircleLayout.setVisibility(View.INVISIBLE);
						rightCircleLayoutA.clearAnimation();
						progressBar.setMax(100);
					}else{
						progressBar.setProgressDrawable(progressDrawableOrange);
						progressBar.setMax(100);
					}
					progressBar.setProgress(0);
					isTimerRunning = false;
					break;
				case 1:
					// Whole seconds left, truncated; for example totalMillis 5000 and
					// completedMillis 1200 give 3800 / 1000 = 3, shown as "3s'" on the button bar
					// and "3" on the knob.
					int second = (totalMillis - completedMillis) / 1000;

					if(layoutMode == 0 || layoutMode == 2){
						if(second!=0){
							centerCircleLayout.setVisibility(View.VISIBLE);
							timerText.setVisibility(View.VISIBLE);
							rightCircleLayoutA.setVisibility(View.INVISIBLE);
							rightCircleLayout.setVisibility(View.INVISIBLE);
							rightCircleLayoutA.clearAnimation();
							centerCountText.setVisibility(View.INVISIBLE);
						}
						// With totalMillis 0 the method returns before changing the text or the
						// bar's max and progress.
						if (totalMillis == 0) return;
						timerText.setText(String.valueOf(second)+"s'");
						progressBar.setMax(totalMillis);
					}else{
						// On the swipe bar a total of 0 only switches the ring to the blue
						// drawable.
						if (totalMillis == 0) {
							progressBar.setProgressDrawable(progressDrawableBlue);
							return;
						}
						progressBar.setProgressDrawable(progressDrawableOrange);
						timerText.setText(String.valueOf(second));
						progressBar.setMax(totalMillis);
					}
					progressBar.setProgress(completedMillis);
					break;
				case 3:
					if (layoutMode == 0 || layoutMode == 2) {
						centerCircleLayout.setVisibility(View.INVISIBLE);
						timerText.setVisibility(View.INVISIBLE);
						rightCircleLayoutA.setVisibility(View.VISIBLE);
						rightCircleLayout.setVisibility(View.VISIBLE);
						rightCircleLayoutA.clearAnimation();

						// Fades the halo from full to 30 percent opacity over 1 s and back,
						// forever, until another state calls clearAnimation.
						Animation animation = new AlphaAnimation(1.0f, 0.3f);
						animation.setDuration(1000);
						animation.setInterpolator(new LinearInterpolator());
						animation.setRepeatCount(Animation.INFINITE);
						animation.setRepeatMode(Animation.REVERSE);
						rightCircleLayoutA.startAnimation(animation);
						// Calling updateLabels with every flag false hides both touch circles,
						// resets the bottom icons and sets the right-side label; it also stores 0
						// as pendingPoints.
						updateLabels(false, false, false, 0, 0, "");
					} else {
						progressBar.setProgressDrawable(progressDrawableBlue);
						timerText.setText("");
						progressBar.setMax(100);
						progressBar.setProgress(100);

						// Completion on the swipe bar shows a full blue ring, resets the side
						// icons and makes sure the knob is visible.
						updateGuideImages(false, false);
						swipeArea.setVisibility(View.VISIBLE);
					}
					isTimerRunning = true;
					break;
				case 4:
					if (layoutMode == 0 || layoutMode == 2) {
						centerCircleLayout.setVisibility(View.INVISIBLE);
						timerText.setVisibility(View.INVISIBLE);
						rightCircleLayoutA.setVisibility(View.INVISIBLE);
						rightCircleLayout.setVisibility(View.INVISIBLE);
						rightCircleLayoutA.clearAnimation();
						timerText.setText("");
					} else {
						progressBar.setProgressDrawable(progressDrawableBlue);
						timerText.setText("");
						progressBar.setMax(100);
						progressBar.setProgress(100);
					}
					break;
				case 5:
					if (layoutMode == 0 || layoutMode == 2) {
						centerCircleLayout.setVisibility(View.VISIBLE);
						timerText.setVisibility(View.VISIBLE);
						centerCountText.setVisibility(View.INVISIBLE);
						rightCircleLayoutA.setVisibility(View.INVISIBLE);
						rightCircleLayout.setVisibility(View.INVISIBLE);
						rightCircleLayoutA.clearAnimation();
						progressBar.setMax(100);
						progressBar.setProgress(0);
						isTimerRunning = false;
						timerText.setText("0s'");
					} else {
						progressBar.setProgressDrawable(progressDrawableBlue);
						timerText.setText("");
						progressBar.setMax(100);
						progressBar.setProgress(100);
					}
					break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Fills the two reward texts, which exist only in modes 1 and 3; elsewhere the null view
	 * throws and the exception is swallowed. Right-side points go to bottomLeftText and left-side
	 * points to bottomRightText. Example: rightPoints 10 with unit "points" gives "+10" then a
	 * newline then "points", while unit "P" gives "+10P".
	 */
	public void updateRewardText(long leftPoints, String leftPointUnit, long rightPoints, String rightPointUnit, boolean isAlreadyCompleted) {
		try{
			if (isAlreadyCompleted) {
				// A completed item shows the download reward text when its video action type is 1
				// and the web reward text otherwise.
				ContentItem adItem = PlusLockActivity.plusLockActivity != null ? PlusLockActivity.plusLockActivity.getContents(1) : null;
				if(adItem!=null && adItem.getVideoInfo()!=null && adItem.getVideoInfo().getActionType()==1){
					bottomLeftText.setText(strings.downloadRewardText);
				}else{
					bottomLeftText.setText(strings.webRewardText);
				}
			} else {
				if (rightPoints > 0) {
					// Units longer than two characters move to their own line.
					if (rightPointUnit != null && rightPointUnit.length() > 2) {
						rightPointUnit = "\n" + rightPointUnit;
					}

					if(lockerType == 16){
						if (PlusLockActivity.plusLockActivity == null) {
							bottomLeftText.setText("+"+rightPoints + rightPointUnit);
						} else {
							String keyName = "";
							ContentItem adItem = PlusLockActivity.plusLockActivity.getContents(1);
							if (adItem != null && adItem.getVideoInfo() != null) {
								keyName = adItem.getVideoInfo().getVideoKey();
							}

							if(!PreferenceManager2.getInstance(context).isInList(context, "pluslock_already_complete_video_list", keyName)){
								bottomLeftText.setText("+"+rightPoints + rightPointUnit);
							}else{
								if(adItem!=null && adItem.getVideoInfo()!=null && adItem.getVideoInfo().getActionType()==1){
									bottomLeftText.setText(strings.downloadRewardText);
								}else{
									bottomLeftText.setText(strings.webRewardText);
								}
							}
						}
					}else{
						bottomLeftText.setText("+"+rightPoints + rightPointUnit);
					}

				} else {
					// Without points the left text describes the action for lockerType, with type
					// 16 again split on whether the video was completed.
					if(lockerType == 0 || lockerType == 1){
						bottomLeftText.setText(strings.webRewardText);
					}else if(lockerType == 2){
						bottomLeftText.setText(strings.signRewardText);
					}else if(lockerType == 6 || lockerType == 7 || lockerType == 12){
						bottomLeftText.setText(strings.downloadRewardText);
					}else if(lockerType == 16){
						if (PlusLockActivity.plusLockActivity == null) {
							bottomLeftText.setText(strings.videoRewardText);
						} else {
							String keyName = "";
							ContentItem adItem = PlusLockActivity.plusLockActivity.getContents(1);
							if (adItem != null && adItem.getVideoInfo() != null) {
								keyName = adItem.getVideoInfo().getVideoKey();
							}
							if(!PreferenceManager2.getInstance(context).isInList(context, "pluslock_already_complete_video_list", keyName)){
								bottomLeftText.setText(strings.videoRewardText);
							}else{
								if(adItem!=null && adItem.getVideoInfo()!=null && adItem.getVideoInfo().getActionType()==1){
									bottomLeftText.setText(strings.downloadRewardText);
								}else{
									bottomLeftText.setText(strings.webRewardText);
								}
							}
						}
					}else{
						bottomLeftText.setText(strings.webRewardText);
					}
				}

				// Left points above 0 show as a "+" amount; otherwise the unlock reward text is
				// shown.
				if (leftPoints > 0) {
					bottomRightText.setText("+"+leftPoints + leftPointUnit);
				} else {
					bottomRightText.setText(strings.unlockRewardText);
				}
			}
		}catch(Exception e){
		}
	}

	/**
	 * Acts only while the panel is expanded. With isExpand it animates the top margin from 0 back
	 * to expandedTopMargin over 250 ms; otherwise it jumps straight to the collapsed margin and
	 * clears both dim overlays. Either way isExpanded ends false.
	 */
	public void setExpanded(boolean isExpand){
		if(isExpanded!=true){
			return;
		}

		if(isExpand){
			Animation animation = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					layoutParams.gravity = Gravity.TOP;
					layoutParams.topMargin = (int)(expandedTopMargin*interpolatedTime);
					contentView.setLayoutParams(layoutParams);
					isExpanded = false;
					// In the last tenth of the animation the dim overlay is cleared and the card's
					// video restored.
					if(interpolatedTime > 0.9){
						dimOverlayLeft.setBackgroundColor(Color.parseColor("#00000000"));
						if(ContentsCardLayout.instance!=null){
							ContentsCardLayout.instance.restoreVideo();
						}
					}
				}

				@Override
				public boolean willChangeBounds() {
					return true;
				}
			};

			contentView.clearAnimation();
			animation.setDuration(250);
			contentView.startAnimation(animation);
		}else{
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.TOP;
			layoutParams.topMargin = expandedTopMargin;
			contentView.setLayoutParams(layoutParams);
			isExpanded = false;
			dimOverlayLeft.setBackgroundColor(Color.parseColor("#00000000"));
			bottomRightLayout.setBackgroundColor(Color.parseColor("#00000000"));
		}
	}

	/**
	 * Shows the touch feedback for the button bar only. isLeftTriggered picks the side, showCircle
	 * shows a circle sized from circleRadius, and showGuide chooses whether the bottom icons show
	 * the tinted state. The label text is rebuilt from the stored reward or from lockerType.
	 */
	public void updateLabels(boolean isLeftTriggered, boolean showCircle, boolean showGuide, float circleRadius, long circlePoints, String circlePointUnit) {
		try {
			if (circlePoints != -1) {
				pendingPoints = circlePoints;
			}
			if (circlePointUnit != null && circlePointUnit.length() > 0) {
				pendingPointsUnit = circlePointUnit;
			}

			if(layoutMode == 0 || layoutMode == 2){
				if (isLeftTriggered) {
					if (showCircle) {
						// The radius is taken as absolute and capped at 90 units. Example with
						// widthScale 1: a radius of -60 becomes 60, the left margin 109 - 30 = 79
						// and the bottom margin 105 + inset - 30, so the circle stays centered on
						// the button while it grows.
						int radius = (int)Math.abs(circleRadius);
						if (radius > (int)(90* widthScale)) radius = (int)(90* widthScale);

						LayoutParams layoutParams = new LayoutParams(radius, radius);
						layoutParams.gravity = Gravity.LEFT|Gravity.BOTTOM;
						layoutParams.leftMargin = (int)(109* widthScale)-radius/2;
						layoutParams.bottomMargin = (int)(105* heightScale)+bottomInsetOffset-radius/2;
						leftCircleLayout.setLayoutParams(layoutParams);
						leftCircleLayout.setVisibility(View.VISIBLE);
						rightCircleLayoutB.setVisibility(View.INVISIBLE);
						leftCircleLayout.setBackgroundDrawable(bgGradientB);
						if(showGuide){
							updateBottomIcons(1);
						}else{
							updateBottomIcons(0);
						}
					} else {
						leftCircleLayout.setVisibility(View.INVISIBLE);
						rightCircleLayoutB.setVisibility(View.INVISIBLE);
						updateBottomIcons(0);
					}

					leftLabelImage.setVisibility(View.VISIBLE);
					leftHintImage.setVisibility(View.INVISIBLE);

					// The reward line appears only when stored points are above 0, followed on a
					// new line by the left action text.
					if (pendingPoints > 0) {
						leftLabel.setText("+" + pendingPoints +" "+pendingPointsUnit+ "\n" + strings.leftActionText);
					} else {
						leftLabel.setText(strings.leftActionText);
					}
				} else {
					if (showCircle) {
						int radius = (int)Math.abs(circleRadius);
						if (radius > (int)(90* widthScale)) radius = (int)(90* widthScale);

						LayoutParams layoutParams = new LayoutParams(radius, radius);
						layoutParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
						layoutParams.rightMargin = (int)(109* widthScale)-radius/2;
						layoutParams.bottomMargin = (int)(105* heightScale)+bottomInsetOffset-radius/2;
						rightCircleLayoutB.setLayoutParams(layoutParams);
						leftCircleLayout.setVisibility(View.INVISIBLE);
						rightCircleLayoutB.setVisibility(View.VISIBLE);
						rightCircleLayoutB.setBackgroundDrawable(bgGradientB);
						if(showGuide){
							updateBottomIcons(2);
						}else{
							updateBottomIcons(0);
						}
					} else {
						leftCircleLayout.setVisibility(View.INVISIBLE);
						rightCircleLayoutB.setVisibility(View.INVISIBLE);
						updateBottomIcons(0);
					}

					// The right side shows the hint image in place of the left label image, and
					// the label text follows lockerType.
					leftLabelImage.setVisibility(View.INVISIBLE);
					leftHintImage.setVisibility(View.VISIBLE);

					if (lockerType == 0 || lockerType == 1) {
						leftLabel.setText(strings.webActionText);
					} else if (lockerType == 2) {
						leftLabel.setText(strings.defaultActionText);
					} else if (lockerType == 6 || lockerType == 7 || lockerType == 12) {
						leftLabel.setText(strings.downloadActionText);
					} else if (lockerType != 16) {
						leftLabel.setText(strings.defaultActionText);
					} else {
						// For lockerType 16, once the timer has completed (state 3) or
						// isTimerRunning is set, the label describes the follow-up action, web or
						// download, from the current item; before that it shows the video action
						// text.
						if(isTimerRunning || lockerState==3){
							if(PlusLockActivity.plusLockActivity!=null){
								ContentItem adItem;
								adItem = PlusLockActivity.plusLockActivity.getContents(1);
								if (adItem == null || adItem.getVideoInfo() == null || adItem.getVideoInfo().getActionType() != 1) {
									leftLabel.setText(strings.webActionText);
								}else{
									leftLabel.setText(strings.downloadActionText);
								}
							}else{
								leftLabel.setText(strings.webActionText);
							}
						}else{
							leftLabel.setText(strings.videoActionText);
						}
					}
				}
			}
		} catch (Exception e) {
			//ignore
		}
	}

	/**
	 * Clears only the panel drag flag, not isSwipeDragging, and takes the panel out of edit mode.
	 */
	public void resetLocker(){
		isLockerDragging = false;

		if(contentView!=null){
			contentView.exitEditMode();
		}
	}

	/**
	 * Only the swipe bar has a knob: resets the side icons and puts the knob back at the center,
	 * visible.
	 */
	public void showSwipeArea() {
		if(layoutMode == 1 || layoutMode == 3){
			updateGuideImages(false, false);
			positionSwipeArea(0, true);
			swipeArea.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets the panel only when expanded, then hides its keyboard; a null contentView throws on
	 * the second call and is swallowed.
	 */
	public void onDetachCleanup() {
		try {
			if (contentView != null && isExpanded) {
				contentView.reset();
			}
			contentView.setKeyboardVisible(false);
		} catch (Exception e) {
		}
	}

    /**
     * Handles a gesture only after a child listener set one of the drag flags; returning true then
     * keeps the rest of the gesture here. Panel drags move contentView by top margin and settle it
     * with a 250 ms animation on release. Knob swipes move swipeArea and fire the left or right
     * action when released in a zone.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
		if(!isLockerDragging && !isSwipeDragging){
			return false;
		}

		if(isBlocked){
			return false;
		}

		touchCurrentY = event.getRawY();
		// Example with expandedTopMargin 1150: a raw Y of 1300 counts as 1150 and a negative Y
		// counts as 0, so the panel cannot be dragged past either end.
		if(touchCurrentY > expandedTopMargin){
			touchCurrentY = expandedTopMargin;
		}
		if(touchCurrentY < 0){
			touchCurrentY = 0;
		}

		if (isLockerDragging) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchStartY = touchCurrentY;
				touchDeltaY = 0;
			}else if(event.getAction() == MotionEvent.ACTION_MOVE){

				// The dim overlay is switched on at every move, before the release decides whether
				// the panel opens or closes.
				dimOverlayLeft.setBackgroundColor(Color.parseColor("#e6000000"));

				touchDeltaY = touchCurrentY - touchStartY;

				LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				layoutParams.gravity = Gravity.TOP;

				// An open panel's margin follows the delta from 0, a closed one from
				// expandedTopMargin, both limited to 0 through expandedTopMargin. Example: closed
				// with margin 1150, moving the finger up 300 pixels gives a margin of 850.
				if(isExpanded){
					if((int)touchDeltaY<0){
						layoutParams.topMargin = 0;
					}else if((int)touchDeltaY>expandedTopMargin){
						layoutParams.topMargin = expandedTopMargin;
					}else{
						layoutParams.topMargin = (int)touchDeltaY;
					}
				}else{
					if(expandedTopMargin + (int) touchDeltaY<0) {
						layoutParams.topMargin = 0;
					}else if(expandedTopMargin + (int) touchDeltaY>expandedTopMargin){
						layoutParams.topMargin = expandedTopMargin;
					}else {
						layoutParams.topMargin = expandedTopMargin + (int) touchDeltaY;
					}
				}
				contentView.setLayoutParams(layoutParams);
			}else if(event.getAction() == MotionEvent.ACTION_UP){
				// Drags of at least 200 scaled units flip the panel; shorter ones snap it back.
				// Example at heightScale 1: a drag of -300 on a closed panel gives tm = 850, and
				// the margin runs from 850 down to 0 over 250 ms.
				if (Math.abs(touchDeltaY) >= (int)(200* heightScale)) {
					if (isExpanded) {
						// Closing: tm is the distance still to go, so the margin runs from
						// touchDeltaY to touchDeltaY + tm = expandedTopMargin; for a 400-pixel
						// downward drag with margin 1150 that is 400 to 1150.
						final int tm = expandedTopMargin - (int) touchDeltaY;

						Animation a = new Animation() {
							@Override
							protected void applyTransformation(float interpolatedTime, Transformation t) {
								LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
								layoutParams.gravity = Gravity.TOP;
								layoutParams.topMargin = (int)touchDeltaY + (int) (tm * interpolatedTime);
								contentView.setLayoutParams(layoutParams);
								isExpanded = false;
							}

							@Override
							public boolean willChangeBounds() {
								return true;
							}
						};

						contentView.clearAnimation();
						a.setDuration(250);
						contentView.startAnimation(a);
						// The listener is attached right after startAnimation; the start callback
						// fires only when the first frame is computed, so it is still delivered.
						a.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								if(!isExpanded){
									contentView.setKeyboardVisible(false);
								}

								bottomRightLayout.setBackgroundColor(Color.parseColor("#00000000"));
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								if(layoutMode == 0 || layoutMode == 2){
									// A zero-length rotation with fillAfter leaves the arrow at 0
									// degrees; the opening branch uses 180 degrees, so the arrow
									// points the other way while the panel is open.
									RotateAnimation rotateAnimation = new RotateAnimation(0, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
									rotateAnimation.setDuration(0);
									rotateAnimation.setFillAfter(true);
									arrowIcon.startAnimation(rotateAnimation);
								}

								dimOverlayLeft.setBackgroundColor(Color.parseColor("#00000000"));
								if(ContentsCardLayout.instance!=null){
									ContentsCardLayout.instance.restoreVideo();
								}
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
					} else {
						// Opening: the margin runs from expandedTopMargin + touchDeltaY down to 0.
						final int tm = expandedTopMargin + (int) touchDeltaY;

						Animation a = new Animation() {
							@Override
							protected void applyTransformation(float interpolatedTime, Transformation t) {
								LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
								layoutParams.gravity = Gravity.TOP;
								layoutParams.topMargin = (int)expandedTopMargin + (int) touchDeltaY - (int) (tm * interpolatedTime);
								contentView.setLayoutParams(layoutParams);
								isExpanded = true;
							}

							@Override
							public boolean willChangeBounds() {
								return true;
							}
						};

						contentView.clearAnimation();
						a.setDuration(250);
						contentView.startAnimation(a);
						a.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								bottomRightLayout.setBackgroundColor(Color.parseColor("#e6000000"));
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								if(layoutMode == 0 || layoutMode == 2){
									RotateAnimation rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
									rotateAnimation.setDuration(0);
									rotateAnimation.setFillAfter(true);
									arrowIcon.startAnimation(rotateAnimation);
								}

								// Once open, the panel keeps the dim overlay, shows the keyboard
								// and pauses the card's video; closing reverses this by restoring
								// the video.
								dimOverlayLeft.setBackgroundColor(Color.parseColor("#e6000000"));
								if(isExpanded) {
									contentView.setKeyboardVisible(true);
								}
								if(ContentsCardLayout.instance!=null){
									ContentsCardLayout.instance.pauseVideo();
								}
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
					}
				}else{
					// A short drag on an open panel runs the margin from touchDeltaY back to 0, so
					// it stays open.
					if (isExpanded) {
						dimOverlayLeft.setBackgroundColor(Color.parseColor("#e6000000"));
						bottomRightLayout.setBackgroundColor(Color.parseColor("#e6000000"));

						final int tm = (int) touchDeltaY;

						Animation a = new Animation() {
							@Override
							protected void applyTransformation(float interpolatedTime, Transformation t) {
								LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
								layoutParams.gravity = Gravity.TOP;
								layoutParams.topMargin = (int)touchDeltaY - (int) (tm * interpolatedTime);
								contentView.setLayoutParams(layoutParams);
								isExpanded = true;
							}

							@Override
							public boolean willChangeBounds() {
								return true;
							}
						};

						contentView.clearAnimation();
						a.setDuration(250);
						contentView.startAnimation(a);
					} else {
						// A short drag on a closed panel runs the margin back to the collapsed
						// position. Example: a drag of -100 with expandedTopMargin 1150 goes from
						// 1050 back to 1150.
						final int tm = Math.abs((int) touchDeltaY);

						Animation a = new Animation() {
							@Override
							protected void applyTransformation(float interpolatedTime, Transformation t) {
								LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
								layoutParams.gravity = Gravity.TOP;
								layoutParams.topMargin = expandedTopMargin + (int)touchDeltaY + (int) (tm * interpolatedTime);
								contentView.setLayoutParams(layoutParams);
								isExpanded = false;
							}

							@Override
							public boolean willChangeBounds() {
								return true;
							}
						};

						contentView.clearAnimation();
						a.setDuration(250);
						contentView.startAnimation(a);
						a.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								dimOverlayLeft.setBackgroundColor(Color.parseColor("#00000000"));
								bottomRightLayout.setBackgroundColor(Color.parseColor("#00000000"));
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
					}
				}
				// Cleared once the release is handled, so the next gesture needs a fresh
				// ACTION_DOWN from the panel listener.
				isLockerDragging = false;
			}
		} else if (isSwipeDragging) {	
			// A new swipe resets the side icons and restarts both guide animations.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				updateGuideImages(false, false);

				leftGuideIcon.setBackgroundDrawable(leftGuideAnimation);
				rightGuideIcon.setBackgroundDrawable(rightGuideAnimation);
				leftGuideAnimation.start();
				rightGuideAnimation.start();
				currentGuideState = GUIDE_LEFT;
			}else if(event.getAction() == MotionEvent.ACTION_MOVE){
				// X is relative to this layout and shifted left by 75 units before the zone tests.
				// With widthScale 1 and layoutWidth 720, the left zone is x up to 275 and the
				// right zone x from 495, since 720 - 300 + 75 = 495.
				int rawX = (int)event.getX();
				int actualX = rawX - (int)(75 * widthScale);

				if (actualX <= (int)(200* widthScale)) {
					// Inside a zone the knob is hidden and actualX pinned; images change only on
					// entering the zone, so the bitmaps are not reloaded on every move.
					actualX = (int)(54* widthScale);
					swipeArea.setVisibility(View.GONE);

					if(currentGuideState != GUIDE_RIGHT){
						updateGuideImages(true, false);
						currentGuideState = GUIDE_RIGHT;

						leftGuideAnimation.stop();
						rightGuideAnimation.stop();
						BitmapDrawable bitmapDrawable;
						// The animations are stopped and replaced by still frames: the last left
						// frame with the default right frame here, the reverse in the right zone.
						bitmapDrawable= new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_left_guide_04.png", (int)(78* widthScale), (int)(43* heightScale), false));
						leftGuideIcon.setBackgroundDrawable(bitmapDrawable);
						bitmapDrawable= new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_right_guide_default.png", (int)(78* widthScale), (int)(43* heightScale), false));
						rightGuideIcon.setBackgroundDrawable(bitmapDrawable);
					}
				} else if (actualX >= layoutWidth-(int)(300* widthScale)) {
					actualX = layoutWidth-(int)(192* widthScale);
					swipeArea.setVisibility(View.GONE);

					if(currentGuideState != GUIDE_CENTER){
						updateGuideImages(false, true);
						currentGuideState = GUIDE_CENTER;

						leftGuideAnimation.stop();
						rightGuideAnimation.stop();
						BitmapDrawable bitmapDrawable;
						bitmapDrawable= new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_left_guide_default.png", (int)(78* widthScale), (int)(43* heightScale), false));
						leftGuideIcon.setBackgroundDrawable(bitmapDrawable);
						bitmapDrawable= new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_right_guide_04.png", (int)(78* widthScale), (int)(43* heightScale), false));
						rightGuideIcon.setBackgroundDrawable(bitmapDrawable);
					}
				}else{
					// Between the zones the knob stays visible, and returning from a zone restarts
					// both animations.
					swipeArea.setVisibility(View.VISIBLE);

					if(currentGuideState != GUIDE_LEFT){
						updateGuideImages(false, false);
						currentGuideState = GUIDE_LEFT;

						leftGuideIcon.setBackgroundDrawable(leftGuideAnimation);
						rightGuideIcon.setBackgroundDrawable(rightGuideAnimation);
						leftGuideAnimation.start();
						rightGuideAnimation.start();
					}
				}
				
				// The knob's left margin follows actualX while dragging; positionSwipeArea with
				// isCenter false uses plain bottom gravity.
				positionSwipeArea(actualX, false);
			}else if(event.getAction() == MotionEvent.ACTION_UP){
				// The release repeats the zone test on the final X, and the remembered
				// currentGuideState also counts, so ending in a zone after any move fires its
				// action.
				int rawX = (int)event.getX();

				leftGuideAnimation.stop();
				rightGuideAnimation.stop();
				BitmapDrawable bitmapDrawable;
				bitmapDrawable= new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_left_guide_default.png", (int)(98* widthScale), (int)(98* heightScale), false));
				leftGuideIcon.setBackgroundDrawable(bitmapDrawable);
				bitmapDrawable= new BitmapDrawable(BitmapLoader.loadBitmap(context, "com/igaworks/adpopcorn/pluslock/res/img_right_guide_default.png", (int)(98* widthScale), (int)(98* heightScale), false));
				rightGuideIcon.setBackgroundDrawable(bitmapDrawable);

				int actualX = rawX - (int)(75 * widthScale);

				isSwipeDragging = false;

				// The left zone is tested first and calls handleButtonClick; the right zone calls
				// unlockScreen; a release between them puts the knob back at the center.
				if (actualX <= (int)(200* widthScale) || currentGuideState == GUIDE_RIGHT) {
					try{
						if(ContentsCardLayout.instance!=null){
							ContentsCardLayout.instance.handleButtonClick();
						}
						updateGuideImages(true, false);
					}catch(Exception e){
						
					}
				} else if (actualX >= layoutWidth-(int)(300* widthScale) || currentGuideState == GUIDE_CENTER) {
					try{
						if(ContentsCardLayout.instance!=null){
							ContentsCardLayout.instance.unlockScreen();
						}
						updateGuideImages(false, true);
					}catch(Exception e){
						
					}
				} else {
					updateGuideImages(false, false);
					swipeArea.setVisibility(View.VISIBLE);
					positionSwipeArea(0, true);
				}
			}
		}
        return true;
    }

    /**
     * Places the 138-unit knob at the same bottom margin as in buildLayout, either centered
     * horizontally or at the given left margin.
     */
    private void positionSwipeArea(int posX, boolean isCenter){
		LayoutParams layoutParams;
		layoutParams = new LayoutParams((int)(138* widthScale), (int)(138* widthScale));
		layoutParams.bottomMargin = (int)(68* heightScale) - bottomOffset;
		if(isCenter){
			layoutParams.gravity = (Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		}else{
			layoutParams.gravity = (Gravity.BOTTOM);
			layoutParams.leftMargin = posX;
		}
		swipeArea.setLayoutParams(layoutParams);
    }
}
