// Stand-in for Chromium (host program): holds the app's partition resolver.
package org.chromium.components.embedder_support.browser_context;

public class PartitionResolverSupplier {
    private static PartitionResolver sInstance;

    public static void setInstance(PartitionResolver resolver) {
        sInstance = resolver;
    }
}
