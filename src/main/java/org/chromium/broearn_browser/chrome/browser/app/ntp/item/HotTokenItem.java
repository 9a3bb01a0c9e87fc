/*
 * Shows a new-tab-page card with prices for up to three tokens. While data is null it shows a
 * skeleton placeholder. getNetObservable asks for the tokens named by getSymbol. netSuccess then
 * rewrites each returned price in place and hides the skeleton. onBind wraps at most the first
 * three entries in HotTokensSubItem rows inside a nested RecyclerView. The price rewrite shortens
 * the decimal part, and when there are many leading zeros it shows their count as a small
 * subscript; HotTokensSubItem reads either form back.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SubscriptSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.velretix.velretix_card.VelretixCardStorage;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.HotTokenCollectBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.HotTokensBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.ViewSkeletonScreen;

public class HotTokenItem extends BaseRequestItemImpl<HotTokensBean> {

    private RecyclerView hotTokens;
    private View mViewBg, mHotBg;
    private RelativeLayout mHotSkeletonView;
    private ViewSkeletonScreen mSkeleton;

    /**
     * Reused across binds and cleared on each one, so rebinding never appends to rows from an
     * earlier bind.
     */
    private List<BaseItem> list;

    public HotTokenItem(@Nullable HotTokensBean data) {
        super(data, R.layout.ntp_item_hot_token, NtpItemType.NTP_HOT_TOKENS_ITEM, 1);
    }

    @Override
    public void onBind(BaseBroearnViewHolder baseViewHolder, int position) {
        hotTokens = baseViewHolder.getRecyclerView(R.id.recycler_view);
        mHotSkeletonView = (RelativeLayout) baseViewHolder.getView(R.id.hot_skeleton_layout);
        mViewBg = baseViewHolder.getView(R.id.hot_skeleton_bg);
        mHotBg = baseViewHolder.getView(R.id.view_bg);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        // A null bean means no response has arrived yet, so the skeleton stays up.
        if (data != null){
            hideView();
            data.getData().forEach(item -> {
                // forEach cannot break, so this return only skips entries past the third.
                if (list.size() >= 3) return;
                list.add(new HotTokensSubItem(item));
            });
            BaseBroearnAdapter adapter = new BaseBroearnAdapter(list);
            adapter.setNeedAddItemClick(false);
            hotTokens.setAdapter(adapter);
            hotTokens.setLayoutManager(new LinearLayoutManager(hotTokens.getContext()));
        }else {
            showView();
        }
    }
    /**
     * Reads mViewBg and mHotSkeletonView without null checks, so it relies on onBind having
     * assigned them first.
     */
    @Override
    protected void showView(){
        if (mHotBg != null) mHotBg.setVisibility(View.INVISIBLE);
        mViewBg.setVisibility(View.VISIBLE);
        // The screen is kept so that hideView can take it down once data arrives.
        mSkeleton = Skeleton.bind(mHotSkeletonView)
                .load(R.layout.skeleton_item_put)
                .duration(3000)
                .show();
    }
    /**
     * Every view is null-checked, so this can run before any bind has happened.
     */
    @Override
    protected void hideView(){
        if (mViewBg != null) mViewBg.setVisibility(View.GONE);
        if (mHotBg != null) mHotBg.setVisibility(View.VISIBLE);
        if (mSkeleton != null) mSkeleton.hide();
    }

    @Override
    public Observable<HotTokensBean> getNetObservable() {
        return ApiProxy.getInstance().getApi(NtpItemApi.class).getHotTokens(getSymbol());
    }

    /**
     * Builds the comma-separated symbol list for the request. Stored favourite names come first,
     * in order and without duplicates; then PUT, BTC and ETH are added, and duplicates of these
     * are dropped by the LinkedHashSet. The set always ends up with at least three distinct
     * entries, so the three next() calls below cannot run out. Example: favourites [ETH, DOGE]
     * give the set ETH, DOGE, PUT, BTC, and the result is "ETH,DOGE,PUT".
     */
    private String getSymbol() {
        String s = VelretixCardStorage.GetCardStorageValue("2", "VELRETIX_FAVORITE_ITEMS");
        List<HotTokenCollectBean.HotTokenCollectBeanItem> list = GsonTools.parseResponseListBean(s, HotTokenCollectBean.HotTokenCollectBeanItem.class);
        StringBuffer stringBuffer = new StringBuffer();
        Set<String> set = new LinkedHashSet<>();
        if (list != null){
            list.forEach(item -> {
                set.add(item.getName());
            });
        }
        set.add("PUT");
        set.add("BTC");
        set.add("ETH");
        Iterator<String> iterator = set.iterator();
        //最多拿3个并发送请求
        for (int i = 0; i <= 2; i++) {
            stringBuffer.append(iterator.next());
            if (i < 2){
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Prices are rewritten in the bean before the rows bind. Leading zeros after the point are all
     * kept. The digits stop one place after the last non-zero digit of a run. A final zero is
     * dropped if more than two characters remain. Example: "12.3400" gives "340", then "34", so
     * the stored price is "12.34".
     */
    @Override
    public void netSuccess(HotTokensBean hotTokensBean) {
        for (HotTokensBean.hotItem data : hotTokensBean.getData()) {
            String price = data.getPrice();
            if (!price.contains(".")) continue; //NO 小数点
            //分离 "." 前后
            String[] split = price.split("\\.");
            //小数点后 每一个字符值
            char[] chars = split[1].toCharArray();
            StringBuilder stringBuilder = new StringBuilder();
            int firstPosition = -1; //最近一个不是0的位置
            for (int i = 0; i < chars.length; i++) {
                //截到最近非0位之后的一位
                if (firstPosition != -1 && i - firstPosition > 1) break;
                if (chars[i] != '0') firstPosition = i;
                stringBuilder.append(chars[i]);
            }
            String s = stringBuilder.toString();
            //最后一个字符是0  并且长度大于2 去掉末尾的0
            int i = s.lastIndexOf('0');
            if (i == s.length() - 1 && s.length() > 2){
                s = s.substring(0, s.length() - 1);
                i = s.lastIndexOf('0');
            }
            // Takes the compact form only when the last zero lies past index 3 and a digit follows
            // it. Example: "0.000001234" gives s="000001234" and i=4, so p1="1234", p2="5", and
            // the display text is "$0.051234" with the "5" shrunk into a subscript.
            if (i > 3 && s.length() - 1 > i){
                //最后一个0之后的位
                String p1 = s.substring(i + 1);
                //0个数
                String p2 = 1 + i + "";
                //显示字符串
                String ss = "0" + p2 + p1;
                String showPrice = "$" + split[0] + "." + ss;
                SpannableString p2Span = new SpannableString(showPrice);
                // Finds where the zero count sits in the display text, so the two spans below
                // cover just those characters.
                int start = showPrice.indexOf(p2);
                //设置样式
                p2Span.setSpan(new AbsoluteSizeSpan(8, true), start, start + p2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                p2Span.setSpan(new SubscriptSpan(), start, start + p2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // HotTokensSubItem shows this spannable in place of the plain price whenever it is
                // set.
                data.setPriceSpannable(p2Span);
            }else {
                // The plain form is stored without "$"; HotTokensSubItem adds the prefix when it
                // binds.
                data.setPrice(split[0] + "." + s);
            }
        }
        hideView();
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.shape_hot_token_item_bg;
    }

    /**
     * Errors change nothing, so whatever is showing, skeleton or earlier data, stays on screen.
     */
    @Override
    public void netError(String error) {

    }
}
