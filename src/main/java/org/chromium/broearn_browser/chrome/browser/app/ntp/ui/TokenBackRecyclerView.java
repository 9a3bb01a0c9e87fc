/*
 * Reports the start and end of each touch gesture to an optional listener before normal dispatch:
 * down() on ACTION_DOWN, and up() on ACTION_UP or ACTION_CANCEL.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class TokenBackRecyclerView  extends RecyclerView {


    public TokenBackRecyclerView(@NonNull Context context) {
        super(context);

    }

    public TokenBackRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public TokenBackRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Stays null until setListener is called; while null, no callbacks run.
     */
    private dispatchListener listener;

    public void setListener(dispatchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw getAction is compared, so secondary-pointer down and up actions match no case and
        // reach the listener not at all.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (listener != null) {
                    listener.down();
                }
                break;
            }
            // Cancel counts as up, so a gesture taken over by a parent still gets its closing
            // call.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                if (listener != null) {
                    listener.up();
                }
                break;
            }


        }
        // Callbacks never change the result; every event still goes to RecyclerView.
        return super.dispatchTouchEvent(ev);
    }



    public interface dispatchListener{
        void down();
        void up();
    }
}
