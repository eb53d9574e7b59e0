/*
 * Runs the rewarded-ad SDK as one shared manager: it loads video campaigns, shows them full screen
 * or in a dialog, and runs the client-side reward flow. Network work runs on HttpGetThread and
 * HttpPostThread, which post the response string to messageHandler on the main looper, where
 * message.what picks the handler: 27 for a video load, 25 for a reward item list, 26 for a reward
 * completion. A video goes through loadVideoAd, then callbackLoadVideoAd fills videoCampaigns,
 * then showVideoAd calls the join API through HttpRequester (code 28) when the campaign has a
 * ptid, then handleVideoJoinResponse, then showVideoRewardAd, which moves currentVideoIndex on.
 * For client rewards, requestClientReward fetches items for the app's listener, and the app later
 * calls didGiveRewardItem, whose result comes back through onDidGiveRewardItemResult. The context
 * field is replaced by each loadVideoAd and showVideoAd call, and the dialog and orientation code
 * needs it to be an Activity.
 */
package com.igaworks.adpopcorn.cores;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.igaworks.adpopcorn.activity.ApVideoAdActivity;
import com.igaworks.adpopcorn.activity.dialog.DialogHelper;
import com.igaworks.adpopcorn.activity.dialog.VideoCampaignDialog;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.common.APVideoError;
import com.igaworks.adpopcorn.cores.common.AdPopcornLogger;
import com.igaworks.adpopcorn.cores.common.AdPopcornMessages;
import com.igaworks.adpopcorn.cores.common.AppInfoReader;
import com.igaworks.adpopcorn.cores.common.ScreenScale;
import com.igaworks.adpopcorn.cores.parser.RewardItemParser;
import com.igaworks.adpopcorn.cores.parser.RewardResult;
import com.igaworks.adpopcorn.cores.parser.VideoCampaignParser;
import com.igaworks.adpopcorn.cores.model.NetResponse;
import com.igaworks.adpopcorn.cores.model.VideoCampaign;
import com.igaworks.adpopcorn.cores.reward.complete.SessionSender;
import com.igaworks.adpopcorn.cores.reward.info.RewardParams;
import com.igaworks.adpopcorn.cores.reward.info.ServerUrlProvider;
import com.igaworks.adpopcorn.cores.network.HttpRequester;
import com.igaworks.adpopcorn.interfaces.IAPLoadVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.IAPShowVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;
import com.igaworks.impl.CommonFrameworkFactory;
import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.ICommonAPCallbackListener;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the common framework to receive USN updates, and relays reward events to
 * the app's listener through the IgawRewardItemEventListener methods it implements.
 */
public class AdPopcornManager implements ICommonAPCallbackListener, IgawRewardItemEventListener {

	/**
	 * Log tags passed to AdPopcornLogger for general, client-reward and video-ad messages.
	 */
	private final String adpopcornTag = "IGAW_ADPOPCORN";
	private final String clientRewardTag = "IGAW_ADPOPCORN_CLIENT_REWARD";
	private final String videoAdTag = "IGAW_VIDEO_AD";

	/**
	 * The constructor assigns this itself, so calling the constructor directly also replaces what
	 * getInstance returns.
	 */
	private static AdPopcornManager instance = null;
	private Context context = null;
	private CommonFrameworkImpl commonFramework = null;
	private AdPopcornParameter adPopcornParameter = null;
	private AdPopcornMessages messages = null;
	
	private IAPLoadVideoAdEventListener videoLoadListener = null;
	private IAPShowVideoAdEventListener videoShowListener = null;
	
	private HttpRequester networkRequester;
	
	/**
	 * Raw list of VideoCampaign objects. Each load response with Result true replaces it.
	 */
	private List videoCampaigns;
	/**
	 * Position of the campaign that showVideoAd plays next. loadVideoAd resets it to 0, and it
	 * wraps back to 0 after the last campaign.
	 */
	private int currentVideoIndex;
	
	private IAdPOPcornEventListener offerWallListener = null;
	private IgawRewardItemEventListener rewardItemListener = null;
	
	private ServerUrlProvider urlProvider = new ServerUrlProvider();
	private SessionSender sessionSender = new SessionSender();
	
	/**
	 * parseRewardItems fills this from the reward info response. The completion requests read its
	 * auth code, receiver key and user name, so a completion depends on an earlier reward info
	 * fetch.
	 */
	private RewardParams rewardParams = new RewardParams();
	
	private boolean clientRewardEnabled = false;
	private List rewardItems = null;
	/**
	 * A value of 1 makes updateRewardItems replace the stored list; any other value makes it
	 * append.
	 */
	private int rewardMode = 1;
	private String usn = "";
	private boolean autoLoadEnabled = true;
	private boolean cacheEnabled = true;
	private boolean logEnabled = true;
	private boolean fullScreenEnabled = false;
	
	private boolean clientRewardVerified = false; 
	
	/**
	 * Cached copy of a flag persisted in SdkFlagStore. Zero means "not cached", so the getter
	 * falls back to the stored value.
	 */
	private int exceptionPermissionList = 0;
	
	private VideoCampaignDialog videoRewardDialog;
	
	/**
	 * Shown while the join request is running. handleVideoJoinResponse dismisses it before
	 * handling the reply.
	 */
	private DialogHelper.ProgressDialog2 loadingDialog;
	
	/**
	 * Chooses the staging host for both the campaign load in HttpPostThread and the join request
	 * in showVideoAd.
	 */
	public static boolean useStagingServer = false;

	/**
	 * Wires the manager to the framework and messages, adds app info to the parameters, and passes
	 * app key, hash key and USN to the URL provider and session sender that build the reward URLs.
	 */
	public AdPopcornManager(Context context, AdPopcornParameter adPopcornParam) {
		this.context = context;
		// Assigned before any other work, so getInstance returns this object from here on.
		instance = this;
		
		this.commonFramework = (CommonFrameworkImpl)CommonFrameworkFactory.getCommonFramework();
		
		if(this.commonFramework != null)
		{
			this.commonFramework.setCommonAPCallbackListener(this);
		}
		
		messages = AdPopcornMessages.getInstance(context);		
		if(messages != null) messages.load();

		try{
			this.context = context;
			adPopcornParameter = adPopcornParam;
			
			adPopcornParameter.setAppInfo(AppInfoReader.readAppInfo(context));			
			
			// The null checks recreate the helpers if they are missing, so setParameters always
			// has a target.
			if(urlProvider == null) urlProvider = new ServerUrlProvider();
			urlProvider.setParameters(adPopcornParameter.getAppKey(), adPopcornParameter.getHashKey(), adPopcornParameter.getUsn(), this.context);
			
			if(sessionSender == null) sessionSender = new SessionSender();
			sessionSender.setParameters(adPopcornParameter.getAppKey(), adPopcornParameter.getUsn(), this.context);
		}catch(Exception e){}

		Log.d("IGAW_QA", "adpopcorn sdk version : " + APUpdateLog.SDK_VERSION);
		Log.d("IGAW_QA", "adpopcorn sdk media key : " + adPopcornParameter.getAppKey());
	}

	/**
	 * Creates the singleton on first use from manifest meta-data: app key, hash key, market and
	 * reward server type. Later calls return the existing instance and ignore their context
	 * argument.
	 */
	public static AdPopcornManager getInstance(Context context){
		
		if(instance == null){
			AdPopcornParameter params = new AdPopcornParameter(context);
			
			boolean isClientRewardServer = false;
			
			try{
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle aBundle = ai.metaData;

				if(aBundle.containsKey("igaworks_app_key")){
					// Concatenating with an empty string turns non-string meta-data into text,
					// e.g. a numeric key 12345 becomes "12345".
					params.setAppKey("" + aBundle.get("igaworks_app_key"));
				}
				if(aBundle.containsKey("igaworks_hash_key")){
					params.setHashKey("" + aBundle.get("igaworks_hash_key"));
				}
				if(aBundle.containsKey("igaworks_market_info")){
					params.setMarket("" + aBundle.get("igaworks_market_info"));
				}
								
				String rewardServerType = "";
				
				if(aBundle.containsKey("igaworks_reward_server_type")){
					rewardServerType = aBundle.getString("igaworks_reward_server_type");
				}
				
				// Only the exact value "client" turns on client rewards. A missing key, a
				// non-string value (getString returns null) or any other text keeps server mode.
				if(rewardServerType != null && rewardServerType.equals("client")){
					isClientRewardServer = true;
					Log.d("IGAW_QA", "adpopcron sdk reward type : sdk(client)");
				}else{
					Log.d("IGAW_QA", "reward server type : server");
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// Construction goes ahead even if reading meta-data failed, in which case the keys
			// stay at the parameter's defaults.
			instance = new AdPopcornManager(context, params);
			
			if(isClientRewardServer){
				instance.setClientRewardEnabled(true);
			}
			
			// Runs after construction, so a USN or market persisted in preferences overrides the
			// one from the manifest.
			instance.restoreUsn(context);
			instance.restoreMarket(context);
			
			PackageManager pm = context.getPackageManager();
			
			// checks the carrier app stores one by one until one is found
			boolean isCarrierStoreInstalled = false;
			
			// getApplicationInfo throws when the package is absent, so the flag is set only if a
			// lookup returns normally; later lookups are skipped once one succeeds.
			try{
				pm.getApplicationInfo("com.skt.skaf.A000Z00040", 0);
				isCarrierStoreInstalled = true;
			}catch(Exception e){
			
			}
			
			if(!isCarrierStoreInstalled){
				try{
					pm.getApplicationInfo("com.kt.olleh.storefront", 0);
					isCarrierStoreInstalled = true;
				}catch(Exception e){
				
				}
			}
			
			if(!isCarrierStoreInstalled){
				try{
					pm.getApplicationInfo("com.kt.olleh.istore", 0);
					isCarrierStoreInstalled = true;
				}catch(Exception e){
				
				}
			}
			
			if(!isCarrierStoreInstalled){
				try{
					pm.getApplicationInfo("com.lguplus.appstore", 0);
					isCarrierStoreInstalled = true;
				}catch(Exception e){
				
				}
			}
			
			if(!isCarrierStoreInstalled){
				try{
					pm.getApplicationInfo("android.lgt.appstore", 0);
					isCarrierStoreInstalled = true;
				}catch(Exception e){
				
				}
			}	

			// Set on the same parameter object the instance holds, so it takes effect even though
			// construction has already finished.
			params.setCarrierStoreInstalled(isCarrierStoreInstalled);
		}	
		
		return instance;		
	}
	
	/**
	 * Opens the response stream and follows redirects by hand, because automatic following is
	 * turned off on each connection. Returns null for a redirect without a Location header, a
	 * redirect to a non-http(s) URL, or more than five redirects. On an exception it returns
	 * whatever stream was opened so far, which is null if getInputStream itself failed.
	 */
	private InputStream openStreamFollowingRedirects(URLConnection connection) {

		URL url;
		URL base;
		String location;
		String protocol;
		boolean redirect;

		int redirects = 0;
		InputStream inStream = null;

		try{
			do {

				if (connection instanceof HttpURLConnection) {
					((HttpURLConnection) connection).setInstanceFollowRedirects(false);
				}

				inStream = connection.getInputStream();
				redirect = false;

				if (connection instanceof HttpURLConnection) {

					HttpURLConnection http = (HttpURLConnection) connection;
					int stat = http.getResponseCode();
					AdPopcornLogger.log(context, "IGAW_QA", "URL status: " + stat, 3); 							

					// Codes 300 to 307, except 304 and 306, count as redirects. For example, a 302
					// with Location "/next" resolves against the current URL into a new absolute
					// URL.
					if (stat >= 300 && stat <= 307 && stat != 306 && stat != HttpURLConnection.HTTP_NOT_MODIFIED) {

						base = http.getURL();
						location = http.getHeaderField("Location");
						url = null;
						
						if (location != null) {
							url = new URL(base, location);
						}
						
						http.disconnect();
						
						// redirects starts at 0 and goes up after each followed hop, so five hops
						// are followed and the sixth redirect response fails here.
						if (url == null || !(protocol = url.getProtocol()).equals("http") && !protocol.equals("https") || redirects >= 5) {
							AdPopcornLogger.log(context, "IGAW_QA", "illegal URL redirect", 3);
							return null;
						}
						
						redirect = true;
						// The stream from the redirect response is dropped so that the next loop
						// iteration reads from the new connection.
						inStream = null;
						connection = url.openConnection();

						redirects++;
					}
				}
			} while (redirect);
		}catch(Exception e){
			
		}

		return inStream;
	}
	
	/*************************************************************/
	
	private void showVideoRewardAd(Context context, VideoCampaign videoCampaign){
		
		boolean isLandscapeMode = true;
		
		try{
			// A context that is not an Activity leaves activity null, so the orientation read below
			// fails and landscape is used.
			Activity activity = (context instanceof Activity) ? (Activity) context : null;
			
			try{
				
				// Also covers a non-Activity context: the null dereference is caught and landscape
				// is kept.
				int ori = activity.getResources().getConfiguration().orientation;

				if(ori == Configuration.ORIENTATION_PORTRAIT){
					isLandscapeMode = false;
				}else{
					isLandscapeMode = true;
				}
			}catch(Exception e){
				isLandscapeMode = true;
			}						
			
			if(isLandscapeMode){
				showVideoRewardActivity(videoCampaign.getCKey(), videoCampaign.getPtid(), videoCampaign.getAverageRating(), videoCampaign.getLandscapeImageUrl(), videoCampaign.getClickAction(), videoCampaign.getCampaignDescription(), videoCampaign.getIconImageUrl(), videoCampaign.getCampaignName(), videoCampaign.getNumberOfDownloads(), videoCampaign.getRedirectUrl(), videoCampaign.getVideoUrl(), videoCampaign.getAdType(), videoCampaign.isAutoRedirect(), videoCampaign.getRewardName());
			}else{
				showVideoRewardDialog(videoCampaign);
			}		
			
			String afterUrl = videoCampaign.getTrackingUrl();
			
			if(afterUrl != null && afterUrl.length() > 0){
				if(networkRequester == null)
					networkRequester = new HttpRequester(context);
				
				// Sent with code 24, and networkCallback acts only on 28, so the tracking response
				// is ignored.
				networkRequester.sendRequest(24, afterUrl, "", networkCallback);
			}
			
			if(videoShowListener != null){
				videoShowListener.OnShowVideoAdSuccess();
			}
			
			/* next */
			if(currentVideoIndex >= videoCampaigns.size() - 1){
				currentVideoIndex = 0;
				
				if(videoLoadListener != null){
					APVideoError error = new APVideoError(5005, "All loaded video shown");
					videoLoadListener.OnLoadVideoAdFailure(error);
				}				
			}else{
				currentVideoIndex++;
				
				if(videoLoadListener != null){
					videoLoadListener.OnLoadVideoAdSuccess();
				}
			}
			
			// Reports the show to the common framework as a custom event together with the SDK
			// version.
			sendCustomEvent("show_video_ad", "");
			
		}catch(Exception e){
			e.printStackTrace();
			return;
		}
		
		
	}
	
	/**
	 * Needs context to be an Activity because of the ScreenScale cast. When the dialog closes, the
	 * reference is cleared and the show listener receives OnVideoAdClose.
	 */
	private void showVideoRewardDialog(VideoCampaign videoCampaign){
		
		try{
			AdPopcornLogger.log(context, videoAdTag, "showVideoRewardAdDialog", 3);
			
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int displayWidth = wm.getDefaultDisplay().getWidth();
			ScreenScale.initialize((Activity)context);
			
			videoRewardDialog = new VideoCampaignDialog(context, DialogHelper.getDialogTheme(context), displayWidth, videoCampaign, messages);
			videoRewardDialog.show();
			// Registered after show(), so it still fires on the first dismissal.
			videoRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				public void onDismiss(DialogInterface dialog) {
					
					if(videoRewardDialog != null){
						videoRewardDialog = null;
					}
					
					notifyVideoAdClosed();
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Passes each campaign field as an intent extra for ApVideoAdActivity. The last parameter is
	 * stored under "rewardName", and showVideoRewardAd passes the campaign's reward name there.
	 */
	private void showVideoRewardActivity(String cKey, String ptid, double averageRating, String landscapeImgUrl, String clickAction, String campaignDescription, String iconImgUrl, String campaignName, 
			String numberOfDownloads, String redirectUrl, String videoUrl, int videoType, boolean autoRedirect, String campaignKey){
		
		try{
			AdPopcornLogger.log(context, videoAdTag, "showVideoRewardAdActivity", 3);
			
			Intent i = new Intent(context, ApVideoAdActivity.class).putExtra("cKey", cKey)
					.putExtra("ptid", ptid)
					.putExtra("averageRating", averageRating)
					.putExtra("landscapeImageURL", landscapeImgUrl)
					.putExtra("clickAction", clickAction)
					.putExtra("campaignDescription", campaignDescription)
					.putExtra("iconImageURL", iconImgUrl)
					.putExtra("campaignName", campaignName)
					.putExtra("numberOfDownloads", numberOfDownloads)
					.putExtra("redirectURL", redirectUrl)
					.putExtra("videoURL", videoUrl)
					.putExtra("ADType", videoType)
					.putExtra("AutoRedirect", autoRedirect)
					.putExtra("fromVideoAPI", true)
					.putExtra("rewardName", campaignKey);
			
	        // Starting an activity from a context that is not an Activity requires
	        // FLAG_ACTIVITY_NEW_TASK, and this method may receive an application context.
	        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        
			context.startActivity(i);
			
		}catch(Exception e){
		}
	}
	
	/**
	 * Builds the same completion URL as sendCompleteClientRewardRequest, but puts the caller's
	 * item id where that method puts the stored user name.
	 */
	private void sendCompleteClientRewardRequestForUnity(String itemId, String itemKey, String deviceId) {

		try {				
			String clientAuthCode = rewardParams.getClientAuthCode();
			String receiverKey = rewardParams.getReceiverKey();
			
			final String requestUrl = sessionSender.getCompleteRewardUrl(clientAuthCode, receiverKey, itemId, itemKey, deviceId);

			// The item key travels with the thread so the message 26 handler can report which item
			// the completion was for.
			HttpGetThread thread = new HttpGetThread(requestUrl, 26, itemKey);
			thread.setDaemon(true);
			thread.start();
			
		} catch (Exception exception) {
			AdPopcornLogger.log(context, clientRewardTag, "sendCompleteClientRewardRequestForUnity Exception - \n " + exception.getMessage(), 0);
			exception.printStackTrace();
		}
	}
	
	/**
	 * Builds the completion URL from the auth code, receiver key and user name saved by
	 * parseRewardItems, plus the item key and device id. It runs the GET on a daemon thread and
	 * hands the result to callbackOnRewardCompleted.
	 */
	private void sendCompleteClientRewardRequest(String itemKey, String deviceId) {

		try {				
			String clientAuthCode = rewardParams.getClientAuthCode();
			String receiverKey = rewardParams.getReceiverKey();
			String userName = rewardParams.getUserName();
			
			final String requestUrl = sessionSender.getCompleteRewardUrl(clientAuthCode, receiverKey, userName, itemKey, deviceId);
						
			HttpGetThread thread = new HttpGetThread(requestUrl, 26, itemKey);
			thread.setDaemon(true);
			thread.start();
		} catch (Exception exception) {
			AdPopcornLogger.log(context, clientRewardTag, "sendCompleteClientRewardRequest Exception - \n " + exception.getMessage(), 0);
			exception.printStackTrace();
		}
	}
	
	/**
	 * Bound to the main looper, so listener callbacks triggered by network threads reach the app
	 * on the UI thread. Codes other than 25, 26 and 27 are ignored.
	 */
	Handler messageHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {

			try {
				switch (msg.what) {
				case 27:
					callbackLoadVideoAd((String) msg.obj);
					break;

				case 25:
					handleRewardItems((String) msg.obj, context);
					break;
					
				case 26:
					// Stays empty when the thread had no reward key, because HttpGetThread adds
					// the bundle only for a non-empty key.
					String itemKey = "";
					try{
						Bundle b = msg.getData();
						
						if(b != null){
							itemKey = b.getString("rewardkey");
						}						
					}catch(Exception e){
						
					}
					
					callbackOnRewardCompleted((String) msg.obj, itemKey, context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Fetches the reward item list for the given device id. The response comes back as message 25
	 * and goes to handleRewardItems; a null URL sends no request.
	 */
	private void connectToRewardServer(String deviceId){
		try{			
			String serverUrl = urlProvider.getRewardInfoUrl(deviceId);
			AdPopcornLogger.log(context, clientRewardTag, "CONNECT TO ADPOPCORN REWARD SERVER by URL : " + serverUrl, 3);
			
			if(serverUrl != null){				
				HttpGetThread thread = new HttpGetThread(serverUrl, 25);
				thread.setDaemon(true);
				thread.start();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads Result, ResultCode and ResultMsg, with false, 0 and empty as the defaults for missing
	 * keys. An unparsable body, such as the empty string from a failed request, is reported as a
	 * failure with code 0 and an empty message.
	 */
	private void callbackLoadVideoAd(String httpString){
		
		String msg = "";
		
		try{
				
			int errorCode = 0;
			boolean result = false;
			
			AdPopcornLogger.log(context, videoAdTag, "callbackLoadVideoAd httpString : " + httpString, 3);	
			
			try{
				JSONObject jo = new JSONObject(httpString);
				
				if(jo.has("Result")){
					result = jo.getBoolean("Result");
				}else{
					result = false;
				}
				
				if(jo.has("ResultCode")){
					errorCode = jo.getInt("ResultCode");
				}else{
					errorCode = 0;
				}
				
				if(jo.has("ResultMsg")){
					msg = jo.getString("ResultMsg");
				}else{
					msg = "";
				}
				
			}catch(Exception e){
			}
			
			if(result){
				// Replaces the stored list only when Result is true. A true result that parses to
				// no campaigns is still reported as a failure with the server's code and message.
				videoCampaigns = VideoCampaignParser.parseVideoCampaigns(httpString);
				
				if(videoCampaigns != null && videoCampaigns.size() > 0){
					
					if(videoLoadListener != null){
						videoLoadListener.OnLoadVideoAdSuccess();					
					}
				}else{
					if(videoLoadListener != null){
						APVideoError error = new APVideoError(errorCode, msg);
						videoLoadListener.OnLoadVideoAdFailure(error);
					}				
				}				
			}else{
				
				if(videoLoadListener != null){
					APVideoError error = new APVideoError(errorCode, msg);
					videoLoadListener.OnLoadVideoAdFailure(error);
				}				
			}
						
		}catch(Exception e){
			
			if(videoLoadListener != null){
				// Any other exception is reported to the load listener as code 9999.
				APVideoError error = new APVideoError(9999, "Unknwon excepton");
				videoLoadListener.OnLoadVideoAdFailure(error);
			}
		}
		
	}
	
	/**
	 * Runs a GET on a background thread and posts the body to messageHandler with the given
	 * message code. The body is an empty string when no stream was obtained, and no message is
	 * posted if an exception is thrown.
	 */
	private class HttpGetThread extends Thread {

		protected String url = "";
		protected int messageWhat = 0;
		protected Message message;
		protected String responseString = "";
		private String rewardKey = "";

		public HttpGetThread(String url, int messageWhat) {

			this.url = url;
			this.messageWhat = messageWhat;
			this.rewardKey = "";
		}
		
		public HttpGetThread(String url, int messageWhat, String rewardKey) {

			this.url = url;
			this.messageWhat = messageWhat;
			this.rewardKey = rewardKey;
		}

		public void run() {
			HttpURLConnection conn = null;
			InputStream httpStream = null;

			try {
				URL u = new URL(url);
				conn = (HttpURLConnection) u.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);

				// A 3-second connect timeout and a 3-second read timeout apply to the first
				// connection.
				conn.setReadTimeout(3000);
				conn.setConnectTimeout(3000);

				httpStream = openStreamFollowingRedirects(conn);

				if (httpStream != null) {

					StringBuilder buffer = new StringBuilder();

					BufferedReader in = new BufferedReader(new InputStreamReader(httpStream));

					String line;
					// readLine drops line breaks, so a body spread over several lines is joined
					// into one string; JSON parsing is not affected.
					while ((line = in.readLine()) != null) {
						buffer.append(line);
					}

					responseString = buffer.toString();

					AdPopcornLogger.log(context,"IGAW_QA", "httpResponseString: " + responseString, 3);
				}

				message = new Message();
				message.what = messageWhat;
				message.obj = responseString;
				
				if(rewardKey != null && rewardKey.length() > 0){
					Bundle b = new Bundle();	
					b.putString("rewardkey", rewardKey);
					message.setData(b);
				}
				
				messageHandler.sendMessage(message);

			} catch (Exception e) {
				AdPopcornLogger.logWithTrace(context, adpopcornTag, new Throwable().getStackTrace(), e.toString(), 0);
			} finally {

				if (httpStream != null) {
					try {
						httpStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Before Froyo (API 8), HTTP keep-alive is turned off process-wide after each
				// request.
				if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO)
					System.setProperty("http.keepAlive", "false");
				conn.disconnect();
			}
		}
	}
	
	// communicate network server to handling data...
	private class HttpPostThread extends Thread {

		private int requestType = 0;
		private String requestUrl = "";
		private String responseString = "";
		private Message message;
		/**
		 * These two fields let only one of the two paths connect. The ADID callback clears
		 * isGotAdInfo, which makes the timer do nothing. The timer raises adInfoHttpCallCount to
		 * 1, which makes the callback do nothing.
		 */
		private boolean isGotAdInfo = true;
		private int adInfoHttpCallCount = 0;

		public HttpPostThread(int _requestType) {
			this.requestType = _requestType;
			
			if(requestType == 27){				
				requestUrl = useStagingServer ? "https://staging.video-api.example/ap/v3/sdk/video/videoservice.svc/combinevideosbeq"
						: "https://video-api.example/ap/v3/sdk/video/videoservice.svc/combinevideosbeq";	
			}
			
			this.adInfoHttpCallCount = 0;
			this.isGotAdInfo = true;
		}

		private void connectToServer(){
			HttpURLConnection conn = null;
			InputStream httpStream = null;
			
			try {
				URL u = new URL(requestUrl);
				conn = (HttpURLConnection) u.openConnection();
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);

				conn.setReadTimeout(3000);
				conn.setConnectTimeout(3000);
				
				String postData = "";
				
				if(requestType == 27){
					// The body is "q=" followed by the query that buildQuery builds with mode 1,
					// written as UTF-8.
					postData = "q=" + adPopcornParameter.buildQuery(context, 1);
					AdPopcornLogger.log(context, adpopcornTag, "requestType : " + requestType + ", q : " + postData, 3);
				}
				
				OutputStream outStream = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outStream, "UTF-8"));
				writer.write(postData);
				writer.flush();
				writer.close();
				outStream.close();

				httpStream = openStreamFollowingRedirects(conn);

				if (httpStream != null) {

					StringBuilder buffer = new StringBuilder();
					BufferedReader in = new BufferedReader(new InputStreamReader(httpStream));
					
					String line;
					while ((line = in.readLine()) != null)
						buffer.append(line);

					responseString = buffer.toString();

					AdPopcornLogger.log(context,"IGAW_QA", "httpResponseString: " + responseString,3);
				}

				message = new Message();
				message.what = requestType;
				message.obj = responseString;
				messageHandler.sendMessage(message);

			} catch (Exception e) {
				e.printStackTrace();
				// A failed request still posts the request type with whatever response was read
				// (usually empty), so callbackLoadVideoAd reports a failure and the listener is
				// not left waiting.
				message = new Message();
				message.what = requestType;
				message.obj = responseString;
				messageHandler.sendMessage(message);
			} finally {
							
				if (httpStream != null) {
					try {
						httpStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO)
					System.setProperty("http.keepAlive", "false");

				conn.disconnect();
			}
		
		}
		
		public void run() {
			
			// When the parameter is already initialized, it is initialized again with its stored
			// advertising id before connecting.
			if(adPopcornParameter.isInitialized()){
				AdPopcornLogger.log(context, adpopcornTag, "HttpThreadVer2: AdPOPcornParameter already initialized", 3);			
				adPopcornParameter.initialize(context ,adPopcornParameter.getAdid());
				connectToServer();
			}else{
				AdPopcornLogger.log(context, adpopcornTag, "HttpThreadVer2: AdPOPcornParameter creating...", 3);									
				
				DeviceIDManger adidManager = DeviceIDManger.getInstance(context);
				// A null return from getAndroidADID starts the fallback timer below; otherwise
				// only the callback can trigger the connection.
				if(adidManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {

					@Override
					public void onResult(final AdvertisingIdClient.AdInfo adInfo) {
						AdPopcornLogger.log(context, adpopcornTag, "HttpThreadVer2: onResult, adInfo : " + adInfo, 3);	
												
						if(adInfoHttpCallCount == 0){
							isGotAdInfo = false;
							
							if(adInfo != null){
								adPopcornParameter.initialize(context, adInfo.getId());
							}else{
								adPopcornParameter.initialize(context, "");
							}
							
							connectToServer();
						}						
					}
				}) == null){

					// falls back to an empty ADID if no result arrives within 3 seconds
					try {
						final Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							public void run() {
								// Cancels itself on its first run, so the task runs only once.
								timer.cancel();

								if(isGotAdInfo){
									adInfoHttpCallCount++;
									AdPopcornLogger.log(context, adpopcornTag, "AdInfo timeout", 3);
									
									adPopcornParameter.initialize(context, "");									
									connectToServer();
								}
							}
						}, 3000);
					} catch (Exception e) {

					}
				}
			}
		}
	}	
	
	@Override
	public void OnCommonSetUsn(String usn) {
		Log.d("IGAW_QA", "AdPopcorn OnCommonSetUsn :" + usn);
		
		if(usn != null && usn.length() > 0){
			updateUsn(usn);
		}else{
			Log.d("IGAW_QA", "OnCommonSetUsn : usn empty");
		}
	}	

	public void notifyOfferWallClosed()
	{
		if(offerWallListener != null)
		{
			Log.d("IGAW_QA", "called onClosedOfferWallPage");
			offerWallListener.OnClosedOfferWallPage();
		}
	}	
	
	public void setRewardMode(int mode){
		rewardMode = mode;
	}	
	
	/**
	 * Stores the context and listener, resets the campaign index and starts the load POST. The
	 * result comes back on the main thread through callbackLoadVideoAd.
	 */
	public void loadVideoAd(Context context, IAPLoadVideoAdEventListener listener){
		
		try{
			this.context = context;
			videoLoadListener = listener;
			currentVideoIndex = 0;
			
			sendCustomEvent("load_video_ad", "");
			
			HttpPostThread thread = new HttpPostThread(27);
			thread.setDaemon(true);
			thread.start();
		}catch(Exception e){
			e.printStackTrace();
		}
				
	}
	
	/**
	 * Acts only on the join response (code 28); replies to the tracking request (code 24) are
	 * ignored.
	 */
	HttpRequester.ResponseListener networkCallback = new HttpRequester.ResponseListener() {
		
		@Override
		public void onNetResponseListener(int requestCode, NetResponse resultObj) {
			
			if(requestCode == 28){
				handleVideoJoinResponse(resultObj);
			}
		}
	};
	
	/**
	 * Handles the join API reply. When Result is true it copies RedirectURL and Auth into the
	 * current campaign, shows it and returns early, because showVideoRewardAd already moves to the
	 * next campaign. Every failure shows a toast, notifies the show listener, and then falls
	 * through to the advance at the end, so the failed campaign is skipped.
	 */
	private void handleVideoJoinResponse(NetResponse resultObj){
		
		try{
			dismissLoadingDialog();
			
			if(resultObj != null && resultObj.isError()){
				Toast.makeText(context, messages.videoAdErrorMessage, Toast.LENGTH_LONG).show();
				
				if(videoShowListener != null){ 
					APVideoError error = new APVideoError(9999, "Unknwon excepton");
					videoShowListener.OnShowVideoAdFailure(error);							
				}
			}else{

				if(resultObj != null && resultObj.getResponse().length() > 0){
					AdPopcornLogger.log(context, videoAdTag, "return string = " + resultObj.getResponse(), 3);	
					
					boolean result = false;
					
					String redirectURL = "";
					String auth = "";
					int resultCode = 0;
					
					try{
						JSONObject jo = new JSONObject(resultObj.getResponse());
						
						if(jo.has("Result")){
							result = jo.getBoolean("Result");
						}else{
							result = false;
						}
						
						if(jo.has("RedirectURL")){
							redirectURL = jo.getString("RedirectURL");
						}else{
							redirectURL = "";
						}
						
						if(jo.has("Auth")){
							auth = jo.getString("Auth");
						}else{
							auth = "";
						}
						
						if(jo.has("ResultCode")){
							resultCode = jo.getInt("ResultCode");
						}else{
							resultCode = 0;
						}
						
					}catch(Exception e){
					}
					
					if(result){
						AdPopcornLogger.log(context, videoAdTag, "callbackJoinRewardVideo successfully, redirectURL = " + redirectURL , 3);	
						
						// currentVideoIndex still points at the campaign showVideoAd asked to
						// join, because only the show or failure paths move it.
						VideoCampaign videoCampaign = (VideoCampaign) videoCampaigns.get(currentVideoIndex);
						
						if(redirectURL != null && redirectURL.length() > 0){
							videoCampaign.setRedirectUrl(redirectURL);
						}
						
						if(auth != null && auth.length() > 0){
							videoCampaign.setCKey(auth);
						}
						
						// showVideoRewardAd moves on to the next campaign itself
						showVideoRewardAd(context, videoCampaign);
						return;
						
					}else{
						
						Toast.makeText(context, messages.videoAdErrorMessage, Toast.LENGTH_LONG).show();
						
						/* [BEGIN] compose error message for show video ad */
						if(videoShowListener != null){ 
							
							// Server codes 980 and 999 are both reported as 999, 2000 is passed
							// through unchanged, and any other code becomes 9999.
							if(resultCode == 980 ||  resultCode == 999){
								APVideoError error = new APVideoError(999, "Terminated or invalid campaign");
								videoShowListener.OnShowVideoAdFailure(error);
								
							}else if(resultCode == 2000){
								APVideoError error = new APVideoError(2000, "Already completed campaign");
								videoShowListener.OnShowVideoAdFailure(error);
								
							}else{
								APVideoError error = new APVideoError(9999, "Unknwon excepton");
								videoShowListener.OnShowVideoAdFailure(error);								
							}							
						}
						/* [END] compose error message for show video ad */
						
					}	
					
				}else{
					Toast.makeText(context, messages.videoAdErrorMessage, Toast.LENGTH_LONG).show();
					
					if(videoShowListener != null){ 
						APVideoError error = new APVideoError(9999, "Unknwon excepton");
						videoShowListener.OnShowVideoAdFailure(error);							
					}
				}
								
			}	
			
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(context, messages.videoAdErrorMessage, Toast.LENGTH_LONG).show();
			
			if(videoShowListener != null){ 
				APVideoError error = new APVideoError(9999, "Unknwon excepton");
				videoShowListener.OnShowVideoAdFailure(error);							
			}
		}
		
		/* next */
		if(currentVideoIndex >= videoCampaigns.size() - 1){
			currentVideoIndex = 0;
			
			if(videoLoadListener != null){
				APVideoError error = new APVideoError(5005, "All loaded video shown");
				videoLoadListener.OnLoadVideoAdFailure(error);
			}				
		}else{
			currentVideoIndex++;
			
			if(videoLoadListener != null){
				videoLoadListener.OnLoadVideoAdSuccess();
			}
		}
	}
	
	/**
	 * A campaign with a non-empty ptid goes through the join request while the loading dialog is
	 * shown. A campaign without one is shown directly. With no loaded campaigns, nothing happens
	 * and neither listener is called.
	 */
	public void showVideoAd(Context context, IAPShowVideoAdEventListener listener){
		
		try{
			this.context = context;
			videoShowListener = listener;
			
			// Messages are reloaded for the new context because the toasts and dialog in this flow
			// use them.
			messages = AdPopcornMessages.getInstance(context);		
			messages.load();
			
			if(videoCampaigns != null && videoCampaigns.size() > 0){
				VideoCampaign videoCampaign = (VideoCampaign) videoCampaigns.get(currentVideoIndex); 
				
				if(videoCampaign != null && videoCampaign.getPtid() != null && videoCampaign.getPtid().length() > 0){
					/* call joinVideo api */
					
					showLoadingDialog();
					
					if(networkRequester == null)
						networkRequester = new HttpRequester(context);
					
					if(useStagingServer)
						networkRequester.sendRequest(28, "https://staging.video-api.example/ap/v3/sdk/video/videoservice.svc/joinrewardvideo?authKey=", videoCampaign.getPtid(), networkCallback);
					else
						networkRequester.sendRequest(28, "https://video-api.example/ap/v3/sdk/video/videoservice.svc/joinrewardvideo?authKey=", videoCampaign.getPtid(), networkCallback);
					
				}else{
					showVideoRewardAd(context, videoCampaign);
				}
				
			}
			
		}catch(Exception e){
			e.printStackTrace();
			
			dismissLoadingDialog();
			if(listener != null){
				APVideoError error = new APVideoError(9999, "Unknwon excepton");
				listener.OnShowVideoAdFailure(error);
			}			
		}
		
	}
	
	public void setOfferWallListener(IAdPOPcornEventListener listener){
		offerWallListener = listener;
	}
	
	public void setRewardItemListener(IgawRewardItemEventListener listener){
		rewardItemListener = listener;
	}
	
	/**
	 * Stores the USN on the parameters and passes the keys to urlProvider again, so later reward
	 * info URLs use the new USN. Exceptions are swallowed.
	 */
	public void updateUsn(String usn) {
		try {
			if (adPopcornParameter != null) {
				adPopcornParameter.setUsn(usn);
			}

			if (urlProvider != null && adPopcornParameter != null) {
				urlProvider.setParameters(adPopcornParameter.getAppKey(),
						adPopcornParameter.getHashKey(), adPopcornParameter.getUsn(),
						context);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Parses the reward list, which also refreshes rewardParams. The listener is called only when
	 * at least one item came back, so an empty list or an error response produces no
	 * onGetRewardInfo call.
	 */
	public void handleRewardItems(String httpResponseString, Context context){
		try{
			List rewardItems = null;
			
			rewardItems = parseRewardItems(httpResponseString);									
			
			if(rewardItems == null){
				AdPopcornLogger.log(context, clientRewardTag, "rewardItem null", 0);
			}
			
			if(rewardItems != null && rewardItems.size() > 0){
				// The raw list is copied into a typed array, so every element must be an
				// IgawRewardItem or the cast fails and is logged.
				IgawRewardItem[] items = (IgawRewardItem[]) rewardItems.toArray(new IgawRewardItem[0]);
				
				onGetRewardInfo(rewardParams.isResult(), rewardParams.getResultMessage(), items);
			}
			
		}catch(Exception e){			
			AdPopcornLogger.log(context, clientRewardTag, "아이템 지급 요청 실패 = \n " + e.getMessage(), 0);
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Stores any key on the parameters. Only app key and hash key changes are also passed on to
	 * urlProvider and sessionSender, since those two build the reward URLs.
	 */
	public void storeClientParameter(String k, String v){
		try{
			if(adPopcornParameter != null)
				adPopcornParameter.setParameter(k, v);
			
			if(k.equals("igaworks_app_key")){
				urlProvider.setParameters(adPopcornParameter.getAppKey(), adPopcornParameter.getHashKey(), adPopcornParameter.getUsn(), context);
				sessionSender.setParameters(adPopcornParameter.getAppKey(), adPopcornParameter.getUsn(), context);
			}else if(k.equals("igaworks_hash_key")){
				urlProvider.setParameters(adPopcornParameter.getAppKey(), adPopcornParameter.getHashKey(), adPopcornParameter.getUsn(), context);
				sessionSender.setParameters(adPopcornParameter.getAppKey(), adPopcornParameter.getUsn(), context);
			}
			
		}catch(Exception e){}
	}
	
	/**
	 * Parses the completion response into success, item id and quantity, and passes them to the
	 * app's listener together with the item key carried from the request.
	 */
	public void callbackOnRewardCompleted(String httpResponseString, String rewardKey, Context context) {	
		
		try {
			AdPopcornLogger.log(context, clientRewardTag, "callbackOnRewardCompleted", 3);	
			
			RewardResult rewardResult = parseRewardResult(httpResponseString);

			boolean result = rewardResult.isSuccess();
			int quantity = rewardResult.getQuantity();
			String itemId = rewardResult.getItemId();
			
			AdPopcornLogger.log(context, clientRewardTag, "callback On Reward Completed " + result + "/" + itemId + "/" + quantity + "/" + rewardKey, 3);
			
			onDidGiveRewardItemResult(result, itemId, quantity, rewardKey);
		} catch (Exception e) {
			AdPopcornLogger.log(context, clientRewardTag, "callbackOnRewardCompleted Exception - \n" + e.getMessage(), 0);
			e.printStackTrace();
		}				
	}
	
	/**
	 * Uses its rewardMode argument, not the field. In mode 1 it replaces the list, and null or
	 * empty input clears it. In other modes it appends, and null or empty input leaves it
	 * unchanged. Example: stored [a] plus items [b] gives [a, b] in mode 2 and [b] in mode 1.
	 */
	public void updateRewardItems(List items, int rewardMode){
		try{
			if(items == null && rewardItems != null && rewardMode == 1){
				rewardItems.clear();
			}else if(items != null && items.size() > 0){
				
				if(rewardMode == 1){
					
					if(rewardItems != null){
						rewardItems.clear();
					}				
					
					rewardItems = items;
				}else{
					if(rewardItems == null){
						rewardItems = items;
					}else{
						rewardItems.addAll(items);
					}
				}			
				
			}else{
				
				if(rewardMode == 1 && rewardItems != null){
					rewardItems.clear();				
				}
			}
		}catch(Exception e){
			
		}
		
	}
	
	/**
	 * true starts a common-framework session with the current context; false ends it.
	 */
	public void setAdbrixSession(boolean isLiveOps) {
		try {
			AdPopcornLogger.log(
					context,
					adpopcornTag,
					isLiveOps ? "adbrix_start_session" : "adbrix_end_session",
					2);

			if (commonFramework != null) {
				if (isLiveOps)
					commonFramework.startSession(context);
				else

					commonFramework.endSession();
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * As a side effect, overwrites rewardParams with the parsed result flag, auth code, result
	 * code, receiver key, message and user name, which the completion requests read later.
	 */
	protected List parseRewardItems(String httpResponseString)
			throws JSONException {

		RewardItemParser rewardItemParser = new RewardItemParser(context,
				httpResponseString);

		List rewardItems = rewardItemParser.getRewardItems();

		rewardParams.setResult(rewardItemParser.isResult());
		rewardParams.setClientAuthCode(rewardItemParser.getClientAuthCode());
		rewardParams.setResultCode(rewardItemParser.getResultCode());
		rewardParams.setReceiverKey(rewardItemParser.getReceiverKey());
		rewardParams.setResultMessage(rewardItemParser.getResultMessage());
		rewardParams.setUserName(rewardItemParser.getUserName());

		return rewardItems;
	}

	/**
	 * Logs the raw response with a stack trace, then parses it into a RewardResult. JSON errors
	 * reach the caller.
	 */
	protected RewardResult parseRewardResult(String httpResponseString)
			throws JSONException {

		AdPopcornLogger.logWithTrace(context, clientRewardTag, new Throwable()
				.getStackTrace(), "HTTP JSON Response = " + httpResponseString,
				2);

		RewardResult rewardResult = new RewardResult(context, httpResponseString);
		rewardResult.parse();
		
		return rewardResult;
	}
	
	@Override
	public void onDidGiveRewardItemResult(boolean result, String itemId, int itemQuantity, String itemKey) {
		if(rewardItemListener != null){
			rewardItemListener.onDidGiveRewardItemResult(result, itemId, itemQuantity, itemKey);
		}		
	}

	@Override
	public void onGetRewardInfo(boolean result, String reason, IgawRewardItem[] rewardItems) {
		if(rewardItemListener != null){
			rewardItemListener.onGetRewardInfo(result, reason, rewardItems);
		}
	}
	
	/**
	 * Returns whether the activity is currently landscape. If the activity already requested an
	 * orientation, it only reads the current one. Otherwise it locks the activity to its current
	 * orientation unless the allScreenOrientation flag is set. Orientations other than portrait or
	 * landscape return false and lock nothing.
	 */
	public boolean setScreenOrientation(Activity activity){
		
		boolean isLandscape = false;
		
		try{			
			int oriSetFlag = activity.getRequestedOrientation();
			
			Log.d("IGAW_QA", "activity.getRequestedOrientation() : " + oriSetFlag);
			
			// An exception here is swallowed, and the flag-based branch below runs instead.
			if(oriSetFlag != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED){
				int ori = activity.getResources().getConfiguration().orientation;
				
				if(ori == Configuration.ORIENTATION_PORTRAIT){
					isLandscape = false;
				}else if(ori == Configuration.ORIENTATION_LANDSCAPE){
					isLandscape = true;
				}
				
				return isLandscape;
			}	
				
		}catch(Exception e){
			
		}	

		boolean isOrienFullChecked = SdkFlagStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", 
				"allScreenOrientation", false);

		if(isOrienFullChecked){

			int ori = activity.getResources().getConfiguration().orientation;

			if(ori == Configuration.ORIENTATION_PORTRAIT){
				isLandscape = false;
			}else if(ori == Configuration.ORIENTATION_LANDSCAPE){
				isLandscape = true;
			}

		}else{
			int ori = activity.getResources().getConfiguration().orientation;
			
			if(ori == Configuration.ORIENTATION_PORTRAIT){
				isLandscape = false;																			

				boolean isPortraitDefaultSensor = 
						SdkFlagStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", 
								"portrait_sensor", false);
				

				// Sensor-portrait needs API 9 and the portrait_sensor flag, which defaults to
				// false; otherwise a fixed portrait lock is used.
				if(isPortraitDefaultSensor && Build.VERSION.SDK_INT >= 9){
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				}else{
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}

			}else if(ori == Configuration.ORIENTATION_LANDSCAPE){
				isLandscape = true;

				boolean isLandscapeDefaultSensor = 
						SdkFlagStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", 
								"landscape_sensor", true);

				// The landscape_sensor flag defaults to true, so on API 9 and above landscape
				// normally locks to sensor-landscape, allowing either landscape direction.
				if(isLandscapeDefaultSensor && Build.VERSION.SDK_INT >= 9){
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				}else{
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}

			}
		}
		
		return isLandscape;
	}
	
	/** Getter & Setter **/
	public AdPopcornParameter getAdPopcornParameter(){
		return adPopcornParameter;
	}
	
	/**
	 * Writes to SdkFlagStore first; the cached field is updated only if that write does not throw.
	 */
	public void setExceptionPermissionList(int exceptionPermissionList){
		
		try{
			
			SdkFlagStore.getInstance().putInt(context, "adpopcorn_sdk_flag", "exceptionPermissionList", exceptionPermissionList);				
			this.exceptionPermissionList = exceptionPermissionList;
		}catch(Exception e){}
				
	}
	
	public int getExceptionPermissionList(){
		
		// A cached value of 0 means unknown, so the persisted value is read, and a stored 0 is
		// read again on every call.
		if(exceptionPermissionList == 0){
			return SdkFlagStore.getInstance().getInt(context, "adpopcorn_sdk_flag", "exceptionPermissionList", 0);
		}else{
			return exceptionPermissionList;
		}
		
	}
	
	public void setUsn(String usn){		
		this.usn = usn;
	}
	
	public String getUsn(){
		return usn;
	}
	
	public void setClientRewardEnabled(boolean clientRewardEnabled){		
		this.clientRewardEnabled = clientRewardEnabled;		
	}
	
	public boolean isClientRewardEnabled(){		
		return clientRewardEnabled;		
	}
	
	public void setAutoLoadEnabled(boolean autoLoadEnabled){		
		this.autoLoadEnabled = autoLoadEnabled;		
	}
	
	public boolean isAutoLoadEnabled(){		
		return autoLoadEnabled;		
	}
	
	public void setFullScreenEnabled(boolean fullScreenEnabled){		
		this.fullScreenEnabled = fullScreenEnabled;		
	}
	
	public boolean isFullScreenEnabled(){		
		return fullScreenEnabled;		
	}
	
	public void setCacheEnabled(boolean cacheEnabled){		
		this.cacheEnabled = cacheEnabled;		
	}
	
	public boolean isCacheEnabled(){		
		return cacheEnabled;		
	}
	
	public void setLogEnabled(boolean logEnabled){		
		this.logEnabled = logEnabled;		
	}
	
	public boolean isLogEnabled(){		
		return logEnabled;		
	}
	
	public int getRewardMode(){
		return rewardMode;
	}
	
	public List getRewardItems(){
		return rewardItems;
	}
	
	/**
	 * When no listener has been set, adopts the framework's client reward listener, then reports
	 * whether one is now available.
	 */
	public boolean hasRewardListener(){
		
		if(rewardItemListener == null && CommonFrameworkImpl.getClientRewardListener() != null){
			setRewardItemListener(CommonFrameworkImpl.getClientRewardListener());
		}
		
		return rewardItemListener != null;
	}
	
	/**
	 * Runs only when client rewards are enabled and a listener exists. If no advertising id is
	 * known yet, it waits for the async lookup, and a null result sends no request.
	 */
	public void requestClientReward(){
		
		try{
			if(clientRewardEnabled && hasRewardListener()){
				
				if(adPopcornParameter.isInitialized()){
					connectToRewardServer(adPopcornParameter.getAdid());
				}else{
					DeviceIDManger adidManager = DeviceIDManger.getInstance(context);				
					adidManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {
						
						@Override
						public void onResult(AdvertisingIdClient.AdInfo adInfo) {
							
							if(adInfo != null){
								connectToRewardServer(adInfo.getId());
							}
						}
					});
				}				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public void notifyVideoAdClosed(){
		if(videoShowListener != null){
			videoShowListener.OnVideoAdClose();
		}
	}
	
	/**
	 * Called by the app after it has given an item; sends the completion for itemKey. The server's
	 * answer reaches onDidGiveRewardItemResult through message 26.
	 */
	public void didGiveRewardItem(final String itemKey){
		AdPopcornLogger.log(context, clientRewardTag, "didGiveRewardItem", 3);	
		
		try{
			if(adPopcornParameter.isInitialized()){
				sendCompleteClientRewardRequest(itemKey, adPopcornParameter.getAdid());
			}else{
				DeviceIDManger adidManager = DeviceIDManger.getInstance(context);				
				adidManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {
					
					@Override
					public void onResult(AdvertisingIdClient.AdInfo adInfo) {
						
						if(adInfo != null){
							sendCompleteClientRewardRequest(itemKey, adInfo.getId());
						}
					}
				});
			}
		}catch(Exception e){
			AdPopcornLogger.log(context, clientRewardTag, "didGiveRewardItem Exception - \n " + e.getMessage(), 0);
			e.printStackTrace();
		}
	}
	
	/**
	 * Same flow as didGiveRewardItem, but the item id is placed in the completion URL instead of
	 * the stored user name.
	 */
	public void didGiveRewardItemForUnity(final String itemId, final String itemKey){
		AdPopcornLogger.log(context, clientRewardTag, "didGiveRewardItemForUnity", 3);	
		
		try{
			if(adPopcornParameter.isInitialized()){
				sendCompleteClientRewardRequestForUnity(itemId, itemKey, adPopcornParameter.getAdid());
			}else{
				DeviceIDManger adidManager = DeviceIDManger.getInstance(context);				
				adidManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {
					
					@Override
					public void onResult(AdvertisingIdClient.AdInfo adInfo) {
						
						if(adInfo != null){
							sendCompleteClientRewardRequestForUnity(itemId, itemKey, adInfo.getId());
						}
					}
				});
			}		
		}catch(Exception e){
			AdPopcornLogger.log(context, clientRewardTag, "didGiveRewardItemForUnity Exception - \n " + e.getMessage(), 0);
			e.printStackTrace();
		}
	}
	
	/**
	 * The sentinel default tells a missing key apart from a stored value. Any stored value,
	 * including an empty one, is applied through updateUsn.
	 */
	public void restoreUsn(Context context){
		
		try{
			SharedPreferences pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);		
			String usn = pref.getString("adpopcorn_sdk_usn", "__UNDEFINED__USN__");
			
			if(!usn.equals("__UNDEFINED__USN__")){
				Log.d("IGAW_QA", "restoreUsn : " + usn);
				updateUsn(usn);
			}
		}catch(Exception e){}
		
	}
	
	/**
	 * Applies a persisted market only if the key exists, using the same sentinel check as
	 * restoreUsn.
	 */
	public void restoreMarket(Context context){
		
		try{
			SharedPreferences pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);		
			String market = pref.getString("adpopcorn_sdk_market", "__UNDEFINED__MARKET__");
			
			if(!market.equals("__UNDEFINED__MARKET__")){
				setMarket(market);
			}
		}catch(Exception e){}
		
	}
	
	/**
	 * Throws a RuntimeException after logging and showing an alert when the manifest selects
	 * client rewards but no reward listener is available. A missing package lookup is passed on as
	 * NameNotFoundException.
	 */
	public void checkClientRewardSetup(Context context) throws PackageManager.NameNotFoundException{
		
		ApplicationInfo ai =context.getPackageManager()
				.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		
		Boolean isClientRewardServer = false;
		
		String rewardServerType = "";
		
		if(ai.metaData.containsKey("igaworks_reward_server_type")){
			rewardServerType = ai.metaData.getString("igaworks_reward_server_type");
		}
		
		if(rewardServerType != null && rewardServerType.equals("client")){
			isClientRewardServer = true;
		}
		
		if(isClientRewardServer != null && isClientRewardServer){			
			boolean hasListener = AdPopcornManager.getInstance(context).hasRewardListener();			
			
			if(!hasListener){				
				
				AdPopcornLogger.logWithTrace(context, "Environment setting fail", new Throwable().getStackTrace(), "you should set IAdPOPcornRewardItemCallbackListener. Because 'igaworks_reward_server_type' property is set 'client' in your 'AndroidManifest.xml'", 0);
				AdPopcornLogger.alert("you should set IAdPOPcornRewardItemCallbackListener. Because 'igaworks_reward_server_type' property is set 'client' in your 'AndroidManifest.xml'", context);
				
				throw new RuntimeException("you should set IAdPOPcornRewardItemCallbackListener. Because 'igaworks_reward_server_type' property is set 'client' in your 'AndroidManifest.xml'");	
			}
		}
	}
	
	public boolean isClientRewardVerified(){
		return clientRewardVerified;
	}
	
	public void setClientRewardVerified(boolean clientRewardVerified){		
		this.clientRewardVerified = clientRewardVerified;		
	}
	
	/**
	 * A sub key is appended with an underscore, e.g. ("show_video_ad", "x") becomes
	 * "show_video_ad_x". The SDK version is sent as the third argument.
	 */
	public void sendCustomEvent(String eventKey, String eventSubKey){
		
		String appVersion = APUpdateLog.SDK_VERSION;
		
		try{
			
			if(eventSubKey != null && eventSubKey.length() > 0){
				eventKey += ("_" + eventSubKey);
			}
			
			if(commonFramework != null)
				commonFramework.custom("adpopcorn", eventKey, appVersion);
			
		}catch(Exception e){}
		
	}
	
	/**
	 * Asks the common framework to flush its queued events; errors are swallowed.
	 */
	public void flushLog(){
		
		try{
			
			if(commonFramework != null)			
				commonFramework.flush();
		}catch(Exception e){}		
		
	}
	
	public void setMarket(String market){
		
		if(adPopcornParameter != null){
			adPopcornParameter.setMarket(market);
		}
		
	}
	
	/**
	 * context must be an Activity that is not finishing; otherwise no dialog is shown and a failed
	 * cast is swallowed. The dialog cannot be cancelled, so it stays until the join reply
	 * dismisses it.
	 */
	public void showLoadingDialog(){		
		
		try{
			Activity activity = (Activity) context;	
			
			if(!activity.isFinishing()){
				loadingDialog = new DialogHelper.ProgressDialog2(context, DialogHelper.getDialogTheme(context));
				loadingDialog.setCancelable(false);
				loadingDialog.show();
			}
		}catch(Exception e){}
		
	}
	
	/**
	 * Clears the reference after dismissing, so a second call does nothing.
	 */
	private void dismissLoadingDialog(){
		
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		
	}
}
