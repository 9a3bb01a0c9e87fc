// Stand-in for Chromium (host program): resolves browser-context partitions.
package org.chromium.components.embedder_support.browser_context;

public interface PartitionResolver {}
