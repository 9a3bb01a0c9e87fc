/*
 * Settings screen for clearing browsing data. It restores the last checkbox states and time range
 * from preferences and lets the user open the range picker for a result. The clear button asks for
 * confirmation in a bottom dialog. Confirming clears the AI chat data here when that box is
 * ticked, then hands the selected options and the range's period to the presenter. The progress
 * dialog is shown and closed through the view contract methods. Building the option set also saves
 * the current states, so the next visit starts from them.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.clear_data;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArraySet;

import com.velretix.browser.R;
import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Set;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BaseMvpActivity;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDbBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.manager.ChatDbManager;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.setting.clear_data.contract.IClearDataContract;
import org.chromium.broearn_browser.chrome.browser.app.setting.clear_data.presenter.ClearDataPresenter;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.MessageBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

public class ClearDataActivity extends BaseMvpActivity<ClearDataPresenter> implements IClearDataContract.View {

    /**
     * Extra key shared with the range picker, used both for the request and for the returned pick.
     */
    static final String DATA_PICK = "dataPick";

    private TextView mDataRange;
    private ProgressDialog mProgressDialog;
    private CheckBox mClearHistory;
    private CheckBox mClearCookies;
    private CheckBox mClearCache;
    private CheckBox mClearPasswords;
    private CheckBox mClearAutofill;
    private CheckBox mClearSite;
    private CheckBox mClearAiData;

    /**
     * The choices shown to the user.  Note that not every {@link CheckOption} has a
     * corresponding checkbox.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CheckOption {
        int CLEAR_HISTORY = 0;
        int CLEAR_COOKIES_AND_SITE_DATA = 1;
        int CLEAR_CACHE = 2;
        int CLEAR_PASSWORDS = 3;
        int CLEAR_FORM_DATA = 4;
        int CLEAR_SITE_SETTINGS = 5;

        /**
         * Count of the six constants above; the AI data box has no constant here.
         */
        int NUM_ENTRIES = 6;
    }

    /**
     * Identifies the range picker's answer in onActivityResult.
     */
    private int REQUEST_CODE = 213;
    /**
     * This range's period is passed to the presenter. It is never null after init, since it starts
     * as the one-hour entry and is only replaced by non-null values.
     */
    private DataPickEntity mCurDataPickEntity = null;

    @Override
    protected void init() {
        super.init();
        mDataRange = findViewById(R.id.tv_time_range);

        // Default range is period 0, marked chosen so the picker shows its check when first
        // opened.
        mCurDataPickEntity = new DataPickEntity(0, getString(R.string.clear_browsing_data_tab_period_hour), true);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ac_sys_settings_clear_browser_data);

        findViewById(R.id.iv_back).setOnClickListener((v) -> finish());

        RelativeLayout rlHistory = findViewById(R.id.ll_time_scope);
        // The current pick is sent so the picker can mark it; the answer arrives in
        // onActivityResult.
        rlHistory.setOnClickListener((v) -> {
            Intent intent = new Intent(ClearDataActivity.this, ChooseTimeScopeActivity.class);
            intent.putExtra(DATA_PICK, mCurDataPickEntity);
            startActivityForResult(intent, REQUEST_CODE);
        });

        findViewById(R.id.btn_browser_clear_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked, a tip toast is shown and no dialog opens.
                if (!hasCheck()) {
                    VelretixToast.Builder(v).
                            imgToast(R.drawable.ic_velretix_toast_tip, v.getContext().getString(R.string.velretix_clear_data_tip))
                            .build().show();
                } else {
                    showClearDataDialog();
                }

            }
        });

        mClearHistory = (CheckBox) findViewById(R.id.cb_clear_history);
        mClearCookies = (CheckBox) findViewById(R.id.cb_clear_cookies);
        mClearCache = (CheckBox) findViewById(R.id.cb_clear_cache);
        mClearPasswords = (CheckBox) findViewById(R.id.cb_clear_passwords);
        mClearAutofill = (CheckBox) findViewById(R.id.cb_clear_auto_fill);
        mClearSite = (CheckBox) findViewById(R.id.cb_clear_site_settings);
        mClearAiData =  findViewById(R.id.cb_clear_ai_data);

        // getSelectedOptions saves these: seven comma-separated true/false values in box order,
        // and the period of the last range used. The defaults are empty and 0.
        String flag = VelretixSharedPreferencesManager.getInstance().readString("VELRETIX_CLEAR_DATA","");
        int flagTime = VelretixSharedPreferencesManager.getInstance().readInt("VELRETIX_CLEAR_DATA_TIME",0);
        // Periods 1 to 4 rebuild the matching entry; 0 or any other value keeps the one-hour
        // default set above.
        switch (flagTime){
            case 1:
                mCurDataPickEntity = new DataPickEntity(1, getString(R.string.clear_browsing_data_tab_period_24_hours), true);
                break;
            case 2:
                mCurDataPickEntity = new DataPickEntity(2, getString(R.string.clear_browsing_data_tab_period_7_days), true);
                break;
            case 3:
                mCurDataPickEntity = new DataPickEntity(3, getString(R.string.clear_browsing_data_tab_period_four_weeks), true);
                break;
            case 4:
                mCurDataPickEntity = new DataPickEntity(4, getString(R.string.clear_browsing_data_tab_period_everything), true);
                break;
        }
        // For 0, the range label keeps its layout text.
        if(flagTime!=0){
            mDataRange.setText(mCurDataPickEntity.getTitle());
        }
        if(!TextUtils.isEmpty(flag)){
            // Example: "true,false,true,false,false,false,true" ticks history, cache and AI data.
            // Boolean.parseBoolean gives false for anything but "true", ignoring case.
            String[] arr = flag.split(",");
            mClearHistory.setChecked(Boolean.parseBoolean(arr[0]));
            mClearCookies.setChecked(Boolean.parseBoolean(arr[1]));
            mClearCache.setChecked(Boolean.parseBoolean(arr[2]));
            mClearPasswords.setChecked(Boolean.parseBoolean(arr[3]));
            mClearAutofill.setChecked(Boolean.parseBoolean(arr[4]));
            mClearSite.setChecked(Boolean.parseBoolean(arr[5]));
            if(arr.length>6)//兼容之前版本，新增AI数据清理
                mClearAiData.setChecked(Boolean.parseBoolean(arr[6]));
        }
    }


    /**
     * Returns true as soon as any of the seven boxes is ticked, AI data included; it returns false
     * only when all are clear.
     */
    private boolean hasCheck() {
        if (mClearHistory.isChecked()) {
            return true;
        }

        if (mClearCookies.isChecked()) {
            return true;
        }

        if (mClearCache.isChecked()) {
            return true;
        }

        if (mClearPasswords.isChecked()) {
            return true;
        }

        if (mClearAutofill.isChecked()) {
            return true;
        }

        if (mClearSite.isChecked()) {
            return true;
        }

        if(mClearAiData.isChecked())
            return true;

        return false;
    }

    private void showClearDataDialog() {
        // A new dialog is built on each click, so each confirmation gets its own listeners bound
        // to this dialog.
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyleWithAnim);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_delete_history, null);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.ac_sys_settings_clear_browser_data_dialog_title));
        TextView tv_des = (TextView) inflate.findViewById(R.id.tv_des);
        tv_des.setText(getString(R.string.ac_sys_settings_clear_browser_data_dialog_detail));
        Button btnCancel = inflate.findViewById(R.id.btn_cancel);
        Button btnSure = inflate.findViewById(R.id.btn_sure);

        btnCancel.setOnClickListener((v) -> {
            dialog.dismiss();
        });

        btnSure.setOnClickListener((v) -> {
            // AI data is cleared here because its box has no CheckOption and never reaches the
            // presenter.
            if(mClearAiData.isChecked()){
                //记录AI最后一条消息的时间戳，并清空全部AI数据
                ChatDbBean chatDbBean = ChatDbManager.getInstance().getPushLastChatTypeBean();
                if (chatDbBean!=null) {
                    Gson gson = new Gson();
                    MessageBean messageBean =  gson.fromJson(chatDbBean.chatJson,MessageBean.class);
                    // A non-numeric timestamp or a null parse result throws inside this block and
                    // is only logged, so the chat data is still cleared. An empty timestamp writes
                    // nothing.
                    try {
                        Long timestamp = 0L;
                        if(!TextUtils.isEmpty(messageBean.getTimeStamp())){
                            timestamp =Long.valueOf(messageBean.getTimeStamp());
                            SharedPreferencesManager.getInstance().writeLong("apk_install_time",timestamp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The database rows, the in-memory list and its saved copy are cleared together.
                ChatDbManager.getInstance().clearAllChat();
                BottomSheetChat.clearAIList();
                VelretixSharedPreferencesManager.getInstance().writeString(BottomSheetChat.CHAT_BOTTOM_LIST,"");
            }
            // When only the AI box is ticked, the presenter receives an empty set. Since
            // getSelectedOptions stores the states, they are saved only when a clear is confirmed.
            mPresenter.clearBrowsingData(getSelectedOptions(), mCurDataPickEntity.getTimePeriod());
            dialog.dismiss();
        });

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // The sheet sits at the bottom, spans the full width and is 240 dp tall, converted to
        // pixels for this screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ConvertUtils.dp2px(this, 240.0F);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_clear_explore_data;
    }

    /**
     * Builds the option set from the six mapped boxes. At the same time it writes all seven states
     * and the range period to preferences, which are the values init reads back.
     */
    protected final Set<Integer> getSelectedOptions() {
        StringBuilder sb =new StringBuilder();
        Set<Integer> selected = new ArraySet<>();
        if (mClearHistory.isChecked()) {
            selected.add(CheckOption.CLEAR_HISTORY);
            sb.append("true,");
        }else{
            sb.append("false,");
        }
        if (mClearCookies.isChecked()) {
            selected.add(CheckOption.CLEAR_COOKIES_AND_SITE_DATA);
            sb.append("true,");
        }else{
            sb.append("false,");
        }
        if (mClearCache.isChecked()) {
            selected.add(CheckOption.CLEAR_CACHE);
            sb.append("true,");
        }else{
            sb.append("false,");
        }

        if (mClearPasswords.isChecked()) {
            selected.add(CheckOption.CLEAR_PASSWORDS);
            sb.append("true,");
        }else{
            sb.append("false,");
        }

        if (mClearAutofill.isChecked()) {
            selected.add(CheckOption.CLEAR_FORM_DATA);
            sb.append("true,");
        }else{
            sb.append("false,");
        }

        if (mClearSite.isChecked()) {
            selected.add(CheckOption.CLEAR_SITE_SETTINGS);
            sb.append("true,");
        }else{
            sb.append("false,");
        }

        // The last value has no trailing comma, so split yields exactly seven parts.
        if(mClearAiData.isChecked())
            sb.append("true");
        else
            sb.append("false");

        VelretixSharedPreferencesManager.getInstance().writeString("VELRETIX_CLEAR_DATA",sb.toString());
        // A stored period of 0 cannot be told apart from nothing saved; both restore the one-hour
        // range.
        VelretixSharedPreferencesManager.getInstance().writeInt("VELRETIX_CLEAR_DATA_TIME",mCurDataPickEntity.getTimePeriod());

        return selected;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled result leaves the range unchanged.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The picker always attaches an intent when it returns RESULT_OK, so data is
                // present here.
                DataPickEntity dataPickEntity = data.getParcelableExtra(DATA_PICK);
                if (dataPickEntity != null) {
                    mCurDataPickEntity = dataPickEntity;
                    mDataRange.setText(dataPickEntity.getTitle());
                }
            }
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Can be called repeatedly: the field is nulled after closing, so later calls skip the
        // dismiss.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;

        // Every call, including the one from onDestroy, marks this screen's result as OK.
        setResult(RESULT_OK);
    }

    @Override
    public void showProgressDialog() {
        // The dialog is indeterminate and not cancelable, so the user cannot close it while
        // clearing runs.
        mProgressDialog = ProgressDialog.show(this,
                getString(R.string.clear_browsing_data_progress_title),
                getString(R.string.clear_browsing_data_progress_message), true, false);
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still showing, so its window does not outlive the activity.
        dismissProgressDialog();
        super.onDestroy();
    }
}
