/*
 * Shows four bookmark pages in a ViewPager2 with a matching TabLayout, and passes the hosting
 * activity's edit, delete, select-all and delete-count requests to whichever page is current. The
 * pages are VelretixBookMarkChildFragment instances built once in init and kept in mFgs, which
 * both the pager adapter and the forwarding methods read. A search box filters all pages on every
 * text change. Changing page takes the activity out of edit mode and tells the current page to
 * leave edit mode. The third tab carries a red marker that is driven by a stored integer flag and
 * cleared the first time that tab is selected.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.velretix.browser.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.VelretixHistoryAndBookMarkActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.HomeTabMenuManager;
import org.chromium.ui.base.ActivityKeyboardVisibilityDelegate;

public class VelretixBookMarkFragment extends BasicFragment implements VelretixHistoryAndBookMarkActivity.OnEditClickImp {
    private ViewPager2 mVp;
    private TabLayout mTab;
    /**
     * Indexed by page position: TabLayoutMediator reads mTitles[position] for each adapter item,
     * so its length must cover mFgs.size().
     */
    private String[] mTitles = new String[4];
    /**
     * List order is tab order. The forwarding methods index this list with mVp.getCurrentItem()
     * and cast each entry, so every entry must be a VelretixBookMarkChildFragment.
     */
    private List<Fragment> mFgs = new ArrayList<>();
    private Group mEditGroup;
    private EditText mEtSearch;
    private Group mSearchGroup;


    @Override
    public int initLayout() {
        return R.layout.fragment_history_bookmark;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        mTab = view.findViewById(R.id.tab);
        mVp = view.findViewById(R.id.vp2);
        mEditGroup = view.findViewById(R.id.group_1);
        mEtSearch = view.findViewById(R.id.et_search_url);
        mSearchGroup = view.findViewById(R.id.search_group);

        // Child indexes 0 to 3 match the title order set below.
        mFgs.add(VelretixBookMarkChildFragment.newInstance(0));
        mFgs.add(VelretixBookMarkChildFragment.newInstance(1));
        mFgs.add(VelretixBookMarkChildFragment.newInstance(2));
        mFgs.add(VelretixBookMarkChildFragment.newInstance(3));
        mTitles[0] = getString(R.string.recently_all);
        mTitles[1] = getString(R.string.recently_website);
        mTitles[2] = getString(R.string.recently_dapp);
        mTitles[3] = getString(R.string.home_tab_extensions);


        // With four pages, a limit of 4 keeps every page alive once it has been created.
        mVp.setOffscreenPageLimit(4);
        mVp.setAdapter(new FragmentStateAdapter(VelretixBookMarkFragment.this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instance, so the objects in mFgs are the same ones the
                // pager displays.
                return mFgs.get(position);
            }

            @Override
            public int getItemCount() {
                return mFgs.size();
            }
        });
        mVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The null check skips the callback when the fragment is detached. The cast
                // requires the host activity to be VelretixHistoryAndBookMarkActivity.
                if (getActivity() != null) {
                    ((VelretixHistoryAndBookMarkActivity) getActivity()).setEditMode(false);
                    onEditClick(false);
                }
            }
        });

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view is always set by the mediator's configurator below, so
                // getCustomView is expected to be non-null here.
                View rootView = tab.getCustomView();
                TextView textView = rootView.findViewById(R.id.tv_tab_title);
                View indicator = rootView.findViewById(R.id.tv_tab_indicator);
                indicator.setVisibility(View.VISIBLE);

                if (tab.getPosition() == 2) {
                    // The flag reads -1 when unset, 0 while the marker should show, and 1 once
                    // seen. Only the 0 case acts. For example, stored 0 leads to writing 1, hiding
                    // the marker and refreshing the other red marks, while -1 or 1 leaves
                    // everything unchanged.
                    if (VelretixSharedPreferencesManager.getInstance().readInt("VELRETIX_DAPP_FIRST_COLLECTION", -1) == 0) {
                        VelretixSharedPreferencesManager.getInstance().writeInt("VELRETIX_DAPP_FIRST_COLLECTION", 1);
                        View iv = rootView.findViewById(R.id.iv_item_red_tips);
                        iv.setVisibility(View.INVISIBLE);
                        // refresh bottom bar and home tab bar
                        if (VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout() != null) {
                            VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().checkMainTabRed();
                        }
                        // Re-checks the bookmark red mark elsewhere, now that the flag reads 1.
                        HomeTabMenuManager.get().checkBookMarkRed();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View rootView = tab.getCustomView();
                TextView textView = rootView.findViewById(R.id.tv_tab_title);
                View indicator = rootView.findViewById(R.id.tv_tab_indicator);
                indicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The configurator runs once per adapter item when attach() is called, inflating the
        // shared tab layout for each tab.
        new TabLayoutMediator(mTab, mVp, (tab, position) -> {
            tab.setCustomView(R.layout.history_bookmark_tab_layout);
            View rootView = tab.getCustomView();
            TextView tvTitle = rootView.findViewById(R.id.tv_tab_title);
            // The listener removes itself, so it runs only at the first draw. If any title wraps
            // past one line, the whole TabLayout switches to scrollable mode, and nothing switches
            // it back.
            tvTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (tvTitle.getLineCount() > 1) {
                        mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                    return true;
                }
            });
            // The text is set after the listener is registered, so the line-count check sees the
            // laid-out title.
            tvTitle.setText(mTitles[position]);
            if (position == 2) {
                // Same flag as in onTabSelected: the marker is visible only when the stored value
                // is 0, so an unset value (-1) keeps it hidden.
                int value = VelretixSharedPreferencesManager.getInstance().readInt("VELRETIX_DAPP_FIRST_COLLECTION", -1);
                View iv = rootView.findViewById(R.id.iv_item_red_tips);
                iv.setVisibility(value == 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }).attach();

        // Selects the first tab once the tabs have been attached.
        mTab.selectTab(mTab.getTabAt(0));


        // The hint group hides while the box has focus. On focus loss it comes back only if the
        // box is empty, so it never covers typed text.
        mEtSearch.setOnFocusChangeListener((view1, b) -> {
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
                // Every page is filtered, not just the current one, so switching tabs shows
                // results that are already filtered. The cast requires every entry to be a
                // VelretixBookMarkChildFragment.
                for (Fragment fragment : mFgs) {
                    ((VelretixBookMarkChildFragment) fragment).filterData(mEtSearch.getText().toString());
                }
            }
        });
        // Only IME_ACTION_SEARCH hides the keyboard. Returning false leaves further handling of
        // the action to the editor.
        mEtSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH)
                ActivityKeyboardVisibilityDelegate.getInstance().hideKeyboard(textView);
            return false;
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show. It asks the current page to re-check whether it can edit,
        // and the size check avoids indexing an empty list.
        if (mFgs.size() > 0) {
            Fragment f = mFgs.get(mVp.getCurrentItem());
            if (f != null) {
                ((VelretixBookMarkChildFragment) f).checkCanEdit();
            }
        }
    }

    @Override
    public String getSearchText() {
        // Trimmed here, while filterData receives the untrimmed text.
        return mEtSearch.getText().toString().trim();
    }

    @Override
    public void onEditClick(boolean isInEdit) {
        // Shared pattern: guard against an empty list, pick the page at the pager's current index,
        // then cast it to OnEditClickImp. A page that does not implement it would throw.
        if (mFgs.size() > 0) {
            Fragment f = mFgs.get(mVp.getCurrentItem());
            if (f != null) {
                ((VelretixHistoryAndBookMarkActivity.OnEditClickImp) f).onEditClick(isInEdit);
            }
        }
    }

    @Override
    public void onDeleteClick() {
        if (mFgs.size() > 0) {
            Fragment f = mFgs.get(mVp.getCurrentItem());
            if (f != null) {
                ((VelretixHistoryAndBookMarkActivity.OnEditClickImp) f).onDeleteClick();
            }
        }
    }

    @Override
    public void onSelectAllClick(boolean isSelectAll) {
        if (mFgs.size() > 0) {
            Fragment f = mFgs.get(mVp.getCurrentItem());
            if (f != null) {
                ((VelretixHistoryAndBookMarkActivity.OnEditClickImp) f).onSelectAllClick(isSelectAll);
            }
        }
    }

    @Override
    public int getDeleteCount() {
        if (mFgs.size() > 0) {
            Fragment f = mFgs.get(mVp.getCurrentItem());
            if (f != null) {
                // Reports only the current page's count, not a total across all pages.
                return ((VelretixHistoryAndBookMarkActivity.OnEditClickImp) f).getDeleteCount();
            }
        }
        // An empty list reports zero pages to delete.
        return 0;
    }


}
