// Stand-in for Chromium (host program): Mojo bindings, placeholder for associated interfaces, which Java bindings do not support.
package org.chromium.mojo.bindings;

public class AssociatedInterfaceNotSupported {}
