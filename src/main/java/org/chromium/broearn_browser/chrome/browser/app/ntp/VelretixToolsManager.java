/*
 * Singleton that runs the bottom tools sheet: it builds the dialog, fills a five-column grid from
 * a network tools list (with ad placeholders first), and shows downloadable resources that web UI
 * messages report. handleWebUIType is the entry for those messages: SniffStart empties
 * downLoadList, SniffNotify merges new entries and updates the toolbar icon and resource pop,
 * WebContentNotify stores page text for summarizing. showToolsDialog binds views into fields that
 * updateResourceUI, attachViewAll and tabDownloadAll later use, so those need a shown dialog
 * first. addFileDownload records URLs already handed to the downloader, which turns a row tap from
 * download into viewing files.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.adx3.library.Interface.CustomItemListener;
import io.adx3.library.view.Adx3CustomLayoutAdview;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velretix.download.DownloadInjecter;
import org.velretix.webui.VelretixWebUiJni;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.home.fragment.BaseToolFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.fragment.ToolOtherFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.fragment.ToolTorrentFragment;
import org.chromium.broearn_browser.chrome.browser.app.listener.OnRecyclerItemClickListener;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ResourceDownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ToolWebBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ToolsListV2Bean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ToolsNetBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.HeadItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.ResourceItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.ViewAllItem;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportDappEntity;
import org.chromium.broearn_browser.chrome.browser.app.search.VelretixActivityManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.BottomExtentDialog;
import org.chromium.chrome.browser.velretix.widget.VelretixBottomToolbar;
import org.chromium.chrome.browser.download.items.OfflineContentAggregatorFactory;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.components.embedder_support.util.UrlConstants;
import org.chromium.components.offline_items_collection.ContentId;
import org.chromium.components.offline_items_collection.OfflineContentProvider;
import org.chromium.components.offline_items_collection.OfflineItem;
import org.chromium.components.offline_items_collection.UpdateDelta;
import org.chromium.ui.base.ViewUtils;
import org.chromium.ui.widget.Toast;

/**
 * Registered as an offline content observer each time the dialog is shown; its callbacks at the
 * end of the class only log.
 */
public class VelretixToolsManager implements OfflineContentProvider.Observer {

    public static final String TAG = "VelretixThinWebManager";

    /**
     * Tools the user has added: addTool appends the matching bean from mToolsNetBean and
     * deleteTool removes it, and getToolsBean hands out this same list.
     */
    private ArrayList<ToolWebBean> toolsBean = new ArrayList<>();
    /**
     * Full tools list with details, fetched inside getToolsList on its first successful grid
     * response and then kept; it stays null until that inner request succeeds, which makes the
     * all-tools button do nothing.
     */
    private ToolsNetBean mToolsNetBean;
    private TextView mDownLoadDesc;
    private TextView mDownloadAll;
    private View mDownloadLl;
    /**
     * Backing list of ToolsAdapter, shared by reference; getToolsList clears and refills it on the
     * main thread, and grid taps read it by layout position.
     */
    private ArrayList<ToolsListV2Bean.ToolsV2ItemBean> toolsListV2 = new ArrayList<>();
    private BaseQuickAdapter resourceAdapter;
    private RecyclerView recyclerResource;
    private ImageView ivResource;
    private TextView tvResourceCount;

    private Group groupResource;
    private Group groupTitle;
    private TextView tvResource;
    private View content;
    private VelretixStateLayout mStateLayout;
    private ConstraintLayout clResource;
    private View tvProps;
    private Dialog toolsDialog;
    /**
     * Rows of the resource preview list, rebuilt by updateResourceUI: up to four ResourceItem
     * rows, followed by one ViewAllItem once the fourth row is reached.
     */
    private List<BaseItem> items = new ArrayList<>();
    private BaseBroearnAdapter baseVelretixAdapter;
    private ConstraintLayout clInfo;
    private ConstraintLayout clViewAll;
    private ViewPager2 pager2;
    private TabLayout tabLayout;
    private ToolsAdapter mToolsAdapter;
    public static final int RESOURCE_ITEM = 1;
    public static final int VIEW_ALL_ITEM = 2;
    /**
     * Bus key posted with true after addTool or deleteTool changes the user's tools.
     */
    public static final String ME_TOOLS_NOTIFY = "ME_TOOLS_NOTIFY";
    /**
     * Preference key holding the user's tool IDs as a JSON array of integers.
     */
    public static final String USER_TOOLS_CACHE = "USER_TOOLS_CACHE";
    /**
     * URLs already passed to NewDownloadWithUrl; every download path checks it first, so each URL
     * starts once, and nothing in this class clears it.
     */
    public List<String> addFileDownload = new ArrayList<>();

    /**
     * The two view-all pages, index 0 for magnet entries and 1 for the rest; tabDownloadAll
     * indexes it by the pager's current item.
     */
    private List<BaseToolFragment> fragments = new ArrayList<>();

    /**
     * Last parsed SniffNotify payload; showResourcePop reads its type to choose between an
     * extension popup and the tools dialog.
     */
    private ResourceDownloadBean resourceDownloadBean;

    /**
     * Reached only through Holder, whose class initialisation creates the one instance the first
     * time get() runs.
     */
    private VelretixToolsManager() {
    }

    private static class Holder {
        private static final VelretixToolsManager INSTANCE = new VelretixToolsManager();
    }

    public static VelretixToolsManager get() {
        return Holder.INSTANCE;
    }

    /**
     * Each call inflates a fresh layout into a new Dialog and rebinds every view field, so the
     * fields always point at the latest dialog. It also registers a bus observer and a preference
     * observer that refetch the tools while the dialog exists; the dismiss listener removes both,
     * forwards to the caller's listener and restores the first-window flag cleared on the next
     * line.
     */
    public void showToolsDialog(Context context, DialogInterface.OnDismissListener dismiss) {
        VelretixActivityManager.get().setFistWindow(false);
        toolsDialog = new Dialog(context, R.style.ActionSheetDialogStyleWithAnim);
        View inflate = LayoutInflater.from(context).inflate(R.layout.bottom_pop_tool, null);
        content = inflate.findViewById(R.id.content);
        mStateLayout = inflate.findViewById(R.id.state_layout);
        groupTitle = inflate.findViewById(R.id.group_title);
        tvProps = inflate.findViewById(R.id.tv_props);
        ImageView ivClose = inflate.findViewById(R.id.close);
        TextView tvAllTools = inflate.findViewById(R.id.all_tools);
        RecyclerView toolsRecycler = inflate.findViewById(R.id.tools);

        ivClose.setOnClickListener(view -> toolsDialog.dismiss());

        recyclerResource = inflate.findViewById(R.id.recycler_resource);
        groupResource = inflate.findViewById(R.id.group_resource);
        tvResource = inflate.findViewById(R.id.tv_resource);
        ivResource = inflate.findViewById(R.id.iv_resource);
        tvResourceCount = inflate.findViewById(R.id.tv_resource_count);
        baseVelretixAdapter = new BaseBroearnAdapter(items);
        clResource = inflate.findViewById(R.id.cl_resource);
        clInfo = inflate.findViewById(R.id.cl_info);
        clViewAll = inflate.findViewById(R.id.cl_view_all);
        pager2 = inflate.findViewById(R.id.viewpager2);
        tabLayout = inflate.findViewById(R.id.recycler_tab);

        mDownloadLl = inflate.findViewById(R.id.llc_download);
        mDownloadAll = inflate.findViewById(R.id.tv_download_all);
        mDownLoadDesc = inflate.findViewById(R.id.tv_download_desc);
        // The resource list at open time decides whether the download banner shows and which type
        // is reported: "normal" when empty, "sniffing" otherwise; one entry uses the singular
        // string, two or more the plural.
        if(downLoadList.isEmpty()){
            mDownloadLl.setVisibility(View.GONE);
            VelretixReportBuilderManager.reportBundle("navigationbar1_tools1_click",
                    new ReportBundle.Builder().putString("type", "normal").build(), "key_firebase");
        } else {
            mDownloadLl.setVisibility(View.VISIBLE);
            String all = "";
            if(downLoadList.size() == 1) {
                all = context.getString(R.string.tool_download_all_resource,downLoadList.size()+"");
            } else {
                all = context.getString(R.string.tool_download_all_resources,downLoadList.size()+"");
            }
            // The count is coloured where its digits first appear in the formatted text: with 12
            // entries titleResCount is "12", and the span covers those two characters, so the text
            // must contain the count.
            String titleResCount= String.valueOf(downLoadList.size());
            int bstart = all.indexOf(titleResCount);
            int bEnd = bstart + titleResCount.length();
            SpannableString spannable = new SpannableString(all);
            spannable.setSpan(new ForegroundColorSpan(VelretixBrowserApi.getChrome().getColor(R.color.velretix_c5)), bstart, bEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            VelretixReportBuilderManager.reportBundle("navigationbar1_tools1_click",
                    new ReportBundle.Builder().putString("type", "sniffing").build(), "key_firebase");
            mDownLoadDesc.setText(spannable);
            HashMap<String, Object> map = new VelretixReportDappEntity.Builder().putInfo("event", "use_sniffing").builder();
            VelretixAnalytics.getInstance().report(map);
        }
        // The resource block only reacts when the list is empty, with a toast; otherwise taps fall
        // to the rows inside it.
        clResource.setOnClickListener(view -> {
            if(downLoadList.isEmpty()) {
                Toast.makeText(context,context.getString(R.string.velretix_tools_no_resource), Toast.LENGTH_SHORT).show();
            }
        });

        // Starts every listed URL not yet in addFileDownload, so pressing twice starts each file
        // once; get() returns this same instance. Each ResourceItem is then refreshed so its row
        // shows the started state.
        mDownloadAll.setOnClickListener(view -> {
            VelretixReportBuilderManager.reportFirebaseOnlyKey("sniffing_click_downloadall");
            for (ResourceDownloadBean.DataDTO dto : downLoadList) {
                if (get().addFileDownload.contains(dto.getUrl())) {
                    continue;
                }
                VelretixWebUiJni.get().NewDownloadWithUrl(dto.getUrl());
                get().addFileDownload.add(dto.getUrl());
            }
            for (BaseItem it : items) {
                if(it instanceof ResourceItem) {
                    ((ResourceItem) it).notifyItem();
                }
            }
        });

        // Ignored until mToolsNetBean holds at least one detail entry, which needs a prior
        // getToolsList whose inner full-list request succeeded.
        tvAllTools.setOnClickListener(view -> {
            if (get().getmToolsNetBean() == null || get().getmToolsNetBean().getDetail() == null
                    || get().getmToolsNetBean().getDetail().size() == 0) {
                return;
            }
            VelretixWebsiteAndToolsActivity.showTaskActivity(ActivityPageManager.getInstance().getCurrentShowActivity(), 1);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("navigationbar1_toolsmore_click");
        });

        // Closes the sheet before switching the bottom toolbar to the earn page opened on its
        // Props tab.
        tvProps.setOnClickListener(view -> {
            closeToolsDialog();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("toolspopup_click_myprops");
            // Go to velretix earn props list ui
            VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().showHomeEarn(
                    UrlConstants.VELRETIX_EARN + "/main/ModalExchange?tab=Props"
            );
        });

        View clSummarize = inflate.findViewById(R.id.cl_summarize);
        // Passes webContent, the last WebContentNotify payload or "" before any, to the chat
        // sheet, showing the sheet first when it is hidden so the item is added to a visible
        // dialog.
        clSummarize.setOnClickListener(view -> {
            closeToolsDialog();
            BottomSheetChat mChatDialog = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().getmChatDialog();
            if (mChatDialog.isShowing()) {
                mChatDialog.addSummarizeItem(webContent);
            } else {
                mChatDialog.show();
                mChatDialog.addSummarizeItem(webContent);
            }
            VelretixReportBuilderManager.reportFirebaseOnlyKey("toolspopup_click_summarize");
        });

        // Delegates to whichever view-all page is current, so it depends on attachViewAll having
        // filled fragments.
        inflate.findViewById(R.id.tv_tab_download_all).setOnClickListener(view -> {
            tabDownloadAll();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("sniffingpage_click_downloadall");
        });

        View clAi = inflate.findViewById(R.id.cl_ai);
        clAi.setOnClickListener(view -> {
            closeToolsDialog();
            VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().getmChatDialog().show();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("toolspopup_click_chatai");
        });

        // Five columns against at most ten entries from getToolsList when there are fewer than ten
        // ads: two ads plus eight tools fill two rows of five.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        toolsRecycler.setLayoutManager(layoutManager);

        // Preview row taps: ViewAllItem opens the two-tab pager; a ResourceItem starts its
        // download on the first tap and records the URL, and later taps on it open the files
        // screen. The cast holds because updateResourceUI builds only these two item types.
        baseVelretixAdapter.setItemCardClickListener((data,itemView, pos) -> {
            if (data instanceof ViewAllItem) {
                attachViewAll();
                VelretixReportBuilderManager.reportFirebaseOnlyKey("sniffing_click_viewall");
            } else {
                ResourceItem resourceItem =(ResourceItem) data;
                ResourceDownloadBean.DataDTO item = resourceItem.getData();
                String url = item.getUrl();
                if(addFileDownload.contains(url)) {
                    goToFileFragment();
                    VelretixReportBuilderManager.reportFirebaseOnlyKey("sniffing_click_view");
                } else {
                    VelretixWebUiJni.get().NewDownloadWithUrl(url);
                    addFileDownload.add(url);
                    resourceItem.notifyItem();
                    VelretixReportBuilderManager.reportFirebaseOnlyKey("sniffing_click_download");
                }
            }
        });
        // The adapter holds toolsListV2 itself, so refilling it and calling notifyDataSetChanged
        // updates the grid without a new adapter.
        mToolsAdapter = new ToolsAdapter(R.layout.bottom_pop_tool_web_item, toolsListV2);

        toolsRecycler.setAdapter(mToolsAdapter);

        // The tapped position indexes toolsListV2 directly; ad entries are blank beans with no
        // URL, so they stop after the click report and leave clicks to the ad view's loadUrl.
        toolsRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(toolsRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                int pos = viewHolder.getLayoutPosition();
                VelretixReportBuilderManager.reportFirebaseOnlyKey("toolspopup_click_item");
                if (get().getToolsListV2().get(pos).isAD()) {
                    return;
                }
                // Routes by the entry's open type and URL, then dismisses the sheet before
                // reporting.
                VelretixCommonUtils.goToRouter(
                        get().getToolsListV2().get(pos).getOpen_type(),
                        get().getToolsListV2().get(pos).getUrl());
                toolsDialog.dismiss();

                // The same event goes to two report channels, "key_firebase" here and
                // "key_velretix_report" below.
                VelretixReportBuilderManager.reportBundle("navigationbar1_toolsicon_click",
                        new ReportBundle.Builder()
                                .putString("url", get().getToolsListV2().get(pos).getUrl())
                                .build(), "key_firebase");
                VelretixReportBuilderManager.reportBundle("navigationbar1_toolsicon_click",
                        new ReportBundle.Builder()
                                .putString("url", get().getToolsListV2().get(pos).getUrl())
                                .build(), "key_velretix_report");
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder viewHolder) {
            }
        });


        // Shared by the first load, retry and both refresh observers. On success the adapter and
        // resource rows are refreshed before loadSuccess, whose state callback reveals the
        // content; the null checks cover callbacks that arrive before the state layout is bound.
        LoadToolsListener listener = new  LoadToolsListener () {

            @Override
            public void onSuccess() {
                if (mStateLayout == null) {
                    return;
                }
                mToolsAdapter.notifyDataSetChanged();
                updateResourceUI();
                mStateLayout.loadSuccess();
            }

            @Override
            public void onError() {
                if (mStateLayout == null) {
                    return;
                }
                mStateLayout.loadError();
            }
        };

        // The state layout starts in loading; its success callback reveals the content and title,
        // and the props entry only when earn_config is 1; retry repeats the fetch with the same
        // listener.
        mStateLayout.showLoading(new VelretixStateLayout.OnStateChangeListener() {
            @Override
            public void onSuccess() {
                content.setVisibility(View.VISIBLE);
                groupTitle.setVisibility(View.VISIBLE);
                tvProps.setVisibility(VelretixBottomToolbar.earn_config == 1? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReTryClick() {
                getToolsList(context, listener);
            }
        });


        // Refetches when the ad tools bus key fires while a dialog exists, so the grid picks up
        // new ad data.
        Observer<Boolean> toolsDataObserver = value -> {
            if (toolsDialog != null) {
                getToolsList(context, listener);
            }
        };
        // Observed with the activity as lifecycle owner and removed again in the dismiss listener.
        LiveDataBus.getInstance().with("VELRETIX_ADX3_TOOLS_DATE", Boolean.class)
                .observe(VelretixBrowserApi.getChrome(), toolsDataObserver);

        getToolsList(context, listener);

        // The ad switch decides whether ad placeholders are prepended in getToolsList, so a change
        // refetches the grid while a dialog exists.
        SharedPreferencesManager.Observer switchObserver = key -> {
            if (key.equals("ad_nav_switch_key")) {
                if (toolsDialog != null) {
                    getToolsList(context, listener);
                }
            }
        };
        SharedPreferencesManager.getInstance().addObserver(switchObserver);

        // The window is bottom-anchored, full width and as tall as its content, with no vertical
        // offset.
        toolsDialog.setContentView(inflate);
        Window dialogWindow = toolsDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        toolsDialog.show();
        // Undoes the registrations made above so a later showToolsDialog starts without stale
        // observers bound to an old dialog.
        toolsDialog.setOnDismissListener((dialog) -> {
            LiveDataBus.getInstance().with("VELRETIX_ADX3_TOOLS_DATE", Boolean.class)
            .removeObserver(toolsDataObserver);
            SharedPreferencesManager.getInstance().removeObserver(switchObserver);
            if (dismiss != null) {
                dismiss.onDismiss(dialog);
            }
            VelretixActivityManager.get().setFistWindow(true);
        });
        OfflineContentAggregatorFactory.get().addObserver(this);
    }

    /**
     * Closes the sheet and switches the bottom toolbar to the file fragment after 500 ms, posted
     * on the activity's decor view.
     */
    public void goToFileFragment(){
        closeToolsDialog();
        VelretixBrowserApi.getChrome().getWindow().getDecorView().postDelayed(() -> {
            VelretixBrowserApi.getVelretixBrowserApi()
                    .getBottomToolBarLayout().changeToFileFragment();
        }, 500);
    }

    /**
     * Replaces the preview with the two-tab pager and splits downLoadList by a "magnet" prefix:
     * one magnet entry and two others give one torrent row and two other rows. When torrents are
     * empty but others are not, the pager moves to tab 1 after 200 ms.
     */
    public void attachViewAll() {
        clInfo.setVisibility(View.INVISIBLE);
        clViewAll.setVisibility(View.VISIBLE);

        List<ResourceDownloadBean.DataDTO> torrents = new ArrayList<>();
        List<ResourceDownloadBean.DataDTO> others = new ArrayList<>();
        downLoadList.forEach(it -> {
            if (it.getUrl().startsWith("magnet")) {
                torrents.add(it);
            } else {
                others.add(it);
            }
        });
        // Rebuilt on every call so indices 0 and 1 match the adapter's fixed two positions and
        // hold the current split.
        fragments.clear();
        ToolTorrentFragment f1 =  new ToolTorrentFragment();
        f1.updateData(torrents);
        ToolOtherFragment f2 = new ToolOtherFragment();
        f2.updateData(others);
        fragments.add(f1);
        fragments.add(f2);
        pager2.setAdapter(new FragmentStateAdapter(
            VelretixBrowserApi.getChrome().getSupportFragmentManager(), VelretixBrowserApi.getChrome().getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });

        // Tab 0 is labelled torrent and tab 1 other, matching the order of fragments.
        TabLayoutMediator mediator = (new TabLayoutMediator(tabLayout, pager2, new TabLayoutMediator.TabConfigurationStrategy() {
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                if(position == 0) {
                    tab.setText(ContextUtils.getApplicationContext().getString(R.string.tool_view_all_torrent));
                } else {
                    tab.setText(ContextUtils.getApplicationContext().getString(R.string.tool_view_all_other));
                }
            }
        })); // 关联TabLayout和ViewPager2
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
            }
            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {
            }
        });
        // TabLayoutMediator.attach needs the pager to already have an adapter, which setAdapter
        // above provides.
        mediator.attach();
        if (torrents.isEmpty() && !others.isEmpty()) {
            pager2.postDelayed(() -> pager2.setCurrentItem(1), 200);
        }
    }

    /**
     * Resets the sheet to the preview mode. With resources, the block is highlighted, the badge
     * shows the count or "99+" from 100 on (99 shows "99"), and the top margin is 20 dp per row:
     * three entries give 60 dp, four or more give four rows plus ViewAll, so 100 dp. Without
     * resources the block is dimmed and the margin is 20 dp.
     */
    public void updateResourceUI() {
        clInfo.setVisibility(View.VISIBLE);
        clViewAll.setVisibility(View.GONE);
        items.clear();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) content.getLayoutParams();
        if (!downLoadList.isEmpty()) {
            groupResource.setVisibility(View.VISIBLE);
            tvResourceCount.setVisibility(View.VISIBLE);
            tvResource.setTextColor(ContextCompat.getColor(tvResource.getContext(), R.color.velretix_c5));
            ivResource.setImageResource(R.drawable.ic_tool_resource_select);
            clResource.setBackgroundResource(R.drawable.shape_b6_no_bottom_12dp);
            recyclerResource.setVisibility(View.VISIBLE);
            tvResourceCount.setText(downLoadList.size() >= 100 ? "99+" : ""+downLoadList.size());

            // Stops at index 3: four entries give four rows plus ViewAll, and so do ten; three
            // entries give three rows with no ViewAll.
            for (int i = 0; i < downLoadList.size(); i++) {
                ResourceDownloadBean.DataDTO dto = downLoadList.get(i);
                items.add(new ResourceItem(dto));
                if(i == 3) {
                    items.add(new ViewAllItem(""));
                    break;
                }
            }
            recyclerResource.setLayoutManager(new LinearLayoutManager(ContextUtils.getApplicationContext()));
            recyclerResource.setAdapter(baseVelretixAdapter);

            layoutParams.topMargin = ViewUtils.dpToPx(ContextUtils.getApplicationContext(),items.size() * 20);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("toolspopup_click_sniffing");
        } else {
            groupResource.setVisibility(View.GONE);
            tvResourceCount.setVisibility(View.GONE);
            tvResource.setTextColor(ContextCompat.getColor(tvResource.getContext(), R.color.velretix_t1));
            ivResource.setImageResource(R.drawable.ic_tool_resouce);
            clResource.setBackgroundResource(R.drawable.shape_b6_12dp);
            baseVelretixAdapter.notifyDataSetChanged();
            recyclerResource.setVisibility(View.GONE);
            layoutParams.topMargin = ViewUtils.dpToPx(ContextUtils.getApplicationContext(),20);
        }
        content.setLayoutParams(layoutParams);
    }

    public void showResourcePop(Context context) {
        if (resourceDownloadBean != null
            && !TextUtils.isEmpty(resourceDownloadBean.getType())
            && !resourceDownloadBean.getType().equals("local")
            && !downLoadList.isEmpty()
        ) {
            String path = "chrome-extension://" + resourceDownloadBean.getType() + "/popup.html";
            BottomExtentDialog dialog = new BottomExtentDialog(context, path, null);
            dialog.setHide().show();
        } else {
            showToolsDialog(context, null);
        }
    }

    /**
     * Latest page text from WebContentNotify, handed to the chat sheet by summarize.
     */
    private String webContent = "";

    /**
     * Messages are dropped while the active tab's URL contains the native new tab prefix, so the
     * resource list and toolbar keep their state there.
     */
    public void handleWebUIType(String type, String json) {
        Log.e("xxy_type", "type--->" + type +"--->json--->" + json);
        Tab tab = VelretixBrowserApi.getChrome().getActivityTab();
        if (tab != null && tab.getUrl() != null && tab.getUrl().getSpec().contains("velretix-native://newtab/")) {
            return;
        }
        // A new sniff run empties the list, so results never carry over between runs.
        if (type.equals("SniffStart")) {
            downLoadList.clear();
        } else if (type.equals("SniffNotify")) {
            // If any URL in the batch contains one of the four host constants, the whole batch is
            // dropped, not just that entry: a batch of three with one such URL adds nothing.
            boolean notInList = false;
            resourceDownloadBean = GsonTools.parseResponseBean(json, ResourceDownloadBean.class);
            if (resourceDownloadBean.getData() != null && resourceDownloadBean.getData().size() > 0) {
                for (ResourceDownloadBean.DataDTO dto : resourceDownloadBean.getData()) {
                    if (!TextUtils.isEmpty(dto.getUrl())) {
                        if (dto.getUrl().contains(VELRETIX_EARN) ||
                            dto.getUrl().contains(VELRETIX_VPN) ||
                            dto.getUrl().contains(PUT_TEST_EARN) ||
                            dto.getUrl().contains(PUT_TEST_VPN)
                        ) {
                            notInList = true;
                        }
                    }
                }
            }
            if (notInList) {
                return;
            }

            // Only entries not already present, as judged by DataDTO's equals, get a file name and
            // are appended, so a repeated notify adds nothing.
            if (resourceDownloadBean != null && resourceDownloadBean.getData() != null) {
                resourceDownloadBean.getData().forEach(dto -> {
                    if (!downLoadList.contains(dto)) {
                        handleUrlFileName(dto);
                        downLoadList.add(dto);
                    }
                });
            }
            // A non-empty list sets tool icon state 2, releases the robot and shows the resource
            // pop. An empty one sets state 1, shows the main robot when the home tabs are hidden
            // and hides the pop with a count of 0.
            if(!downLoadList.isEmpty()) {
                VelretixBrowserApi.getVelretixBrowserApi().updateToolIcon(2);
                VelretixBrowserApi.getVelretixBrowserApi().releaseRobot();
                showResPop();
            } else {
                VelretixBrowserApi.getVelretixBrowserApi().updateToolIcon(1);
                int vi = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout()
                    .findViewById(R.id.ll_bottom_tabs_home)
                    .getVisibility();
                if (vi != View.VISIBLE) {
                    VelretixBrowserApi.getVelretixBrowserApi().showMainRobot();
                }
                VelretixBrowserApi.getVelretixBrowserApi().handleResourcePop(false, 0);
            }
        } else if (type.equals("WebContentNotify")) {
            webContent = json;
            Log.e("xxy_webContent", json);
        }
    }

    /**
     * Shows the resource pop with the list size unless the add-tab view is visible.
     */
    public void showResPop(){
        View add= VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().findViewById(R.id.ll_bottom_tabs_add);
        if(!downLoadList.isEmpty()) {
            if(add.getVisibility() == View.VISIBLE ) return;
            VelretixBrowserApi.getVelretixBrowserApi().handleResourcePop(true, downLoadList.size());
        }
    }

    /**
     * Names a resource from its URL. Empty URLs get the placeholder name; magnet links get it too
     * until the torrent lookup reports a non-empty name, which replaces it and refreshes the rows.
     * Others take the part after the last slash: "a/b/clip.mp4?t=1" gives "clip.mp4", "a/clip.mp4"
     * gives "clip.mp4" and "clip.mp4" gives the placeholder.
     */
    private void handleUrlFileName(ResourceDownloadBean.DataDTO bean) {
        String url = bean.getUrl();
        if (TextUtils.isEmpty(url)) {
            bean.setFileName(ContextUtils.getApplicationContext().getString(R.string.tool_get_file_name));
        } else if (url.startsWith("magnet")) {
            bean.setFileName(ContextUtils.getApplicationContext().getString(R.string.tool_get_file_name));
            DownloadInjecter.MagnetToTorrentInfoForJson(bean.getUrl(), (success,fileName,downloadItem)->{
                if (!success || TextUtils.isEmpty(fileName)) {
                    return;
                }
                bean.setFileName(fileName);
                if(baseVelretixAdapter != null) {
                    baseVelretixAdapter.notifyDataSetChanged();
                }
            });
        } else {
            int indexOf = url.indexOf("?");
            // A query starting at index 0 is not treated as one and falls to the else branch;
            // without a slash before the query, "clip.mp4?t=1" becomes "clip.mp4".
            if (indexOf > 0) {
                // 截取问号前的部分url
                String beforeQuestion = url.substring(0, indexOf);
                int last = beforeQuestion.lastIndexOf("/");
                if (last > 0) {
                    bean.setFileName(beforeQuestion.substring(last + 1));
                } else {
                    bean.setFileName(beforeQuestion);
                }
            } else {
                int lastIndexOf = url.lastIndexOf("/");
                if (lastIndexOf > 0) {
                    bean.setFileName(url.substring(lastIndexOf + 1));
                } else {
                    bean.setFileName(ContextUtils.getApplicationContext().getString(R.string.tool_get_file_name));
                }
            }
        }
    }

    /**
     * Runs downloadAll on the page the pager shows, so fragments must already be filled by
     * attachViewAll.
     */
    private void tabDownloadAll() {
        int currentItem = pager2.getCurrentItem();
        BaseToolFragment fragment = fragments.get(currentItem);
        fragment.downloadAll();
    }

    /**
     * Resources found on the current page, cleared on SniffStart and grown on SniffNotify; the
     * dialog, preview rows and view-all pages all read it.
     */
    private List<ResourceDownloadBean.DataDTO> downLoadList = new ArrayList<>();
    /**
     * Four host constants; a SniffNotify batch with any URL containing one of them is dropped
     * whole.
     */
    private static final String VELRETIX_EARN= "https://earn.sample.example";
    private static final String VELRETIX_VPN= "https://vpn.sample.example";
    private static final String PUT_TEST_EARN= "https://earn.sampletest.example";
    private static final String PUT_TEST_VPN= "https://vpn.sampletest.example";

    /**
     * Binds grid cells: ad entries render through the ad view when the ad switch is on, every
     * other entry shows its name and icon.
     */
    public static class ToolsAdapter extends BaseQuickAdapter<ToolsListV2Bean.ToolsV2ItemBean, BaseViewHolder> {

        public ToolsAdapter(int layoutResId, @Nullable List<ToolsListV2Bean.ToolsV2ItemBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ToolsListV2Bean.ToolsV2ItemBean item) {
            // Ad placeholders are prepended in getToolsList, so the ad entries' positions run from
            // 0 to the ad count minus one.
            int position = helper.getLayoutPosition();
            ImageView icon = (ImageView) helper.getView(R.id.iv_icon);

            // Cleared first because recycled holders still carry the previous cell's image.
            icon.setImageDrawable(null);
            // Read at bind time, so an ad entry bound after the switch is turned off shows as a
            // blank name and no icon.
            boolean isAdOpen = SharedPreferencesManager.getInstance().readBoolean(
                    "ad_nav_switch_key", true);
            if (isAdOpen && item.isAD()) {
                helper.getView(R.id.broder_bg).setVisibility(View.VISIBLE);
                ((Adx3CustomLayoutAdview) helper.getView(R.id.ad_layout)).setData(
                        ChromeTabbedActivity.HOME_TOOLS_AD, position, new CustomItemListener() {
                    @Override
                    public void loadByUser() {
                        // Lets the ad view fall back to the entry's own name and icon.
                        updateView(helper, item);
                    }

                    /**
                     * Here is the code for processing ADS to open the URL.
                     */
                    @Override
                    public void loadUrl(String url) {
                        Log.d(TAG, "ad home commend url: " + url);
                        // Rechecks the values captured at bind time, then opens the URL, closes
                        // the sheet and reports under a key chosen by whether the home fragment
                        // content is showing.
                        if (item.isAD() && isAdOpen) {
                            VelretixBrowserApi.getVelretixBrowserApi().openUrl(url);
                            get().closeToolsDialog();
                            if (VelretixFragmentManager.get().isHomeFragmentContentShow()) {
                                VelretixReportBuilderManager.reportFirebaseOnlyKey("mypage_toolsadsicon_click");
                            } else {
                                VelretixReportBuilderManager.reportFirebaseOnlyKey("navigationbar1_adsicon_click");
                            }
                        }
                    }
                });
            } else {
                helper.getView(R.id.broder_bg).setVisibility(View.INVISIBLE);
                updateView(helper, item);
            }
        }

        /**
         * Empty names set "" and missing icons set null so recycled cells lose old content; icons
         * load through Glide, center-cropped with 8 dp rounded corners.
         */
        private void updateView(BaseViewHolder helper, ToolsListV2Bean.ToolsV2ItemBean item) {
            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.tv_des, item.getName());
            } else {
                helper.setText(R.id.tv_des, "");
            }
            if (!TextUtils.isEmpty(item.getIcon())) {
                Glide.with(mContext).load(item.getIcon()).apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(ViewUtils.dpToPx(mContext, 8)))
                ).into((ImageView) helper.getView(R.id.iv_icon));
            } else {
                helper.setImageDrawable(R.id.iv_icon, null);
            }
        }
    }

    /**
     * Does nothing when no dialog has been created; the field keeps the last dialog after
     * dismissal.
     */
    public void closeToolsDialog() {
        if (toolsDialog != null) {
            toolsDialog.dismiss();
        }
    }

    /**
     * Fetches the tools grid, and with it the full tools list until one is held, on the io
     * scheduler and builds the list there, then delivers the result on the main thread.
     * toolsListV2 is replaced only on success, so a failed refresh keeps the previous entries.
     */
    public void getToolsList(Context mContext, LoadToolsListener listener) {
        // The request carries the device's language and country from the given context's
        // resources.
        ApiProxy.getInstance().getApi(NtpItemApi.class)
                .getToolsListV2(VelretixCommonUtils.getLanguageAndCountry(mContext.getResources()), -1)
                .subscribeOn(Schedulers.io())
                .map(it -> {
                    // Only code 0 with data counts; any other response yields null, which RxJava
                    // reports through the error callback below, so the listener gets onError.
                    if (it != null && it.getCode() == 0 && it.getData() != null) {
                        // The full tools list with its categories, which the all-tools screens,
                        // addTool and deleteTool read, is fetched here too until one is held. It
                        // is kept after that, so the beans in toolsBean stay the ones deleteTool
                        // finds, and a grid refresh costs no second request.
                        if (mToolsNetBean == null) {
                            // blockingSubscribe holds this io thread until the full list arrives;
                            // a failure is only logged, leaving mToolsNetBean null so the next
                            // call tries again.
                            ApiProxy.getInstance().getApi(NtpItemApi.class)
                                    .getToolsList(VelretixCommonUtils.getLanguageAndCountry(mContext.getResources()), -1)
                                    .blockingSubscribe(tools -> {
                                        if (tools != null && tools.getCode() == 0 && tools.getData() != null) {
                                            mToolsNetBean = tools.getData();
                                        }
                                    }, e -> Log.e(TAG, "getToolsList e:" + e));
                        }
                        ArrayList<ToolsListV2Bean.ToolsV2ItemBean> allItems = new ArrayList<>();
                        // The number of ad placeholders comes from the current ad data size and is
                        // skipped when the ad switch is off.
                        boolean isAdOpen = SharedPreferencesManager.getInstance().readBoolean("ad_nav_switch_key", true);
                        if (isAdOpen) {
                            int adSize = VelretixBrowserApi.getVelretixBrowserApi().getAdDataSize(ChromeTabbedActivity.HOME_TOOLS_AD);
                            for (int i = 0; i < adSize; i++) {
                                ToolsListV2Bean.ToolsV2ItemBean itemBean = new ToolsListV2Bean.ToolsV2ItemBean();
                                itemBean.setAD(true);
                                allItems.add(itemBean);
                            }
                        }
                        List<ToolsListV2Bean> bigList = it.getData();
                        // At most 10 entries are shown in the tools grid.
                        outer:
                        for (ToolsListV2Bean ls : bigList) {
                            List<ToolsListV2Bean.ToolsV2ItemBean> subList = ls.getList();
                            for (ToolsListV2Bean.ToolsV2ItemBean item : subList) {
                                allItems.add(item);
                                // The check runs after each add and ads count toward it: three ads
                                // take seven tools for ten, while twelve ads take one tool for
                                // thirteen.
                                if (allItems.size() >= 10) {
                                    break outer;
                                }
                            }
                        }
                        return allItems;
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(allItems -> {
                            // Replaces the contents in place on the main thread so the adapter
                            // keeps the list it holds.
                            if (allItems != null) {
                                toolsListV2.clear();
                                toolsListV2.addAll(allItems);
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError();
                                }
                            }
                        },
                        e -> {
                            if (listener != null) {
                                listener.onError();
                            }
                            Log.e(HeadItem.class.getName(), "loadWeatherAndMessage getHomeTip e:" + e.toString());
                        }).isDisposed();
    }

    /**
     * Clears the added flag on the first bean with this ID and drops it from toolsBean, so it
     * needs mToolsNetBean loaded. The cached ID list is rewritten only when it already has
     * content, then ME_TOOLS_NOTIFY is posted.
     */
    public void deleteTool(int tool_id) {
        for (ToolWebBean bean : mToolsNetBean.getDetail()) {
            if (bean.getTool_id() == tool_id) {
                bean.setAdd(false);
                toolsBean.remove(bean);
                break;
            }
        }
        if(mToolsAdapter != null) mToolsAdapter.notifyDataSetChanged();
        String tToolInfovalue = VelretixSharedPreferencesManager.getInstance().readString(USER_TOOLS_CACHE, "");
        if (!TextUtils.isEmpty(tToolInfovalue)) {
            List<Integer> tToolsList = new Gson().fromJson(tToolInfovalue, new TypeToken<ArrayList<Integer>>() {
            }.getType());
            for (Integer integer : tToolsList) {
                // integer is an Integer, so remove(Object) deletes the value rather than an index,
                // and the break leaves the loop before the changed list is iterated again.
                if (integer == tool_id) {
                    tToolsList.remove(integer);
                    break;
                }
            }
            VelretixSharedPreferencesManager.getInstance().writeString(USER_TOOLS_CACHE, GsonTools.toJsonStr(tToolsList));
        }
        LiveDataBus.getInstance().with(ME_TOOLS_NOTIFY, Boolean.class).postValue(true);
    }

    /**
     * Sets the flag on the first bean with this ID and appends it to toolsBean; the cached ID list
     * gains the ID only if absent, and is left unwritten when nothing is cached yet.
     */
    public void addTool(int tool_id) {
        for (ToolWebBean bean : mToolsNetBean.getDetail()) {
            if (bean.getTool_id() == tool_id) {
                bean.setAdd(true);
                toolsBean.add(bean);
                break;
            }
        }
        if(mToolsAdapter != null) mToolsAdapter.notifyDataSetChanged();
        String tToolInfovalue = VelretixSharedPreferencesManager.getInstance().readString(USER_TOOLS_CACHE, "");
        if (!TextUtils.isEmpty(tToolInfovalue)) {
            List<Integer> tToolsList = new Gson().fromJson(tToolInfovalue, new TypeToken<ArrayList<Integer>>() {
            }.getType());
            if (!tToolsList.contains(tool_id)) {
                tToolsList.add(tool_id);
            }
            VelretixSharedPreferencesManager.getInstance().writeString(USER_TOOLS_CACHE, GsonTools.toJsonStr(tToolsList));
        }
        LiveDataBus.getInstance().with(ME_TOOLS_NOTIFY, Boolean.class).postValue(true);
    }

    /**
     * Returns the live list, so callers see later addTool and deleteTool changes.
     */
    public ArrayList<ToolWebBean> getToolsBean() {
        return toolsBean;
    }

    /**
     * The same list the grid adapter shows; index it only by positions taken from that grid.
     */
    public ArrayList<ToolsListV2Bean.ToolsV2ItemBean> getToolsListV2() {
        return toolsListV2;
    }

    public ToolsNetBean getmToolsNetBean() {
        return mToolsNetBean;
    }

    /**
     * The offline content callbacks only log; onItemRemoved does nothing.
     */
    @Override
    public void onItemsAdded(List<OfflineItem> items) {
        Log.e("xxy_file", "item add");
    }

    @Override
    public void onItemRemoved(ContentId id) {
    }

    @Override
    public void onItemUpdated(OfflineItem item, @Nullable UpdateDelta updateDelta) {
        Log.e("xxy_file", "item update");
    }

    /**
     * Each getToolsList call ends in exactly one of these on the main thread, onSuccess after
     * toolsListV2 has been refilled.
     */
    public interface LoadToolsListener {
        void onSuccess();
        void onError();
    }

}
