// Stand-in for Chromium (host program): tracks intents sent for a result.
package org.chromium.ui.base;

public class IntentRequestTracker {}
