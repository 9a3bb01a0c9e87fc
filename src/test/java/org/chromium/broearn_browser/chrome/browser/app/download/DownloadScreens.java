package org.chromium.broearn_browser.chrome.browser.app.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the download and file tests share: the start (the launcher, then a screen), letting the
 * main thread and background work run, and finding rows by their text.
 */
public final class DownloadScreens {
    private DownloadScreens() {}

    /** The launcher, as the app starts; it brings up the native side (and with it the BT handler). */
    public static ChromeTabbedActivity startBrowser() {
        ChromeTabbedActivity launcher = Robolectric.buildActivity(ChromeTabbedActivity.class).setup().get();
        settle();
        return launcher;
    }

    /** Opens the screen the way the app does (startActivity), then builds what was started. */
    public static <T extends Activity> T open(Activity from, Intent intent, Class<T> screen) {
        from.startActivity(intent);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        T activity = Robolectric.buildActivity(screen, started != null ? started : intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs what the main thread has queued for a second of the clock, giving background work (the
     * database, the disk, the network) real time to post back. The clock moving on also lets the
     * next tap pass the app's double-tap guard.
     */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Visible text views under the root whose text is exactly the given one. */
    public static List<TextView> textViews(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }

    /** The list row (the direct child of the list) that shows the text, or null. */
    public static View rowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!textViews(row, text).isEmpty()) return row;
        }
        return null;
    }

    /** Lays the window out again, so lists show what their adapters now hold. */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** Lays the view tree out on a phone-sized screen. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
