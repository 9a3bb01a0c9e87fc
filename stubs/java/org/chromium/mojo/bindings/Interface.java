// Stand-in for Chromium (host program): Mojo bindings, base of the generated interfaces, their proxies and stubs.
package org.chromium.mojo.bindings;

import org.chromium.mojo.system.Core;

import java.io.Closeable;

public interface Interface extends Closeable {
    @Override
    void close();

    /** The calling side of an interface: it turns calls into messages for its receiver. */
    interface Proxy extends Interface {
        interface Handler extends Closeable {
            Core getCore();

            MessageReceiverWithResponder getMessageReceiver();

            @Override
            void close();
        }

        Handler getProxyHandler();
    }

    abstract class AbstractProxy implements Proxy {
        protected static class HandlerImpl implements Proxy.Handler {
            private final Core mCore;
            private final MessageReceiverWithResponder mMessageReceiver;

            protected HandlerImpl(Core core, MessageReceiverWithResponder messageReceiver) {
                mCore = core;
                mMessageReceiver = messageReceiver;
            }

            @Override
            public Core getCore() {
                return mCore;
            }

            @Override
            public MessageReceiverWithResponder getMessageReceiver() {
                return mMessageReceiver;
            }

            @Override
            public void close() {
                mMessageReceiver.close();
            }
        }

        private final HandlerImpl mHandler;

        protected AbstractProxy(Core core, MessageReceiverWithResponder messageReceiver) {
            mHandler = new HandlerImpl(core, messageReceiver);
        }

        @Override
        public HandlerImpl getProxyHandler() {
            return mHandler;
        }

        @Override
        public void close() {
            mHandler.close();
        }
    }

    /** The serving side: it decodes messages and calls the implementation. */
    abstract class Stub<I extends Interface> implements MessageReceiverWithResponder {
        private final Core mCore;
        private final I mImpl;

        public Stub(Core core, I impl) {
            mCore = core;
            mImpl = impl;
        }

        protected Core getCore() {
            return mCore;
        }

        protected I getImpl() {
            return mImpl;
        }

        @Override
        public void close() {
            mImpl.close();
        }
    }

    /** What the generated code knows of an interface: its name, version and how to build its ends. */
    abstract class Manager<I extends Interface, P extends Proxy> {
        public abstract String getName();

        public abstract int getVersion();

        public abstract P buildProxy(Core core, MessageReceiverWithResponder messageReceiver);

        public abstract Stub<I> buildStub(Core core, I impl);

        public abstract I[] buildArray(int size);
    }
}
