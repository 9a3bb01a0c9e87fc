/*
 * Shows one tab of browsing history as a list, with header rows and entry rows, and lets the user
 * open, copy, share, delete, search and batch-select entries. The host
 * VelretixHistoryAndBookMarkActivity drives the edit mode, select-all, delete and search-text
 * callbacks, and this fragment reports back through setCanEdit and setCanDelete. Each onResume
 * reloads the full list from HistoryDbManager into mList and then re-applies the activity's
 * current search text, so the adapter shows either mList or the filtered mFilterList. Selection
 * state lives on each HistoryBean, so counts and deletions act only on rows currently shown by the
 * adapter. Share for DAPP entries may first fetch a share link over the network and caches the
 * last response with its URL.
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
import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.VelretixHistoryAndBookMarkActivity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappContentBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.HistoryDbManager;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.RecentlyFragmentAdapter;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.RecentlyBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.ui.base.ViewUtils;
import org.chromium.url.GURL;

public class VelretixChildHistoryFragment extends BasicFragment implements VelretixHistoryAndBookMarkActivity.OnEditClickImp {
    /**
     * Bundle key for the tab type; newInstance writes it and init reads it back, with -1 meaning
     * the argument was not given.
     */
    private static final String HISTORY_TYPE = "history_type";
    /**
     * Full unfiltered history for this tab, refilled by getData; the adapter is handed this same
     * list when no search is active.
     */
    private List<RecentlyBean> mList = new ArrayList<>();
    private int mTabType = -1;
    private RecyclerView mRecyclerview;
    private RecentlyFragmentAdapter mAdapter;
    /**
     * Search results rebuilt by filterData on each call, then replaced with the list returned by
     * HistoryDbManager.filterData.
     */
    List<RecentlyBean> mFilterList = new ArrayList<>();
    /**
     * Last non-null response from getDappContent; paired with dappContentUrl so a cached share
     * link is reused only for the same dapp URL.
     */
    private DappContentBean dappContentBean;
    private String dappContentUrl;
    /**
     * True whenever the last filterData call got non-empty text; getData checks it so a reload
     * does not briefly show the full list while a search is active.
     */
    private boolean isSearch = false;


    /**
     * The type is passed to HistoryDbManager.getNewHistoryByPage, so each instance lists the
     * history for one page of the host's tabs.
     */
    public static Fragment newInstance(int type) {
        Fragment fragment = new VelretixChildHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(HISTORY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_me_card;
    }

    @Override
    protected void init(View view) {
        mRecyclerview = view.findViewById(R.id.recyclerview_card);
        // A missing argument gives -1, which stops setup here before the adapter, listeners and
        // empty view are created.
        mTabType = getArguments().getInt(HISTORY_TYPE, -1);
        if (mTabType == -1) return;
        mAdapter = new RecentlyFragmentAdapter(mList);
        mRecyclerview.setAdapter(mAdapter);
        // With no item animator, the notifyItemChanged used to toggle a row's selection redraws it
        // at once instead of running the default change animation.
        mRecyclerview.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(mAdapter);

        // Only the row's more button opens the actions popup; other child views in the row are
        // ignored.
        mAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view1, int position) -> {
            if (view1.getId() == R.id.view_more) {
                makePopupWindow(view1, mAdapter.getData().get(position).getHistoryBean());
            }
        });
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // HISTORY_TIME rows are headers with no HistoryBean, so taps on them do nothing in
            // either mode.
            if (mAdapter.getData().get(position).getItemType() == RecentlyBean.HISTORY_TIME) return;
            HistoryBean historyBean = mAdapter.getData().get(position).getHistoryBean();
            if (getActivity() == null) return;
            // In edit mode a tap toggles the row's selection, redraws that row and lets the host
            // enable or disable its delete button.
            if (((VelretixHistoryAndBookMarkActivity) getActivity()).isInEdit()) {
                historyBean.setSelect(!historyBean.isSelect());
                mAdapter.notifyItemChanged(position);
                checkCanDelete();
            } else {
                // Type 1 entries open through the popup app activity; type 2 entries open in a tab
                // whose incognito state follows VelretixConstants.IS_INCOGNITO_MODE. Other types do
                // nothing.
                if (historyBean.getHistoryOpenType() == HistoryBean.DAPP) {
                    PopupModel popupModel = FloatingView.get().getAppPopupModel(mAdapter.getData().get(position).getHistoryBean().getHistoryUrl(), null, "");
                    VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(popupModel, requireActivity());

                } else if (historyBean.getHistoryOpenType() == HistoryBean.WEBSITE) {
                    Intent intent = VelretixCommonUtils.getOpenUrlIntent(requireActivity(), new GURL(historyBean.historyUrl), VelretixConstants.IS_INCOGNITO_MODE,true);
                    IntentHandler.startActivityForTrustedIntent(intent);
                }
            }
        });
        // The adapter shows this view whenever its data is empty, including when a search matches
        // nothing.
        View mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_page, null);
        ((ImageView) mEmptyView.findViewById(R.id.img)).setImageResource(R.drawable.icon_history_empty);
        ((TextView) mEmptyView.findViewById(R.id.title)).setText(R.string.history_empty_desc);
        mEmptyView.setPadding(0, 0, 0, 0);
        mAdapter.setEmptyView(mEmptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up entries added or removed while the fragment was in
        // the background.
        getData();
    }

    /**
     * Matching uses a case-sensitive String.contains on the raw text. Empty or whitespace-only
     * text restores the full list. Whitespace-only text still sets isSearch, though.
     */
    public void filterData(String text) {
        if (!TextUtils.isEmpty(text)) {
            isSearch = true;
        } else {
            isSearch = false;
        }
        if (mList == null) return;
        mFilterList.clear();
        // The trim check means a query such as " " shows every entry instead of filtering on a
        // space.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            mAdapter.setNewData(mList);
            if (!isHidden() && isResumed()) {
                checkCanEdit();
                checkCanDelete();
            }
            return;
        }
        for (RecentlyBean recentlyBean : mList) {
            // Header rows are never copied into the results directly; only HISTORY_CONTENT rows
            // are tested.
            if (recentlyBean.getItemType() == RecentlyBean.HISTORY_CONTENT) {
                if (recentlyBean.getHistoryBean().getHistoryOpenType() == HistoryBean.DAPP) {
                    String title = recentlyBean.getHistoryBean().dappInfo;
                    // A DAPP entry is matched on its dappInfo text when that is set, and otherwise
                    // on the normalized URL. So searching "app" finds a dapp titled "My app" even
                    // if its URL lacks the word.
                    if (TextUtils.isEmpty(title)) {
                        String url = new GURL(recentlyBean.getHistoryBean().historyUrl).getSpec();
                        if (url.contains(text)) {
                            mFilterList.add(recentlyBean);
                        }
                    } else {
                        if (title.contains(text)) {
                            mFilterList.add(recentlyBean);
                        }
                    }
                } else if (recentlyBean.getHistoryBean().getHistoryOpenType() == HistoryBean.WEBSITE) {
                    // Website entries are matched on the GURL spec, the normalized URL, rather
                    // than the stored string, so the spec's added parts such as a trailing slash
                    // can also match.
                    String url = new GURL(recentlyBean.getHistoryBean().historyUrl).getSpec();
                    if (url.contains(text)) {
                        mFilterList.add(recentlyBean);
                    }
                }
            }
        }
        if (mFilterList.size() > 0) {
            // HistoryDbManager post-processes only a non-empty result; an empty list goes straight
            // to the adapter and brings up the empty view.
            mFilterList = HistoryDbManager.get().filterData(mFilterList);
        }
        mAdapter.setNewData(mFilterList);
        // The host's edit and delete buttons are updated only while this tab is the one on screen,
        // so a hidden sibling tab does not overwrite them.
        if (!isHidden() && isResumed()) {
            checkCanEdit();
            checkCanDelete();
        }
    }

    private void getData() {
        mList.clear();
        // Loads the entries for this fragment's tab type, header rows included, from the local
        // history store.
        List<RecentlyBean> listData = HistoryDbManager.get().getNewHistoryByPage(mTabType);
        if (listData == null) mAdapter.setNewData(null);
        if (listData != null && listData.size() > 0) {
            mList.clear();
            mList.addAll(listData);
        }
        // During a search the adapter keeps its filtered list; the filterData call below rebuilds
        // that list from the reloaded mList.
        if (!isSearch)
            mAdapter.setNewData(mList);
        checkCanEdit();
        if (getActivity() != null) {
            // Re-applying the host's current search text keeps the shown rows in step with the
            // search box after a reload or delete.
            filterData(((VelretixHistoryAndBookMarkActivity) getActivity()).getCurrentSearchText());
        }
    }

    /**
     * Edit is enabled only when the adapter shows at least one row. The check is skipped while the
     * fragment is not visible, so only the visible tab drives the host.
     */
    public void checkCanEdit() {
        if (getActivity() == null) return;
        if (!isVisible()) return;
        if (mAdapter == null) return;
        List<RecentlyBean> data = mAdapter.getData();
        if (data == null || data.size() == 0) {
            ((VelretixHistoryAndBookMarkActivity) getActivity()).setCanEdit(false);
        } else {
            ((VelretixHistoryAndBookMarkActivity) getActivity()).setCanEdit(true);
        }
    }

    /**
     * Delete is enabled only if at least one shown content row is selected; an empty list or no
     * selection disables it.
     */
    public void checkCanDelete() {
        if (getActivity() == null) return;
        if (mAdapter == null) return;
        List<RecentlyBean> data = mAdapter.getData();
        boolean hasDeletePage = false;
        if (data != null && data.size() != 0) {
            for (RecentlyBean bean : data) {
                if (bean.getItemType() == RecentlyBean.HISTORY_CONTENT && bean.getHistoryBean().isSelect()) {
                    hasDeletePage = true;
                    break;
                }
            }
            ((VelretixHistoryAndBookMarkActivity) getActivity()).setCanDelete(hasDeletePage);
        } else {
            ((VelretixHistoryAndBookMarkActivity) getActivity()).setCanDelete(false);

        }
    }

    /**
     * Builds a per-entry actions popup whose rows depend on the entry's open type. The edit row is
     * always hidden. DAPP entries hide open, open-incognito and copy.
     */
    public void makePopupWindow(View view, HistoryBean bean) {
        int popupHeight = 0;
        View contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.popwindow_history_bookmark, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewUtils.dpToPx(requireActivity(), 220), ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.findViewById(R.id.llc_pop_edit).setVisibility(View.GONE);
        if (bean.getHistoryOpenType() == HistoryBean.DAPP) {
            contentView.findViewById(R.id.llc_pop_open_incognitoed_tab).setVisibility(View.GONE);
            contentView.findViewById(R.id.llc_pop_open_tab).setVisibility(View.GONE);
            contentView.findViewById(R.id.llc_pop_copy).setVisibility(View.GONE);
            contentView.findViewById(R.id.llc_pop_copy).setVisibility(View.GONE);
            // Heights in dp used only to decide placement below; entries of any other open type
            // keep 0 and always drop down.
            popupHeight = 84;

        } else if (bean.getHistoryOpenType() == HistoryBean.WEBSITE) {
            popupHeight = 212;
        }
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);//Set an empty area to exit the PopupWindow
        contentView.findViewById(R.id.llc_pop_open_tab).setOnClickListener(v -> {
            // Opens the URL in a normal tab regardless of the current incognito mode; the next
            // action always opens incognito.
            Intent intent = VelretixCommonUtils.getOpenUrlIntent(requireActivity(), new GURL(bean.historyUrl), false,true);
            IntentHandler.startActivityForTrustedIntent(intent);
            popupWindow.dismiss();
        });
        contentView.findViewById(R.id.llc_pop_open_incognitoed_tab).setOnClickListener(v -> {
            Intent intent = VelretixCommonUtils.getOpenUrlIntent(requireActivity(), new GURL(bean.historyUrl), true,true);
            IntentHandler.startActivityForTrustedIntent(intent);
            popupWindow.dismiss();
        });
        contentView.findViewById(R.id.llc_pop_copy).setOnClickListener(copyV -> {
            popupWindow.dismiss();
            copy(bean.historyUrl);
        });
        contentView.findViewById(R.id.llc_pop_delete).setOnClickListener(deleteV -> {
            // Deleting the entry and reloading refreshes both mList and any active search results
            // before the popup closes.
            HistoryDbManager.get().deleteHistory(bean);
            getData();
            popupWindow.dismiss();
        });
        contentView.findViewById(R.id.llc_pop_share).setOnClickListener(shareV -> {
            // Type 1 shares the dapp's share link, using the cached response when it belongs to
            // this dapp and fetching it otherwise. If the link is empty the popup stays open and
            // nothing is shared.
            if (bean.getHistoryOpenType() == HistoryBean.DAPP) {
                // The cache hit requires a non-null response body and the same URL, so a link
                // fetched for another dapp is never shared for this one.
                if (dappContentBean != null && dappContentBean.getData() != null && TextUtils.equals(dappContentUrl, bean.historyUrl)) {
                    if (!TextUtils.isEmpty(dappContentBean.getData().getShare_link())) {
                        popupWindow.dismiss();
                        VelretixCommonUtils.share(getActivity(), requireActivity().getString(R.string.velretix_share_common_tip) + dappContentBean.getData().getShare_link(), requireActivity().getString(R.string.velretix_share_common_tip) + dappContentBean.getData().getShare_link(), null, "text/plain");
                    }
                } else {
                    // No usable cache, so fetch the link first; the callback repeats the same
                    // checks because a failed or empty response leaves the cache unchanged.
                    getDappLinkInfo(() -> {
                        if (dappContentBean != null && dappContentBean.getData() != null && TextUtils.equals(dappContentUrl, bean.historyUrl)) {
                            if (!TextUtils.isEmpty(dappContentBean.getData().getShare_link())) {
                                popupWindow.dismiss();
                                VelretixCommonUtils.share(getActivity(), requireActivity().getString(R.string.velretix_share_common_tip) + dappContentBean.getData().getShare_link(), requireActivity().getString(R.string.velretix_share_common_tip) + dappContentBean.getData().getShare_link(), null, "text/plain");
                            }
                        }
                    }, bean.historyUrl);
                }
            } else if (bean.getHistoryOpenType() == HistoryBean.WEBSITE) {
                VelretixCommonUtils.share(requireActivity(), bean.getHistoryUrl(), bean.historyUrl, null, "text/plain");
                popupWindow.dismiss();
            }
        });
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Space from the anchor's top edge down to the screen bottom, less the navigation bar.
        // Example: screen 2000 px, anchor at y 1800, bar 100 px gives 100 px.
        int rHeight = screenHeight - pos[1] - VelretixCommonUtils.getToastNavigationBarHeight(requireActivity());
        int popHeight = ViewUtils.dpToPx(requireActivity(), popupHeight);
        int popWidth = ViewUtils.dpToPx(requireActivity(), 220);
        // If the popup would not fit below the anchor it is shown at the bottom of the window
        // instead. Example: 212 dp at 3x density is 636 px, more than 100 px. Its x offset then is
        // (1080 − 660) / 2 − 48 = 162 px on a 1080 px screen.
        if (popHeight > rHeight) {
            popupWindow.showAtLocation(requireActivity().getWindow().getDecorView().getRootView(), Gravity.BOTTOM, (screenWidth - popWidth) / 2 - ViewUtils.dpToPx(view.getContext(), 16), 0);
        } else
            popupWindow.showAsDropDown(view, -ViewUtils.dpToPx(view.getContext(), 202), -ViewUtils.dpToPx(view.getContext(), 16));
    }

    /**
     * copy function
     */
    private void copy(String url) {
        //get system copy and paste services
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The URL is used both as the clip label and as its only plain-text item.
        clipboardManager.setPrimaryClip(new ClipData(url, new String[]{"text/plain"}, new ClipData.Item(url)));
        Toast.makeText(getActivity(), getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches dapp details for the URL on an IO thread and handles the result on the main thread.
     * A loading indicator shows while the request runs. The runnable runs only after a successful
     * response, never on error.
     */
    private void getDappLinkInfo(Runnable runnable, String url) {
        LoadingUtils.showLoading(getContext(), true);
        String lg = "";
        // The request language is the app's chosen locale, falling back to the system language
        // when no app locale is set.
        if (TextUtils.isEmpty(AppLocaleUtils.getAppLanguagePref())) {
            lg = MessageManager.get().getSystemLanguage();
        } else {
            lg = AppLocaleUtils.getAppLanguagePref();
        }
        ApiProxy.getInstance().getApi(NtpItemApi.class)
                .getDappContent(url, lg, DeviceUtils.GetDeviceId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<DappContentBean>() {
                    @Override
                    public void onNext(DappContentBean recommandContentBean) {
                        // A response arriving after the fragment has detached is dropped, so the
                        // cache and runnable are not touched.
                        if (getActivity() == null) return;
                        if (recommandContentBean != null) {
                            // A null response leaves the previous cache in place; the runnable's
                            // URL check then rejects it if it was for another dapp.
                            dappContentBean = recommandContentBean;
                            dappContentUrl = url;
                        }
                        LoadingUtils.dismissLoading();
                        if (runnable != null)
                            runnable.run();
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getActivity() == null) return;
                        LoadingUtils.dismissLoading();
                    }
                });
    }

    /**
     * Entering edit mode only switches the adapter's row layout. Leaving it clears every shown
     * row's selection and redraws the whole list.
     */
    @Override
    public void onEditClick(boolean isEdit) {
        if (getActivity() == null) return;
        if (mAdapter == null) return;
        mAdapter.setInEditMode(isEdit);
        if (!isEdit) {
            List<RecentlyBean> data = mAdapter.getData();
            if (data != null) {
                for (RecentlyBean bean : data) {
                    if (bean.getItemType() == RecentlyBean.HISTORY_CONTENT) {
                        bean.getHistoryBean().setSelect(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Deletes each selected content row currently shown, so during a search only matching selected
     * entries are removed. Edit mode is then left and the list reloaded.
     */
    @Override
    public void onDeleteClick() {
        if (getActivity() == null) return;
        if (mAdapter == null) return;
        List<RecentlyBean> data = mAdapter.getData();
        if (data != null) {
            for (RecentlyBean bean : data) {
                if (bean.getItemType() == RecentlyBean.HISTORY_CONTENT && bean.getHistoryBean().isSelect()) {
                    HistoryDbManager.get().deleteHistory(bean.getHistoryBean());
                }
            }
            mAdapter.setInEditMode(false);
            getData();
        }
    }

    /**
     * Selection changes apply only to the rows the adapter shows, so select-all during a search
     * marks just the matches.
     */
    @Override
    public void onSelectAllClick(boolean selectAll) {
        if (getActivity() == null) return;
        if (mAdapter == null) return;
        List<RecentlyBean> data = mAdapter.getData();
        if (data != null) {
            for (RecentlyBean bean : data) {
                if (bean.getItemType() == RecentlyBean.HISTORY_CONTENT) {
                    bean.getHistoryBean().setSelect(selectAll);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        checkCanDelete();

    }

    /**
     * Counts selected content rows among the shown data, skipping headers; 0 when detached or
     * before setup.
     */
    @Override
    public int getDeleteCount() {
        if (getActivity() == null) return 0;
        if (mAdapter == null) return 0;

        List<RecentlyBean> data = mAdapter.getData();
        int deleteCount = 0;
        if (data != null) {
            for (RecentlyBean bean : data) {
                if (bean.getItemType() == RecentlyBean.HISTORY_CONTENT && bean.getHistoryBean().isSelect()) {
                    deleteCount++;
                }
            }
        }
        return deleteCount;
    }

    /**
     * Always empty, since this fragment reads the search text from the host activity instead.
     */
    @Override
    public String getSearchText() {
        return "";
    }


}
