/*
 * Holds one chat message and its buttons for display and for Gson storage. The message text lives
 * in exactly one of three forms: plain msg, a SpannableStringBuilder or a Spanned. Each of the
 * three setters clears the other two, so at most one is non-null afterwards. The @Expose marks
 * mean a Gson built to honour them writes msg, buttons and flags but drops the span forms and
 * tipMsg, so a restored message carries only plain text.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ChatDetailBean {
    @Expose
    private String msg;
    /**
     * Gson keys this field by its name, "ButtonString", so renaming it changes the stored JSON and
     * breaks reading older entries.
     */
    @Expose
    private List<String> ButtonString;
    @Expose
    private boolean isHistoryChat;
    @Expose
    private boolean isNeedBtnLine;
    private SpannableStringBuilder ssbMsg;
    private Spanned spannedMsg;
    private Spanned tipMsg;
    @Expose
    private boolean isShow;
    @Expose
    private List<Boolean> buttonsEnabled;
    @Expose
    private boolean isStop;
    /**
     * Starts at -1; because a no-args constructor exists, Gson runs it, and JSON without guideStep
     * leaves the value at -1.
     */
    @Expose
    private int guideStep = -1;

    public ChatDetailBean() {
    }

    public ChatDetailBean(String msg) {
        this.msg = msg;
    }

    public boolean isNeedBtnLine() {
        return isNeedBtnLine;
    }

    public void setNeedBtnLine(boolean needBtnLine) {
        isNeedBtnLine = needBtnLine;
    }

    /**
     * Clearing both span forms keeps the three forms exclusive, so a reader that checks the span
     * fields first cannot show stale styled text.
     */
    public void setMsg(String msg) {
        this.msg = msg;
        ssbMsg = null;
        spannedMsg = null;
    }

    public boolean isHistoryChat() {
        return isHistoryChat;
    }

    public void setHistoryChat(boolean historyChat) {
        isHistoryChat = historyChat;
    }

    public String getMsg() {
        return msg;
    }

    public void setButtonString(List<String> buttonString) {
        this.ButtonString = buttonString;
    }

    public List<String> getButtonString() {
        return ButtonString;
    }

    public SpannableStringBuilder getSsbMsg() {
        return ssbMsg;
    }

    /**
     * Clears msg and spannedMsg for the same reason as setMsg.
     */
    public void setSsbMsg(SpannableStringBuilder ssbMsg) {
        this.ssbMsg = ssbMsg;
        this.msg = null;
        this.spannedMsg = null;
    }

    public Spanned getSpannedMsg() {
        return spannedMsg;
    }

    public void setSpannedMsg(Spanned spannedMsg) {
        this.spannedMsg = spannedMsg;
        this.ssbMsg = null;
        this.msg = null;
    }

    public Spanned getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(Spanned tipMsg) {
        this.tipMsg = tipMsg;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public List<Boolean> getButtonsEnabled() {
        return buttonsEnabled;
    }

    public void setButtonsEnabled(List<Boolean> buttonsEnabled) {
        this.buttonsEnabled = buttonsEnabled;
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * Named differently from the field, but it sets the same flag that isStop() returns.
     */
    public void setStopLoop(boolean stop) {
        isStop = stop;
    }

    public int getGuideStep() {
        return guideStep;
    }

    public void setGuideStep(int newUserStep) {
        this.guideStep = newUserStep;
    }
}
