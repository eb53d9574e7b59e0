/*
 * Stand-in for the Kakao SDK's request callback: one of its two methods is called with the
 * outcome, on the main thread.
 */
package com.kakao.network.callback;

import com.kakao.network.ErrorResult;

public abstract class ResponseCallback<T> {

    public abstract void onFailure(ErrorResult errorResult);

    public abstract void onSuccess(T result);
}
