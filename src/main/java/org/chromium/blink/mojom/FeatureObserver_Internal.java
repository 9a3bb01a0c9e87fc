/*
 * Java bindings for the one-way blink.mojom.FeatureObserver interface over Mojo message pipes,
 * whose only method is register. On the sending side, Proxy copies register's two arguments into a
 * FeatureObserverRegisterParams struct, serializes it with a header carrying REGISTER_ORDINAL and
 * hands it to the pipe's receiver. On the receiving side, Stub validates the header, switches on
 * its type, decodes the same struct and calls register on the implementation. MANAGER ties these
 * together: it builds proxies and stubs and is passed to the control-message helpers.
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
import org.chromium.mojo.bindings.InterfaceRequest;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.MessageHeader;
import org.chromium.mojo.bindings.MessageReceiver;
import org.chromium.mojo.bindings.MessageReceiverWithResponder;
import org.chromium.mojo.bindings.ServiceMessage;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo.system.Core;

class FeatureObserver_Internal {
    /**
     * Used as the header type both when Proxy sends and when Stub dispatches, so the two sides
     * must agree on it.
     */
    private static final int REGISTER_ORDINAL = 0;

    /**
     * The name and version returned here identify the interface; Stub passes this manager to the
     * interface-control helpers.
     */
    public static final Interface.Manager<FeatureObserver, FeatureObserver.Proxy> MANAGER = new Interface.Manager<FeatureObserver, FeatureObserver.Proxy>() {
        @Override
        public String getName() {
            return "blink.mojom.FeatureObserver";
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
        public Stub buildStub(Core core, FeatureObserver impl) {
            return new Stub(core, impl);
        }

        @Override
        public FeatureObserver[] buildArray(int size) {
            return new FeatureObserver[size];
        }
    };

    static final class FeatureObserverRegisterParams extends Struct {

        /**
         * Sixteen bytes hold the struct header plus the two fields, which sit at offsets 8 and 12.
         */
        private static final int STRUCT_SIZE = 16;
        /**
         * Only a version-0 header is listed, so decode validates the incoming header against that
         * one version.
         */
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public InterfaceRequest<ObservedFeature> feature;
        public int type;

        private FeatureObserverRegisterParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public FeatureObserverRegisterParams() {
            this(0);
        }

        public static FeatureObserverRegisterParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static FeatureObserverRegisterParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        /**
         * A null decoder yields null. The stack depth is raised before reading and lowered in
         * finally, so it is restored even when a read throws.
         */
        public static FeatureObserverRegisterParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            FeatureObserverRegisterParams result;
            try {
                DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
                result = new FeatureObserverRegisterParams(mainDataHeader.elementsOrVersion);
                // The false argument marks the request as non-nullable.
                result.feature = decoder.readInterfaceRequest(8, false);
                int temp;
                temp = decoder.readInt(12);
                // The raw wire int goes through validate and then toKnownValue, so type stores the
                // mapped value rather than the raw int.
                ObservedFeatureType.validate(temp);
                result.type = ObservedFeatureType.toKnownValue(temp);
            } finally {
                decoder.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder) {
            // Offsets 8 and 12 must match the ones decode reads, or the two sides disagree on the
            // layout.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(feature, 8, false);
            encoder0.encode(type, 12);
        }
    }

    static final class Proxy extends Interface.AbstractProxy implements FeatureObserver.Proxy {
        Proxy(Core core, MessageReceiverWithResponder messageReceiver) {
            super(core, messageReceiver);
        }

        @Override
        public void register(InterfaceRequest<ObservedFeature> feature, int type) {
            FeatureObserverRegisterParams _message = new FeatureObserverRegisterParams();
            _message.feature = feature;
            _message.type = type;
            // The message goes through accept with no responder, because register expects no
            // reply.
            getProxyHandler().getMessageReceiver().accept(_message
                    .serializeWithHeader(getProxyHandler().getCore(), new MessageHeader(REGISTER_ORDINAL)));
        }
    }

    static final class Stub extends Interface.Stub<FeatureObserver> {
        Stub(Core core, FeatureObserver impl) {
            super(core, impl);
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // A header that fails validation is rejected with false before any payload is
                // decoded.
                if (!header.validateHeader(header.hasFlag(4) ? 4 : 0)) {
                    return false;
                }
                switch(header.getType()) {
                    // Type -2 is an interface-control message, and the helper handles it instead
                    // of the implementation.
                    case -2:
                        return InterfaceControlMessagesHelper.handleRunOrClosePipe(MANAGER, messageWithHeader);
                    case REGISTER_ORDINAL: {
                        // If the payload cannot be decoded, the DeserializationException is caught
                        // below and the message is rejected.
                        FeatureObserverRegisterParams data = FeatureObserverRegisterParams.deserialize(messageWithHeader.getPayload());
                        getImpl().register(data.feature, data.type);
                        return true;
                    }
                    default:
                        // Any other type, including unknown ordinals, is refused.
                        return false;
                }
            } catch (DeserializationException e) {
                // The failure is printed to standard error and reported to the caller only as
                // false.
                System.err.println(e.toString());
                return false;
            }
        }

        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver receiver) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(header.hasFlag(4) ? 5 : 1)) {
                    return false;
                }
                switch(header.getType()) {
                    case -1:
                        return InterfaceControlMessagesHelper.handleRun(getCore(), MANAGER, messageWithHeader, receiver);
                    default:
                        return false;
                }
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }
    }
}
