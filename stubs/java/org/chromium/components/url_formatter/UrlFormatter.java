// Stand-in for Chromium (host program).
package org.chromium.components.url_formatter;

public class UrlFormatter {
}
