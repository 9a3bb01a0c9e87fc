/*
 * Java handle to a ping result kept on the native side: ID, IP, port and a latency value. Each
 * getter and setter is a native call on the object named by refnum, so the Java object holds only
 * that number. equals, hashCode and toString are built from all four getters, called fresh on
 * every use. As a result, a response changed through a setter compares and hashes differently
 * afterwards.
 */
package bridge;

import go.Seq;

import java.util.Arrays;

public final class PingResponse implements Seq.Proxy {
            static { Bridge.touch(); }

            private final int refnum;

            @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

                            /**
                             * Wraps a native object that already exists; the public constructor
                             * instead creates one through __New, and both register with Seq under
                             * refnum.
                             */
                            PingResponse(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

                            public PingResponse() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

                            private static native int __New();

                            public final native String getID();
                        public final native void setID(String v);

                            public final native String getIP();
                        public final native void setIP(String v);

                            public final native long getPort();
                        public final native void setPort(long v);

                            public final native long getLatency();
                        public final native void setLatency(long v);

                            /**
                             * Fields are compared in order ID, IP, port, latency; strings match
                             * only if both are null or both equal. For example, the same ID, IP
                             * and port with latency 12 versus 13 gives false.
                             */
                            @Override public boolean equals(Object o) {
                        if (o == null || !(o instanceof PingResponse)) {
                            return false;
                        }
                        PingResponse that = (PingResponse)o;
                        String thisID = this.getID();
                        String thatID = that.getID();
                        if (thisID == null) {
                            if (thatID != null) {
                                return false;
                            }
                        } else if (!thisID.equals(thatID)) {
                            return false;
                        }
                        String thisIP = this.getIP();
                        String thatIP = that.getIP();
                        if (thisIP == null) {
                            if (thatIP != null) {
                                return false;
                            }
                        } else if (!thisIP.equals(thatIP)) {
                            return false;
                        }
                        if (this.getPort()!=that.getPort()) {
                            return false;
                        }
                        if (this.getLatency()!=that.getLatency()) {
                            return false;
                        }
                        return true;
                    }

        /**
         * Hashes all four fields that equals compares, keeping the two consistent; a null string
         * contributes 0.
         */
        @Override public int hashCode() {
            return java.util.Arrays.hashCode(new Object[] {getID(), getIP(), getPort(), getLatency()});
        }

        @Override public String toString() {
            StringBuilder b = new StringBuilder();
            b.append("PingResponse").append("{");
            b.append("ID:").append(getID()).append(",");
            b.append("IP:").append(getIP()).append(",");
            b.append("Port:").append(getPort()).append(",");
            b.append("Latency:").append(getLatency()).append(",");
            return b.append("}").toString();
        }
    }
