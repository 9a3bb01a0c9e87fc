// Stand-in for Chromium (host program): Mojo bindings, answers the interface-control messages (version queries).
package org.chromium.mojo.bindings;

import org.chromium.mojo.system.Core;

/**
 * A run message (type -1) asks for the interface version and gets it back in a response; a
 * run-or-close-pipe message (type -2) requires a version, and the pipe stays open only when the
 * interface has at least that version.
 */
public final class InterfaceControlMessagesHelper {
    private static final int RUN_MESSAGE_ID = -1;
    private static final int RUN_OR_CLOSE_PIPE_MESSAGE_ID = -2;
    private static final DataHeader VERSION_STRUCT = new DataHeader(16, 0);

    private static final class VersionResult extends Struct {
        private final int mVersion;

        VersionResult(int version) {
            super(VERSION_STRUCT.size, 0);
            mVersion = version;
        }

        @Override
        protected void encode(Encoder encoder) {
            encoder.getEncoderAtDataOffset(VERSION_STRUCT).encode(mVersion, 8);
        }
    }

    public static <I extends Interface, P extends Interface.Proxy> boolean handleRun(Core core,
            Interface.Manager<I, P> manager, ServiceMessage message, MessageReceiver responder) {
        MessageHeader header = message.getHeader();
        ServiceMessage reply = new VersionResult(manager.getVersion()).serializeWithHeader(core,
                new MessageHeader(RUN_MESSAGE_ID, MessageHeader.MESSAGE_IS_RESPONSE_FLAG, header.getRequestId()));
        return responder.accept(reply);
    }

    public static <I extends Interface, P extends Interface.Proxy> boolean handleRunOrClosePipe(
            Interface.Manager<I, P> manager, ServiceMessage message) {
        Decoder decoder = new Decoder(message.getPayload());
        DataHeader header = decoder.readDataHeader();
        int required = header.size >= VERSION_STRUCT.size ? decoder.readInt(8) : 0;
        return message.getHeader().getType() == RUN_OR_CLOSE_PIPE_MESSAGE_ID && required <= manager.getVersion();
    }

    private InterfaceControlMessagesHelper() {}
}
