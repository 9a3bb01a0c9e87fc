/*
 * Shows recommended entries in a two-column grid, with a drop-down that picks which group of
 * entries is listed. The activity is the view side of HomeRecommendPresenter. getData asks the
 * presenter for the tab list. initAdapter receives the resulting HomeRecommend, fills the
 * drop-down from it and sets up the grid. Choosing a drop-down title fetches that title's entries
 * from the presenter and swaps them into the grid adapter. The done label just closes the screen.
 */
package org.chromium.broearn_browser.chrome.browser.app.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.adapter.HomeRecommendTypeAdapter;
import org.chromium.broearn_browser.chrome.browser.app.base.BaseActivity;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommend;
import org.chromium.broearn_browser.chrome.browser.app.home.HomeContract;
import org.chromium.broearn_browser.chrome.browser.app.home.HomeRecommendPresenter;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.DropDownListView;
import org.chromium.broearn_browser.chrome.browser.app.widget.GridSpaceItemDecoration;

@Deprecated
public class HomeRecommendMoreActivity extends
        BaseActivity<HomeContract.RecommendView, HomeRecommendPresenter>
        implements HomeContract.RecommendView {
    private RecyclerView recommendRv;
    private DropDownListView dropDownListView;
    HomeRecommendTypeAdapter mHomeRecommendTypeAdapter;

    @Override
    protected void initActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_recommend_more);
    }

    @Override
    protected void findViewById() {
        recommendRv = findViewById(R.id.recommend_rv);
        TextView done = findViewById(R.id.done);
        // Tapping done only finishes the activity, and nothing is handed back to the caller.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected HomeRecommendPresenter createPresenter() {
        return new HomeRecommendPresenter();
    }

    @Override
    protected void getData() {
        // The activity itself is passed as the RecommendView argument.
        mPresenter.requestRecommentTabList(this);
    }

    @Override
    public void initAdapter(HomeRecommend list) {
        dropDownListView.setItemsData(mPresenter.convertSpinnerData(list));
        // Selecting title s replaces the whole adapter list with the presenter's entries for s,
        // and notifyDataSetChanged redraws every cell rather than animating single changes.
        // Nothing happens while the adapter is null.
        dropDownListView.setOnSpinnerItemClickListener(s -> {
            if (mHomeRecommendTypeAdapter != null) {
                mHomeRecommendTypeAdapter.setNewData(mPresenter.getTypeListByTitle(s));
                mHomeRecommendTypeAdapter.notifyDataSetChanged();
            }
        });

        mHomeRecommendTypeAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        recommendRv.setLayoutManager(new GridLayoutManager(this, 2));
        // Both spacing arguments get the same 8dp value, and each run of initAdapter adds one more
        // decoration to the RecyclerView.
        recommendRv.addItemDecoration(new GridSpaceItemDecoration(2,
                ActivityUtils.dip2px(this, 8.0F), ActivityUtils.dip2px(this, 8.0F)));
        recommendRv.setAdapter(mHomeRecommendTypeAdapter);
        recommendRv.setHasFixedSize(true);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
