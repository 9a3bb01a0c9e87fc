/*
 * Shows a magnetic floating bubble whose popup apps sit in a horizontal RecyclerView. When
 * collapsed, the bubble is defaultWidth (44dp) wide. Expanding animates the container width to
 * 10dp plus 34dp per item, and collapsing animates it back. When the bubble sits on the right, X
 * moves with each width change, so the right edge stays in place. The superclass keeps the fold
 * state: setFold(true) runs when expanding ends, and setFold(false) runs when collapsing ends or
 * on a click. A click collapses the bubble at once, then opens the wallet or the chosen popup app.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixAppletManager;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;

public class EnFloatingView extends FloatingMagnetView {

    /**
     * Models shown by the adapter. resetPopupModel replaces them, and their count sets the
     * expanded width and the animation length.
     */
    private ArrayList<PopupModel> mPoupList = new ArrayList<>();

    private FrameLayout mPopupFl;
    /**
     * 44dp in pixels, the collapsed width of mPopupFl.
     */
    private int defaultWidth;

    private RecyclerView mPopupListRv;
    private PopupAdapter mPopupAdapter;

    public EnFloatingView(Context context) {
        this(context, R.layout.popup_layout);
    }

    public EnFloatingView(Context context, int layoutId) {
        super(context, null);
        inflate(context, layoutId, this);
        mPopupFl = findViewById(R.id.popup_fl);
        // Both the background and the adapter read night mode once, when the view is built.
        if (isNightMode()) {
            mPopupFl.setBackgroundResource(R.drawable.ic_velretix_default_popup_bg_right_night);
        } else {
            mPopupFl.setBackgroundResource(R.drawable.ic_velretix_default_popup_bg_right);
        }
        defaultWidth = ViewUtils.dpToPx(context, 44);
        mPopupListRv = findViewById(R.id.popup_list);
        mPopupAdapter = new PopupAdapter(R.layout.popup_item_layout);

        mPopupAdapter.setNewData(mPoupList);
        mPopupAdapter.setNight(isNightMode());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPopupListRv.setLayoutManager(layoutManager);
        mPopupListRv.setAdapter(mPopupAdapter);
        mPopupAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // A click that ends a long press is ignored, so dragging the bubble does not open an
            // app.
            if (isLongClick()) {
                return;
            }
            // Collapses without animation before the new screen opens, so the bubble is already
            // small when the user comes back.
            resetFlodLayout();
            if (mPoupList.get(position).getType() == PopupModel.TYPE_WALLET) {

                VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, "", VelretixBrowserApi.getChrome());
            } else {
                VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(mPoupList.get(position), VelretixBrowserApi.getChrome());
            }
        });
    }

    /**
     * Rebuilds only when the list of keys changes. If the keys are the same and in the same order,
     * changes to other fields, such as icons, are not shown through this path.
     */
    public void resetPopupModel(List<PopupModel> models) {
        if (!hasChange(models)) {
            return;
        }
        mPoupList.clear();
        mPoupList.addAll(models);
        mPopupAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the drawable on the first item whose tabId matches, and passes that model to
     * updateDapp. The adapter is notified even when nothing matched.
     */
    public void refreshTabDrawable(int tabId, Drawable drawable) {
        if (mPopupAdapter != null) {
            for (PopupModel datum : mPopupAdapter.getData()) {
                if (tabId == datum.getTabId()) {
                    datum.setDrawableIcon(drawable);
                    VelretixAppletManager.get().updateDapp(datum);
                    break;
                }
            }
            mPopupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Compares sizes, then compares keys position by position. The same keys in a different order
     * count as a change.
     */
    private boolean hasChange(List<PopupModel> models) {
        if (mPoupList.size() != models.size()) {
            return true;
        }
        int modelSize = mPoupList.size();
        for (int i = 0; i < modelSize; i++) {
            if (!mPoupList.get(i).getKey().equals(models.get(i).getKey())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isShowFold() {
        // With zero or one item there is nothing to expand. This also keeps the animation from
        // using a duration of (size - 1) * 120 = 0.
        if (mPoupList.size() <= 1) {
            return false;
        }
        // Already expanded, since setFold(true) runs when expanding ends.
        if (isFold()) {
            return false;
        }
        return super.isShowFold();
    }

    /**
     * X at the start of a width animation on the right side. Each frame works out the new X from
     * this fixed starting point.
     */
    private float mRightX;

    private ValueAnimator mShowFlodAnimator;

    @Override
    public void showFlodAnimator() {

        // Stops this from starting while a move, collapse or expand animation is running, because
        // each of them changes X or the width.
        if (mMoveAnimator != null && mMoveAnimator.isRunning()) {
            return;
        }
        if (mHideFlodAnimator != null && mHideFlodAnimator.isRunning()) {
            return;
        }
        if (mShowFlodAnimator != null && mShowFlodAnimator.isRunning()) {
            return;
        }
        if (!isLeft()) {
            mRightX = getX();
        }
        // Example with three items: the width goes from 44dp to dpToPx(10 + 102) = 112dp, over (3
        // - 1) * 120 = 240 ms.
        mShowFlodAnimator = ValueAnimator.ofInt(defaultWidth,
                ViewUtils.dpToPx(getContext(), 10 + 34 * (mPoupList.size())));
        mShowFlodAnimator.addUpdateListener(animation -> {
            Integer ant = ((Integer) animation.getAnimatedValue());
            if (!isLeft()) {
                // Moves left by the width gained, so the right edge stays fixed. At the end X =
                // mRightX - (112dp - 44dp) in pixels.
                setX(mRightX - (ant - defaultWidth));
            }
            // The width is changed in place on the existing layout params, and requestLayout
            // applies it.
            mPopupFl.getLayoutParams().width = ant;
            mPopupFl.requestLayout();
        });
        mShowFlodAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setFold(true);
            }
        });
        mShowFlodAnimator.setDuration((mPoupList.size() - 1) * 120);
        mShowFlodAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mShowFlodAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // On the left side, X is pinned to 0 after any size change, so the bubble stays at the
        // left edge.
        if (isLeft()) {
            setX(0);
        }
    }

    /**
     * Width of the bubble when collapsing starts, used to work out how far X moves right.
     */
    private int mFlodWidth;

    private ValueAnimator mHideFlodAnimator;

    @Override
    public void hideFlodAnimator() {
        if (mMoveAnimator != null && mMoveAnimator.isRunning()) {
            return;
        }
        if (mShowFlodAnimator != null && mShowFlodAnimator.isRunning()) {
            return;
        }
        if (mHideFlodAnimator != null && mHideFlodAnimator.isRunning()) {
            return;
        }
        if (!isLeft()) {
            // Both values are taken only on the right side, where X must follow the width.
            mFlodWidth = getWidth();
            mRightX = getX();
        }

        // Animates from the current width down to the collapsed width. The duration uses the same
        // per-item formula as expanding.
        mHideFlodAnimator = ValueAnimator.ofInt(getWidth(), defaultWidth);
        mHideFlodAnimator.addUpdateListener(animation -> {
            Integer ant = ((Integer) animation.getAnimatedValue());
            if (!isLeft()) {
                // Moves right by the width lost. For example, going from 112dp to 44dp moves X
                // right by 68dp in pixels.
                setX(mRightX + (mFlodWidth - ant));
            }
            mPopupFl.getLayoutParams().width = ant;
            mPopupFl.requestLayout();
        });
        mHideFlodAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setFold(false);
                // Stores the final position in FloatingView once the collapsed bubble has settled.
                FloatingView.get().setLastLocation(getX(), getY());
            }
        });
        mHideFlodAnimator.setDuration((mPoupList.size() - 1) * 120);
        mHideFlodAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mHideFlodAnimator.start();
    }


    /**
     * Collapses instantly, without the animators.
     */
    private void resetFlodLayout() {
        if (isLeft()) {
            mPopupFl.getLayoutParams().width = defaultWidth;
            mPopupFl.requestLayout();
        } else {
            // On the right, the shift of (size - 1) * 34dp equals the width removed. For three
            // items, 68dp = 112dp - 44dp, so the right edge stays where it was.
            setX(getX() + ViewUtils.dpToPx(getContext(), (mPoupList.size() - 1) * 34));
            mPopupFl.getLayoutParams().width = defaultWidth;
            mPopupFl.requestLayout();
        }
        setFold(false);

    }

    /**
     * Binds each PopupModel to a circle-cropped image loaded with Glide, over a background chosen
     * by the night flag.
     */
    public static class PopupAdapter extends BaseQuickAdapter<PopupModel, BaseViewHolder> {

        private boolean isNight;

        public void setNight(boolean night) {
            isNight = night;
        }

        @Override
        protected void convert(BaseViewHolder helper, PopupModel item) {
            ImageView img = helper.getView(R.id.img);
            if (isNight) {
                img.setBackgroundResource(R.drawable.ic_velretix_default_popup_bg_night);
            } else {
                img.setBackgroundResource(R.drawable.ic_velretix_default_popup_bg);
            }
            // Image choice in order: the wallet image for the wallet type, then a non-zero icon
            // resource, then a drawable icon, then a default image picked by the night flag.
            if (item.getType() == PopupModel.TYPE_WALLET) {
                Glide.with(mContext).load(R.drawable.ic_velretix_popup_wallet)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(img);
            } else {
                if (item.getIcon() != 0) {
                    Glide.with(mContext).load(item.getIcon())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(img);
                } else if (item.getDrawableIcon() != null) {
                    Glide.with(mContext).load(item.getDrawableIcon())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(img);
                } else {

                    if (isNight) {
                        Glide.with(mContext).load(R.drawable.ic_velretix_default_popup_dapp_light)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(img);
                    } else {
                        Glide.with(mContext).load(R.drawable.ic_velretix_default_popup_dapp_night)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(img);
                    }
                }
            }

        }

        public PopupAdapter(int layoutResId) {
            super(layoutResId);
        }
    }

}
