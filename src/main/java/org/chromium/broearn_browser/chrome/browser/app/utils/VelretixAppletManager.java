/*
 * Keeps a stack of open applet popups whose top is the current applet, and coordinates with the
 * FloatingView singleton when applets are closed or minimised. showApplet pushes a popup and
 * records every non-wallet popup in a JSON history stored in shared preferences under
 * VELRETIX_OPEN_DAPP_HISTORY. updateDapp rewrites the icon of an entry in that history.
 * closeApplet and zoomApplet both pop the top entry and reset FloatingView's cache. closeApplet
 * then removes the popup from the floating view, while zoomApplet adds it there.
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

public class VelretixAppletManager {

    /**
     * Only this class touches the stack. An empty stack means no current applet.
     */
    private Stack<PopupModel> mAppletList = new Stack<>();

    private VelretixAppletManager() {

    }

    private static class Holder {
        private static final VelretixAppletManager INSTANCE = new VelretixAppletManager();
    }

    public static VelretixAppletManager get() {
        return Holder.INSTANCE;
    }

    /**
     * Duplicates are checked only against the top entry: a key that sits deeper in the stack is
     * pushed again.
     */
    public void showApplet(PopupModel popupModel) {
        if (getCurrentApplet() != null && TextUtils.equals(popupModel.getKey(), getCurrentApplet().getKey())) {
            return;
        }
        mAppletList.push(popupModel);
        saveHistoryDapp(popupModel);
    }

    /**
     * The floating view is changed only if its LRU cache holds the popped key. When that cache
     * lists one entry or none, the whole floating view is removed instead of just this popup.
     */
    public void closeApplet() {
        if (mAppletList.empty()) {
            return;
        }
        FloatingView.get().hideFlod();
        FloatingView.get().resetFloatCache();
        PopupModel popupModel = mAppletList.pop();
        if (FloatingView.get().getLruCache().size() > 0 &&
                FloatingView.get().getLruCache().get(popupModel.getKey()) != null) {
            if (FloatingView.get().getLruCache().getCurrentList().size() <= 1) {
                FloatingView.get().remove();
            } else {
                FloatingView.get().closePopup(popupModel);
            }
        }
    }

    /**
     * The popup leaves the stack but is handed to FloatingView, so it lives on as a floating
     * entry.
     */
    public void zoomApplet() {
        if (mAppletList.empty()) {
            return;
        }
        FloatingView.get().hideFlod();
        FloatingView.get().resetFloatCache();
        PopupModel popupModel = mAppletList.pop();
        FloatingView.get().add(popupModel);
    }

    public PopupModel getCurrentApplet() {
        if (mAppletList.empty()) {
            return null;
        }
        return mAppletList.peek();
    }

    public void clearAppletList() {
        if (!mAppletList.empty()) {
            FloatingView.get().resetFloatCache();
            mAppletList.clear();
        }
    }

    /**
     * Closes at most one tab: the one whose id equals the tab id of FloatingView's
     * getSixPopupModel. That model is cleared only when a matching tab is found.
     */
    public void resetMaxApplet(CustomTabActivity activity) {
        if (FloatingView.get().getSixPopupModel() != null) {
            for (int i = 0; i < activity.getCurrentTabModel().getCount(); i++) {
                if (activity.getCurrentTabModel().getTabAt(i).getId() == FloatingView.get().getSixPopupModel().getTabId()) {
                    activity.getCurrentTabModel().closeTab(activity.getCurrentTabModel().getTabAt(i));
                    FloatingView.get().setSixPopupModel(null);
                    break;
                }
            }
        }
    }


    /**
     * True when the current applet's key is in the LRU cache or FloatingView.hasCacheKey reports
     * it; false when the stack is empty.
     */
    public boolean checkCurrentTabHasCache() {
        if (getCurrentApplet() == null) return false;
        if (FloatingView.get().getLruCache().get(getCurrentApplet().getKey()) != null ||
                FloatingView.get().hasCacheKey(getCurrentApplet().getKey())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Worked example with a stored list [A, X(VELRETIX_BE), B]. Showing B selects B, removes it,
     * and reinserts the stored B at the front, giving [B, A, X]. Showing a new key C removes X and
     * puts C first, giving [C, A, B]. With no match and no VELRETIX_BE entry, the list only grows.
     */
    private void saveHistoryDapp(PopupModel popupModel) {
        if (popupModel != null && popupModel.getType() != PopupModel.TYPE_WALLET) {
            String result = VelretixSharedPreferencesManager.getInstance().readString("VELRETIX_OPEN_DAPP_HISTORY", "");
            DappHistoryBean bean = null;
            if (!TextUtils.isEmpty(result)) {
                bean = GsonTools.parseResponseBean(result, DappHistoryBean.class);
                PopupModel respopupModel = null;
                for (PopupModel model : bean.getPopupModelList()) {
                    // An entry with the same key takes precedence over the first VELRETIX_BE
                    // entry, and at most one stored entry is removed.
                    if (model.getKey().equals(popupModel.getKey())) {
                        respopupModel = model;
                        break;
                    }
                    if (respopupModel == null && model.getKey().contains(VelretixUrlConstants.VELRETIX_BE)) {
                        respopupModel = model;
                    }
                }

                // A stored entry with the same key is moved to the front; an entry of the VELRETIX_BE kind is replaced.
                if (respopupModel != null) {
                    bean.getPopupModelList().remove(respopupModel);
                    if (!respopupModel.getKey().contains(VelretixUrlConstants.VELRETIX_BE)) {
                        // The stored instance is reused, so whatever it held before is what gets
                        // saved at the front.
                        popupModel = respopupModel;
                    }
                }
                bean.getPopupModelList().add(0, popupModel);
            } else {
                bean = new DappHistoryBean("", new ArrayList<>());
                bean.getPopupModelList().add(popupModel);
            }
            String resultBean = GsonTools.toJsonStr(bean);
            VelretixSharedPreferencesManager.getInstance().writeString("VELRETIX_OPEN_DAPP_HISTORY", resultBean);
        }
    }

    /**
     * Only the first entry with a matching key gets the new icon. If no stored entry matches, the
     * history is written back unchanged. If the history is empty, this popup becomes its only
     * entry.
     */
    public void updateDapp(PopupModel popupModel) {
        if (popupModel != null && popupModel.getType() != PopupModel.TYPE_WALLET) {
            String result = VelretixSharedPreferencesManager.getInstance().readString("VELRETIX_OPEN_DAPP_HISTORY", "");
            DappHistoryBean bean = null;
            if (!TextUtils.isEmpty(result)) {
                bean = GsonTools.parseResponseBean(result, DappHistoryBean.class);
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
            String resultBean = GsonTools.toJsonStr(bean);
            VelretixSharedPreferencesManager.getInstance().writeString("VELRETIX_OPEN_DAPP_HISTORY", resultBean);
        }

    }
}
