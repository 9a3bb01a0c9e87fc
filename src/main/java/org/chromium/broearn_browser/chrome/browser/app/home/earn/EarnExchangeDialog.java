/*
 * A full-screen bottom sheet that hosts three tab pages: exchange detail, exchange items and the
 * user's own exchanges. The pages sit in a ViewPager2 with swiping turned off, so only the tabs
 * change the page. The constructor needs the Context to be a ChromeTabbedActivity, because that
 * activity's fragment manager backs the pager adapter. onCreate sizes the sheet and then runs
 * init, which builds the fragments and titles, then initView, which wires the pager and tabs, then
 * initData. initData requests the exchange list, regroups the prizes by category and hands the
 * result to every BaseEarnExchangeFragment. dismiss clears the fragment list and drops the data
 * and activity references.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.detail.NtpItemDetailActivity;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnExchangeBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.RedDotReminderManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class EarnExchangeDialog extends BottomSheetDialog {

    private int current = 0;
    private int index = 0;
    private EarnBean earnData;
    private ViewPager2 pager2;
    private TabLayout tabLayout;
    private List<BasicFragment> fragments = new ArrayList<>();
    private List<Integer> titles = new ArrayList<>();
    private ImageView rightRedView;
    private ChromeTabbedActivity chromeTabbedActivity;

    /**
     * This runnable is handed to the detail and item fragments so they can close the dialog.
     */
    private final Runnable runnable = () -> {
        dismiss();
    };

    public EarnExchangeDialog(Context context, EarnBean earnBean, int current) {
        super(context, R.style.BottomSheetDialogStyle);
        // The cast throws ClassCastException when the context is not a ChromeTabbedActivity.
        this.chromeTabbedActivity = (ChromeTabbedActivity) context;
        this.earnData = earnBean;
        this.current = current;
    }

    public EarnExchangeDialog(Context context, EarnBean earnBean, int current, int index) {
        super(context, R.style.BottomSheetDialogStyle);
        this.chromeTabbedActivity = (ChromeTabbedActivity) context;
        this.earnData = earnBean;
        this.current = current;
        this.index = index;
    }

    @Override
    public void dismiss() {
        // Once the list is cleared, a network result that arrives late finds no fragments to
        // update.
        fragments.clear();
        this.earnData = null;
        this.chromeTabbedActivity = null;
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_earn_exchange);
        BottomSheetBehavior behavior = getBehavior();
        // The sheet opens fully expanded, and dragging down hides it instead of stopping at a
        // collapsed height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = SystemUtils.getScreenHeight(getContext());
        window.setAttributes(layoutParams);
        getWindow().findViewById(io.adx3.library.R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams lp = getWindow().findViewById(io.adx3.library.R.id.design_bottom_sheet).getLayoutParams();// 获取布局params
        lp.height = SystemUtils.getScreenHeight(getContext());
        getWindow().findViewById(io.adx3.library.R.id.design_bottom_sheet).setLayoutParams(lp);//为view 中控件设置新的params
        // Tapping the view_holder area cancels the dialog. Dialog.cancel() ends in dismiss(), so
        // the cleanup above runs too.
        getWindow().findViewById(R.id.view_holder).setOnClickListener(view -> cancel());
        // This order matters: initView's adapter and tab setup read the fragments and titles that
        // init fills. initData reads the token from earnData, so earnData must be non-null here.
        init();
        initView();
        initData();
    }

    private void initData() {
        VelretixBackendServiceNewbieTask.SendEarnExchangeListTask((result, description) -> {
            Log.e("xxy_earn", "result--->" + result + "--->" + description);
            // A result of 0 means success, and description then holds the JSON body. Any other
            // result leaves the fragments untouched.
            if (result == 0) {
                EarnExchangeBean exchangeBean = GsonTools.parseResponseBean(description, EarnExchangeBean.class);
                // handleCateList adds the per-category prize map to the bean before the fragments
                // receive it.
                handleCateList(exchangeBean);
                fragments.forEach(fragment -> {
                    if (fragment instanceof BaseEarnExchangeFragment) ((BaseEarnExchangeFragment) fragment).updateEarnExchange(exchangeBean);
                });
            }
        }, earnData.getTask().getToken(), DeviceUtils.GetDeviceId());
    }

    /**
     * Regroups the prizes by category while keeping the order of the categories and types.
     * Example: cateList ["A","B"] and prizeList [T1 with items a1 in category A and b1 in category
     * B, T2 with b2 in category B] give A → [T1:[a1]] and B → [T1:[b1], T2:[b2]]. A null bean or
     * an empty category list leaves the bean unchanged.
     */
    private void handleCateList(EarnExchangeBean earnExchangeBean) {
        if (earnExchangeBean == null) return;
        List<String> cateList = earnExchangeBean.getCateList();
        if (cateList == null || cateList.isEmpty()) {
            return;
        }
        List<EarnExchangeBean.PrizeListDTO> prizeList = earnExchangeBean.getPrizeList();
        HashMap<String, List<EarnExchangeBean.PrizeListDTO>> prizeListDTOMap = new HashMap<>();
        cateList.forEach(s -> {
            List<EarnExchangeBean.PrizeListDTO> prizeListDTOList = new ArrayList<>();
            prizeList.forEach(prizeListDTO -> {
                List<EarnExchangeBean.PrizeListDTO.ListDTO> list = new ArrayList<>();
                List<EarnExchangeBean.PrizeListDTO.ListDTO> listsList = prizeListDTO.getList();
                String type = prizeListDTO.getType();
                listsList.forEach(listDTO -> {
                    if (listDTO.getCategory().equals(s)) list.add(listDTO);
                });
                // This return only leaves the lambda, so a type with no items in this category is
                // skipped and the loop goes on. A category that matches nothing maps to an empty
                // list.
                if (list.isEmpty()) return;
                EarnExchangeBean.PrizeListDTO prizeList1 = new EarnExchangeBean.PrizeListDTO();
                prizeList1.setType(type);
                prizeList1.setList(list);
                prizeListDTOList.add(prizeList1);
            });
            // A category that appears twice in cateList is rebuilt the same way and overwrites its
            // earlier entry.
            prizeListDTOMap.put(s, prizeListDTOList);
        });
        earnExchangeBean.setPrizeTypeList(prizeListDTOMap);
    }

    private void init() {
        // The list order sets the adapter position and the tab title for each page. onTabSelected
        // casts position 1 to ExchangeItemFragment, so that fragment must stay at index 1.
        ExchangeDetailFragment exchangeDetailFragment = new ExchangeDetailFragment();
        ExchangeItemFragment exchangeItemFragment = new ExchangeItemFragment();
        ExchangeMyFragment exchangeMyFragment = new ExchangeMyFragment();
        exchangeDetailFragment.sendData(earnData, this::handleExchangeSuccess, runnable);
        // The item fragment's callback sends the pager back to the first page.
        exchangeItemFragment.sendData(earnData, () -> {
            if (pager2 != null) {
                pager2.setCurrentItem(0);
            }
        }, runnable);
        fragments.add(exchangeDetailFragment);
        fragments.add(exchangeItemFragment);
        fragments.add(exchangeMyFragment);
        titles.add(R.string.exchange_tab);
        titles.add(R.string.exchange_item_tab);
        titles.add(R.string.exchange_my_tab);
    }

    /**
     * Runs after a successful exchange on the detail page. It refreshes every exchange fragment
     * and posts true on "exchange_success_key" so observers elsewhere can react.
     */
    private void handleExchangeSuccess() {
        fragments.forEach(fragment -> {
            if (fragment instanceof BaseEarnExchangeFragment) ((BaseEarnExchangeFragment) fragment).refreshUI();
        });
        LiveDataBus.getInstance().with("exchange_success_key", Boolean.class).postValue(true);
    }

    private void initView() {
        findViewById(R.id.iv_list).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(), "velretix://cardmy-rewards");
            }
        });
        tabLayout = findViewById(R.id.recycler_tab);
        rightRedView = findViewById(R.id.iv_red_tips);
        pager2 = findViewById(R.id.viewpager2);
        // Swiping is off, so pages change only through tab taps or setCurrentItem.
        pager2.setUserInputEnabled(false);
        pager2.setCurrentItem(index);
        // The pages are the prebuilt fragments, bound to the activity's fragment manager and the
        // dialog's lifecycle. getItemCount returns a fixed 3, which matches the three fragments
        // and titles added in init.
        pager2.setAdapter(new FragmentStateAdapter(this.chromeTabbedActivity.getSupportFragmentManager(), this.getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, pager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setCustomView(R.layout.earn_exchange_tab_layout);
                View view = tab.getCustomView();
                TextView tvTab = view.findViewById(R.id.tv_title);
                ImageView imageView = view.findViewById(R.id.iv_icon);
                // Only the first tab shows its icon.
                imageView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                tvTab.setText(titles.get(position));
            }
        });
        // The listener is registered before attach(), so it also receives the first-tab selection
        // that happens when the mediator fills an empty TabLayout.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view1 = tab.getCustomView();
                TextView tvTitle = view1.findViewById(R.id.tv_title);
                ConstraintLayout clContainer = view1.findViewById(R.id.cl_container);
                tvTitle.getPaint().setFakeBoldText(true);
                clContainer.setBackgroundResource(R.drawable.shape_earn_list_select_bg);
                ((ExchangeItemFragment) fragments.get(1)).setCurrentIndex(tab.getPosition());
                showEarnRedView(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view1 = tab.getCustomView();
                TextView tvTitle = view1.findViewById(R.id.tv_title);
                ConstraintLayout clContainer = view1.findViewById(R.id.cl_container);
                tvTitle.getPaint().setFakeBoldText(false);
                clContainer.setBackground(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayoutMediator.attach();
        // Applied after attach() so the selected tab follows this page.
        pager2.setCurrentItem(current);
    }

    /**
     * When tab 1 is selected and its dot is visible, the dot is hidden, the stored reminder is
     * cleared, the my-earnings dot is shown and an exchange_success_key event is posted. Any other
     * tab asks the reminder manager whether to show the dot and sets its visibility in the
     * callback.
     */
    private void showEarnRedView(int position) {
        if (position == 1) {
            if (rightRedView.getVisibility() == View.VISIBLE) {
                rightRedView.setVisibility(View.INVISIBLE);
                RedDotReminderManager.get().clearExchangeCenterRedDot();
                VelretixBrowserApi.getVelretixBrowserApi().showMyEarnRed();
                LiveDataBus.getInstance().with("exchange_success_key", Boolean.class).postValue(true);
            }
        } else {
            RedDotReminderManager.get().showEarnExchangeDot(show -> rightRedView.setVisibility(show ? View.VISIBLE : View.INVISIBLE));
        }
    }

}
