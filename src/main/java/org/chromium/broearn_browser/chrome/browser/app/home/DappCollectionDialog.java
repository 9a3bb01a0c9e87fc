/*
 * A dialog that offers to save a dapp to the collection. newInstance packs the dapp bean as JSON,
 * plus the url, title, icon and content, into the arguments. onViewCreated reads them back with
 * the stored collection list, picks a name and a logo, and wires the close and add buttons. Adding
 * builds an entry in collectionDapp, appends it to the list read at creation and writes that whole
 * list back as JSON. It then posts LiveDataBus events so other screens can react.
 */
package org.chromium.broearn_browser.chrome.browser.app.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velretix.velretix_card.VelretixCardStorage;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappContentBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappsBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.CollectionManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.HomeTabMenuManager;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.ui.favicon.FaviconUtils;
import org.chromium.components.browser_ui.widget.RoundedIconGenerator;
import org.chromium.components.favicon.LargeIconBridge;
import org.chromium.url.GURL;

public class DappCollectionDialog extends DialogFragment {

    private ImageView logoView;
    private TextView dappName;
    /**
     * Called before dismissing on both the close and add buttons, so the caller learns of either
     * outcome.
     */
    private View.OnClickListener closCallback;
    private DappContentBean dappContentBean;
    /**
     * Snapshot of the stored collection taken in onViewCreated; saving writes this list plus the
     * new entry over the stored value.
     */
    private List<DappsBean.dappInfo> dappCollectBeans;
    /**
     * Created only on the favicon path, and destroyed in onDestroyView.
     */
    private LargeIconBridge mLargeIconBridge;

    /**
     * The bean is kept as a JSON string in the arguments and parsed again in onViewCreated, so the
     * dialog can be rebuilt from its arguments alone.
     */
    public static DappCollectionDialog newInstance(DappContentBean bean,String url, String name, String logo ,String content) {
        DappCollectionDialog fragment = new DappCollectionDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dappInfo", GsonTools.toJsonStr(bean));
        bundle.putString("url", url);
        bundle.putString("title", name);
        bundle.putString("icon", logo);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    public DappCollectionDialog setCloseCallback(View.OnClickListener closCallback) {
        this.closCallback = closCallback;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_dapp_collection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taps outside do not dismiss the dialog; the close and add buttons do.
        getDialog().setCanceledOnTouchOutside(false);

        Window window = getDialog().getWindow();
        if(null != window){
            window.setDimAmount(0.8f);
        }

        logoView = (ImageView) view.findViewById(R.id.dapp_logo);
        dappName = (TextView) view.findViewById(R.id.dapp_name);

        String dapps = VelretixCardStorage.GetCardStorageValue("4", "dappsColletion");
        String dappInfo = getArguments().getString("dappInfo");
        String url = getArguments().getString("url");
        String title = getArguments().getString("title");
        // One parsed GURL serves both the host fallback for the name and the favicon lookup.
        GURL mUrl = new GURL(url);
        if (!TextUtils.isEmpty(dappInfo)){
            dappContentBean = GsonTools.parseResponseBean(dappInfo, DappContentBean.class);
        }

        if (TextUtils.isEmpty(dapps)){
            dappCollectBeans = new ArrayList<>();
        } else {
            dappCollectBeans = GsonTools.parseResponseListBean(dapps, DappsBean.dappInfo.class);
        }
        // Name fallback order is the bean's name, then the title, then the url host, then the raw
        // url string.
        if (dappContentBean != null && dappContentBean.getData()!=null && !TextUtils.isEmpty(dappContentBean.getData().getName())){
            dappName.setText(dappContentBean.getData().getName());
        }else if (!TextUtils.isEmpty(title)){
            dappName.setText(title);
        }else if (!TextUtils.isEmpty(mUrl.getHost())){
            dappName.setText(mUrl.getHost());
        }else {
            dappName.setText(url);
        }

        // A logo from the bean is loaded directly; otherwise the large-icon bridge is asked for
        // the page favicon. The returns leave onViewCreated at once when the view is missing or
        // the activity is destroyed, because Glide refuses loads for a destroyed activity.
        if (dappContentBean != null && dappContentBean.getData()!=null && !TextUtils.isEmpty(dappContentBean.getData().getLogo())){
            if (logoView == null){
                return;
            }
            if (VelretixCommonUtils.isDestroy(getActivity())){
                return;
            }
            Glide.with(logoView).load(dappContentBean.getData().getLogo()).into(logoView);
        }else {
            // The bridge uses the profile from the browser's tab model supplier. Its callback can
            // arrive later, which is why the same view and activity checks are repeated inside it.
            mLargeIconBridge = new LargeIconBridge(VelretixBrowserApi.getChrome().getmTabModelProfileSupplier().get());
            RoundedIconGenerator mDefaultIconGenerator = FaviconUtils.createCircularIconGenerator(getContext());
            mLargeIconBridge.getLargeIconForUrl(mUrl,
                    this.getResources().getDimensionPixelSize(R.dimen.iph_pulse_baseline_radius), (bitmap, fallbackColor, isFallbackColorDefault, iconType) -> {
                        if (logoView == null){
                            return;
                        }
                        if (VelretixCommonUtils.isDestroy(getActivity())){
                            return;
                        }
                        // No favicon available: draw a generated round icon from the url
                        if (bitmap == null) {
                            mDefaultIconGenerator.setBackgroundColor(fallbackColor);
                            bitmap = mDefaultIconGenerator.generateIconForUrl(url);
                        }
                        // circleCrop makes both a real favicon and a generated icon round.
                        Glide.with(logoView)
                                .load(bitmap)
                                .circleCrop()
                                .into(logoView);
                    });

        }

        view.findViewById(R.id.iv_close).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (closCallback != null){
                    closCallback.onClick(v);
                }
                dismiss();
            }
        });

        view.findViewById(R.id.tv_add).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The entry is saved before the events are posted, so anything that reads storage
                // on DAPP_COLLECT already finds the new dapp.
                collectionDapp();
                LiveDataBus.getInstance().with("DAPP_COLLECT", Boolean.class).postValue(true);
                // NATIVE_FINISH_INIT is posted only if the bookmark model for the last used
                // regular profile has already loaded.
                if (BookmarkModel.getForProfile(Profile.getLastUsedRegularProfile()).isBookmarkModelLoaded()){
                    LiveDataBus.getInstance().with(CollectionManager.NATIVE_FINISH_INIT, Boolean.class).postValue(true);
                }
                if (closCallback != null){
                    closCallback.onClick(v);
                }
                // A value of -1 means the flag was never written. Only the first add writes 0 and
                // runs the checkMainTabRed and checkBookMarkRed calls; later adds skip them.
                if (VelretixSharedPreferencesManager.getInstance().readInt("VELRETIX_DAPP_FIRST_COLLECTION", -1) == -1){
                    VelretixSharedPreferencesManager.getInstance().writeInt("VELRETIX_DAPP_FIRST_COLLECTION", 0);
                    if (VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout() != null){
                        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().checkMainTabRed();
                    }
                    HomeTabMenuManager.get().checkBookMarkRed();
                }
                dismiss();
            }
        });
    }

    /**
     * Builds the entry to save. Without bean JSON, the entry is made from the arguments, and the
     * content and name fall back to the url. With bean JSON, it is converted from the bean's data
     * through a JSON round trip. It is filled from the arguments in the same way only when that
     * conversion gives null or no url.
     */
    private void collectionDapp(){
        DappsBean.dappInfo info;
        String dappInfo = getArguments().getString("dappInfo");
        String url = getArguments().getString("url");
        String title = getArguments().getString("title");
        String logo = getArguments().getString("icon");
        String content = getArguments().getString("content");
        if (TextUtils.isEmpty(dappInfo)){
            info = new DappsBean.dappInfo();
            info.setUrl(url);
            info.setContent(TextUtils.isEmpty(content) ? url : content);
            info.setChain(new ArrayList<>());
            info.setLogo(logo);
            info.setName(!TextUtils.isEmpty(title) ? title : url);
            info.setId(null);
        }else {
            // Relies on dappContentBean having been parsed in onViewCreated from this same
            // argument. The round trip copies fields with matching JSON names into a dappInfo.
            info =
                    GsonTools.parseResponseBean(
                        GsonTools.toJsonStr(dappContentBean.getData()), DappsBean.dappInfo.class);
            if (info == null || TextUtils.isEmpty(info.getUrl())) {
                if (info == null) {
                    info = new DappsBean.dappInfo();
                }
                // An id of 0 is treated as no id and is cleared to null, matching the
                // argument-only branch.
                if (info.getId() != null && info.getId() == 0) {
                    info.setId(null);
                }
                info.setUrl(url);
                info.setContent(TextUtils.isEmpty(content) ? url : content);
                info.setChain(new ArrayList<>());
                info.setLogo(logo);
                info.setName(!TextUtils.isEmpty(title) ? title : url);
            }
        }

        if (dappCollectBeans == null){
            dappCollectBeans = new ArrayList<>();
        }
        // Entries are appended with the time of adding, so the list keeps the order in which dapps
        // were added. Nothing here skips a url that is already in the list.
        info.setTimestamp(System.currentTimeMillis());
        dappCollectBeans.add(info);
        // Reports a dappsum_collect event for the entry's url with collecttype 2; the anonymous
        // HashMap fills itself in its initializer.
        VelretixBrowserApi.dappSendEvent(info.getUrl(), "dappsum_collect", new HashMap<String, Object>(){{
            put("collecttype", 2);
        }});
        VelretixCardStorage.SetCardStorageValue("4", "dappsColletion", GsonTools.toJsonStr(dappCollectBeans));
    }

    @Override
    public void onDestroyView() {
        // The bridge is released with the view, and nulling it keeps a second onDestroyView from
        // destroying it again.
        if (mLargeIconBridge != null) {
            mLargeIconBridge.destroy();
            mLargeIconBridge = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }
}
