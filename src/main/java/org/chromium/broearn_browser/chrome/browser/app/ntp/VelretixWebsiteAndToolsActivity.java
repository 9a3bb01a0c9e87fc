/*
 * Hosts two pages, websites and tools, in a ViewPager2 driven by a TabLayout, and showTaskActivity
 * opens it on a chosen tab. The selected tab shows a styled TextView as its custom view, and the
 * view is removed when the tab is deselected.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.velretix.browser.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class VelretixWebsiteAndToolsActivity extends BasicActivity {
    private TabLayout mTab;
    private ViewPager2 mVp;
    private String[] mTitles = new String[2];
    /**
     * Pages are built once here and handed out by position, so createFragment returns these same
     * instances.
     */
    private List<Fragment> mFgs = new ArrayList<>();

    @Override
    public void setNavColor() {
        super.setNavColor();
        setDefaultNavColor(R.color.velretix_b1);
    }

    /**
     * init reads tabIndex and selects that tab once the tabs exist; 0 is websites and 1 is tools.
     */
    public static void showTaskActivity(Activity context, int index) {
        Intent intent = new Intent(context, VelretixWebsiteAndToolsActivity.class);
        intent.putExtra("tabIndex", index);
        context.startActivity(intent);
    }

    @Override
    protected void init() {

        mTab = findViewById(R.id.tab);
        mVp = findViewById(R.id.vp2);
        findViewById(R.id.iv_close).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                finish();
            }
        });
        mTitles[0] = getString(R.string.velretix_website);
        mTitles[1] = getString(R.string.recently_tools);
        mFgs.add(new HomeRecommendWebsiteFragment());
        mFgs.add(new VelretixToolsFragment());
        int tabIndex = getIntent().getIntExtra("tabIndex", 0);
        // A limit of 2 keeps both pages built while the other one is shown.
        mVp.setOffscreenPageLimit(2);
        mVp.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return mFgs.get(position);
            }

            @Override
            public int getItemCount() {
                return mFgs.size();
            }
        });

        // The listener is added before the mediator attaches, so a tab selected while the tabs are
        // created also gets the custom view. onTabSelected also moves the pager, which keeps tab
        // and page in step.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void buildText(TabLayout.Tab tab) {
                // Any earlier custom view is dropped before the styled TextView replaces it.
                tab.setCustomView(null);
                TextView tv = new TextView(VelretixWebsiteAndToolsActivity.this);

                tv.setGravity(Gravity.CENTER);
                tv.setTextAppearance(R.style.TabLayoutSelected_recently);
                tv.setText(tab.getText());
                tab.setCustomView(tv);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                buildText(tab);
                mVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        TabLayoutMediator mediator =
                new TabLayoutMediator(mTab, mVp, (tab, position) -> tab.setText(mTitles[position]));
        mediator.attach();
        // The requested tab is selected last, once the mediator has created both tabs, and the
        // listener then moves the pager to it.
        mTab.selectTab(mTab.getTabAt(tabIndex), true);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_website_tools;
    }
}
