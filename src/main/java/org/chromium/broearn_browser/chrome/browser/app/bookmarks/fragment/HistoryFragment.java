/*
 * Shows the browser's history as a list grouped by day, with search, swipe or long-press deletion,
 * a multi-select edit mode with bulk delete, and opening of entries as new tabs. onCreate connects
 * a BrowsingHistoryBridge and registers this fragment as its observer. initView then wires the
 * widgets and issues the first query. Each typed search issues a new query. onQueryHistoryComplete
 * rebuilds the shared list, bookmarkHistoryMultipleItems, which the adapter displays, inserting
 * one date header (type 1) before the entries (type 2) of each new day. Deletions mark items on
 * the provider, call removeItems, and then edit the adapter data or query again.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.adx3.library.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.chromium.base.IntentUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.BookmarkHistoryMultipleItem;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.CustomBookmarkActivity;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.HistorySectionAdapter;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.SoftKeyBoardListener;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.OnItemMenuClickListener;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuBridge;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuCreator;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuItem;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeRecyclerView;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.document.ChromeLauncherActivity;
import org.chromium.chrome.browser.history.BrowsingHistoryBridge;
import org.chromium.chrome.browser.history.HistoryItem;
import org.chromium.chrome.browser.history.HistoryProvider;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.ui.base.DeviceFormFactor;
import org.chromium.ui.base.ViewUtils;
import org.chromium.url.GURL;

public class HistoryFragment extends Fragment implements HistoryProvider.BrowsingHistoryObserver {
    /**
     * Backing list handed to HistorySectionAdapter at construction. onQueryHistoryComplete clears
     * and refills it in place, so the adapter only needs a notify call to show new results.
     */
    private List<BookmarkHistoryMultipleItem> bookmarkHistoryMultipleItems = new ArrayList<>();
    private HistorySectionAdapter historySectionAdapter;

    private HistoryProvider historyProvider;
    private SwipeRecyclerView srv;
    /**
     * Formats each item's timestamp to a yyyy-MM-dd day key; consecutive items with equal keys
     * share one section header.
     */
    private SimpleDateFormat sdf;
    /**
     * Sent unchanged as the transition-type extra of every intent that getOpenUrlIntent builds.
     */
    private static final int PAGE_TRANSITION_TYPE = 2;
    private ImageView search_delete_iv;
    private EditText search_text;
    private RelativeLayout ivDelete;
    private RelativeLayout ivEditBookmark;
    private int currentNightMode;
    private FrameLayout flCenterBtnContainer;
    private ImageView ivNewFolderCenterBottom;
    private TextView tvChooseState;
    /**
     * Set by the delete button before its dialog opens. It stays true unless edit mode is on and
     * at least one row is checked. It then chooses both the dialog text and which rows the confirm
     * button removes.
     */
    private boolean isAll = true;
    /**
     * Number of checked rows counted for the delete dialog; it replaces the "**" placeholder in
     * the count message.
     */
    private int delectCount = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is registered here, before initView issues any query, so every
        // onQueryHistoryComplete callback reaches this fragment.
        historyProvider = new BrowsingHistoryBridge(Profile.getLastUsedRegularProfile());
        historyProvider.setObserver(this);
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saveInstanceState) {
        View view = inflater.inflate(com.velretix.browser.R.layout.fragment_other_label, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        search_text = view.findViewById(com.velretix.browser.R.id.search_text);
        // The search field calls queryHistory, whose results arrive through
        // onQueryHistoryComplete, so results follow each keystroke.
        VelretixChatInfoStatus.getInstance().setEditTextActionMode(search_text);
        search_text.setHint(com.velretix.browser.R.string.velretix_bottom_history_search_tip);
        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {

                // The query uses the trimmed text, but visibility below tests the raw text. Typing
                // "  " therefore queries "" yet still shows the clear icon. This watcher
                // dereferences search_delete_iv, which is assigned only further down, so the text
                // must not change before that assignment.
                historyProvider.queryHistory(s.toString().trim());
                if (TextUtils.isEmpty(s)){
                    search_delete_iv.setVisibility(View.INVISIBLE);
                }else {
                    search_delete_iv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search_delete_iv = (ImageView) view.findViewById(com.velretix.browser.R.id.iv_search_delete);
        search_delete_iv.setOnClickListener(v -> {
            //清空搜索框
            search_text.setText("");
        });
        // 获取键盘高度监听
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The cursor is shown only while the soft keyboard is open and hidden again when
                // it closes.
                search_text.setCursorVisible(true);
            }

            @Override
            public void keyBoardHide(int height) {
                search_text.setCursorVisible(false);
            }
        });
        ivDelete = view.findViewById(com.velretix.browser.R.id.iv_delete);
        ivDelete.setOnClickListener(v -> {
            Dialog dialog = new Dialog(getContext(), com.velretix.browser.R.style.ActionSheetDialogStyleWithAnim);
            View dialogView = LayoutInflater.from(getContext()).inflate(com.velretix.browser.R.layout.dialog_delete_history, null);
            // Reset on every open so counts from an earlier dialog never carry over.
            isAll = true;
            delectCount = 0;
            // Outside edit mode nothing is counted, so isAll stays true and the dialog offers to
            // clear everything.
            if (historySectionAdapter.isEditState()) {
                for (BookmarkHistoryMultipleItem bookmarkHistoryMultipleItem : historySectionAdapter.getData()) {
                    if (bookmarkHistoryMultipleItem.isChecked()) {
                        delectCount++;
                        isAll = false;
                    }
                }
            }
            TextView des = dialogView.findViewById(com.velretix.browser.R.id.tv_des);
            if (isAll) {
                des.setText(com.velretix.browser.R.string.velretix_bottom_history_delete_detailes);
            } else {
                String sss = getString(com.velretix.browser.R.string.velretix_bottom_history_delete_detailes_count);
                // Example: three checked rows turn each "**" in the string into "3".
                sss = sss.replace("**", delectCount + "");
                des.setText(sss);
            }
            Button btnCancel = dialogView.findViewById(com.velretix.browser.R.id.btn_cancel);
            Button btnSure = dialogView.findViewById(com.velretix.browser.R.id.btn_sure);
            btnCancel.setOnClickListener(v1 -> {
                dialog.dismiss();
            });
            btnSure.setOnClickListener(v12 -> {
                List<BookmarkHistoryMultipleItem> historyItems = historySectionAdapter.getData();
                // Removes rows from the adapter data through the iterator, so the list can shrink
                // while being walked. In the all case only rows holding a history item are marked
                // and removed; rows without one stay until the re-query below rebuilds the list.
                for (Iterator<BookmarkHistoryMultipleItem> it = historyItems.iterator(); it.hasNext(); ) {
                    synchronized (historyItems) {
                        BookmarkHistoryMultipleItem bookmarkHistoryMultipleItem = it.next();
                        if (historySectionAdapter.isEditState() && !isAll) {
                            if (bookmarkHistoryMultipleItem.isChecked()) {
                                historyProvider.markItemForRemoval(bookmarkHistoryMultipleItem.getHistoryItem());
                                it.remove();
                            }
                        } else {
                            if (bookmarkHistoryMultipleItem.getHistoryItem() != null) {
                                historyProvider.markItemForRemoval(bookmarkHistoryMultipleItem.getHistoryItem());
                                it.remove();
                            }
                        }
                    }

                }
                // Deletion happens in one batch only after all rows have been marked; marking
                // alone removes nothing.
                historyProvider.removeItems();
                dialog.dismiss();
                // Re-querying with the current search text rebuilds the sections, which drops any
                // date headers left with no entries.
                historyProvider.queryHistory(search_text.getText().toString());

                changeToNormalState();

                VelretixToast.deleteSuc(getActivity().getWindow().getDecorView());
            });

            dialog.setContentView(dialogView);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);//显示在底部
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 0;//设置Dialog距离底部的距离
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            // The sheet spans the full width and is a fixed 240 dp tall, converted to pixels for
            // this screen's density.
            lp.height = ConvertUtils.dp2px(getContext(), 240); // 高度
            dialogWindow.setAttributes(lp);
            dialog.show();//显示对话框
        });
        ivEditBookmark = view.findViewById(com.velretix.browser.R.id.iv_edit_bookmark);
        ivEditBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button toggles between edit and normal mode; notifyDataSetChanged redraws
                // rows so they can show or hide their edit-state appearance.
                if (!historySectionAdapter.isEditState()) {
                    changeToEditState();
                } else {
                    changeToNormalState();
                }
                historySectionAdapter.notifyDataSetChanged();
            }
        });


        // Both buttons start dimmed and unclickable; onQueryHistoryComplete enables them once a
        // query returns items.
        setEditEnable(false);

        // The night mode is read once here and reused by the state-change methods. Only the YES
        // and NO cases set backgrounds; any other mode keeps the layout's own drawables.
        currentNightMode = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                ivDelete.setBackgroundResource(com.velretix.browser.R.drawable.selector_btn_del_light);
                ivEditBookmark.setBackgroundResource(com.velretix.browser.R.drawable.selector_edit_light);
                break;

            case Configuration.UI_MODE_NIGHT_YES:
                ivDelete.setBackgroundResource(com.velretix.browser.R.drawable.selector_btn_del);
                ivEditBookmark.setBackgroundResource(com.velretix.browser.R.drawable.selector_edit_dark);
                break;
        }

        flCenterBtnContainer = view.findViewById(com.velretix.browser.R.id.fl_center_btn_container);
        flCenterBtnContainer.setVisibility(View.INVISIBLE);

        ivNewFolderCenterBottom = view.findViewById(com.velretix.browser.R.id.iv_newFolder_centerBottom);

        tvChooseState = view.findViewById(com.velretix.browser.R.id.tv_choose_state);
        tvChooseState.setOnClickListener(v -> {

            // Inverts the check on each entry row rather than selecting all, and skips headers.
            // Example: A checked and B unchecked become A unchecked and B checked.
            for (int i = 0; i < bookmarkHistoryMultipleItems.size(); i++) {
                if (bookmarkHistoryMultipleItems.get(i).getItemType() == 2) {
                    bookmarkHistoryMultipleItems.get(i).setChecked(!bookmarkHistoryMultipleItems.get(i).isChecked());
                }
            }
            updateDeleteEnable();
            historySectionAdapter.notifyDataSetChanged();
        });


        srv = view.findViewById(com.velretix.browser.R.id.srv);
        // With no item animator, the notifyItemRemoved calls in the swipe handler apply
        // immediately.
        srv.setItemAnimator(null);
        srv.setSwipeMenuCreator(swipeMenuCreator);
        srv.setOnItemMenuClickListener(mMenuItemClickListener);
        historySectionAdapter = new HistorySectionAdapter(bookmarkHistoryMultipleItems);
        historySectionAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view1, int position) -> {
            // Date headers (type 1) ignore taps.
            if (adapter.getItemViewType(position) == 1) return;
            if (historySectionAdapter.isEditState()) {
                historySectionAdapter.getData().get(position).setChecked(!historySectionAdapter.getData().get(position).isChecked());
                historySectionAdapter.notifyDataSetChanged();
                updateDeleteEnable();
            } else {
                // Outside edit mode the entry opens in a new tab, incognito when the current tab
                // model is incognito.
                openUrl(historySectionAdapter.getData().get(position).getHistoryItem().getUrl(), VelretixBrowserApi.getChrome().getCurrentTabCreator().getTabModel().isIncognito(), true);
            }
        });
        /**
         * 长按
         */
        historySectionAdapter.setOnItemLongClickListener((adapter, longClickView, longPos) -> {
            // Returning false for headers leaves the long press unconsumed, and no popup appears.
            if (adapter.getItemViewType(longPos) == 1) {
                return false;
            }
            /**
             * 开启一个弹窗 提供 分享 和 删除 功能
             */
            PopupWindow window = VelretixCommonUtils.makePopupWindow(getActivity(), historySectionAdapter.getData().get(longPos).getHistoryItem().getUrl());
            // The popup here offers only share and delete, so the mark-as-read and edit entries
            // are hidden.
            window.getContentView().findViewById(com.velretix.browser.R.id.tv_set_readed).setVisibility(View.GONE);
            window.getContentView().findViewById(com.velretix.browser.R.id.tv_edit).setVisibility(View.GONE);
            window.getContentView().findViewById(com.velretix.browser.R.id.tv_delete).setOnClickListener(v -> {
                // Unlike the bulk delete, no re-query follows. The row is removed from the adapter
                // data directly, and its date header stays even if it becomes empty.
                historyProvider.markItemForRemoval(historySectionAdapter.getData().get(longPos).getHistoryItem());
                historyProvider.removeItems();
                historySectionAdapter.getData().remove(longPos);
                historySectionAdapter.notifyDataSetChanged();
                window.dismiss();

                VelretixToast.deleteSuc(getActivity().getWindow().getDecorView());
            });
            window.getContentView().findViewById(com.velretix.browser.R.id.tv_share).setOnClickListener(v -> {
                HistoryItem historyItem = historySectionAdapter.getData().get(longPos).getHistoryItem();
                VelretixCommonUtils.share(getContext(), historyItem.getUrl().getSpec(), historyItem.getTitle(), null, "text/plain");
                window.dismiss();
            });

            //定位由长按View位置，确定window出现的上下位置
            int[] location = new int[2];
            longClickView.getLocationOnScreen(location);
            int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            // 减去虚拟键高度
            int y = screenHeight - location[1] - VelretixCommonUtils.getToastNavigationBarHeight(getContext());

            int popupHeight = ViewUtils.dpToPx(getContext(), 233);
            // If the 233 dp popup would not fit below, the negative offset lifts it by the
            // shortfall. Example: y = 200 px and popupHeight = 699 px give offsetY = -499.
            // Otherwise it opens half a row height above the row's bottom edge, 55 dp in from the
            // left.
            if (popupHeight > y) {
                int offsetY = y - popupHeight;
                window.showAsDropDown(longClickView, ConvertUtils.dp2px(getContext(), 55), offsetY);
            } else {
                window.showAsDropDown(longClickView, ConvertUtils.dp2px(getContext(), 55), -longClickView.getHeight() / 2);
            }
            // Returning true means the long press is reported as consumed.
            return true;
        });
        srv.setLayoutManager(new LinearLayoutManager(getContext()));
        srv.setAdapter(historySectionAdapter);
        // An empty query loads the whole history to fill the list first.
        historyProvider.queryHistory("");
    }

    /**
     * Enables or disables the delete and edit buttons together; disabled means half alpha and not
     * clickable.
     */
    private void setEditEnable(boolean b) {
        ivDelete.setAlpha(b ? 1f : 0.5f);
        ivDelete.setClickable(b);
        ivEditBookmark.setAlpha(b ? 1f : 0.5f);
        ivEditBookmark.setClickable(b);
    }

    private SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, position) -> {
        // Header rows get no swipe menu, so they cannot be swiped open.
        if (historySectionAdapter.getData().get(position).getItemType() == 1) {
            return;
        }
        // The delete button is 88 dp wide; a height of -1 is passed to setHeight.
        int width = getResources().getDimensionPixelSize(R.dimen.dp_88);
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                .setBackground(com.velretix.browser.R.color.color_red_FF0202)
                .setText(com.velretix.browser.R.string.velretix_bottom_dialog_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(-1);
        swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
    };


    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // -1: menu on the right side
            if (menuBridge.getDirection() == -1) {
                menuBridge.closeMenu();
                historyProvider.markItemForRemoval(historySectionAdapter.getData().get(adapterPosition).getHistoryItem());
                historyProvider.removeItems();
                // Drops the date header too when the removed entry was its section's only one.
                // That is the case when the row before it is a header and the row after it is a
                // header or the list ends. Example: [H, A, H, B] and a swipe on B at 3 remove 3
                // and 2. The higher index is removed first so the lower one still points at the
                // header.
                if (historySectionAdapter.getData().get(adapterPosition - 1).getItemType() == 1 && ((historySectionAdapter.getData().size() == adapterPosition + 1) || historySectionAdapter.getData().get(adapterPosition + 1).getItemType() == 1)) {
                    historySectionAdapter.getData().remove(adapterPosition);
                    historySectionAdapter.getData().remove(adapterPosition - 1);
                    historySectionAdapter.notifyItemRemoved(adapterPosition);
                    historySectionAdapter.notifyItemRemoved(adapterPosition - 1);
                } else {
                    historySectionAdapter.getData().remove(adapterPosition);
                    historySectionAdapter.notifyItemRemoved(adapterPosition);
                }
                // Buttons stay enabled while any row remains. A header counts as a row here, so a
                // list holding only headers still enables them.
                if (historySectionAdapter != null && historySectionAdapter.getItemCount() > 0) {
                    setEditEnable(true);
                } else {
                    setEditEnable(false);
                }
                VelretixToast.deleteSuc(getActivity().getWindow().getDecorView());
            }
        }

    };


    private void updateDeleteEnable() {
        // In edit mode the delete button is usable only while at least one row is checked. Outside
        // edit mode it is usable whenever the list holds any row, as a clear-all action.
        if (historySectionAdapter.isEditState()) {
            boolean b = false;
            for (BookmarkHistoryMultipleItem i : historySectionAdapter.getData()) {
                if (i.isChecked()) {
                    b = true;
                    break;
                }
            }
            ivDelete.setAlpha(b ? 1f : 0.5f);
            ivDelete.setClickable(b);
        } else {
            if (historySectionAdapter.getData().size() > 0) {
                ivDelete.setAlpha(1f);
                ivDelete.setClickable(true);
            } else {
                ivDelete.setAlpha(0.5f);
                ivDelete.setClickable(false);
            }
        }
    }

    private void changeToEditState() {
        // Shows the bottom container but hides its new-folder icon, and shows the selection toggle
        // text.
        flCenterBtnContainer.setVisibility(View.VISIBLE);
        ivNewFolderCenterBottom.setVisibility(View.INVISIBLE);

        tvChooseState.setVisibility(View.VISIBLE);

        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                ivEditBookmark.setBackgroundResource(com.velretix.browser.R.drawable.ok_light_nor);
                break;

            case Configuration.UI_MODE_NIGHT_YES:
                ivEditBookmark.setBackgroundResource(com.velretix.browser.R.drawable.ok_dark_nor);
                break;
        }
        // The adapter is switched before updateDeleteEnable so the button state follows the
        // edit-mode rule.
        historySectionAdapter.setEditState(true);
        updateDeleteEnable();
    }

    private void changeToNormalState() {
        // Checked flags are kept here; changeViewState clears them before calling this.
        flCenterBtnContainer.setVisibility(View.INVISIBLE);

        historySectionAdapter.setEditState(false);
        updateDeleteEnable();

        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                ivEditBookmark.setBackgroundResource(com.velretix.browser.R.drawable.edit_light_nor);
                break;

            case Configuration.UI_MODE_NIGHT_YES:
                ivEditBookmark.setBackgroundResource(com.velretix.browser.R.drawable.edit_dark_nor);
                break;
        }
    }

    @Override
    public void onQueryHistoryComplete(List<HistoryItem> items, boolean hasMorePotentialMatches) {
        bookmarkHistoryMultipleItems.clear();
        // Holds the day key of the last header added. Starting at "" forces a header before the
        // first item.
        String t = "";
        for (int i = 0; i < items.size(); i++) {
            Log.e("zzzzz", items.get(i).toString());
            // Items are grouped only while consecutive ones share a day. Example: two items from
            // one day and one from an earlier day give header, item, item, header, item. A day
            // reappearing later in the results would get a second header.
            if (t.equals(sdf.format(items.get(i).getTimestamp()))) {
                BookmarkHistoryMultipleItem otherHistorySectionMultipleItem = new BookmarkHistoryMultipleItem(2, items.get(i), false);
                bookmarkHistoryMultipleItems.add(otherHistorySectionMultipleItem);
            } else {
                t = sdf.format(items.get(i).getTimestamp());
                BookmarkHistoryMultipleItem otherHistorySectionMultipleItem = new BookmarkHistoryMultipleItem(1, t);
                bookmarkHistoryMultipleItems.add(otherHistorySectionMultipleItem);
                BookmarkHistoryMultipleItem otherHistorySectionMultipleItem1 = new BookmarkHistoryMultipleItem(2, items.get(i), false);
                bookmarkHistoryMultipleItems.add(otherHistorySectionMultipleItem1);
            }
        }

        historySectionAdapter.notifyDataSetChanged();
        // Buttons follow whether this query returned anything, so a search with no matches
        // disables them.
        if (items != null && items.size() > 0) {
            setEditEnable(true);
        } else {
            setEditEnable(false);
        }
    }

    @Override
    public void onHistoryDeleted() {

    }

    @Override
    public void hasOtherFormsOfBrowsingData(boolean hasOtherForms) {

    }

    private void openItemsInNewTabs(List<HistoryItem> items, boolean isIncognito) {
        for (HistoryItem item : items) {
            openUrl(item.getUrl(), isIncognito, true);
        }
    }

    /**
     * Leaves edit mode and unchecks every row. It returns true when that happened and false when
     * the fragment was already in normal mode, having changed nothing.
     */
    public boolean changeViewState() {
        if (historySectionAdapter.isEditState()) {
            for (int i = 0; i < historySectionAdapter.getData().size(); i++) {
                historySectionAdapter.getData().get(i).setChecked(false);
            }
            changeToNormalState();
            historySectionAdapter.notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }


    /**
     * Opens an URL in chrome.
     *
     * @param url         The URL to be opened.
     * @param isIncognito If true url is opened in a new incognito tab, otherwise into a normal tab.
     * @param createNewTab 在创建一个新的tab
     */
    public void openUrl(GURL url, Boolean isIncognito, boolean createNewTab) {
        // Every open goes through an intent built by getOpenUrlIntent, not through a direct call
        // into a tab.
        IntentHandler.startActivityForTrustedIntent(getOpenUrlIntent(url, isIncognito, createNewTab));

    }

    private Intent getOpenUrlIntent(GURL url, Boolean isIncognito, boolean createNewTab) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.getSpec()));
        // Identifies this app as the sender of the VIEW intent.
        intent.putExtra("com.android.browser.application_id", getContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ComponentName componentName;
        // The host context must be a CustomBookmarkActivity, or these casts throw. On a tablet in
        // a non-multi-display context, the intent targets the host activity's own component.
        // Otherwise it targets the parent component passed in the host's launch intent.
        if (DeviceFormFactor.isNonMultiDisplayContextOnTablet(getContext())) {
            componentName = ((CustomBookmarkActivity) getContext()).getComponentName();
        } else {
            componentName = IntentUtils.safeGetParcelableExtra(((CustomBookmarkActivity) getContext()).getIntent(), "org.chromium.chrome.browser.parent_component");
        }
        if (componentName != null) {
            ChromeTabbedActivity.setNonAliasedComponent(intent, componentName);
        } else {
            intent.setClass(getContext(), ChromeLauncherActivity.class);
        }
        // A null isIncognito adds no incognito extra, leaving the choice of tab type to the
        // receiver.
        if (isIncognito != null) {
            intent.putExtra("com.google.android.apps.chrome.EXTRA_OPEN_NEW_INCOGNITO_TAB", isIncognito);
        }

        //跟业务相关-->添加一个新的tab
        if (createNewTab) {
            intent.putExtra("create_new_tab", true);
        }

        intent.putExtra("com.google.chrome.transition_type", PAGE_TRANSITION_TYPE);
        intent.putExtra("is_not_deep_link", "is_not_deep_link");

        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the provider created in onCreate; the null check covers the case where onCreate
        // never ran.
        if ( historyProvider != null ) historyProvider.destroy();
    }
}
