package io.adx3.library.util.cuttime;

/**
 * Callbacks of CountDownTimerSupport, all on the main thread.
 */
public interface OnCountDownTimerListener {
    /**
     * Called at the start and once per interval with the time left in ms.
     */
    void onTick(long millisUntilFinished);

    void onFinish();

    /**
     * Called when stop ends a countdown that had not finished.
     */
    void onCancel();
}
