// Stand-in for Chromium (host program).
package org.chromium.base;

public interface Callback {
}
