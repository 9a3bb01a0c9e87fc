/*
 * Connects Java callers and implementations of SmartCardService over a Mojo message pipe. A
 * caller's Proxy packs each call's arguments into a params struct and serializes it with a header
 * carrying the method ordinal and the expects-response flag. It also registers a ForwardToCallback
 * receiver that later checks and decodes the reply and invokes the caller's callback. On the other
 * side, the Stub validates incoming headers, decodes the params by ordinal and calls the
 * implementation, passing a ProxyToResponder that encodes the reply under the same ordinal and the
 * original request id. Both methods are request/response, so they are dispatched only through
 * acceptWithResponder.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.AssociatedInterfaceNotSupported;
import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo.bindings.InterfaceControlMessagesHelper;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.MessageHeader;
import org.chromium.mojo.bindings.MessageReceiver;
import org.chromium.mojo.bindings.MessageReceiverWithResponder;
import org.chromium.mojo.bindings.ServiceMessage;
import org.chromium.mojo.bindings.SideEffectFreeCloseable;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo.system.Core;

class SmartCardService_Internal {
    /**
     * Factory and metadata for the interface, used by both sides: the name and version 0 describe
     * it, and the build methods create a Proxy over a responder-capable receiver or a Stub
     * wrapping an implementation. The Stub also passes this object to
     * InterfaceControlMessagesHelper when answering control messages.
     */
    public static final Interface.Manager<SmartCardService, SmartCardService.Proxy> MANAGER =
            new Interface.Manager<SmartCardService, SmartCardService.Proxy>() {
                @Override
                public String getName() {
                    return "blink.mojom.SmartCardService";
                }
                @Override
                public int getVersion() {
                    return 0;
                }
                @Override
                public Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiver) {
                    return new Proxy(core, messageReceiver);
                }
                @Override
                public Stub buildStub(Core core, SmartCardService impl) {
                    return new Stub(core, impl);
                }
                @Override
                public SmartCardService[] buildArray(int size) {
                    return new SmartCardService[size];
                }
            };

    /**
     * Ordinals go into the header type field and select the method on receipt, so they must match
     * the peer's values; the responder and callback classes below reuse them to tag and check
     * replies.
     */
    private static final int REGISTER_CLIENT_ORDINAL = 0;

    private static final int GET_READERS_ORDINAL = 1;

    /**
     * Caller side; each method returns at once, and the reply arrives later through the receiver
     * sent along with the request.
     */
    static final class Proxy extends Interface.AbstractProxy implements SmartCardService.Proxy {
        Proxy(Core core, MessageReceiverWithResponder messageReceiver) {
            super(core, messageReceiver);
        }


        @Override
        public void registerClient(
                AssociatedInterfaceNotSupported client, RegisterClient_Response callback) {
            // The client is written at offset 8 of a 16-byte struct by encode; the callback
            // wrapper checks the reply's ordinal before unpacking its boolean.
            SmartCardServiceRegisterClientParams _message = new SmartCardServiceRegisterClientParams();
            _message.client = client;
            // Flag 1: the message expects a response.
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new org.chromium.mojo.bindings.MessageHeader(
                                    REGISTER_CLIENT_ORDINAL,
                                    1, 0)),
                    new SmartCardServiceRegisterClientResponseParamsForwardToCallback(callback));
        }


        @Override
        public void getReaders(GetReaders_Response callback) {
            // getReaders takes no arguments, so the request body is only the 8-byte struct header;
            // the reply is matched and decoded by the ForwardToCallback passed alongside.
            SmartCardServiceGetReadersParams _message = new SmartCardServiceGetReadersParams();
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new org.chromium.mojo.bindings.MessageHeader(
                                    GET_READERS_ORDINAL,
                                    1, 0)),
                    new SmartCardServiceGetReadersResponseParamsForwardToCallback(callback));
        }
    }

    /**
     * Service side; dispatches decoded requests to the implementation returned by getImpl.
     */
    static final class Stub extends Interface.Stub<SmartCardService> {
        Stub(Core core, SmartCardService impl) {
            super(core, impl);
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // Flag 4 marks a sync message.
                if (!header.validateHeader(header.hasFlag(4)
                                ? 4
                                : 0)) {
                    // Expected flags are 4 for a sync message and 0 otherwise; a header that does
                    // not validate returns false and nothing is dispatched.
                    return false;
                }
                switch(header.getType()) {
                    // Interface control: run or close pipe.
                    case -2:
                        return InterfaceControlMessagesHelper.handleRunOrClosePipe(
                                MANAGER, messageWithHeader);
                    // Method ordinals 0 and 1 land here and return false, since both methods need
                    // a responder and are handled only by acceptWithResponder.
                    default:
                        return false;
                }
            } catch (org.chromium.mojo.bindings.DeserializationException e) {
                // Deserialization failures are printed to standard error and reported by returning
                // false rather than propagated to the caller.
                System.err.println(e.toString());
                return false;
            }
        }

        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver responder) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // Requests must carry the expects-response flag 1, plus 4 when the header is
                // marked sync, giving 5; a mismatch rejects the message before any payload is
                // decoded.
                if (!header.validateHeader(header.hasFlag(4)
                                ? 5
                                : 1)) {
                    return false;
                }
                switch(header.getType()) {
                    case REGISTER_CLIENT_ORDINAL: {
                        SmartCardServiceRegisterClientParams data =
                                SmartCardServiceRegisterClientParams.deserialize(messageWithHeader.getPayload());
                        // The responder wrapper captures this header's request id, so the reply
                        // the implementation sends later is matched to this request.
                        getImpl().registerClient(data.client, new SmartCardServiceRegisterClientResponseParamsProxyToResponder(getCore(), responder, header.getRequestId()));
                        return true;
                    }
                    case GET_READERS_ORDINAL: {
                        // The decoded value is discarded because the struct has no fields, but
                        // decoding still checks the payload's data header, so a malformed body
                        // throws and is caught below instead of reaching the implementation.
                        SmartCardServiceGetReadersParams.deserialize(messageWithHeader.getPayload());
                        getImpl().getReaders(new SmartCardServiceGetReadersResponseParamsProxyToResponder(getCore(), responder, header.getRequestId()));
                        return true;
                    }
                    // Interface control: run.
                    case -1:
                        // Type -1 is the interface control run message, answered through the
                        // responder using MANAGER's metadata.
                        return InterfaceControlMessagesHelper.handleRun(getCore(), MANAGER, messageWithHeader, responder);
                    default:
                        return false;
                }
            } catch (org.chromium.mojo.bindings.DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }
    }


    /**
     * Request body for registerClient: 16 bytes, an 8-byte data header followed by the client slot
     * at offset 8.
     */
    static final class SmartCardServiceRegisterClientParams extends Struct {

        private static final int STRUCT_SIZE = 16;
        /**
         * Only version 0 is listed, so readAndValidateDataHeader checks incoming headers against
         * this single entry, and encode writes this same header.
         */
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public  org.chromium.mojo.bindings.AssociatedInterfaceNotSupported client;

        private SmartCardServiceRegisterClientParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SmartCardServiceRegisterClientParams() {
            this(0);
        }

        /**
         * Both deserialize overloads end in decode; the ByteBuffer form wraps the bytes in a
         * Message with an empty handle list.
         */
        public static SmartCardServiceRegisterClientParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SmartCardServiceRegisterClientParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(
                    data,
                    new java.util.ArrayList<org.chromium.mojo.system.Handle>()));
        }

        /**
         * A null decoder yields null rather than an exception. The stack depth is raised before
         * reading and lowered in finally, so the counter stays balanced even when header
         * validation throws.
         */
        public static SmartCardServiceRegisterClientParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            SmartCardServiceRegisterClientParams result = null;
            decoder0.increaseStackDepth();
            try {

                int elementsOrVersion = decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion;
                // The version read from the incoming header is kept in the struct through the
                // constructor.
                result = new SmartCardServiceRegisterClientParams(elementsOrVersion);


                // The false argument marks the field as not nullable, matching the flag written by
                // encode.
                result.client = decoder0.readAssociatedServiceInterfaceNotSupported(8, false);

            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

            // Offset 8 and the non-nullable flag here must mirror the read in decode, or the two
            // sides disagree on layout.
            encoder1.encode(client, 8, false);
        }
    }


    /**
     * Reply body for registerClient: 16 bytes, the data header plus one boolean stored as bit 0 of
     * the byte at offset 8.
     */
    static final class SmartCardServiceRegisterClientResponseParams extends Struct {

        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public  boolean canNotifyAddedRemoved;

        private SmartCardServiceRegisterClientResponseParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SmartCardServiceRegisterClientResponseParams() {
            this(0);
        }

        public static SmartCardServiceRegisterClientResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SmartCardServiceRegisterClientResponseParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(
                    data,
                    new java.util.ArrayList<org.chromium.mojo.system.Handle>()));
        }

        public static SmartCardServiceRegisterClientResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            SmartCardServiceRegisterClientResponseParams result = null;
            decoder0.increaseStackDepth();
            try {

                int elementsOrVersion = decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion;
                result = new SmartCardServiceRegisterClientResponseParams(elementsOrVersion);


                // Bit 0 of the byte at offset 8, the same position encode writes.
                result.canNotifyAddedRemoved = decoder0.readBoolean(8, 0);

            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

            encoder1.encode(canNotifyAddedRemoved, 8, 0);
        }
    }

    /**
     * Handed to the implementation as its registerClient callback; each call builds and sends one
     * reply message through the saved responder.
     */
    static class SmartCardServiceRegisterClientResponseParamsProxyToResponder implements  SmartCardService.RegisterClient_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        SmartCardServiceRegisterClientResponseParamsProxyToResponder(
                                        Core core,
                                         MessageReceiver messageReceiver,
                                         long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Boolean canNotifyAddedRemoved) {
            SmartCardServiceRegisterClientResponseParams _response = new SmartCardServiceRegisterClientResponseParams();
            // The Boolean is unboxed into the primitive field, so a null argument throws
            // NullPointerException here and no reply is sent.
            _response.canNotifyAddedRemoved = canNotifyAddedRemoved;
            // Flag 2: the message is a response.
            ServiceMessage _message =
                    _response.serializeWithHeader(
                            mCore,
                            new MessageHeader(
                                    REGISTER_CLIENT_ORDINAL,
                                    2,
                                    mRequestId));
            // The reply goes through plain accept, since a response does not itself expect a
            // reply.
            mMessageReceiver.accept(_message);
        }

    };

    /**
     * Registered by the Proxy together with the request; when the reply arrives it validates the
     * header, decodes the body and passes the boolean to the caller's callback.
     */
    static class SmartCardServiceRegisterClientResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {

        private final SmartCardService.RegisterClient_Response mCallback;

        SmartCardServiceRegisterClientResponseParamsForwardToCallback(
                                        SmartCardService.RegisterClient_Response callback) {
            mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                // The reply must carry this method's ordinal and the response flag 2; any other
                // header returns false and the callback is not called.
                if (!messageWithHeader.getHeader().validateHeader(
                        REGISTER_CLIENT_ORDINAL, 2)) {
                    return false;
                }
                SmartCardServiceRegisterClientResponseParams response =
                        SmartCardServiceRegisterClientResponseParams.deserialize(messageWithHeader.getPayload());
                mCallback.call(response.canNotifyAddedRemoved);
                return true;
            } catch (org.chromium.mojo.bindings.DeserializationException e) {
                // A malformed reply is dropped by returning false, and the callback never runs.
                return false;
            }
        }

    };


    /**
     * Request body for getReaders: it has no fields, so STRUCT_SIZE is just the 8-byte data
     * header.
     */
    static final class SmartCardServiceGetReadersParams extends Struct {

        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private SmartCardServiceGetReadersParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SmartCardServiceGetReadersParams() {
            this(0);
        }

        public static SmartCardServiceGetReadersParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SmartCardServiceGetReadersParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(
                    data,
                    new java.util.ArrayList<org.chromium.mojo.system.Handle>()));
        }

        /**
         * Same pattern as the other decoders, but the result is returned from inside try; finally
         * still lowers the stack depth before the return completes.
         */
        public static SmartCardServiceGetReadersParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {

                int elementsOrVersion = decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion;
                SmartCardServiceGetReadersParams result = new SmartCardServiceGetReadersParams(elementsOrVersion);

                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder0) {
            // Obtaining the encoder writes the 8-byte data header; no fields follow it.
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        }
    }


    /**
     * Reply body for getReaders: 24 bytes, the 8-byte header then a 16-byte union held inline at
     * offset 8.
     */
    static final class SmartCardServiceGetReadersResponseParams extends Struct {

        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public  SmartCardGetReadersResult result;

        private SmartCardServiceGetReadersResponseParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SmartCardServiceGetReadersResponseParams() {
            this(0);
        }

        public static SmartCardServiceGetReadersResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SmartCardServiceGetReadersResponseParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(
                    data,
                    new java.util.ArrayList<org.chromium.mojo.system.Handle>()));
        }

        public static SmartCardServiceGetReadersResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            SmartCardServiceGetReadersResponseParams result = null;
            decoder0.increaseStackDepth();
            try {

                int elementsOrVersion = decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion;
                result = new SmartCardServiceGetReadersResponseParams(elementsOrVersion);


                // The union is stored inline at offset 8.
                result.result = SmartCardGetReadersResult.decode(decoder0, 8);

            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

            // The union is written inline at offset 8 as non-nullable, the same position decode
            // reads.
            encoder1.encode(result, 8, false);
        }
    }

    /**
     * Callback given to the implementation for getReaders; it wraps the result union in the reply
     * struct and tags the message with GET_READERS_ORDINAL, flag 2 and the saved request id.
     */
    static class SmartCardServiceGetReadersResponseParamsProxyToResponder implements  SmartCardService.GetReaders_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        SmartCardServiceGetReadersResponseParamsProxyToResponder(
                                        Core core,
                                         MessageReceiver messageReceiver,
                                         long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(SmartCardGetReadersResult result) {
            SmartCardServiceGetReadersResponseParams _response = new SmartCardServiceGetReadersResponseParams();
            // Only the reference is stored here; the union's contents are serialized in the next
            // step.
            _response.result = result;
            ServiceMessage _message =
                    _response.serializeWithHeader(
                            mCore,
                            new MessageHeader(
                                    GET_READERS_ORDINAL,
                                    2,
                                    mRequestId));
            // Sent with plain accept, as for registerClient, because a response expects no reply
            // of its own.
            mMessageReceiver.accept(_message);
        }

    };

    static class SmartCardServiceGetReadersResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {

        private final SmartCardService.GetReaders_Response mCallback;

        SmartCardServiceGetReadersResponseParamsForwardToCallback(
                                        SmartCardService.GetReaders_Response callback) {
            mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                // Accepts only a header with GET_READERS_ORDINAL and the response flag 2; anything
                // else is refused before the body is decoded.
                if (!messageWithHeader.getHeader().validateHeader(
                        GET_READERS_ORDINAL, 2)) {
                    return false;
                }
                SmartCardServiceGetReadersResponseParams response =
                        SmartCardServiceGetReadersResponseParams.deserialize(messageWithHeader.getPayload());
                // The callback receives the decoded union exactly as read from offset 8.
                mCallback.call(response.result);
                return true;
            } catch (org.chromium.mojo.bindings.DeserializationException e) {
                return false;
            }
        }

    };

}
