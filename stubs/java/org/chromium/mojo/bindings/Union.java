// Stand-in for Chromium (host program): Mojo bindings, base of the generated unions.
package org.chromium.mojo.bindings;

public abstract class Union {
    protected int mTag;

    protected abstract void encode(Encoder encoder, int offset);
}
