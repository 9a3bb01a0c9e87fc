/*
 * Static facade that asks native code for a script by file name and returns it as a string.
 */
package org.velretix.business_fetcher;

public final class VelretixScriptFetcher {
    public static String GetScript(String utf8_filename) {
        return VelretixScriptFetcherJni.get().GetScript(utf8_filename);
    }

    public interface Natives {
        String GetScript(String utf8_filename);
    }
}
