// Stand-in for Chromium (host program): tells observers how many tabs the shown model holds.
package org.chromium.chrome.browser.toolbar;

import java.util.ArrayList;
import java.util.List;

public class TabCountProvider {
    /** Told when the tab count or the shown model changes. */
    public interface TabCountObserver {
        void onTabCountChanged(int tabCount, boolean isIncognito);
    }

    private final List<TabCountObserver> mObservers = new ArrayList<>();
    private int mTabCount;
    private boolean mIncognito;

    public void addObserver(TabCountObserver observer) {
        if (mObservers.contains(observer)) return;
        mObservers.add(observer);
        observer.onTabCountChanged(mTabCount, mIncognito);
    }

    public void removeObserver(TabCountObserver observer) {
        mObservers.remove(observer);
    }

    /** Set by the toolbar whenever the tab list changes. */
    public void update(int tabCount, boolean isIncognito) {
        if (tabCount == mTabCount && isIncognito == mIncognito) return;
        mTabCount = tabCount;
        mIncognito = isIncognito;
        for (TabCountObserver o : new ArrayList<>(mObservers)) o.onTabCountChanged(tabCount, isIncognito);
    }
}
