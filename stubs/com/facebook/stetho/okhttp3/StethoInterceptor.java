/*
 * Stand-in for Stetho's OkHttp network interceptor (Stetho is not served here): the app adds it to
 * its HTTP clients for debugging in Chrome's inspector. Here it passes each request on unchanged.
 */
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
