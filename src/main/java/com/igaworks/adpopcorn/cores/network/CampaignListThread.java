/*
 * Fetches one page of campaigns on a background thread by POSTing a query string to an offers
 * endpoint, then posts the outcome to the main looper, where parsed items go to AdPopcornManager
 * and the ResultCallback learns the result. run() chooses the path: a page other than 1, or
 * already initialized parameters, requests at once; otherwise it asks DeviceIDManger for the
 * advertising ID and, when that call returns null, arms a 3000 ms timer that requests with an
 * empty ID instead. awaitingAdId and timeoutCount, guarded by this thread's monitor, let only the
 * first of the ID callback and the timer send. fallbackDone records a socket timeout so the
 * failure can be reported as flag 2.
 */
package com.igaworks.adpopcorn.cores.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.adpopcorn.cores.AdPopcornManager;
import com.igaworks.adpopcorn.cores.AdPopcornParameter;
import com.igaworks.adpopcorn.cores.parser.CampaignParser;
import com.igaworks.adpopcorn.cores.common.AdPopcornLogger;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class CampaignListThread extends Thread{
	private final String logTag = "APGetCampaignListThread";
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	private Context context;
	private int pageIndex;
	private String mediaId;
	private AdPopcornParameter parameters;
	private ResultCallback callback;
	/**
	 * When false, every failure reaches the callback as flag 1; when true, failures are split into
	 * flag 2 after a socket timeout and flag 3 otherwise.
	 */
	private boolean reportFailures = false;
	
	public static interface ResultCallback
	{
		/**
		 * callbackFlag is 0 after a parsed response, otherwise 1, 2 or 3 as chosen in
		 * handleResponse; resultCode stays 0 unless parsing succeeded.
		 */
		public void onCallback(int callbackFlag, int resultCode);
	}
	
	/**
	 * Written on the network thread and read later inside the Runnable posted to the main looper.
	 */
	private boolean fallbackDone = false;
	
	public CampaignListThread(boolean reportFailures, Context context, int pageIndex, String mediaId , ResultCallback callback)
	{
		this.reportFailures = reportFailures;
		this.context = context;
		this.parameters = AdPopcornManager.getInstance(this.context).getAdPopcornParameter();
		this.fallbackDone = false;
		this.pageIndex = pageIndex;
		this.mediaId = mediaId;
		this.timeoutCount = 0;
		this.awaitingAdId = true;
		
		this.callback = callback;
	}

	/**
	 * Follows redirects by hand so that only http and https targets are taken and at most five
	 * hops are made; returns the final body stream, or null when a redirect is rejected or any
	 * exception occurs.
	 */
	private InputStream openFollowingRedirects(URLConnection c) {
		InputStream in = null;
		boolean redirect = false;
		int redirectCount = 0;
		URL url = null;
		
		try{
			do{
				if (c instanceof HttpURLConnection) {
					((HttpURLConnection) c)
							.setInstanceFollowRedirects(false);
				}
				in = c.getInputStream();
				redirect = false;
				if (c instanceof HttpURLConnection) {
					HttpURLConnection huc = (HttpURLConnection) c;

					int stat = huc.getResponseCode();
					AdPopcornLogger.log(context, "IGAW_QA","URL status: "+stat,3);
					// Codes 300 to 307 count as redirects except 304 and 306, which fall through
					// with their stream; for example a 302 with Location "/b" is resolved against
					// the current URL to the same host with path /b.
					if (stat >= 300 && stat <= 307 && stat != 306 && stat != HttpURLConnection.HTTP_NOT_MODIFIED) {
						URL base = huc.getURL();
						String loc = huc.getHeaderField("Location");
						url = null;
						if (loc != null) {
							url = new URL(base, loc);
						}
						huc.disconnect();

						// only http(s) redirects are followed, at most 5 times
						if (url == null
								|| !(url.getProtocol().equals("http") || url
										.getProtocol().equals("https"))
								|| redirectCount >= 5) {
							AdPopcornLogger.log(context, "IGAW_QA",
									"illegal URL redirect",3);
							return null;
						}
						redirect = true;
						in = null;
						c = url.openConnection();
						redirectCount++;
					}
				}
			}while(redirect);
		}catch(Exception e){
			// A read or connect timeout here is remembered so handleResponse can report flag 2.
			if (e instanceof SocketTimeoutException) {
				fallbackDone = true;
			}
		}
		return in;
	}
	
	
	private boolean awaitingAdId;
	private int timeoutCount = 0;
	/**
	 * POSTs "q=" plus the encoded parameters as a UTF-8 body with 3000 ms connect and read
	 * timeouts, then feeds the body or null to handleResponse; each failure path here also passes
	 * null, so the caller still hears back.
	 */
	private void requestCampaigns()
	{
		InputStream inputStream = null;
		HttpURLConnection conn = null;
		try
		{			
			URL url = new URL("https://rpi.offers.example/ap/v3/sdk/media/mediaservice.svc/OffersBEQ");
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setReadTimeout(3000);
			conn.setConnectTimeout(3000);
			conn.setRequestProperty("User-Agent", System.getProperty("http.agent"));
			
			String q = "q=" + this.parameters.makeQueryString(context,this.pageIndex, this.mediaId);
			AdPopcornLogger.log(context, "IGAW_QA", "APGetCampaignListThread: q : " + q, 3);	
			OutputStream outputStream = conn.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
			// The body has to be fully written and the stream closed before the response is read
			// in openFollowingRedirects.
			writer.write(q); writer.flush(); writer.close(); outputStream.close();
			inputStream = openFollowingRedirects(conn);

			String httpResponseString = null;
			
			if(inputStream != null)
			{
				StringBuilder stringBuilder = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				
				String line = "";
				// Lines are joined without separators, so newlines in the response are dropped
				// before parsing.
				while ((line = reader.readLine()) != null) 
				{
					stringBuilder.append(line);
				}
				
				httpResponseString = stringBuilder.toString();
				AdPopcornLogger.log(context, "IGAW_QA", "httpResponseString: " + httpResponseString, 3);
				this.handleResponse(httpResponseString);
			}else{
				this.handleResponse(null);
			}	
		}catch(SocketTimeoutException timeout) {
			fallbackDone = true;
			this.handleResponse(null);
			
		} catch (Exception e) {
			e.printStackTrace();
			this.handleResponse(null);
		} finally {
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			conn.disconnect();
		}
	}
	
	/**
	 * Moves all result handling onto the main looper so setRequesting, updateRewardItems and the
	 * callback run there. Example: a null response with reportFailures true and fallbackDone set
	 * gives onCallback(2, 0); with fallbackDone unset it gives onCallback(3, 0).
	 */
	private void handleResponse(final String httpResponseString)
	{
		try
		{
			if(mainHandler == null)
			{
				mainHandler = new Handler(Looper.getMainLooper());
			}
			
			mainHandler.post(new Runnable() {
				public void run() {
					// Cleared before anything else so the requesting flag set in run() drops even
					// when parsing fails.
					parameters.setRequesting(false);
					int resultCode = 0;
					if(httpResponseString != null)
					{
						AdPopcornLogger.log(context, "IGAW_QA", "APGetCampaignListThread: httpResponseString : " + httpResponseString, 3);
						
						try {
							AdPopcornManager.getInstance(context).updateRewardItems(CampaignParser.parse(context,httpResponseString), pageIndex);
							// The code is read from CampaignParser after parse has run on this
							// response.
							resultCode = CampaignParser.resultCode;
							AdPopcornLogger.log(context, "IGAW_QA", "APGetCampaignListThread: resultCode : " + resultCode, 3);
							
							if(callback != null)
							{
								callback.onCallback(0, resultCode);
							}
						}catch (JSONException e1) {
							e1.printStackTrace();
							// A response that fails to parse never yields flag 2, since
							// fallbackDone is not consulted here.
							if(reportFailures == false){
								if(callback != null){
									callback.onCallback(1, resultCode);
								}
							}else{
								if(callback != null){
									callback.onCallback(3, resultCode);
								}
							}
						} 
					}else{
						if(reportFailures == false){
							if(callback != null)
							{
								callback.onCallback(1, resultCode);
							}
						}else{
							if(fallbackDone){
								if(callback != null)
								{
									callback.onCallback(2, resultCode);
								}
							}else{
								if(callback != null){
									callback.onCallback(3, resultCode);
								}
							}
							
						}
					}
				}
			});
		}catch(Exception e){}
	}
	
	@Override
	public void run() {
		super.run();
		
		try
		{
			// Paired with setRequesting(false) in the posted Runnable of handleResponse.
			this.parameters.setRequesting(true);
			 
			// Only the first page may need the advertising ID looked up; later pages reuse
			// whatever the parameters already hold.
			if(this.pageIndex != 1)
			{
				AdPopcornLogger.log(context, logTag, "page index > 1 && already initialized", 3);
				this.requestCampaigns();
			}
			else
			{
				if(this.parameters.isInitialized())
				{
					AdPopcornLogger.log(context, logTag, "AdPOPcornParameter already initialized", 3);
					
					// The stored ID is passed back through setAdId before the request goes out.
					this.parameters.setAdId(context, this.parameters.getAdId());
					this.requestCampaigns();
				}
				else
				{
					AdPopcornLogger.log(context, logTag, "AdPOPcornParameter creating...", 3);
					
					// the timeout fallback is only scheduled when no ADID result is returned right away
					if(DeviceIDManger.getInstance(context).getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {
						
						@Override
						public void onResult(AdvertisingIdClient.AdInfo adInfo) {
							AdPopcornLogger.log(context, logTag, "onResult, adInfo : "+adInfo, 3);
							// Only the timer raises timeoutCount, so an ADID that arrives after
							// the 3000 ms fallback has taken over is dropped rather
							// than sending a second one.
							boolean send;
							synchronized (CampaignListThread.this) {
								send = timeoutCount == 0;
								if (send) {
									awaitingAdId = false;
								}
							}
							if(send){
								if(adInfo != null){
									parameters.setAdId(context, adInfo.getId());
								}else{
									parameters.setAdId(context, "");	
								}
								requestCampaigns();
							}
						}
					}) == null){
						// Reached only when getAndroidADID returns null, so the listener may still
						// answer later and must race this timer.
						try
						{
							final Timer timer = new Timer();
							timer.schedule(new TimerTask() {
								
								@Override
								public void run() {
									// Cancelling inside the task ends the timer thread after this
									// single run.
									timer.cancel();
									boolean send;
									synchronized (CampaignListThread.this) {
										// awaitingAdId is already false if the listener sent
										// first, so the timer then does nothing.
										send = awaitingAdId;
										if (send) {
											awaitingAdId = false;
											timeoutCount++;
										}
									}
									if(send){
										AdPopcornLogger.log(context, logTag, "AdInfo timeout", 3);
										// An empty ID is sent when no advertising ID arrived
										// within 3000 ms.
										parameters.setAdId(context, "");
										requestCampaigns();
									}
								}
							}, 3000L);
						}catch(Exception e){}	
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
