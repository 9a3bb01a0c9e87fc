// Stand-in for Chromium (host program): holds the one tab of a custom tab activity and tells observers when it is set or swapped.
package org.chromium.chrome.browser.customtabs.content;

import org.chromium.chrome.browser.tab.Tab;

import java.util.ArrayList;
import java.util.List;

public class CustomTabActivityTabProvider {
    /** Told when the tab is created or replaced. */
    public abstract static class Observer {
        public void onInitialTabCreated(Tab tab, int mode) {}

        public void onTabSwapped(Tab tab) {}
    }

    private final List<Observer> mObservers = new ArrayList<>();
    private Tab mTab;

    public Tab getTab() {
        return mTab;
    }

    public void addObserver(Observer observer) {
        if (!mObservers.contains(observer)) mObservers.add(observer);
    }

    public void removeObserver(Observer observer) {
        mObservers.remove(observer);
    }

    public void setInitialTab(Tab tab, int creationMode) {
        mTab = tab;
        for (Observer o : new ArrayList<>(mObservers)) o.onInitialTabCreated(tab, creationMode);
    }

    public void swapTab(Tab tab) {
        mTab = tab;
        for (Observer o : new ArrayList<>(mObservers)) o.onTabSwapped(tab);
    }
}
