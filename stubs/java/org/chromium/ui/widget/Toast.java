// Stand-in for Chromium (host program).
package org.chromium.ui.widget;

public class Toast {
}
