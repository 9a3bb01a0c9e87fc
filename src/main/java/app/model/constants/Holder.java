package app.model.constants;

import app.ads.formats.Logger;

public final class Holder {

    /**
     * Assigned in the static block, so this is not a compile-time constant and reading it triggers
     * class initialisation, including the Logger check.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Fails class initialisation if no instance is available.
        Logger.getInstance().getClass();
    }

}
