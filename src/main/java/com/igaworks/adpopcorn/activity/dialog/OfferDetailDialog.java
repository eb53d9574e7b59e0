/*
 * Shows one campaign's details in a modal Android dialog. The dialog has a header with the
 * campaign icon, title, reward condition and reward label, a scrolling body with participation and
 * notice text, and a confirm button that calls the caller's listener. onCreate dims the window,
 * then calls applyTheme before buildView, because buildView reads the colours, scale factors and
 * drawables that applyTheme fills in. Every view is built in code, and each size is a base pixel
 * value multiplied by the ScreenScale width or height factor; the wide flag picks a wider layout.
 * onStop hands the whole view tree to RecycleUtils.
 */
package com.igaworks.adpopcorn.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.ImageResourceLoader;
import com.igaworks.adpopcorn.cores.common.ImageDownloader;
import com.igaworks.adpopcorn.cores.common.LocalizedText;
import com.igaworks.adpopcorn.cores.common.ScreenScale;
import com.igaworks.adpopcorn.cores.common.TextViewUtil;
import com.igaworks.adpopcorn.cores.model.CampaignModel;
import com.igaworks.adpopcorn.cores.parser.FieldParser;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

public class OfferDetailDialog extends Dialog{



	private Context context;
	/**
	 * Set by applyTheme. With a custom theme all three hold the same theme colour; otherwise they
	 * are the fixed default header, button and pressed-button colours.
	 */
	private int buttonColor, themeColor, pressedColor;
	/**
	 * The hex strings are parsed with Color.parseColor for strokes and title text. The constructor
	 * overwrites bodyText and noticeText, so a caller must pass non-null strings, because
	 * buildView calls replaceAll on both.
	 */
	private String  textColorHex, buttonColorHex, pressedColorHex, bodyText = "", noticeText = "";
	/**
	 * scale multiplies horizontal sizes and square icon sizes, and heightScale multiplies vertical
	 * sizes and text sizes. For example, with scale 1.5 the non-wide container is (int)(658 * 1.5)
	 * = 987 px wide.
	 */
	private double scale, heightScale;
	private CampaignModel item;
	private LocalizedText campaign;
	private View.OnClickListener clickListener;
	/**
	 * headerBackground is the small reward label, themeHeaderBackground the header with rounded
	 * top corners, and footerBackground the white footer with rounded bottom corners. The two
	 * button drawables are combined into buttonStateDrawable.
	 */
	private GradientDrawable headerBackground, themeHeaderBackground, footerBackground, normalButtonBackground, pressedButtonBackground;
	private StateListDrawable buttonStateDrawable;
	/**
	 * When true, the 974-wide layout is used instead of the 658-wide one. The wide layout also
	 * changes the scroll height, footer alignment and several margins.
	 */
	private boolean wide = false;
	
	/**
	 * The theme id goes straight to Dialog. No views are built here; they are built in onCreate.
	 */
	public OfferDetailDialog(Context context,  int theme, CampaignModel item, LocalizedText campaign, View.OnClickListener clickListener, String bodyText, String noticeText, boolean wide) {
		super(context, theme);
		this.context = context;
		this.item = item;
		this.bodyText = bodyText;
		this.noticeText = noticeText;
		this.campaign = campaign;
		this.clickListener = clickListener;
		this.wide = wide;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh LayoutParams replaces the window attributes wholesale. Only the dim flag is set,
		// and dimAmount 0.5 darkens what lies behind the dialog by half.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);
		// Must come before buildView, since buildView uses the scales, colour strings and
		// drawables set here; without it parseColor would receive null.
		applyTheme();
		setContentView(buildView());
	}
	
	private void applyTheme() {
		// Any theme colour other than DEFAULT_THEME is used for header, button and pressed state
		// alike, so a custom-themed button keeps the same colour when pressed.
		if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
			themeColor = AdPOPcornStyler.themeStyle.themeColor;
			buttonColor = AdPOPcornStyler.themeStyle.themeColor;
			pressedColor = AdPOPcornStyler.themeStyle.themeColor;
			
			// Integer.toHexString drops leading zeros. An opaque colour such as 0xff112233 becomes
			// "#ff112233", which parseColor reads as #AARRGGBB.
			buttonColorHex = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor);
			pressedColorHex =  "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor);
		} else {
			themeColor = 0xff59c079;
			buttonColor = (0xff00a681);
			pressedColor = (0xff008d6e);
			buttonColorHex = "#00a681";
			pressedColorHex = "#008d6e";
		}
		// Falls back to an opaque dark grey when no text theme colour is set; this colour is used
		// for the two section titles in the body.
		textColorHex = (AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME) ? "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor): "#ff262626";
		
		// The factors are read here once, so every size in buildView comes from the same pair. The
		// corner radius below is (int)(12 * scale); with scale 1.5 that is 18 px.
		scale = ScreenScale.getWidthScale();
		heightScale = ScreenScale.getHeightScale();
		
		headerBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{themeColor,themeColor});
		headerBackground.setShape(GradientDrawable.RECTANGLE);
		// This radius is a fixed 5 px and is not scaled, unlike the other corner radii.
		headerBackground.setCornerRadius(5);
		headerBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		headerBackground.setStroke(2, Color.parseColor("#ffffff"));
		
		int cornerRadius = (int)(12 * scale);
		
		themeHeaderBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{themeColor,themeColor});
		themeHeaderBackground.setShape(GradientDrawable.RECTANGLE);
		// setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
		// bottom-left. Only the first four values are non-zero, so only the top corners are
		// rounded.
		themeHeaderBackground.setCornerRadii(new float[]{(float)cornerRadius, (float)cornerRadius, (float)cornerRadius, (float)cornerRadius, 0, 0, 0, 0});
		themeHeaderBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		footerBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{0xffffffff,0xffffffff});
		footerBackground.setShape(GradientDrawable.RECTANGLE);
		// Here the last four values are non-zero, which rounds only the bottom corners, matching
		// the footer at the foot of the dialog.
		footerBackground.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
		footerBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		normalButtonBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{buttonColor, buttonColor});
		normalButtonBackground.setShape(GradientDrawable.RECTANGLE);
		// All eight values are equal, so both button drawables are rounded on every corner.
		normalButtonBackground.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
		normalButtonBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		normalButtonBackground.setStroke(1, Color.parseColor(buttonColorHex));

		pressedButtonBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{pressedColor,pressedColor});
		pressedButtonBackground.setShape(GradientDrawable.RECTANGLE);
		pressedButtonBackground.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
		pressedButtonBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		pressedButtonBackground.setStroke(1, Color.parseColor(pressedColorHex));
		
		buttonStateDrawable = new StateListDrawable();
		// StateListDrawable uses the first state that matches, in the order the states were added.
		// The pressed state must therefore be added before the wildcard, or the wildcard would
		// match every time and the pressed colour would never show.
		buttonStateDrawable.addState(new int[] {android.R.attr.state_pressed}, pressedButtonBackground);
		buttonStateDrawable.addState(StateSet.WILD_CARD, normalButtonBackground);;
	}
	
	
	
	private View buildView() {
		
		String thumbUrl = item.getIconUrl();
		String title = item.getTitle();
		String reward = item.getRewardText();
		// The reward condition comes from the "RewardCondition" field of the campaign's extra info
		// and is shown as the scrolling line under the title.
		String description = FieldParser.getField(item.getExtraInfo(), "RewardCondition");		
		int campaignKind = item.getCampaignType();
		// True only when the reward list has exactly one entry. In that case the reward label
		// shows the bare reward text without rewardPrefix and is hidden when that text is empty.
		boolean sgc = item.getRewardList() != null && item.getRewardList().size() == 1;
		
		
		
		final LinearLayout parent = new LinearLayout(context);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		parent.setGravity(Gravity.CENTER);
		
		
		/* START - 전체 컨테이너. */
		final FrameLayout container = new FrameLayout(context);
		// The outer frame is slightly wider than the dialog in the non-wide case: 658 against 640
		// scaled units. The dialog sits at left offset 7, and the close button is placed in the
		// frame's top-right corner.
		container.setLayoutParams(wide ? new LayoutParams((int)(974 * scale), LayoutParams.WRAP_CONTENT) :  new LayoutParams((int)(658 * scale), LayoutParams.WRAP_CONTENT));
		/* END - 전체 컨테이너. */
		
		
		/* START - 다이얼로그 컨테이너. */
		final LinearLayout dialog = new LinearLayout(context);
		if(wide){
			dialog.setLayoutParams(new LayoutParams((int)(974 * scale), LayoutParams.WRAP_CONTENT));
			dialog.setPadding(0, 0, 0, (int)(15 * heightScale));
		} 
		else{
			final FrameLayout.LayoutParams lpDialog = new FrameLayout.LayoutParams((int)(640 * scale), LayoutParams.WRAP_CONTENT);
			// On HONEYCOMB and later the 7-unit offset is a left margin; on older versions it is a
			// left padding inside the dialog instead. Both paths keep the same 15-unit bottom
			// padding.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				lpDialog.leftMargin = (int)(7 * scale);
				dialog.setPadding(0, 0, 0, (int)(15 * heightScale));
			}
			else dialog.setPadding((int)(7 * scale), 0, 0, (int)(15 * heightScale));
			
			dialog.setLayoutParams(lpDialog);
		}
		
		dialog.setOrientation(LinearLayout.VERTICAL);
		dialog.setGravity(Gravity.CENTER);
		
		
		/* START - 리스트와 버튼 아이템에 들어갈 전체 아이템의 프레임 */
		final LinearLayout headerFrame = new LinearLayout(context);
		// The frame is 190 units tall and the header is 170 (176 when wide). The weighted
		// blankView takes the leftover height, so the header sits at the bottom of the frame with
		// an empty strip above it.
		headerFrame.setLayoutParams(wide ? new LayoutParams((int)(974 * scale), (int)(190 * heightScale)) : new LayoutParams((int)(640 * scale), (int)(190 * heightScale)));
		headerFrame.setOrientation(LinearLayout.VERTICAL);
		/* END - 리스트와 버튼 아이템에 들어갈 전체 아이템의 프레임 */
		
		
		final View blankView = new View(context);
		blankView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		
		
		/* START - 헤더 전체 컨테이너 */
		final LinearLayout headerContainer = new LinearLayout(context);
		headerContainer.setLayoutParams(wide ? new LayoutParams((int)(960 * scale), (int)(176 * heightScale)) : new LayoutParams((int)(640 * scale), (int)(170 * heightScale)));
		headerContainer.setOrientation(LinearLayout.HORIZONTAL);
		headerContainer.setGravity(Gravity.CENTER_VERTICAL);
		// The 24-unit padding on each side leaves, in the non-wide case, 170 - 48 = 122 height
		// units for the 128-unit icon and the texts.
		headerContainer.setPadding((int)(24 * scale), (int)(24 * heightScale), (int)(24 * scale), (int)(24 * heightScale));
		headerContainer.setBackgroundDrawable(themeHeaderBackground);
		/* END - 헤더 전체 컨테이너 */
		
		
		headerFrame.addView(blankView);
		headerFrame.addView(headerContainer);
		
		
		/* START - 프로모션 이미지 */
		final FrameLayout imageFrame = new FrameLayout(context);
		// Both sides use the width scale, so the thumbnail stays square whatever the screen's
		// aspect ratio.
		LayoutParams imageLp = new LayoutParams((int)(128 * scale), (int)(128 * scale));
		imageLp.rightMargin = (int)(14 * scale);
		imageFrame.setLayoutParams(imageLp);
		final ImageView image = new ImageView(context);
		image.setLayoutParams(new FrameLayout.LayoutParams((int)(128 * scale), (int)(128 * scale)));
		imageFrame.addView(image);
		/* END - 프로모션 이미지 */


		/* START - 동영상 표시 아이콘*/
		final ImageView playButton = new ImageView(context);
		// The play icon is centred over the thumbnail in the same FrameLayout. It is shown only
		// for campaign type 16 and is hidden otherwise.
		FrameLayout.LayoutParams playButtonLp = new FrameLayout.LayoutParams((int)(74 * scale), (int)(74 * scale));
		playButtonLp.gravity = Gravity.CENTER;
		playButton.setLayoutParams(playButtonLp);
		imageFrame.addView(playButton);
		/* END - 동영상 표시 아이콘*/
		
		
		headerContainer.addView(imageFrame);
		
		/* START - 프모션 제목, 리워드 이름, 내용 컨테이너 */
		final LinearLayout headerTextFrame = new LinearLayout(context);
		// A zero width with weight 1 gives this column all the header width left after the
		// thumbnail and its 14-unit margin.
		headerTextFrame.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		headerTextFrame.setOrientation(LinearLayout.VERTICAL);
		headerTextFrame.setGravity(Gravity.CENTER_VERTICAL);
		/* END - 프로모션 제목, 리워드 이름, 내용 컨테이너 */
		

		/* START - 프로모션 제목 */
		final TextView headerTitle = new TextView(context);
		LayoutParams headerTitleLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if(wide)
			headerTitleLp.topMargin = (int)(14*heightScale);
		headerTitle.setLayoutParams(headerTitleLp);
		headerTitle.setTextScaleX((float)0.9);
		headerTitle.setSingleLine();
		/* END - 프로모션 제목 */
		
		
		/* START - 내용, 리워드 이름 컨테이너 */
		final LinearLayout headerTextFrame2 = new LinearLayout(context);
		// Zero height with weight 1 lets this row fill the column height that the title does not
		// use.
		headerTextFrame2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		headerTextFrame2.setOrientation(LinearLayout.HORIZONTAL);
		/* END - 내용, 리워드 이름 컨테이너 */
		
		
		
		/* START - 리워드 내용 */
		final TextView headerText1 = new TextView(context);
		// The reward condition takes the row width left over beside the fixed 142-unit reward
		// label.
		LayoutParams headerText1Lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		headerText1Lp.gravity = (Gravity.TOP | Gravity.LEFT );
		headerText1.setLayoutParams(headerText1Lp);
		headerText1.setSingleLine();
		headerText1.setTextScaleX((float)0.9);
		headerTextFrame2.addView(headerText1);
		/* END - 리워드 내용 */
		
		
		
		/* START - 리워드 타이틀 */
		final TextView headerText2 = new TextView(context);
		// The label gets a 5-unit gap from the condition text only in the non-wide layout.
		LayoutParams headerText2Lp = new LayoutParams((int)(142 * scale), (int)(64 * heightScale));
		if(!wide)
			headerText2Lp.leftMargin = (int)(5 * scale);
		headerText2Lp.gravity = (Gravity.BOTTOM | Gravity.RIGHT);
		headerText2.setLayoutParams(headerText2Lp);
		headerText2.setSingleLine();
		headerText2.setGravity(Gravity.CENTER);
		headerText2.setBackgroundDrawable(headerBackground);
		headerTextFrame2.addView(headerText2);
		/* END - 리워드 타이틀 */
		
		headerTextFrame.addView(headerTitle);
		headerTextFrame.addView(headerTextFrame2);
		
		headerContainer.addView(headerTextFrame);
		
		if(campaignKind == 16)	{
			playButton.setVisibility(View.VISIBLE);
			playButton.setImageBitmap(ImageResourceLoader.loadBitmap(context, "com/igaworks/adpopcorn/res/ic_play.png"));
		} else {
			playButton.setVisibility(View.GONE);
		}
		
		final ImageView closeButton = new ImageView(context);
		FrameLayout.LayoutParams cBtnLp = new FrameLayout.LayoutParams((int)(56 * scale), (int)(56 * scale));
		cBtnLp.gravity =  Gravity.TOP | Gravity.RIGHT;
		closeButton.setLayoutParams(cBtnLp);
		// The close button is added to the container after the dialog, so the FrameLayout draws it
		// on top of the dialog's top-right corner.
		closeButton.setBackgroundDrawable(new BitmapDrawable(ImageResourceLoader.loadBitmap(context, "com/igaworks/adpopcorn/res/btn_close.png")));
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		/* START - ScrollView */
		final ScrollView detailScrollView = new ScrollView(context);
		if(wide){
			// The wide body is 960 x 312 units and shifted 7 units left, the same shift the footer
			// gets. The non-wide body is 640 units wide and much taller, at 710.
			LayoutParams detailScrollViewLp = new LayoutParams((int)(960 * scale), (int)(312 * heightScale));
			detailScrollViewLp.leftMargin = -(int)(7 * scale);
			detailScrollView.setLayoutParams(detailScrollViewLp);
		} else
			detailScrollView.setLayoutParams(new LayoutParams((int)(640 * scale), (int)(710 * heightScale)));		
		detailScrollView.setBackgroundColor(Color.WHITE);
		/* END - ScrollView */
		
		
		/* START - 내부 스크롤 안에 들어가는 View */
		final LinearLayout detailInnerFrame = new LinearLayout(context);
		detailInnerFrame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		detailInnerFrame.setOrientation(LinearLayout.VERTICAL);
		detailInnerFrame.setVerticalScrollBarEnabled(true);
		/* END - 내부 스크롤 안에 들어가는 View */
		
		
		/* START - 참여방법 */
		final TextView detailTitle1 = new TextView(context);
		TextViewUtil.applyStyle(detailTitle1, campaign.participationTitle, 24, Typeface.NORMAL, Color.parseColor(textColorHex), null, 0, true, TruncateAt.END, true, heightScale);
		LayoutParams detailTitleLp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		detailTitleLp1.leftMargin = (int)(24 * scale);
		detailTitleLp1.rightMargin = (int)(24 * scale);
		detailTitleLp1.topMargin = (int)(20 * heightScale);
		detailTitleLp1.bottomMargin = (int)(12 * heightScale);
		detailTitle1.setLayoutParams(detailTitleLp1);
		detailInnerFrame.addView(detailTitle1);
		/* END - 참여방법 */
		
		
		/* START - 참여방법 텍스트 */
		final TextView detailText1 = new TextView(context);
		// Html.fromHtml treats raw newlines as whitespace, so each one is turned into a <br> first
		// to keep the body's line breaks.
		detailText1.setText(Html.fromHtml(bodyText.replaceAll("\n", "<br>")));
		LayoutParams detailTextLp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		detailTextLp1.leftMargin = (int)(24 * scale);
		detailTextLp1.rightMargin = (int)(24 * scale);
		detailTextLp1.bottomMargin = (int)(20 * heightScale);
		detailText1.setLayoutParams(detailTextLp1);
		// The size is in raw pixels and scaled by screen height, so text grows with the dialog's
		// height instead of following the user's font setting.
		detailText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22 * heightScale));
		detailText1.setTextColor(Color.parseColor("#222c23"));
		detailInnerFrame.addView(detailText1);
		/* END - 참여방법 텍스트 */
		
		
		/* START - Divider */
		final ImageView divider1 = new ImageView(context);
		// A 1 px dark line followed by a 1 px white line forms a two-tone rule between the
		// participation and notice sections.
		divider1.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)1));
		divider1.setBackgroundColor(Color.parseColor("#3e3f3d"));
		detailInnerFrame.addView(divider1);
		/* END - Divider */
		
		
		/* START - Divider */
		final ImageView divider2 = new ImageView(context);
		divider2.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)1));
		divider2.setBackgroundColor(Color.parseColor("#ffffff"));
		detailInnerFrame.addView(divider2);
		/* END - Divider */
		
		
		/* START - 유의사항 */
		final TextView detailTitle2 = new TextView(context);
		TextViewUtil.applyStyle(detailTitle2, campaign.noticeTitle, 24, Typeface.NORMAL, Color.parseColor(textColorHex), null, 0, true, TruncateAt.END, true, heightScale);
		LayoutParams detailTitleLp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		detailTitleLp2.leftMargin = (int)(24 * scale);
		detailTitleLp2.rightMargin = (int)(24 * scale);
		detailTitleLp2.topMargin = (int)(20 * heightScale);
		detailTitleLp2.bottomMargin = (int)(12 * heightScale);
		detailTitle2.setLayoutParams(detailTitleLp1);
		detailInnerFrame.addView(detailTitle2);
		/* END - 유의사항 */
		
		
		/* START - 유의사항 텍스트 */
		final TextView detailText2 = new TextView(context);
		// The same newline-to-<br> conversion as the body text is applied to the notice. There is
		// no bottom margin here, so the notice ends flush with the scroll content.
		detailText2.setText(Html.fromHtml(noticeText.replaceAll("\n", "<br>")));
		LayoutParams detailTextLp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		detailTextLp2.leftMargin = (int)(24 * scale);
		detailTextLp2.rightMargin = (int)(24 * scale);
		detailText2.setLayoutParams(detailTextLp2);
		detailText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22 * heightScale));
		detailText2.setTextColor(Color.parseColor("#222c23"));
		detailInnerFrame.addView(detailText2);
		/* END - 유의사항 텍스트 */
		
		
		detailScrollView.addView(detailInnerFrame);
		
		/* START - 확인버튼 Background */
		final LinearLayout footerFrame  = new LinearLayout(context);
		// In the wide layout the footer aligns the button to the right and carries the same 7-unit
		// left shift as the body; otherwise the button is centred.
		if(wide){
			LayoutParams footerFrameLp = new LayoutParams((int)(960 * scale), LayoutParams.WRAP_CONTENT);
			footerFrameLp.leftMargin = -(int)(7 * scale);
			footerFrame.setLayoutParams(footerFrameLp);
			footerFrame.setGravity(Gravity.RIGHT);
		} else {
			footerFrame.setLayoutParams(new LayoutParams((int)(640 * scale), LayoutParams.WRAP_CONTENT));
			footerFrame.setGravity(Gravity.CENTER);
		}
		footerFrame.setBackgroundDrawable(footerBackground);
		/* END - 확인버튼 Background */
		
		/* START - 확인버튼 */
		final TextView footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		// The button is 290 x 90 units with 24-unit margins above and below. In the wide layout it
		// also gets a 24-unit right margin so it does not touch the edge.
		LayoutParams footerTextlp = new LayoutParams((int)(290 * scale), (int)(90 * heightScale));
		footerTextlp.gravity = Gravity.CENTER;
		footerTextlp.topMargin = (int)(24 * heightScale);
		footerTextlp.bottomMargin = (int)(24 * heightScale);
		if(wide)
			footerTextlp.rightMargin = (int)(24 * scale);
		footerText.setLayoutParams(footerTextlp);
		TextViewUtil.applyStyle(footerText, campaign.confirmText, 38, Typeface.NORMAL, Color.parseColor("#ffffff"), null, 0, true, TruncateAt.END, true, heightScale);
		footerText.setBackgroundDrawable(buttonStateDrawable);
		// The confirm button only calls the caller's listener. Nothing here dismisses the dialog
		// on confirm, so the listener decides what happens next.
		footerText.setOnClickListener(clickListener);
		/* END - 확인버튼 */
		
		footerFrame.addView(footerText);
		
		// The order of these calls sets the vertical stacking: header, scrolling details, then
		// footer.
		dialog.addView(headerFrame);
		dialog.addView(detailScrollView);
		dialog.addView(footerFrame);
		
		container.addView(dialog);
		container.addView(closeButton);
		parent.addView(container);
		
		
		
		// The header texts are styled after the tree is assembled, using the values read from the
		// campaign at the top of this method.
		TextViewUtil.applyStyle(headerTitle, title, 32, Typeface.NORMAL, Color.parseColor("#ffffff"), null, 0, true, TruncateAt.END, true, heightScale);
		TextViewUtil.applyStyle(headerText1, description, 24,  Typeface.NORMAL, Color.parseColor("#ffffff"), null, 0, true, TruncateAt.MARQUEE, false, heightScale);
		// A TextView's marquee scrolls only while the view is selected or focused. Without this
		// call, a long reward condition would stay still.
		headerText1.setSelected(true);
		if(!sgc){
			// Several rewards: the campaign's rewardPrefix is joined directly in front of the
			// reward text, with no separator.
			TextViewUtil.applyStyle(headerText2,  campaign.rewardPrefix +reward, 26,  Typeface.NORMAL, Color.parseColor("#ffffff"), null, 0, true, TruncateAt.END, true, heightScale);
		} else {
			TextViewUtil.applyStyle(headerText2,  reward, 26,  Typeface.NORMAL, Color.parseColor("#ffffff"), null, 0, true, TruncateAt.END, true, heightScale);
			
			// Only in the single-reward case is the label removed entirely when the reward is null
			// or empty, so no empty coloured badge is drawn.
			if(reward==null || reward.length()<1)
				headerText2.setVisibility(View.GONE);
		}
		
		// ImageDownloader is initialised with the context before the load. The requested size, 128
		// scaled units square, matches the thumbnail's ImageView.
		ImageDownloader.initialize(context);
		ImageDownloader.loadImage(context, thumbUrl, image, (int)(128 * scale), (int)(128 * scale), null);
		
		return parent;
	}
	
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// The whole decor view tree, including every view and bitmap drawable built in buildView,
		// is passed to RecycleUtils.recursiveRecycle once the dialog stops.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
	}
}
