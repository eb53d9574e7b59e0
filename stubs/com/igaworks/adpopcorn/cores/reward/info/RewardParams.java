/*
 * Stand-in for AdPopcorn's holder of the last reward-info answer's envelope.
 */
package com.igaworks.adpopcorn.cores.reward.info;

public class RewardParams {

    private boolean result;
    private String clientAuthCode, receiverKey, resultMessage, userName;
    private int resultCode;

    public boolean isResult() { return result; }
    public void setResult(boolean result) { this.result = result; }
    public String getClientAuthCode() { return clientAuthCode; }
    public void setClientAuthCode(String clientAuthCode) { this.clientAuthCode = clientAuthCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public String getReceiverKey() { return receiverKey; }
    public void setReceiverKey(String receiverKey) { this.receiverKey = receiverKey; }
    public String getResultMessage() { return resultMessage; }
    public void setResultMessage(String resultMessage) { this.resultMessage = resultMessage; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
}
