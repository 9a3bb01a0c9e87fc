/*
 * Contract that FloatingView implements, where each method but getView returns a FloatingView so
 * calls chain, as in add(model).attach(window). attach and detach take either a window, whose
 * content FrameLayout is used, or the layout itself. getView returns the current bubble, which may
 * be null.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;

public interface IFloatingView {
     FloatingView add(PopupModel popupModel);

     FloatingView remove();

     FloatingView attach(Window window);

     FloatingView icon(int iconRes);

     FloatingView customView(FloatingMagnetView floatingMagnetView);

     FloatingView customView(int layoutId);

     FloatingView layoutParams(ViewGroup.LayoutParams layoutParams);

     FloatingView listener(MagnetViewListener magnetViewListener);

     FloatingView detach(Window window);

     FloatingView attach(FrameLayout frameLayout);

     FloatingView detach(FrameLayout frameLayout);

     FloatingMagnetView getView();
}
