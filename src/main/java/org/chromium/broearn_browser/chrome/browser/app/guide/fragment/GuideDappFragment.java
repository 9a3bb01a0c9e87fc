/*
 * Guide page that shows a 5-column grid of dapp shortcuts fetched from the backend. loadData first
 * fills the grid with 20 empty placeholder items. It then requests the list for the current
 * language. On success it swaps in up to 20 entries from the first group of type 2 and installs a
 * click handler that opens an entry in a popup app view. loadSuccess and isShow together decide
 * recovery: a failed load sets loadSuccess to 0 and shows GuidePageActivity's network error only
 * while the fragment is resumed. The load is retried on the next onResume or through tryAgain.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide.fragment;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.guide.BaseGuide4Fragment;
import org.chromium.broearn_browser.chrome.browser.app.guide.Velretix4GuideManager;
import org.chromium.broearn_browser.chrome.browser.app.guide.GuidePageActivity;
import org.chromium.broearn_browser.chrome.browser.app.guide.item.GuideDappItem;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.GuideDappBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BaseBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.language.AppLocaleUtils;

public class GuideDappFragment extends BaseGuide4Fragment {
    private BaseBroearnAdapter baseVelretixAdapter;
    private RecyclerView recyclerView;
    private List<BaseItem> items = new ArrayList<>();
    /**
     * Starts at -1, becomes 1 once entries are shown and 0 after a request error; a response
     * without usable data leaves it unchanged, and only 0 triggers a reload in onResume.
     */
    private int loadSuccess = -1;
    /**
     * True between onResume and onPause, so an error that arrives while the page is off screen
     * doesn't raise the error UI.
     */
    private boolean isShow = false;

    @Override
    protected void init(View view) {
        super.init(view);

        recyclerView = view.findViewById(R.id.recycler_list);

        // loadData must run after recyclerView is found, because initItems sets its layout manager
        // and adapter.
        loadData();

        VelretixReportBuilderManager.reportFirebaseOnlyKey("install_dapp_view");
    }

    @Override
    public void onResume() {
        super.onResume();
        isShow = true;
        if (loadSuccess == 0) {
            loadData();
        }
        // Records that the dapp step was seen; Velretix4GuideLoginFragment.changeGuideState
        // serializes the object returned by this same manager call when the guide ends.
        Velretix4GuideManager.get().getGuide4Step().step.dapp = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        isShow = false;
    }

    private void initItems() {
        items.clear();
        // Twenty null-data items fill the 5-column grid as 4 rows of placeholders while the
        // request runs, and a new adapter is built each time, so each retry starts again from
        // placeholders.
        for (int i = 0; i < 20; ++i) {
            items.add(new GuideDappItem(null));
        }
        baseVelretixAdapter = new BaseBroearnAdapter(items);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(baseVelretixAdapter);
    }

    private void loadData() {
        initItems();
        String lan = AppLocaleUtils.getAppLanguagePref();
        // Falls back to the system language when the app has no language preference set.
        if (TextUtils.isEmpty(lan)) {
            lan = MessageManager.get().getSystemLanguage();
        }
        ApiProxy.getInstance()
                .getApi(NtpItemApi.class)
                .getGuideDapp(2, lan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new EmptyRxObserver<BaseBean<ArrayList<GuideDappBean>>>() {
                            @Override
                            public void onNext(BaseBean<ArrayList<GuideDappBean>> arrayListBaseBean) {
                                super.onNext(arrayListBaseBean);
                                String bean = GsonTools.toJsonStr(arrayListBaseBean);
                                Log.e("xxy_guide", bean);
                                // An empty or missing response returns early without touching
                                // loadSuccess, so when it was -1 the placeholders stay and
                                // onResume won't retry.
                                if (arrayListBaseBean == null
                                        || arrayListBaseBean.getData() == null
                                        || arrayListBaseBean.getData().isEmpty()) return;
                                ArrayList<GuideDappBean> data = arrayListBaseBean.getData();
                                GuideDappBean bean2 = null;
                                // Only the first group whose type is 2 is used; later groups of
                                // the same type are ignored.
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getType() == 2) {
                                        bean2 = data.get(i);
                                        break;
                                    }
                                }
                                if (bean2 == null
                                        || bean2.getList() == null
                                        || bean2.getList().isEmpty()) return;

                                List<GuideDappBean.DappSubBean> list = bean2.getList();
                                items.clear();
                                for (int i = 0; i < list.size(); i++) {
                                    // The grid shows at most 20 entries: a list of 25 fills 4 rows
                                    // and drops the last 5.
                                    if (i == 20) break;
                                    items.add(new GuideDappItem(list.get(i)));
                                }
                                loadSuccess = 1;
                                baseVelretixAdapter.notifyDataSetChanged();
                                // This fragment installs the card click handler only after a
                                // successful load, and the handler still skips items whose data is
                                // null or whose URL is empty.
                                baseVelretixAdapter.setItemCardClickListener(
                                        (item, view, pos) -> {
                                            if (item instanceof GuideDappItem) {
                                                GuideDappBean.DappSubBean dappBean =
                                                        ((GuideDappItem) item).getData();
                                                if (dappBean != null
                                                        && !TextUtils.isEmpty(dappBean.getUrl())) {
                                                    VelretixReportBuilderManager
                                                            .reportFirebaseOnlyKey(
                                                                    "install_dapp_click");
                                                    // The popup is built from the clicked cell's own
                                                    // icon drawable and name text, read from its
                                                    // iv_icon1 and tv_name views, so it matches what the
                                                    // grid displayed.
                                                    PopupModel popupModel =
                                                            FloatingView.get()
                                                                    .getAppPopupModel(
                                                                            dappBean.getUrl(),
                                                                            ((ImageView)
                                                                                            view
                                                                                                    .findViewById(
                                                                                                            R.id
                                                                                                                    .iv_icon1))
                                                                                    .getDrawable(),
                                                                            ((TextView)
                                                                                            view
                                                                                                    .findViewById(
                                                                                                            R.id
                                                                                                                    .tv_name))
                                                                                    .getText()
                                                                                    .toString());
                                                    VelretixBrowserApi.getVelretixBrowserApi()
                                                            .showPopupAppActivity(
                                                                    popupModel, view.getContext());
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Setting 0 lets the next onResume retry the request even when the
                                // error UI was not shown.
                                loadSuccess = 0;
                                if (isShow) showError();
                            }
                        });
    }

    private void showError() {
        FragmentActivity activity = getActivity();
        // The activity and view are checked before posting, and getActivity is checked again
        // inside the posted runnable because the fragment may be detached by the time it runs.
        if (activity != null
                && activity instanceof GuidePageActivity
                && getView() != null) getView().post(() -> {
                if (getActivity() != null) ((GuidePageActivity) getActivity()).netError();
            });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_guide_dapp;
    }

    @Override
    public SpannableString getTitle() {
        return new SpannableString(
                ContextUtils.getApplicationContext().getString(R.string.guide_dapp_title));
    }

    @Override
    public void tryAgain() {
        // Reloading starts again from placeholders via initItems before the request is sent.
        loadData();
    }
}
