/*
 * Java handle to a pair of traffic counters kept on the native side: total download and total
 * upload. Both getters and setters call natively on the object named by refnum. equals, hashCode
 * and toString compare or print the two longs as they are at call time, so a snapshot object does
 * not freeze its values on the Java side.
 */
package bridge;

import go.Seq;

import java.util.Arrays;

public final class TrafficSnapShot implements Seq.Proxy {
            static { Bridge.touch(); }

            private final int refnum;

            @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

                            /**
                             * Takes over a native object that already has a number; the
                             * no-argument constructor creates a new one through __New.
                             */
                            TrafficSnapShot(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

                            public TrafficSnapShot() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

                            private static native int __New();

                            public final native long getDownloadTotal();
                        public final native void setDownloadTotal(long v);

                            public final native long getUploadTotal();
                        public final native void setUploadTotal(long v);

                            /**
                             * Equal only when both totals match; for example, download 100 and
                             * upload 50 differ from download 100 and upload 51.
                             */
                            @Override public boolean equals(Object o) {
                        if (o == null || !(o instanceof TrafficSnapShot)) {
                            return false;
                        }
                        TrafficSnapShot that = (TrafficSnapShot)o;
                        if (this.getDownloadTotal()!=that.getDownloadTotal()) {
                            return false;
                        }
                        if (this.getUploadTotal()!=that.getUploadTotal()) {
                            return false;
                        }
                        return true;
                    }

        /**
         * Boxes the two longs so the hash agrees with equals.
         */
        @Override public int hashCode() {
            return java.util.Arrays.hashCode(new Object[] {getDownloadTotal(), getUploadTotal()});
        }

        /**
         * Prints both totals with a trailing comma, for example
         * TrafficSnapShot{DownloadTotal:100,UploadTotal:50,}.
         */
        @Override public String toString() {
            StringBuilder b = new StringBuilder();
            b.append("TrafficSnapShot").append("{");
            b.append("DownloadTotal:").append(getDownloadTotal()).append(",");
            b.append("UploadTotal:").append(getUploadTotal()).append(",");
            return b.append("}").toString();
        }
    }
