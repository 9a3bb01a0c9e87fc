/*
 * Lists HomeRecommendData items as selectable cells in a picker. Each cell shows whether the
 * presenter currently holds the item. Tapping the icon opens the item's URL, either in a popup app
 * view or by closing the current activity and posting the URL on the LiveDataBus. Tapping the cell
 * toggles the item in the presenter, posts the change as a Pair of item and flag, and redraws the
 * row. Adding is refused with a toast once the kernel's list already has 11 entries.
 */
package org.chromium.broearn_browser.chrome.browser.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.util.Pair;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import java.util.List;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommend;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommendData;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.home.presenter.HomeRecommendPresenter;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixDataUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class HomeRecommendTypeAdapter extends BaseQuickAdapter<HomeRecommendData, BaseViewHolder> {
    private static final String TAG = "HomeRecommendTypeAdapter";

    /**
     * Holds the selection state. Every bind and every toggle reads from or writes to it.
     */
    HomeRecommendPresenter mHomeRecommendPresenter;

    public HomeRecommendTypeAdapter(List<HomeRecommendData> items, HomeRecommendPresenter presenter) {
        super(R.layout.item_home_recommend_type, items);
        mHomeRecommendPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendData item) {
        // Any exception aborts the rest of this bind and is only logged. For example, a
        // non-numeric icon value reaching parseInt ends the bind before the click listeners are
        // attached for that row.
        try {
            ImageView iv_icon = helper.getView(R.id.iv_icon);
            iv_icon.setImageDrawable(null);
            helper.setText(R.id.name, item.t);
            if (!TextUtils.isEmpty(item.l)) {
                if (item.l.startsWith("http")) {
                    Glide.with(mContext).load(item.l).error(R.drawable.ic_home_recommend_more).into((ImageView) helper.getView(R.id.iv_icon));
                } else if (item.l.startsWith("/data")) {
                    // Local /data paths load without an error drawable, unlike the other two
                    // sources.
                    Glide.with(mContext).load(item.l).into((ImageView) helper.getView(R.id.iv_icon));
                } else {
                    Glide.with(mContext).load(Integer.valueOf(Integer.parseInt(item.l))).error(R.drawable.ic_home_recommend_more).into((ImageView) helper.getView(R.id.iv_icon));
                }
            }

            // Selection is read fresh from the presenter on each bind. That is why the click
            // handler only needs to call notifyItemChanged to update the check mark and
            // background.
            if (mHomeRecommendPresenter.isHomeRecommend(item.i)) {
                Glide.with(mContext).load(R.drawable.ic_home_recommend_item_s).into((ImageView) helper.getView(R.id.type_status));
                helper.getView(R.id.rl_bg).setSelected(true);
            } else {
                ((ImageView) helper.getView(R.id.type_status)).setImageResource(R.drawable.ic_home_recommend_item_d);
                helper.getView(R.id.rl_bg).setSelected(false);
            }

            helper.getView(R.id.iv_icon).setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View view) {
                    String url = item.u;
                    if (item.openModel == 1) {
                        // A popup is built from the icon's current drawable, so it shows whatever
                        // image has loaded so far.
                        PopupModel popupModel = FloatingView.get().getAppPopupModel(url, ((ImageView) view).getDrawable(), item.t);
                        VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(popupModel, view.getContext());
                    } else {
                        // The currently shown activity is closed before the URL is posted, so the
                        // page that observes home_recommend_url handles the navigation.
                        ActivityPageManager.getInstance().getCurrentShowActivity().finish();
                        LiveDataBus.getInstance().with("home_recommend_url", String.class).postValue(url);
                    }
                    VelretixReportBuilderManager.reportBundle("allwebsites_icongo_click", null,null);
                }
            });
            helper.getView(R.id.item_container).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles membership. Removing posts false and adding posts true on
                    // home_recommend_select, so observers can tell which change happened.
                    if (mHomeRecommendPresenter.isHomeRecommend(item.i)) {
                        mHomeRecommendPresenter.removeRecommend(item.i);
                        LiveDataBus.getInstance().with("home_recommend_select", Pair.class).postValue(Pair.create(item, false));
                        VelretixReportBuilderManager.reportBundle("allwebsites_reduce_click", null,null);
                    } else {
                        boolean the = checkIfCanAdd();
                        if (!the) {
                            // The toast is posted to the view's queue rather than shown inline.
                            // The early return then skips both the ADX3 refresh post and the row
                            // redraw, because nothing changed.
                            v.post(new Runnable() {

                                @Override
                                public void run() {
                                    VelretixToast.Builder(v)
                                            .centreImageToast(R.drawable.ic_velretix_tip, mContext.getString(R.string.velretix_add_recommend_tip))
                                            .build().show();
                                }
                            });
                            return;
                        }
                        VelretixReportBuilderManager.reportBundle("allwebsites_add_click", null,null);
                        mHomeRecommendPresenter.addRecommend(item);
                        LiveDataBus.getInstance().with("home_recommend_select", Pair.class).postValue(Pair.create(item, true));
                    }
                    // Posted after both a successful add and a remove.
                    LiveDataBus.getInstance().with("VELRETIX_ADX3_DATE", Boolean.class).postValue(true);
                    notifyItemChanged(helper.getLayoutPosition());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    private boolean checkIfCanAdd() {
        return checkIfCanAddFromKernel();
    }

    private boolean checkIfCanAddFromKernel() {
        HomeRecommend homeRecommend = VelretixDataUtils.getDataFromKernel();
        VelretixBrowserApi.getVelretixBrowserApi().getAdDataSize(ChromeTabbedActivity.HOME_KING_AD);
        // Allows adding only while the kernel's list holds fewer than 11 entries. With 10 the add
        // goes ahead to make 11; with 11 it is refused.
        return homeRecommend.h.size() < 11;
    }
}
