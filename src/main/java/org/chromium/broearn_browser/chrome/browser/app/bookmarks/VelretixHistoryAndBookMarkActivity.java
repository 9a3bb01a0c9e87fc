/*
 * Shows the history, bookmark and reading-list fragments in one container, switching between them
 * with three header tabs and an optional "ViewType" intent extra. Each fragment is cached in
 * mFragments under its tag and switched with hide/show transactions, so the fragments not shown
 * stay in the container rather than being recreated. An edit bar lets the user toggle edit mode,
 * select all and delete. These actions go to the visible fragment through OnEditClickImp, while
 * the selected states of editCl and selectAll record the current modes. Public setters let callers
 * change the bar's button states.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.velretix.browser.R;

import java.util.HashMap;
import java.util.Iterator;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.VelretixBookMarkFragment;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.VelretixHistoryFragment;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.VelretixReadListFragment;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.DownLoadListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class VelretixHistoryAndBookMarkActivity extends BasicActivity {

    private RelativeLayout mReadList;
    private RelativeLayout mHistory;
    private RelativeLayout mBookMark;
    private View mFinish;
    private ImageView mIvHistory;
    private ImageView mIvBookMark;
    private ImageView mIvReadList;
    private View mHistoryBg;
    private View mBookMarkBg;
    private View mReadListBg;
    /**
     * These tags serve both as map keys and as FragmentManager tags, which is what lets
     * restoreFragments find fragments the system has re-added.
     */
    private final String HISTORY = "history";
    private final String BOOKMARK = "bookmark";
    private final String READLIST = "read_list";
    private TextView mTvTitle;
    /**
     * Holds at most one fragment per tag; entries are added but never removed.
     */
    private HashMap<String, Fragment> mFragments = new HashMap<>();
    private View editCl;
    private ImageView delete;
    private TextView selectAll;
    private ImageView edit;
    /**
     * The fragment last shown by showHomeFragment. Every edit, delete and search call casts it to
     * OnEditClickImp, so each fragment placed here must implement that interface.
     */
    private Fragment currentFragment;

    @Override
    public int initLayout() {
        // Android accepts requestFeature only before window content is added, so this call must
        // run before the layout is set.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        return R.layout.activity_history_bookmarket;
    }

    @Override
    public void setNavColor() {
        super.setNavColor();
        setDefaultNavColor(R.color.velretix_b2);
    }

    @Override
    protected void init() {
        super.init();
        mFinish = findViewById(R.id.view_close);
        mIvHistory = findViewById(R.id.iv_history);
        mIvBookMark = findViewById(R.id.iv_bookmarket);
        mIvReadList = findViewById(R.id.iv_readlist);
        mHistoryBg = findViewById(R.id.view_history_bg);
        mBookMarkBg = findViewById(R.id.view_bookmarket_bg);
        mReadListBg = findViewById(R.id.view_readlist_bg);
        mHistory = findViewById(R.id.rl_history);
        mBookMark = findViewById(R.id.rl_bookmark);
        mReadList = findViewById(R.id.rl_readlist);
        mTvTitle = findViewById(R.id.tv_title_name);
        editCl = findViewById(R.id.editCl);
        delete = findViewById(R.id.delete);
        selectAll = findViewById(R.id.selectAll);
        edit = findViewById(R.id.edit);

        // History starts highlighted. A ViewType of 1 relies on this, because that branch only
        // swaps the fragment and the title.
        mIvHistory.setSelected(true);

        int viewType = getIntent().getIntExtra("ViewType", 0);
        mHistory.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // These are the same tab-state steps as selectBookMark and the ViewType 2 branch,
                // with history highlighted instead.
                mIvHistory.setSelected(true);
                mIvBookMark.setSelected(false);
                mIvReadList.setSelected(false);
                mBookMarkBg.setVisibility(View.GONE);
                mReadListBg.setVisibility(View.GONE);
                mHistoryBg.setVisibility(View.VISIBLE);
                showHomeFragment(HISTORY);
                mTvTitle.setText(getString(R.string.dialog_home_more_History));
            }
        });
        mBookMark.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                selectBookMark();
            }
        });
        mReadList.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                mIvHistory.setSelected(false);
                mIvBookMark.setSelected(false);
                mIvReadList.setSelected(true);
                mHistoryBg.setVisibility(View.GONE);
                mBookMarkBg.setVisibility(View.GONE);
                mReadListBg.setVisibility(View.VISIBLE);
                showHomeFragment(READLIST);
                mTvTitle.setText(getString(R.string.dialog_home_more_Reading_list));
            }
        });
        mFinish.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                finish();
            }
        });
        edit.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Both calls read editCl.isSelected() before setEditMode changes it, so the
                // fragment and the bar receive the same new value. Swapping the two lines would
                // send the fragment the opposite state.
                if (currentFragment != null) {
                    ((OnEditClickImp) currentFragment).onEditClick(!editCl.isSelected());
                    setEditMode(!editCl.isSelected());
                }
            }
        });
        delete.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                showDeleteDialog();
            }
        });
        selectAll.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // As with edit, the fragment is told first, because setSelectAll flips the
                // selected state of selectAll that both calls read.
                if (currentFragment != null) {
                    ((OnEditClickImp) currentFragment).onSelectAllClick(!selectAll.isSelected());
                    setSelectAll(!selectAll.isSelected());
                }
            }
        });
        // 0 selects bookmarks, 1 history and 2 the reading list; any other value leaves the
        // container without a fragment.
        switch (viewType) {
            case 1:
                showHomeFragment(HISTORY);
                mTvTitle.setText(getString(R.string.dialog_home_more_History));
                break;
            case 2:
                mIvHistory.setSelected(false);
                mIvBookMark.setSelected(false);
                mIvReadList.setSelected(true);
                mHistoryBg.setVisibility(View.GONE);
                mBookMarkBg.setVisibility(View.GONE);
                mReadListBg.setVisibility(View.VISIBLE);
                showHomeFragment(READLIST);
                mTvTitle.setText(getString(R.string.dialog_home_more_Reading_list));
                break;
            case 0:
                selectBookMark();
                break;
            default:
                break;
        }
    }

    private void selectBookMark() {
        mIvHistory.setSelected(false);
        mIvBookMark.setSelected(true);
        mIvReadList.setSelected(false);
        mHistoryBg.setVisibility(View.GONE);
        mReadListBg.setVisibility(View.GONE);
        mBookMarkBg.setVisibility(View.VISIBLE);
        showHomeFragment(BOOKMARK);
        mTvTitle.setText(getString(R.string.dialog_home_more_Bookmarks));
    }

    /**
     * Edit mode is left first, while currentFragment still points at the old page, so that the old
     * page is the one told to exit edit mode.
     */
    public void showHomeFragment(String tag) {
        if (isInEdit()) {
            setEditMode(false);
            if (currentFragment != null)
                ((OnEditClickImp) currentFragment).onEditClick(false);
        }
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        // createFragment stores any new fragment in mFragments before the loop runs, so the target
        // is hidden along with the others and then shown again below. The show must stay after the
        // loop.
        Fragment fragment = this.createFragment(tag, null);
        Iterator iterator = this.mFragments.values().iterator();

        while (iterator.hasNext()) {
            Fragment target = (Fragment) iterator.next();
            transaction.hide(target);
        }

        // Only fragments not yet attached are added, under the same tag that restoreFragments
        // looks up later.
        if (!fragment.isAdded()) {
            transaction.remove(fragment);
            transaction.add(R.id.fg_container, fragment, tag);
        }

        transaction.show(fragment);
        currentFragment = fragment;
        // This lets the shown fragment reach RESUMED. commitAllowingStateLoss lets the switch go
        // through even after the activity state has been saved, but the change is then not kept if
        // that state is restored.
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Checks the cache first, then fragments the FragmentManager already holds under the known
     * tags, and only then creates a new fragment. A supplied bundle becomes the fragment's
     * arguments in every case. An unknown tag returns null and adds nothing to the cache.
     */
    public Fragment createFragment(String tag, Bundle bundle) {
        Fragment fragment = this.mFragments.get(tag);
        if (fragment == null) {
            restoreFragments();
            fragment = this.mFragments.get(tag);
        }
        if (fragment != null) {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            return fragment;
        } else {
            switch (tag) {
                case HISTORY:
                    fragment = new VelretixHistoryFragment();
                    break;
                case BOOKMARK:
                    fragment = new VelretixBookMarkFragment();
                    break;
                case READLIST:
                    fragment = new VelretixReadListFragment();
                    break;
                default:
                    break;
            }
            if (fragment != null) {
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                this.mFragments.put(tag, fragment);
            }
            return fragment;
        }
    }

    /**
     * Copies fragments found by tag into the cache without overwriting existing entries. After
     * recreation, the restored instances are therefore reused instead of new ones being added
     * beside them.
     */
    private void restoreFragments() {
        FragmentManager fManager = getSupportFragmentManager();
        for (String key : new String[] {HISTORY, BOOKMARK, READLIST}) {
            Fragment restored = fManager.findFragmentByTag(key);
            if (restored != null && !this.mFragments.containsKey(key)) {
                this.mFragments.put(key, restored);
            }
        }
    }

    /**
     * Returns null when no page has been shown yet.
     */
    public String getCurrentSearchText() {
        if (currentFragment != null)
            return ((OnEditClickImp) currentFragment).getSearchText();
        else return null;
    }

    /**
     * The dialog takes its count from the fragment's getDeleteCount. On confirmation, the fragment
     * is told to delete and then to leave edit mode, and only after that is the bar reset.
     */
    private void showDeleteDialog() {
        if (currentFragment != null) {
            BottomSheetDeleteDialog.newInstance()
                    .setDeleteCount(((OnEditClickImp) currentFragment).getDeleteCount())
                    .setDownLoadListener(new DownLoadListener() {
                        @Override
                        public void deleteListener(boolean deleteFlag) {
                            if (currentFragment != null) {
                                ((OnEditClickImp) currentFragment).onDeleteClick();
                                ((OnEditClickImp) currentFragment).onEditClick(false);
                                setEditMode(false);
                            }
                        }
                    })
                    .show(getSupportFragmentManager(), "BottomSheetDeleteDialog");
        }
    }

    /**
     * Hides or shows the whole edit bar without changing the edit-mode flag.
     */
    public void setEditClVisible(boolean visible) {
        editCl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Edit mode is recorded only as the selected state of editCl.
     */
    public boolean isInEdit() {
        return editCl.isSelected();
    }

    /**
     * The bar is always made visible. Entering edit mode shows delete and select-all, starts with
     * delete disabled and select-all cleared, and keeps edit enabled.
     */
    public void setEditMode(boolean isEdit) {
        editCl.setSelected(isEdit);
        editCl.setVisibility(View.VISIBLE);
        if (isEdit) {
            delete.setVisibility(View.VISIBLE);
            selectAll.setVisibility(View.VISIBLE);
            setCanDelete(false);
            setCanEdit(true);
            setSelectAll(false);
        } else {
            delete.setVisibility(View.GONE);
            selectAll.setVisibility(View.GONE);
        }
    }

    /**
     * In the disabled state the icon is drawn at alpha 102 of 255, about 40 percent opacity, and
     * clicks are off.
     */
    public void setCanDelete(boolean can) {
        if (can) {
            delete.setImageAlpha(255);
            delete.setEnabled(true);
        } else {
            delete.setImageAlpha(102);
            delete.setEnabled(false);
        }
    }

    public void setCanEdit(boolean can) {
        if (can) {
            edit.setImageAlpha(255);
            edit.setEnabled(true);
        } else {
            edit.setImageAlpha(102);
            edit.setEnabled(false);
        }
    }


    /**
     * The selected state here is what the select-all click reads to pick its next value. While all
     * items are selected, the label offers deselect.
     */
    public void setSelectAll(boolean isAll) {
        selectAll.setSelected(isAll);
        if (isAll)
            selectAll.setText(getString(R.string.download_deselect_all));
        else selectAll.setText(getString(R.string.download_select_all));
    }

    /**
     * Every fragment shown by this activity must implement this contract. onEditClick and
     * onSelectAllClick receive the new state, onDeleteClick is called after the delete dialog is
     * confirmed, and getDeleteCount supplies the count shown in that dialog.
     */
    public interface OnEditClickImp {
        void onEditClick(boolean isInEdit);

        void onDeleteClick();

        void onSelectAllClick(boolean isAll);

        String getSearchText();

        int getDeleteCount();
    }
}
