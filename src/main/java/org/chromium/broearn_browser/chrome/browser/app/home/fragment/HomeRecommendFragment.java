/*
 * Shows recommendation cells in a two-column grid and refreshes single cells when an event arrives
 * on the "home_recommend_cancel" bus channel. The list and presenter arrive through the
 * constructor and are passed unchanged to the adapter in init, so the observer and the adapter
 * work on the same list. Events that arrive before init find no adapter and change nothing.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.fragment;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.adapter.HomeRecommendTypeAdapter;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommendData;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.home.presenter.HomeRecommendPresenter;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.GridSpaceItemDecoration;

/**
 * Home recommendation page fragment
 */
public class HomeRecommendFragment extends BasicFragment {
    private RecyclerView recommendRv;
    private HomeRecommendTypeAdapter mHomeRecommendTypeAdapter;
    /**
     * The same list object that the observer scans and the adapter displays.
     */
    private final List<HomeRecommendData> data;
    private final HomeRecommendPresenter homeRecommendPresenter;

    public HomeRecommendFragment() {
        // The no-argument form starts with an empty list and no presenter.
        this(new ArrayList<>(), null);
    }

    public HomeRecommendFragment(List<HomeRecommendData> dataIn, HomeRecommendPresenter homeRecommendPresenter) {
        this.data = dataIn;
        this.homeRecommendPresenter = homeRecommendPresenter;
        // The observer is tied to this fragment's lifecycle. It refreshes the first cell whose
        // image (l) equals the event's image.
        LiveDataBus.getInstance().with("home_recommend_cancel", HomeRecommendData.class)
                .observe(this, new Observer<HomeRecommendData>() {
                    @Override
                    public void onChanged(HomeRecommendData homeRecommendData) {
                        // A linear scan; pos stays -1 when no cell matches, and then nothing is
                        // refreshed.
                        int pos = -1;
                        for (int i = 0; i < dataIn.size(); i++) {
                            if (dataIn.get(i).l.equals(homeRecommendData.l)) {
                                pos = i;
                                break;
                            }
                        }
                        // The adapter is null until init runs, so an event that comes before the
                        // view exists is ignored.
                        if (pos != -1 && mHomeRecommendTypeAdapter != null) {
                            mHomeRecommendTypeAdapter.notifyItemChanged(pos);
                        }

                    }
                });

    }


    @Override
    public int initLayout() {
        return R.layout.fragment_home_recommend;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        recommendRv = (RecyclerView) view.findViewById(R.id.recycler_view);

        mHomeRecommendTypeAdapter = new HomeRecommendTypeAdapter(data, homeRecommendPresenter);
        recommendRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Two columns, with 16dp and 14dp spacing converted to pixels using the application
        // context.
        recommendRv.addItemDecoration(new GridSpaceItemDecoration(2, ActivityUtils.dip2px(ContextUtils.getApplicationContext(), 16), ActivityUtils.dip2px(ContextUtils.getApplicationContext(), 14)));
        recommendRv.setAdapter(mHomeRecommendTypeAdapter);
        recommendRv.setHasFixedSize(true);
        // With no item animator, notifyItemChanged from the observer redraws the cell in place
        // without the default change animation.
        recommendRv.setItemAnimator(null);
    }


}
