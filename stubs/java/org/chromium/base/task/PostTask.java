// Stand-in for Chromium (host program).
package org.chromium.base.task;

public class PostTask {
}
