/*
 * Stand-in for AdPopcorn's offerwall listener.
 */
package com.igaworks.adpopcorn.interfaces;

public interface IAdPOPcornEventListener {

    void OnClosedOfferWallPage();
}
