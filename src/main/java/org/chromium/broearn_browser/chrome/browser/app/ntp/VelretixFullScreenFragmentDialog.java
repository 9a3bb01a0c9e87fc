/*
 * Full-screen dialog that hosts a stack of child fragments: each new fragment goes on top, and
 * back presses pop them off. showFragment records a fragment and commits it at once if the view
 * exists; otherwise onCreateView commits it. Every commit adds a back-stack entry and pushes onto
 * the local fragments stack, and onBackPress and the close methods keep the two in step.
 * FullScreenDialog sends the system back key to onBackPress and closes the dialog only when no
 * earlier fragment remains. Once the view is laid out, a floating robot button is added that opens
 * a chat bottom sheet.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velretix.browser.R;

import java.util.Stack;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatClickListener;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatRobotManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatRobotRootView;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class VelretixFullScreenFragmentDialog extends DialogFragment {

    private DialogInterface.OnDismissListener dismissListener;
    /**
     * True from onCreateView until onDismiss; it decides whether showFragment commits now or waits
     * for the view.
     */
    private boolean isCreateVeiw = false;
    private Fragment currentShowFragment;

    private BottomSheetChat mChatDialog;

    protected FloatRobotManager mRobotManager;
    /**
     * Mirrors the child back stack, so onBackPress knows which fragment to remove and which one
     * becomes current.
     */
    private Stack<Fragment> fragments = new Stack<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FullScreenDialog dialog = new FullScreenDialog(getContext(), this);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lets the content draw behind the status bar, which is then made transparent.
        int uiOptions = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(uiOptions);
        window.setStatusBarColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        dismissListener= listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.velretix_full_screen_fragment, container, false);
        isCreateVeiw = true;
        changeCurrentFragment();
        // Posted so the robot and the floating view attach only after the root view is attached
        // and laid out.
        rootView.post(() -> {
            initDappAndRobot();
        });
        return rootView;
    }
    private void initDappAndRobot(){
        mRobotManager = new FloatRobotManager(getDialog().getWindow());
        mRobotManager.clickListener(new FloatClickListener(){
            @Override
            public void onClick(FloatRobotRootView view) {
                // Quick repeated taps are ignored. The chat sheet is built once and reused until
                // onDestroy clears it.
                if (VelretixCommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (mChatDialog != null) {
                    mChatDialog.show();
                } else {
                    mChatDialog = new BottomSheetChat(getContext(), R.style.BottomSheetDialogStyle, VelretixBrowserApi.getChrome());
                    mChatDialog.show();
                }
            }
        }).add();
        FloatingView.get().attach(getDialog().getWindow());
    }
    @Override
    public void onDestroy() {
        if(dismissListener !=null) {
            // The listener runs before the dialog is torn down and receives the dialog itself.
            dismissListener.onDismiss(getDialog());
        }
        super.onDestroy();
        if (mRobotManager != null) {
            mRobotManager.release();
            mRobotManager = null;
        }
        mChatDialog = null;
    }
    /**
     * The fragment must not be null, since changeCurrentFragment dereferences it.
     */
    public void showFragment(Fragment fragment) {
        currentShowFragment = fragment;
        if(isCreateVeiw) {
            changeCurrentFragment();
        }
    }

    private void changeCurrentFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A fragment that is already added is only shown again, so the same instance is never
        // added twice.
        if (!currentShowFragment.isAdded()) {
            transaction.add(R.id.fragment_content, currentShowFragment, currentShowFragment.getClass().getName());
        }
        transaction.show(currentShowFragment);
        // The entry is named after the class, but onBackPress pops by count, not by name.
        transaction.addToBackStack(currentShowFragment.getClass().getName());
        // commitAllowingStateLoss lets this run after the state is saved; if that state is later
        // restored, this change is lost.
        transaction.commitAllowingStateLoss();
        fragments.add(currentShowFragment);
    }

    /**
     * Returns true when two or more back-stack entries existed, and the dialog stays open. With
     * only one entry nothing is popped from the back stack, but the top fragment is still removed
     * and false is returned, so FullScreenDialog falls through to the default back action.
     */
    public boolean onBackPress() {
        FragmentManager fm = getChildFragmentManager();
        int count = fm.getBackStackEntryCount();
        boolean canBackPress = count > 1;
        if (count > 1) {
            fm.popBackStack();
        }
        // An empty local stack gives null, which skips the removal below.
        Fragment bakFragment = fragments.size()>0?fragments.pop():null;
        if(fragments.empty()){
            currentShowFragment = null;
        }else{
            currentShowFragment = fragments.peek();
        }

        if(bakFragment != null){
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(bakFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        return canBackPress;
    }

    public void closeAllFragment() {
        getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        for (Fragment it :fragments) {
            fragmentTransaction.remove(it);
        }
        fragmentTransaction.commitAllowingStateLoss();
        fragments.clear();
        currentShowFragment = null;
        // Goes through FullScreenDialog.onBackPressed. Both stacks are now empty, so onBackPress
        // returns false and the default back action runs.
        getDialog().onBackPressed();
    }

    public void closeCurrentFragmentAndShowNextFragment(Fragment fragment) {
        currentShowFragment = fragment;
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The local stack must not be empty, or pop throws EmptyStackException. The top fragment
        // is removed and the new one added in the same transaction.
        fragmentTransaction.remove(fragments.pop());
        if (!currentShowFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_content, currentShowFragment, currentShowFragment.getClass().getName());
        }
        fragmentTransaction.show(currentShowFragment);
        fragmentTransaction.addToBackStack(currentShowFragment.getClass().getName());
        fragmentTransaction.commitAllowingStateLoss();
        fragments.add(currentShowFragment);
    }

    public static class FullScreenDialog extends Dialog {
        private VelretixFullScreenFragmentDialog fullScreenFragmentDialog;

        public FullScreenDialog(Context context, VelretixFullScreenFragmentDialog fullScreenFragmentDialog) {
            super(context, R.style.DialogFragment_Fullscreen);
            this.fullScreenFragmentDialog = fullScreenFragmentDialog;
        }

        @Override
        public void onBackPressed() {
            if (!fullScreenFragmentDialog.onBackPress()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Until a new view is created, showFragment calls only record the fragment.
        isCreateVeiw = false;
    }
}
