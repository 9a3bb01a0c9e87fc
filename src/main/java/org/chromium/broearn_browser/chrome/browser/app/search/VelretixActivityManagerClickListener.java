/*
 * Click listener that captures an activity manager, a HomeActivityBean and nine views when it is
 * built. On each click it forwards all of them, plus the clicked view, to
 * onHomeActivityButtonClick. It keeps no state of its own: every field is final, so each click
 * sends the same bean and views.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;

public final class VelretixActivityManagerClickListener implements View.OnClickListener {
    public final VelretixActivityManager manager;
    public final HomeActivityBean bean;
    public final TextView firstText;
    public final TextView secondText;
    public final ImageView icon;
    public final TextView thirdText;
    public final View container;
    public final SVGAImageView animation;
    public final View divider;
    public final TextView fourthText;

    /**
     * Nothing is null-checked here; a null manager surfaces only as a NullPointerException when a
     * click arrives.
     */
    public VelretixActivityManagerClickListener(VelretixActivityManager velretixActivityManager, HomeActivityBean homeActivityBean, TextView firstText, TextView secondText, ImageView icon, TextView thirdText, View container, SVGAImageView animation, View divider, TextView fourthText) {
        this.manager = velretixActivityManager;
        this.bean = homeActivityBean;
        this.firstText = firstText;
        this.secondText = secondText;
        this.icon = icon;
        this.thirdText = thirdText;
        this.container = container;
        this.animation = animation;
        this.divider = divider;
        this.fourthText = fourthText;
    }

    @Override
    public final void onClick(View view) {
        // The captured views go in the order the constructor received them, with the clicked view
        // appended as the final argument.
        manager.onHomeActivityButtonClick(bean, firstText, secondText, icon, thirdText, container, animation, divider, fourthText, view);
    }
}
