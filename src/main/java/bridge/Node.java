/*
 * Java handle to a node record kept on the native side, holding an ID, an IP string and a port.
 * Every field access is a native call on the object named by refnum, so two handles can see the
 * same native data. Equality, hashing and toString read the three getters each time they run,
 * which makes them follow later changes made through the setters.
 */
package bridge;

import go.Seq;

import java.util.Arrays;

public final class Node implements Seq.Proxy {
            static { Bridge.touch(); }

            private final int refnum;

            @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

                            /**
                             * Adopts an existing native object by number; the public constructor
                             * below gets a fresh number from __New. Both register the handle with
                             * Seq.
                             */
                            Node(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

                            public Node() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

                            private static native int __New();

                            public final native String getID();
                        public final native void setID(String v);

                            public final native String getIP();
                        public final native void setIP(String v);

                            public final native long getPort();
                        public final native void setPort(long v);

                            @Override public boolean equals(Object o) {
                        if (o == null || !(o instanceof Node)) {
                            return false;
                        }
                        Node that = (Node)o;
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
                        return true;
                    }

        /**
         * Uses the same three fields as equals; the long port is boxed before hashing.
         */
        @Override public int hashCode() {
            return java.util.Arrays.hashCode(new Object[] {getID(), getIP(), getPort()});
        }

        @Override public String toString() {
            StringBuilder b = new StringBuilder();
            b.append("Node").append("{");
            b.append("ID:").append(getID()).append(",");
            b.append("IP:").append(getIP()).append(",");
            b.append("Port:").append(getPort()).append(",");
            return b.append("}").toString();
        }
    }
