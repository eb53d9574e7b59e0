/*
 * Runs fire-and-forget network requests and installed-package checks, each on its own new worker
 * thread, and hands every result back on the main thread. A caller passes a numeric request type,
 * and that type picks GET, POST or a package check and also keys the listener that will receive
 * the answer. Listeners wait in a shared insertion-ordered map: registration happens on the
 * calling thread before the worker starts, and lookup and removal happen later inside a runnable
 * posted to the main looper. Every worker ends by building a NetResponse and passing it to
 * dispatchResponse, whether or not the request succeeded.
 */
package com.igaworks.adpopcorn.cores.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.adpopcorn.cores.common.AdPopcornLogger;
import com.igaworks.adpopcorn.cores.model.NetResponse;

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
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Runs HTTP requests and package checks on worker threads and delivers the results
 * to the registered listeners on the main thread.
 */
public class HttpRequester {
    /**
     * Used for logging in the GET and POST workers and handed to package checks, which need it for
     * the package manager.
     */
    private Context context;
    /**
     * Shared by all instances and bound to the main looper, so every listener callback runs on the
     * UI thread, whichever worker produced it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Response listener interface
     */
    public interface ResponseListener {
        /**
         * The type given here is the one the worker was built with: the value passed to
         * sendRequest, or 17 for sendRequestWithParams.
         */
        void onNetResponseListener(int requestType, NetResponse response);
    }

    /**
     * Response listener queue
     */
    private LinkedHashMap hmResponseListeners;

    public HttpRequester(Context context)
    {
        this.context = context;
    }

    // HTTP Response 리다이렉트에 대한 처리를 도와줍니다.
    private InputStream getInputStreamFollowRedirects(URLConnection conn) {
        InputStream is = null;
        boolean followUrl = false;
        int attempts = 0;

        // Opens the stream and follows redirects by hand, returning null when a redirect cannot be
        // followed; any exception leaves the current stream value, usually null, as the result.
        try {
            do {
                followUrl = false;

                // Automatic redirects are turned off so that each 3xx comes back to this loop,
                // where hops can be counted and limited to http and https targets.
                if (conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) (conn)).setInstanceFollowRedirects(false);
                }

                is = conn.getInputStream();

                if (conn instanceof HttpURLConnection) {
                    HttpURLConnection httpConn = (HttpURLConnection) conn;

                    // Codes 300, 301, 302, 303, 305 and 307 are followed, while 304, 306 and
                    // anything outside 300 to 307 (including 308) are handed back as the stream.
                    int respCode = httpConn.getResponseCode();

                    // 3xx redirects, except 304 (not modified) and 306 (unused)
                    if (respCode >= 300 && respCode <= 307 && respCode != 306 && respCode != 304) {
                        URL currentURL = httpConn.getURL();
                        String location = httpConn.getHeaderField("Location");
                        URL redirectedURL = null;

                        if (location != null) {
                            redirectedURL = new URL(currentURL, location);
                        }

                        // The old connection is closed before the next one is opened, so no
                        // finished connection stays open while the next hop runs.
                        httpConn.disconnect();

                        // Because attempts starts at 0 and must be under 5, at most five redirects
                        // are followed; a sixth 3xx, a missing Location or a non-web scheme
                        // returns null.
                        if (redirectedURL != null
                                && (redirectedURL.getProtocol().equals("http") || redirectedURL.getProtocol().equals("https"))
                                && attempts < 5) {
                            is = null;
                            // The redirected connection is opened fresh and gets no method,
                            // timeouts or body set here, so it runs with URLConnection defaults.
                            conn = redirectedURL.openConnection();
                            attempts++;
                            followUrl = true;
                        } else {
                            return null;
                        }
                    }
                }

            } while (followUrl);

        } catch (Exception e) {

        }

        // A timeout or an HTTP error code that makes getInputStream throw is swallowed above, so
        // the caller sees a null stream rather than the exception.
        return is;
    }

    private void registerListener(int requestType, ResponseListener responseListener) {
        if (hmResponseListeners == null)
        {
            hmResponseListeners = new LinkedHashMap();
        }

        // Once the map holds 16 or more entries, the oldest registration is dropped first; for
        // example, registering a new type with 16 entries present evicts the first key and leaves
        // 16 again.
        if(hmResponseListeners.size() > 15) {
            int nDeleteKey = -1;
            Iterator itrKeys = hmResponseListeners.keySet().iterator();
            if(itrKeys.hasNext()) {
                nDeleteKey = (Integer)itrKeys.next();
                hmResponseListeners.remove(nDeleteKey);
            }
        }

        // One listener per type: a second request of the same type replaces the listener. The
        // first response to arrive then consumes it, and the later one falls to the broadcast path
        // in dispatchResponse.
        if(hmResponseListeners.get(requestType) == null || hmResponseListeners.get(requestType) != responseListener) {
            hmResponseListeners.put(requestType, responseListener);
        }
    }

    private void dispatchResponse(final int requestType, final NetResponse netResponse) {
        try {
            // The field is static and already set at class load, so this branch only matters if
            // something has cleared it.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The map is null only if no listener has ever been registered, and then the
                    // response is silently dropped.
                    if (hmResponseListeners != null) {
                        ResponseListener listener = (ResponseListener) hmResponseListeners.get(requestType);
                        // With no listener for this type, for example after it was consumed or
                        // evicted, every remaining listener receives the response and none are
                        // removed.
                        if (listener == null) {
                            if (hmResponseListeners != null) {
                                Iterator callnums = hmResponseListeners.keySet().iterator();
                                while (callnums.hasNext()) {
                                    int num = (Integer) callnums.next();
                                    ResponseListener tmp = (ResponseListener) hmResponseListeners.get(num);
                                    tmp.onNetResponseListener(requestType, netResponse);
                                }
                            }

                        } else {
                            // A matched listener is one-shot: it is called and then removed, so a
                            // repeat response of the same type goes to the broadcast path.
                            listener.onNetResponseListener(requestType, netResponse);
                            hmResponseListeners.remove(requestType);
                        }
                    }

                }
            });
        } catch(Exception e) {

        }
    }

    /**
     * @@ AccessLevel : Public
     * @@ Method : Send request by request type
     */
    public void sendRequest(int requestType, String url, String q, ResponseListener responseListener) {
        // 리스너를 HashMap에 등록해둡니다.
        registerListener(requestType, responseListener);

        // GET types append q to url, POST types (12, 18, 19, 29) send q as the body, and
        // package-check types (2, 22) treat url as a package name and ignore q. Any other value
        // registers the listener but starts no thread.
        switch (requestType) {
            case 0:
            {
                GetRequestThread thread = new GetRequestThread(0, url + q);

                thread.start();
                return;
            }
            case 1:
            {
                GetRequestThread thread = new GetRequestThread(1, url + q);

                thread.start();
                return;
            }
            case 2:
            {
                // for checkPackage request in device...
                PackageCheckThread thread = new PackageCheckThread(context, 2, url);

                thread.start();
                return;
            }
            case 3:
            {
                GetRequestThread thread = new GetRequestThread(3, url + q);

                thread.start();
                return;
            }
            case 10:
            {
                GetRequestThread thread = new GetRequestThread(10, url + q);

                thread.start();
                return;
            }
            case 11:
            {
                GetRequestThread thread = new GetRequestThread(11, url + q);

                thread.start();
                return;
            }
            case 12:
            {
                // for POST request...
                PostRequestThread thread = new PostRequestThread(12, url, q);

                thread.start();
                return;
            }
            case 13:
            {
                GetRequestThread thread = new GetRequestThread(13, url + q);

                thread.start();
                return;
            }
            case 14:
            {
                GetRequestThread thread = new GetRequestThread(14, url + q);

                thread.start();
                return;
            }
            case 15:
            {
                GetRequestThread thread = new GetRequestThread(15, url + q);

                thread.start();
                return;
            }
            case 16:
            {
                GetRequestThread thread = new GetRequestThread(16, url + q);

                thread.start();
                return;
            }
            case 18:
            {
                // for POST request...
                PostRequestThread thread = new PostRequestThread(18, url, q);

                thread.start();
                return;
            }
            case 19:
            {
                // for POST request...
                PostRequestThread thread = new PostRequestThread(19, url, q);

                thread.start();
                return;
            }
            case 20:
            {
                GetRequestThread thread = new GetRequestThread(20, url + q);

                thread.start();
                return;
            }
            case 21:
            {
                GetRequestThread thread = new GetRequestThread(21, url + q);

                thread.start();
                return;
            }
            case 22:
            {
                // for checkPackage request in device...
                PackageCheckThread thread = new PackageCheckThread(context, 22, url);

                thread.start();
                return;
            }
            case 23:
            {
                GetRequestThread thread = new GetRequestThread(23, url + q);

                thread.start();
                return;
            }
            case 24:
            {
                GetRequestThread thread = new GetRequestThread(24, url + q);

                thread.start();
                return;
            }
            case 28:
            {
                GetRequestThread thread = new GetRequestThread(28, url + q);

                thread.start();
                return;
            }
            case 29:
            {
                // for POST request...
                PostRequestThread thread = new PostRequestThread(29, url, q);

                thread.start();
                return;
            }
            case 30:
            {
                GetRequestThread thread = new GetRequestThread(30, url + q);

                thread.start();
                return;
            }
        }
    }


    /**
     * @@ AccessLevel : Public
     */
    public void sendRequestWithParams(String url, String q, String params, ResponseListener responseListener) {

        // 리스너를 HashMap에 등록해둡니다.
        registerListener(17, responseListener);

        // for GET request...
        GetRequestThread thread = new GetRequestThread(17, url + q, params);
        // Type 17 sends a GET to url + q; params is not sent to the server and only comes back in
        // the response's extra field.
        thread.start();

    }

    /**
     * Runs one GET and always dispatches a response, with an empty body when the stream was null
     * or reading failed.
     */
    private class GetRequestThread extends Thread {
        private String url = "";
        private int requestType;
        private final String logTag = "GetHttpRequestThread";
        /**
         * This stays false unless a SocketTimeoutException reaches this thread, which can happen
         * while reading lines after the stream opened.
         */
        private boolean timedOut;
        private String responseBody = "";

        /**
         * This is empty for plain sendRequest calls; only a non-empty value is copied onto the
         * response.
         */
        private String extra = "";

        private GetRequestThread(int requestType, String url) {
            this.requestType = requestType;
            this.url = url;
            this.extra = "";
            this.timedOut = false;
        }

        private GetRequestThread(int requestType, String url, String params) {
            this.requestType = requestType;
            this.url = url;
            this.extra = params;
            this.timedOut = false;
        }

        @Override
        public void run() {
            // Thread.run with no Runnable target does nothing, so this call has no effect on the
            // work below.
            super.run();

            HttpURLConnection conn = null;
            InputStream is = null;

            try {
                AdPopcornLogger.log(context, logTag, "requestType = " + requestType, 3);
                AdPopcornLogger.log(context, logTag, "url = " + url, 3);

                URL obj = new URL(url);
                conn = (HttpURLConnection) obj.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Connect and read each wait at most three seconds on this first connection only;
                // redirected connections keep their defaults.
                conn.setReadTimeout(3000);
                conn.setConnectTimeout(3000);

                is = getInputStreamFollowRedirects(conn);

                if (is != null) {

                    StringBuilder stringBuilder = new StringBuilder();

                    BufferedReader in = new BufferedReader(new InputStreamReader(is));

                    while (true) {

                        String b = in.readLine();

                        if (b == null)
                            break;

                        // readLine strips line terminators, so a multi-line body arrives joined,
                        // for example "a\nb" becomes "ab".
                        stringBuilder.append(b);
                    }

                    responseBody = stringBuilder.toString();

                    AdPopcornLogger.log(context, "IGAW_QA", "httpResponseString: " + responseBody, 3);
                }

            } catch (SocketTimeoutException e) {
                timedOut = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // 현재 열려있는 커넥션을 끊어 줍니다.
                if (conn != null) {
                    conn.disconnect();
                }
            }

            // A response is produced on every path, so listeners must check the timeout flag and
            // the body rather than expect only successes.
            NetResponse r = new NetResponse();
            // The result flag means "timed out", not success; a failed request that did not time
            // out reports false with an empty body.
            r.setResult(timedOut);
            r.setResponseString(responseBody);
            if (extra != null && extra.length() > 0) {
                r.setExtra(extra);
            }

            // 최종 처리 전에 해당 리스너가 있는지 확인합니다.
            dispatchResponse(requestType, r);
        }
    }

    /**
     * Sends q as a form-style POST body and dispatches the response the same way as GET, but
     * without an extra field.
     */
    public class PostRequestThread extends Thread {
        private final String logTag = "PostHttpRequestThread";
        private String url = "";
        private String query;
        private int requestType;
        private boolean timedOut;
        private String responseBody = "";

        public PostRequestThread(int requestType, String url, String query) {
            this.requestType = requestType;
            this.url = url;
            this.timedOut = false;
            this.query = query;
        }

        @Override
        public void run() {
            super.run();

            HttpURLConnection conn = null;
            InputStream is = null;

            try {
                AdPopcornLogger.log(context, logTag, "url = " + url, 3);
                AdPopcornLogger.log(context, logTag, "q = " + query, 3);

                URL obj = new URL(url);
                conn = (HttpURLConnection) obj.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setReadTimeout(3000);
                conn.setConnectTimeout(3000);

                // 서버에 전송하기 위해 POST 파라미터를 만든다.
                String postQueryParam = "q=" + query;

                // The body is "q=" followed by the raw query without URL encoding; a null query is
                // sent as "q=null".
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(postQueryParam);
                writer.flush();
                // The body is flushed and the streams closed before the response is read, so the
                // full request is written before the server is waited on.
                writer.close();
                os.close();

                is = getInputStreamFollowRedirects(conn);

                if (is != null) {

                    StringBuilder stringBuilder = new StringBuilder();

                    BufferedReader in = new BufferedReader(new InputStreamReader(is));

                    while (true) {

                        String b = in.readLine();

                        if (b == null)
                            break;

                        stringBuilder.append(b);
                    }

                    responseBody = stringBuilder.toString();

                    AdPopcornLogger.log(context, "IGAW_QA", "httpResponseString: " + responseBody, 3);
                }

            } catch (SocketTimeoutException e) {
                // Besides reading, a timeout here can come from getOutputStream while connecting,
                // since that call is outside the redirect helper.
                timedOut = true;
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 현재 열려있는 커넥션을 끊어 줍니다.
                if (conn != null) {
                    conn.disconnect();
                }
            }

            NetResponse r = new NetResponse();
            r.setResult(timedOut);
            r.setResponseString(responseBody);

            dispatchResponse(requestType, r);
        }
    }

    /**
     * Checks whether a package is installed, with no network use, and reports only the installed
     * flag.
     */
    public class PackageCheckThread extends Thread {
        private Context context;
        private int requestType;
        private boolean exist;
        private String packageName = "";

        public PackageCheckThread(Context context, int requestType, String packageName) {
            this.context = context;
            this.requestType = requestType;
            this.packageName = packageName;
            this.exist = false;
        }

        @Override
        public void run() {
            super.run();

            // The value "default_schema" and a null name skip the lookup and report not installed.
            if(packageName != null && !packageName.equals("default_schema")) {
                try {
                    // The package manager throws when the package is absent, which the catch turns
                    // into exist = false.
                    context.getPackageManager().getApplicationInfo(packageName, 0);
                    exist = true;
                } catch(Exception e) {
                    exist = false;
                }
            }

            // 최종 처리 전에 해당 리스너가 있는지 확인합니다.
            NetResponse nr = new NetResponse();
            // Only the installed flag is set, so the response string and timeout flag keep
            // NetResponse's own defaults.
            nr.setInstalled(exist);
            dispatchResponse(requestType, nr);
        }
    }

}
