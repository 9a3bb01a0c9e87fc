// Stand-in for Chromium (host program): the Mojo system core the bindings are built with (no pipes in this build).
package org.chromium.mojo.system;

public interface Core {}
