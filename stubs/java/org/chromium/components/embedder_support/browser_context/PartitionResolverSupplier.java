// Stand-in for Chromium (host program).
package org.chromium.components.embedder_support.browser_context;

public class PartitionResolverSupplier {
}
