/*
 * Hosts a four-page pager of recently used entries with a tab strip, a search box and an edit mode
 * for selecting and deleting entries. Each page is a RecentlyFragment at positions 0 to 3. The
 * activity sends each toolbar action (edit, select all, delete, clear all, finish) to the fragment
 * on the current page, and each search change to all four. The editMode flag is shared by the
 * click handlers, the back handler and the bus observers, and changeUiState applies it to paging,
 * search and tab clicks. Two LiveDataBus channels bring selection counts and bottom-bar refresh
 * requests back to the activity.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.DeleteNotifyBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.ui.base.ActivityKeyboardVisibilityDelegate;

/**
 * Acts as the FragmentCallback of its pages, so a fragment can end edit mode through
 * deleteCallback after a delete.
 */
public class RecentActivity extends BasicActivity implements FragmentCallback {

   /**
    * mEditGroup shows outside edit mode and mSelectGroup inside it; every handler flips both
    * together with mTvFinish.
    */
   private Group mEditGroup, mSelectGroup,mSearchGroup;
   private CheckBox mCb;
   private TextView mTvFinish, mTvClearAll, mTvDelete, mTvTitle;
   private ImageView mIvFinish;
   private EditText mEtSearch;
   private ConstraintLayout mCLBottom;

   /**
    * Indexed by tab position in the TabLayoutMediator, so its length must match the number of
    * fragments in mFgs.
    */
   private String[] mTitles = new String[4];
   /**
    * One fragment per pager position; every caller casts an element to RecentlyFragment, so each
    * entry must be one.
    */
   private List<Fragment> mFgs = new ArrayList<>();
   /**
    * True while checkboxes are shown; it decides what back, iv_finish and the select-all observer
    * do.
    */
   private boolean editMode = false;

   /**
    * Bus key whose events make setBottomShow run again; the Boolean payload is not read.
    */
   public static final String RECENTLY_CHANGE_BOTTOM_STATE = "RECENTLY_CHANGE_BOTTOM_STATE";
   /**
    * Bus key carrying a DeleteNotifyBean with the select-all state and the selected count.
    */
   public static final String RECENTLY_SELECT_ALL = "RECENTLY_SELECT_ALL";

   @Override
   public int initLayout() {
      // Window.requestFeature throws once content has been added, so it must run before the
      // returned layout is applied.
      getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
      // The Material container transform needs this callback on the entering activity to capture
      // shared-element state.
      setEnterSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
      getWindow().setSharedElementEnterTransition(buildContainerTransform(true));
      getWindow().setSharedElementExitTransition(buildContainerTransform(false));
      return R.layout.activity_recently_collection;
   }

   @Override
   public void setNavColor() {
      super.setNavColor();
      setDefaultNavColor(R.color.velretix_b1);
   }

   /**
    * The enter and exit transforms both target the content root, whose transition name init copies
    * from the intent, so the tapped view morphs into the whole screen over 300 ms.
    */
   private MaterialContainerTransform buildContainerTransform(boolean entering) {
      MaterialContainerTransform transform = new MaterialContainerTransform(this, entering);
      transform.addTarget(android.R.id.content);
      transform.setDuration(300L);
      transform.setScrimColor(ContextCompat.getColor(this, R.color.velretix_b2));
      transform.setAllContainerColors(ContextCompat.getColor(this, R.color.velretix_b2));
      transform.setInterpolator(new AccelerateInterpolator());
      return transform;
   }


   /**
    * The view's transition name is used twice: for the scene-transition pair and as the
    * "ntp_transition_name" extra that init puts on the content root. The two names must match or
    * the shared element is not found.
    */
   public static void showTaskActivity(Activity activity, View view, String data) {
      final ActivityOptionsCompat activityOptions = ActivityOptionsCompat
              .makeSceneTransitionAnimation(activity, view, view.getTransitionName());
      Intent intent = new Intent(activity, RecentActivity.class);
      intent.putExtra("data", data);
      intent.putExtra("ntp_transition_name", view.getTransitionName());
      ActivityCompat.startActivity(activity, intent, activityOptions.toBundle());
   }

   /**
    * Starts without a shared-element animation; type becomes the "tabIndex" extra and is expected
    * to be a pager position from 0 to 3.
    */
   public static void showTaskActivity(Activity activity,int type) {
      Intent intent = new Intent(activity, RecentActivity.class);
      intent.putExtra("tabIndex", type);
      activity.startActivity(intent);
   }

   private TabLayout mTab;
   private ViewPager2 mVp;

   /**
    * Reusing the instance the fragment manager restored keeps mFgs pointing at the fragments
    * actually on screen after recreation.
    */
   private Fragment restoredOrNewFragment(int position) {
      // FragmentStateAdapter tags its fragments "f" + item id, and the item id is the position.
      Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + position);
      return restored != null ? restored : RecentlyFragment.newInstance(position);
   }

   @Override
   protected void init() {
      mTab = findViewById(R.id.tab);
      mVp = findViewById(R.id.vp2);
      // This is null when the activity was started by the tabIndex helper, and the content root
      // then gets no transition name.
      String transitionName = getIntent().getStringExtra("ntp_transition_name");
      findViewById(android.R.id.content).setTransitionName(transitionName);

      mEditGroup = findViewById(R.id.group_1);
      mSelectGroup = findViewById(R.id.group_2);
      mCb = findViewById(R.id.cb);
      mEtSearch = findViewById(R.id.et_search_url);
      mSearchGroup = findViewById(R.id.search_group);
      mTvFinish = findViewById(R.id.tv_finish);
      mIvFinish = findViewById(R.id.iv_finish);
      mTvClearAll = findViewById(R.id.tv_clear);
      mTvDelete = findViewById(R.id.tv_delete);
      mTvTitle = findViewById(R.id.tv_title_name);
      mCLBottom = findViewById(R.id.cl_line_3);

      mTvTitle.setText(getString(R.string.recrntly_card_title));

      // The position passed to newInstance is each page's own index, 0 to 3.
      mFgs.add(restoredOrNewFragment(0));
      mFgs.add(restoredOrNewFragment(1));
      mFgs.add(restoredOrNewFragment(2));
      mFgs.add(restoredOrNewFragment(3));

      // Defaults to the first tab when no index was passed.
      int tabIndex = getIntent().getIntExtra("tabIndex", 0);

      mTitles[0] = getString(R.string.recently_all);
      mTitles[1] = getString(R.string.recently_dapp);
      mTitles[2] = getString(R.string.recently_website);
      mTitles[3] = getString(R.string.recently_tools);

      // A limit of 4 keeps every page alive next to the current one, so filterData and the casts
      // in the handlers can reach all four.
      mVp.setOffscreenPageLimit(4);
      // Returns the prebuilt instances instead of creating new ones, so the activity can call
      // methods on the fragments it holds.
      mVp.setAdapter(new FragmentStateAdapter(this) {
         @NonNull
         @Override
         public Fragment createFragment(int position) {
            return mFgs.get(position);
         }

         @Override
         public int getItemCount() {
            return mFgs.size();
         }
      });

      // The selected tab gets a styled custom TextView. Unselecting clears it so the tab falls
      // back to its plain text.
      mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

         // The custom view is cleared first so tab.getText() reads the tab's own text.
         public void buildText(TabLayout.Tab tab) {
            tab.setCustomView(null);
            TextView tabNode = new TextView(RecentActivity.this);
            tabNode.setGravity(Gravity.CENTER);
            tabNode.setTextAppearance(R.style.TabLayoutSelected_recently);
            tabNode.setText(tab.getText());
            tab.setCustomView(tabNode);
         }
      });
      // Creates one tab per page from mTitles and keeps the tab selection and the pager position
      // in step.
      new TabLayoutMediator(mTab, mVp, (tab, position) -> {
         tab.setText(mTitles[position]);
      }).attach();
      // Selecting the requested tab runs onTabSelected, which moves the pager to that page.
      mTab.selectTab(mTab.getTabAt(tabIndex), true);

      // Only the current page shows checkboxes. changeUiState then locks swiping, search and tab
      // clicks so the page cannot change during the edit.
      findViewById(R.id.tv_edit).setOnClickListener(new FastClickListener() {
         @Override
         protected void fastClick(View v) {
            mEditGroup.setVisibility(View.GONE);
            mSelectGroup.setVisibility(View.VISIBLE);
            mTvFinish.setVisibility(View.VISIBLE);
            editMode = true;
            RecentlyFragment recentlyFragment = (RecentlyFragment) mFgs.get(mVp.getCurrentItem());
            recentlyFragment.showCheckbox(true);
            changeUiState();
         }
      });

      // The delete button passes false and the clear button passes true; the fragment decides what
      // each removes.
      findViewById(R.id.tv_delete).setOnClickListener(new FastClickListener() {
         @Override
         protected void fastClick(View v) {
            RecentlyFragment recentlyFragment = (RecentlyFragment) mFgs.get(mVp.getCurrentItem());
            recentlyFragment.clearData(false);
         }
      });

      findViewById(R.id.tv_clear).setOnClickListener(new FastClickListener() {
         @Override
         protected void fastClick(View v) {
            RecentlyFragment recentlyFragment = (RecentlyFragment) mFgs.get(mVp.getCurrentItem());
            recentlyFragment.clearData(true);
         }
      });

      // The checkbox is toggled first, so the fragment receives the new state; for example
      // unchecked becomes true, which selects all.
      findViewById(R.id.ll_select).setOnClickListener(new FastClickListener() {
         @Override
         protected void fastClick(View v) {
            mCb.setChecked(!mCb.isChecked());
            RecentlyFragment recentlyFragment = (RecentlyFragment) mFgs.get(mVp.getCurrentItem());
            recentlyFragment.selectAll(mCb.isChecked());
         }
      });

      // Any page change ends edit mode and hides checkboxes on the newly current page. The first
      // call only clears isInit; later calls recompute the bottom bar for the new page.
      mVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
         @Override
         public void onPageSelected(int position) {
            super.onPageSelected(position);
            mEditGroup.setVisibility(View.VISIBLE);
            mSelectGroup.setVisibility(View.GONE);
            mTvFinish.setVisibility(View.GONE);
            editMode = false;
            RecentlyFragment recentlyFragment = (RecentlyFragment) mFgs.get(mVp.getCurrentItem());
            recentlyFragment.showCheckbox(false);

            if (!RecentActivity.this.isInit) {
               setBottomShow();
            }
            RecentActivity.this.isInit = false;
         }
      });

      // In edit mode this exits edit mode; otherwise it acts as back.
      mIvFinish.setOnClickListener(new FastClickListener() {
         @Override
         protected void fastClick(View v) {
            if (editMode) {
               mEditGroup.setVisibility(View.VISIBLE);
               mSelectGroup.setVisibility(View.GONE);
               mTvFinish.setVisibility(View.GONE);
               editMode = false;
               RecentlyFragment recentlyFragment = (RecentlyFragment) mFgs.get(mVp.getCurrentItem());
               recentlyFragment.showCheckbox(false);
               changeUiState();
            } else {
               onBackPressed();
            }
         }
      });

      mTvFinish.setOnClickListener(new FastClickListener() {
         @Override
         protected void fastClick(View v) {
            mEditGroup.setVisibility(View.VISIBLE);
            mSelectGroup.setVisibility(View.GONE);
            mTvFinish.setVisibility(View.GONE);
            editMode = false;
            RecentlyFragment recentlyFragment = (RecentlyFragment) mFgs.get(mVp.getCurrentItem());
            recentlyFragment.showCheckbox(false);
            changeUiState();
         }
      });

      // The hint group hides while the box has focus. It returns on blur only if the box is empty,
      // so typed text is never covered.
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

         // Every page is filtered with the same query, so switching pages keeps the filter.
         // Clear-all is shown only while the query is empty.
         @Override
         public void afterTextChanged(Editable editable) {
            for (Fragment item : mFgs) {
               RecentlyFragment fragment = (RecentlyFragment) item;
               fragment.filterData(mEtSearch.getText().toString());
            }
            mTvClearAll.setVisibility(TextUtils.isEmpty(mEtSearch.getText().toString()) ? View.VISIBLE : View.GONE);
         }
      });

      // Returning false lets the editor's default action handling continue after the keyboard is
      // hidden.
      mEtSearch.setOnEditorActionListener((view, i, keyEvent) -> {
         if (i == EditorInfo.IME_ACTION_SEARCH) {
            ActivityKeyboardVisibilityDelegate.getInstance().hideKeyboard(view);
         }
         return false;
      });

      // Counts apply only in edit mode. A selectNo of 3 sets the label to the delete text followed
      // by "(3)", and 0 shows the plain delete text.
      LiveDataBus.getInstance().with(RECENTLY_SELECT_ALL, DeleteNotifyBean.class).observe(this, bean->{
         if (editMode) {
            mCb.setChecked(bean.isSelect());
            String txt = getString(R.string.delete);
            if (bean.getSelectNo() != 0) {
               StringBuffer stringBuffer = new StringBuffer().append(txt).append("(")
                       .append(bean.getSelectNo())
                       .append(")");
               mTvDelete.setText(stringBuffer);
            } else {
               mTvDelete.setText(txt);
            }
         }
      });

      LiveDataBus.getInstance().with(RECENTLY_CHANGE_BOTTOM_STATE, Boolean.class).observe(this, bean->{
         setBottomShow();
      });
   }


   /**
    * True until the first onPageSelected call, which is the only one that skips setBottomShow.
    */
   private boolean isInit=true;

   /**
    * Shows the bottom bar only if the list the user sees has entries: the full list when the query
    * is empty, otherwise the filtered list. For example, a filter matching 0 of 5 entries hides
    * the bar. A null list leaves the visibility unchanged.
    */
   private void setBottomShow() {
      RecentlyFragment recentlyFragment = (RecentlyFragment) mFgs.get(mVp.getCurrentItem());
      if (TextUtils.isEmpty(mEtSearch.getText()
              .toString())) {
         if (null == recentlyFragment.getList()) return;
         mCLBottom.setVisibility(recentlyFragment.getList().size() != 0 ? View.VISIBLE : View.GONE);
      }else{
         if (null == recentlyFragment.getFilterList()) return;
         mCLBottom.setVisibility(recentlyFragment.getFilterList().size() != 0 ? View.VISIBLE : View.GONE);
      }
   }


   /**
    * Each entry to or exit from edit mode resets the checkbox and the delete label, so a count
    * from an earlier selection never carries over.
    */
   private void changeUiState() {
      mVp.setUserInputEnabled(!editMode);
      mEtSearch.setEnabled(!editMode);
      for (int i = 0; i < mTab.getTabCount(); i++) {
         mTab.getTabAt(i).view.setClickable(!editMode);
      }
      mCb.setChecked(false);
      mTvDelete.setText(getString(R.string.delete));
      mIvFinish.setVisibility(editMode ? View.GONE : View.VISIBLE);
   }

   /**
    * Leaves edit mode after the fragment finishes deleting. Unlike the other exits, it does not
    * call showCheckbox.
    */
   @Override
   public void deleteCallback() {
      mEditGroup.setVisibility(View.VISIBLE);
      mSelectGroup.setVisibility(View.GONE);
      mTvFinish.setVisibility(View.GONE);
      editMode = false;
      changeUiState();
   }

   /**
    * Detaches the two bus observers that init registered with this activity as owner.
    */
   @Override
   protected void onDestroy() {
      LiveDataBus.getInstance().with(RECENTLY_CHANGE_BOTTOM_STATE, Boolean.class).removeObservers(this);
      LiveDataBus.getInstance().with(RECENTLY_SELECT_ALL, DeleteNotifyBean.class).removeObservers(this);
      super.onDestroy();
   }

   /**
    * Back first leaves edit mode, so only a second press closes the activity.
    */
   @Override
   public void onBackPressed() {
      if (editMode) {
         mEditGroup.setVisibility(View.VISIBLE);
         mSelectGroup.setVisibility(View.GONE);
         mTvFinish.setVisibility(View.GONE);
         editMode = false;
         RecentlyFragment recentlyFragment = (RecentlyFragment) mFgs.get(mVp.getCurrentItem());
         recentlyFragment.showCheckbox(false);
         changeUiState();
      } else {
         super.onBackPressed();
      }
   }
}
