// Stand-in for Chromium (host program): receives filters composed for a page element.
package org.chromium.components.adblock;

public interface AdblockComposeFilterSuggestionsCallback {}
