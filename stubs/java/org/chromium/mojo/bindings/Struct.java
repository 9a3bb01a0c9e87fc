// Stand-in for Chromium (host program): Mojo bindings, base of the generated structs.
package org.chromium.mojo.bindings;

import org.chromium.mojo.system.Core;

import java.nio.ByteBuffer;

public abstract class Struct {
    private final int mEncodedBaseSize;
    private final int mVersion;

    protected Struct(int encodedBaseSize, int version) {
        mEncodedBaseSize = encodedBaseSize;
        mVersion = version;
    }

    protected abstract void encode(Encoder encoder);

    public int getVersion() {
        return mVersion;
    }

    public Message serialize(Core core) {
        Encoder encoder = new Encoder(core, mEncodedBaseSize);
        encode(encoder);
        return encoder.getMessage();
    }

    /** The encoded bytes; a struct that carries handles cannot be turned into bytes alone. */
    public ByteBuffer serialize() {
        Message message = serialize(null);
        if (!message.getHandles().isEmpty()) throw new UnsupportedOperationException("Handles are discarded.");
        return message.getData();
    }

    public ServiceMessage serializeWithHeader(Core core, MessageHeader header) {
        Encoder encoder = new Encoder(core, mEncodedBaseSize + header.getSize());
        header.encode(encoder);
        encode(encoder);
        return new ServiceMessage(encoder.getMessage());
    }
}
