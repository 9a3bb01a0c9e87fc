// Stand-in for Chromium (host program): a page element that filters may be composed for.
package org.chromium.components.adblock;

public interface AdblockElement {}
