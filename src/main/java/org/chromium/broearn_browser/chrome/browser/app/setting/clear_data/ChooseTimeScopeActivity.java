/*
 * Lets the user pick one of five clearing time ranges. It receives the current pick as a
 * parcelable extra, builds the five entries with periods 0 to 4, and marks the one whose period
 * matches. A tap makes that row the only chosen one and remembers it. When the screen finishes,
 * the remembered entity goes back to the caller as an OK result.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.clear_data;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;

public class ChooseTimeScopeActivity extends BasicActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private List<DataPickEntity> mData = new ArrayList<>();
    private ChooseTimeAdapter mChooseTimeAdapter;

    private DataPickEntity mCurDataPickEntity = null;

    @Override
    protected void init() {
        super.init();

        initTitle();

        // Must run before initRecyclerView so the adapter gets the filled list.
        initData();

        initRecyclerView();
    }

    private void initTitle() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.velretix_sys_setting_choose_time_title);
    }

    private void initData() {
        // This is null when the screen starts without the extra. In that case no row is marked and
        // nothing is returned unless the user taps one.
        mCurDataPickEntity = getIntent().getParcelableExtra(ClearDataActivity.DATA_PICK);
        mData.add(new DataPickEntity(0, getString(R.string.clear_browsing_data_tab_period_hour), false));
        mData.add(new DataPickEntity(1, getString(R.string.clear_browsing_data_tab_period_24_hours), false));
        mData.add(new DataPickEntity(2, getString(R.string.clear_browsing_data_tab_period_7_days), false));
        mData.add(new DataPickEntity(3, getString(R.string.clear_browsing_data_tab_period_four_weeks), false));
        mData.add(new DataPickEntity(4, getString(R.string.clear_browsing_data_tab_period_everything), false));

        if (mCurDataPickEntity != null) {
            for (DataPickEntity dataPickEntity : mData) {
                // Rows are matched by period because the extra is not one of these entries. The
                // caller sends its pick with isChoose true, so that row gets its mark.
                if (dataPickEntity.getTimePeriod() == mCurDataPickEntity.getTimePeriod()) {
                    dataPickEntity.setChoose(mCurDataPickEntity.isChoose());
                }
            }

        }
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_time_pick_list);
        mChooseTimeAdapter = new ChooseTimeAdapter(R.layout.rcv_item_time_pick, mData);
        mChooseTimeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions equal periods because the list is built in order. Tapping position 2
            // clears rows 0, 1, 3 and 4 and picks the seven-day entry with period 2.
            for (int i = 0; i < mData.size(); i++) {
                if (i != position) {
                    mData.get(i).setChoose(false);
                } else {
                    mData.get(i).setChoose(true);
                    mCurDataPickEntity = mData.get(i);
                }
            }
            // A full refresh is needed because both the old mark and the new mark change.
            mChooseTimeAdapter.notifyDataSetChanged();
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mChooseTimeAdapter);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_clear_data_time_pick;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void finish() {
        // Setting the result here covers the back arrow and every other finish path. With no pick,
        // the caller gets the default cancelled result.
        if (mCurDataPickEntity != null) {
            Intent intent = new Intent();
            intent.putExtra(ClearDataActivity.DATA_PICK, mCurDataPickEntity);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
