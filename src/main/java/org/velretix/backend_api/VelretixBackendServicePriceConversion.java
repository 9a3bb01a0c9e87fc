/*
 * Returns the String that native code gives for the pair from and to. The call is synchronous with
 * no callback, and it goes through VelretixBackendServicePriceConversionJni.
 */
package org.velretix.backend_api;

public class  VelretixBackendServicePriceConversion {
    private VelretixBackendServicePriceConversion() {}

    public static String GetPriceConversionFromCache(String from, String to) {
        return VelretixBackendServicePriceConversionJni.get().GetPriceConversionFromCache(from,to);
    }

    public interface Natives {
        String GetPriceConversionFromCache(String from, String to);
    }
}
