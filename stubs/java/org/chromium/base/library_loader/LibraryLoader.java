// Stand-in for Chromium (host program).
package org.chromium.base.library_loader;

public class LibraryLoader {
}
