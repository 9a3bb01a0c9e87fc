/*
 * A singleton that keeps a stack of open applet PopupModels and stores an "opened dapp" history as
 * JSON in shared preferences under VELRETIX_OPEN_DAPP_HISTORY. showApplet pushes a model and
 * records it in the history. closeApplet and zoomApplet both pop the top model: close drops it
 * from FloatingView's cache, while zoom hands it to FloatingView. getCurrentApplet and
 * checkCurrentTabHasCache read the top of the stack. updateDapp rewrites the same stored history
 * to refresh an icon.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Stack;

import org.velretix.VelretixUrlConstants;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.search.DappHistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;

/**
 * 小程序管理类，维护一个堆栈，每次打开小程序，调用show就入栈，关闭调用close或缩小调用zoom就出栈。
 */
public class VelretixAppletManager {


    /**
     * The top of the stack is the current applet. It is a plain Stack shared by every caller of
     * the singleton.
     */
    private Stack<PopupModel> mAppletList = new Stack<>();

    private VelretixAppletManager() {
    }

    public static VelretixAppletManager get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final VelretixAppletManager INSTANCE = new VelretixAppletManager();
    }

    public void showApplet(PopupModel popupModel) {
        // Showing the same key as the current top is ignored, and history is not touched. The same
        // key further down the stack can still be pushed again.
        if (getCurrentApplet() != null && TextUtils.equals(popupModel.getKey(), getCurrentApplet().getKey())) {
            return;
        }
        mAppletList.push(popupModel);
        //历史纪录
        saveHistoryDapp(popupModel);
    }

    public void closeApplet() {
        if (mAppletList.empty()) return;
        // The floating UI is hidden and its cache reset before the pop, on close as well as on
        // zoom.
        FloatingView.get().hideFlod();
        FloatingView.get().resetFloatCache();
        PopupModel popupModel = mAppletList.pop();
        // Something is removed only if the popped key is in FloatingView's LRU cache. If that
        // cache lists one entry or fewer, the whole floating view is removed; otherwise only this
        // popup is closed.
        if (FloatingView.get().getLruCache().size() > 0 && FloatingView.get().getLruCache().get(popupModel.getKey()) != null) {
            if (FloatingView.get().getLruCache().getCurrentList().size() <= 1) {
                FloatingView.get().remove();
            } else {
                FloatingView.get().closePopup(popupModel);
            }
        }
    }

    public void zoomApplet() {
        if (mAppletList.empty()) return;
        FloatingView.get().hideFlod();
        FloatingView.get().resetFloatCache();
        PopupModel popupModel = mAppletList.pop();
        // Unlike close, zoom keeps the popped model alive by passing it to FloatingView.add.
        FloatingView.get().add(popupModel);
    }

    public PopupModel getCurrentApplet() {
        if (mAppletList.empty()) return null;
        // Returns the top without removing it, or null when the stack is empty.
        return mAppletList.peek();
    }

    public void clearAppletList() {
        if (!mAppletList.empty()) {
            // The floating cache is reset only when the stack held entries.
            FloatingView.get().resetFloatCache();
            mAppletList.clear();
        }
    }

    public void resetMaxApplet(CustomTabActivity tabActivity){
        if (FloatingView.get().getSixPopupModel()!=null){
            // Searches the tab model for a tab whose id matches the stored "six" popup's tab id.
            // The first match is closed and the stored model is cleared. If no tab matches, the
            // stored model stays set.
            for (int i = 0; i < tabActivity.getCurrentTabModel().getCount(); i++) {
                if (tabActivity.getCurrentTabModel().getTabAt(i).getId() == FloatingView.get().getSixPopupModel().getTabId()){
                    tabActivity.getCurrentTabModel().closeTab(tabActivity.getCurrentTabModel().getTabAt(i));
                    FloatingView.get().setSixPopupModel(null);
                    return;
                }
            }
        }
    }


    public boolean checkCurrentTabHasCache() {
        if (getCurrentApplet() == null)
            return false;
        // True if the current key is in the LRU cache or FloatingView reports it through
        // hasCacheKey.
        return FloatingView.get().getLruCache().get(getCurrentApplet().getKey()) != null || FloatingView.get().hasCacheKey(getCurrentApplet().getKey());
    }

    public void updateDapp(PopupModel popupModel) {
        // Null models and models of type 0 are never written to history.
        if (popupModel == null||popupModel.getType()==0) return;
        String history = VelretixSharedPreferencesManager.getInstance().readString("VELRETIX_OPEN_DAPP_HISTORY", "");
        DappHistoryBean bean;
        if (!TextUtils.isEmpty(history)) {
            // With existing history, only the icon of an entry with the same key is refreshed. If
            // no entry matches, nothing is added, but the history is still written back.
            bean = GsonTools.parseResponseBean(history, DappHistoryBean.class);
            for (PopupModel model : bean.getPopupModelList()) {
                if (model.getKey().equals(popupModel.getKey())) {
                    model.setDrawableIcon(popupModel.getDrawableIcon());
                    break;
                }
            }
        } else {
            bean = new DappHistoryBean("", new ArrayList<>());
            bean.getPopupModelList().add(popupModel);
        }
        String jsonStr = GsonTools.toJsonStr(bean);
        VelretixSharedPreferencesManager.getInstance().writeString("VELRETIX_OPEN_DAPP_HISTORY", jsonStr);
    }

    /**
     * Keeps history newest-first. The first entry with the same key, or whose key contains
     * VELRETIX_BE, is removed and an entry is inserted at index 0. If the removed entry is not a
     * VELRETIX_BE one, the stored entry is moved to the front and the new model is not stored;
     * otherwise a later entry with the same key is removed too.
     */
    private void saveHistoryDapp(PopupModel popupModel) {
        if (popupModel == null||popupModel.getType()==0) return;
        String history = VelretixSharedPreferencesManager.getInstance().readString("VELRETIX_OPEN_DAPP_HISTORY", "");
        DappHistoryBean bean;
        if (!TextUtils.isEmpty(history)) {
            bean = GsonTools.parseResponseBean(history, DappHistoryBean.class);
            PopupModel model=null;
            for (PopupModel variable : bean.getPopupModelList()) {
                // The match is an OR, so the first entry whose key contains VELRETIX_BE matches
                // even if its key differs. For history [A, BE-x, B], showing B matches BE-x,
                // removes it, removes B in the inner loop, then inserts B first, giving [B, A].
                if (variable.getKey().equals(popupModel.getKey())||variable.getKey().contains(VelretixUrlConstants.VELRETIX_BE)) {
                    model=variable;
                    break;
                }
            }
            if (model!=null){
                bean.getPopupModelList().remove(model);
                if (!model.getKey().contains(VelretixUrlConstants.VELRETIX_BE)){
                  // The stored entry replaces the argument, so its saved fields are kept and the
                  // new model's fields are dropped.
                  popupModel=model;
                } else {
                    for (PopupModel variable : bean.getPopupModelList()) {
                        if (variable.getKey().equals(popupModel.getKey())) {
                            // Breaking right after the remove stops the for-each before its
                            // iterator runs again, which would otherwise throw
                            // ConcurrentModificationException.
                            bean.getPopupModelList().remove(variable);
                            break;
                        }
                    }
                }
            }
            bean.getPopupModelList().add(0,popupModel);
        } else {
            // First save: a new bean with an empty first argument, holding only this model.
            bean = new DappHistoryBean("", new ArrayList<>());
            bean.getPopupModelList().add(popupModel);
        }
        String jsonStr = GsonTools.toJsonStr(bean);
        VelretixSharedPreferencesManager.getInstance().writeString("VELRETIX_OPEN_DAPP_HISTORY", jsonStr);
    }

}
