/*
 * Hosts a file screen with two tabs, local and cloud, kept as fragments in tab_content and
 * switched by hiding and showing them. A second container, files_content, overlays sub-pages
 * pushed onto the fragment back stack by showFileFragment. The bottom bar buttons forward each
 * action to whichever tab is active, by looking it up in homeFragments and casting it to its
 * concrete type. Select mode is switched on and off by enterEditMode and exitEditMode from outside
 * this class. While it is on, tab switching is blocked and back asks both tabs to leave edit mode
 * instead of finishing.
 */
package org.chromium.broearn_browser.chrome.browser.app.file;

import android.app.ActivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velretix.browser.R;

import java.util.HashMap;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixAppletManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.MediaPlayerUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class FileActivity extends BasicActivity {

    /**
     * Both tab names serve as keys in homeFragments and as FragmentManager tags, which lets init
     * find restored tab fragments again.
     */
    public static final String CLOUD_FILES = "CLOUD_FILES";
    public static final String LOCAL_FILES = "LOCAL_FILES";
    private static final String TAG = "FileActivity";
    /**
     * Holds the class name that backToTask compares with each running task's base activity; when
     * it is empty, the name reported by the browser API is used instead.
     */
    public static String LAST_SHOW_ACTIVITY;
    // 是否在选择的标记
    private boolean isSelectMode;
    /**
     * Starts as true to match the local tab that init adds first.
     */
    private boolean isLocalSelect = true;
    private FrameLayout tab_content, files_content;
    /**
     * Caches tab fragments by tag; createFragment fills it, and init refills it from the
     * FragmentManager after the activity is recreated.
     */
    private HashMap<String, Fragment> homeFragments = new HashMap<>();
    private Group select_bottom_group;
    private TextView local, cloud;
    private ImageView local_select, cloud_select, add_magnet_download_or_file;
    private View localClick, cloudClick;
    private ImageView edit_upload_iv, iv_put;
    private PopupModel currentPopupModel;
    private TextView edit_upload_tv;
    private ImageView iv_close;

    public FileActivity() {
    }

    @Override
    public int initLayout() {
        return R.layout.activity_file;
    }

    @Override
    protected void init() {
        VelretixBrowserApi.getVelretixBrowserApi().enterImmersive(this);
        // Immersive mode draws content under the status bar, so this spacer is given full width
        // (-1 is MATCH_PARENT) and the status bar's height.
        findViewById(R.id.space).setLayoutParams(new ViewGroup.LayoutParams(-1, SystemUtils.getStatusBarHeight(this)));
        // The callback is enabled from the start, so every back press goes to handleBackPress.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
        iv_put = (ImageView) findViewById(R.id.iv_put);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        local = (TextView) findViewById(R.id.local);
        cloud = (TextView) findViewById(R.id.cloud);
        local_select = (ImageView) findViewById(R.id.local_select);
        cloud_select = (ImageView) findViewById(R.id.cloud_select);
        localClick = findViewById(R.id.localClick);
        cloudClick = findViewById(R.id.cloudClick);
        tab_content = (FrameLayout) findViewById(R.id.tab_content);
        files_content = (FrameLayout) findViewById(R.id.files_content);
        select_bottom_group = (Group) findViewById(R.id.select_bottom_group);
        add_magnet_download_or_file = (ImageView) findViewById(R.id.add_magnet_download_or_file);
        edit_upload_iv = (ImageView) findViewById(R.id.edit_upload_iv);
        edit_upload_tv = (TextView) findViewById(R.id.edit_upload_tv);
        add_magnet_download_or_file.setOnClickListener(view -> addOrDownload());
        findViewById(R.id.editUploadClick).setOnClickListener(view -> uploadOrDownloadDelete());
        findViewById(R.id.deleteClick).setOnClickListener(view -> deleteSelect());
        iv_put.setOnClickListener(view -> onPutAwayClick());
        iv_close.setOnClickListener(view -> closePage());
        localClick.setOnClickListener(view -> changeFileTab(LOCAL_FILES, null, true));
        cloudClick.setOnClickListener(view -> changeFileTab(CLOUD_FILES, null, false));
        // After recreation the FragmentManager brings back fragments under their tags; adopting
        // them here stops the next step from adding a second local fragment.
        for (String restoredTag : new String[]{LOCAL_FILES, CLOUD_FILES}) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(restoredTag);
            if (restored != null) {
                homeFragments.put(restoredTag, restored);
            }
        }
        // Only the local tab is added at start; the cloud fragment is created and added the first
        // time that tab is chosen.
        if (!homeFragments.containsKey(LOCAL_FILES)) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.tab_content, createFragment(LOCAL_FILES, null), LOCAL_FILES);
            fragmentTransaction.commit();
        }
        // Once the back stack is empty, no sub-page is left, so the overlay that showFileFragment
        // made visible is hidden again.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                files_content.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns at once in select mode, so the bottom bar keeps acting on the tab being edited.
     */
    private void changeFileTab(String tab, Bundle bundle, boolean isLocalSelected) {
        if (isSelectMode) {
            return;
        }
        // This gets the cached fragment or creates and caches a new one, so it is in homeFragments
        // before the hide loop below.
        Fragment fragment = createFragment(tab, bundle);
        // Skips the work when the requested tab is already selected and visible, for example when
        // Local is tapped while Local is shown.
        if (isLocalSelect == isLocalSelected && fragment != null && !fragment.isHidden()) {
            return;
        }
        isLocalSelect = isLocalSelected;
        // The selected label gets the t1 color and 17sp with its indicator visible; the other
        // label gets t2 and 15sp with its indicator invisible.
        local.setTextColor(isLocalSelect ? getColor(R.color.velretix_t1) : getColor(R.color.velretix_t2));
        local.setTextSize(TypedValue.COMPLEX_UNIT_SP, isLocalSelect ? 17 : 15);
        local_select.setVisibility(isLocalSelect ? View.VISIBLE : View.INVISIBLE);
        cloud.setTextColor(isLocalSelect ? getColor(R.color.velretix_t2) : getColor(R.color.velretix_t1));
        cloud.setTextSize(TypedValue.COMPLEX_UNIT_SP, isLocalSelect ? 15 : 17);
        cloud_select.setVisibility(isLocalSelect ? View.INVISIBLE : View.VISIBLE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The target is also hidden here, because it is already in the map; the show call later in
        // the same transaction runs after the hides, so it ends up visible.
        for (Fragment tabFragment : homeFragments.values()) {
            fragmentTransaction.hide(tabFragment);
        }
        if (!fragment.isAdded()) {
            // Adding it under its tab tag is what lets init find it again by tag after recreation.
            fragmentTransaction.add(R.id.tab_content, fragment, tab);
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Returns the cached fragment for a tag, or creates one for the two known tags. A new bundle
     * replaces the arguments in both cases. An unknown tag returns null and caches nothing.
     */
    public Fragment createFragment(String tag, Bundle bundle) {
        Fragment fragment = homeFragments.get(tag);
        if (fragment != null) {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        switch (tag) {
            case LOCAL_FILES:
                fragment = new LocalFileFragment();
                break;
            case CLOUD_FILES:
                fragment = new CloudFileFragment();
                break;
            default:
                break;
        }
        if (fragment != null) {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            homeFragments.put(tag, fragment);
        }
        return fragment;
    }

    private void closePage() {
        finishAndRemoveTask();
    }

    /**
     * Plays the DAPP sound with false as its second argument, brings back the task shown last, and
     * then calls zoomApplet on the applet manager.
     */
    public void onPutAwayClick() {
        MediaPlayerUtils.getInstance().play(MediaPlayerUtils.DAPP, false);
        backToTask();
        VelretixAppletManager.get().zoomApplet();
    }

    /**
     * Clears CURRENT_TASK_ACTIVITY and then checks up to 10 running tasks. The first task whose
     * base activity class name equals the last shown name is moved to the front together with the
     * home screen.
     */
    private void backToTask() {
        VelretixConstants.CURRENT_TASK_ACTIVITY = null;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(10);
        String lastShowActivityShortName = LAST_SHOW_ACTIVITY;
        if (TextUtils.isEmpty(lastShowActivityShortName)) {
            lastShowActivityShortName = VelretixBrowserApi.getVelretixBrowserApi().getLastActivityClassName();
        }
        // Bring the task whose root activity was last shown back to the front
        for (ActivityManager.RunningTaskInfo taskInfo : list) {
            if (lastShowActivityShortName.equals(taskInfo.baseActivity.getClassName())) {
                manager.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                break;
            }
        }
    }

    /**
     * The add button opens the active tab's selection dialog; only the local tab also reports the
     * filespage_add_click analytics event.
     */
    private void addOrDownload() {
        if (isLocalSelect) {
            ((LocalFileFragment) homeFragments.get(LOCAL_FILES)).showSelectDialog();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("filespage_add_click");
        } else {
            ((CloudFileFragment) homeFragments.get(CLOUD_FILES)).showSelectDialog();
        }
    }

    /**
     * Deletes the selected local files when the local tab is active.
     */
    private void deleteSelect() {
        if (isLocalSelect) {
            ((LocalFileFragment) homeFragments.get(LOCAL_FILES)).deleteSelectFiles();
        } else {
            CloudFileFragment fragment = (CloudFileFragment) homeFragments.get(CLOUD_FILES);
        }
    }

    /**
     * The same button shows Upload or Download depending on the tab, as set in enterEditMode; for
     * the local tab it uploads the selected files.
     */
    private void uploadOrDownloadDelete() {
        if (isLocalSelect) {
            ((LocalFileFragment) homeFragments.get(LOCAL_FILES)).uploadSelectFiles();
        } else {
            CloudFileFragment fragment = (CloudFileFragment) homeFragments.get(CLOUD_FILES);
        }
    }

    /**
     * Lets other classes switch to the cloud tab through the same checks as a tap on its header.
     */
    public void gotoCloudFiles() {
        changeFileTab(CLOUD_FILES, null, false);
    }

    /**
     * Chooses the label and icon from the tab that is active now and shows the bottom action
     * group. Because select mode blocks tab changes, that label stays correct until exitEditMode.
     */
    public void enterEditMode() {
        isSelectMode = true;
        if (isLocalSelect) {
            edit_upload_iv.setImageResource(R.drawable.icon_file_upload);
            edit_upload_tv.setText("Upload");
        } else {
            edit_upload_iv.setImageResource(R.drawable.icon_file_download);
            edit_upload_tv.setText("Download");
        }
        select_bottom_group.setVisibility(View.VISIBLE);
    }

    public void exitEditMode() {
        isSelectMode = false;
        select_bottom_group.setVisibility(View.GONE);
    }

    /**
     * Adds the fragment to files_content if it is not already added, tags it and its back stack
     * entry with its class name, and shows the overlay. commitAllowingStateLoss lets the commit go
     * ahead even after the activity state has been saved.
     */
    public void showFileFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.files_content, fragment, fragment.getClass().getName());
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commitAllowingStateLoss();
        files_content.setVisibility(View.VISIBLE);
    }

    /**
     * In select mode this asks each tab fragment that has been created to leave edit mode and
     * keeps the activity open; otherwise it finishes the activity.
     */
    public void handleBackPress() {
        if (isSelectMode) {
            Fragment fragment = homeFragments.get(LOCAL_FILES);
            if (fragment != null) {
                ((LocalFileFragment) fragment).exitEditMode();
            }
            Fragment cloudFragment = homeFragments.get(CLOUD_FILES);
            if (cloudFragment != null) {
                ((CloudFileFragment) cloudFragment).exitEditMode();
            }
        } else {
            finish();
        }
    }
}
