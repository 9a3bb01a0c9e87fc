// Stand-in for Chromium (host program).
package org.chromium.components.search_engines;

public class TemplateUrl {
}
