// Stand-in for Chromium (host program): the browser's Application; it makes its Impl and hands every application event to it.
package org.chromium.chrome.browser.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import org.chromium.base.ContextUtils;

import java.util.function.Supplier;

public class SplitCompatApplication extends Application {
    /** The part of the application that the browser itself supplies. */
    public static class Impl {
        private SplitCompatApplication mApplication;

        final void setApplication(SplitCompatApplication application) {
            mApplication = application;
        }

        public final SplitCompatApplication getApplication() {
            return mApplication;
        }

        public void onCreate() {}

        public void onTrimMemory(int level) {}

        public void onConfigurationChanged(Configuration newConfig) {}
    }

    private Supplier<Impl> mImplSupplier;
    private Impl mImpl;

    protected void setImplSupplier(Supplier<Impl> implSupplier) {
        mImplSupplier = implSupplier;
    }

    /** True in the main (browser) process, false in the app's ":name" processes. */
    public static boolean isBrowserProcess() {
        String processName = ContextUtils.getProcessName();
        return processName == null || !processName.contains(":");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ContextUtils.initApplicationContext(this);
        mImpl = mImplSupplier == null ? new Impl() : mImplSupplier.get();
        mImpl.setApplication(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mImpl.onCreate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        mImpl.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mImpl.onConfigurationChanged(newConfig);
    }
}
