/*
 * Keeps one StringBuilder in a static field that getLog reads and clear empties. getInstance
 * creates the manager once and reuses it. Each constructor call, including a direct one, swaps the
 * shared builder for a new empty one.
 */
package io.adx3.library.util;

public class Adx3HttpLogManager {
    static Adx3HttpLogManager manager;

    static StringBuilder LogBuilder;

    public static Adx3HttpLogManager getInstance() {
        if (manager == null) {
            manager = new Adx3HttpLogManager();
        }
        return manager;
    }

    public Adx3HttpLogManager() {
        LogBuilder = new StringBuilder();
    }

    public void setLog(String content) {

    }


    public String getLog() {
        String log = LogBuilder.toString();

        return log;
    }

    /**
     * Setting the length to zero empties the shared builder in place, so the same object is
     * reused.
     */
    public void clear() {
        LogBuilder.setLength(0);
    }


}
