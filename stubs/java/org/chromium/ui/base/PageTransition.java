// Stand-in for Chromium (host program): page transition types.
package org.chromium.ui.base;

public class PageTransition {
    public static final int LINK = 0;
}
