/*
 * Full-screen page that lists every tool from VelretixToolsManager in tabs: one "all" tab, then
 * one tab per category. initData builds the tab titles, maps each category id to its tab position
 * and groups the tools by position. It then wires a ViewPager2 and a TabLayout together with
 * TabLayoutMediator, so both the page count and the titles come from tabs. addTool and deleteTool
 * flip the add flag on the cached bean and pass the change on to VelretixToolsManager. addTool
 * first checks a limit on how many tools may be added.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.velretix.browser.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ToolWebBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ToolsNetBean;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

public class VelretixAllToolsFragment extends BasicFragment {

    private TabLayout tabLayout;
    private ViewPager2 webListRv;

    public static final String TOOLS_BEAN = "TOOLS_BEAN";

    private ToolsNetBean mToolsNetBean;
    /**
     * Tab titles in page order; the list size is the page count.
     */
    private ArrayList<String> tabs = new ArrayList<>();
    /**
     * Maps tab position to the tools on that tab; position 0 holds the full detail list.
     */
    private HashMap<Integer,ArrayList<ToolWebBean>> webListMap = new HashMap<>();
    /**
     * Maps category id to tab position; key 0 is taken by the "all" tab.
     */
    private HashMap<Integer,Integer> tabsMap = new HashMap<>();


    @Override
    public int initLayout() {
        return R.layout.activity_all_tools;
    }

    @Override
    protected void init(View rootView) {
        super.init(rootView);
        // Top padding equal to the status bar height keeps the content below the status bar.
        rootView.setPadding(0, SystemUtils.getStatusBarHeight(getContext()),0,0);
        webListRv = rootView.findViewById(R.id.web_list_rv);
        tabLayout = rootView.findViewById(R.id.recycler_tab);
        rootView.findViewById(R.id.iv_finish).setOnClickListener(v -> {
            VelretixFragmentManager.get().fullScreenBackPress();
        });
        initData();
    }

    private void initData() {
        mToolsNetBean = VelretixToolsManager.get().getmToolsNetBean();
        // With no cached tool data the pager gets no adapter and the page stays empty.
        if(mToolsNetBean == null){
            return;
        }
        tabs.clear();
        tabs.add(getString(R.string.recently_all));
        tabsMap.put(0,0);
        webListMap.put(0,mToolsNetBean.getDetail());
        // Tab i holds category i-1, so the tabs after 0 follow category order. Example: categories
        // (7, "News") and (3, "Games") give tabs ["all", "News", "Games"] and tabsMap {0:0, 7:1,
        // 3:2}.
        for (int i = 1; i <= mToolsNetBean.getCate().size() ; i++) {
            tabs.add(mToolsNetBean.getCate().get(i-1).getCate_name());
            tabsMap.put(mToolsNetBean.getCate().get(i-1).getCate_id(),i);

        }

        for (ToolWebBean it :
                mToolsNetBean.getDetail()) {
            // A tool whose category id has no tab is left out of every per-category list.
            if(tabsMap.get(it.getCate_id())!=null){
                ArrayList<ToolWebBean> webBeans = webListMap.get(tabsMap.get(it.getCate_id()));
                if(webBeans == null){
                    webBeans = new ArrayList<>();
                }
                webBeans.add(it);
                webListMap.put(tabsMap.get(it.getCate_id()),webBeans);
            }

        }

        // ViewPager2 默认的离屏页面策略
        webListRv.setOffscreenPageLimit(-1);
        webListRv.setAdapter( new FragmentStateAdapter(getChildFragmentManager(),getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                // Each page is a new VelretixToolsFragment created with no arguments.
                VelretixToolsFragment velretixToolsFragment = new VelretixToolsFragment();
                return velretixToolsFragment;
            }

            @Override
            public int getItemCount() {
                return tabs.size();
            }
        });
        TabLayoutMediator mTabLayoutMediator  = new TabLayoutMediator(tabLayout, webListRv, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabs.get(position));
            }
        });
        // Attaching after the adapter is set lets the mediator create one tab per page.
        mTabLayoutMediator.attach();
    }

    /**
     * Returns true when fewer tools are marked as added than the limit, and false when no tool
     * data is cached. The limit is 10. When the "ad_nav_switch_key" preference reads true (its
     * default), the limit is 10 minus the ad count for HOME_TOOLS_AD. With 3 ads the limit is 7,
     * so 7 added tools already return false.
     */
    private boolean canAddUserList(){
        if(mToolsNetBean != null){
            int index = 0;
            for (ToolWebBean it :mToolsNetBean.getDetail()) {
                if(it.isAdd() ){
                    index++;
                }
            }
            int addSize = 10;
            //判断是否开启了广告开关
            boolean notOpenAd = SharedPreferencesManager.getInstance().readBoolean("ad_nav_switch_key",true);
            if (notOpenAd){
                addSize = 10 - VelretixBrowserApi.getVelretixBrowserApi().getAdDataSize(ChromeTabbedActivity.HOME_TOOLS_AD);
            }
            if(index<addSize){
                return true;
            }
        }
        return false;
    }
    public void deleteTool(int tool_id){
        for (ToolWebBean it :mToolsNetBean.getDetail()) {
            // Only the first tool with this id is changed.
            if(it.getTool_id() == tool_id ){
                it.setAdd(false);
                break;
            }
        }
        VelretixToolsManager.get().deleteTool(tool_id);
    }
    public boolean addTool(int tool_id){
        if(canAddUserList()){
            for (ToolWebBean it :mToolsNetBean.getDetail()) {
                if(it.getTool_id() == tool_id ){
                    it.setAdd(true);
                    break;
                }
            }
            VelretixToolsManager.get().addTool(tool_id);
            return true;
        }else {
            // At the limit nothing changes, and a centred toast is shown instead.
            VelretixToast.Builder(getActivity().getWindow().getDecorView())
                    .centreImageToast(R.drawable.ic_velretix_tip, getString(R.string.velretix_add_recommend_tip))
                    .build()
                    .show();
            return false;
        }
    }

}
