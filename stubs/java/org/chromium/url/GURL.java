// Stand-in for Chromium (host program).
package org.chromium.url;

public class GURL {
}
