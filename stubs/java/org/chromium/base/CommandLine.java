// Stand-in for Chromium (host program): the browser's command line (no switches are set).
package org.chromium.base;

import java.util.HashMap;
import java.util.Map;

public class CommandLine {
    private static final CommandLine sInstance = new CommandLine();
    private final Map<String, String> mSwitches = new HashMap<>();

    public static CommandLine getInstance() {
        return sInstance;
    }

    public boolean hasSwitch(String switchString) {
        return mSwitches.containsKey(switchString);
    }
}
