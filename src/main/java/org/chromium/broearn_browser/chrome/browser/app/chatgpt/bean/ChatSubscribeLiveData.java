/*
 * Reports whether a subscription succeeded, plus an optional plan name. The three constructors
 * leave isSuccess false and plan null for any argument they do not take.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean;

public class ChatSubscribeLiveData {
    private boolean isSuccess;

    private String plan;

    public ChatSubscribeLiveData(){}

    public ChatSubscribeLiveData(boolean isSuccess){
        this.isSuccess = isSuccess;
    }

    public ChatSubscribeLiveData(boolean isSuccess, String plan){
        this.isSuccess = isSuccess;
        this.plan = plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getPlan() {
        return plan;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

}
