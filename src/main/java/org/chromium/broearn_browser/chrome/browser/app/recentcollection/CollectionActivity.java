/*
 * Shows four CollectionFragment pages in a ViewPager2 with matching tabs, and a search box whose
 * text filters every page. It is opened either with a shared-element container transform from a
 * source view or plainly at a chosen tab index. initLayout sets up the window transitions before
 * the layout id is returned, and init then wires views, pages, tabs and search. mFgs holds the
 * fragment objects that both the pager adapter and the search filter use, so both act on the same
 * pages.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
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
import org.chromium.ui.base.ActivityKeyboardVisibilityDelegate;

public class CollectionActivity extends BasicActivity {

    private ConstraintLayout mBottomLayout;

    private EditText mEtSearch;
    private Group mSearchGroup;
    private ImageView mIvFinish;
    private TabLayout mTab;
    private ViewPager2 mVp;
    private TextView mTvTitle;
    /**
     * Indexed by page position. Its length must stay equal to the number of pages, or the tab
     * mediator reads past the end.
     */
    private String[] mTitles = new String[4];
    /**
     * afterTextChanged casts each entry to CollectionFragment, so every element must be one.
     */
    private List<Fragment> mFgs = new ArrayList<>();

    private boolean editMode = false;

    @Override
    public int initLayout() {
        // Window.requestFeature only takes effect before the window content is added, so it has to
        // stay ahead of any content being set.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        setEnterSharedElementCallback(
                new MaterialContainerTransformSharedElementCallback());
        getWindow()
                .setSharedElementEnterTransition(buildContainerTransform(true));
        getWindow()
                .setSharedElementExitTransition(buildContainerTransform(false));
        return R.layout.activity_recently_collection;
    }

    @Override
    public void setNavColor() {
        super.setNavColor();
        setDefaultNavColor(R.color.velretix_b1);
    }

    /**
     * Reuses the page fragment the pager restored after recreation, tagged "f" plus its position,
     * or builds a new one.
     */
    private Fragment findOrCreateFragment(int position) {
        // FragmentStateAdapter tags each page "f" plus its item id, which equals the position by
        // default. Reusing the restored fragment keeps mFgs pointing at the pages actually on
        // screen, so filtering still reaches them after recreation.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + position);
        return restored != null ? restored : CollectionFragment.newInstance(position);
    }

    /**
     * Container transform on the content root lasting 300 ms, with scrim and container colors both
     * velretix_b2.
     */
    private MaterialContainerTransform buildContainerTransform(boolean entering) {
        MaterialContainerTransform transform = new MaterialContainerTransform(this, entering);
        // The target is the content root, whose transition name init copies from the intent so it
        // matches the source view.
        transform.addTarget(android.R.id.content);
        transform.setDuration(300);
        transform.setScrimColor(
                ContextCompat.getColor(this, R.color.velretix_b2));
        transform.setAllContainerColors(
                ContextCompat.getColor(this, R.color.velretix_b2));
        transform.setInterpolator(new AccelerateInterpolator());
        return transform;
    }

    public static void showTaskActivity(Activity context, View view, String tabName) {
        // The source view's transition name pairs it with the content root of the new screen. No
        // tabIndex extra is set, so this path opens on the first tab.
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(context, view,
                        view.getTransitionName());

        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("data", tabName);
        intent.putExtra("ntp_transition_name", view.getTransitionName());
        ActivityCompat.startActivity(context, intent, options.toBundle());
    }

    /**
     * No transition name is passed here, so the content root's transition name is set to null and
     * no shared-element animation pairs up.
     */
    public static void showTaskActivity(Activity context, int tabIndex) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        mTab = findViewById(R.id.tab);
        mVp = findViewById(R.id.vp2);

        String ntpTranName = getIntent().getStringExtra("ntp_transition_name");
        View ntpContent = findViewById(android.R.id.content);
        ntpContent.setTransitionName(ntpTranName);
        mEtSearch = findViewById(R.id.et_search_url);
        mSearchGroup = findViewById(R.id.search_group);

        mIvFinish = findViewById(R.id.iv_finish);
        mBottomLayout = (ConstraintLayout) findViewById(R.id.cl_line_3);
        mBottomLayout.setVisibility(View.GONE);

        mTvTitle = findViewById(R.id.tv_title_name);
        mTvTitle.setText(getString(R.string.collection_title));

        mFgs.add(findOrCreateFragment(0));
        mFgs.add(findOrCreateFragment(1));
        mFgs.add(findOrCreateFragment(2));
        mFgs.add(findOrCreateFragment(3));

        // The default is 0, the first page, when the extra is absent.
        int tabPosition = getIntent().getIntExtra("tabIndex", 0);

        mTitles[0] = getString(R.string.recently_all);
        mTitles[1] = getString(R.string.recently_dapp);
        mTitles[2] = getString(R.string.recently_website);
        mTitles[3] = getString(R.string.recently_tools);

        // Two pages on each side stay alive. From page 0, pages 1 and 2 are kept and page 3 is
        // not.
        mVp.setOffscreenPageLimit(2);
        mVp.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt fragment from mFgs rather than creating a new one, so
                // search filtering and the pager share instances.
                return mFgs.get(position);
            }

            @Override
            public int getItemCount() {
                return mFgs.size();
            }
        });

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // The selected tab gets a new centered TextView in the selected style. onTabUnselected
            // clears it so the tab falls back to its default text.
            public void buildText(TabLayout.Tab tab) {
                tab.setCustomView(null);
                TextView textView = new TextView(CollectionActivity.this);
                textView.setGravity(Gravity.CENTER);
                textView.setTextAppearance(R.style.TabLayoutSelected_recently);
                textView.setText(tab.getText());
                tab.setCustomView(textView);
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
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The mediator must attach after the adapter is set, and it names each tab from mTitles by
        // position.
        new TabLayoutMediator(mTab, mVp, (tab, position) -> tab.setText(mTitles[position])).attach();
        // The listener is already registered at this point, so the starting tab gets its styled
        // text and the pager moves to it.
        mTab.selectTab(mTab.getTabAt(tabPosition), true);


        mIvFinish.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                onBackPressed();
            }
        });

        // The search hint group hides while the box has focus. On losing focus it reappears only
        // if the box is empty.
        mEtSearch.setOnFocusChangeListener((view, b) -> {
            if (b) {
                mSearchGroup.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    mSearchGroup.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every page is filtered with the full current text, including an empty string
                // when the box is cleared.
                for (Fragment fragment : mFgs) {
                    ((CollectionFragment) fragment).filterData(mEtSearch.getText().toString());
                }
            }
        });
        // Returning false leaves the editor's default handling in place. The keyboard is hidden
        // only for the search action.
        mEtSearch.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                ActivityKeyboardVisibilityDelegate.getInstance().hideKeyboard(view);
            }
            return false;
        });
    }
}
