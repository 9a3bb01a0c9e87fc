/*
 * Defines the feedback screen's MVP pair: the view shows and hides loading, starts activities for
 * a result and learns whether an upload succeeded or failed with a type and message, while the
 * presenter checks permissions, takes photos and uploads feedback with images.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.feedback.contract;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasePresenter;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BaseView;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.UploadImageEntity;

public interface IFeedBackContract {

    interface View extends BaseView {

        void showLoading();

        void hideLoading();

        void startActivity(Intent intent, int requestCode);

        void uploadSuccess();

        void uploadError(int type, String err);
    }

    interface Presenter extends BasePresenter<View> {
        boolean hasPermission(Context context);

        void takePhoto(Context context);

        void uploadFeedBack(Context context, String question, String email, String wallet, List<UploadImageEntity> mPhotos);
    }
}
