/*
 * Java handle to an interface record kept on the native side, made of a numeric index and a name.
 * Each getter and setter is a native call on the object named by refnum. Equality, hashing and the
 * text form are all built from the getter results, so they reflect the native values at the moment
 * of the call.
 */
package bridge;

import go.Seq;

import java.util.Arrays;

public final class Interface implements Seq.Proxy {
            static { Bridge.touch(); }

            private final int refnum;

            @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

                            /**
                             * Wraps an existing native object by its number; the public
                             * constructor instead asks __New for a new one and tracks it the same
                             * way.
                             */
                            Interface(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

                            public Interface() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

                            private static native int __New();

                            public final native long getIndex();
                        public final native void setIndex(long v);

                            public final native String getName();
                        public final native void setName(String v);

                            /**
                             * Compares index first, then names, with null equal only to null; for
                             * example, index 3 with two null names is equal.
                             */
                            @Override public boolean equals(Object o) {
                        if (o == null || !(o instanceof Interface)) {
                            return false;
                        }
                        Interface that = (Interface)o;
                        if (this.getIndex()!=that.getIndex()) {
                            return false;
                        }
                        String thisName = this.getName();
                        String thatName = that.getName();
                        if (thisName == null) {
                            if (thatName != null) {
                                return false;
                            }
                        } else if (!thisName.equals(thatName)) {
                            return false;
                        }
                        return true;
                    }

        @Override public int hashCode() {
            // Hashes the same two values equals compares, so equal handles get equal hashes; a
            // null name adds 0.
            return java.util.Arrays.hashCode(new Object[] {getIndex(), getName()});
        }

        /**
         * Keeps a trailing comma, giving for example Interface{Index:3,Name:eth0,}.
         */
        @Override public String toString() {
            StringBuilder b = new StringBuilder();
            b.append("Interface").append("{");
            b.append("Index:").append(getIndex()).append(",");
            b.append("Name:").append(getName()).append(",");
            return b.append("}").toString();
        }
    }
