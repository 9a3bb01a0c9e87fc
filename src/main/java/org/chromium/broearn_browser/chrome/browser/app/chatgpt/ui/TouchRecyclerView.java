package org.chromium.broearn_browser.chrome.browser.app.chatgpt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The chat's lists. While the chat waits for an answer or runs its guide, touches are switched
 * off (updateEnableTouch(false)): the list neither scrolls nor lets its items be tapped.
 */
public class TouchRecyclerView extends RecyclerView {
    private boolean mEnableTouch = true;

    public TouchRecyclerView(@NonNull Context context) {
        super(context);
    }

    public TouchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void updateEnableTouch(boolean enableTouch) {
        mEnableTouch = enableTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Taking the event here keeps it from the items.
        return !mEnableTouch || super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return !mEnableTouch || super.onTouchEvent(e);
    }
}
