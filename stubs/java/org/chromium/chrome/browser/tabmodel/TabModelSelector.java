// Stand-in for Chromium (host program): the normal and incognito tab models of one window and which one is shown.
package org.chromium.chrome.browser.tabmodel;

import org.chromium.chrome.browser.tab.Tab;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.ui.base.WindowAndroid;

import java.util.ArrayList;
import java.util.List;

public class TabModelSelector {
    private final TabModel mNormalModel = new TabModel(false, this);
    private final TabModel mIncognitoModel = new TabModel(true, this);
    private final WindowAndroid mWindowAndroid;
    private final List<Runnable> mChangeListeners = new ArrayList<>();
    private boolean mIncognitoSelected;

    public TabModelSelector(WindowAndroid windowAndroid) {
        mWindowAndroid = windowAndroid;
    }

    public TabModel getModel(boolean incognito) {
        return incognito ? mIncognitoModel : mNormalModel;
    }

    public TabModel getCurrentModel() {
        return getModel(mIncognitoSelected);
    }

    public boolean isIncognitoSelected() {
        return mIncognitoSelected;
    }

    public void selectModel(boolean incognito) {
        if (mIncognitoSelected == incognito) return;
        Tab old = getCurrentTab();
        mIncognitoSelected = incognito;
        if (old != null) old.hide(0);
        Tab current = getCurrentTab();
        if (current != null) current.show(0);
        notifyChanged();
    }

    public Tab getCurrentTab() {
        TabModel model = getCurrentModel();
        return model.getTabAt(model.index());
    }

    public Tab getTabById(int id) {
        for (TabModel model : new TabModel[] {mNormalModel, mIncognitoModel}) {
            for (int i = 0; i < model.getCount(); i++) {
                if (model.getTabAt(i).getId() == id) return model.getTabAt(i);
            }
        }
        return null;
    }

    /** Opens a tab after the parent (or at the end) in the chosen model, selects it and loads the URL. */
    public Tab openNewTab(LoadUrlParams loadUrlParams, int type, Tab parent, boolean incognito) {
        TabModel model = getModel(incognito);
        Tab tab = new Tab(incognito, false, mWindowAndroid);
        int index = parent == null ? model.getCount() : model.indexOf(parent) + 1;
        tab.loadUrl(loadUrlParams);
        selectModel(incognito);
        model.addTab(tab, index, type);
        return tab;
    }

    /** Adds an existing tab (one moved here from another window) and selects it. */
    public void adoptTab(Tab tab) {
        tab.updateAttachment(mWindowAndroid);
        selectModel(tab.isIncognito());
        getModel(tab.isIncognito()).addTab(tab, -1, 0);
    }

    /** Told whenever the selected model, the selected tab or the tab list changes. */
    public void addChangeListener(Runnable listener) {
        mChangeListeners.add(listener);
    }

    void notifyChanged() {
        for (Runnable listener : new ArrayList<>(mChangeListeners)) listener.run();
    }
}
