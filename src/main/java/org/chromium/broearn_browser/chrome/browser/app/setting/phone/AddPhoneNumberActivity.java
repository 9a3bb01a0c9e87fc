/*
 * Screen for adding a phone number to a list kept as JSON under the "phone_list" preference. On
 * start it loads the stored list, then fetches the country list from the server behind a loading
 * view; the first country and its first operator become the default choice. Country and operator
 * are changed through two picker screens started for a result, which return the chosen index as
 * the "pos" extra. Saving checks the input, appends a new PhoneBean to the loaded list, rewrites
 * the whole JSON, optionally posts the new entry's index on the event bus, and closes.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.phone;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BaseBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.setting.phone.bean.CountryBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.phone.bean.PhoneBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.chrome.browser.velretix.widget.TitleView;
import org.chromium.ui.widget.Toast;

public class AddPhoneNumberActivity extends BasicActivity {

    /**
     * Countries from the server; null until the request succeeds, and the index returned by the
     * country picker refers to this list.
     */
    private ArrayList<CountryBean> dataList;
    ImageView ivCountry;
    TextView tvPre;
    TextView tvTelecom;

    /**
     * Chosen country and operator; both stay null until handleData runs, and savaData refuses to
     * save while either is null.
     */
    private CountryBean mCountryBean;
    private CountryBean.TelecomOperatorBean mTelecomOperatorBean;

    /**
     * Entries already stored, filled in initData; the new entry is appended here so that the
     * rewrite keeps the old ones.
     */
    private List<PhoneBean> mList=new ArrayList<>();

    PhoneBean phone;

    /**
     * Event bus key on which the index of the newly saved entry is posted.
     */
    public static final String ADD_PHONE_KEY = "add_phone_key";

    /**
     * Intent extra; when true the screen posts the new entry's index before closing.
     * PhoneNumberListActivity starts this screen without it, so there it stays false.
     */
    public static final String IS_ENTER_DIALOG = "is_enter_dialog";
    private boolean isEnterDialog = false;


    EditText etPhone;

    // 选择的国家位置
    private int countryPos = 0;
    // 选择的运营商位置
    private int telecomPos = 0;

    @Override
    protected void init() {
        super.init();
        // The request starts before the views are looked up, but its callbacks are delivered on
        // the main thread after init returns, so refreshUI finds the views set.
        initData();

        isEnterDialog = getIntent().getBooleanExtra(IS_ENTER_DIALOG, false);

        TitleView mAddPhoneTitle = findViewById(R.id.add_phone_title);

        mAddPhoneTitle.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                finish();
            }
        });

        ivCountry = findViewById(R.id.iv_country);

        findViewById(R.id.ll_select).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                selectCountry();
            }
        });

        tvPre = findViewById(R.id.tv_pre);
        tvTelecom = findViewById(R.id.tv_telecom);
        etPhone = findViewById(R.id.et_phone);

        findViewById(R.id.llc_select_telecom).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                selectTelecom();
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                savaData();
            }
        });


    }

    private void initData() {
        // A missing preference or an empty parse result leaves mList empty.
        List<PhoneBean> list = GsonTools.parseResponseListBean(VelretixSharedPreferencesManager.getInstance().readString("phone_list", null), PhoneBean.class);
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        loadData();
    }

    /**
     * 获取手机所有国家
     */
    private void loadData() {
        LoadingUtils.showLoadingPag(this, false);
        // The request runs on the io scheduler and its callbacks on the main thread, so the views
        // can be updated inside them.
        ApiProxy.getInstance()
                .getApi(NtpItemApi.class)
                .getTeleCountryBean()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<BaseBean<ArrayList<CountryBean>>>() {

                    @Override
                    public void onNext(BaseBean<ArrayList<CountryBean>> arrayListBaseBean) {
                        super.onNext(arrayListBaseBean);
                        LoadingUtils.dismissLoading();
                        // A missing or empty country list leaves nothing to choose, so the screen
                        // shows the same error and closes as on a failed request.
                        if (arrayListBaseBean.getData() == null || arrayListBaseBean.getData().isEmpty()) {
                            Toast.makeText(AddPhoneNumberActivity.this, "request error", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            handleData(arrayListBaseBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The loading view is dismissed on the error path too, before closing.
                        LoadingUtils.dismissLoading();
                        Toast.makeText(AddPhoneNumberActivity.this, "request error", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
    }


    /**
     * 解析刷新数据
     *
     * @param data 国家列表
     */
    private void handleData(ArrayList<CountryBean> data) {
        dataList = data;
        // Defaults to the first country and its first operator; this expects both the list and
        // that country's operator list to be non-empty.
        mCountryBean = data.get(0);
        mTelecomOperatorBean = mCountryBean.getOpers().get(0);
        refreshUI();
    }


    /**
     * 更新显示
     */
    private void refreshUI() {
        // The icon loads asynchronously with the default drawable shown until then; area code and
        // operator name are set directly.
        Glide.with(ivCountry).load(mCountryBean.getIcon()).placeholder(R.drawable.icon_vpn_node_default).into(ivCountry);
        tvPre.setText(mCountryBean.getArea_code());
        tvTelecom.setText(mTelecomOperatorBean.getOper_name());
    }

    /**
     * 保存数据
     */
    private void savaData() {
        // Saving before the countries arrive, or with an empty number field, only shows the hint
        // and keeps the screen open.
        if (mCountryBean == null || mTelecomOperatorBean == null || TextUtils.isEmpty(etPhone.getText().toString())) {
            Toast.makeText(this, getString(R.string.phone_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        PhoneBean phone = new PhoneBean();
        phone.setNumber(etPhone.getText().toString());
        phone.setAreaCode(mCountryBean.getArea_code());
        phone.setCountryId(mCountryBean.getId());
        phone.setIcon(mCountryBean.getIcon());
        phone.setOperatorName(mTelecomOperatorBean.getOper_name());
        phone.setOperatorId(mTelecomOperatorBean.getOper_id());
        // Example: with two stored entries the new one lands at index 2, which is the size minus
        // one posted below.
        mList.add(phone);
        // The whole list, old entries plus the new one, is serialised again and replaces the
        // stored string.
        VelretixSharedPreferencesManager.getInstance().writeString("phone_list", GsonTools.toJsonStr(mList));

        // 从对话框进入时，通知新增号码的位置
        if (isEnterDialog) {
            LiveDataBus.getInstance()
                    .with(ADD_PHONE_KEY, Integer.class)
                    .postValue(mList.size() - 1);
        }

        finish();
    }


    /**
     * Launchers are created as field initialisers because the Activity Result API needs
     * registration before the activity reaches STARTED.
     */
    private ActivityResultLauncher<Intent> selectCountryResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // A cancelled pick keeps the current choice.
            if (result.getResultCode() != RESULT_OK) {
                return;
            }
            Intent data = result.getData();
            // A missing "pos" extra counts as index 0.
            int pos = data.getIntExtra("pos", 0);
            mCountryBean = dataList.get(pos);
            countryPos = pos;
            // The operator resets to the first of the new country, and telecomPos to 0, because
            // the old operator index belonged to the previous country's list.
            mTelecomOperatorBean = mCountryBean.getOpers().get(0);
            telecomPos = 0;
            refreshUI();
        }
    });


    private ActivityResultLauncher<Intent> selectTelecomResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() != RESULT_OK) {
                return;
            }
            Intent data = result.getData();
            int pos = data.getIntExtra("pos", 0);
            // The index is looked up in the current country's operator list, the same list
            // selectTelecom sent to the picker.
            mTelecomOperatorBean = mCountryBean.getOpers().get(pos);
            telecomPos = pos;
            refreshUI();

        }
    });


    private void selectCountry() {
        Intent intent = new Intent(this, SelectCountryActivity.class);
        // Before the countries load, the picker is started without the list or position extras.
        if (dataList != null) {
            intent.putExtra("country", GsonTools.toJsonStr(dataList));
            intent.putExtra("pos", countryPos);
        }
        selectCountryResultLauncher.launch(intent);

    }


    private void selectTelecom() {
        Intent intent = new Intent(this, TelecomOperatorActivity.class);
        if (mCountryBean != null) {
            // Only the current country's operators are sent, so the returned index is relative to
            // that list.
            intent.putExtra("telecom", GsonTools.toJsonStr(mCountryBean.getOpers()));
            intent.putExtra("pos", telecomPos);
        }
        selectTelecomResultLauncher.launch(intent);
    }


    @Override
    public int initLayout() {
        return R.layout.activity_phone_add;
    }


}
