// Stand-in for Chromium (host program).
package org.chromium.components.webapps;

public class AddToHomescreenCoordinator {
}
