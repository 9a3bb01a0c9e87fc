// Stand-in for Chromium (host program).
package org.chromium.base.metrics;

public class RecordUserAction {
}
