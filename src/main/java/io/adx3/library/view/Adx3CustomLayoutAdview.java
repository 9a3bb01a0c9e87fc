/*
 * Binds one ad entry, picked by unit id and position from the list that Adx3CustomAdView.getList
 * returns, into the image and text child views that this layout holds. setData stores the id,
 * position and listener and then calls getViews. getViews finds the children, loads the entry's
 * image (a local file is preferred over the remote logo), puts the shop name in the text view and
 * reports the display through AdClickManager.setshowlink. dispatchTouchEvent treats a press
 * released within one second as a click. The click is reported to AdClickManager and the link is
 * passed to the listener; outside debug builds the link is also opened through WebUtil. Taps do
 * nothing until setData has bound an entry, because mbean stays null until then.
 */
package io.adx3.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import io.adx3.library.BuildConfig;
import io.adx3.library.Interface.AdLoadListener;
import io.adx3.library.Interface.CustomItemListener;
import io.adx3.library.Interface.WebListener;
import io.adx3.library.R;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.manager.AdClickManager;
import io.adx3.library.util.LogUtils;
import io.adx3.library.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adx3CustomLayoutAdview extends RelativeLayout {
    CustomItemListener listener;
    Adx3ImageItemView imageview;
    Adx3TextItemView textview;
    NormalAdBean mbean;
    /**
     * Index into the unit's list. It must be below the list size, or getViews falls back to
     * listener.loadByUser.
     */
    int position;
    /**
     * Time in milliseconds of the last ACTION_DOWN, compared against the matching ACTION_UP.
     */
    long touchTime = 0;
    Context mcontext;
    String unitId;

    public Adx3CustomLayoutAdview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
    }

    private void getViews() {
        try {
            List<NormalAdBean> list = Adx3CustomAdView.getList(unitId);
            // For a missing or empty list, or an out-of-range position, mbean is cleared only when
            // a listener exists, and loadByUser then asks the host to fill the slot. With no
            // listener, the old mbean stays and still answers taps.
            if (list == null || list.size() == 0 || position >= list.size()) {
                LogUtils.Log("xy->金刚位广告本地参数错误,不存在,ID->" + unitId);
                if (listener != null) {
                    mbean = null;
                    listener.loadByUser();
                }
                return;
            } else {
                LogUtils.Log("xy->金刚位广告本地获取成功,ID->" + unitId + "-数据长度:" + list.size());
            }

            Adx3ImageItemView imgItem = null;
            Adx3TextItemView txtItem = null;
            // Only direct children are scanned. If there are several image or text children, the
            // last one of each kind is the one kept.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof Adx3ImageItemView) {
                    imgItem = (Adx3ImageItemView) getChildAt(i);
                    this.imageview = imgItem;
                } else if (getChildAt(i) instanceof Adx3TextItemView) {
                    txtItem = (Adx3TextItemView) getChildAt(i);
                    this.textview = txtItem;
                }
            }

            // The error image is set before loading, so a view that is bound again does not keep
            // the previous picture while the new one loads.
            if(imageview!=null){
                imageview.setImageResource(R.mipmap.img_erro);
            }

            mbean = list.get(position);
            if (mbean != null) {
                if (imageview != null) {
                    String imgurl = null;
                    // A local path is turned into a file URI, e.g. "/data/a.png" becomes
                    // "file:/data/a.png".
                    if (mbean.getLocal() != null) {
                        imgurl = "file:" + mbean.getLocal();
                    } else {
                        imgurl = mbean.getLogo();
                    }
                    imageview.loadImage(imgurl, new AdLoadListener() {
                        @Override
                        public void success() {
                            LogUtils.LogNormal("测试加载成功回调");
                        }

                        @Override
                        public void failed() {
                            LogUtils.LogNormal("测试加载失败回调");
                        }
                    });
                }

                if (textview != null) {
                    textview.setText(mbean.getShop_name());
                }
                setCallBack(mbean);
            }
        } catch (Exception e) {
            LogUtils.Log("xy->金刚位广告加载失败，图片显示异常,ID->" + unitId);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        long etime = System.currentTimeMillis();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchTime = System.currentTimeMillis();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Example: a down at t=1000 and an up at t=1800 gives 800 < 1000, which counts as a
            // click; an up at t=2200 is ignored. With no down seen, touchTime is 0 and the gap is
            // too large to count.
            if (etime - touchTime < 1000) {
                if (mbean != null && listener != null) {
                    AdClickManager.click(mcontext, mbean, null);
                    listener.loadUrl(mbean.getLink());
                    initentWeb(mbean.getLink());
                }
            }
        }
        // Every event is consumed here, so child views never receive touches and only the tap rule
        // above acts.
        return true;
    }

    private void setCallBack(NormalAdBean entryBean) {
        if (entryBean != null) {
            AdClickManager.setshowlink(entryBean);
        }
    }

    public void setData(String unitId, int position, CustomItemListener listener) {
        this.unitId = unitId;
        this.position = position;
        this.listener = listener;
        getViews();
    }

    /**
     * In debug builds no browser is opened, and only listener.loadUrl receives the link.
     */
    private void initentWeb(String link) {
        if (BuildConfig.DEBUG) {
        } else
            WebUtil.intentToWeb(mcontext, link, new WebListener() {
                @Override
                public void dissmisDialog() {

                }
            });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Keeps only the map values whose local path is set. They come in HashMap iteration order,
     * which has no fixed sequence.
     */
    private List<NormalAdBean> getListData(HashMap<String, NormalAdBean> hashMap) {
        List<Map.Entry<String, NormalAdBean>> entryList = new ArrayList<Map.Entry<String, NormalAdBean>>(hashMap.entrySet());
        List<NormalAdBean> list = new ArrayList<>();
        for (int i = 0; i < entryList.size(); i++) {
            if (entryList.get(i).getValue().getLocal() != null) {
                list.add(entryList.get(i).getValue());
            }
        }
        return list;
    }
}
