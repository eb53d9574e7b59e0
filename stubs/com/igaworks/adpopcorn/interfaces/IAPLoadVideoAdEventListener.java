/*
 * Stand-in for AdPopcorn's video-ad load listener.
 */
package com.igaworks.adpopcorn.interfaces;

import com.igaworks.adpopcorn.cores.common.APVideoError;

public interface IAPLoadVideoAdEventListener {

    void OnLoadVideoAdSuccess();

    void OnLoadVideoAdFailure(APVideoError error);
}
