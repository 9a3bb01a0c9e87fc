/*
 * Shows a bottom sheet for one recent or collected item and lets the user toggle whether it is
 * collected. newInstance packs the item as JSON together with its origin (RECENT or COLLECT).
 * onViewCreated parses the item back, picks the starting collected state, fills the logo and
 * texts, and wires the buttons. The collect button routes by item type to bookmark, dapp or tool
 * handling; each handler flips isCollect and redraws the icon, after which the collection manager
 * is reloaded and COLLECTION_CHANGE is posted. Dapp favourites are kept as a JSON list in card
 * storage, read once per view into dappCollectBeans and rewritten on every dapp change.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velretix.velretix_card.VelretixCardStorage;
import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappContentBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappsBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.CollectionBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.DappHistoryInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.bookmarks.BookmarkUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.ui.favicon.FaviconUtils;
import org.chromium.components.bookmarks.BookmarkItem;
import org.chromium.components.browser_ui.widget.RoundedIconGenerator;
import org.chromium.components.favicon.LargeIconBridge;
import org.chromium.url.GURL;

public class CollectionSheetDialog extends BottomSheetDialogFragment {

    /**
     * Origin values stored under FROM; they choose how the item is read (history bean vs.
     * collection type) and which events are sent.
     */
    public static final int RECENT = 1;
    public static final int COLLECT = 2;
    public static final String FROM = "FROM";
    /**
     * Called by the delete button, which dismisses the sheet only when this listener is set.
     */
    private DialogInterface.OnClickListener deleteListener;
    /**
     * Called from onDismiss, only when the item ends up not collected.
     */
    private DialogInterface.OnClickListener refreshListener;
    private CollectionBean mCollectionBean;
    private ImageView mLogo;
    private TextView mTvTitle, mTvSubTitle;
    /**
     * Current collected state: set in onViewCreated, flipped by every collect handler, and read by
     * showCollectionIcon and onDismiss.
     */
    private boolean isCollect;
    private ImageView ivCollect;
    /**
     * In-memory copy of the stored dapp favourites; collectDapps edits it and writes the whole
     * list back.
     */
    private List<DappsBean.dappInfo> dappCollectBeans;
    /**
     * At most one bridge is alive: showImageIcon destroys the old one before creating a new one,
     * and onDestroyView releases the last.
     */
    private LargeIconBridge mLargeIconBridge;

    /**
     * Callers use newInstance; the framework needs this public constructor to recreate the
     * fragment. The listeners are kept in fields, not in the arguments bundle.
     */
    public CollectionSheetDialog() {
        isCollect = false;
    }

    /**
     * The bean goes into the arguments as a JSON string so it can live in a Bundle. If FROM is
     * missing it reads back as -1, which matches neither constant: the sheet then takes the
     * non-RECENT display path, but the collect click runs no handler.
     */
    public static CollectionSheetDialog newInstance(CollectionBean bean, int from) {
        CollectionSheetDialog dialog = new CollectionSheetDialog();
        Bundle args = new Bundle();
        args.putString("collection", GsonTools.toJsonStr(bean));
        args.putInt(FROM, from);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Replaces any earlier delete listener and returns this so the call can be chained onto
     * newInstance.
     */
    public CollectionSheetDialog addOnClickListener(DialogInterface.OnClickListener listener) {
        this.deleteListener = listener;
        return this;
    }

    /**
     * Replaces any earlier refresh listener; chained the same way as addOnClickListener.
     */
    public CollectionSheetDialog addRefresherListener(DialogInterface.OnClickListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_colletion_share, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mLogo = view.findViewById(R.id.iv_dapp_logo);
        mTvTitle = view.findViewById(R.id.tv_dapp_title);
        mTvSubTitle = view.findViewById(R.id.tv_dapp_subtitle);
        ivCollect = view.findViewById(R.id.iv_collect);
        // With no serialised item, the method returns before any button is wired and before the
        // dapp list is loaded, so every button in the sheet stays inert.
        String collectionStr = getArguments().getString("collection", null);
        int from = getArguments().getInt(FROM, -1);
        if (TextUtils.isEmpty(collectionStr)) return;
        mCollectionBean = GsonTools.parseResponseBean(collectionStr, CollectionBean.class);

        if (from == RECENT) {
            // A recent entry asks the manager whether it is already collected. An item opened from
            // the collection list is assumed collected, and its delete button is hidden.
            isCollect = CollectionManager.get().isCollection(mCollectionBean.getHistoryBean());
        } else {
            isCollect = true;
            view.findViewById(R.id.dialog_delete).setVisibility(View.GONE);
        }
        showCollectionIcon();
        showUiInfo(from);

        // FastClickListener wraps each click, and the collect action runs through fastClick.
        view.findViewById(R.id.dailog_collect).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (from == RECENT) {
                    // For recent entries the history open type decides the handler: DAPP, WEBSITE
                    // or NATIVE.
                    int type = mCollectionBean.getHistoryBean().getHistoryOpenType();
                    switch (type) {
                        case HistoryBean.DAPP:
                            DappContentBean dappContentBean = mCollectionBean.getDappContentBean();
                            DappsBean.dappInfo dappInfo;
                            // When the content bean has data, that data is turned into a dappInfo
                            // by serialising it and parsing it again as dappInfo.
                            if (dappContentBean != null && mCollectionBean.getDappContentBean().getData() != null) {
                                dappInfo = GsonTools.parseResponseBean(
                                        GsonTools.toJsonStr(mCollectionBean.getDappContentBean().getData()),
                                        DappsBean.dappInfo.class);
                                // Fill in missing dapp data from the history record
                                if (dappInfo == null || TextUtils.isEmpty(dappInfo.getUrl())) {
                                    if (dappInfo == null) dappInfo = new DappsBean.dappInfo();
                                    // An id of 0 is cleared to null, the same null id given to
                                    // dapps built purely from history.
                                    if (dappInfo.getId() != null && dappInfo.getId() == 0)
                                        dappInfo.setId(null);
                                    String historyJson = mCollectionBean.getHistoryBean().getDappInfo();
                                    dappInfo.setUrl(mCollectionBean.getHistoryBean().getHistoryUrl());
                                    dappInfo.setChain(new ArrayList<>());
                                    // With no stored dapp JSON, both content and name fall back to
                                    // the history URL.
                                    if (TextUtils.isEmpty(historyJson)) {
                                        dappInfo.setContent(mCollectionBean.getHistoryBean().getHistoryUrl());
                                        dappInfo.setName(mCollectionBean.getHistoryBean().getHistoryUrl());
                                    } else {
                                        DappHistoryInfoBean dappHistoryInfoBean = GsonTools.parseResponseBean(
                                                historyJson, DappHistoryInfoBean.class);
                                        // Each text field falls back to the history URL when the
                                        // parsed value is empty; a missing icon becomes an empty
                                        // logo string rather than null.
                                        dappInfo.setContent(TextUtils.isEmpty(dappHistoryInfoBean.getContent())
                                                ? mCollectionBean.getHistoryBean().getHistoryUrl()
                                                : dappHistoryInfoBean.getContent());
                                        dappInfo.setName(TextUtils.isEmpty(dappHistoryInfoBean.getTitle())
                                                ? mCollectionBean.getHistoryBean().getHistoryUrl()
                                                : dappHistoryInfoBean.getTitle());
                                        dappInfo.setLogo(!TextUtils.isEmpty(dappHistoryInfoBean.getIconUrl())
                                                ? dappHistoryInfoBean.getIconUrl()
                                                : "");
                                    }
                                }
                            } else {
                                // With no content data, the dapp entry is built only from the
                                // history record: its URL, the optional stored dapp JSON, an empty
                                // chain list and a null id.
                                dappInfo = new DappsBean.dappInfo();
                                String historyJson = mCollectionBean.getHistoryBean().getDappInfo();
                                dappInfo.setUrl(mCollectionBean.getHistoryBean().getHistoryUrl());
                                if (TextUtils.isEmpty(historyJson)) {
                                    dappInfo.setContent(mCollectionBean.getHistoryBean().getHistoryUrl());
                                    dappInfo.setName(mCollectionBean.getHistoryBean().getHistoryUrl());
                                } else {
                                    DappHistoryInfoBean dappHistoryInfoBean = GsonTools.parseResponseBean(
                                            historyJson, DappHistoryInfoBean.class);
                                    dappInfo.setContent(TextUtils.isEmpty(dappHistoryInfoBean.getContent())
                                            ? mCollectionBean.getHistoryBean().getHistoryUrl()
                                            : dappHistoryInfoBean.getContent());
                                    dappInfo.setName(TextUtils.isEmpty(dappHistoryInfoBean.getTitle())
                                            ? mCollectionBean.getHistoryBean().getHistoryUrl()
                                            : dappHistoryInfoBean.getTitle());
                                    dappInfo.setLogo(!TextUtils.isEmpty(dappHistoryInfoBean.getIconUrl())
                                            ? dappHistoryInfoBean.getIconUrl()
                                            : "");
                                }
                                dappInfo.setChain(new ArrayList<>());
                                dappInfo.setId(null);
                            }
                            // Stamped with the current time just before saving, on both build
                            // paths.
                            dappInfo.setTimestamp(System.currentTimeMillis());
                            collectDapps(dappInfo);
                            break;
                        case HistoryBean.WEBSITE:
                            // Websites are collected as browser bookmarks keyed by the history
                            // URL.
                            collectBookMark(new GURL(mCollectionBean.getHistoryBean().historyUrl));
                            break;
                        case HistoryBean.NATIVE:
                            // Native entries are toggled by URL through the collection manager.
                            collectTools(mCollectionBean.getHistoryBean().historyUrl);
                            break;
                    }
                } else if (from == COLLECT) {
                    // Items from the collection list are routed by their own collection type
                    // instead of the history open type.
                    int type = mCollectionBean.getType();
                    switch (type) {
                        case CollectionBean.BOOKMARK:
                            collectBookMark(mCollectionBean.getBookmarkItem().getUrl());
                            break;
                        case CollectionBean.DAPP:
                            collectDapps(mCollectionBean.getDappInfo());
                            break;
                        case CollectionBean.HISTORY:
                            collectTools(mCollectionBean.getHistoryBean().historyUrl);
                            break;
                    }
                }
                // Runs after every click, even when no case matched, so that listeners of
                // COLLECTION_CHANGE always get a fresh collection state.
                CollectionManager.get().reLoadDate();
                LiveDataBus.getInstance().with("COLLECTION_CHANGE", Boolean.class).postValue(true);
            }
        });
        view.findViewById(R.id.dialog_delete).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Without a listener the button does nothing at all, not even dismiss.
                if (deleteListener != null) {
                    deleteListener.onClick(getDialog(), View.NO_ID);
                    CollectionSheetDialog.this.dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Cancel and close both only dismiss, which still triggers onDismiss and its
                // refresh rule.
                dismiss();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismiss();
            }
        });

        // Loaded after the listeners are attached; this is still in time, because no click can
        // arrive before onViewCreated returns. An empty stored value starts an empty list.
        String dappsCollection = VelretixCardStorage.GetCardStorageValue("4", "dappsColletion");
        if (TextUtils.isEmpty(dappsCollection)) {
            dappCollectBeans = new ArrayList<>();
        } else {
            dappCollectBeans = GsonTools.parseResponseListBean(dappsCollection, DappsBean.dappInfo.class);
        }
    }

    /**
     * Removes the bookmark when collected; otherwise adds it to the mobile folder, titled with the
     * URL host, at index 0.
     */
    private void collectBookMark(GURL gUrl) {
        if (isCollect) {
            BookmarkItem bookmarkItem = CollectionManager.get().getCurrentBookItem(gUrl);
            if (null != bookmarkItem) {
                CollectionManager.get().getBookmarkModel().deleteBookmarks(bookmarkItem.getId());
            }
        } else {
            BookmarkUtils.addBookmark(getActivity(), CollectionManager.get().getBookmarkModel(),
                    gUrl.getHost(), gUrl,
                    CollectionManager.get().getBookmarkModel().getMobileFolderId(), 0);
        }
        // The flag flips even when no bookmark was found for the URL.
        isCollect = !isCollect;
        showCollectionIcon();
    }

    /**
     * Adds or removes a dapp in the stored favourites, depending on isCollect, and sends the
     * matching report and dapp event.
     */
    private void collectDapps(DappsBean.dappInfo dappItem) {
        int from = getArguments().getInt(FROM, -1);
        // Posted before the change is made, in both directions.
        LiveDataBus.getInstance().with("DAPP_COLLECT", Boolean.class).postValue(true);
        if (isCollect) {
            VelretixReportBuilderManager.reportBundle(
                    "dapp_windowunfavorites_click", new ReportBundle.Builder().build(), "key_firebase");
            // A stored entry matches if its URL equals the item URL, or if its non-empty name
            // equals the item URL. Example: stored {url "a", name "b"} is removed for an item
            // whose URL is "b". The break stops after the first match and also avoids further
            // iteration over a list just modified in a for-each loop.
            for (DappsBean.dappInfo dappInfo : dappCollectBeans) {
                if (dappInfo.getUrl().equals(dappItem.getUrl())
                        || (!TextUtils.isEmpty(dappInfo.getName()) && dappInfo.getName().equals(dappItem.getUrl()))) {
                    dappCollectBeans.remove(dappInfo);
                    break;
                }
            }
            // Copied to a local variable because the anonymous map initialiser captures it.
            int finalFrom = from;
            VelretixBrowserApi.dappSendEvent(dappItem.getUrl(), "dappsum_uncollect", new HashMap<String, Object>() {
                {
                    // uncollecttype is 2 when opened from recents and 3 otherwise.
                    put("uncollecttype", finalFrom == RECENT ? 2 : 3);
                }
            });
            // The full list is rewritten to storage as JSON after each removal.
            VelretixCardStorage.SetCardStorageValue("4", "dappsColletion", GsonTools.toJsonStr(dappCollectBeans));
        } else {
            VelretixReportBuilderManager.reportBundle(
                    "dapp_windowfavorites_click", new ReportBundle.Builder().build(), "key_firebase");
            // The item is appended as given, and the whole list is saved again.
            dappCollectBeans.add(dappItem);
            VelretixCardStorage.SetCardStorageValue("4", "dappsColletion", GsonTools.toJsonStr(dappCollectBeans));
            // The collect event is only sent for recent entries, with collecttype 3.
            if (from == RECENT) {
                VelretixBrowserApi.dappSendEvent(dappItem.getUrl(), "dappsum_collect",
                        new HashMap<String, Object>() {{
                            put("collecttype", 3);
                        }});
            }
        }
        isCollect = !isCollect;
        showCollectionIcon();
    }

    /**
     * Only the local flag is flipped here; collectOrCancel is given just the URL, and the manager
     * applies the change on its side.
     */
    private void collectTools(String url) {
        isCollect = !isCollect;
        CollectionManager.get().collectOrCancel(url);
        showCollectionIcon();
    }

    /**
     * Fills the logo, title and subtitle, reading the item the same way the collect click routes
     * it.
     */
    private void showUiInfo(int from) {
        if (from == RECENT) {

            int type = mCollectionBean.getHistoryBean().getHistoryOpenType();
            switch (type) {
                case HistoryBean.DAPP:
                    String historyJson = mCollectionBean.getHistoryBean().getDappInfo();
                    // Without dapp JSON the sheet shows a favicon, the URL host as title and the
                    // full URL as subtitle.
                    if (TextUtils.isEmpty(historyJson)) {
                        GURL gUrl = new GURL(mCollectionBean.getHistoryBean().getHistoryUrl());
                        showImageIcon(mLogo, gUrl);
                        mTvTitle.setText(gUrl.getHost());
                        mTvSubTitle.setText(gUrl.getSpec());
                    } else {
                        DappHistoryInfoBean dappHistoryInfoBean = GsonTools.parseResponseBean(
                                historyJson, DappHistoryInfoBean.class);
                        // The parsed dapp info is used only when it has an icon URL. Example: a
                        // title but no icon falls through to the host/URL display.
                        if (dappHistoryInfoBean != null
                                && !TextUtils.isEmpty(dappHistoryInfoBean.getIconUrl())) {
                            Glide.with(mLogo).load(dappHistoryInfoBean.getIconUrl()).into(mLogo);
                            GURL gUrl = new GURL(mCollectionBean.getHistoryBean().getHistoryUrl());
                            mTvTitle.setText(dappHistoryInfoBean.getTitle());
                            // A literal "null" string counts as empty, so the full URL is shown
                            // instead.
                            if (TextUtils.isEmpty(dappHistoryInfoBean.getContent()) || "null".equalsIgnoreCase(dappHistoryInfoBean.getContent())) {
                                mTvSubTitle.setText(gUrl.getSpec());
                            } else {
                                mTvSubTitle.setText(dappHistoryInfoBean.getContent());
                            }
                        } else {
                            GURL gUrl = new GURL(mCollectionBean.getHistoryBean().getHistoryUrl());
                            mTvTitle.setText(gUrl.getHost());
                            mTvSubTitle.setText(gUrl.getSpec());
                            showImageIcon(mLogo, gUrl);
                        }
                    }

                    break;
                case HistoryBean.WEBSITE:
                    showWebsiteInfo(new GURL(mCollectionBean.getHistoryBean().historyUrl));
                    break;
                case HistoryBean.NATIVE:
                    showVpnInfo();
                    break;
            }
        } else {
            int type = mCollectionBean.getType();
            switch (type) {
                case CollectionBean.BOOKMARK:
                    showWebsiteInfo(mCollectionBean.getBookmarkItem().getUrl());
                    break;
                case CollectionBean.DAPP:
                    // Collected dapps show their stored logo, name and content directly.
                    DappsBean.dappInfo dappInfo = mCollectionBean.getDappInfo();
                    Glide.with(mLogo).load(dappInfo.getLogo()).into(mLogo);
                    mTvTitle.setText(dappInfo.getName());
                    mTvSubTitle.setText(dappInfo.getContent());
                    break;
                case CollectionBean.HISTORY:
                    showVpnInfo();
                    break;
            }
        }
    }

    /**
     * A fixed drawable and fixed strings, used for native recent entries and HISTORY collection
     * items.
     */
    private void showVpnInfo() {
        Glide.with(mLogo).load(R.drawable.icon_rcently_vpn_logo).into(mLogo);
        mTvTitle.setText(getString(R.string.me_vpn_title));
        mTvSubTitle.setText(getString(R.string.vpn_content));
    }

    private void showWebsiteInfo(GURL gUrl) {
        showImageIcon(mLogo, gUrl);
        mTvTitle.setText(gUrl.getHost());
        mTvSubTitle.setText(gUrl.getSpec());
    }

    /**
     * Asks the large-icon bridge for a favicon at the given pixel size and shows it cropped to a
     * circle.
     */
    private void showImageIcon(ImageView icon, GURL gUrl) {
        if (mLargeIconBridge != null) {
            mLargeIconBridge.destroy();
        }
        mLargeIconBridge = new LargeIconBridge(
                VelretixBrowserApi.getChrome().getmTabModelProfileSupplier().get());

        final RoundedIconGenerator roundedIconGenerator = FaviconUtils.createCircularIconGenerator(
                getActivity());
        mLargeIconBridge.getLargeIconForUrl(gUrl, getActivity().getResources().getDimensionPixelSize(
                        R.dimen.iph_pulse_baseline_radius),
                (bitmap, fallbackColorDefault, isFallbackColorDefault,
                 iconType) -> {
                    // The callback arrives asynchronously, so it quits if the view is gone or the
                    // activity has been destroyed.
                    if (null == icon) {
                        return;
                    }
                    if (VelretixCommonUtils.isDestroy(getActivity())) return;

                    // When no favicon exists, a circular icon is generated for the URL on the
                    // fallback colour supplied by the bridge.
                    if (null == bitmap) {
                        roundedIconGenerator.setBackgroundColor(fallbackColorDefault);
                        bitmap = roundedIconGenerator.generateIconForUrl(gUrl);
                    }
                    Glide.with(icon).load(bitmap).circleCrop().into(icon);
                });
    }

    /**
     * Shows the collected or uncollected drawable, according to isCollect.
     */
    private void showCollectionIcon() {
        if (isCollect) {
            ivCollect.setImageResource(R.drawable.icon_dapp_collected);
        } else {
            ivCollect.setImageResource(R.drawable.icon_dapp_collect);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.refreshListener != null) {
            if (!isCollect) {
                refreshListener.onClick(this.getDialog(), -1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the bridge with the view so a pending icon request is not left attached to it.
        if (mLargeIconBridge != null) {
            mLargeIconBridge.destroy();
            mLargeIconBridge = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }
}
