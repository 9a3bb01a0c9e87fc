// Stand-in for Chromium (host program).
package org.chromium.ui.permissions;

public interface PermissionCallback {
}
