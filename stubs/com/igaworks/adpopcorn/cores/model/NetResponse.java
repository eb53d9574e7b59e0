/*
 * Stand-in for AdPopcorn's network answer, as HttpRequester fills it: the body, an extra, whether a
 * package is installed, and the result flag, which HttpRequester raises only on a timeout, so it
 * reads as "failed" (isError, isFailed). VideoCampaignDialog uses it too.
 */
package com.igaworks.adpopcorn.cores.model;

public class NetResponse {

    private boolean result;
    private String responseString = "";
    private String extra;
    private boolean installed;

    public void setResult(boolean result) {
        this.result = result;
    }

    public boolean isError() {
        return result;
    }

    public boolean isFailed() {
        return result;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public String getResponseString() {
        return responseString;
    }

    public String getResponse() {
        return responseString;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
