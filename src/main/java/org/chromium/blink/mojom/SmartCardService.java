/*
 * Declares the smart card service interface. getReaders replies once with a
 * SmartCardGetReadersResult and registerClient replies with a Boolean, each through a one-argument
 * callback.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.AssociatedInterfaceNotSupported;
import org.chromium.mojo.bindings.Callbacks;
import org.chromium.mojo.bindings.Interface;

public interface SmartCardService extends Interface {
    /**
     * Shared manager, taken from SmartCardService_Internal, that builds proxies and stubs for this
     * interface.
     */
    public static final Interface.Manager<SmartCardService, SmartCardService.Proxy> MANAGER = SmartCardService_Internal.MANAGER;

    public interface Proxy extends SmartCardService, Interface.Proxy {
    }

    void getReaders(GetReaders_Response getReaders_Response);

    void registerClient(AssociatedInterfaceNotSupported associatedInterfaceNotSupported, RegisterClient_Response registerClient_Response);

    public interface GetReaders_Response extends Callbacks.Callback1<SmartCardGetReadersResult> {
    }

    public interface RegisterClient_Response extends Callbacks.Callback1<Boolean> {
    }
}
