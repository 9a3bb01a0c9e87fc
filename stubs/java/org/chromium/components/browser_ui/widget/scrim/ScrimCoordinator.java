// Stand-in for Chromium (host program).
package org.chromium.components.browser_ui.widget.scrim;

public class ScrimCoordinator {
    public interface SystemUiScrimDelegate {}
}
