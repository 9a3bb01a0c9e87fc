package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.base.net.RecommendApi;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.guide.Velretix4GuideManager;
import org.chromium.broearn_browser.chrome.browser.app.search.HomeTipBean;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;

public class VelretixHomeTipUtils {
    private Context mContext;

    private VelretixHomeTipUtils() {
    }

    private boolean hasCheck = false;

    public static VelretixHomeTipUtils get() {
        return Holder.INSTANCE;
    }

    public void checkHomeTip(Context context) {
        if (Velretix4GuideManager.get().isIn4Guide()) {
            return;
        }
        if (hasCheck) {
            return;
        }
        mContext = context;
        ApiProxy.getInstance()
                .getApi(RecommendApi.class).checkHomePagePopup(VelretixCommonUtils.getLanguageAndCountry(mContext.getResources()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    mContext = null;
                    if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                        return;
                    }
                    if (bean.getCode() != 0) {
                        return;
                    }

                    HomeTipBean homeTipBean = bean.getData();

                    // 如果次数变了，重置本地次数
                    int time = VelretixSharedPreferencesManager.getInstance().readInt("VELRETIX_HOME_TIP_MAX_COUNT", -1);
                    if (time != homeTipBean.getTimes()) {
                        time = homeTipBean.getTimes();
                        VelretixSharedPreferencesManager.getInstance().writeInt("VELRETIX_HOME_TIP_MAX_COUNT", homeTipBean.getTimes());
                        VelretixSharedPreferencesManager.getInstance().writeInt("VELRETIX_HOME_TIP_CURRENT_COUNT", 0);
                    }
                    int needShowTimes = time;

                    int currentTimes = VelretixSharedPreferencesManager.getInstance().readInt("VELRETIX_HOME_TIP_CURRENT_COUNT", 0);
                    if (currentTimes < needShowTimes) {
                        if (hasCheck) {
                            return;
                        }
                        hasCheck = true;
                        mContext = context;
                        showHomeTipDialog(homeTipBean);
                        mContext = null;
                        VelretixSharedPreferencesManager.getInstance().writeInt("VELRETIX_HOME_TIP_CURRENT_COUNT", currentTimes + 1);
                    }
                }, error -> {
                    mContext = null;
                    Log.e("homeTipBean", "homeTipBean error:" + error.toString());
                })
                .isDisposed();
    }

    private void showHomeTipDialog(final HomeTipBean homeTipBean) {
        final Context context = mContext;
        final Dialog homeTipDialog = new Dialog(mContext, R.style.ActionSheetDialogStyleNormal);
        View homeTipDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_velretix_home_tip_layout, null);
        ImageView img = homeTipDialogView.findViewById(R.id.img);
        ImageView close = homeTipDialogView.findViewById(R.id.close);

        Glide
                .with(mContext)
                .load(homeTipBean.getImage_url())
                .apply(
                        new RequestOptions()
                                .transform(
                                        new CenterCrop(),
                                        new RoundedCorners(ViewUtils.dpToPx(mContext, 16.0F))

                                )
                )
                .into(img);

        close.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                homeTipDialog.dismiss();
            }
        });

        img.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (homeTipBean.getOpen_type() == 2) {
                    PopupModel popupModel = FloatingView.get().getAppPopupModel(homeTipBean.getUrl(), null, "");
                    VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(popupModel, context);
                } else {
                    VelretixBrowserApi.getVelretixBrowserApi().openUrl(homeTipBean.getUrl());
                }
                homeTipDialog.dismiss();
            }
        });

        //增加触摸外部无法取消的
        homeTipDialog.setCanceledOnTouchOutside(false);
        //增加点击返回键无法取消的
        homeTipDialog.setCancelable(false);

        homeTipDialog.setContentView(homeTipDialogView);
        Window dialogWindow = homeTipDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        homeTipDialog.show();
    }

    private static class Holder {
        private static final VelretixHomeTipUtils INSTANCE = new VelretixHomeTipUtils();
    }
}
