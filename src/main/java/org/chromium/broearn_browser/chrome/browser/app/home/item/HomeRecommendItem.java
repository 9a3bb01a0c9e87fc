/*
 * Binds one recommended entry to the item_home_recommend layout: its name, its icon and a delete
 * button. Deleting removes the row from its list, has the presenter drop the entry by its id, and
 * posts the entry on the home_recommend_cancel bus.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommendData;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.home.presenter.HomeRecommendPresenter;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class HomeRecommendItem extends BaseItemImpl<HomeRecommendData> {

    private Context mContext;
    private HomeRecommendPresenter presenter;

    public HomeRecommendItem(HomeRecommendData data, Context context, HomeRecommendPresenter presenter) {
        super(data, R.layout.item_home_recommend);
        mContext = context;
        this.presenter = presenter;
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        // A null data returns at once and leaves the recycled view as it was, including any
        // earlier click listener, name and icon.
        if (data == null) return;
        holder.getImageViewById(R.id.iv_delete).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                notifyRemoveItem();
                presenter.removeRecommend(data.i);
                LiveDataBus.getInstance().with("home_recommend_cancel", HomeRecommendData.class).postValue(data);
            }
        });
        holder.getTextViewById(R.id.tv_name).setText(data.t);
        ImageView ivIcon = holder.getImageViewById(R.id.iv_icon);
        // Clearing the icon first keeps a recycled view from showing the previous entry's icon
        // while Glide loads the new one.
        ivIcon.setImageDrawable(null);
        if (!TextUtils.isEmpty(data.l)) {
            // The l field is read three ways: a web address or a path starting with /data is
            // loaded as given, and anything else must parse as an integer resource id, as the
            // presenter's footer entry does; each load uses the value itself as the Glide
            // signature.
            if (data.l.startsWith("http")) {
                Glide.with(mContext).load(data.l).signature(new ObjectKey(data.l)).into(ivIcon);
            } else if (data.l.startsWith("/data")) {
                Glide.with(mContext).load(data.l).signature(new ObjectKey(data.l)).into(ivIcon);
            } else {
                Glide.with(mContext).load(Integer.valueOf(Integer.parseInt(data.l))).signature(new ObjectKey(Integer.parseInt(data.l))).into(ivIcon);
            }
        } else {
            ivIcon.setImageDrawable(null);
        }
    }
}
