/*
 * Builds three dimmed dialogs entirely in code: a progress dialog that shows only a spinner, a
 * confirm dialog with one to three buttons and an optional tappable link in its message, and a
 * titled list dialog. Each dialog stores its inputs in its constructor and builds its views in
 * onCreate. The confirm and list dialogs first run applyTheme, which fills the colors, screen
 * scales and drawables that buildView then reads, so that order must hold. Sizes are design units
 * multiplied by ScreenScale factors, and colors follow the shared AdPOPcornStyler theme unless it
 * is the default. getDialogTheme picks a theme that callers can pass to these constructors.
 */
package com.igaworks.adpopcorn.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.AdPopcornMessages;
import com.igaworks.adpopcorn.cores.common.ScreenScale;
import com.igaworks.adpopcorn.cores.common.TextStyler;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.util.ArrayList;
import java.util.List;

/**
 * A holder with no fields of its own, so the nested dialogs and the static theme helper share no
 * state through it.
 */
public class DialogHelper {
	/**
	 * Shows only a large indeterminate spinner over a dimmed window, with no title, text or
	 * buttons.
	 */
	public static class ProgressDialog2 extends Dialog {
		/**
		 * Core Value
		 */
		/* 컨텍스트 */
		private Context context = null;
		
		/**
		 * Option Value
		 */
		private int tintColor = 0;
		
		/**
		 * General Value
		 */
		/* 기기 픽셀 비율 */
		private double widthScale;
		/**
		 * Read from ScreenScale each time buildView runs rather than in the constructor.
		 */
		private double heightScale;
		
		public ProgressDialog2(Context context, int theme) {
			super(context, theme);
			
			// A fresh LayoutParams carrying the dim flag and amount is applied to the window, so
			// whatever lies behind the dialog is darkened at 0.4 on the 0 to 1 scale.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lp.dimAmount = 0.4f;
			this.getWindow().setAttributes(lp);

			this.context = context;
			
			// Zero means no tint, so buildView falls back to the -1 filter.
			this.tintColor = 0;
		}
		
		private View buildView() {
			widthScale = ScreenScale.getWidthScale();
			heightScale = ScreenScale.getHeightScale();
			
			/**
			 * Initialize
			 */
			LinearLayout layout = new LinearLayout(context);
			// The width is 658 design units scaled; for example, a widthScale of 1.5 gives 987
			// pixels. The height wraps the spinner plus 20 scaled units of padding above and
			// below.
			layout.setLayoutParams(new LinearLayout.LayoutParams((int)(widthScale * 658), LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setPadding(0, (int)(heightScale * 20), 0, (int)(heightScale * 20));
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER);
			{
				ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
				// Both sides use widthScale, so the spinner stays square whatever the screen's
				// aspect ratio.
				progress.setLayoutParams(new LinearLayout.LayoutParams((int)(widthScale * 100), (int)(widthScale * 100)));
				// MULTIPLY mixes the filter color into the spinner. The value -1 is opaque white
				// (0xFFFFFFFF), and multiplying by white leaves every channel unchanged, so
				// without a tint the spinner keeps its own colors.
				if (tintColor != 0) {
					progress.getIndeterminateDrawable().setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
				} else {
					progress.getIndeterminateDrawable().setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
				}
				layout.addView(progress);
			}
			
			return layout;
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// The content view is built here, once the dialog is created, so the scales are read
			// at that point and not at construction.
			super.onCreate(savedInstanceState);
			
			setContentView(buildView());
		}
	}
	
	/**
	 * Shows a title bar, a scrollable message and a row of one, two or three buttons. The
	 * constructor used fixes buttonCount, and buttonCount alone decides how many buttons buildView
	 * adds and how it sizes them.
	 */
	public static class ConfirmDialog extends Dialog {
		/**
		 * Core Value
		 */
		private Context context = null;
		
		/**
		 * Mode
		 */
		private int buttonCount = 0;
		
		/**
		 * Obtained and initialized in applyTheme before any view is built.
		 */
		private AdPopcornMessages sdkHelper;
		
		/**
		 * Listener
		 */
		private View.OnClickListener button1Listener;
		private View.OnClickListener button2Listener;
		private View.OnClickListener button3Listener;
		/**
		 * Click handler for the bracketed link in the message; when it is null the message is
		 * plain text with no span.
		 */
		private View.OnClickListener listener = null;
		
		/**
		 * Value
		 */
		/* 제목 */
		private String title;
		/* 메시지 */
		private String message;
		/* 버튼 텍스트 */
		private String button1Text;
		private String button2Text;
		private String button3Text;
		/* 색상 설정 */
		private int primaryColor;
		private int secondaryColor;
		private int tertiaryColor;
		/**
		 * Hex forms of the theme colors, parsed back with Color.parseColor for the button strokes.
		 */
		private String primaryColorHex;
		private String secondaryColorHex;
		/* 기기 픽셀 비율 */
		private double widthScale;
		private double heightScale;
		/* 백그라운드 */
		private GradientDrawable titleBackground;
		private GradientDrawable buttonRowBackground;
		private GradientDrawable buttonBackground;
		private GradientDrawable buttonPressedBackground;
		private GradientDrawable disabledButtonBackground;
		private GradientDrawable pressedGreyBackground;
		private StateListDrawable firstButtonBackground;
		private StateListDrawable secondButtonBackground;
		private StateListDrawable thirdButtonBackground;
		
		/**
		 * One-button form: only button1Text and button1Listener are set, and the second and third
		 * button fields stay null. The darkness value is the dim amount, from 0 for none to 1 for
		 * fully dark.
		 */
		public ConfirmDialog(Context context, int theme, String title, String message, float darkness, String button, View.OnClickListener listener, boolean oneButton, View.OnClickListener linkListener) {
			super(context, theme);
			
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lp.dimAmount = darkness;
			this.getWindow().setAttributes(lp);

			this.context = context;
			
			this.button1Listener = listener;
			
			this.title = title;
			
			this.message = message;
			
			this.button1Text = button;
			
			this.buttonCount = 1;
			
			this.listener = linkListener;
		}
		
		/**
		 * Two-button form: the button 3 fields stay null and buttonCount is 2.
		 */
		public ConfirmDialog(Context context, int theme, String title, String message, float darkness, String button1, View.OnClickListener button1Listener, String button2, View.OnClickListener button2Listener, boolean twoButton, View.OnClickListener linkListener) {
			super(context, theme);
			
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lp.dimAmount = darkness;
			this.getWindow().setAttributes(lp);

			this.context = context;
			
			this.button1Listener = button1Listener;
			this.button2Listener = button2Listener;
			
			this.title = title;
			
			this.message = message;
			
			this.button1Text = button1;
			this.button2Text = button2;
			
			this.buttonCount = 2;
			
			this.listener = linkListener;
		}
		
		/**
		 * Three-button form: buildView places button 3 between buttons 1 and 2.
		 */
		public ConfirmDialog(Context context, int theme, String title, String message, float darkness, String button1, View.OnClickListener button1Listener, String button2, View.OnClickListener button2Listener, String button3, View.OnClickListener button3Listener, boolean threeButton, View.OnClickListener linkListener) {
			super(context, theme);
			
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lp.dimAmount = darkness;
			this.getWindow().setAttributes(lp);

			this.context = context;
			
			this.button1Listener = button1Listener;
			this.button2Listener = button2Listener;
			this.button3Listener = button3Listener;
			
			this.title = title;
			
			this.message = message;
			
			this.button1Text = button1;
			this.button2Text = button2;
			this.button3Text = button3;
			
			this.buttonCount = 3;
			
			this.listener = linkListener;
		}
		
		/**
		 * Must run before buildView, which reads every scale and drawable set here; onCreate keeps
		 * that order. A non-default theme color fills all three shades, so pressed and unpressed
		 * buttons then share one color; otherwise three fixed shades are used.
		 */
		private void applyTheme() {
			/**
			 * Initialize
			 */
			sdkHelper = AdPopcornMessages.getInstance(context);
			sdkHelper.initialize();
			
			/**
			 * Theme
			 */
			if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
				primaryColor = AdPOPcornStyler.themeStyle.themeColor;
				secondaryColor = AdPOPcornStyler.themeStyle.themeColor;
				tertiaryColor = AdPOPcornStyler.themeStyle.themeColor;
				
				// Integer.toHexString keeps the alpha byte, so 0xFF123456 becomes "#ff123456",
				// which Color.parseColor reads as #AARRGGBB.
				primaryColorHex = ("#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor));
				secondaryColorHex = ("#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor));
			} else {
				primaryColor = 0xFF59C079;
				secondaryColor = 0xFF00A681;
				tertiaryColor = 0xFF008D6E;
				
				primaryColorHex = "#00a681";
				secondaryColorHex = "#008d6e";
			}
			
			/**
			 * Screen Scale
			 */
			widthScale = ScreenScale.getWidthScale();
			heightScale = ScreenScale.getHeightScale();
			
			/**
			 * Drawable
			 */
	        titleBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {primaryColor, primaryColor});
	        titleBackground.setShape(GradientDrawable.RECTANGLE);
	        titleBackground.setCornerRadii(new float[] {(int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), 0, 0, 0, 0});
	        titleBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

	        buttonRowBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFFFFFFF, 0xFFFFFFFF});
	        buttonRowBackground.setShape(GradientDrawable.RECTANGLE);
	        buttonRowBackground.setCornerRadii(new float[] {0, 0, 0, 0, (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale)});
	        buttonRowBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	        
	        buttonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {secondaryColor, secondaryColor});
	        buttonBackground.setShape(GradientDrawable.RECTANGLE);
	        // Every corner is rounded, because each button is drawn as a separate pill.
	        buttonBackground.setCornerRadii(new float[] {(int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale)});
	        buttonBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	        buttonBackground.setStroke(1, (Color.parseColor(primaryColorHex)));
	        
	        buttonPressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {tertiaryColor, tertiaryColor});
	        buttonPressedBackground.setShape(GradientDrawable.RECTANGLE);
	        buttonPressedBackground.setCornerRadii(new float[] {(int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale)});
	        buttonPressedBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	        buttonPressedBackground.setStroke(1, (Color.parseColor(secondaryColorHex)));
	        
	        disabledButtonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFF646669, 0xFF646669});
	        disabledButtonBackground.setShape(GradientDrawable.RECTANGLE);
	        disabledButtonBackground.setCornerRadii(new float[] {(int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale)});
	        disabledButtonBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	        disabledButtonBackground.setStroke(1, (Color.parseColor("#646669")));
	        
	        pressedGreyBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFF555759, 0xFF555759});
	        pressedGreyBackground.setShape(GradientDrawable.RECTANGLE);
	        pressedGreyBackground.setCornerRadii(new float[] {(int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale)});
	        pressedGreyBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	        pressedGreyBackground.setStroke(1, (Color.parseColor("#555759")));
	        
	        // A StateListDrawable uses the first state set that matches, so each pressed entry
	        // must be added before WILD_CARD, which matches any state. In the other order the
	        // pressed look would never show. Button 1 gets the grey pair, and buttons 2 and 3 get
	        // the theme-colored pair.
	        firstButtonBackground = new StateListDrawable();
	        firstButtonBackground.addState(new int[] {android.R.attr.state_pressed}, pressedGreyBackground);
	        firstButtonBackground.addState(StateSet.WILD_CARD, disabledButtonBackground);
	        secondButtonBackground = new StateListDrawable();
	        secondButtonBackground.addState(new int[] {android.R.attr.state_pressed}, buttonPressedBackground);
	        secondButtonBackground.addState(StateSet.WILD_CARD, buttonBackground);
	        thirdButtonBackground = new StateListDrawable();
	        thirdButtonBackground.addState(new int[] {android.R.attr.state_pressed}, buttonPressedBackground);
	        thirdButtonBackground.addState(StateSet.WILD_CARD, buttonBackground);
		}
		
		/**
		 * Stacks the title, message and buttons in a vertical layout 658 units wide. The inner
		 * rows are 640 units wide and are centered within it.
		 */
		private View buildView() {
			/**
			 * Initialize
			 */
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(new LinearLayout.LayoutParams((int)(658 * widthScale), LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setGravity(Gravity.CENTER);
			{
				/**
				 * Title
				 */
				TextView text = new TextView(context);
				// The title has a fixed height of 90 scaled units, and the text is centered in it.
				text.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * widthScale), (int)(90 * heightScale)));
				text.setBackgroundDrawable(titleBackground);
				text.setGravity(Gravity.CENTER);
				TextStyler.applyStyle(text, title, 40, android.graphics.Typeface.NORMAL, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true, heightScale);
				layout.addView(text);
				
				/**
				 * Message
				 */
				final ScrollView scroll = new ScrollView(context);
				scroll.setBackgroundColor(Color.parseColor("#ffffff"));
				scroll.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * widthScale), LinearLayout.LayoutParams.WRAP_CONTENT));
				{
					final TextView messageView = new TextView(context);
					messageView.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * widthScale), LinearLayout.LayoutParams.WRAP_CONTENT));
					messageView.setPadding((int)(24 * widthScale), (int)(30 * heightScale), (int)(24 * widthScale), (int)(6 * heightScale));
					messageView.setBackgroundColor(Color.parseColor("#ffffff"));
					// With a link listener the message gets a ClickableSpan; without
					// LinkMovementMethod, taps on the span would never reach it.
					if (listener != null) {
						TextStyler.applyStyle(messageView, message, 30, Typeface.NORMAL, Color.parseColor("#000000"), null, 0, false, null, false, heightScale);
						// The text between the first '[' and the last ']' becomes a clickable link
						SpannableString message2Linkable = new SpannableString(message);
						// For example, in "Agree to [terms]" the '[' is at index 9 and the last
						// ']' at 15, so the span runs from 10 to 15 and covers "terms", leaving
						// both brackets outside the link.
						message2Linkable.setSpan(new ClickableSpan() {
							public void onClick(View v) {
								listener.onClick(v);
							}
						}, (message2Linkable.toString().indexOf("[")) + 1, (message2Linkable.toString().lastIndexOf("]")), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						messageView.setText(message2Linkable, TextView.BufferType.SPANNABLE);
						messageView.setMovementMethod(LinkMovementMethod.getInstance());
					} else {
						TextStyler.applyStyle(messageView, message, 30, Typeface.NORMAL, Color.parseColor("#000000"), null, 0, false, null, false, heightScale);
					}
					scroll.addView(messageView);
					
					// The message height is known only after layout, so the check is posted to run
					// after the first pass. A message at least 320 scaled units tall caps the
					// scroll view at that height and the rest scrolls. With a heightScale of 2.0
					// the cap is 640 pixels, while a shorter message keeps its wrapped height.
					scroll.post(new Runnable() {
						public void run() {
							if ((messageView != null) && (messageView.getHeight() >= (int)(320 * heightScale)))
								scroll.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * widthScale), (int)(320 * heightScale)));
						}
					});
				}
				layout.addView(scroll);
				
				/**
				 * ButtonGroup
				 */
				LinearLayout buttonGroup = new LinearLayout(context);
				buttonGroup.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * widthScale), LinearLayout.LayoutParams.WRAP_CONTENT));
				buttonGroup.setPadding(0, (int)(24 * heightScale), 0, (int)(24 * heightScale));
				buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
				buttonGroup.setBackgroundDrawable(buttonRowBackground);
				buttonGroup.setGravity(Gravity.CENTER);
				{
					/**
					 * Button 1
					 */
					TextView butt1 = new TextView(context);
					butt1.setGravity(Gravity.CENTER);
					// A single button gets a fixed half of the 640-unit row. With more buttons,
					// each gets width 0 and weight 1, so they split the row equally.
					if (buttonCount == 1) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(640 * widthScale) / 2, (int)(80 * heightScale));
						params.gravity = Gravity.CENTER;
						params.rightMargin = (int)(20 * widthScale);
						params.leftMargin = (int)(20 * widthScale);
						butt1.setLayoutParams(params);
					} else {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int)(80 * heightScale), 1);
						params.gravity = Gravity.CENTER;
						params.rightMargin = (int)(20 * widthScale);
						params.leftMargin = (int)(20 * widthScale);
						butt1.setLayoutParams(params);
					}
					TextStyler.applyStyle(butt1, button1Text, 34, Typeface.NORMAL, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true, heightScale);
					butt1.setBackgroundDrawable(firstButtonBackground);
					butt1.setOnClickListener(button1Listener);
					
					/**
					 * Button 2
					 */
					TextView butt2 = new TextView(context);
					butt2.setGravity(Gravity.CENTER);
					// Buttons 2 and 3 carry only a right margin, because button 1's left and right
					// margins already set the outer gap and the first inner gap.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int)(80 * heightScale), 1);
					params.gravity = Gravity.CENTER;
					params.rightMargin = (int)(20 * widthScale);
					butt2.setLayoutParams(params);
					TextStyler.applyStyle(butt2, button2Text, 34, Typeface.NORMAL, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true, heightScale);
					butt2.setBackgroundDrawable(secondButtonBackground);
					butt2.setOnClickListener(button2Listener);
					
					/**
					 * Button 3
					 */
					TextView butt3 = new TextView(context);
					butt3.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, (int)(80 * heightScale), 1);
					params2.gravity = Gravity.CENTER;
					params2.rightMargin = (int)(20 * widthScale);
					butt3.setLayoutParams(params2);
					TextStyler.applyStyle(butt3, button3Text, 34, Typeface.NORMAL, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true, heightScale);
					butt3.setBackgroundDrawable(thirdButtonBackground);
					butt3.setOnClickListener(button3Listener);
					
					// All three buttons are built every time, but only the ones this count calls
					// for are added. In the three-button case button 3 sits in the middle and
					// button 2 at the right end.
					if (buttonCount == 1) {
						buttonGroup.addView(butt1);
					} else if (buttonCount == 2) {
						buttonGroup.addView(butt1);
						buttonGroup.addView(butt2);
					} else {
						buttonGroup.addView(butt1);
						buttonGroup.addView(butt3);
						buttonGroup.addView(butt2);
					}
				}
				layout.addView(buttonGroup);
			}
			
			return layout;
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// applyTheme must come before buildView, which reads the drawables and scales that
			// applyTheme sets.
			super.onCreate(savedInstanceState);
			
			applyTheme();
			
			setContentView(buildView());
		}
	}
	
	/**
	 * Shows a titled, dimmed list of strings, with each row tap passed to the supplied item
	 * listener. Compact mode caps the list at a lower height.
	 */
	public static class ListDialog extends Dialog {
		/**
		 * Core Value
		 */
		private Context context = null;
		
		/**
		 * Listener
		 */
		private AdapterView.OnItemClickListener itemClickListener;
		
		/**
		 * Value
		 */
		/* 제목 */
		private String title;
		/* 리스트 아이템 */
		private ArrayList items;
		/* 기기 픽셀 비율 */
		private double widthScale;
		private double heightScale;
		/* 백그라운드 */
		private GradientDrawable titleBackground;
		private GradientDrawable listBackground;
		private GradientDrawable selectorNormal;
		private GradientDrawable selectorPressed;
		/**
		 * Filled by applyTheme and used for the title bar and the pressed row; the fixed default
		 * applies only when the styler still holds DEFAULT_THEME.
		 */
		private int themeColor;
		private StateListDrawable selector;
		/* 간편보기 설정 */
		private boolean compact = false;
		
		/**
		 * items is stored as passed and read later by the adapter, so every element must be a
		 * String. The window behind the dialog is dimmed at 0.5.
		 */
		public ListDialog(Context context, int theme, String title, ArrayList items, boolean compactDisplay, AdapterView.OnItemClickListener listener) {
			super(context, theme);
			
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lp.dimAmount = 0.5f;
			this.getWindow().setAttributes(lp);

			this.context = context;
			
			this.items = items;
			
			this.title = title;
			
			this.itemClickListener = listener;
			
			this.compact = compactDisplay;
		}
		
		/**
		 * Must run before buildView, as in the confirm dialog; only the title and the pressed rows
		 * take the theme color.
		 */
		private void applyTheme() {
			/**
			 * Theme
			 */
			themeColor = ((AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) ? AdPOPcornStyler.themeStyle.themeColor : 0xFF59C079);
			
			/**
			 * Screen Scale
			 */
			widthScale = ScreenScale.getWidthScale();
			heightScale = ScreenScale.getHeightScale();
			
			/**
			 * Drawable
			 */
	        titleBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {themeColor, themeColor});
	        titleBackground.setShape(GradientDrawable.RECTANGLE);
	        titleBackground.setCornerRadii(new float[] {(int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), 0, 0, 0, 0});
	        titleBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	        
	        listBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFFFFFFF, 0xFFFFFFFF});
	        listBackground.setShape(GradientDrawable.RECTANGLE);
	        listBackground.setCornerRadii(new float[] {0, 0, 0, 0, (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale), (int)(12 * widthScale)});
	        listBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	        
	        selectorNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFFFFFFF, 0xFFFFFFFF});
	        selectorNormal.setShape(GradientDrawable.RECTANGLE);
	        selectorNormal.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	        
	        selectorPressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {themeColor, themeColor});
	        selectorPressed.setShape(GradientDrawable.RECTANGLE);
	        selectorPressed.setGradientType(GradientDrawable.LINEAR_GRADIENT);

	        // The pressed state is added before WILD_CARD because a StateListDrawable uses the
	        // first match.
	        selector = new StateListDrawable();
	        selector.addState(new int[] {android.R.attr.state_pressed}, selectorPressed);
	        selector.addState(StateSet.WILD_CARD, selectorNormal);
		}

		/**
		 * Stacks the title, a one-pixel divider and the list; the root is 658 scaled units wide
		 * and the children are 640.
		 */
		private View buildView() {
			/**
			 * Initialize
			 */
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(new AbsListView.LayoutParams((int)(658 * widthScale), LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setGravity(Gravity.CENTER);
			{	
				/**
				 * Title
				 */
				TextView text = new TextView(context);
				text.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * widthScale), (int)(90 * heightScale)));
				text.setBackgroundDrawable(titleBackground);
				text.setGravity(Gravity.CENTER);
				TextStyler.applyStyle(text, title, 34, Typeface.NORMAL, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true, heightScale);
				layout.addView(text);
				
				/**
				 * Horizontal Line
				 */
				ImageView imageView = new ImageView(context);
				// The height is a raw 1 and not scaled, so the line stays one pixel thick on every
				// screen, like the list divider below.
				imageView.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * widthScale), 1));
				imageView.setBackgroundColor(Color.parseColor("#cdcdcd"));
				layout.addView(imageView);
				
				/**
				 * List View
				 */
				final ListView listView = new ListView(context);
				listView.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * widthScale), LinearLayout.LayoutParams.WRAP_CONTENT));
				listView.setAdapter(new ListItemAdapter(context, items));
				listView.setDivider(new ColorDrawable(0xFFCDCDCD));
				listView.setDividerHeight(1);
				listView.setBackgroundDrawable(listBackground);
				listView.setSelector(selector);
				// Caps the list once its first layout is done: at 500 scaled units in compact mode
				// and 800 otherwise, while a shorter list keeps its wrapped height. For example,
				// with a heightScale of 1.0 in compact mode, a 600-pixel list shrinks to 500
				// pixels and scrolls.
				listView.post(new Runnable() {
					public void run() {
						if (compact) {
							if ((listView != null) && (listView.getHeight() >= ((int)(heightScale * 500))))
								listView.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * widthScale), (int)(500 * heightScale)));
						} else {
							if ((listView != null) && (listView.getHeight() >= ((int)(heightScale * 800))))
								listView.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * widthScale), (int)(800 * heightScale)));
						}
					}
				});
				listView.setOnItemClickListener(itemClickListener);
				layout.addView(listView);
			}
			
			return layout;
		}
		
		/**
		 * A non-static inner class, so getView can read the outer dialog's scales, which
		 * applyTheme sets before the adapter is attached.
		 */
		public class ListItemAdapter extends BaseAdapter {
			private Context context;
			private List items;
			
			public ListItemAdapter(Context context, List items) {
				this.context = context;
				this.items = items;
			}
	
			/**
			 * A null list counts as empty, so the dialog shows no rows.
			 */
			public int getCount() {
				if (items == null)
					return 0;
				else
					return items.size();
			}
	
			public Object getItem(int position) {
				return null;
			}
	
			public long getItemId(int position) {
				return 0;
			}
	
			/**
			 * Reuses convertView when the ListView passes one and creates a row only otherwise.
			 * The text is applied on every call because a recycled row still shows its old item.
			 * Each new row is 110 scaled units tall and padded 20 units on each side.
			 */
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView textView;
				
				if (convertView == null) {
					textView = new TextView(context);
					textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(heightScale * 110)));
					textView.setPadding((int)(20 * widthScale), 0, (int)(20 * widthScale), 0);
					textView.setGravity(Gravity.CENTER_VERTICAL);
				} else {
					textView = (TextView)convertView;
				}
				// Each element must be a String; anything else throws ClassCastException at this
				// cast.
				TextStyler.applyStyle(textView, (String)items.get(position), 30, Typeface.NORMAL, Color.parseColor("#262626"), null, 0, true, TextUtils.TruncateAt.END, false, heightScale);
				
		        return textView;
			}
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			applyTheme();
			
			setContentView(buildView());
		}
	}
	/* Keeps the host activity's fullscreen state in the dialog theme */
	public static int getDialogTheme(Context context){
		// Reads the flags of the context's window. A context that is not an Activity fails the
		// cast and falls into the catch, which returns the non-fullscreen translucent theme.
		try{
			int flag = ((Activity)context).getWindow().getAttributes().flags; 
			// The mask tests only the fullscreen bit and ignores other flags. For example, an
			// Activity with FLAG_FULLSCREEN set gets Theme_Translucent_NoTitleBar_Fullscreen.
			if((flag&WindowManager.LayoutParams.FLAG_FULLSCREEN)== WindowManager.LayoutParams.FLAG_FULLSCREEN) {
				return android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
			}else{
				return android.R.style.Theme_Translucent_NoTitleBar;	
			}
		}catch(Exception e){
			return android.R.style.Theme_Translucent_NoTitleBar;
		}
	}
}
