// Stand-in for Chromium (host program).
package org.chromium.net;

public class NetworkChangeNotifier {
}
