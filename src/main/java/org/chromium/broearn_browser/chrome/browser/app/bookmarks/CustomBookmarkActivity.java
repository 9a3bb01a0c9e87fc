/*
 * Hosts three fragments (bookmarks, history and reading list) in a pager that a tab strip drives,
 * opening on the page given by the "ViewType" intent extra. A tab selection updates the shared
 * viewType field and calls showPageFromViewType, which moves the pager and sets the title.
 * onKeyDown reads the same field so that the history or reading-list page can take Back first.
 * Touch and key dispatch are overridden so that tapping outside a focused EditText, or pressing
 * Enter, hides the soft keyboard. On creation it also marks the first-run welcome page as skipped
 * while a stored preference is not yet true.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.BookMarkFragment;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.FragmentAdapter;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.HistoryFragment;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.ReadListFragment;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.tablayout.CommonTabLayout;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.tablayout.CustomTabEntity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.tablayout.OnTabSelectListener;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.tablayout.TabEntity;
import org.chromium.chrome.browser.firstrun.FirstRunSignInProcessor;
import org.chromium.chrome.browser.firstrun.FirstRunStatus;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

public class CustomBookmarkActivity extends BasicActivity {

    /**
     * Only the length of this array is used, as the tab count. Each entry pairs by index with the
     * four icon arrays below, so all five arrays must keep the same length and order: bookmark,
     * history, reading.
     */
    private String[] mTitles = {"", "", ""};
    private int[] mIconUnselectIdsDark = {
            R.drawable.collection_dark_nor, R.drawable.history_dark_nor,
            R.drawable.read_dark_nor};
    private int[] mIconUnselectIdsLight = {
            R.drawable.collection_light_nor, R.drawable.history_light_nor,
            R.drawable.read_light_nor};
    /**
     * Selected icons for night mode; the day-mode set is mIconSelectIdsLight.
     */
    private int[] mIconSelectIds = {
            R.drawable.collection_dark_sel, R.drawable.history_dark_sel,
            R.drawable.read_dark_sel};
    private int[] mIconSelectIdsLight = {
            R.drawable.ic_collection_light, R.drawable.ic_history_light,
            R.drawable.ic_read_light};
    /**
     * Filled once in initView from the arrays above and then handed to the tab layout.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index of the visible page: 0 holds bookmarks, 1 history and 2 the reading list. The tab
     * callback, showPageFromViewType and onKeyDown all share it.
     */
    private int viewType;
    private BookMarkFragment bookMarkFragment;
    private HistoryFragment historyFragment;
    private ReadListFragment readListFragment;
    private TextView tvTitle;
    private NoScrollViewPager vpContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Only the upper end is clamped, so an extra of 7 opens page 2. When the extra is absent,
        // page 0 (bookmarks) is shown.
        viewType = getIntent().getIntExtra("ViewType", 0);
        if (viewType > 2)
            viewType = 2;
        tvTitle = findViewById(R.id.tv_bookmark_label);
        View tvComplete = findViewById(R.id.tv_complete);
        tvComplete.setOnClickListener(v -> {
            finish();
        });
        vpContent = findViewById(R.id.vp_content);
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = new ArrayList<>();
        bookMarkFragment = new BookMarkFragment();
        historyFragment = new HistoryFragment();
        readListFragment = new ReadListFragment();
        fragments.add(bookMarkFragment);
        fragments.add(historyFragment);
        fragments.add(readListFragment);
        // Pager positions follow the order of this list, which must match the tab icon order and
        // the switch in showPageFromViewType.
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(fragmentManager, fragments);
        vpContent.setAdapter(mFragmentAdapter);
        CommonTabLayout tlContent = findViewById(R.id.ctl_bookmark);
        tlContent.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stored before the page switch so that onKeyDown routes Back to the fragment now
                // shown.
                viewType = position;
                showPageFromViewType(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Builds the tab entries for the current night mode. If the mode is undefined, neither
        // branch runs and the tab data stays empty.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                for (int i = 0; i < mTitles.length; i++) {
                    mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIdsDark[i]));
                }
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                for (int i = 0; i < mTitles.length; i++) {
                    mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIdsLight[i], mIconUnselectIdsLight[i]));
                }
                break;
            default:
                break;
        }
        // The tab data is set before setCurrentTab so that the index refers to existing tabs. The
        // pager and title are then synced to the same index explicitly.
        tlContent.setTabData(mTabEntities);
        tlContent.setCurrentTab(viewType);
        showPageFromViewType(viewType);
        // This runs on every creation until the stored flag reads true; this class never writes
        // that flag itself.
        if (!SharedPreferencesManager.getInstance().readBoolean("skip_welcome_page", false)) {
            FirstRunStatus.setSkipWelcomePage(true);
            FirstRunSignInProcessor.setFirstRunFlowSignInAccountName(null);
            FirstRunSignInProcessor.setFirstRunFlowSignInSetup(false);
        }
    }

    /**
     * The pager moves first, then the title string is chosen for the index. An index outside 0 to
     * 2 leaves the title unchanged.
     */
    private void showPageFromViewType(int viewType) {
        vpContent.setCurrentItem(viewType);
        switch (viewType) {
            case 1:
                tvTitle.setText(R.string.velretix_bottom_history);
                break;
            case 2:
                tvTitle.setText(R.string.velretix_bottom_reading_records);
                break;
            case 0:
                tvTitle.setText(R.string.velretix_bottom_tabs);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered first to the visible history or reading-list fragment. When its
        // changeViewState returns true, the key is consumed and the activity stays open; otherwise
        // default handling runs. The bookmark page always falls through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (viewType) {
                case 1:
                    if (historyFragment.changeViewState())
                        return true;
                    break;
                case 2:
                    if (readListFragment.changeViewState())
                        return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so each gesture is tested once, at its start.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Hide the keyboard when touching outside the focused EditText
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(), 0);
                    v.clearFocus();
                    // Returning false without calling super keeps this touch from reaching any
                    // view, so the first tap outside the field only dismisses the keyboard.
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds; a null or non-EditText focus gives false. The edges count as outside. With the field
     * at left 100, top 200, 300 wide and 50 high, right is 400 and bottom is 250: a touch at (150,
     * 220) keeps the keyboard, while (150, 250) or (400, 220) hides it.
     */
    public static boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        boolean isShouldHideKeyBord = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left
                            + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // Touch is inside the EditText, keep the keyboard
                isShouldHideKeyBord = false;
            } else {
                isShouldHideKeyBord = true;
            }
        }
        return isShouldHideKeyBord;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        int keyCode = ev.getKeyCode();
        // Enter is swallowed in both its down and up events whether or not a view has focus, so no
        // view ever receives it. The keyboard is hidden only when a focused view exists.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View focused = this.getCurrentFocus();
            if (inputMethodManager.isActive() && focused != null) {
                inputMethodManager.hideSoftInputFromWindow(focused
                        .getWindowToken(), 0);
            }
            return true;
        }
        return super.dispatchKeyEvent(ev);
    }

    @Override
    public int initLayout() {
        return R.layout.bookmark_activity;
    }
}
