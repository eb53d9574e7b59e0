/*
 * Builds and sends a tracking GET request for each postback, and keeps its state in the private
 * "PodgateADKeys" shared preferences. SendToPodgateServer runs in a background AsyncTask, calls
 * MakeUrlString to assemble the query from the stored secretkey, installed and certkey values plus
 * device and app details, then logs the response. GetPref and SetPref are the only access to that
 * store. Network errors are printed, not thrown, so callers get no result back.
 */
package com.quatemex.advertiser.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * <pre>
 * 광고주 SDK에서 추적한 액션에 대해 포스트 백 전송
 * 예 : 최초 실행(설치) , 실행, 회원가입, 구매등
 * </pre>
 * 
 */
public class TrackingUtil {

	/**
	 * The service parameter is already present, so every added parameter starts with "&".
	 */
	private static final String POSTBACK_URL = "https://www.postback-server.example/apis/postback.php?service=quatemex";

    public static void SendToPodgateServer(final Context context,
            final PostbackType pType, final String extStr) {

        // The request runs in an AsyncTask so network I/O stays off the main thread, and this
        // method returns at once.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                // The URL is built inside the task, so stored values are read when the task runs,
                // not when it was queued.
                String trackingUrl = MakeUrlString(context, pType, extStr);

                if (QuateMexAdvertiser.isDebug().equals("YES")) {
                    Log.i("QUATEMEX", "SendToPodgateServer Tracking : " + trackingUrl);
                }
                try {
                    URL url = new URL(trackingUrl);
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    // The outer finally disconnects even if reading the body throws.
                    try {
                        conn.setRequestMethod("GET");
                        conn.connect();

                        int resCode = conn.getResponseCode();

                        // Only a 200 response has its body read and logged; any other code is
                        // logged alone.
                        if (resCode == HttpURLConnection.HTTP_OK) {
                            String line = "";
                            StringBuilder builder = new StringBuilder();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            try {
                                while ((line = reader.readLine()) != null) {
                                    builder.append(line + "\n");
                                }
                            } finally {
                                reader.close();
                            }
                            Log.i("QUATEMEX", "CODE= " + resCode + " , MESSAGE= " + builder.toString());
                        } else {
                            Log.i("QUATEMEX", "HTTP CONNECT ERROR CODE= " + resCode);
                        }
                    } finally {
                        conn.disconnect();
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

	public static String MakeUrlString(Context activity, PostbackType ptype, String extStr) {

		String installed = GetPref(activity, "installed");
		if (installed == null) {
			installed = "";
		}
		// For example, ptype purchase with installed "done" adds "&ptype=purchase&install=done".
		String siteUrl = POSTBACK_URL + "&secret=" + GetPref(activity, "secretkey")+"&ptype="+ptype.name()+"&install="+installed;

        // Only purchase and login append extStr, as revenue or login count; for other types it is
        // not sent.
        switch (ptype) {
			case purchase :
				siteUrl+= "&revenue="+extStr;
				break;
			case login :
				siteUrl +="&logincnt="+extStr;
				break;
		}

		// certkey parameter (comes from an external uri, so it is encoded)
		siteUrl += "&certkey=" + Uri.encode(GetPref(activity, "certkey"));

		// device info parameter
		siteUrl += "&device=" + android.os.Build.DEVICE;
		siteUrl += "&version=" + android.os.Build.VERSION.RELEASE;
		siteUrl += "&product=" + android.os.Build.PRODUCT;
		siteUrl += "&locale="
				+ activity.getResources().getConfiguration().locale.getCountry();
		siteUrl += "&app=" + activity.getApplicationContext().getPackageName();
		return siteUrl;
	}

    /**
     * DataStorage 읽기
     *
     * @param mContext
     * @param key
     * @return stored value, or "" if absent
     */
    public static String GetPref(Context mContext, String key) {
        String rc;
        SharedPreferences prefs = mContext.getSharedPreferences("PodgateADKeys", Context.MODE_PRIVATE);
        // A missing key yields "".
        rc = prefs.getString(key, "");
        return rc;
    }

    /**
     * DataStorage 쓰기
     *
     * @param mContext
     * @param key
     * @param data
     */
    public static void SetPref(Context mContext, String key, String data) {
        SharedPreferences prefs = mContext.getSharedPreferences("PodgateADKeys", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, data);
        // commit writes synchronously, so a following GetPref sees the new value.
        edit.commit();
    }
}
