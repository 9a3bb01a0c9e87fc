/*
 * Hosts two tabs, activities and ecology, in a ViewPager2 tied to a TabLayout. It can open with a
 * container-transform shared-element animation from a view on the calling screen, or plainly with
 * a chosen tab. The caller's transition name is passed as an extra and set on the content view so
 * the transform has a matching target. Selecting a tab swaps in a styled custom text view and
 * pages to that tab.
 */
package org.chromium.broearn_browser.chrome.browser.app.task;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.velretix.browser.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.chrome.browser.velretix.widget.TitleView;

public class ActivityCardActivity extends BasicActivity {
    private ViewPager2 mVp;
    /**
     * Titles in the same order as mFgs: index 0 is activities, 1 is ecology.
     */
    private String[] mTitles = new String[2];
    private List<Fragment> mFgs = new ArrayList<>();
    private TitleView mTitleView;
    private TabLayout mTab;

    @Override
    public int initLayout() {
        // Window features must be requested before content is set, so this runs here, before the
        // returned layout is applied.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        setEnterSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
        getWindow().setSharedElementEnterTransition(buildContainerTransform(true));
        getWindow().setSharedElementExitTransition(buildContainerTransform(false));
        return R.layout.activity_card_activity;
    }

    @Override
    public void setNavColor() {
        super.setNavColor();
        setDefaultNavColor(R.color.velretix_b1);
    }

    /**
     * Transform on the content view: 300 ms long, with the scrim and all container colors set to
     * velretix_b2.
     */
    private MaterialContainerTransform buildContainerTransform(boolean entering) {
        // entering picks the transform's direction; both enter and exit transforms are built from
        // this one setup.
        MaterialContainerTransform transform = new MaterialContainerTransform(this, entering);
        transform.addTarget(android.R.id.content);
        transform.setDuration(300L);
        transform.setScrimColor(ContextCompat.getColor(this, R.color.velretix_b2));
        transform.setAllContainerColors(ContextCompat.getColor(this, R.color.velretix_b2));
        transform.setInterpolator(new AccelerateInterpolator());
        return transform;
    }

    /**
     * Animated open from fab. The JSON in data reaches ActivitiesFragment through the "data"
     * extra, and the fab's transition name is sent so init can match it.
     */
    public static void showTaskActivity(Activity activity, View fab, String data) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                fab,
                fab.getTransitionName());
        Intent intent = new Intent(activity, ActivityCardActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("ntp_transition_name", fab.getTransitionName());
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    /**
     * Plain open with no scene transition and no "data" extra. index picks the first tab and must
     * be 0 or 1 to name one.
     */
    public static void showTaskActivity(Activity context, int index) {
        Intent intent = new Intent(context, ActivityCardActivity.class);
        intent.putExtra("tabIndex", index);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        mTab = findViewById(R.id.tab);
        mVp = findViewById(R.id.vp2);
        mTitleView = findViewById(R.id.activity_task);
        String ntpTransitionName = getIntent().getStringExtra("ntp_transition_name");
        // Gives the content view the caller's transition name so the shared-element transform
        // pairs it with the fab. With the index overload this name is null.
        findViewById(android.R.id.content).setTransitionName(ntpTransitionName);
        mFgs.add(ActivitiesFragment.newInstance());
        mFgs.add(EcologyFragment.newInstance());
        int tabIndex = getIntent().getIntExtra("tabIndex", 0);
        mTitles[0] = getString(R.string.velretix_ntp_activity);
        mTitles[1] = getString(R.string.velretix_ntp_ecology);
        mTitleView.setCloseListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                onBackPressed();
            }
        });
        // A limit of 2 keeps both pages created, so neither fragment is rebuilt on a swipe.
        mVp.setOffscreenPageLimit(2);
        mVp.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the instances built in init, in title order, rather than new ones.
                return mFgs.get(position);
            }

            @Override
            public int getItemCount() {
                return mFgs.size();
            }
        });
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // Replaces the tab label with a centered TextView in the TabLayoutSelected style,
            // showing the tab's own text.
            public void buildText(TabLayout.Tab tab) {
                tab.setCustomView(null);
                TextView view = new TextView(ActivityCardActivity.this);
                view.setGravity(Gravity.CENTER);
                view.setTextAppearance(R.style.TabLayoutSelected);
                view.setText(tab.getText());
                tab.setCustomView(view);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                buildText(tab);
                mVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
               // Dropping the custom view brings the tab back to the TabLayout's default label
               // style.
               tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Attaching needs the adapter set above and fills the tab texts from mTitles by position.
        new TabLayoutMediator(mTab, mVp, (tab, position) -> tab.setText(mTitles[position])).attach();
        // Opens on the requested tab. The selected listener then styles it and moves the pager
        // there.
        mTab.selectTab(mTab.getTabAt(tabIndex), true);
    }
}
