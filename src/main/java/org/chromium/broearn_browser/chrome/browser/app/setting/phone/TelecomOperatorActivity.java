/*
 * Lists telecom operators received as a JSON string in the "telecom" extra, marks the one at the
 * "pos" extra as selected and, when a different row is tapped, returns its index as a "pos"
 * result. There is no filtering, so the adapter position equals the index in mList and is returned
 * directly. Tapping the title closes the screen without setting a result.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.phone;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.setting.phone.bean.CountryBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.velretix.widget.TitleView;

public class TelecomOperatorActivity extends BasicActivity {

    private RecyclerView recyclerView;
    private List<CountryBean.TelecomOperatorBean> mList = new ArrayList<>();
    private TelecomOperatorAdapter mAdapter;
    /**
     * Index from the "pos" extra, 0 when absent; also compared with tapped positions to ignore the
     * current choice.
     */
    private int mSelect;

    @Override
    protected void init() {
        super.init();
        mAdapter = new TelecomOperatorAdapter();
        recyclerView = findViewById(R.id.rv_telecom);
        String data = getIntent().getStringExtra("telecom");
        mSelect = getIntent().getIntExtra("pos",0);
        // An absent or empty extra leaves mList empty, so no rows are shown.
        if(!TextUtils.isEmpty(data)){
           mList = GsonTools.parseResponseListBean(data, CountryBean.TelecomOperatorBean.class);
        }
        // Sets the flag before setNewData so the first bind already shows the check.
        setSelectData();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(mList);
        TitleView titleView = findViewById(R.id.select_telecom_title);
        titleView.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                TelecomOperatorActivity.this.finish();

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the current selection neither sets a result nor closes; when mSelect is
                // out of range every tap returns a result.
                if(position == mSelect){
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("pos", position);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Only an index inside the list is flagged; otherwise no row shows as selected.
     */
    private void setSelectData(){
        if(mSelect >= 0 && mSelect < mList.size()){
            mList.get(mSelect).setSelect(true);
        }
    }
    @Override
    public int initLayout() {
        return R.layout.activity_telecom_select;
    }
}
