/*
 * Screen listing the phone numbers stored as JSON under the "phone_list" preference, with a
 * swipe-to-reveal delete action on each row. The list is reread on every resume, so an entry saved
 * in AddPhoneNumberActivity appears on return. Deleting asks for confirmation in a dialog, then
 * removes the row from the in-memory list, refreshes the adapter and writes the shortened list
 * back to the same preference.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.phone;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.OnItemMenuClickListener;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenu;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuBridge;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuCreator;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuItem;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeRecyclerView;
import org.chromium.broearn_browser.chrome.browser.app.setting.phone.bean.PhoneBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.velretix.widget.TitleView;
import org.chromium.ui.base.ViewUtils;

public class PhoneNumberListActivity extends BasicActivity {
    private SwipeRecyclerView mSwipeRecyclerView;
    private PhoneAdapter mAdapter;
    /**
     * Rows on screen; replaced by the parsed list on each resume and edited in place by
     * deleteItem.
     */
    private List<PhoneBean> mList = new ArrayList<>();

    @Override
    protected void init() {
        super.init();
        mSwipeRecyclerView = findViewById(R.id.rv_phone);

        mAdapter = new PhoneAdapter();
        // With no item animator, no item animations run when the data is replaced or changed.
        mSwipeRecyclerView.setItemAnimator(null);
        mSwipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mSwipeRecyclerView.setSwipeItemMenuEnabled(true);
        mSwipeRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        mSwipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRecyclerView.setAdapter(mAdapter);
        // Starts with an empty list until onResume fills it.
        mAdapter.setNewData(mList);

        findViewById(R.id.ll_add_phone).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Started without IS_ENTER_DIALOG, so the add screen posts no index; the new entry
                // shows up through the reread in onResume.
                startActivity(new Intent(PhoneNumberListActivity.this, AddPhoneNumberActivity.class));
            }
        });

        TitleView mTitleView = findViewById(R.id.phone_list_title);

        mTitleView.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after the first init, so this is the only place the stored list
        // is loaded.
        initData();
    }


    private void initData() {
        List<PhoneBean> list = GsonTools.parseResponseListBean(VelretixSharedPreferencesManager.getInstance().readString("phone_list", null), PhoneBean.class);
        // With no stored entries the list view is hidden, while mList and the adapter keep what
        // they held before.
        if (list != null && list.size() > 0) {
            mSwipeRecyclerView.setVisibility(View.VISIBLE);
            mList = list;
            mAdapter.setNewData(list);
        } else {
            mSwipeRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_phone_list;
    }

    /**
     * 菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {

            // Menu item size converted from dp to pixels: at a density of 2.0, 72 by 74 dp becomes
            // 144 by 148 pixels.
            int width = ViewUtils.dpToPx(PhoneNumberListActivity.this, 72);
            int height = ViewUtils.dpToPx(PhoneNumberListActivity.this, 74);

            {
                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(PhoneNumberListActivity.this)
                        .setBackground(R.drawable.shape_delete_button_bg)
                        .setText(getString(R.string.bookmark_item_delete))
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);

                // Only the right-hand menu gets an item, so every row has the same single delete
                // button.
                swipeRightMenu.addMenuItem(swipeMenuItem);
            }

        }
    };

    /**
     * 菜单点击
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            final int direction = menuBridge.getDirection();
            // -1 为右侧菜单
            if (direction == -1) {
                menuBridge.closeMenu();
                deleteItem(position);
            }
        }
    };


    private void deleteItem(int position) {
        DeletePhoneDialog.newInstance().addOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The position is the one captured when the menu was clicked; after removal the
                // whole remaining list is written back, so deleting index 1 of three entries
                // stores the other two.
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
                VelretixSharedPreferencesManager.getInstance().writeString("phone_list", GsonTools.toJsonStr(mList));
            }
        }).show(getSupportFragmentManager(), "delete_phone");
    }
}
