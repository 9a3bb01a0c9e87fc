package bridge;

/**
 * Callback registered with native code through Bridge.registerScaleFileWatcher.
 */
public interface IFileWatch {

    /**
     * Called by native code with a notification string.
     *
     * @param state the value passed from native code.
     */
    void notify(String state);

}
