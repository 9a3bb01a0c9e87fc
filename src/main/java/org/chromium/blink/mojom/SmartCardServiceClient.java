/*
 * Declares the one-way notifications a client receives when a smart card reader is added, changed
 * or removed; none returns a value, and SmartCardServiceClient_Internal's MANAGER builds its
 * proxies and stubs.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.Interface;

public interface SmartCardServiceClient extends Interface {
    public static final Interface.Manager<SmartCardServiceClient, SmartCardServiceClient.Proxy> MANAGER = SmartCardServiceClient_Internal.MANAGER;

    public interface Proxy extends SmartCardServiceClient, Interface.Proxy {
    }

    void readerAdded(SmartCardReaderInfo smartCardReaderInfo);

    void readerChanged(SmartCardReaderInfo smartCardReaderInfo);

    void readerRemoved(SmartCardReaderInfo smartCardReaderInfo);
}
