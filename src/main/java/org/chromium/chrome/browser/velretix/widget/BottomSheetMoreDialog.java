/*
 * Shows a bottom-sheet menu over a blurred snapshot of the browser window. The top list has five
 * fixed entries and the bottom list has ten entries that depend on the page. When the view is
 * created, initView fills both lists, with initBottomData choosing the bottom labels and the
 * disabled entries from the active tab's state. It then attaches one click listener per list. Both
 * listeners report through a single Callback using one shared index range, pass whether the page
 * is bookmarked and its BookmarkId, then dismiss the sheet.
 */
package org.chromium.chrome.browser.velretix.widget;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.adapter.MenuAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.popwindow.CustomMenuItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixViewUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.components.bookmarks.BookmarkType;

public class BottomSheetMoreDialog extends BottomSheetDialogFragment {
    private RecyclerView mTopRv;
    private RecyclerView mBottomRv;
    /**
     * Entries are appended by initView and initBottomData, and the order in which they are added
     * fixes the position each click reports to the callback.
     */
    private List<CustomMenuItem> mTopList = new ArrayList<>();
    private List<CustomMenuItem> mBottomList = new ArrayList<>();
    private Callback mCallback;
    private MenuAdapter mTopAdapter;
    private MenuAdapter mBottomAdapter;


    /**
     * With this constructor the callback stays null, so an enabled click only dismisses the sheet.
     */
    public BottomSheetMoreDialog(){
    }

    public BottomSheetMoreDialog(Callback callback){
        this.mCallback=callback;
    }
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Snapshots the host window for the backdrop. Dropping the cache before rebuilding it
        // makes the bitmap show the current screen rather than an earlier capture, and the blurred
        // copy becomes the dialog window's background.
        View decorView = VelretixBrowserApi.getChrome().getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.destroyDrawingCache();
        decorView.buildDrawingCache();
        Bitmap bmp = decorView.getDrawingCache();
        Bitmap bitmap = VelretixViewUtils.getInstance().blur(getActivity(), bmp);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));

        bmp.recycle();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mTopRv = view.findViewById(R.id.rv_top);
        mBottomRv = view.findViewById(R.id.rv_bottom);
        initBottomData();
        // Top entries are never flagged as home, so their clicks are always forwarded, as
        // positions 0 to 4.
        mTopList.add(new CustomMenuItem(R.drawable.icon_bookmark, getString(R.string.dialog_home_more_Bookmarks), 0, false));
        mTopList.add(new CustomMenuItem(R.drawable.icon_bookmark_history, getString(R.string.dialog_home_more_History), 0, false));
        mTopList.add(new CustomMenuItem(R.drawable.icon_download_history, getString(R.string.dialog_home_more_Downloads), 0, false));
        mTopList.add(new CustomMenuItem(R.drawable.icon_top_read_list, getString(R.string.dialog_home_more_Reading_list), 0, false));
        mTopList.add(new CustomMenuItem(R.drawable.icon_wallet, getString(R.string.dialog_home_more_Wallet), 0, false));
        mTopAdapter = new MenuAdapter(R.layout.bottom_dialog_item, mTopList);

        mBottomAdapter = new MenuAdapter(R.layout.bottom_dialog_item, mBottomList);
        mTopRv.setAdapter(mTopAdapter);
        mBottomRv.setAdapter(mBottomAdapter);
        // Bookmark state is read once, here, and captured by both listeners, so a click reports
        // the state as it was when the sheet opened, not when it is tapped.
        BookmarkId bookmarkId = hasBookMark();
        boolean isMark = bookmarkId != null;
        mTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An entry flagged as home does nothing and leaves the sheet open.
                if(mTopList.get(position).isHomeTab){
                    return;
                }
                if(mCallback!=null){
                    mCallback.onItemClick(isMark,position,bookmarkId);
                }
                dismiss();
            }
        });
        mBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(mBottomList.get(position).isHomeTab){
                    return;
                }
                if(mCallback!=null){
                    // Offsets by the top list's five entries so both lists share one index range:
                    // bottom index 0 (Add or Edit bookmark) arrives as 5, Setting at index 3 as 8,
                    // and the last entry at index 9 as 14.
                    mCallback.onItemClick(isMark,position+5,bookmarkId);
                }
                dismiss();
            }
        });
    }

    /**
     * Builds the ten bottom entries in a fixed order. Every entry except Setting takes the home
     * flag, so on a home tab only Setting responds in this list.
     */
    private void initBottomData() {
        // Without an active tab the desktop user agent counts as off; an active tab must have WebContents.
        boolean isDesk = VelretixBrowserApi.getChrome().getActivityTab() != null && VelretixBrowserApi.getChrome().getActivityTab().getWebContents().getNavigationController().getUseDesktopUserAgent();
        BookmarkId bookmarkId = hasBookMark();
        boolean isHomeTab=isHomeTab();
        boolean isBookMark=bookmarkId!=null;
        Tab activityTab = VelretixBrowserApi.getChrome().getActivityTab();
        // The first entry reads Edit when the current URL has a normal bookmark, and Add
        // otherwise; either way it stays at bottom index 0.
        if (isBookMark) {
            mBottomList.add(new CustomMenuItem(R.drawable.icon_add_boomark, getString(R.string.dialog_home_more_Edit_bookmarks), 0,isHomeTab));
        } else {
            mBottomList.add(new CustomMenuItem(R.drawable.icon_add_boomark, getString(R.string.dialog_home_more_Add_Bookmarks), 0,isHomeTab));
        }
        mBottomList.add(new CustomMenuItem(R.drawable.icon_add_to_read, getString(R.string.dialog_home_more_Add_to_reading_list), 0,isHomeTab));
        mBottomList.add(new CustomMenuItem(R.drawable.icon_translate, getString(R.string.dialog_home_more_Transtate), 0,isHomeTab));
        mBottomList.add(new CustomMenuItem(R.drawable.icon_setting, getString(R.string.dialog_home_more_Setting), 0,false));
        mBottomList.add(new CustomMenuItem(R.drawable.icon_dialog_newtab_home, getString(R.string.dialog_home_more_home), 0,isHomeTab));
        mBottomList.add(new CustomMenuItem(R.drawable.icon_dialog_share, getString(R.string.dialog_home_more_Share), 0,isHomeTab));
        if (activityTab == null || !activityTab.isLoading() || activityTab.isShowingErrorPage()) {
            mBottomList.add(new CustomMenuItem(R.drawable.icon_dialog_refresh, getString(R.string.dialog_home_more_Refresh), 0,isHomeTab));
        } else {
            mBottomList.add(new CustomMenuItem(R.drawable.icon_dialog_refresh, getString(R.string.dialog_home_more_Refresh), 0,isHomeTab));
        }
        // The label offers the opposite of the current mode: Mobile site while the desktop user
        // agent is on, Desktop site otherwise.
        if(isDesk){
            mBottomList.add(new CustomMenuItem(R.drawable.icon_dialog_desktop, getString(R.string.dialog_home_more_Mobile_site), 0,isHomeTab));
        }else {
            mBottomList.add(new CustomMenuItem(R.drawable.icon_dialog_desktop, getString(R.string.dialog_home_more_Desktop_site), 0,isHomeTab));
        }

        mBottomList.add(new CustomMenuItem(R.drawable.icon_dialog_magnetic, getString(R.string.dialog_home_more_magnetic), 0,isHomeTab));
        mBottomList.add(new CustomMenuItem(R.drawable.icon_dialog_unzip, getString(R.string.dialog_home_more_unzip), 0,isHomeTab));
    }

    /**
     * Returns the first normal bookmark whose URL equals the active tab's URL, or null when there
     * is no tab or no match. Search results are first limited to type NORMAL and then compared by
     * full URL, so only an exact URL match counts.
     */
    private BookmarkId hasBookMark() {
        Tab activityTab = VelretixBrowserApi.getChrome().getActivityTab();
        if (activityTab == null) return null;
        List<BookmarkId> bookmarkIds = VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel().searchBookmarks(activityTab.getUrl().getSpec(), Integer.MAX_VALUE);
        if (bookmarkIds != null && bookmarkIds.size() > 0) {
            for (BookmarkId bookmarkId : bookmarkIds) {
                if (bookmarkId.getType() == BookmarkType.NORMAL) {
                    if (VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel().getBookmarkById(bookmarkId).getUrl().equals(activityTab.getUrl())) {
                        return bookmarkId;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Counts no tab, the native new-tab URL, or a Velretix tab as home. On home, most page actions
     * are disabled.
     */
    private boolean isHomeTab(){
        Tab tab = VelretixBrowserApi.getVelretixBrowserApi().getActivityTab();
        if(tab==null){//new_tab
            return true;
        }
        if(tab.getUrl().getSpec().equals("velretix-native://newtab/")||
                VelretixBrowserApi.getVelretixBrowserApi().isVelretixTab(tab)){
            return true;
        }
        return false;
    }

    @Override
    public int getTheme() {
        return R.style.TranslucentHalfBottomSheetFragment;
    }

    /**
     * Receives the bookmark flag and id captured when the view was built, plus a position from 0
     * to 14 across both lists; the id is null whenever the flag is false.
     */
    interface Callback{
        void onItemClick(boolean flag,int position,BookmarkId bookmarkId);
    }
}
