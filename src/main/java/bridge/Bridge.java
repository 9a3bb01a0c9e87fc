/*
 * Exposes static native calls for a tunnel: setting addresses, routes, packages and the file
 * descriptor, starting, reloading and stopping, pinging hosts, reading traffic totals, and
 * registering Java callbacks. The class has to be initialised before any of these calls.
 * Interface, Node, PingResponse, TrafficSnapShot and TunnelConfig make sure of this by calling
 * Bridge.touch() from their own static blocks. The nested proxy classes let objects that live on
 * the native side stand in for the PingInterface, IRegister and IFileWatch callbacks. Each proxy
 * holds a reference number that Seq tracks.
 */
package bridge;

import go.Seq;

public abstract class Bridge {
            static { Seq.touch(); _init(); }

            /**
             * Together with abstract, the private constructor means no instance can exist, so the
             * class only holds static members.
             */
            private Bridge() {}

            private static native void  _init();

            /**
             * Has no body, but calling any static method forces class initialisation, so this is
             * how other classes trigger the static block above.
             */
            public static void touch() {}

            public static final String ICMP = "icmp";

            public static final String TCP = "tcp";

            public static native String bundleID();

            public static native String dns();

            public static native String deviceName();

            public static native String excludeINet4RouteAddress(long v);

            public static native String excludeINet6RouteAddress(long v);

            public static native String excludePackage();

            public static native String fakeIPRange();

            public static native String iNet4Address(long v);

            public static native String iNet4RouteAddress(long v);

            public static native String iNet6Address(long v);

            public static native String iNet6RouteAddress(long v);

            public static native long icmPing(String remote, long port, String name);

            public static native String includePackage();

            public static native void loadUID(String v);

            public static native long mtu();

            public static native long ping(String remote, String iface, long port, PingInterface cb);

            public static native String pingAndGetFast(String name, String hosts, PingInterface cb);

            public static native String pingMulti(String name, String hosts, PingInterface cb);

            public static native String prepare(String v);

            public static native void register(IRegister t);

            public static native void registerScaleFileWatcher(IFileWatch v);

            public static native String reload(String name);

            /**
             * Declared to throw, so callers must handle a checked Exception coming back from the
             * native side.
             */
            public static native Interface resolveInterface(String name) throws Exception;

            public static native String run();

            public static native long scaleServerPort();

            public static native void setFD(long v);

            public static native void setInterface(String v);

            /**
             * Returns a TrafficSnapShot proxy whose two totals are read natively each time a
             * getter is called.
             */
            public static native TrafficSnapShot snapshot();

            public static native void stop();

            public static native String systemProxy();

            public static native long tcping(String remote, long port, String proxy);

            /**
             * Wraps a PingInterface whose implementation lives on the native side;
             * getInterfaceName is answered there for the object named by refnum.
             */
            private static final class proxyPingInterface implements Seq.Proxy, PingInterface {

        @Override
        public final int incRefnum() {
            // Adds a Seq reference for refnum before returning it, so the number can be handed on
            // while the native object stays counted.
            Seq.incGoRef(refnum, this);
            return refnum;
        }

                            private final int refnum;

                            /**
                             * Registers this proxy with Seq under refnum at construction; the
                             * other two proxies below follow the same pattern.
                             */
                            proxyPingInterface(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

                            public native String getInterfaceName();
                        }

                            /**
                             * Native-side IRegister: socket protection, uid lookup and interface
                             * name are all answered natively for refnum.
                             */
                            private static final class proxyIRegister implements Seq.Proxy, IRegister {

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

                            private final int refnum;

                            proxyIRegister(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

                            public native void androidProtect(long t);

                            public native long findUid(long protocol, String sourceAddress, String targetAddress);

                            public native String interfaceGetter();
                        }

                            /**
                             * Native-side IFileWatch; notify forwards the path to the object named
                             * by refnum.
                             */
                            private static final class proxyIFileWatch implements Seq.Proxy, IFileWatch {

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

                            private final int refnum;

                            proxyIFileWatch(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

                            public native void notify(String path);
                        }
                    }
