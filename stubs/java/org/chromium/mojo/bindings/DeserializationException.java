// Stand-in for Chromium (host program): Mojo bindings, thrown when a message does not validate.
package org.chromium.mojo.bindings;

public class DeserializationException extends RuntimeException {
    public DeserializationException(String message) {
        super(message);
    }
}
