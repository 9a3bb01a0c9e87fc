package org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Draft of the feedback screen, kept as JSON under VELRETIX_FEEDBACK_SAVE until it is sent: the
 * text, the contact and the local paths of the picked pictures.
 */
public class FeedBackSaveBean {
    private String problems;
    private String contact;
    private List<String> imgs = new ArrayList<>();

    public String getProblems() {
        return problems;
    }

    public void setProblems(String problems) {
        this.problems = problems;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
