/*
 * Shows a history screen as a ViewPager2 of three child list pages, built with indexes 0 to 2 and
 * linked to a TabLayout, and forwards the host activity's edit, delete, select-all and
 * delete-count calls to the page on screen. Text typed in the search field goes to every child on
 * each change, so all pages filter together. Switching pages turns edit mode off in both the
 * activity and the page now shown. init must run first, because every relay method reads the pager
 * and child list it fills.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import org.chromium.ui.base.ActivityKeyboardVisibilityDelegate;

public class VelretixHistoryFragment extends BasicFragment implements VelretixHistoryAndBookMarkActivity.OnEditClickImp {
  /**
   * Index i holds the title of tab i, which is also page i in mFgs; init fills these before the
   * mediator attaches and reads them.
   */
  private String[] mTitles = new String[3];
  /**
   * The adapter returns these same instances, so a list index equals a pager position, and the
   * relay methods depend on that.
   */
  private List<Fragment> mFgs = new ArrayList<>();
  private EditText mEtSearch;
  private TabLayout mTab;
  private ViewPager2 mVp;
  private Group mEditGroup;
  private Group mSearchGroup;

  @Override
  protected void init(View view) {
    super.init(view);
    mTab = view.findViewById(R.id.tab);
    mVp = view.findViewById(R.id.vp2);
    mEditGroup = view.findViewById(R.id.group_1);
    mEtSearch = view.findViewById(R.id.et_search_url);
    mSearchGroup = view.findViewById(R.id.search_group);
    mFgs.add(VelretixChildHistoryFragment.newInstance(0));
    mFgs.add(VelretixChildHistoryFragment.newInstance(1));
    mFgs.add(VelretixChildHistoryFragment.newInstance(2));
    mTitles[0] = getString(R.string.recently_all);
    mTitles[1] = getString(R.string.recently_website);
    mTitles[2] = getString(R.string.recently_dapp);
    // With only three pages, a limit of 3 keeps every page created while another is shown, so
    // filter calls reach pages that are not on screen.
    mVp.setOffscreenPageLimit(3);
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

    // By the time this callback runs, getCurrentItem already returns the new position, so
    // onEditClick(false) goes to the page just selected.
    mVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Leaving a page always exits edit mode
        if (getActivity() != null) {
          ((VelretixHistoryAndBookMarkActivity) getActivity()).setEditMode(false);
          onEditClick(false);
        }
      }
    });

    // The indicator is set to INVISIBLE rather than GONE, so it keeps its space and the title does
    // not shift when the tab loses selection.
    mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        TextView tvTitle = customView.findViewById(R.id.tv_tab_title);
        customView.findViewById(R.id.tv_tab_indicator).setVisibility(View.VISIBLE);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        TextView tvTitle = customView.findViewById(R.id.tv_tab_title);
        customView.findViewById(R.id.tv_tab_indicator).setVisibility(View.INVISIBLE);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    // Each tab inflates its own custom view and takes its text from mTitles by position, so the
    // titles must be filled before attach.
    new TabLayoutMediator(mTab, mVp, new TabLayoutMediator.TabConfigurationStrategy() {
      @Override
      public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setCustomView(R.layout.history_bookmark_tab_layout);
        TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
        tvTitle.setText(mTitles[position]);
      }
    }).attach();
    // Selecting tab 0 explicitly runs onTabSelected, which shows its indicator from the start.
    mTab.selectTab(mTab.getTabAt(0));
    // The hint group is hidden on focus and shown again on blur only if the field is empty, so
    // typed text is never covered.
    mEtSearch.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        mSearchGroup.setVisibility(View.GONE);
      } else {
        if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
          mSearchGroup.setVisibility(View.VISIBLE);
        }
      }
    });
    mEtSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

      @Override
      public void afterTextChanged(Editable editable) {
        // Every child gets the raw, untrimmed text on each edit, while getSearchText returns a
        // trimmed copy.
        for (Fragment fragment : mFgs) {
          ((VelretixChildHistoryFragment) fragment).filterData(mEtSearch.getText().toString());
        }
      }
    });
    mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          ActivityKeyboardVisibilityDelegate.getInstance().hideKeyboard(v);
        }
        // Returning false leaves the event unconsumed, so default handling still runs after the
        // keyboard is hidden.
        return false;
      }
    });
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // The size check skips the lookup if this runs before init has filled the list.
    if (mFgs.size() > 0) {
      Fragment fragment = mFgs.get(mVp.getCurrentItem());
      if (fragment != null) {
        ((VelretixChildHistoryFragment) fragment).checkCanEdit();
      }
    }
  }

  @Override
  public int initLayout() {
    return R.layout.fragment_history_bookmark;
  }

  @Override
  public String getSearchText() {
    return mEtSearch.getText().toString().trim();
  }

  @Override
  public void onEditClick(boolean isEdit) {
    if (mFgs.size() > 0) {
      Fragment fragment = mFgs.get(mVp.getCurrentItem());
      if (fragment != null) {
        ((VelretixHistoryAndBookMarkActivity.OnEditClickImp) fragment).onEditClick(isEdit);

      }
    }
  }

  @Override
  public void onDeleteClick() {
    if (mFgs.size() > 0) {
      Fragment fragment = mFgs.get(mVp.getCurrentItem());
      if (fragment != null) {
        ((VelretixHistoryAndBookMarkActivity.OnEditClickImp) fragment).onDeleteClick();
      }
    }
  }

  @Override
  public void onSelectAllClick(boolean isSelectAll) {
    if (mFgs.size() > 0) {
      Fragment fragment = mFgs.get(mVp.getCurrentItem());
      if (fragment != null) {
        ((VelretixHistoryAndBookMarkActivity.OnEditClickImp) fragment).onSelectAllClick(isSelectAll);
      }
    }
  }

  /**
   * Returns the current page's count, or 0 when the list is empty.
   */
  @Override
  public int getDeleteCount() {
    if (mFgs.size() > 0) {
      Fragment fragment = mFgs.get(mVp.getCurrentItem());
      if (fragment != null) {
        return ((VelretixHistoryAndBookMarkActivity.OnEditClickImp) fragment).getDeleteCount();
      }
    }
    return 0;
  }
}
