/*
 * Shows a full-window form where a user types an inquiry and a reply email, then sends it either
 * to a server over HTTP or through an email app. The constructor picks the route: login mode 0
 * chooses HTTP, and any other mode mails supportEmail. onCreate dims the window, initViews
 * resolves colours, button drawables and helpers, and buildLayout then assembles a title bar and a
 * scrolling body whose send button runs clickListener. On the HTTP path, clickListener shows a
 * progress dialog and sends an encoded request with this dialog as listener. onNetResponseListener
 * then clears the progress and reports the outcome on the main thread.
 */
package com.igaworks.adpopcorn.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.common.AdPopcornLogger;
import com.igaworks.adpopcorn.cores.common.AdPopcornMessages;
import com.igaworks.adpopcorn.cores.common.ScreenScale;
import com.igaworks.adpopcorn.cores.AdPopcornManager;
import com.igaworks.adpopcorn.cores.AssetBitmaps;
import com.igaworks.adpopcorn.cores.model.NetResponse;
import com.igaworks.adpopcorn.cores.network.HttpRequester;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.IgawBase64;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListener so that the HTTP requester can hand the reply of the inquiry request
 * back to onNetResponseListener.
 */
public class InquiryDialog extends Dialog implements HttpRequester.ResponseListener {
	/**
	 * Static, so every instance shares one handler bound to the main looper; the network reply is
	 * posted through it before any toast or dismiss runs.
	 */
	private static Handler mainHandler =  new Handler(Looper.getMainLooper());
	
	private Context context;
	/**
	 * Holds at most one progress dialog; showProgress replaces it and dismissProgress sets it back
	 * to null.
	 */
	private DialogHelper.ProgressDialog2 progressDialog;
	private AdPopcornMessages texts;
	
	private boolean fixedHeight;
	
	private double widthScale;
	private double heightScale;
	
	private String userId = "";
	private String userName = "";
	private String supportEmail = "";
	
	/**
	 * True only when the constructor received login mode 0; clickListener then posts to the server
	 * instead of opening a mail app.
	 */
	private boolean useNetworkSend = false;
	
	private LinearLayout rootLayout;
	
	private EditText messageInput;
	private EditText emailInput;
	
	private StateListDrawable buttonBackground;
	private GradientDrawable normalDrawable;
	private GradientDrawable pressedDrawable;
	
	/**
	 * Created in initViews and recreated in clickListener if it is ever null before a send.
	 */
	private HttpRequester networkClient;
	
	private String authKey = "";
	/**
	 * Sent to the server as the etc parameter and also picks which hint the message box shows.
	 */
	private boolean etcMode = false;
	
	private boolean fullScreen;
	
	/**
	 * Both colour strings stay null until initViews runs, and buildTitleBar and buildBody parse
	 * them, so initViews must come first.
	 */
	private String themeColorHex;
	private String textColorHex;
	
	private AdPopcornManager adManager;
	
	
	public InquiryDialog(Context context, int theme, boolean fixedHeight, 
			AdPopcornMessages messages, double widthScale, double heightScale, 
			int gameEmailLoginMode, String gameEmail, String gameUserId, String gameUserName,
			String authKey, boolean fullScreen, boolean isEtcMode
			) {
		super(context, theme);
		this.context = context;
		this.fixedHeight = fixedHeight;
		this.texts = messages;
		this.widthScale = ScreenScale.getWidthScale();
		this.heightScale = ScreenScale.getHeightScale();
		
		// Any id that is null, empty or merely contains "null" becomes "unknown"; for example
		// "null_42" also becomes "unknown". clickListener then refuses to send for that user.
		if (gameUserId == null || gameUserId.length() < 1 || gameUserId.contains("null")) {
			userId = "unknown";
		}
		else {
			userId = gameUserId;
		}

		// Same rule as the id: a missing name shows and is mailed as "unknown".
		if (gameUserName == null || gameUserName.length() < 1 || gameUserName.contains("null")) {
			userName = "unknown";
		}
		else {
			userName = gameUserName;
		}
		
		//0일 경우에는 Network로 보내야 함.
		if(gameEmailLoginMode == 0) {
			useNetworkSend = true;
		}else {
			useNetworkSend = false;
			// Only the mail route keeps the given address; on the network route supportEmail stays
			// empty and sendMail is never reached.
			this.supportEmail = gameEmail;
		}
		this.fullScreen = fullScreen;
		
		this.authKey = authKey;
		
		this.etcMode = isEtcMode;
		AdPopcornLogger.log(context, "SDK_QA", "isEtcMode: "+isEtcMode, 3);
	}
	
	private void initViews() {
		// Reloads the message set from context, so the texts used by the views come from this
		// instance.
		this.texts = AdPopcornMessages.getInstance(context);
		
		if(this.fullScreen) {
			// Full-screen has to be applied to the window here, before buildLayout calls
			// setContentView.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME)
			this.themeColorHex = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor);
		else
			this.themeColorHex = "#ff59c079";

		if (AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME)
			this.textColorHex = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
		else
			this.textColorHex = "#ff262626";
		
		// Corner radius in pixels scales with screen width; with a width scale of 1.5 it is 18.
		int roundSize = (int)(12 * widthScale);
		
		// Both gradient stops are the same colour, so the button face is a flat fill with a 1 px
		// white border.
		this.normalDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {-11830835, -11830835});
		
	
		this.normalDrawable.setShape(GradientDrawable.RECTANGLE);
		// The eight values are x and y radii for the four corners, clockwise from top-left, so all
		// corners round equally.
		this.normalDrawable.setCornerRadii(new float[]{
				roundSize,roundSize,
				roundSize,roundSize,
				roundSize,roundSize,
				roundSize,roundSize,				
		});

		this.normalDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		this.normalDrawable.setStroke(1, Color.parseColor("#ffffff"));
		
		this.pressedDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {-12556370, -12556370});
		this.pressedDrawable.setShape(GradientDrawable.RECTANGLE);
		this.pressedDrawable.setCornerRadii(new float[]{
				roundSize,roundSize,
				roundSize,roundSize,
				roundSize,roundSize,
				roundSize,roundSize,				
		});

		this.pressedDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		this.pressedDrawable.setStroke(1, Color.parseColor("#ffffff"));
				
		this.buttonBackground = new StateListDrawable();
		// The pressed state must be added before the wild card, because a StateListDrawable uses
		// the first matching entry and WILD_CARD matches every state.
		this.buttonBackground.addState(new int[]{android.R.attr.state_pressed}, this.pressedDrawable);
		this.buttonBackground.addState(StateSet.WILD_CARD, this.normalDrawable);
		
		
		
		this.adManager = AdPopcornManager.getInstance(context);
		
		networkClient = new HttpRequester(context);
	}

	
	/**
	 * Checks run in a fixed order: unknown user, then empty message, then bad email. Only input
	 * that passes all three is sent, and each failure shows its own toast.
	 */
	android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
		public void onClick(View v) {
			String message = messageInput.getText().toString();
			String email = emailInput.getText().toString();
			
			if (email != null) {
				// Trimming lets an address typed with trailing spaces still pass isValidEmail and
				// be sent without them.
				email = email.trim();
			}
			
			try {

				if (userId != null && userId.equals("unknown")) {

					Toast.makeText(context, texts.unknownUserMessage,
							Toast.LENGTH_LONG).show();

				} else if (message.length() == 0) {
					Toast.makeText(context, texts.emptyMessageWarning,
							Toast.LENGTH_LONG).show();
				} else {
					if (isValidEmail(email)) {
						
						if (useNetworkSend) {
							// The progress dialog is not cancellable. Only dismissProgress, called
							// from onNetResponseListener, a new showProgress or the catch below,
							// removes it.
							InquiryDialog.this.showProgress(texts.progressMessage,
									false);
							
							if(networkClient == null) {
								networkClient = new HttpRequester(context);
							}
							
							String url = null;
							
							if(AdPopcornManager.useStagingServer) {
								url = "https://staging.inquiry.example/ap/v3/sdk/media/MediaService.svc/PostCSBEQ?";
							}else {
								url = "https://inquiry.example/ap/v3/sdk/media/MediaService.svc/PostCSBEQ?";
							}
							
									
							//메시지에 & 가 있으면, 뒷부분은 버리는 현상이 일어남. -> and 로 치환함.
							String modifiedMessage = message;
							if(message != null && message.length() > 0) {
								modifiedMessage = message.replace("&", "and");
							}
							
							
							String param = String.format("authkey=%s&msg=%s&email=%s&etc=%b", authKey, modifiedMessage, email, etcMode);
							
							AdPopcornLogger.log(context, "SDK_QA", "SEND_CS_REQUEST: "+"parameterFormat : "+param, 3);
							
							// The whole string is URL-encoded, including its own & and =
							// separators, and is then Base64-encoded, so the server receives one
							// opaque payload.
							String tempParam = URLEncoder.encode(param, "UTF-8");
							AdPopcornLogger.log(context, "SDK_QA", "SEND_CS_REQUEST: "+"URLEncoder parameterFormat : "+tempParam, 3);
							
							String base64Param = IgawBase64.encodeString(tempParam);
							AdPopcornLogger.log(context, "SDK_QA", "SEND_CS_REQUEST: "+"IgawBase64 param : "+base64Param, 3);
							
							// 29 identifies this request to the requester
							networkClient.sendRequest(29, url, base64Param, InquiryDialog.this);
							
							// The click event is recorded once the request is dispatched, before
							// any reply arrives, so it counts attempts rather than successes.
							adManager.sendCustomEvent("click_send_cs", userId);
							
						}
						
						else {

							String subject = texts.mailSubject;
							// The mail body prefixes the player's name, for example "[player1]
							// hello".
							String body = String.format("[%s] %s", userName, message);
							// Any exception from here, including having no app able to handle
							// mailto, ends up in the catch below. The user then sees sendFailMessage.
							sendMail(subject, body);
							// Recorded only if sendMail returned without throwing.
							adManager.sendCustomEvent("click_send_cs", userId);
						}

					} else {
						Toast.makeText(context, texts.invalidEmailWarning,
								Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				InquiryDialog.this.dismissProgress();
				Toast.makeText(context, texts.sendFailMessage,
						Toast.LENGTH_LONG).show();

			}
		}
	};

	/**
	 * Opens an email app addressed to supportEmail with the subject and body filled in; the user
	 * still has to send it there.
	 */
	private void sendMail(String subject, String message) {
		Intent intent = new Intent(Intent.ACTION_SENDTO); 
		intent.setType("text/plain"); 
		intent.setData(Uri.parse("mailto:" + supportEmail)); 
		intent.putExtra(Intent.EXTRA_SUBJECT, subject); 
		intent.putExtra(Intent.EXTRA_TEXT, message); 
		context.startActivity(intent);
	}

	private boolean isValidEmail(String target) {
		Pattern pattern = Pattern.compile("^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$");
	    Matcher match = pattern.matcher(target);
	    return match.matches();
	}
	
	private void buildLayout() {
		// The vertical root stacks the fixed-height title bar above the scroll view, which takes
		// the rest of the window.
		this.rootLayout = new LinearLayout(context);
		this.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT));
		this.rootLayout.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout titleBar = buildTitleBar();
		this.rootLayout.addView(titleBar);
		
		
		ScrollView sv = buildBody();
		this.rootLayout.addView(sv);
		
		this.setContentView(this.rootLayout);
		
	}
	
	//RelativeLayout - 창닫기 | 문의하기
	private RelativeLayout buildTitleBar() {
		RelativeLayout rl = new RelativeLayout(context);
		// Title bar height scales with the screen; with a height scale of 0.5 it is 48 px.
		rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(96 * heightScale)));
		rl.setBackgroundColor(Color.parseColor(themeColorHex));
		
		//왼쪽 버튼
		ImageView ivBack = new ImageView(context);
		// Both sides use widthScale, so the back icon stays square on any aspect ratio.
		RelativeLayout.LayoutParams layoutParamsIvBack = new RelativeLayout.LayoutParams((int)(56 * widthScale), (int)(56 * widthScale));
		layoutParamsIvBack.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParamsIvBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParamsIvBack.leftMargin = (int)(26 * widthScale);
		ivBack.setLayoutParams(layoutParamsIvBack);
		
		
		ivBack.setScaleType(ImageView.ScaleType.FIT_XY);
		
		Bitmap ic_back = AssetBitmaps.loadBitmap(context, "com/igaworks/adpopcorn/res/ic_back.png");
		
		// If the asset cannot be loaded the image stays empty, but the view keeps its size and
		// click handler, so closing still works.
		if(ic_back != null) {
			ivBack.setImageBitmap(ic_back);
		}
		
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InquiryDialog.this.dismiss();
			}
			
		});
		rl.addView(ivBack);
		
		//텍스트
		TextView tvTitle = new TextView(context);
		RelativeLayout.LayoutParams layoutParamsTvTitle = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsTvTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamsTvTitle.addRule(RelativeLayout.CENTER_VERTICAL);
		tvTitle.setLayoutParams(layoutParamsTvTitle);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(44 * heightScale));
		tvTitle.setText(texts.inquiryTitle);
		tvTitle.setTypeface(Typeface.DEFAULT);
		tvTitle.setTextColor(Color.WHITE);
		// OR-ing keeps the existing paint flags and only adds fake bold.
		tvTitle.setPaintFlags(tvTitle.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);
		rl.addView(tvTitle);
		
		return rl;
	}
	
	private ScrollView buildBody() {
		ScrollView scrollView = new ScrollView(context);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Fill-viewport stretches the body to the window height, which lets the weighted button
		// row below take up the leftover space.
		scrollView.setFillViewport(true);
		
		LinearLayout bodyLayout = new LinearLayout(context);
		bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setBackgroundColor(Color.WHITE);
		// A ViewGroup gives itself focus before its descendants, so making the body focusable lets
		// it hold initial focus instead of the first EditText.
		bodyLayout.setFocusable(true);
		bodyLayout.setFocusableInTouchMode(true);
		
		//설명
		LinearLayout.LayoutParams layoutParamsTvSupport = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(86 * heightScale));
		layoutParamsTvSupport.leftMargin = (int)(26 * widthScale);
		layoutParamsTvSupport.rightMargin = (int)(26 * widthScale);
		TextView tvSupport = new TextView(context);
		tvSupport.setLayoutParams(layoutParamsTvSupport);
		tvSupport.setGravity(Gravity.CENTER_VERTICAL);
		tvSupport.setText(texts.inquiryDescription);
		tvSupport.setTypeface(Typeface.DEFAULT);
		tvSupport.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24 * heightScale));
		tvSupport.setTextColor(Color.parseColor("#363f4b"));
		tvSupport.setTextScaleX(0.9f);
		bodyLayout.addView(tvSupport);
		
		//구분선
		ImageView ivLine = new ImageView(context);
		ivLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		ivLine.setBackgroundColor(Color.parseColor("#cdcdcd"));
		bodyLayout.addView(ivLine);
		ImageView ivLine2 = new ImageView(context);
		ivLine2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		ivLine2.setBackgroundColor(Color.parseColor("#ffffff"));
		bodyLayout.addView(ivLine2);
		
		//사용자 닉네임
		TextView tvNickname = new TextView(context);
		tvNickname.setLayoutParams(layoutParamsTvSupport);
		tvNickname.setGravity(Gravity.CENTER_VERTICAL);
		tvNickname.setText(userName);
		tvNickname.setTypeface(Typeface.DEFAULT);
		tvNickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32 * heightScale));
		tvNickname.setTextColor(Color.parseColor(textColorHex));
		tvNickname.setPaintFlags(tvNickname.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);
		tvNickname.setTextScaleX(0.9f);
		bodyLayout.addView(tvNickname);
		
		//구분선
		ImageView ivLine_1 = new ImageView(context);
		ivLine_1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		ivLine_1.setBackgroundColor(Color.parseColor("#cdcdcd"));
		bodyLayout.addView(ivLine_1);
		ImageView ivLine2_1 = new ImageView(context);
		ivLine2_1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		ivLine2_1.setBackgroundColor(Color.parseColor("#ffffff"));
		bodyLayout.addView(ivLine2_1);
				
		//'문의 내용을 입력하세요.'
		TextView tvEnterQuestion = new TextView(context);
		tvEnterQuestion.setLayoutParams(layoutParamsTvSupport);
		tvEnterQuestion.setGravity(Gravity.CENTER_VERTICAL);
		tvEnterQuestion.setText(texts.inquiryLabel);
		tvEnterQuestion.setTypeface(Typeface.DEFAULT);
		tvEnterQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32 * heightScale));
		tvEnterQuestion.setTextColor(Color.parseColor("#fe5a59"));
		tvEnterQuestion.setTextScaleX(0.9f);
		bodyLayout.addView(tvEnterQuestion);
		
		//구분선
		ImageView ivLine3 = new ImageView(context);
		ivLine3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		ivLine3.setBackgroundColor(Color.parseColor("#cdcdcd"));
		bodyLayout.addView(ivLine3);
		ImageView ivLine4 = new ImageView(context);
		ivLine4.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		ivLine4.setBackgroundColor(Color.parseColor("#ffffff"));
		bodyLayout.addView(ivLine4);
				
		//문의 입력창
		this.messageInput = new EditText(context);
		LinearLayout.LayoutParams layoutParamsTextMessage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(258 * heightScale));
		this.messageInput.setLayoutParams(layoutParamsTextMessage);
		this.messageInput.setGravity(Gravity.TOP);
		this.messageInput.setPadding((int)(26 * widthScale), (int)(20 * heightScale), (int)(26 * widthScale), 0);
		// The hint depends on the etc flag that is also sent with the request.
		if(etcMode) {
			this.messageInput.setHint(texts.etcInquiryHint);
		}else {
			this.messageInput.setHint(texts.inquiryHint);
		}
		this.messageInput.setHintTextColor(Color.parseColor("#939393"));
		this.messageInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(26 * heightScale));
		this.messageInput.setTextColor(Color.parseColor("#939393"));
		this.messageInput.setBackgroundColor(Color.WHITE);
		this.messageInput.setTextScaleX(0.9f);
		this.messageInput.setTypeface(Typeface.DEFAULT);
		bodyLayout.addView(this.messageInput);
		
		//구분선
		ImageView ivLine5 = new ImageView(context);
		ivLine5.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		ivLine5.setBackgroundColor(Color.parseColor("#cdcdcd"));
		bodyLayout.addView(ivLine5);
		ImageView ivLine6 = new ImageView(context);
		ivLine6.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		ivLine6.setBackgroundColor(Color.parseColor("#ffffff"));
		bodyLayout.addView(ivLine6);
					
		//'답신 받으실 이메일을 입력하세요.'
		TextView tvEnterEmail = new TextView(context);
		tvEnterEmail.setLayoutParams(layoutParamsTvSupport);
		tvEnterEmail.setGravity(Gravity.CENTER_VERTICAL);
		tvEnterEmail.setText(texts.emailLabel);
		tvEnterEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32 * heightScale));
		tvEnterEmail.setTextColor(Color.parseColor("#fe5a59"));
		tvEnterEmail.setTextScaleX(0.9f);
		tvEnterEmail.setTypeface(Typeface.DEFAULT);
		bodyLayout.addView(tvEnterEmail);
		
		//구분선
		ImageView ivLine7 = new ImageView(context);
		ivLine7.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		ivLine7.setBackgroundColor(Color.parseColor("#cbcbcb"));
		bodyLayout.addView(ivLine7);
		ImageView ivLine8 = new ImageView(context);
		ivLine8.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		ivLine8.setBackgroundColor(Color.parseColor("#ffffff"));
		bodyLayout.addView(ivLine8);
				
		//이메일 입력창
		this.emailInput = new EditText(context);
		LinearLayout.LayoutParams layoutParamsTextEmail = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(86 * heightScale));
		layoutParamsTextEmail.gravity = Gravity.CENTER_VERTICAL;
		this.emailInput.setLayoutParams(layoutParamsTextEmail);
		this.emailInput.setPadding((int)(26 * widthScale), 0, (int)(26 * widthScale), 0);
		this.emailInput.setGravity(Gravity.CENTER_VERTICAL);
		this.emailInput.setHint(texts.emailHint);
		this.emailInput.setHintTextColor(Color.parseColor("#939394"));
		this.emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(26 * heightScale));
		this.emailInput.setTextColor(Color.parseColor("#363f4b"));
		this.emailInput.setBackgroundColor(Color.WHITE);
		this.emailInput.setTextScaleX(0.9f);
		this.emailInput.setTypeface(Typeface.DEFAULT);
		bodyLayout.addView(this.emailInput);
				
		//구분선
		ImageView ivLine9 = new ImageView(context);
		ivLine9.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		ivLine9.setBackgroundColor(Color.parseColor("#cbcbcb"));
		bodyLayout.addView(ivLine9);
		ImageView ivLine10 = new ImageView(context);
		ivLine10.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		ivLine10.setBackgroundColor(Color.parseColor("#ffffff"));
		bodyLayout.addView(ivLine10);
						
		//Hint 메시지
		TextView tvHint= new TextView(context);
		tvHint.setLayoutParams(layoutParamsTvSupport);
		tvHint.setGravity(Gravity.CENTER_VERTICAL);
		tvHint.setText(texts.inquiryNotice);
		tvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24 * heightScale));
		tvHint.setTextColor(Color.parseColor("#939393"));
		tvHint.setTextScaleX(0.9f);
		tvHint.setTypeface(Typeface.DEFAULT);
		bodyLayout.addView(tvHint);
		
		//'전송하기' 버튼
		LinearLayout layoutButton = new LinearLayout(context);
		
		// A fixed height gives the button row 130 scaled px. Otherwise height 0 with weight 1
		// makes the row absorb whatever height the other rows leave.
		if(fixedHeight) {
			layoutButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(130 * heightScale)));
		}else {
			layoutButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
					0, 1.0f));
		}
		
		
		layoutButton.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		TextView tvSendQuestion = new TextView(context);
		tvSendQuestion.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams layoutParamsTvSendQuestion = 
				new LinearLayout.LayoutParams((int)(290 * widthScale), (int)(90 * heightScale));
		layoutParamsTvSendQuestion.bottomMargin = (int)(20 * heightScale); 
				
		tvSendQuestion.setLayoutParams(layoutParamsTvSendQuestion);
		tvSendQuestion.setText(texts.sendButtonText);
		tvSendQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(38 * heightScale));
		tvSendQuestion.setTextColor(Color.parseColor("#ffffff"));
		// The state-list background swaps to the pressed drawable while the text view is touched.
		tvSendQuestion.setBackgroundDrawable(this.buttonBackground);
		tvSendQuestion.setTypeface(Typeface.DEFAULT);
		// Tapping the button runs the whole validate-and-send sequence in clickListener.
		tvSendQuestion.setOnClickListener(clickListener);
		layoutButton.addView(tvSendQuestion);
		bodyLayout.addView(layoutButton);
		
		
		scrollView.addView(bodyLayout);
		return scrollView;
	}
	
	private void dismissProgress() {
		try {
			// Nulling the field after dismissing makes repeated calls harmless no-ops.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	public void showProgress(String message, boolean isFinishOnTouchOutside) {
		
		try {
			// Any earlier progress dialog is removed first, so at most one is on screen.
			this.dismissProgress();

			// If context is not an Activity the cast throws, the catch prints it, and no progress
			// is shown.
			Activity activity = (Activity) context;
			if (!activity.isFinishing()) {
				this.progressDialog = new DialogHelper.ProgressDialog2(context,
						DialogHelper.getDialogTheme(context));

				// The send path passes false, so back cannot close the progress; only a later
				// dismissProgress removes it.
				this.progressDialog.setCancelable(isFinishOnTouchOutside);
				this.progressDialog.show();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A fresh LayoutParams replaces the window attributes, and FLAG_DIM_BEHIND with 0.9
		// darkens what lies behind the dialog almost fully.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.9f;
        getWindow().setAttributes(lp);
		
        // initViews must run before buildLayout, which reads the colours and the button background
        // it creates.
        initViews();
        
        buildLayout();

	}

	@Override
	public void onNetResponseListener(final int statusCode,
			final NetResponse response) {
		try {
			// The progress is cleared as soon as any reply arrives, before the result is parsed.
			this.dismissProgress();
			if(mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
			
			// Toasts and dismiss are posted to the main looper, so the reply can arrive on
			// whatever thread the requester uses.
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					try {
						boolean doDismiss = false;
						// Starts as the failure text and switches to the success text only when
						// parsing finds Result true.
						String failMessage = texts.sendFailMessage;
						
						if(response != null) {
							String responseStr = response.getResponseString();
							AdPopcornLogger.log(context, "SDK_QA", "SEND_CS_REQUEST: "+"httpResponseString : "+responseStr, 3);
							if(responseStr != null && responseStr.length() > 0) {
								try {
									JSONObject obj = new JSONObject(responseStr);
									
									// A missing or non-boolean "Result" throws JSONException,
									// which is caught below, so the failure text stands.
									// {"Result":false} also ends in the failure toast.
									boolean result = obj.getBoolean("Result");
									
									if(result == true) {
										
										doDismiss = true;
										failMessage = texts.sendSuccessMessage;

									}
									
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							
							Toast.makeText(context, failMessage, Toast.LENGTH_LONG).show();
							
							// Only a success closes the form; on failure it stays open with the
							// typed text, so the user can retry.
							if(doDismiss) {
								InquiryDialog.this.dismiss();
							}
							
						}
						else {
							// A null response means the request produced nothing to read, so the
							// failure text is shown.
							Toast.makeText(context, failMessage, Toast.LENGTH_LONG).show();
						}
						
					}catch(Exception e) {
						Toast.makeText(context, texts.sendFailMessage, Toast.LENGTH_LONG).show();
					}
				}
			});
		}catch(Exception e) {
			
		}
	}

}
