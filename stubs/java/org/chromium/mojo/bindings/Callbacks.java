// Stand-in for Chromium (host program): Mojo bindings, the reply callbacks of interface methods.
package org.chromium.mojo.bindings;

public interface Callbacks {
    interface Callback1<T1> {
        void call(T1 arg1);
    }
}
