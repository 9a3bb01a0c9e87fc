// Stand-in for Chromium (host program): a model of view properties.
package org.chromium.ui.modelutil;

public class PropertyModel {}
