// Stand-in for Chromium (host program): resolves browser-context partitions to the profile.
package org.chromium.chrome.browser.profiles;

import org.chromium.components.embedder_support.browser_context.PartitionResolver;

public class ProfileResolver implements PartitionResolver {}
