/*
 * Carries a seven-method request and reply interface across a message pipe. The Proxy turns each
 * Java call into a parameter struct, serializes it behind a header that names the method's
 * ordinal, and sends it with a ForwardToCallback as the responder. The Stub reads the ordinal,
 * decodes the matching parameter struct and calls the implementation with a ProxyToResponder. When
 * the implementation answers, that responder encodes a response struct tagged with the same
 * ordinal and the request id, and on the caller's side ForwardToCallback checks that header,
 * decodes the reply and runs the caller's callback. Every method expects a reply, and each ordinal
 * constant is shared by the stub's switch, the proxy's header and both reply paths.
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
import org.chromium.mojo.bindings.SideEffectFreeCloseable;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo.system.Core;
import org.chromium.mojo.system.Handle;
import org.chromium.url.mojom.Url;

/**
 * Only static members and nested classes live here, with no instance state. Each method owns four
 * nested types: a Params struct, a ResponseParams struct, a ProxyToResponder and a
 * ForwardToCallback. They are tied together only by the ordinal constant that each of them uses.
 */
class SharedStorageDocumentService_Internal {
    /**
     * Descriptor and factory for the interface. It pairs the name and version with constructors
     * for Proxy and Stub. The stub passes this same object to InterfaceControlMessagesHelper, so
     * control messages are answered in the name of this interface.
     */
    public static final Interface.Manager<SharedStorageDocumentService, SharedStorageDocumentService.Proxy> MANAGER = new Interface.Manager<SharedStorageDocumentService, SharedStorageDocumentService.Proxy>() {
        public String getName() {
            // This dotted name is the identity that getName reports for the interface. Both ends
            // of a pipe are expected to use the same string, so editing it on one side alone is
            // unsafe.
            return "blink.mojom.SharedStorageDocumentService";
        }

        public int getVersion() {
            // Version 0. No method or field here is gated on a later version, and each struct
            // below lists only version 0 in its VERSION_ARRAY.
            return 0;
        }

        // Wraps a receiver that can take replies, so each Proxy call can register a callback for
        // its answer.
        public Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiver) {
            return new Proxy(core, messageReceiver);
        }

        // Binds the implementation that the stub's getImpl() returns when it dispatches calls.
        public Stub buildStub(Core core, SharedStorageDocumentService impl) {
            return new Stub(core, impl);
        }

        // Lets generic code allocate a typed array of the interface without naming the concrete
        // class.
        public SharedStorageDocumentService[] buildArray(int size) {
            return new SharedStorageDocumentService[size];
        }
    };

    /**
     * The ordinals are the message types written into each header. The seven values are 0 to 6 and
     * must stay distinct, because the stub's switch and every reply check compare against them.
     */
    private static final int ADD_MODULE_ON_WORKLET_ORDINAL = 0;

    private static final int RUN_OPERATION_ON_WORKLET_ORDINAL = 1;

    private static final int RUN_URL_SELECTION_OPERATION_ON_WORKLET_ORDINAL = 2;

    /**
     * The storage ordinals are declared in reverse: clear is 6, delete 5, append 4 and set 3.
     * Order of declaration does not matter, only the values do.
     */
    private static final int SHARED_STORAGE_CLEAR_ORDINAL = 6;

    private static final int SHARED_STORAGE_DELETE_ORDINAL = 5;

    private static final int SHARED_STORAGE_APPEND_ORDINAL = 4;

    private static final int SHARED_STORAGE_SET_ORDINAL = 3;

    /**
     * Receiving side. It validates each incoming header, picks a branch by ordinal, decodes the
     * parameters and calls the implementation. Each request gets a fresh responder built from this
     * message's request id.
     */
    static final class Stub extends Interface.Stub<SharedStorageDocumentService> {
        Stub(Core core, SharedStorageDocumentService impl) {
            super(core, impl);
        }

        /**
         * Handles messages that do not expect a reply. Every interface method here expects one, so
         * the only message served is the run-or-close-pipe control message. Any method ordinal
         * that arrives on this path reaches default and gets false.
         */
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // The sync flag is passed back only when the header already has it, so sync and
                // async messages are treated alike. The remaining flags must match NO_FLAG for the
                // message to be accepted.
                if (!header.validateHeader(header.hasFlag(MessageHeader.MESSAGE_IS_SYNC_FLAG) ? MessageHeader.MESSAGE_IS_SYNC_FLAG : MessageHeader.NO_FLAG)) {
                    return false;
                }
                switch (header.getType()) {
                    // Interface control message: run or close pipe.
                    case -2:
                        return InterfaceControlMessagesHelper.handleRunOrClosePipe(MANAGER, messageWithHeader);
                    default:
                        return false;
                }
            } catch (DeserializationException e) {
                // A payload that fails to decode is reported on standard error and refused with
                // false. The exception is not rethrown out of accept.
                System.err.println(e.toString());
                return false;
            }
        }

        /**
         * Entry point for requests. A true result means only that the message was decoded and
         * handed on. The answer comes later, when the implementation calls the responder it
         * received, which can happen after this method has returned.
         */
        public boolean acceptWithResponder(Message message, MessageReceiver receiver) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // On this path the expects-response flag is required, with the sync bit mirrored
                // as in accept. A method call sent without the flag is refused before its payload
                // is read.
                if (!header.validateHeader(header.hasFlag(MessageHeader.MESSAGE_IS_SYNC_FLAG) ? MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG | MessageHeader.MESSAGE_IS_SYNC_FLAG : MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG)) {
                    return false;
                }
                switch (header.getType()) {
                    // Interface control message: run.
                    case -1:
                        return InterfaceControlMessagesHelper.handleRun(getCore(), MANAGER, messageWithHeader, receiver);
                    case ADD_MODULE_ON_WORKLET_ORDINAL: {

                        // Decoding reads the payload's data header and then the required URL
                        // pointer. A malformed payload throws DeserializationException, which the
                        // catch below turns into false.
                        SharedStorageDocumentServiceAddModuleOnWorkletParams data =
                        SharedStorageDocumentServiceAddModuleOnWorkletParams.deserialize(messageWithHeader.getPayload());

                        // The responder captures the core, the reply receiver and this header's
                        // request id. Whenever the implementation calls it, the reply is matched
                        // to this call.
                        getImpl().addModuleOnWorklet(data.scriptSourceUrl, new SharedStorageDocumentServiceAddModuleOnWorkletResponseParamsProxyToResponder(getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case RUN_OPERATION_ON_WORKLET_ORDINAL: {

                        SharedStorageDocumentServiceRunOperationOnWorkletParams data =
                        SharedStorageDocumentServiceRunOperationOnWorkletParams.deserialize(messageWithHeader.getPayload());

                        // The name and the opaque byte array are passed on exactly as decoded;
                        // nothing in this file interprets serializedData.
                        getImpl().runOperationOnWorklet(data.name, data.serializedData, new SharedStorageDocumentServiceRunOperationOnWorkletResponseParamsProxyToResponder(getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case RUN_URL_SELECTION_OPERATION_ON_WORKLET_ORDINAL: {

                        SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams data =
                        SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams.deserialize(messageWithHeader.getPayload());

                        // The URL entries array has whatever length the sender encoded, because
                        // its header is read with no fixed count. An empty array is passed on as a
                        // zero-length array.
                        getImpl().runUrlSelectionOperationOnWorklet(data.name, data.urlsWithMetadata, data.serializedData, new SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParamsProxyToResponder(getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case SHARED_STORAGE_SET_ORDINAL: {

                        SharedStorageDocumentServiceSharedStorageSetParams data =
                        SharedStorageDocumentServiceSharedStorageSetParams.deserialize(messageWithHeader.getPayload());

                        // ignoreIfPresent comes from a single bit in the payload, bit 0 of the
                        // byte at offset 24, and is passed on as a plain boolean.
                        getImpl().sharedStorageSet(data.key, data.value, data.ignoreIfPresent, new SharedStorageDocumentServiceSharedStorageSetResponseParamsProxyToResponder(getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case SHARED_STORAGE_APPEND_ORDINAL: {

                        SharedStorageDocumentServiceSharedStorageAppendParams data =
                        SharedStorageDocumentServiceSharedStorageAppendParams.deserialize(messageWithHeader.getPayload());

                        // Append takes the same key and value types as set but has no
                        // ignoreIfPresent argument.
                        getImpl().sharedStorageAppend(data.key, data.value, new SharedStorageDocumentServiceSharedStorageAppendResponseParamsProxyToResponder(getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case SHARED_STORAGE_DELETE_ORDINAL: {

                        SharedStorageDocumentServiceSharedStorageDeleteParams data =
                        SharedStorageDocumentServiceSharedStorageDeleteParams.deserialize(messageWithHeader.getPayload());

                        // Delete sends only a key. Its reply still carries success and
                        // errorMessage, like the others.
                        getImpl().sharedStorageDelete(data.key, new SharedStorageDocumentServiceSharedStorageDeleteResponseParamsProxyToResponder(getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case SHARED_STORAGE_CLEAR_ORDINAL: {

                        // The decoded struct is discarded because it has no fields. The call still
                        // validates the payload's data header, so a malformed clear message ends
                        // in the catch below and is not dispatched.
                        SharedStorageDocumentServiceSharedStorageClearParams.deserialize(messageWithHeader.getPayload());

                        getImpl().sharedStorageClear(new SharedStorageDocumentServiceSharedStorageClearResponseParamsProxyToResponder(getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    default:
                        // Any type with no case, for example 7, is refused without calling the
                        // implementation.
                        return false;
                }
            } catch (DeserializationException e) {
                // This mirrors accept: the failure is printed and false is returned, and the
                // implementation is never called for that message.
                System.err.println(e.toString());
                return false;
            }
        }
    }

    /**
     * Calling side. Each method copies its arguments into a fresh Params struct, serializes it
     * with a header carrying the ordinal and the expects-response flag, and passes a
     * ForwardToCallback wrapping the caller's callback as the responder.
     */
    static final class Proxy extends Interface.AbstractProxy implements SharedStorageDocumentService.Proxy {
        Proxy(Core core, MessageReceiverWithResponder messageReceiver) {
            super(core, messageReceiver);
        }

        /**
         * The caller's callback receives the success flag and the error message once a reply with
         * ordinal 0 arrives and decodes.
         */
        public void addModuleOnWorklet(Url scriptSourceUrl, SharedStorageDocumentService.AddModuleOnWorklet_Response callback) {
            SharedStorageDocumentServiceAddModuleOnWorkletParams _message = new SharedStorageDocumentServiceAddModuleOnWorkletParams();
            _message.scriptSourceUrl = scriptSourceUrl;
            // The header is built with request id 0. The ForwardToCallback passed alongside is the
            // object that handles this message's reply.
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(getProxyHandler().getCore(),
                            new MessageHeader(ADD_MODULE_ON_WORKLET_ORDINAL, MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG, 0)),
                    new SharedStorageDocumentServiceAddModuleOnWorkletResponseParamsForwardToCallback(callback));
        }

        /**
         * The byte array reference is stored in the struct as given and encoded when
         * serializeWithHeader runs. It goes out as a required array, so the caller should pass a
         * non-null array.
         */
        public void runOperationOnWorklet(String name, byte[] serializedData, SharedStorageDocumentService.RunOperationOnWorklet_Response callback) {
            SharedStorageDocumentServiceRunOperationOnWorkletParams _message = new SharedStorageDocumentServiceRunOperationOnWorkletParams();
            _message.name = name;
            _message.serializedData = serializedData;
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(getProxyHandler().getCore(),
                            new MessageHeader(RUN_OPERATION_ON_WORKLET_ORDINAL, MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG, 0)),
                    new SharedStorageDocumentServiceRunOperationOnWorkletResponseParamsForwardToCallback(callback));
        }

        /**
         * All three arguments travel in one 32-byte struct. The URL array is written as an array
         * of pointers, each pointing at one encoded entry.
         */
        public void runUrlSelectionOperationOnWorklet(String name, SharedStorageUrlWithMetadata[] urlsWithMetadata, byte[] serializedData, SharedStorageDocumentService.RunUrlSelectionOperationOnWorklet_Response callback) {
            SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams _message = new SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams();
            _message.name = name;
            _message.urlsWithMetadata = urlsWithMetadata;
            _message.serializedData = serializedData;
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(getProxyHandler().getCore(),
                            new MessageHeader(RUN_URL_SELECTION_OPERATION_ON_WORKLET_ORDINAL, MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG, 0)),
                    new SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParamsForwardToCallback(callback));
        }

        /**
         * ignoreIfPresent occupies one bit of the payload. The key and value travel as separate
         * pointers ahead of it.
         */
        public void sharedStorageSet(SharedStorageKeyArgument key, SharedStorageValueArgument value, boolean ignoreIfPresent, SharedStorageDocumentService.SharedStorageSet_Response callback) {
            SharedStorageDocumentServiceSharedStorageSetParams _message = new SharedStorageDocumentServiceSharedStorageSetParams();
            _message.key = key;
            _message.value = value;
            _message.ignoreIfPresent = ignoreIfPresent;
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(getProxyHandler().getCore(),
                            new MessageHeader(SHARED_STORAGE_SET_ORDINAL, MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG, 0)),
                    new SharedStorageDocumentServiceSharedStorageSetResponseParamsForwardToCallback(callback));
        }

        /**
         * Append follows the same flow as set, without the boolean, and uses ordinal 4 in both the
         * request and the expected reply.
         */
        public void sharedStorageAppend(SharedStorageKeyArgument key, SharedStorageValueArgument value, SharedStorageDocumentService.SharedStorageAppend_Response callback) {
            SharedStorageDocumentServiceSharedStorageAppendParams _message = new SharedStorageDocumentServiceSharedStorageAppendParams();
            _message.key = key;
            _message.value = value;
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(getProxyHandler().getCore(),
                            new MessageHeader(SHARED_STORAGE_APPEND_ORDINAL, MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG, 0)),
                    new SharedStorageDocumentServiceSharedStorageAppendResponseParamsForwardToCallback(callback));
        }

        /**
         * Only the key is sent; the reply for ordinal 5 goes to the wrapped callback.
         */
        public void sharedStorageDelete(SharedStorageKeyArgument key, SharedStorageDocumentService.SharedStorageDelete_Response callback) {
            SharedStorageDocumentServiceSharedStorageDeleteParams _message = new SharedStorageDocumentServiceSharedStorageDeleteParams();
            _message.key = key;
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(getProxyHandler().getCore(),
                            new MessageHeader(SHARED_STORAGE_DELETE_ORDINAL, MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG, 0)),
                    new SharedStorageDocumentServiceSharedStorageDeleteResponseParamsForwardToCallback(callback));
        }

        /**
         * The empty Params struct still produces a payload of one 8-byte data header, which the
         * stub validates before dispatching.
         */
        public void sharedStorageClear(SharedStorageDocumentService.SharedStorageClear_Response callback) {
            SharedStorageDocumentServiceSharedStorageClearParams _message = new SharedStorageDocumentServiceSharedStorageClearParams();
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(getProxyHandler().getCore(),
                            new MessageHeader(SHARED_STORAGE_CLEAR_ORDINAL, MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG, 0)),
                    new SharedStorageDocumentServiceSharedStorageClearResponseParamsForwardToCallback(callback));
        }
    }

    /**
     * Request payload for ordinal 0. An 8-byte data header is followed by one 8-byte pointer to
     * the encoded URL, so STRUCT_SIZE is 8 + 8 = 16.
     */
    static final class SharedStorageDocumentServiceAddModuleOnWorkletParams extends Struct {

        private static final int STRUCT_SIZE = 16;
        /**
         * Version 0 with size 16 is the only layout listed. readAndValidateDataHeader checks the
         * incoming header against this array.
         */
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    

        /**
         * This field is required on the wire: encode writes it and decode reads it with nullable
         * false at offset 8.
         */
        public Url scriptSourceUrl;

        /**
         * Used by decode, which passes the version read from the incoming header.
         */
        private SharedStorageDocumentServiceAddModuleOnWorkletParams(int version) {
            super(STRUCT_SIZE, version);
        }

        /**
         * Senders use this constructor; version 0 is the only version this struct defines.
         */
        public SharedStorageDocumentServiceAddModuleOnWorkletParams() {
            this(0);
        }

        /**
         * Decoding starts at the beginning of the message, and the Decoder tracks offsets within
         * it.
         */
        public static SharedStorageDocumentServiceAddModuleOnWorkletParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        /**
         * Raw bytes are wrapped in a Message with an empty handle list. That fits because no field
         * of this struct carries a handle.
         */
        public static SharedStorageDocumentServiceAddModuleOnWorkletParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static SharedStorageDocumentServiceAddModuleOnWorkletParams decode(Decoder decoder0) {
            // A null decoder returns null instead of throwing.
            if (decoder0 == null) {
                return null;
            }
            // Depth is raised before any nested read and lowered in the finally below, so the
            // counter stays balanced even when a read throws.
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceAddModuleOnWorkletParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);

                // The instance is stamped with the version read from the wire, not with the
                // constructor's default of 0.
                result = new SharedStorageDocumentServiceAddModuleOnWorkletParams(mainDataHeader.elementsOrVersion);
                {
                    
                    {
                        // Offset 8 is the first byte after the data header. Passing false makes a
                        // null pointer there a decoding error.
                        Decoder decoder1 = decoder0.readPointer(8, false);
                        result.scriptSourceUrl = Url.decode(decoder1);
                    }
                }
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        /**
         * getEncoderAtDataOffset writes DEFAULT_STRUCT_INFO (size 16, version 0) and returns an
         * encoder for this struct's body. The offset used here must equal the one decode reads.
         */
        @Override
        protected final void encode(Encoder encoder) {  
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            
            
            encoder0.encode(this.scriptSourceUrl, 8, false);
        }
    }

    /**
     * Reply payload for ordinal 0. success is one bit at offset 8, padded out to the next 8-byte
     * slot, and a pointer to errorMessage sits at 16, so the size is 8 + 8 + 8 = 24.
     */
    static final class SharedStorageDocumentServiceAddModuleOnWorkletResponseParams extends Struct {

        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    

        /**
         * success is stored as bit 0 of the byte at offset 8, and no other field shares that slot.
         */
        public boolean success;
    

        /**
         * errorMessage is required on the wire, so a reply must carry a string even when success
         * is true.
         */
        public String errorMessage;

        private SharedStorageDocumentServiceAddModuleOnWorkletResponseParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SharedStorageDocumentServiceAddModuleOnWorkletResponseParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceAddModuleOnWorkletResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceAddModuleOnWorkletResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        /**
         * Same pattern as the request decoder: validate the header, build the instance at the wire
         * version, then read the fields at fixed offsets.
         */
        public static SharedStorageDocumentServiceAddModuleOnWorkletResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceAddModuleOnWorkletResponseParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);

                result = new SharedStorageDocumentServiceAddModuleOnWorkletResponseParams(mainDataHeader.elementsOrVersion);
                {
                    
                    
                    // The second argument selects bit 0 within the byte at offset 8.
                    result.success = decoder0.readBoolean(8, 0);
                    
                    
                    // false makes a null string pointer a DeserializationException, which
                    // ForwardToCallback turns into false without calling back.
                    result.errorMessage = decoder0.readString(16, false);
                }
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        /**
         * The write offsets 8 (bit 0) and 16 must stay in step with the reads in decode above.
         */
        @Override
        protected final void encode(Encoder encoder) {  
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            
            
            encoder0.encode(this.success, 8, 0);
            
            
            encoder0.encode(this.errorMessage, 16, false);
        }
    }

    /**
     * Implementation-side callback for ordinal 0. Each call encodes a reply and sends it on the
     * receiver that the stub captured.
     */
    static class SharedStorageDocumentServiceAddModuleOnWorkletResponseParamsProxyToResponder implements SharedStorageDocumentService.AddModuleOnWorklet_Response {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        /**
         * Taken from the request header so the reply carries the id of the call it answers.
         */
        private final long mRequestId;

        SharedStorageDocumentServiceAddModuleOnWorkletResponseParamsProxyToResponder(
                Core core,
                MessageReceiver messageReceiver,
                long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Boolean success, String errorMessage) {
            SharedStorageDocumentServiceAddModuleOnWorkletResponseParams _response = new SharedStorageDocumentServiceAddModuleOnWorkletResponseParams();
            _response.success = success;
            _response.errorMessage = errorMessage;
            // The reply header carries the same ordinal, the is-response flag instead of
            // expects-response, and the saved request id.
            ServiceMessage _message = _response.serializeWithHeader(
                    mCore,
                    new MessageHeader(
                            ADD_MODULE_ON_WORKLET_ORDINAL,
                            MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                            mRequestId));
            // The boolean that accept returns is ignored here. Each call sends one reply, so
            // calling twice sends two replies with the same request id.
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Caller-side receiver for the ordinal 0 reply. It checks the header, decodes the reply struct
     * and hands both fields to the caller's callback.
     */
    static class SharedStorageDocumentServiceAddModuleOnWorkletResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {
        private final SharedStorageDocumentService.AddModuleOnWorklet_Response mCallback;

        SharedStorageDocumentServiceAddModuleOnWorkletResponseParamsForwardToCallback(SharedStorageDocumentService.AddModuleOnWorklet_Response callback) {
            mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                // The reply must name ordinal 0 with the is-response flag. A reply tagged with any
                // other ordinal returns false and the callback does not run.
                if (!messageWithHeader.getHeader().validateHeader(
                        ADD_MODULE_ON_WORKLET_ORDINAL,
                         MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                SharedStorageDocumentServiceAddModuleOnWorkletResponseParams response = SharedStorageDocumentServiceAddModuleOnWorkletResponseParams.deserialize(messageWithHeader.getPayload());
                // This is the only place the caller's callback is invoked; it runs after
                // validation and decoding have both succeeded.
                mCallback.call(response.success, response.errorMessage);
                return true;
            } catch (DeserializationException e) {
                // Unlike the stub, a decoding failure here is not printed. False is returned and
                // the callback never runs.
                return false;
            }
        }
    }

    /**
     * Request payload for ordinal 1. After the header come a name pointer at 8 and a byte-array
     * pointer at 16, so the size is 8 + 8 + 8 = 24.
     */
    static final class SharedStorageDocumentServiceRunOperationOnWorkletParams extends Struct {

        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    

        public String name;
    

        /**
         * Written as a byte array with no fixed length, so the field has the Java array's length
         * on the wire.
         */
        public byte[] serializedData;

        private SharedStorageDocumentServiceRunOperationOnWorkletParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SharedStorageDocumentServiceRunOperationOnWorkletParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceRunOperationOnWorkletParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceRunOperationOnWorkletParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        /**
         * Both fields are pointers, so this decoder reads two pointer slots and follows each one
         * to its string or array data.
         */
        public static SharedStorageDocumentServiceRunOperationOnWorkletParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceRunOperationOnWorkletParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);

                result = new SharedStorageDocumentServiceRunOperationOnWorkletParams(mainDataHeader.elementsOrVersion);
                {
                    
                    
                    // The name is a required string; a null pointer at offset 8 makes decoding
                    // fail.
                    result.name = decoder0.readString(8, false);
                    
                    
                    // Flag 0 marks the array as required, and -1 sets no expected element count,
                    // so an array of any length decodes, zero included.
                    result.serializedData = decoder0.readBytes(16, 0, -1);
                }
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        /**
         * Writes the same two slots, the name at 8 and the bytes at 16, with the same nullability
         * and length settings that decode expects.
         */
        @Override
        protected final void encode(Encoder encoder) {  
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            
            
            encoder0.encode(this.name, 8, false);
            
            
            encoder0.encode(this.serializedData, 16, 0, -1);
        }
    }

    /**
     * Reply payload for ordinal 1, with the same 24-byte layout as the other success and
     * errorMessage replies: a flag bit at 8 and a string pointer at 16.
     */
    static final class SharedStorageDocumentServiceRunOperationOnWorkletResponseParams extends Struct {

        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    

        public boolean success;
    

        public String errorMessage;

        private SharedStorageDocumentServiceRunOperationOnWorkletResponseParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SharedStorageDocumentServiceRunOperationOnWorkletResponseParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceRunOperationOnWorkletResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceRunOperationOnWorkletResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        /**
         * Decodes success from bit 0 at offset 8 and then the required errorMessage string at 16.
         */
        public static SharedStorageDocumentServiceRunOperationOnWorkletResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceRunOperationOnWorkletResponseParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);

                result = new SharedStorageDocumentServiceRunOperationOnWorkletResponseParams(mainDataHeader.elementsOrVersion);
                {
                    
                    
                    result.success = decoder0.readBoolean(8, 0);
                    
                    
                    result.errorMessage = decoder0.readString(16, false);
                }
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        /**
         * The encode order follows field offsets, 8 and then 16, matching decode.
         */
        @Override
        protected final void encode(Encoder encoder) {  
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            
            
            encoder0.encode(this.success, 8, 0);
            
            
            encoder0.encode(this.errorMessage, 16, false);
        }
    }

    /**
     * Implementation-side callback for ordinal 1. It follows the same steps as the other
     * responders, only with its own ordinal and struct.
     */
    static class SharedStorageDocumentServiceRunOperationOnWorkletResponseParamsProxyToResponder implements SharedStorageDocumentService.RunOperationOnWorklet_Response {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        /**
         * This id, set once in the constructor, is what pairs this callback's reply with the
         * original request.
         */
        private final long mRequestId;

        SharedStorageDocumentServiceRunOperationOnWorkletResponseParamsProxyToResponder(
                Core core,
                MessageReceiver messageReceiver,
                long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Boolean success, String errorMessage) {
            SharedStorageDocumentServiceRunOperationOnWorkletResponseParams _response = new SharedStorageDocumentServiceRunOperationOnWorkletResponseParams();
            _response.success = success;
            _response.errorMessage = errorMessage;
            // The reply is tagged RUN_OPERATION_ON_WORKLET_ORDINAL, which is the ordinal that the
            // matching ForwardToCallback checks for.
            ServiceMessage _message = _response.serializeWithHeader(
                    mCore,
                    new MessageHeader(
                            RUN_OPERATION_ON_WORKLET_ORDINAL,
                            MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                            mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Caller-side receiver for the ordinal 1 reply. It only accepts a response header carrying
     * ordinal 1.
     */
    static class SharedStorageDocumentServiceRunOperationOnWorkletResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {
        private final SharedStorageDocumentService.RunOperationOnWorklet_Response mCallback;

        SharedStorageDocumentServiceRunOperationOnWorkletResponseParamsForwardToCallback(SharedStorageDocumentService.RunOperationOnWorklet_Response callback) {
            mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                // The check runs before the payload is decoded, so a mismatched reply is never
                // decoded.
                if (!messageWithHeader.getHeader().validateHeader(
                        RUN_OPERATION_ON_WORKLET_ORDINAL,
                         MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                SharedStorageDocumentServiceRunOperationOnWorkletResponseParams response = SharedStorageDocumentServiceRunOperationOnWorkletResponseParams.deserialize(messageWithHeader.getPayload());
                // The callback receives success and errorMessage exactly as decoded.
                mCallback.call(response.success, response.errorMessage);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Request payload for ordinal 2, 32 bytes in all: the header, a name pointer at 8, a pointer
     * to the URL array at 16 and a byte-array pointer at 24.
     */
    static final class SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams extends Struct {

        private static final int STRUCT_SIZE = 32;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(32, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    

        public String name;
    

        /**
         * This is the only array of structs in the file. On the wire it is an array of pointers,
         * one per element.
         */
        public SharedStorageUrlWithMetadata[] urlsWithMetadata;
    

        public byte[] serializedData;

        private SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        /**
         * The only decoder here with a nested loop. It reads the name, then walks the pointer
         * array, decoding one element per pointer, then reads the bytes.
         */
        public static SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);

                result = new SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams(mainDataHeader.elementsOrVersion);
                {
                    
                    
                    result.name = decoder0.readString(8, false);
                    
                    {
                        
                        // The array is reached through a required pointer at offset 16. decoder1
                        // reads relative to the array's own start, not the struct's.
                        Decoder decoder1 = decoder0.readPointer(16, false);
                        {
                            // -1 sets no fixed element count, and elementsOrVersion then holds the
                            // element count read from the array header.
                            DataHeader si1 = decoder1.readDataHeaderForPointerArray(-1);
                            // The Java array is sized from that count before any element is read.
                            // If an element fails, the exception propagates and no result is
                            // returned.
                            result.urlsWithMetadata = new SharedStorageUrlWithMetadata[si1.elementsOrVersion];
                            // For example, with three entries the element pointers sit at offsets
                            // 8, 16 and 24 within the array. Each one is required, and each target
                            // is decoded by SharedStorageUrlWithMetadata.
                            for (int i1 = 0; i1 < si1.elementsOrVersion; ++i1) {
                                
                                
                                {
                                    // Elements follow the 8-byte array header, one 8-byte pointer each.
                                    Decoder decoder2 = decoder1.readPointer(8 + 8 * i1, false);
                                    // Each element gets its own decoder from readPointer, and that
                                    // decoder is handed to SharedStorageUrlWithMetadata.decode.
                                    result.urlsWithMetadata[i1] = SharedStorageUrlWithMetadata.decode(decoder2);
                                }
                            }
                        }
                    }
                    
                    
                    // The opaque bytes come last, at offset 24, with the same required and
                    // any-length settings as in ordinal 1.
                    result.serializedData = decoder0.readBytes(24, 0, -1);
                }
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        /**
         * The encode side mirrors decode slot for slot: 8 for the name, 16 for the array and 24
         * for the bytes.
         */
        @Override
        protected final void encode(Encoder encoder) {  
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            
            
            encoder0.encode(this.name, 8, false);
            
            // A non-null array is written as a pointer array at offset 16 with no fixed length.
            // Element i is written at 8 + 8 * i inside it, the same offsets that decode reads.
            if (this.urlsWithMetadata != null) {
                Encoder encoder1 = encoder0.encodePointerArray(this.urlsWithMetadata.length, 16, -1);
                for (int i0 = 0; i0 < this.urlsWithMetadata.length; ++i0) {
                    
                    encoder1.encode(this.urlsWithMetadata[i0], 8 + 8 * i0, false);
                }
            } else {
                // A null array is written with encodeNullPointer at offset 16 with nullable false,
                // the same nullability as the read in decode.
                encoder0.encodeNullPointer(16, false);
            }
            
            
            encoder0.encode(this.serializedData, 24, 0, -1);
        }
    }

    /**
     * Reply payload for ordinal 2, 32 bytes: a success bit at 8, an errorMessage pointer at 16,
     * and a config pointer at 24. Unlike the other fields, config is nullable.
     */
    static final class SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams extends Struct {

        private static final int STRUCT_SIZE = 32;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(32, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    

        public boolean success;
    

        public String errorMessage;
    

        /**
         * config is the only nullable field in any struct here, so a reply may omit it.
         */
        public FencedFrameConfig config;

        private SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        /**
         * The decoder reads the same first two fields as the other replies, then the optional
         * config.
         */
        public static SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);

                result = new SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams(mainDataHeader.elementsOrVersion);
                {
                    
                    
                    result.success = decoder0.readBoolean(8, 0);
                    
                    
                    result.errorMessage = decoder0.readString(16, false);
                    
                    {
                        
                        // Passing true lets a null pointer through without error; the result is
                        // handed straight to FencedFrameConfig.decode.
                        Decoder decoder1 = decoder0.readPointer(24, true);
                        result.config = FencedFrameConfig.decode(decoder1);
                    }
                }
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        /**
         * The config is written with nullable true, so a null config from the implementation
         * encodes without error.
         */
        @Override
        protected final void encode(Encoder encoder) {  
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            
            
            encoder0.encode(this.success, 8, 0);
            
            
            encoder0.encode(this.errorMessage, 16, false);
            
            
            encoder0.encode(this.config, 24, true);
        }
    }

    /**
     * Implementation-side callback for ordinal 2. It is the only responder that takes three
     * values.
     */
    static class SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParamsProxyToResponder implements SharedStorageDocumentService.RunUrlSelectionOperationOnWorklet_Response {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParamsProxyToResponder(
                Core core,
                MessageReceiver messageReceiver,
                long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Boolean success, String errorMessage, FencedFrameConfig config) {
            SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams _response = new SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams();
            _response.success = success;
            _response.errorMessage = errorMessage;
            _response.config = config;
            ServiceMessage _message = _response.serializeWithHeader(
                    mCore,
                    new MessageHeader(
                            RUN_URL_SELECTION_OPERATION_ON_WORKLET_ORDINAL,
                            MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                            mRequestId));
            // The reply leaves through the receiver that the stub captured, tagged with ordinal 2
            // and the original request id.
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Caller-side receiver for the ordinal 2 reply. It passes all three decoded fields on,
     * including a config that may be null.
     */
    static class SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {
        private final SharedStorageDocumentService.RunUrlSelectionOperationOnWorklet_Response mCallback;

        SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParamsForwardToCallback(SharedStorageDocumentService.RunUrlSelectionOperationOnWorklet_Response callback) {
            mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                // A reply carrying any ordinal other than 2 is rejected here before it is decoded.
                if (!messageWithHeader.getHeader().validateHeader(
                        RUN_URL_SELECTION_OPERATION_ON_WORKLET_ORDINAL,
                         MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams response = SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams.deserialize(messageWithHeader.getPayload());
                // The config reaches the callback exactly as decoded, which is null when the
                // pointer at offset 24 was null.
                mCallback.call(response.success, response.errorMessage, response.config);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Request payload for ordinal 3. There is a key pointer at 8 and a value pointer at 16. The
     * ignoreIfPresent bit takes its own 8-byte slot at 24, giving 8 + 8 + 8 + 8 = 32 bytes.
     */
    static final class SharedStorageDocumentServiceSharedStorageSetParams extends Struct {

        private static final int STRUCT_SIZE = 32;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(32, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    

        public SharedStorageKeyArgument key;
    

        public SharedStorageValueArgument value;
    

        /**
         * This flag is stored as bit 0 of the byte at offset 24.
         */
        public boolean ignoreIfPresent;

        private SharedStorageDocumentServiceSharedStorageSetParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SharedStorageDocumentServiceSharedStorageSetParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageSetParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageSetParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        /**
         * Reads the two required pointers first, each with its own nested decoder, and then the
         * flag bit.
         */
        public static SharedStorageDocumentServiceSharedStorageSetParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageSetParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);

                result = new SharedStorageDocumentServiceSharedStorageSetParams(mainDataHeader.elementsOrVersion);
                {
                    
                    {
                        Decoder decoder1 = decoder0.readPointer(8, false);
                        // Each nested decoder is scoped to its own block, so the two pointer reads
                        // cannot share state.
                        result.key = SharedStorageKeyArgument.decode(decoder1);
                    }
                    
                    {
                        Decoder decoder1 = decoder0.readPointer(16, false);
                        result.value = SharedStorageValueArgument.decode(decoder1);
                    }
                    
                    
                    // The flag is read last because its slot at 24 follows both pointer slots.
                    result.ignoreIfPresent = decoder0.readBoolean(24, 0);
                }
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        /**
         * Writes the key at 8, the value at 16 and the flag bit at 24. Both argument structs go
         * out as required pointers.
         */
        @Override
        protected final void encode(Encoder encoder) {  
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            
            
            encoder0.encode(this.key, 8, false);
            
            
            encoder0.encode(this.value, 16, false);
            
            
            encoder0.encode(this.ignoreIfPresent, 24, 0);
        }
    }

    /**
     * Reply payload for ordinal 3, in the shared 24-byte success and errorMessage layout.
     */
    static final class SharedStorageDocumentServiceSharedStorageSetResponseParams extends Struct {

        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    

        public boolean success;
    

        public String errorMessage;

        private SharedStorageDocumentServiceSharedStorageSetResponseParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SharedStorageDocumentServiceSharedStorageSetResponseParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageSetResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageSetResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        /**
         * Only version 0 is accepted, and the fields are read at 8 (bit 0) and 16.
         */
        public static SharedStorageDocumentServiceSharedStorageSetResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageSetResponseParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);

                result = new SharedStorageDocumentServiceSharedStorageSetResponseParams(mainDataHeader.elementsOrVersion);
                {
                    
                    
                    result.success = decoder0.readBoolean(8, 0);
                    
                    
                    result.errorMessage = decoder0.readString(16, false);
                }
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        /**
         * Encode and decode must keep offsets 8 and 16; moving either one would break the peer's
         * reads.
         */
        @Override
        protected final void encode(Encoder encoder) {  
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            
            
            encoder0.encode(this.success, 8, 0);
            
            
            encoder0.encode(this.errorMessage, 16, false);
        }
    }

    /**
     * Implementation-side callback for ordinal 3, used when a set request is answered.
     */
    static class SharedStorageDocumentServiceSharedStorageSetResponseParamsProxyToResponder implements SharedStorageDocumentService.SharedStorageSet_Response {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        SharedStorageDocumentServiceSharedStorageSetResponseParamsProxyToResponder(
                Core core,
                MessageReceiver messageReceiver,
                long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Boolean success, String errorMessage) {
            SharedStorageDocumentServiceSharedStorageSetResponseParams _response = new SharedStorageDocumentServiceSharedStorageSetResponseParams();
            _response.success = success;
            _response.errorMessage = errorMessage;
            ServiceMessage _message = _response.serializeWithHeader(
                    mCore,
                    new MessageHeader(
                            SHARED_STORAGE_SET_ORDINAL,
                            MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                            mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Caller-side receiver for the ordinal 3 reply.
     */
    static class SharedStorageDocumentServiceSharedStorageSetResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {
        private final SharedStorageDocumentService.SharedStorageSet_Response mCallback;

        SharedStorageDocumentServiceSharedStorageSetResponseParamsForwardToCallback(SharedStorageDocumentService.SharedStorageSet_Response callback) {
            mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                // The reply must carry ordinal 3 and the is-response flag; otherwise false is
                // returned and the callback does not run.
                if (!messageWithHeader.getHeader().validateHeader(
                        SHARED_STORAGE_SET_ORDINAL,
                         MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                SharedStorageDocumentServiceSharedStorageSetResponseParams response = SharedStorageDocumentServiceSharedStorageSetResponseParams.deserialize(messageWithHeader.getPayload());
                // The callback runs only after the reply struct has fully decoded.
                mCallback.call(response.success, response.errorMessage);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Request payload for ordinal 4. It uses the same key and value slots as set but has no flag,
     * so it ends at 8 + 8 + 8 = 24 bytes.
     */
    static final class SharedStorageDocumentServiceSharedStorageAppendParams extends Struct {

        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    

        public SharedStorageKeyArgument key;
    

        public SharedStorageValueArgument value;

        private SharedStorageDocumentServiceSharedStorageAppendParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SharedStorageDocumentServiceSharedStorageAppendParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageAppendParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageAppendParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        /**
         * Both pointers are required; a null key or value makes readPointer fail, and the request
         * is refused in the stub.
         */
        public static SharedStorageDocumentServiceSharedStorageAppendParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageAppendParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);

                result = new SharedStorageDocumentServiceSharedStorageAppendParams(mainDataHeader.elementsOrVersion);
                {
                    
                    {
                        Decoder decoder1 = decoder0.readPointer(8, false);
                        result.key = SharedStorageKeyArgument.decode(decoder1);
                    }
                    
                    {
                        Decoder decoder1 = decoder0.readPointer(16, false);
                        result.value = SharedStorageValueArgument.decode(decoder1);
                    }
                }
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        /**
         * Writes the key at 8 and the value at 16 as required pointers, matching decode.
         */
        @Override
        protected final void encode(Encoder encoder) {  
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            
            
            encoder0.encode(this.key, 8, false);
            
            
            encoder0.encode(this.value, 16, false);
        }
    }

    /**
     * Reply payload for ordinal 4, again 24 bytes: a success bit and an errorMessage pointer.
     */
    static final class SharedStorageDocumentServiceSharedStorageAppendResponseParams extends Struct {

        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    

        public boolean success;
    

        public String errorMessage;

        private SharedStorageDocumentServiceSharedStorageAppendResponseParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SharedStorageDocumentServiceSharedStorageAppendResponseParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageAppendResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageAppendResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        /**
         * The decoding steps are the same as the other two-field replies, only with this class's
         * own VERSION_ARRAY.
         */
        public static SharedStorageDocumentServiceSharedStorageAppendResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageAppendResponseParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);

                result = new SharedStorageDocumentServiceSharedStorageAppendResponseParams(mainDataHeader.elementsOrVersion);
                {
                    
                    
                    result.success = decoder0.readBoolean(8, 0);
                    
                    
                    result.errorMessage = decoder0.readString(16, false);
                }
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder) {  
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            
            
            encoder0.encode(this.success, 8, 0);
            
            
            encoder0.encode(this.errorMessage, 16, false);
        }
    }

    /**
     * Implementation-side callback for ordinal 4, used when an append request is answered.
     */
    static class SharedStorageDocumentServiceSharedStorageAppendResponseParamsProxyToResponder implements SharedStorageDocumentService.SharedStorageAppend_Response {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        SharedStorageDocumentServiceSharedStorageAppendResponseParamsProxyToResponder(
                Core core,
                MessageReceiver messageReceiver,
                long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Boolean success, String errorMessage) {
            SharedStorageDocumentServiceSharedStorageAppendResponseParams _response = new SharedStorageDocumentServiceSharedStorageAppendResponseParams();
            _response.success = success;
            _response.errorMessage = errorMessage;
            // Tagged with SHARED_STORAGE_APPEND_ORDINAL, so only the append ForwardToCallback
            // accepts this reply.
            ServiceMessage _message = _response.serializeWithHeader(
                    mCore,
                    new MessageHeader(
                            SHARED_STORAGE_APPEND_ORDINAL,
                            MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                            mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Caller-side receiver for the ordinal 4 reply.
     */
    static class SharedStorageDocumentServiceSharedStorageAppendResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {
        private final SharedStorageDocumentService.SharedStorageAppend_Response mCallback;

        SharedStorageDocumentServiceSharedStorageAppendResponseParamsForwardToCallback(SharedStorageDocumentService.SharedStorageAppend_Response callback) {
            mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                // A header with any other ordinal, or without the is-response flag, returns false
                // here.
                if (!messageWithHeader.getHeader().validateHeader(
                        SHARED_STORAGE_APPEND_ORDINAL,
                         MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                SharedStorageDocumentServiceSharedStorageAppendResponseParams response = SharedStorageDocumentServiceSharedStorageAppendResponseParams.deserialize(messageWithHeader.getPayload());
                // The callback gets both decoded fields once the payload has passed the header
                // check and decoding.
                mCallback.call(response.success, response.errorMessage);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Request payload for ordinal 5. A single required key pointer follows the header, so the size
     * is 8 + 8 = 16.
     */
    static final class SharedStorageDocumentServiceSharedStorageDeleteParams extends Struct {

        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    

        public SharedStorageKeyArgument key;

        private SharedStorageDocumentServiceSharedStorageDeleteParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SharedStorageDocumentServiceSharedStorageDeleteParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageDeleteParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageDeleteParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        /**
         * Reads one required pointer at offset 8 and decodes it as a key.
         */
        public static SharedStorageDocumentServiceSharedStorageDeleteParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageDeleteParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);

                result = new SharedStorageDocumentServiceSharedStorageDeleteParams(mainDataHeader.elementsOrVersion);
                {
                    
                    {
                        Decoder decoder1 = decoder0.readPointer(8, false);
                        result.key = SharedStorageKeyArgument.decode(decoder1);
                    }
                }
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        /**
         * Only the key slot at offset 8 is written.
         */
        @Override
        protected final void encode(Encoder encoder) {  
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            
            
            encoder0.encode(this.key, 8, false);
        }
    }

    /**
     * Reply payload for ordinal 5, in the shared 24-byte layout.
     */
    static final class SharedStorageDocumentServiceSharedStorageDeleteResponseParams extends Struct {

        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    

        public boolean success;
    

        public String errorMessage;

        private SharedStorageDocumentServiceSharedStorageDeleteResponseParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SharedStorageDocumentServiceSharedStorageDeleteResponseParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageDeleteResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageDeleteResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        /**
         * Decodes success at offset 8, bit 0, and the required errorMessage at 16.
         */
        public static SharedStorageDocumentServiceSharedStorageDeleteResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageDeleteResponseParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);

                result = new SharedStorageDocumentServiceSharedStorageDeleteResponseParams(mainDataHeader.elementsOrVersion);
                {
                    
                    
                    result.success = decoder0.readBoolean(8, 0);
                    
                    
                    result.errorMessage = decoder0.readString(16, false);
                }
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder) {  
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            
            
            encoder0.encode(this.success, 8, 0);
            
            
            encoder0.encode(this.errorMessage, 16, false);
        }
    }

    /**
     * Implementation-side callback for ordinal 5, used when a delete request is answered.
     */
    static class SharedStorageDocumentServiceSharedStorageDeleteResponseParamsProxyToResponder implements SharedStorageDocumentService.SharedStorageDelete_Response {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        SharedStorageDocumentServiceSharedStorageDeleteResponseParamsProxyToResponder(
                Core core,
                MessageReceiver messageReceiver,
                long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Boolean success, String errorMessage) {
            SharedStorageDocumentServiceSharedStorageDeleteResponseParams _response = new SharedStorageDocumentServiceSharedStorageDeleteResponseParams();
            _response.success = success;
            _response.errorMessage = errorMessage;
            // The reply reuses the request id captured when the stub built this responder.
            ServiceMessage _message = _response.serializeWithHeader(
                    mCore,
                    new MessageHeader(
                            SHARED_STORAGE_DELETE_ORDINAL,
                            MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                            mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Caller-side receiver for the ordinal 5 reply.
     */
    static class SharedStorageDocumentServiceSharedStorageDeleteResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {
        private final SharedStorageDocumentService.SharedStorageDelete_Response mCallback;

        SharedStorageDocumentServiceSharedStorageDeleteResponseParamsForwardToCallback(SharedStorageDocumentService.SharedStorageDelete_Response callback) {
            mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                // The reply must carry ordinal 5; any other ordinal returns false.
                if (!messageWithHeader.getHeader().validateHeader(
                        SHARED_STORAGE_DELETE_ORDINAL,
                         MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                SharedStorageDocumentServiceSharedStorageDeleteResponseParams response = SharedStorageDocumentServiceSharedStorageDeleteResponseParams.deserialize(messageWithHeader.getPayload());
                mCallback.call(response.success, response.errorMessage);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Request payload for ordinal 6. It has no fields, so its 8 bytes are only the data header.
     */
    static final class SharedStorageDocumentServiceSharedStorageClearParams extends Struct {

        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(8, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    

        private SharedStorageDocumentServiceSharedStorageClearParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SharedStorageDocumentServiceSharedStorageClearParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageClearParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageClearParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        /**
         * Even with no fields, decoding validates the header against VERSION_ARRAY, which is why
         * the stub still calls it.
         */
        public static SharedStorageDocumentServiceSharedStorageClearParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageClearParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);

                // No field reads follow; validating the header is all that decoding does.
                result = new SharedStorageDocumentServiceSharedStorageClearParams(mainDataHeader.elementsOrVersion);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder) {  
            // Only the header is written. The returned encoder is not kept because there are no
            // fields to place.
            encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Reply payload for ordinal 6. Although the request is empty, the reply still has the 24-byte
     * success and errorMessage layout.
     */
    static final class SharedStorageDocumentServiceSharedStorageClearResponseParams extends Struct {

        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    

        public boolean success;
    

        public String errorMessage;

        private SharedStorageDocumentServiceSharedStorageClearResponseParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public SharedStorageDocumentServiceSharedStorageClearResponseParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageClearResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageClearResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        /**
         * Reads success at offset 8, bit 0, and the required errorMessage at 16, as in every other
         * two-field reply.
         */
        public static SharedStorageDocumentServiceSharedStorageClearResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageClearResponseParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);

                result = new SharedStorageDocumentServiceSharedStorageClearResponseParams(mainDataHeader.elementsOrVersion);
                {
                    
                    
                    result.success = decoder0.readBoolean(8, 0);
                    
                    
                    result.errorMessage = decoder0.readString(16, false);
                }
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder) {  
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            
            
            encoder0.encode(this.success, 8, 0);
            
            
            encoder0.encode(this.errorMessage, 16, false);
        }
    }

    /**
     * Implementation-side callback for ordinal 6, used when a clear request is answered.
     */
    static class SharedStorageDocumentServiceSharedStorageClearResponseParamsProxyToResponder implements SharedStorageDocumentService.SharedStorageClear_Response {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        SharedStorageDocumentServiceSharedStorageClearResponseParamsProxyToResponder(
                Core core,
                MessageReceiver messageReceiver,
                long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Boolean success, String errorMessage) {
            SharedStorageDocumentServiceSharedStorageClearResponseParams _response = new SharedStorageDocumentServiceSharedStorageClearResponseParams();
            _response.success = success;
            _response.errorMessage = errorMessage;
            // Tagged SHARED_STORAGE_CLEAR_ORDINAL with the saved request id, so the clear
            // ForwardToCallback accepts it.
            ServiceMessage _message = _response.serializeWithHeader(
                    mCore,
                    new MessageHeader(
                            SHARED_STORAGE_CLEAR_ORDINAL,
                            MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                            mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Caller-side receiver for the ordinal 6 reply, the last of the seven.
     */
    static class SharedStorageDocumentServiceSharedStorageClearResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {
        private final SharedStorageDocumentService.SharedStorageClear_Response mCallback;

        SharedStorageDocumentServiceSharedStorageClearResponseParamsForwardToCallback(SharedStorageDocumentService.SharedStorageClear_Response callback) {
            mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                // Rejects any reply that does not carry ordinal 6 with the is-response flag, so
                // the callback never runs on it.
                if (!messageWithHeader.getHeader().validateHeader(
                        SHARED_STORAGE_CLEAR_ORDINAL,
                         MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                SharedStorageDocumentServiceSharedStorageClearResponseParams response = SharedStorageDocumentServiceSharedStorageClearResponseParams.deserialize(messageWithHeader.getPayload());
                // Passes the decoded success and errorMessage to the caller's clear callback.
                mCallback.call(response.success, response.errorMessage);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }
}
