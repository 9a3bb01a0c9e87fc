/*
 * Lists tools in two panes: titles on the left, with an all-tools tab first and then one tab per
 * category from the tools manager's data, and the chosen tab's tools on the right. init builds the
 * tabs at once if the manager already holds data; otherwise it shows a loading state, requests the
 * data and builds the tabs on success. initTab groups the manager's detail entries into
 * mContentListMap, keyed by tab index. Every tab's list holds the same ToolWebBean objects, so an
 * added flag changed in one tab shows in all of them. Adds and removals go through the manager,
 * under a cap that shrinks by the number of tool ads.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.LeftTitleBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ToolWebBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ToolsNetBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.ui.base.ViewUtils;

public class VelretixToolsFragment extends BasicFragment {
    private RecyclerView mTitleRv;
    private RecyclerView mContentRv;
    private WebsiteToolsTitleAdapter mTitleAdapter;
    private WebToolAdapter mWebListAdapter;
    private ArrayList<LeftTitleBean> mTitleList = new ArrayList<>();
    /**
     * Tools data taken from the manager in initTab. It is null until then, and canAddUserList
     * treats null as "cannot add".
     */
    private ToolsNetBean mToolsNetBean;
    VelretixStateLayout mStateLayout;
    private ArrayList<String> mTabs = new ArrayList<>();
    /**
     * Maps a tab index to the tools shown under it; index 0 is the all-tools list.
     */
    private HashMap<Integer, ArrayList<ToolWebBean>> mContentListMap =
            new HashMap<Integer, ArrayList<ToolWebBean>>();
    /**
     * Maps a category id to its tab index; id 0 is mapped to tab 0.
     */
    private HashMap<Integer, Integer> mTabsMap = new HashMap<>();
    /**
     * Maps a tool id to its bookmark entry. It is used to preset added flags when there is no user
     * cache.
     */
    private HashMap<Integer, ToolWebBean> mRecommendMap = new HashMap<Integer, ToolWebBean>();
    /**
     * Rows of the right pane. changeContentRvData rebuilds it in place, and the click listeners
     * read it by position.
     */
    private final ArrayList<ToolWebBean> mToolWebBeans = new ArrayList<>();
    public static final String TOOLS_ITEM_NOTIFY = "TOOLS_ITEM_NOTIFY";

    @Override
    protected void init(View parent) {
        mTitleRv = parent.findViewById(R.id.left_title_rv);
        mContentRv = parent.findViewById(R.id.right_content_rv);
        mTitleAdapter = new WebsiteToolsTitleAdapter();
        mWebListAdapter = new WebToolAdapter();
        mTitleRv.setAdapter(mTitleAdapter);
        mTitleRv.setItemAnimator(null);
        mContentRv.setItemAnimator(null);
        mTitleAdapter.setNewData(mTitleList);
        mWebListAdapter.setNewData(mToolWebBeans);
        mContentRv.setAdapter(mWebListAdapter);
        mStateLayout = parent.findViewById(R.id.state_layout);

        mTitleAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mTitleList.get(position).isSelect()) return;
            for (LeftTitleBean leftTitleBean : mTitleList) {
                leftTitleBean.setShowLarge(false);
                leftTitleBean.setSelect(false);
            }
            if (position == 0) {
                mTitleList.get(0).setShowLarge(true);
                mTitleList.get(0).setSelect(true);
            } else {
                mTitleList.get(position - 1).setShowLarge(true);
                mTitleList.get(position).setShowLarge(true);
                mTitleList.get(position).setSelect(true);
            }
            changeContentRvData(position);
            mTitleAdapter.notifyDataSetChanged();
        });

        mWebListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only entries with immutable 0 can be toggled; the edit button does nothing on fixed
            // entries.
            if (mToolWebBeans.get(position).getImmutable() == 0) {
                if (mToolWebBeans.get(position).isAdd()) {
                    deleteTool(mToolWebBeans.get(position).getTool_id());
                    mToolWebBeans.get(position).setAdd(false);
                } else if (addTool(mToolWebBeans.get(position).getTool_id())) {
                    mToolWebBeans.get(position).setAdd(true);
                }
                mWebListAdapter.notifyItemChanged(position);
            }
        });
        mWebListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the entry by its open_type and url, then closes all fragments and the tools
            // dialog.
            VelretixCommonUtils.goToRouter(mToolWebBeans.get(position).getOpen_type(),
                    mToolWebBeans.get(position).getUrl());
            VelretixFragmentManager.get().closeAllFragment();
            VelretixToolsManager.get().closeToolsDialog();
        });

        // An empty tool list from the manager means the data must be fetched. The state layout
        // shows loading until requestData reports back, retry fetches again, and its onSuccess
        // hides the layout.
        if (VelretixToolsManager.get().getToolsBean().size() == 0) {
            mStateLayout.setVisibility(View.VISIBLE);
            mStateLayout.showLoading(new VelretixStateLayout.OnStateChangeListener() {
                @Override
                public void onSuccess() {
                    mStateLayout.setVisibility(View.GONE);
                }

                @Override
                public void onReTryClick() {
                    requestData();
                }
            });
            requestData();
        } else {
            initTab();
        }
    }

    /**
     * Rebuilds titles and content. Tab 0 is the all-tools list from getAllData, and tab i is the
     * manager's category i-1. mToolsNetBean is refreshed first because every later step reads it.
     */
    private void initTab() {
        mToolsNetBean = VelretixToolsManager.get().getmToolsNetBean();
        mTitleList.clear();
        mContentListMap.clear();
        mTitleList.add(new LeftTitleBean(
                getString(R.string.recently_all), R.drawable.icon_all_tools));
        mTabsMap.put(0, 0);
        initRecommendMap();
        // initRecommendMap must run first, because getAllData reads mRecommendMap when there is no
        // user cache.
        mContentListMap.put(0, getAllData());
        for (int i = 1; i <= mToolsNetBean.getCate().size(); i++) {
            mTitleList.add(new LeftTitleBean(
                    mToolsNetBean.getCate().get(i - 1).getCate_name(),
                    mToolsNetBean.getCate().get(i - 1).getIcon()));
            // Example: categories with ids 7 and 9 become tabs 1 and 2, so mTabsMap holds 7→1 and
            // 9→2.
            mTabsMap.put(mToolsNetBean.getCate().get(i - 1).getCate_id(), i);
        }

        for (ToolWebBean detailBean : mToolsNetBean.getDetail()) {
            // A detail entry whose category has no tab is left out of the category tabs but still
            // appears in tab 0.
            if (mTabsMap.get(detailBean.getCate_id()) == null) continue;
            ArrayList<ToolWebBean> list =
                    mContentListMap.get(mTabsMap.get(detailBean.getCate_id()));
            // A tab's list is created with its first entry, so a category with no entries has no
            // list and its pane shows empty.
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(detailBean);
            mContentListMap.put(mTabsMap.get(detailBean.getCate_id()), list);
        }
        // The all-tools tab added above is selected first and its tools are shown.
        if (mTitleList.size() > 0) {
            mTitleList.get(0).setShowLarge(true);
            mTitleList.get(0).setSelect(true);
            changeContentRvData(0);
            mTitleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On success the state layout is told loading is over and the tabs are built. On error it
     * shows its error state, whose retry calls back here.
     */
    private void requestData() {
        VelretixToolsManager.get().getToolsList(
                getActivity(), new VelretixToolsManager.LoadToolsListener() {
                    @Override
                    public void onSuccess() {
                        mStateLayout.loadSuccess();
                        initTab();
                    }

                    @Override
                    public void onError() {
                        mStateLayout.loadError();
                    }
                });
    }

    /**
     * Fixed entries (immutable 1) are moved ahead of the others, and each group keeps its order:
     * [A user, B fixed, C user] becomes [B, A, C]. A tab with no list gives an empty pane.
     */
    private void changeContentRvData(int index) {
        mToolWebBeans.clear();
        ArrayList<ToolWebBean> userList = new ArrayList<>();
        if (mContentListMap.get(index) != null) {
            for (ToolWebBean toolWebBean : mContentListMap.get(index)) {
                if (toolWebBean.getImmutable() == 1) {
                    mToolWebBeans.add(toolWebBean);
                } else {
                    userList.add(toolWebBean);
                }
            }
        }
        mToolWebBeans.addAll(userList);
        mWebListAdapter.notifyDataSetChanged();
    }

    private void initRecommendMap() {
        for (ToolWebBean recommendBean : mToolsNetBean.getBookmarks()) {
            mRecommendMap.put(recommendBean.getTool_id(), recommendBean);
        }
    }

    /**
     * Returns every detail entry and sets added flags on them. When the USER_TOOLS_CACHE string is
     * empty the flags come from the bookmarks; otherwise they come from the tool ids in that JSON
     * array. Flags are only set to true here, never cleared.
     */
    private ArrayList<ToolWebBean> getAllData() {
        ArrayList<ToolWebBean> list = new ArrayList<>();
        String json = VelretixSharedPreferencesManager.getInstance()
                              .readString("USER_TOOLS_CACHE", "");
        if (TextUtils.isEmpty(json)) {
            for (ToolWebBean detailBean : mToolsNetBean.getDetail()) {
                if (mRecommendMap.containsKey(detailBean.getTool_id())) {
                    detailBean.setAdd(true);
                }
                list.add(detailBean);
            }
        } else {
            Gson gson = new Gson();
            List<Integer> cacheList =
                    gson.fromJson(json, new TypeToken<ArrayList<Integer>>() {}.getType());
            for (ToolWebBean detailBean : mToolsNetBean.getDetail()) {
                if (cacheList.contains(detailBean.getTool_id())) {
                    detailBean.setAdd(true);
                }
                list.add(detailBean);
            }
        }
        return list;
    }

    /**
     * Clears the flag on the first detail entry with this id and tells the manager to remove the
     * tool.
     */
    public void deleteTool(int id) {
        for (ToolWebBean detailBean : mToolsNetBean.getDetail()) {
            if (detailBean.getTool_id() == id) {
                detailBean.setAdd(false);
                break;
            }
        }
        VelretixToolsManager.get().deleteTool(id);
    }

    /**
     * Under the cap, sets the flag on the first matching entry, tells the manager and returns
     * true. Otherwise it shows the tip over the decor view and returns false, so the caller leaves
     * the row unadded.
     */
    public boolean addTool(int id) {
        if (canAddUserList()) {
            for (ToolWebBean detailBean : mToolsNetBean.getDetail()) {
                if (detailBean.getTool_id() == id) {
                    detailBean.setAdd(true);
                    break;
                }
            }
            VelretixToolsManager.get().addTool(id);
            return true;
        } else {
            VelretixToast.Builder(this.getActivity().getWindow().getDecorView())
                    .centreImageToast(R.drawable.ic_velretix_tip,
                            getString(R.string.velretix_add_recommend_tip))
                    .build()
                    .show();
            return false;
        }
    }

    private boolean canAddUserList() {
        if (mToolsNetBean != null) {
            int count = 0;
            for (ToolWebBean webBean : mToolsNetBean.getDetail()) {
                if (webBean.isAdd()) count++;
            }
            // Example: with the ad switch on, which is its default, and 3 tool ads, max is 7. With
            // 6 tools added one more is allowed; with 7 added it is refused. With the switch off
            // the cap stays 10.
            int max = 10;
            if (SharedPreferencesManager.getInstance().readBoolean(
                        "ad_nav_switch_key", true)) {
                max = max - VelretixBrowserApi.getVelretixBrowserApi().getAdDataSize(
                                ChromeTabbedActivity.HOME_TOOLS_AD);
            }
            if (count < max) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_recommend_home_website;
    }

    /**
     * Binds one tool row: the edit icon is a click target, the subtitle falls back from desc to
     * url, and the edit icon shows a fixed, remove or add state.
     */
    public static class WebToolAdapter extends BaseQuickAdapter<ToolWebBean, BaseViewHolder> {
        public WebToolAdapter() {
            super(R.layout.item_web_tools);
        }
        @Override
        protected void convert(BaseViewHolder helper, ToolWebBean item) {
            helper.addOnClickListener(R.id.edit);
            // Every field is set on each bind, empty ones included, because RecyclerView reuses
            // rows and would otherwise keep an earlier item's text or image.
            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(com.facebook.R.id.title, item.getName());
            } else {
                helper.setText(com.facebook.R.id.title, "");
            }
            if (!TextUtils.isEmpty(item.getDesc())) {
                helper.setText(R.id.sub_title, item.getDesc());
            } else {
                helper.setText(R.id.sub_title, item.getUrl());
            }
            if (!TextUtils.isEmpty(item.getIcon())) {
                // The icon is loaded with a center crop and corners rounded by 8dp.
                Glide.with(mContext)
                        .load(item.getIcon())
                        .apply(new RequestOptions().transform(new CenterCrop(),
                                new RoundedCorners(ViewUtils.dpToPx(mContext, 8f))))
                        .into((ImageView) helper.getView(R.id.img));
            } else {
                helper.setImageDrawable(R.id.img, null);
            }

            if (item.getImmutable() == 1) {
                helper.setImageResource(R.id.edit, R.drawable.velretix_tool_un_edit_ic);
            } else {
                if (item.isAdd()) {
                    helper.setImageResource(R.id.edit, R.drawable.velretix_tool_remove_ic);
                } else {
                    helper.setImageResource(R.id.edit, R.drawable.velretix_tool_add_ic);
                }
            }
        }
    }
}
