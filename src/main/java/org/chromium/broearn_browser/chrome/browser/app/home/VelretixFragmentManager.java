/*
 * A process-wide singleton that switches the home tabs and hosts full-screen pages. Home fragments
 * are created lazily by name, cached in homeFragments and shown one at a time in
 * fragment_container; initHomeFragmentContainer must locate that view first. Full-screen fragments
 * go into one shared dialog that is created on demand and forgotten when it is dismissed. On
 * dismissal the floating view is reattached and the visible home fragments refresh. Transactions
 * use commitAllowingStateLoss, so they still run after the activity saves its state, at the cost
 * of that state.
 */
package org.chromium.broearn_browser.chrome.browser.app.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velretix.browser.R;

import java.util.HashMap;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.file.HomeFileFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnFragment;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixFullScreenFragmentDialog;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class VelretixFragmentManager {
   public  static final   String TAG="VelretixFragmentManager";
    /**
     * The instance is created on the first call to get(), and class initialization makes that
     * creation thread-safe.
     */
    private static class Holder {
        private static final VelretixFragmentManager INSTANCE = new VelretixFragmentManager();
    }

    public static VelretixFragmentManager get() {
        return Holder.INSTANCE;
    }

    private HashMap<String, Fragment> homeFragments = new HashMap<>();
    private VelretixFullScreenFragmentDialog dialogFragment;

    private FrameLayout homeFragmentContent;
    /**
     * The fragment last passed through showHomeFragment. EarnFragment refreshes its tips only when
     * it is not this fragment.
     */
    private Fragment lastFragment;


    private VelretixFragmentManager() {
    }

    /**
     * Keeps bottomEdge pixels free below the container as a bottom margin. Nothing happens if the
     * activity or the view is missing.
     */
    public void initHomeFragmentContainer(int bottomEdge) {
        if(VelretixBrowserApi.getChrome()!=null){
            homeFragmentContent= (FrameLayout) VelretixBrowserApi.getChrome().findViewById(R.id.fragment_container);
            if (homeFragmentContent != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.bottomMargin = bottomEdge;
                homeFragmentContent.setLayoutParams(lp);
            }
        }

    }

    public void resetLastFragment(){
        lastFragment=null;
    }

    public Fragment getLastFragment() {
        return lastFragment;
    }

    /**
     * Within one transaction, hides every cached home fragment, adds the requested one if it is
     * not yet added, then shows it.
     */
    public void showHomeFragment(String currentFragment, Bundle data) {
        if(homeFragmentContent.getVisibility()!=View.VISIBLE){

            homeFragmentContent.setVisibility(View.VISIBLE);
        }
        FragmentTransaction manager = VelretixBrowserApi.getChrome().getSupportFragmentManager().beginTransaction();
        Fragment fragment = createFragment(currentFragment, data);

        for (Fragment fg : homeFragments.values()) {
            manager.hide(fg);
        }
        if (!fragment.isAdded()) {
            //如果出现 fragment already added，可以先remove再add
            manager.remove(fragment);
            manager.add(R.id.fragment_container, fragment, currentFragment);
        }
        // Switching to EarnFragment from another tab, or after resetLastFragment, refreshes its
        // tips dialog; reselecting it does not.
        if(fragment instanceof EarnFragment && fragment!=lastFragment){
            ((EarnFragment)fragment).refreshTipsDialog();
        }
        lastFragment=fragment;
        manager.show(fragment);
        manager.commitAllowingStateLoss();
    }

    public void showHomeFragment(String currentFragment) {
        showHomeFragment(currentFragment, null);
    }

    public void hideHomeFragmentContent(){
        FragmentTransaction manager = VelretixBrowserApi.getChrome().getSupportFragmentManager().beginTransaction();
        for (Fragment fg : homeFragments.values()) {
            manager.hide(fg);
        }
        manager.commitAllowingStateLoss();
        if(homeFragmentContent!=null){
            homeFragmentContent.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the cached fragment for the name, replacing its arguments when data is given;
     * otherwise it builds one for a known name and caches it. An unknown name returns null and
     * caches nothing.
     */
    public Fragment createFragment(String currentFragment, Bundle data) {
        Fragment fragment = homeFragments.get(currentFragment);
        if (fragment != null) {
            if(data!=null){
                fragment.setArguments(data);
            }
            return fragment;
        }
        switch (currentFragment) {
            case VelretixFragmentConstants.FRAGMENT_EARN:
                fragment = new EarnFragment();
                break;
            case VelretixFragmentConstants.FRAGMENT_FILE:
                fragment = new HomeFileFragment();
                break;
            case VelretixFragmentConstants.FRAGMENT_ME:
                fragment = new MeFragment();
                break;
            default:
                break;
        }
        if (fragment != null) {
            if(data!=null){
                fragment.setArguments(data);
            }
            homeFragments.put(currentFragment, fragment);
        }
        return fragment;
    }

    public boolean isHomeFragmentContentShow(){
        if(homeFragmentContent!=null&&homeFragmentContent.getVisibility()==View.VISIBLE){
            return true;
        }
        return false;
    }

    public HashMap<String, Fragment> getHomeFragments() {
        return homeFragments;
    }

    /**
     * The dismiss listener clears dialogFragment, so the next call builds a fresh dialog.
     * Arguments are set only when both the fragment and data are non-null.
     */
    public void showFullScreenFragment(Fragment mfragment, Bundle data) {
        if(dialogFragment==null){
            dialogFragment = new VelretixFullScreenFragmentDialog();
            dialogFragment.setOnDismissListener(dialog -> {
                //dialog dismiss
                FloatingView.get().attach(VelretixBrowserApi.getChrome().getWindow());
                VelretixFragmentManager.get().updateData();
                dialogFragment=null;
            });
        }

        if(mfragment!=null&&data!=null){
            mfragment.setArguments(data);
        }

        // Shows the dialog only if it is not already showing; repeated calls just show another
        // fragment inside it. The fragment is handed over first: showNow creates the dialog's view
        // at once, and that view adds the fragment it was given.
        boolean needShow = dialogFragment.getDialog()==null||!dialogFragment.getDialog().isShowing();
        dialogFragment.showFragment(mfragment);
        if(needShow){
            dialogFragment.showNow(VelretixBrowserApi.getChrome().getSupportFragmentManager(),"full");
        }

    }

    /**
     * If the dialog exists, it swaps its current page for the given fragment; otherwise it opens
     * the dialog with that fragment, passing the same bundle on.
     */
    public void closeCurrentFragmentAndShowNextFragment(Fragment fragment,Bundle data){
        if(fragment!=null&&data!=null){
            fragment.setArguments(data);
        }
        if(dialogFragment!=null){
            dialogFragment.closeCurrentFragmentAndShowNextFragment(fragment);
        }else{
            VelretixFragmentManager.get().showFullScreenFragment(fragment,data);
        }
    }

    /**
     * Does nothing while no full-screen dialog exists.
     */
    public void closeAllFragment(){
        if(dialogFragment!=null){
            dialogFragment.closeAllFragment();
        }
    }

    /**
     * Sends a back press to the full-screen dialog's own back handling when the dialog exists.
     */
    public void fullScreenBackPress(){
        if(dialogFragment!=null){
            dialogFragment.getDialog().onBackPressed();
        }
    }

    /**
     * Refreshes only home fragments that are not hidden. Each cached fragment is cast to
     * BasicFragment, so every type that createFragment builds must extend it.
     */
    public void updateData(){
        for (Fragment fragment:homeFragments.values()) {

            if(!fragment.isHidden()){
                BasicFragment basicFragment=(BasicFragment)fragment;
                basicFragment.refreshData();
            }
        }
    }
}
