// Stand-in for Chromium (host program): hook type the generated *Jni classes expose as TEST_HOOKS.
package org.chromium.base;

/** Lets a test replace the Natives instance behind a generated *Jni class. */
public interface JniStaticTestMocker<T> {
    void setInstanceForTesting(T instance);
}
