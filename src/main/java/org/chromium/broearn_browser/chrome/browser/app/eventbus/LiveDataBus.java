package org.chromium.broearn_browser.chrome.browser.app.eventbus;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

/**
 * Process-wide registry of BusMutableLiveData instances keyed by string. Each key maps to one
 * instance, created on first request and kept for the life of the process.
 */
public class LiveDataBus {

    private Map<String, BusMutableLiveData<Object>> mLiveDataMap;

    private static LiveDataBus mInstance = new LiveDataBus();

    private LiveDataBus() {
        mLiveDataMap = new HashMap<>();
    }

    public static LiveDataBus getInstance() {
        return mInstance;
    }

    /**
     * 注册一个key
     */
    public synchronized <T> BusMutableLiveData<T> with(String key, Class<T> type) {
        if (!mLiveDataMap.containsKey(key)) {
            mLiveDataMap.put(key, new BusMutableLiveData<>());
        }
        // The type argument is never checked. A key first requested with one type and later with
        // another returns the same instance, and a mismatch only surfaces as a ClassCastException
        // when a value is read.
        return (BusMutableLiveData<T>) mLiveDataMap.get(key);
    }
    /**
     * 注册一个key
     * @param changeKey 是否根据身份不同修改key
     */
    public synchronized <T> BusMutableLiveData<T> with(String key, Class<T> type, boolean changeKey) {
        // With changeKey the key is prefixed by the incognito state of the current tab model at
        // call time, e.g. "login" becomes "incognito_login" or "normal_login". Normal and
        // incognito callers therefore get separate instances, and neither is the instance that the
        // unprefixed key returns.
        if(changeKey) {
            key = reCreateKey(key);
        }
        if (!mLiveDataMap.containsKey(key)) {
            mLiveDataMap.put(key, new BusMutableLiveData<>());
        }
        return (BusMutableLiveData<T>) mLiveDataMap.get(key);
    }

    private String reCreateKey(String key) {
        boolean isInitTab = VelretixBrowserApi.getChrome().getCurrentTabModel().isIncognito();
        StringBuilder sb = isInitTab ? new StringBuilder("incognito_")  : new StringBuilder("normal_");
        return sb.append(key).toString();
    }

    public static class BusMutableLiveData<T> extends MutableLiveData<T> {
        /**
         * One flag per instance, not per observer. Each setValue lets only the first
         * NoStickObserver dispatched that registered before it take the value, and the flag stays
         * set until one does.
         */
        private final AtomicBoolean mPending = new AtomicBoolean(false);

        /** How many values setValue has set, so an observer can tell the ones set before it. */
        private int mSetCount;

        /** Each caller's observer and the wrapper registered for it, so removeObserver finds it. */
        private final Map<Observer<? super T>, Observer<T>> mWrappers = new HashMap<>();

        @Override
        public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
            // The caller's observer is wrapped in a new object; removeObserver with the original
            // reference removes that wrapper.
            final int setBefore = mSetCount;
            Observer<T> wrapper = new Observer<T>() {
                @Override
                public void onChanged(T t) {
                    // NoStickObserver only receives a value once per setValue call, and never
                    // one set before it registered
                    if (observer instanceof NoStickObserver) {
                        if (mSetCount > setBefore && mPending.compareAndSet(true, false)) {
                            observer.onChanged(t);
                        }
                    } else {
                        observer.onChanged(t);
                    }
                }
            };
            mWrappers.put(observer, wrapper);
            super.observe(owner, wrapper);
        }

        @Override
        public void removeObserver(Observer<? super T> observer) {
            // LiveData itself removes the wrapper when the owner is destroyed.
            Observer<T> wrapper = mWrappers.remove(observer);
            if (wrapper == null) {
                mWrappers.values().remove(observer);
            }
            super.removeObserver(wrapper != null ? wrapper : observer);
        }

        @Override
        public void setValue(T value) {
            // The flag must be set before super.setValue, because super dispatches to active
            // observers synchronously inside that call.
            mSetCount++;
            mPending.set(true);
            super.setValue(value);
        }

        /**
         * Marks the observer's wrapper as having already seen the current version, so the last
         * stored value is not redelivered to it. This relies on the private androidx LiveData
         * members mObservers, mVersion and ObserverWrapper.mLastVersion. Any reflection failure is
         * only printed, and the observer then stays sticky.
         */
        private void hook(Observer<? super T> observer) {
            try {
                Field mObservers = LiveData.class.getDeclaredField("mObservers");
                mObservers.setAccessible(true);
                Object targetMap = mObservers.get(this);
                // The observer map's get returns the whole entry, not the value, which is why the
                // result is checked for Map.Entry.
                Method entrySet = targetMap.getClass().getDeclaredMethod("get", Object.class);
                entrySet.setAccessible(true);
                Object target = entrySet.invoke(targetMap, observer);
                Object objectData = null;
                if (target != null && target instanceof Map.Entry){
                    objectData = ((Map.Entry) target).getValue();
                }
                if (objectData == null) {
                    return;
                }
                //获取到 父类 ObserverWrapper
                Field field = objectData.getClass().getSuperclass().getDeclaredField("mLastVersion");
                field.setAccessible(true);
                //获取当前最新值
                Field field_mVersion = LiveData.class.getDeclaredField("mVersion");
                field_mVersion.setAccessible(true);
                //将当前最新值作为ObserverWrapper的mLastVersion值
                field.set(objectData, field_mVersion.get(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
