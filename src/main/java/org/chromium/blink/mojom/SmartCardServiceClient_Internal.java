/*
 * Serializes and dispatches the three reader notifications of SmartCardServiceClient over a
 * message pipe. On the sending side, Proxy wraps the SmartCardReaderInfo argument in a matching
 * params struct and sends it with the method's ordinal as the message type. On the receiving side,
 * Stub reads that type, deserializes the same struct and calls the implementation. MANAGER ties
 * the two ends together by name and version and constructs both. None of the calls expects a
 * reply, so the only responder path is the interface control run message.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.DeserializationException;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo.bindings.InterfaceControlMessagesHelper;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.MessageHeader;
import org.chromium.mojo.bindings.MessageReceiver;
import org.chromium.mojo.bindings.MessageReceiverWithResponder;
import org.chromium.mojo.bindings.ServiceMessage;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo.system.Core;

class SmartCardServiceClient_Internal {
    /**
     * Message type numbers for each notification: added is 0, removed 1 and changed 2. They must
     * agree with the case labels in Stub.accept and with the MessageHeader each Proxy method
     * builds.
     */
    private static final int READER_ADDED_ORDINAL = 0;
    private static final int READER_CHANGED_ORDINAL = 2;
    private static final int READER_REMOVED_ORDINAL = 1;

    public static final Interface.Manager<SmartCardServiceClient, SmartCardServiceClient.Proxy> MANAGER = new Interface.Manager<SmartCardServiceClient, SmartCardServiceClient.Proxy>() {
        @Override
        public String getName() {
            // Qualified interface name the bindings report for this interface.
            return "blink.mojom.SmartCardServiceClient";
        }

        @Override
        public int getVersion() {
            // Interface version 0, matching the single version-0 DataHeader that each params
            // struct declares.
            return 0;
        }

        @Override
        public Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiver) {
            return new Proxy(core, messageReceiver);
        }

        @Override
        public Stub buildStub(Core core, SmartCardServiceClient impl) {
            return new Stub(core, impl);
        }

        @Override
        public SmartCardServiceClient[] buildArray(int size) {
            // Lets generic binding code allocate typed arrays of this interface.
            return new SmartCardServiceClient[size];
        }
    };

    /**
     * Wire form of readerAdded's argument: 16 bytes, made of an 8-byte data header and one 8-byte
     * pointer at offset 8 to the encoded SmartCardReaderInfo.
     */
    static final class SmartCardServiceClientReaderAddedParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        private static final DataHeader[] VERSION_ARRAY;
        public SmartCardReaderInfo readerInfo;

        static {
            // Size 16 and version 0; VERSION_ARRAY holds only this entry, so it is the one layout
            // that decode validates against.
            DataHeader dataHeader = new DataHeader(16, 0);
            DEFAULT_STRUCT_INFO = dataHeader;
            VERSION_ARRAY = new DataHeader[]{dataHeader};
        }

        /**
         * Private so that callers build version 0 through the public constructor; decode passes in
         * the version read from the wire header.
         */
        private SmartCardServiceClientReaderAddedParams(int version) {
            super(16, version);
        }

        public SmartCardServiceClientReaderAddedParams() {
            this(0);
        }

        public static SmartCardServiceClientReaderAddedParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SmartCardServiceClientReaderAddedParams deserialize(ByteBuffer data) {
            // Wraps the raw bytes in a Message with an empty handle list, since this struct
            // carries no handles.
            return deserialize(new Message(data, new ArrayList()));
        }

        public static SmartCardServiceClientReaderAddedParams decode(Decoder decoder0) {
            // A null decoder yields a null struct rather than an exception.
            if (decoder0 == null) {
                return null;
            }
            // Stack depth is raised for this nested decode and lowered in finally, so it stays
            // balanced even when header validation throws DeserializationException.
            decoder0.increaseStackDepth();
            try {
                SmartCardServiceClientReaderAddedParams result = new SmartCardServiceClientReaderAddedParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // Reads the pointer at offset 8 as non-nullable and decodes the reader info it
                // points to.
                result.readerInfo = SmartCardReaderInfo.decode(decoder0.readPointer(8, false));
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            // Writes the header first, then the reader info pointer at offset 8 flagged
            // non-nullable, mirroring the layout decode expects.
            encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO).encode(this.readerInfo, 8, false);
        }
    }

    /**
     * Same 16-byte layout and decode steps as the added params, used for readerRemoved, which
     * travels as message type 1.
     */
    static final class SmartCardServiceClientReaderRemovedParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        private static final DataHeader[] VERSION_ARRAY;
        public SmartCardReaderInfo readerInfo;

        static {
            DataHeader dataHeader = new DataHeader(16, 0);
            DEFAULT_STRUCT_INFO = dataHeader;
            VERSION_ARRAY = new DataHeader[]{dataHeader};
        }

        private SmartCardServiceClientReaderRemovedParams(int version) {
            super(16, version);
        }

        public SmartCardServiceClientReaderRemovedParams() {
            this(0);
        }

        public static SmartCardServiceClientReaderRemovedParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SmartCardServiceClientReaderRemovedParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList()));
        }

        public static SmartCardServiceClientReaderRemovedParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                SmartCardServiceClientReaderRemovedParams result = new SmartCardServiceClientReaderRemovedParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.readerInfo = SmartCardReaderInfo.decode(decoder0.readPointer(8, false));
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO).encode(this.readerInfo, 8, false);
        }
    }

    /**
     * Same 16-byte layout and decode steps as the added params, used for readerChanged, which
     * travels as message type 2.
     */
    static final class SmartCardServiceClientReaderChangedParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        private static final DataHeader[] VERSION_ARRAY;
        public SmartCardReaderInfo readerInfo;

        static {
            DataHeader dataHeader = new DataHeader(16, 0);
            DEFAULT_STRUCT_INFO = dataHeader;
            VERSION_ARRAY = new DataHeader[]{dataHeader};
        }

        private SmartCardServiceClientReaderChangedParams(int version) {
            super(16, version);
        }

        public SmartCardServiceClientReaderChangedParams() {
            this(0);
        }

        public static SmartCardServiceClientReaderChangedParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SmartCardServiceClientReaderChangedParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList()));
        }

        public static SmartCardServiceClientReaderChangedParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                SmartCardServiceClientReaderChangedParams result = new SmartCardServiceClientReaderChangedParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.readerInfo = SmartCardReaderInfo.decode(decoder0.readPointer(8, false));
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO).encode(this.readerInfo, 8, false);
        }
    }

    /**
     * Receives incoming messages on the implementation side and turns each one into a call on the
     * wrapped SmartCardServiceClient.
     */
    static final class Stub extends Interface.Stub<SmartCardServiceClient> {
        Stub(Core core, SmartCardServiceClient impl) {
            super(core, impl);
        }

        @Override
        public boolean accept(Message message) {
            try {
                // Returning false from any branch tells the caller that the message was not
                // handled.
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // Flag bit 4 is echoed into the expected value, so it may be present or absent,
                // while any other flag fails. For example, flags 0 or 4 pass, but 1, a request for
                // a response, is rejected.
                if (!header.validateHeader(header.hasFlag(4) ? 4 : 0)) {
                    return false;
                }
                switch (header.getType()) {
                    case 0:
                        // Deserializing the payload can throw DeserializationException, which the
                        // catch below turns into a false return; only the readerInfo field is
                        // passed on to the implementation.
                        getImpl().readerAdded(SmartCardServiceClientReaderAddedParams.deserialize(messageWithHeader.getPayload()).readerInfo);
                        return true;
                    case 1:
                        getImpl().readerRemoved(SmartCardServiceClientReaderRemovedParams.deserialize(messageWithHeader.getPayload()).readerInfo);
                        return true;
                    case 2:
                        getImpl().readerChanged(SmartCardServiceClientReaderChangedParams.deserialize(messageWithHeader.getPayload()).readerInfo);
                        return true;
                    // run-or-close-pipe control message
                    case -2:
                        return InterfaceControlMessagesHelper.handleRunOrClosePipe(SmartCardServiceClient_Internal.MANAGER, messageWithHeader);
                    default:
                        return false;
                }
            } catch (DeserializationException e) {
                // Malformed payloads are logged to standard error and reported as unhandled
                // instead of propagating.
                System.err.println(e.toString());
                return false;
            }
        }

        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver receiver) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // Here bit 1 is required, with bit 4 again optional, so only messages that expect
                // a reply reach the switch. For example, flags 1 or 5 pass and 0 fails.
                if (!header.validateHeader(header.hasFlag(4) ? 5 : 1)) {
                    return false;
                }
                switch (header.getType()) {
                    // run control message
                    case -1:
                        return InterfaceControlMessagesHelper.handleRun(getCore(), SmartCardServiceClient_Internal.MANAGER, messageWithHeader, receiver);
                    // The three notifications never arrive here, since none expects a response;
                    // anything but the control run message is rejected.
                    default:
                        return false;
                }
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }
    }

    /**
     * Sending-side implementation: each method sends one message through accept and returns
     * without waiting, because none of the notifications has a response.
     */
    static final class Proxy extends Interface.AbstractProxy implements SmartCardServiceClient.Proxy {
        Proxy(Core core, MessageReceiverWithResponder messageReceiver) {
            super(core, messageReceiver);
        }

        @Override
        public void readerAdded(SmartCardReaderInfo readerInfo) {
            SmartCardServiceClientReaderAddedParams _message = new SmartCardServiceClientReaderAddedParams();
            _message.readerInfo = readerInfo;
            // serializeWithHeader prefixes the struct with a message header of type 0, which
            // Stub.accept maps back to readerAdded.
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(getProxyHandler().getCore(), new MessageHeader(0)));
        }

        @Override
        public void readerRemoved(SmartCardReaderInfo readerInfo) {
            SmartCardServiceClientReaderRemovedParams _message = new SmartCardServiceClientReaderRemovedParams();
            _message.readerInfo = readerInfo;
            // Type 1 in the header routes this message to readerRemoved in Stub.accept.
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(getProxyHandler().getCore(), new MessageHeader(1)));
        }

        @Override
        public void readerChanged(SmartCardReaderInfo readerInfo) {
            SmartCardServiceClientReaderChangedParams _message = new SmartCardServiceClientReaderChangedParams();
            _message.readerInfo = readerInfo;
            // Type 2 in the header routes this message to readerChanged in Stub.accept.
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(getProxyHandler().getCore(), new MessageHeader(2)));
        }
    }
}
