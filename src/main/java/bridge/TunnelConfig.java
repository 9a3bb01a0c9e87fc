/*
 * Java handle to a tunnel configuration kept on the native side, with two numbers (encrypt and fd)
 * and four strings: log level, log output, config and resource dir. Every getter and setter calls
 * natively on the object named by refnum, so the Java instance stores nothing but that number.
 * equals, hashCode and toString each read all six getters on every call. Changes made through any
 * setter therefore show up at once in comparisons, hashes and printed text.
 */
package bridge;

import go.Seq;

import java.util.Arrays;

public final class TunnelConfig implements Seq.Proxy {
            static { Bridge.touch(); }

            private final int refnum;

            @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

                            /**
                             * Adopts an existing native config by its number; the public
                             * constructor asks __New for a fresh one. Both constructors register
                             * the handle with Seq.
                             */
                            TunnelConfig(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

                            public TunnelConfig() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

                            private static native int __New();

                            /**
                             * The encrypt flag is carried as a long; the native side decides what
                             * its values mean.
                             */
                            public final native long getEncrypt();
                        public final native void setEncrypt(long v);

                            /**
                             * The file descriptor is stored as a long and passed through natively
                             * as is.
                             */
                            public final native long getFd();
                        public final native void setFd(long v);

                            public final native String getLogLevel();
                        public final native void setLogLevel(String v);

                            public final native String getLogOutput();
                        public final native void setLogOutput(String v);

                            public final native String getConfig();
                        public final native void setConfig(String v);

                            public final native String getResourceDir();
                        public final native void setResourceDir(String v);

                            /**
                             * Compares the two longs first, then the four strings in order, each
                             * equal only when both are null or both are equal. The first mismatch
                             * returns false. For example, configs that differ only in log level,
                             * say "info" versus "debug", are unequal.
                             */
                            @Override public boolean equals(Object o) {
                        if (o == null || !(o instanceof TunnelConfig)) {
                            return false;
                        }
                        TunnelConfig that = (TunnelConfig)o;
                        if (this.getEncrypt()!=that.getEncrypt()) {
                            return false;
                        }
                        if (this.getFd()!=that.getFd()) {
                            return false;
                        }
                        String thisLogLevel = this.getLogLevel();
                        String thatLogLevel = that.getLogLevel();
                        if (thisLogLevel == null) {
                            if (thatLogLevel != null) {
                                return false;
                            }
                        } else if (!thisLogLevel.equals(thatLogLevel)) {
                            return false;
                        }
                        String thisLogOutput = this.getLogOutput();
                        String thatLogOutput = that.getLogOutput();
                        if (thisLogOutput == null) {
                            if (thatLogOutput != null) {
                                return false;
                            }
                        } else if (!thisLogOutput.equals(thatLogOutput)) {
                            return false;
                        }
                        String thisConfig = this.getConfig();
                        String thatConfig = that.getConfig();
                        if (thisConfig == null) {
                            if (thatConfig != null) {
                                return false;
                            }
                        } else if (!thisConfig.equals(thatConfig)) {
                            return false;
                        }
                        String thisResourceDir = this.getResourceDir();
                        String thatResourceDir = that.getResourceDir();
                        if (thisResourceDir == null) {
                            if (thatResourceDir != null) {
                                return false;
                            }
                        } else if (!thisResourceDir.equals(thatResourceDir)) {
                            return false;
                        }
                        return true;
                    }

        /**
         * Hashes exactly the six fields equals compares, in the same order; the longs are boxed
         * and null strings count as 0.
         */
        @Override public int hashCode() {
            return java.util.Arrays.hashCode(new Object[] {getEncrypt(), getFd(), getLogLevel(), getLogOutput(), getConfig(), getResourceDir()});
        }

        /**
         * Prints all six fields, each followed by a comma, for example
         * TunnelConfig{Encrypt:0,Fd:5,LogLevel:info,LogOutput:null,Config:null,ResourceDir:null,}.
         */
        @Override public String toString() {
            StringBuilder b = new StringBuilder();
            b.append("TunnelConfig").append("{");
            b.append("Encrypt:").append(getEncrypt()).append(",");
            b.append("Fd:").append(getFd()).append(",");
            b.append("LogLevel:").append(getLogLevel()).append(",");
            b.append("LogOutput:").append(getLogOutput()).append(",");
            b.append("Config:").append(getConfig()).append(",");
            b.append("ResourceDir:").append(getResourceDir()).append(",");
            return b.append("}").toString();
        }
    }
