/*
 * Shows one tab of saved bookmarks and dapp entries as a list, loads that tab's items from
 * BookMarksManager using the type passed in the fragment arguments, filters them by the host
 * activity's search text, and supports a multi-select edit mode. The host activity is cast to
 * VelretixHistoryAndBookMarkActivity: the fragment reads its search text and edit state, and it
 * reports back through setCanEdit and setCanDelete. Tapping a row opens a dapp popup, an extension
 * dialog or a web page. The row's more button opens a popup menu with open, copy, edit, delete and
 * share actions. Sharing a dapp or an extension fetches its share link over the network when the
 * menu needs it, and keeps the response in a field that is cleared each time a menu opens.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.velretix.platform.DeviceUtils;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.BookMarksFragmentAdapter;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.BookMarksManager;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.BookmarkListActivity;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.VelretixHistoryAndBookMarkActivity;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.CustomBookmarkEditActivity;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappContentBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappsBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ExtensionBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.CollectionBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.BottomExtentDialog;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.components.bookmarks.BookmarkItem;
import org.chromium.ui.base.ViewUtils;

/**
 * The host activity drives edit mode, deleting, select-all and the selected count through the
 * OnEditClickImp callbacks. Every callback reads the adapter's current data, which is the filtered
 * list while a search is active, not the full tab.
 */
public class VelretixBookMarkChildFragment extends BasicFragment implements VelretixHistoryAndBookMarkActivity.OnEditClickImp {
    /**
     * Bundle key that newInstance writes and init reads to choose which tab of BookMarksManager
     * data to show.
     */
    private static final String BOOKMARKS_TYPE = "bookmarks_type";
    private RecyclerView mRecyclerview;
    private BookMarksFragmentAdapter mAdapter;
    /**
     * Full item list for this tab. getData clears and refills it in place, and it is never
     * reassigned.
     */
    private List<CollectionBean> mList = new ArrayList<>();
    /**
     * The value -1 means no tab type was supplied. In that case init stops before the adapter is
     * created.
     */
    private int mTabType = -1;
    /**
     * Search hits from the last non-empty query. filterData clears and refills it on each call,
     * and the adapter shows it in place of mList.
     */
    List<CollectionBean> mFilterList = new ArrayList<>();
    /**
     * True while the last filterData call had non-empty text. getData checks it so it does not put
     * the full list over an active filter.
     */
    private boolean isSearch = false;
    /**
     * Share-link responses for the item whose menu is open. makePopupWindow resets both fields to
     * null, so each menu fetches its own item's data.
     */
    private DappContentBean dappContentBean;
    private ExtensionBean extensionBean;

    public VelretixBookMarkChildFragment() {}

    /**
     * Only this factory stores the tab type in the arguments, and init depends on that argument.
     */
    public static Fragment newInstance(final int type) {
        VelretixBookMarkChildFragment fragment = new VelretixBookMarkChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BOOKMARKS_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(View view) {
        mRecyclerview = view.findViewById(R.id.recyclerview_card);
        // If the key is missing, the default of -1 stops setup on the next line.
        mTabType = getArguments().getInt(BOOKMARKS_TYPE, -1);
        if (mTabType == -1) {
            // Returning here leaves mAdapter null. This is why the edit callbacks return early
            // when there is no adapter.
            return;
        }
        mAdapter = new BookMarksFragmentAdapter();
        mRecyclerview.setAdapter(mAdapter);
        // With no item animator, the notifyItemChanged calls for selection toggles redraw the row
        // without the default change animation.
        mRecyclerview.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.setAdapter(mAdapter);
        // Of all the child views, only the view_more button reacts. It opens the action menu for
        // the item at position i.
        mAdapter.setOnItemChildClickListener((baseQuickAdapter, view12, i) -> {
            if (view12.getId() == R.id.view_more) {
                makePopupWindow(view12, mAdapter.getData().get(i));
            }
        });
        // In edit mode a tap toggles the item's selection and re-evaluates the delete button.
        // Outside edit mode the item's type decides what opens.
        mAdapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
            CollectionBean collectionBean = mAdapter.getData().get(i);
            if (((VelretixHistoryAndBookMarkActivity) getActivity()).isInEdit()) {
                collectionBean.setSelect(!collectionBean.isSelect());
                mAdapter.notifyItemChanged(i);
                checkCanDelete();
            } else if (mAdapter.getData().get(i).getType() == CollectionBean.DAPP) {
                //dapp 打开
                PopupModel tabPopupModel = FloatingView.get().getAppPopupModel(mAdapter.getData().get(i).getDappInfo().getUrl(), null, "");
                // The popup model is built from the dapp's URL and then shown over the current
                // activity.
                VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(tabPopupModel, requireActivity());
            } else if (mAdapter.getData().get(i).getType() == CollectionBean.BOOKMARK) {
                // The web-URL branch below opens the bookmark through a trusted intent, with the
                // incognito flag taken from VelretixConstants.IS_INCOGNITO_MODE.
                BookmarkItem bookmarkItem = mAdapter.getData().get(i).getBookmarkItem();
                if (bookmarkItem.getUrl().getSpec().startsWith("chrome-extension://")) {
                    //插件弹框
                    BottomExtentDialog dialog = new BottomExtentDialog(requireActivity(), bookmarkItem.getUrl().getSpec(), null);
                    dialog.show();
                } else {
                    //网址书签
                    IntentHandler.startActivityForTrustedIntent(VelretixCommonUtils.getOpenUrlIntent(
                            requireActivity(),
                            bookmarkItem.getUrl(),
                            VelretixConstants.IS_INCOGNITO_MODE, true));
                }
            }
        });

        // The adapter shows this page whenever its data is empty. It is inflated with no parent,
        // and its padding is then cleared.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_page, null);
        ((ImageView) emptyView.findViewById(R.id.img)).setImageResource(R.drawable.icon_bookmark_empty);
        ((TextView) emptyView.findViewById(R.id.title)).setText(R.string.bookmark_empty_desc);
        emptyView.setPadding(0, 0, 0, 0);
        mAdapter.setEmptyView(emptyView);

        // The bookmark model may still be loading when the view is created. getData runs now if
        // loading has finished, and otherwise from the completion callback.
        if (VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel().isBookmarkModelLoaded()) {
            getData();
        } else {
            VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel().finishLoadingBookmarkModel(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on each resume, so it picks up changes made while the fragment was
        // paused, such as an edit made in CustomBookmarkEditActivity. Nothing reloads until the
        // model has loaded.
        if (VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel().isBookmarkModelLoaded()) {
            getData();
        }
    }

    //书签搜索
    public void filterData(String searchText) {
        // isSearch is set before anything else, so getData sees the new search state even if the
        // method returns early. Matching uses String.contains and is case-sensitive. For example,
        // "Git" matches the title "GitHub" but not the URL "github.com".
        isSearch = !TextUtils.isEmpty(searchText);
        if (mList == null) return;

        mFilterList.clear();
        // Empty text puts the full list back.
        if (TextUtils.isEmpty(searchText)) {
            mAdapter.setNewData(mList);
            // The shared activity buttons are updated only while this fragment is visible and
            // resumed, so only the tab on screen changes them.
            if (!isHidden() && isResumed()) {
                checkCanEdit();
                checkCanDelete();
            }
            return;
        }

        // 在 mList 中进行搜索
        for (CollectionBean item : mList) {
            // Only BOOKMARK and DAPP items are tested. An item of any other type never appears in
            // the results.
            switch (item.getType()) {
                case CollectionBean.BOOKMARK:
                    // A bookmark matches when its title or its full URL spec contains the text.
                    if (item.getBookmarkItem().getTitle().contains(searchText) ||
                            item.getBookmarkItem().getUrl().getSpec().contains(searchText)) {
                        mFilterList.add(item);
                    }
                    break;
                case CollectionBean.DAPP:
                    DappsBean.dappInfo dappInfo = item.getDappInfo();
                    // A dapp's URL is always tested. Its content and name are tested only when
                    // they are non-empty.
                    if (dappInfo.getUrl().contains(searchText) ||
                            (!TextUtils.isEmpty(dappInfo.getContent()) && dappInfo.getContent().contains(searchText)) ||
                            (!TextUtils.isEmpty(dappInfo.getName()) && dappInfo.getName().contains(searchText))) {
                        mFilterList.add(item);
                    }
                    break;
            }
        }
        // The adapter now shows mFilterList. Because that list is cleared on the next call, the
        // adapter's view of it changes with every search.
        mAdapter.setNewData(mFilterList);
        if (!isHidden() && isResumed()) {
            checkCanEdit();
            checkCanDelete();
        }
    }

    /**
     * The list is rebuilt from BookMarksManager, and the activity's current search is then
     * re-applied. Deletions and resumes rely on this method to keep the filter and the button
     * states consistent.
     */
    private void getData() {
        mList.clear();
        // Items are fetched for this tab's type. A null result empties the adapter, an empty list
        // leaves mList empty, and anything else is copied into mList.
        List<CollectionBean> data = BookMarksManager.get().getPageData(mTabType);
        if (data == null) {
            mAdapter.setNewData(null);
        }
        if (data != null && data.size() > 0) {
            mList.clear();
            mList.addAll(data);
        }
        // While searching, the full list is not shown. The filterData call at the end sets what
        // the adapter finally displays.
        if (!isSearch)
            mAdapter.setNewData(mList);
        // checkCanEdit runs before the search is re-applied, then runs again inside filterData.
        checkCanEdit();
        // The current search is re-applied, and isSearch is reset from it. For example, with "abc"
        // in the activity's search box, the adapter ends up showing only the reloaded items that
        // contain "abc".
        if (getActivity() != null)
            filterData(((VelretixHistoryAndBookMarkActivity) getActivity()).getCurrentSearchText());
    }

    /**
     * Editing is enabled only when the adapter currently shows at least one item. A search with no
     * hits therefore disables it, even if the tab has bookmarks.
     */
    public void checkCanEdit() {
        if (getActivity() == null) return;
        if (isVisible() && isResumed()) {
            //检测是否有可删数据
            //设置是否可以编辑
            if (mAdapter.getData().size() > 0) {
                ((VelretixHistoryAndBookMarkActivity) getActivity()).setCanEdit(true);
            } else {
                ((VelretixHistoryAndBookMarkActivity) getActivity()).setCanEdit(false);
            }
        }
    }

    /**
     * This always returns an empty string. The search text used for filtering comes from the
     * activity's getCurrentSearchText.
     */
    @Override
    public String getSearchText() {
        return "";
    }

    @Override
    public int initLayout() {
        // This layout must contain the recyclerview_card list that init looks up.
        return R.layout.fragment_me_card;
    }

    /**
     * Delete is enabled when at least one displayed item is selected. Selections hidden by the
     * current filter do not count, and an empty list disables delete.
     */
    private void checkCanDelete() {
        if (getActivity() == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }

        boolean canDelete = false;
        List<CollectionBean> data = mAdapter.getData();
        if (data == null || data.size() == 0) {
            ((VelretixHistoryAndBookMarkActivity) getActivity()).setCanDelete(false);
            return;
        }

        for (CollectionBean item : data) {
            if (item.isSelect()) {
                canDelete = true;
                break;
            }
        }
        ((VelretixHistoryAndBookMarkActivity) getActivity()).setCanDelete(canDelete);
    }

    /**
     * Builds and shows the action menu for one item. Which rows are visible depends on the item's
     * type, and the estimated height decides whether the menu drops down from the anchor or is
     * pinned to the bottom of the screen.
     */
    public void makePopupWindow(View anchor, CollectionBean data) {

        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.popwindow_history_bookmark, null);
        // Clearing these caches means a share from this menu never uses data fetched for a
        // different item.
        dappContentBean = null;
        extensionBean = null;

        // The popup width is 220 dp. popupHeightDp is only an estimate of the popup height in dp,
        // used for placement below. It is 84 when only share and delete remain visible, 252 when
        // every row shows, and 0 for any other type, which always drops down.
        int popupWidthDp = 220;
        int popupHeightDp = 0;
        // Dapps and extension bookmarks hide the rows whose handlers open, copy or edit a web
        // bookmark's URL or id.
        if (data.getType() == CollectionBean.DAPP || (data.getType() == CollectionBean.BOOKMARK && data.getBookmarkItem().getUrl().getSpec().startsWith("chrome-extension://"))) {
            view.findViewById(R.id.llc_pop_open_incognitoed_tab).setVisibility(View.GONE);
            view.findViewById(R.id.llc_pop_open_tab).setVisibility(View.GONE);
            view.findViewById(R.id.llc_pop_copy).setVisibility(View.GONE);
            view.findViewById(R.id.llc_pop_copy).setVisibility(View.GONE);
            view.findViewById(R.id.llc_pop_edit).setVisibility(View.GONE);
            popupHeightDp = 84;
        } else if (data.getType() == CollectionBean.BOOKMARK) {
            popupHeightDp = 252;
        }
        // Only the width is fixed. The real height wraps the content, so popupHeightDp serves only
        // the placement check below.
        PopupWindow popupWindow = new PopupWindow(view, ViewUtils.dpToPx(requireActivity(), popupWidthDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        // With the popup focusable and touchable outside, a tap outside the popup dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Opens the bookmark in a normal tab, because the incognito argument is false.
        view.findViewById(R.id.llc_pop_open_tab).setOnClickListener(v -> {
            IntentHandler.startActivityForTrustedIntent(VelretixCommonUtils.getOpenUrlIntent(
                    requireActivity(),
                    data.getBookmarkItem().getUrl(),
                    false, true));
            popupWindow.dismiss();
        });
        // This is the same as open tab, but with the incognito argument set to true.
        view.findViewById(R.id.llc_pop_open_incognitoed_tab).setOnClickListener(v -> {
            IntentHandler.startActivityForTrustedIntent(VelretixCommonUtils.getOpenUrlIntent(
                    requireActivity(),
                    data.getBookmarkItem().getUrl(),
                    true, true));
            popupWindow.dismiss();
        });
        // The menu closes before the URL is copied and the confirmation toast appears.
        view.findViewById(R.id.llc_pop_copy).setOnClickListener(v -> {
            popupWindow.dismiss();
            copy(data.getBookmarkItem().getUrl().getSpec());
        });
        // After the delete, getData reloads the list and re-applies the current search before the
        // menu closes.
        view.findViewById(R.id.llc_pop_delete).setOnClickListener(v -> {
            BookMarksManager.get().deleteCollection(data);
            getData();
            popupWindow.dismiss();
        });
        // The edit screen receives the bookmark id. This fragment reloads the list in onResume
        // once it returns to the foreground.
        view.findViewById(R.id.llc_pop_edit).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                Intent intent = new Intent(requireActivity(), CustomBookmarkEditActivity.class);
                intent.putExtra("bookmarkId", data.getBookmarkItem().getId());
                startActivityForResult(intent, BookmarkListActivity.EDIT_BOOK_MARK_REQUEST_CODE);
                popupWindow.dismiss();
            }
        });
        // The share text is the share-tip string followed by the item's share link. For dapps and
        // extensions, the cached response is used if there is one; otherwise the share link is
        // fetched first, and the same check runs in the callback.
        view.findViewById(R.id.llc_pop_share).setOnClickListener(v -> {
            if (data.getType() == CollectionBean.DAPP) {
                //dapp share
                if (dappContentBean != null && dappContentBean.getData() != null) {
                    // If a dapp has no share link, nothing happens and the menu stays open.
                    if (!TextUtils.isEmpty(dappContentBean.getData().getShare_link())) {
                        popupWindow.dismiss();
                        VelretixCommonUtils.share(getActivity(),
                                requireActivity().getString(R.string.velretix_share_common_tip) + dappContentBean.getData().getShare_link(),
                                requireActivity().getString(R.string.velretix_share_common_tip) + dappContentBean.getData().getShare_link(), null, "text/plain");
                    }
                } else {
                    // The callback runs on the main thread, and only if the response arrived while
                    // the fragment was still attached.
                    getDappLinkInfo(() -> {
                        if (dappContentBean != null && dappContentBean.getData() != null) {
                            if (!TextUtils.isEmpty(dappContentBean.getData().getShare_link())) {
                                popupWindow.dismiss();
                                VelretixCommonUtils.share(getActivity(),
                                        requireActivity().getString(R.string.velretix_share_common_tip) + dappContentBean.getData().getShare_link(),
                                        requireActivity().getString(R.string.velretix_share_common_tip) + dappContentBean.getData().getShare_link(), null, "text/plain");
                            }
                        }
                    }, data.getDappInfo().getUrl());
                }
            } else if (data.getType() == CollectionBean.BOOKMARK) {
                //书签
                if (data.getBookmarkItem().getUrl().getSpec().startsWith("chrome-extension://")) {
                    //插件
                    if (extensionBean != null && extensionBean.getData() != null) {
                        // The extension path shows a toast when the share link is empty, whereas
                        // the dapp path stays silent.
                        if (!TextUtils.isEmpty(extensionBean.getData().getShare_link())) {
                            popupWindow.dismiss();
                            VelretixCommonUtils.share(getActivity(),
                                    requireActivity().getString(R.string.velretix_share_common_tip) + extensionBean.getData().getShare_link(),
                                    requireActivity().getString(R.string.velretix_share_common_tip) + extensionBean.getData().getShare_link(), null, "text/plain");
                        } else {
                            VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                                    .imgToast(R.drawable.velretix_toast_tip_ic, getString(R.string.bookmark_share_extension_desc))
                                    .build()
                                    .show();
                        }
                    } else {
                        // The URL is captured before the request so it can be passed as the lookup
                        // key.
                        String url = data.getBookmarkItem().getUrl().getSpec();
                        getExtensInfo(() -> {
                            // Here extensionBean holds whatever getExtensInfo's onNext received
                            // for this request.
                            if (extensionBean.getData() != null && !TextUtils.isEmpty(extensionBean.getData().getShare_link())) {
                                popupWindow.dismiss();
                                VelretixCommonUtils.share(requireActivity(),
                                        requireActivity().getString(R.string.velretix_share_common_tip) + extensionBean.getData().getShare_link(),
                                        requireActivity().getString(R.string.velretix_share_common_tip) + extensionBean.getData().getShare_link(), null, "text/plain");
                            } else {
                                VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                                        .imgToast(R.drawable.velretix_toast_tip_ic, getString(R.string.bookmark_share_extension_desc))
                                        .build()
                                        .show();
                            }
                        }, url);
                    }
                } else {
                    //网址
                    VelretixCommonUtils.share(requireActivity(), data.getBookmarkItem().getUrl().getSpec(), data.getBookmarkItem().getUrl().getSpec(), null, "text/plain");
                    // A plain web bookmark shares its raw URL spec, with no share-tip prefix and
                    // no network call.
                    popupWindow.dismiss();
                }
            }
        });
        // Placement compares the estimated popup height with the room below the anchor's top edge.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        // The room below is the screen height minus the anchor's top y-coordinate minus the
        // navigation bar height. For example, 2400 − 1800 − 120 = 480 px.
        int distanceToBottom = screenHeight - location[1] - VelretixCommonUtils.getToastNavigationBarHeight(requireActivity());
        int popupHeight = ViewUtils.dpToPx(requireActivity(), popupHeightDp);
        int popupWidth = ViewUtils.dpToPx(requireActivity(), popupWidthDp);
        // With 480 px of room and a web bookmark (252 dp, which is 756 px at 3× density), the
        // popup does not fit and is pinned to the bottom. Its x offset is (1080 − 660) / 2 − 48 =
        // 162 px on a 1080 px wide screen.
        if (popupHeight > distanceToBottom) {
            popupWindow.showAtLocation(
                    requireActivity().getWindow().getDecorView().getRootView(),
                    Gravity.BOTTOM,
                    (screenWidth - popupWidth) / 2 - ViewUtils.dpToPx(anchor.getContext(), 16),
                    0
            );
        } else {
            // Otherwise the menu drops down below the anchor, shifted 202 dp to the left and 16 dp
            // up.
            popupWindow.showAsDropDown(anchor, -ViewUtils.dpToPx(anchor.getContext(), 202),
                    -ViewUtils.dpToPx(anchor.getContext(), 16));
        }
    }

    /**
     * The clip uses the URL both as its label and as its single plain-text item, and a short toast
     * confirms the copy.
     */
    private void copy(String url) {
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = new ClipData(url, new String[]{"text/plain"}, new ClipData.Item(url));
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(getActivity(), getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches dapp details for the share action. The request runs on an IO thread and delivers
     * results on the main thread, and the loading indicator stays up until a response or an error
     * arrives.
     */
    private void getDappLinkInfo(final Runnable runnable, String url) {
        LoadingUtils.showLoading(getContext(), true);
        // The app's language preference is used when it is set. Otherwise the system language from
        // MessageManager is sent.
        String defaultLang = TextUtils.isEmpty(AppLocaleUtils.getAppLanguagePref()) ? MessageManager.get().getSystemLanguage() : AppLocaleUtils.getAppLanguagePref();
        ApiProxy.getInstance().getApi(NtpItemApi.class)
                .getDappContent(url, defaultLang, DeviceUtils.GetDeviceId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<DappContentBean>() {
                    @Override
                    public void onNext(DappContentBean des) {
                        // Nothing happens if the fragment has been detached. A null response keeps
                        // the cached field as it was, yet the callback still runs and then finds
                        // no link.
                        if (getActivity() != null) {
                            if (des != null) {
                                dappContentBean = des;
                            }
                            LoadingUtils.dismissLoading();
                            if (runnable != null)
                                runnable.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading indicator is hidden, but the callback does not
                        // run and no message is shown.
                        super.onError(e);
                        if (getActivity() != null) {
                            LoadingUtils.dismissLoading();
                        }
                    }
                });
    }

    /**
     * Fetches extension details for the share action. The loading indicator is shown on whichever
     * activity is currently in front.
     */
    private void getExtensInfo(final Runnable runnable, String url) {
        LoadingUtils.showLoading((AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity(), true);
        String defaultLang = TextUtils.isEmpty(AppLocaleUtils.getAppLanguagePref()) ? MessageManager.get().getSystemLanguage() : AppLocaleUtils.getAppLanguagePref();
        ApiProxy.getInstance().getApi(NtpItemApi.class)
                .getExtensionContent(url, defaultLang, DeviceUtils.GetDeviceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<ExtensionBean>() {
                    @Override
                    public void onNext(ExtensionBean des) {
                        LoadingUtils.dismissLoading();
                        // The response is stored even when it is null. Unlike the dapp request,
                        // there is no check that the fragment is still attached.
                        extensionBean = des;
                        if (runnable != null) {
                            runnable.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the same no-share-link toast is shown as when the link is
                        // empty.
                        super.onError(e);
                        LoadingUtils.dismissLoading();
                        VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                                .imgToast(R.drawable.velretix_toast_tip_ic, getString(R.string.bookmark_share_extension_desc))
                                .build()
                                .show();
                    }
                });
    }

    @Override
    public void onEditClick(boolean isEdit) {
        if (getActivity() == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        mAdapter.setInEditMode(isEdit);
        if (!isEdit) {
            List<CollectionBean> data = mAdapter.getData();
            if (data != null) {
                for (CollectionBean item : data) {
                    item.setSelect(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDeleteClick() {
        if (getActivity() == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        List<CollectionBean> data = mAdapter.getData();
        if (data != null) {
            for (CollectionBean item : data) {
                if (item.isSelect()) {
                    BookMarksManager.get().deleteCollection(item);
                }
            }
            mAdapter.setInEditMode(false);
            getData();
        }
    }

    @Override
    public void onSelectAllClick(boolean selectAll) {
        if (getActivity() == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        List<CollectionBean> data = mAdapter.getData();
        if (data != null) {
            for (CollectionBean item : data) {
                item.setSelect(selectAll);
            }
            mAdapter.notifyDataSetChanged();
        }
        checkCanDelete();
    }

    @Override
    public int getDeleteCount() {
        if (getActivity() == null) {
            return 0;
        }
        if (mAdapter == null) {
            return 0;
        }
        int count = 0;
        List<CollectionBean> data = mAdapter.getData();
        if (data != null) {
            for (CollectionBean item : data) {
                if (item.isSelect()) {
                    count++;
                }
            }
        }
        return count;
    }

}
