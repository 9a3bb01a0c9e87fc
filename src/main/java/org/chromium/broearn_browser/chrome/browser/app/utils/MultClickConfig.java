/*
 * Detects a burst of clicks on a view. The config keeps the uptimes of the last count clicks and
 * calls the callback when all of them fall within time milliseconds. Builder collects the values,
 * build() sizes the timestamp array, and start() installs the click listener that does the check.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.os.SystemClock;
import android.view.View;

public class MultClickConfig {
    public final int count;
    public final long time;
    public final View target;
    public final ITarget callBack;
    public final long[] mClick;

    private MultClickConfig(Builder builder) {
        this.count = builder.count;
        this.time = builder.time;
        this.target = builder.target;
        this.callBack = builder.callBack;
        // count must be at least 1, because a zero-length array makes the listener's arraycopy
        // throw.
        mClick = new long[count];

    }

    /**
     * 开始执行操作
     */
    public void start() {
        if (null != target) {
            target.setOnClickListener(view -> {
                // Shift left and append. With count 5, clicks at t, t+300, t+600, t+900 and t+1200
                // leave mClick[0] = t, and with time 2000 the fifth click fires because t >=
                // t+1200-2000.
                System.arraycopy(mClick, 1, mClick, 0, mClick.length - 1);
                mClick[mClick.length - 1] = SystemClock.uptimeMillis();
                // The array is not cleared after a hit, so each further click that keeps the last
                // count clicks inside time fires again. callBack must be set.
                if (mClick[0] >= (SystemClock.uptimeMillis() - time)) {
                    callBack.timeIsUpCallback(view);
                }
            });
        }
    }

    public interface ITarget {
        /**
         * 时间到Callback 通知
         */
        void timeIsUpCallback(View view);
    }

    public static class Builder {
        private int count;

        private long time;

        private View target;

        private ITarget callBack;


        /**
         * 点击次数
         */
        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        /**
         * 总点击时间
         */
        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        /**
         * 设置执行的View
         */
        public Builder withView(View target) {
            this.target = target;
            return this;
        }

        /**
         * 注册回调
         */
        public Builder registerCallBack(ITarget callBack) {
            this.callBack = callBack;
            return this;
        }

        public MultClickConfig build() {
            return new MultClickConfig(this);
        }

    }
}
