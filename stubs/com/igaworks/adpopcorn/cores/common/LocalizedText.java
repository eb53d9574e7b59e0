/*
 * Stand-in for AdPopcorn's texts of the offer detail dialog (fixed English texts).
 */
package com.igaworks.adpopcorn.cores.common;

public class LocalizedText {

    public String participationTitle = "How to join";
    public String noticeTitle = "Notice";
    public String confirmText = "OK";
    public String rewardPrefix = "+";
}
