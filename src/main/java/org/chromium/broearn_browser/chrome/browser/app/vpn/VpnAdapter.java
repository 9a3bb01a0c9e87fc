/*
 * Binds VPN products to rows of a BaseQuickAdapter list. Each row shows the current price from the
 * product's price map, and when a discount percent is present it derives and shows a
 * struck-through original price and a discount tag styled by the recommend flag. Renewal text
 * appears only when VelretixCommonUtils.isNeedPayGoogle() holds. A separate helper drives a
 * once-a-second countdown to the next day, formatted as hh:mm:ss.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.velretix.browser.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnProductBean;

public class VpnAdapter extends BaseQuickAdapter<VpnProductBean, BaseViewHolder> {

    /**
     * Reassigned on every convert call, so it holds only the most recently bound row's view.
     */
    private TextView mTvTime;

    private TextView mOldPrice;

    /**
     * At most one timer is kept, since initCountDownTimer cancels any previous one first.
     */
    private CountDownTimer countDownTimer;


    public VpnAdapter() {
        super(R.layout.item_vpn_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, VpnProductBean item) {
        // The price map is keyed by the product's type. A missing map or entry gives "", which
        // makes the old-price derivation fail and stay hidden.
        int payType = item.getType();
        HashMap<Integer, String> priceMap = item.getPriceMap();
        if (priceMap == null) {
            priceMap = new HashMap<>();
        }
        String currPrice = priceMap.get(payType) == null ? "" : priceMap.get(payType);
        String discount = item.getDiscount();
        mOldPrice = helper.getView(R.id.tv_vpn_old_price);
        mTvTime = helper.getView(R.id.tv_countdown_time);
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.cl_item_container, R.drawable.icon_vpn_buttom_white_bg);
        } else {
            helper.setBackgroundRes(R.id.cl_item_container, R.drawable.icon_vpn_normal_white_item);
        }
        //显示删除式样
        mOldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_now_price, currPrice);
        String oldPrice = null;
        // Prices containing a comma are skipped because BigDecimal cannot parse them.
        if (!currPrice.contains(",") && !TextUtils.isEmpty(discount)) {
            try {
                // Whether the first and last characters are digits tells which side, if any,
                // carries the currency symbol.
                String start = currPrice.substring(0, 1);
                String end = currPrice.substring(currPrice.length() - 1, currPrice.length());
                Pattern pattern = Pattern.compile("[0-9]");
                Matcher m1 = pattern.matcher(start);
                Matcher m2 = pattern.matcher(end);

                boolean isValidStart = m1.find();
                boolean isValidEnd = m2.find();
                if (isValidStart && isValidEnd) {
                    // The percent becomes the paid fraction and the price is divided by it,
                    // truncated to 2 decimals. Discount "20" gives about 0.8, and "9.99" gives
                    // "12.48".
                    float discountF = 100f - Float.parseFloat(discount);
                    discountF /= 100f;
                    oldPrice = currPrice;
                    oldPrice = "" + new BigDecimal(oldPrice).divide(new BigDecimal(discountF), 2, RoundingMode.DOWN).toString();
                } else if (isValidStart && !isValidEnd) {
                    Matcher matcher = pattern.matcher(currPrice);
                    int index = currPrice.length();
                    do {
                        index--;
                    } while (!matcher.region(index - 1, currPrice.length()).find());
                    String currency = currPrice.substring(index);
                    String num = currPrice.substring(0, index);
                    float discountF = 100f - Float.parseFloat(discount);
                    discountF /= 100f;
                    oldPrice = "" + new BigDecimal(num).divide(new BigDecimal(discountF), 2, RoundingMode.DOWN).toString() + currency;
                } else if (!isValidStart && isValidEnd) {
                    Matcher matcher = pattern.matcher(currPrice);
                    int index = 0;
                    while (!matcher.region(0, index + 1).find()) {
                        index++;
                    }
                    String currency = currPrice.substring(0, index);
                    String num = currPrice.substring(index);
                    float discountF = 100f - Float.parseFloat(discount);
                    discountF /= 100f;
                    oldPrice = currency + new BigDecimal(num).divide(new BigDecimal(discountF), 2, RoundingMode.DOWN).toString();
                }
            } catch (Exception e) {
                Log.e(VpnAdapter.class.getName(), "count e:" + e.getMessage());
            }
        }
        if (!TextUtils.isEmpty(discount) && !currPrice.contains(",") && !TextUtils.isEmpty(oldPrice)) {
            helper.setGone(R.id.tv_vpn_old_price, true);
            helper.setText(R.id.tv_vpn_old_price, oldPrice);
            helper.setGone(R.id.tv_item_tag, true);
            // The tag reads "≈" followed by the vpn_product_discount string formatted with the
            // discount plus "%", such as "20%".
            helper.setText(R.id.tv_item_tag, "≈"
                    + String.format(helper.itemView.getContext().getResources().getString(R.string.vpn_product_discount), discount
                    + "%"));
            if (item.isRecommend_flag() == 1) {
                helper.setBackgroundRes(R.id.tv_item_tag, R.drawable.icon_vpn_lable_buttom_bg);
                helper.setTextColor(R.id.tv_item_tag, helper.itemView.getContext().getColor(R.color.velretix_b1));
            } else {
                helper.setBackgroundRes(R.id.tv_item_tag, R.drawable.icon_vpn_normal_lable_buttom_bg);
                helper.setTextColor(R.id.tv_item_tag, helper.itemView.getContext().getColor(R.color.velretix_t1));
            }
            helper.setGone(R.id.group_item, false);
        } else {
            helper.setGone(R.id.tv_vpn_old_price, false);
            helper.setGone(R.id.tv_item_tag, false);
        }
        helper.setText(R.id.tv_vpn_time, item.getShow_name());

        // Subscription type 0 shows monthly and 1 shows annual renewal. Any other type leaves
        // whatever text the reused row already had.
        if (VelretixCommonUtils.isNeedPayGoogle()) {
            if (item.getSubscripotion_type() == 0) {
                helper.setText(R.id.tv_purchase_detail,
                        helper.itemView.getContext().getResources().getString(R.string.vpn_renews_monthly));
            } else if (item.getSubscripotion_type() == 1) {
                helper.setText(R.id.tv_purchase_detail,
                        helper.itemView.getContext().getResources().getString(R.string.vpn_renews_annually));
            }
        } else {
            helper.setGone(R.id.tv_purchase_detail, false);
        }
    }

    /**
     * TimeUtils.getNextDaySubOfCurrentTime() is multiplied by 1000 to get milliseconds, so the
     * countdown runs until the next day.
     */
    private void initCountDownTimer(TextView textView) {
        //1天倒计时
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        long actviteTime = TimeUtils.getNextDaySubOfCurrentTime();
        countDownTimer = new CountDownTimer(actviteTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String timeDis = VelretixVpnManager.get().countdownTime(millisUntilFinished);
                // countdownTime returns "h-m-s" parts, and each part is zero-padded: "5-3-9" shows
                // "05:03:09".
                String[] timeDisArray = timeDis.split("-");
                try {
                    String h = timeDisArray[0];
                    h = h.length() == 1 ? "0" + h : h;
                    String m = timeDisArray[1];
                    m = m.length() == 1 ? "0" + m : m;
                    String s = timeDisArray[2];
                    s = s.length() == 1 ? "0" + s : s;
                    textView.setText(h + ":" + m + ":" + s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Clearing the field lets the next initCountDownTimer call start without
                // cancelling a finished timer.
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }.start();
    }
}
