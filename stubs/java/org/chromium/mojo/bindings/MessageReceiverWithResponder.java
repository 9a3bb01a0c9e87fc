// Stand-in for Chromium (host program): Mojo bindings, a receiver that can answer a message.
package org.chromium.mojo.bindings;

public interface MessageReceiverWithResponder extends MessageReceiver {
    boolean acceptWithResponder(Message message, MessageReceiver responder);
}
