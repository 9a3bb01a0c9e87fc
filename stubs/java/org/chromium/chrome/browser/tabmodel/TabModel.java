// Stand-in for Chromium (host program): the list of open tabs of one kind (normal or incognito) and which one is selected.
package org.chromium.chrome.browser.tabmodel;

import org.chromium.chrome.browser.tab.Tab;

import java.util.ArrayList;
import java.util.List;

public class TabModel {
    private final boolean mIncognito;
    private final TabModelSelector mSelector;
    private final List<Tab> mTabs = new ArrayList<>();
    private int mIndex = -1;

    TabModel(boolean incognito, TabModelSelector selector) {
        mIncognito = incognito;
        mSelector = selector;
    }

    public boolean isIncognito() {
        return mIncognito;
    }

    public int getCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public int indexOf(Tab tab) {
        return mTabs.indexOf(tab);
    }

    public int index() {
        return mIndex;
    }

    /** Adds a tab at the given position (or at the end when out of range) and selects it. */
    public void addTab(Tab tab, int index, int type) {
        if (index < 0 || index > mTabs.size()) index = mTabs.size();
        mTabs.add(index, tab);
        setIndex(index, type, false);
    }

    public void setIndex(int i, int type, boolean skipLoadingTab) {
        if (mTabs.isEmpty()) {
            mIndex = -1;
            return;
        }
        i = Math.max(0, Math.min(i, mTabs.size() - 1));
        Tab old = getTabAt(mIndex);
        mIndex = i;
        Tab current = mTabs.get(i);
        if (old != null && old != current) old.hide(type);
        if (mSelector.isIncognitoSelected() == mIncognito) current.show(type);
        mSelector.notifyChanged();
    }

    /** Takes the tab out of the model without closing it (it moves to another window). */
    public void removeTab(Tab tab) {
        int index = mTabs.indexOf(tab);
        if (index < 0) return;
        Tab selected = getTabAt(mIndex);
        mTabs.remove(index);
        if (mTabs.isEmpty()) {
            mIndex = -1;
            mSelector.notifyChanged();
        } else if (tab == selected) {
            setIndex(Math.max(0, index - 1), 0, false);
        } else {
            mIndex = mTabs.indexOf(selected);
            mSelector.notifyChanged();
        }
    }

    public boolean closeTab(Tab tab) {
        if (!mTabs.contains(tab)) return false;
        removeTab(tab);
        tab.destroy();
        return true;
    }

    public void closeAllTabs() {
        for (Tab tab : new ArrayList<>(mTabs)) tab.destroy();
        mTabs.clear();
        mIndex = -1;
        mSelector.notifyChanged();
    }

    /** Closures are never deferred here, so there is nothing left to commit. */
    public void commitAllTabClosures() {}
}
