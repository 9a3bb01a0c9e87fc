/*
 * Settings screen for the app's display language and the list of accepted content languages, with
 * a footer switch for page translation. init wires the views and shows the current app language
 * through setupAppLanguageSection. It then loads the accepted languages from LanguagesManager into
 * acceptLanguageItems, one list shared by the adapter, the swipe delete menu and the drag helper.
 * Picks made in LanguageChooseActivity come back through onActivityResult, which either adds an
 * accepted language or sets the app language and the translate target. A successful app language
 * change opens a bottom dialog whose confirm button may upload a stored push token with the new
 * language, then relaunches the app and ends the process.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.language;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.adx3.library.R;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.LogUtil;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.base.net.CommonApi;
import org.chromium.broearn_browser.chrome.browser.app.base.net.bean.FBTokenArgs;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.OnItemMenuClickListener;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.OnItemSwipeListener;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuCreator;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuItem;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeRecyclerView;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.FSwitchButton;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.chrome.browser.ApplicationLifetime;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.activity.WalletActivity;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.chrome.browser.language.GlobalAppLocaleController;
import org.chromium.chrome.browser.language.settings.AppLanguagePreferenceDelegate;
import org.chromium.chrome.browser.language.settings.LanguageItem;
import org.chromium.chrome.browser.language.settings.LanguageItemPickerPreference;
import org.chromium.chrome.browser.language.settings.LanguagesManager;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.translate.TranslateBridge;
import org.chromium.components.user_prefs.UserPrefs;
import org.chromium.ui.widget.Toast;

public class LanguageAndTranslateActivity extends BasicActivity {


    /**
     * 当前应用语言
     */
    private TextView tvCurrentLanguage, tvCurrentLanguageSmall;

    /**
     * Drives the restart prompt after an app language change: setupAppLanguageSection hands it a
     * preference, init gives it a restart action, and onStart asks it to show a pending snackbar.
     */
    private AppLanguagePreferenceDelegate mAppLanguageDelegate =
            new AppLanguagePreferenceDelegate();
    /**
     * 已接收语言列表
     */
    private SwipeRecyclerView contentTranslateSrv;
    /**
     * 点击添加语言返回值
     */
    private final static int REQUEST_CODE_ADD_ACCEPT_LANGUAGE = 1;
    /**
     * 点击系统语言返回值
     */
    private final static int REQUEST_CODE_CHANGE_APP_LANGUAGE = 2;
    /**
     * 目标语言返回值
     */
    private final static int REQUEST_CODE_CHANGE_TARGET_LANGUAGE = 3;
    /**
     * 自动转换语言列表
     */
    private SwipeRecyclerView contentAutoTranslateSrv;
    /**
     * 已接收语言列表adapter
     */
    private ContentTranslateAdapter contentTranslateAdapter;
    /**
     * 已接收语言列表
     */
    private List<LanguageItem> acceptLanguageItems = new ArrayList<>();
    /**
     * 目标语言
     */
    private String currentLanguageCode;

    /**
     * 拖拽排序itemTouchHelper
     */
    private LanguageItemTouchHelper<LanguageItem> helper;

    /**
     * Holds the token upload started from the restart dialog, so onDestroy can dispose it if the
     * screen ends before the request finishes.
     */
    private Disposable mFBTokenDisposable;

    /**
     * 创建拓展
     */
    private SwipeMenuCreator translateCreator = (leftMenu, rightMenu, viewType) -> {
        // Every row gets the same single red delete item on the right side, 88dp wide and full row
        // height; mMenuItemClickListener recognises it as position 0.
        int width = getResources().getDimensionPixelSize(R.dimen.dp_88);
        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setBackground(com.velretix.browser.R.color.color_red_FF0202)
                .setText(com.velretix.browser.R.string.ac_sys_settings_language_and_translation_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    };
    /**
     * 点击拓展
     */
    private OnItemMenuClickListener mMenuItemClickListener = (menuBridge, adapterPosition) -> {
        int direction = menuBridge.getDirection();
        int position = menuBridge.getPosition();
        // -1 为右侧菜单
        if (direction == -1 && position == 0) {
            // The language is removed in LanguagesManager first, then updateAcceptLanguages
            // reloads the whole list from it instead of dropping the row locally, so the rows
            // follow the stored order.
            LanguageItem itemData = acceptLanguageItems.get(adapterPosition);
            LanguagesManager.getInstance()
                    .removeFromAcceptLanguages(itemData.getCode());
            updateAcceptLanguages();
        }
        // The menu is closed on every click, including clicks that match no delete item and change
        // nothing.
        menuBridge.closeMenu();
    };

    @Override
    protected void init() {
        TextView title=(TextView) findViewById(com.velretix.browser.R.id.tv_title);
        title.setText(getString(com.velretix.browser.R.string.ac_sys_settings_language_and_translation_title));
        View back = findViewById(com.velretix.browser.R.id.iv_back);
        back.setOnClickListener(view -> finish());
        View addLanguage = findViewById(com.velretix.browser.R.id.ll_auto_translate_add_language);
        addLanguage.setOnClickListener(v -> {
            Intent intent = new Intent(this, LanguageChooseActivity.class);
            // A result is requested here, so a pick from this entry reaches
            // onActivityResult, like the footer entry.
            intent.putExtra("isAddLanguage", true);
            startActivityForResult(intent, REQUEST_CODE_ADD_ACCEPT_LANGUAGE);
        });
        RelativeLayout systemLanguage = findViewById(com.velretix.browser.R.id.rl_system_language);
        systemLanguage.setOnClickListener(v -> {
            //修改应用语言
            Intent intent = new Intent(this, LanguageChooseActivity.class);
            intent.putExtra("isAddLanguage", false);
            // currentLanguageCode holds the translate target read in init, not the app language,
            // and is passed to the chooser under the key LanguageCode.
            intent.putExtra("LanguageCode", currentLanguageCode);
            startActivityForResult(intent, REQUEST_CODE_CHANGE_APP_LANGUAGE);
        });

        contentTranslateSrv = findViewById(com.velretix.browser.R.id.srv_translate);
        contentAutoTranslateSrv = findViewById(com.velretix.browser.R.id.srv_auto_translate);
        // The swipe menu, its click handler and the layout manager are set here, before the
        // adapter, which init attaches further down once the list is filled.
        contentTranslateSrv.setSwipeMenuCreator(translateCreator);
        contentTranslateSrv.setOnItemMenuClickListener(mMenuItemClickListener);
        contentTranslateSrv.setLayoutManager(new LinearLayoutManager(this));
        //底部添加内容脚画
        View footerView = LayoutInflater.from(this)
                .inflate(com.velretix.browser.R.layout.view_language_footer, null);
        footerView.findViewById(com.velretix.browser.R.id.view_add_language).setOnClickListener(v -> {
            Intent intent = new Intent(this, LanguageChooseActivity.class);
            intent.putExtra("isAddLanguage", true);
            startActivityForResult(intent, REQUEST_CODE_ADD_ACCEPT_LANGUAGE);
        });
        FSwitchButton toggleButton = footerView.findViewById(com.velretix.browser.R.id.switch_translate_pages);
        // The page translation switch mirrors the translate.enabled pref of the last used regular
        // profile: it is set from the pref on open, and every change is written straight back.
        toggleButton.setChecked(UserPrefs.get(Profile.getLastUsedRegularProfile())
                .getBoolean("translate.enabled"), true, false);
        toggleButton.setOnCheckedChangeCallback((isChecked, view) -> UserPrefs
                .get(Profile.getLastUsedRegularProfile())
                .setBoolean("translate.enabled", isChecked));
        // The footer is added as an extra row after the language rows; onMove rejects any target
        // index at or beyond acceptLanguageItems.size(), which keeps drags from landing on it.
        contentTranslateSrv.addFooterView(footerView);
        tvCurrentLanguage = (TextView) findViewById(com.velretix.browser.R.id.tv_current_language);
        tvCurrentLanguageSmall = (TextView) findViewById(com.velretix.browser.R.id.tv_current_language_small);
        mAppLanguageDelegate.setRestartAction(new AppLanguagePreferenceDelegate.RestartAction() {
            @Override
            public void restart() {
                // The restart first asks the browser to terminate with restart, then 300 ms later,
                // on this thread's Handler, kills this package's background processes and this
                // process.
                ApplicationLifetime.terminate(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        am.killBackgroundProcesses(getPackageName());
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                },300);

            }
        });
        // Must run before changeList, because it stores the app language code as the tag of
        // tvCurrentLanguage, which changeList and setCurrentLanguage read.
        setupAppLanguageSection();
        currentLanguageCode = TranslateBridge.getTargetLanguageForChromium();
        // 初始化已接收列表
        acceptLanguageItems.addAll(LanguagesManager.getInstance().getUserAcceptLanguageItems());
        // Runs before the adapter is created, so when "vi" is also the app language it is already
        // at the top on the first draw.
        changeList();
        contentTranslateAdapter = new ContentTranslateAdapter(com.velretix.browser.R.layout.language_item,
                acceptLanguageItems);
        contentTranslateSrv.setAdapter(contentTranslateAdapter);
        // The helper gets the same list instance as the adapter, so its swaps reorder both what is
        // shown and what the delete menu indexes.
        helper = new LanguageItemTouchHelper<>(contentTranslateAdapter, acceptLanguageItems, new OnItemSwipeListener() {
            @Override
            public void onSwipeSuccess(int fromPosition, int toPosition) {
                // This is a second bound check on the target index; onMove calls this method
                // before it swaps, so fromPosition still points at the dragged item.
                if (toPosition > acceptLanguageItems.size()) {
                    return;
                }
                LanguageItem itemData = acceptLanguageItems.get(fromPosition);
                // Example: dragging from index 3 to index 1 gives delta -2, which moves that code
                // up two places in the stored order.
                int delta = toPosition - fromPosition;
                LanguagesManager.getInstance()
                        .moveLanguagePosition(itemData.getCode(), delta, true);
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(helper);
        itemTouchHelper.attachToRecyclerView(contentTranslateSrv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing; on RESULT_OK both request codes read the pick from the
        // SelectLanguageFragment.SelectedLanguage extra.
        if (resultCode != RESULT_OK) {
            return;
        }
        String code = data.getStringExtra("SelectLanguageFragment.SelectedLanguage");

        if (requestCode == REQUEST_CODE_ADD_ACCEPT_LANGUAGE) {
            // The code is added in LanguagesManager and the list is then rebuilt from the manager,
            // not appended to locally.
            LanguagesManager.getInstance().addToAcceptLanguages(code);
            updateAcceptLanguages();
        } else if (requestCode == REQUEST_CODE_CHANGE_APP_LANGUAGE) {
            // The pref is applied asynchronously: its callback shows the restart dialog on success
            // or a long toast on failure. The translate target below is set at once, without
            // waiting for that callback.
            AppLocaleUtils.setAppLanguagePref(code, success -> {
                if (success) {
                    showLanguageRestartDialog();
                } else {
                    Toast.makeText(
                            LanguageAndTranslateActivity.this,
                            getResources().getString(com.velretix.browser.R.string.languages_split_failed),
                            Toast.LENGTH_LONG)
                            .show();
                }
            });
            String targetLanguage = code;
            // A follow-system pick is mapped to the language of the system locale recorded by
            // GlobalAppLocaleController; for example, an en-US locale gives the target en.
            if (AppLocaleUtils.isFollowSystemLanguage(code)) {
                targetLanguage =
                        GlobalAppLocaleController.getInstance().getOriginalSystemLocale().getLanguage();
            }
            TranslateBridge.setDefaultTargetLanguage(targetLanguage);
        }
    }

    private void updateAcceptLanguages() {
        // Clears and refills the same list instance instead of replacing it, because the adapter
        // and the drag helper both hold this reference; notifyDataSetChanged then redraws every
        // row.
        acceptLanguageItems.clear();
        acceptLanguageItems.addAll(LanguagesManager.getInstance().getUserAcceptLanguageItems());
        contentTranslateAdapter.notifyDataSetChanged();
    }

    private void makeAndShowRestartSnackbar(String code) {
        setupAppLanguageSection();
        mAppLanguageDelegate.makeAndShowRestartSnackbar();
    }

    private void showLanguageRestartDialog() {
        Dialog actionSheetDialog =
                new Dialog(LanguageAndTranslateActivity.this, com.velretix.browser.R.style.ActionSheetDialogStyleWithAnim);
        View actionSheetObj = LayoutInflater.from(LanguageAndTranslateActivity.this).inflate(com.velretix.browser.R.layout.dialog_restart_language, null);
        TextView tvDes = actionSheetObj.findViewById(com.velretix.browser.R.id.tv_des);
        // The pref is read after it was saved, so the text names the language just chosen; the
        // follow-system value gets a dedicated item instead of a lookup.
        String appLanguagePref = AppLocaleUtils.getAppLanguagePref();
        LanguageItem item;
        if (AppLocaleUtils.isFollowSystemLanguage(appLanguagePref)) {
            item = LanguageItem.makeFollowSystemLanguageItem();
        } else {
            item = LanguagesManager.getInstance().getLanguageItem(appLanguagePref);
        }
        String displayName = item.getDisplayName();
        tvDes.setText(displayName + " " + getString(com.velretix.browser.R.string.ac_sys_settings_language_and_translation_dialog_tip));
        Button cancel = actionSheetObj.findViewById(com.velretix.browser.R.id.btn_cancel);
        Button sure = actionSheetObj.findViewById(com.velretix.browser.R.id.btn_sure);
        cancel.setOnClickListener(v -> actionSheetDialog
                .dismiss());
        sure.setOnClickListener(v -> {
            // With no stored push token, confirm relaunches at once; otherwise the token is
            // uploaded with the new language first, and the relaunch follows when the request
            // ends, whether it succeeded or not.
            String fbToken = VelretixCommonUtils.getStringUserPrefs("velretix.pref.notification.firebase.token");
            if (TextUtils.isEmpty(fbToken)) {
                dismissDialog(actionSheetDialog);
                return;
            }
            mFBTokenDisposable = sendTokenToServer(fbToken, actionSheetDialog);
        });
        actionSheetDialog.setContentView(actionSheetObj);
        Window dialogWindow = actionSheetDialog.getWindow();
        // Shown as a full-width sheet, 240dp tall, pinned to the bottom edge with no vertical
        // offset.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ConvertUtils.dp2px(this, 240f);
        dialogWindow.setAttributes(lp);
        actionSheetDialog.show();
    }

    private void dismissDialog(Dialog actionSheetDialog) {
        // Closes any open WalletActivity stack and clears the saved wallet tab, then starts the
        // launcher activity in a new task and ends this process.
        actionSheetDialog.dismiss();
        WalletActivity activity = (WalletActivity) ActivityPageManager
                .getInstance().getActivity(WalletActivity.class);
        if (activity != null) {
            activity.finishAll();
        }
        VelretixBrowserApi.getVelretixBrowserApi().saveWalletTab(null);
        PackageManager pm = ContextUtils.getApplicationContext().getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(ContextUtils.getApplicationContext().getPackageName());
        // CLEAR_TASK together with NEW_TASK drops the old task, so the relaunched activity starts
        // alone; NEW_TASK is also required because the start goes through the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ContextUtils.getApplicationContext().startActivity(intent);
        // The process is killed right after startActivity returns, and System.exit is called after
        // that.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getPackageName());
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 更新应用语言
     */
    private void setupAppLanguageSection() {
        // Makes the same choice between the follow-system item and a lookup as
        // showLanguageRestartDialog.
        String appLanguagePref = AppLocaleUtils.getAppLanguagePref();
        LanguageItem item;
        if (AppLocaleUtils.isFollowSystemLanguage(appLanguagePref)) {
            item = LanguageItem.makeFollowSystemLanguageItem();
        } else {
            item = LanguagesManager.getInstance().getLanguageItem(appLanguagePref);
        }
        // The preference is built only to hand to mAppLanguageDelegate.setup; it is not added to
        // any layout here.
        LanguageItemPickerPreference preference = new LanguageItemPickerPreference(this, null);
        preference.setLanguageItem(AppLocaleUtils.getAppLanguagePref());
        preference.useLanguageItemForTitle(true);
        mAppLanguageDelegate.setup(this, preference);
        String nativeDisplayNameAppLanguage= item.getNativeDisplayName();
        String displayName=item.getDisplayName();
        LogUtil.d("language: displayName:"+displayName+"  nativeName:"+nativeDisplayNameAppLanguage);
        // The large label shows the native name and the small one shows the display name; the tag
        // keeps the code for changeList and setCurrentLanguage.
        tvCurrentLanguage.setText(nativeDisplayNameAppLanguage);
        tvCurrentLanguage.setTag(item.getCode());
        tvCurrentLanguageSmall.setText(displayName);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lets the delegate show its restart snackbar each time the screen starts, if one is
        // pending.
        mAppLanguageDelegate.maybeShowSnackbar();
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops the upload callbacks, which would otherwise dismiss the dialog and
        // kill the process after this screen is gone.
        if (null != mFBTokenDisposable && !mFBTokenDisposable.isDisposed()) {
            mFBTokenDisposable.dispose();
        }
        super.onDestroy();
        // LanguagesManager.recycle runs after super.onDestroy, at the end of teardown.
        LanguagesManager.recycle();
    }

    private void changeList() {
        // Looks for the code "vi" and acts only when the label tag says it is also the app
        // language. The match is removed and reinserted at index 0; for example, [en, fr, vi]
        // becomes [vi, en, fr].
        int isViIdx = -1;
        LanguageItem changeItem = null;
        for (int x = 0; x < acceptLanguageItems.size(); x++) {
            LanguageItem item = acceptLanguageItems.get(x);
            if (item.getCode().equals("vi")) {
                if (null != tvCurrentLanguage.getTag() && tvCurrentLanguage.getTag().toString().equals("vi")) {
                    changeItem = acceptLanguageItems.remove(x);
                    isViIdx = x;
                    break;
                }
            }
        }
        if (null != changeItem && isViIdx != -1) {
            acceptLanguageItems.add(0, changeItem);
            // The local list is already reordered here, and setCurrentLanguage then moves the
            // stored entry to the top to match.
            setCurrentLanguage();
        }
    }

    public Disposable sendTokenToServer(String token, Dialog actionSheetDialog) {
        // Builds the upload body from the token, the fixed platform Android and the app language
        // pref, which at this point already holds the newly chosen language.
        FBTokenArgs fbTokenArgs = new FBTokenArgs();
        fbTokenArgs.setToken(token);
        fbTokenArgs.setPlatform("Android");
        fbTokenArgs.setLan(AppLocaleUtils.getAppLanguagePref());
        LoadingUtils.showLoading(this, true);
        // The call runs on the io scheduler and reports on the main thread. Success and error both
        // hide the loading view and run dismissDialog, so a failed upload still leads to the
        // relaunch.
        return ApiProxy.getInstance().getApi(CommonApi.class)
                .uploadFBToken(fbTokenArgs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResultResponse -> {
                    LoadingUtils.dismissLoading();
                    dismissDialog(actionSheetDialog);
                }, throwable -> {
                    LoadingUtils.dismissLoading();
                    dismissDialog(actionSheetDialog);
                });

    }

    private void setCurrentLanguage() {
        // Re-reads the stored list on each call; while "vi" is not first and is the app language,
        // it moves it up one place and recurses. changeList calls this only after finding "vi", so
        // the list is not empty. Example: stored [en, fr, vi] takes two moves, and the third call
        // sees "vi" first and stops.
        if (!LanguagesManager.getInstance().getUserAcceptLanguageItems().get(0).getCode().equals("vi")) {
            if (null != tvCurrentLanguage.getTag() && tvCurrentLanguage.getTag().toString().equals("vi")) {
                LanguagesManager.getInstance().moveLanguagePosition("vi", -1, true);
                setCurrentLanguage();
            }
        }

    }
    Handler mHandler=new Handler(Looper.getMainLooper());
    @Override
    public int initLayout() {
        // The layout whose views init looks up by id.
        return com.velretix.browser.R.layout.activity_language_and_translate;
    }

    /**
     * Drag callback that reorders a shared list in place and reports each move through
     * OnItemSwipeListener before applying it; swiping is turned off.
     */
    public static class LanguageItemTouchHelper<T> extends ItemTouchHelper.Callback {

        private RecyclerView.Adapter adapter;
        private List<T> datas;
        private OnItemSwipeListener listener;

        public LanguageItemTouchHelper(RecyclerView.Adapter adapter, List<T> datas,
                                       OnItemSwipeListener listener) {
            this.adapter = adapter;
            this.datas = datas;
            this.listener = listener;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // A long press anywhere on a row starts a drag, with no separate handle.
            return true;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                    @NonNull RecyclerView.ViewHolder viewHolder) {
            // Dragging is allowed in all four directions; the swipe flags are 0, so
            // ItemTouchHelper never swipes a row and onSwiped stays empty.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView,
                              @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {

            // Stops parent views from taking the gesture over as a scroll while a row is dragged.
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            //判断移动的是正常的还是增加的item
            if (toPosition >= datas.size()) {
                // Returning false leaves the rows as they are for this step of the drag.
                return false;
            }
            if (null != listener) {
                // The listener runs before the swaps, so reading datas at fromPosition inside it
                // still returns the dragged item.
                listener.onSwipeSuccess(fromPosition, toPosition);
            }
            // Adjacent swaps shift the rows in between by one. Example: from 0 to 2 swaps (0,1)
            // then (1,2), so [a, b, c] becomes [b, c, a], matching notifyItemMoved(0, 2).
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(datas, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(datas, i, i - 1);
                }
            }
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
        }
    }
}
