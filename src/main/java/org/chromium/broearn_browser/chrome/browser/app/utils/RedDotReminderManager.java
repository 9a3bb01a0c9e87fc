/*
 * Works out whether red dots should show on the "me" tab, the earn tab and the exchange center,
 * through a single shared instance. The "me" tab checks read only local preference flags. The earn
 * checks call the backend and report back later through TabVisibleCallback. isShowEarn asks for
 * the exchange-coin dot first and checks daily tasks only when that answer is false. The
 * exchange-center timing is kept as a stored timestamp under EARN_CHANGE_CENTER.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import java.util.ArrayList;
import java.util.List;

import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.velretix.platform.DeviceUtils;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnExchangeBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.RedDotBean;

public class RedDotReminderManager {

    private static final String CLEAR_COIN = "coin";
    public static final String CREATE_WALLET = "CREATE_WALLET";
    private static final String EARN_CHANGE_CENTER = "EARN_CHANGE_CENTER";
    /**
     * Three days in milliseconds: 3*24*60*60*1000 = 259,200,000.
     */
    private static Long JUDGE_TIME = 3 * 24 * 60 * 60 * 1000L;

    /**
     * Shared by every call to isDailyTaskDotVisible and rebuilt on each response, so calls that
     * overlap write into the same list.
     */
    private List<EarnBean.SubTaskDTO.DailyTaskDTO> itemList = new ArrayList<>();

    public interface TabVisibleCallback {
        void viewShow(boolean isShow);
    }

    public static RedDotReminderManager get() {
        return RedDotReminderManager.Holder.INSTANCE;
    }

    private static class Holder {
        private static final RedDotReminderManager INSTANCE = new RedDotReminderManager();
    }

    //我的tab设不设置小红点
    public boolean isDefaultBrowser() {
        return VelretixSharedPreferencesManager.getInstance().readBoolean("DEFAULT_BROWSER", false);
    }

    public boolean isPrivacyProtectSetting() {
        return VelretixSharedPreferencesManager.getInstance().readBoolean("PRIVACY_PROTECT_SETTING", false);
    }

    /**
     * True unless both flags are set; for example, default browser true and privacy false still
     * gives true.
     */
    public boolean isMeSetting() {
        return !(isDefaultBrowser() && isPrivacyProtectSetting());
    }

    public boolean isWalletConnectOrCreated() {
        return VelretixSharedPreferencesManager.getInstance().readBoolean(CREATE_WALLET, false);
    }

    /**
     * The dot shows when either setting step is unfinished or no wallet flag has been stored.
     */
    public boolean isMyShowRed() {
        return isMeSetting() || !isWalletConnectOrCreated();
    }
    //我的tab设不设置小红点


    public void isShowEarn(TabVisibleCallback callback) {
        // A true exchange dot ends the chain at once; otherwise the answer comes from the
        // daily-task request.
        showEarnExchangeDot(isShow -> {
            if (isShow) {
                callback.viewShow(true);
            } else {
                isDailyTaskDotVisible(callback);
            }
        });
    }

    //是否显示日常任务item小红点
    public void isDailyTaskDotVisible(TabVisibleCallback callback) {
        // When the response code is not 0, the callback is never called.
        VelretixBackendServiceNewbieTask.SendEarnInfoTask((code, message) -> {
            if (code == 0) {
                EarnBean earnBean = GsonTools.parseResponseBean(message, EarnBean.class);
                List<EarnBean.SubTaskDTO.DailyTaskDTO> list = earnBean.getSubTask().getDailyTask();
                if (list != null) {
                    itemList.clear();

                    if (earnBean.getSubTask().getChannelTask() != null) {
                        // At most three entries are taken, channel tasks first; each element is
                        // cast to DailyTaskDTO.
                        for (int i = 0; i < earnBean.getSubTask().getChannelTask().size() && itemList.size() < 3; i++) {
                            EarnBean.SubTaskDTO.DailyTaskDTO dailyTaskDTO = (EarnBean.SubTaskDTO.DailyTaskDTO) earnBean.getSubTask().getChannelTask().get(i);
                            itemList.add(dailyTaskDTO);
                        }
                    }
                    if (itemList.size() < 3) {
                        // Daily tasks fill only the slots left over, taken in the order they have
                        // after EarnFragment.sortDailyTask.
                        EarnFragment.sortDailyTask(list);
                        for (int i = 0; i < list.size() && itemList.size() < 3; i++) {
                            itemList.add(list.get(i));
                        }
                    }

                    // The callback can fire more than once: false for each leading item whose
                    // status is not 1, then true at the first item with status 1. If itemList is
                    // empty, it never fires.
                    for (EarnBean.SubTaskDTO.DailyTaskDTO dailyTaskDTO : itemList) {
                        if (dailyTaskDTO.getStatus() == 1) {
                            callback.viewShow(true);
                            return;
                        } else {
                            callback.viewShow(false);
                        }
                    }
                } else {
                    callback.viewShow(false);
                }
            }
        }, DeviceUtils.GetDeviceId());
    }

    //是否显示日常任务item小红点

    //是否显示兑换按钮小红点
    public void showEarnExchangeDot(TabVisibleCallback callback) {
        // Unlike the daily-task check, this calls back exactly once for every response: true only
        // when the code is 0 and the coin flag is set.
        VelretixBackendServiceNewbieTask.SendGetReddotStatusTask((code, message) -> {
            if (code == 0) {
                RedDotBean redDotBean = GsonTools.parseResponseBean(message, RedDotBean.class);
                if (redDotBean.getRed_dot_data().isCoin()) {
                    callback.viewShow(true);
                } else {
                    callback.viewShow(false);
                }
            } else {
                callback.viewShow(false);
            }
        });
    }

    //是否显示兑换按钮小红点

    public void clearExchangeCenterRedDot() {
        // Sends the "coin" key and ignores the response.
        VelretixBackendServiceNewbieTask.SendClearReddotStatusTask((code, message) -> {

        }, CLEAR_COIN);
    }

    public boolean isShowChangeCenter() {
        // The key defaults to 0, so with no stored time the difference is the current epoch time,
        // which is far above three days, and the result is true. With a stored value, true only
        // once at least 259,200,000 ms have passed since it.
        return System.currentTimeMillis() - VelretixSharedPreferencesManager.getInstance().readLong(EARN_CHANGE_CENTER, 0L) >= JUDGE_TIME;
    }

    public void setShowRedTime(boolean isShow) {
        if (isShow) {
            // Removing the key makes isShowChangeCenter fall back to 0 and return true.
            VelretixSharedPreferencesManager.getInstance().removeKey(EARN_CHANGE_CENTER);
        } else {
            VelretixSharedPreferencesManager.getInstance().writeLong(EARN_CHANGE_CENTER, TimeUtils.getNextDaySubOfCurrentTime());
        }
    }

    //兑换中心未选中兑换tab
    public void isEarnTabUnSelectShowRed(int position, EarnBean earnBean, TabVisibleCallback callback) {
        // Only position 1 is checked. For any other position, or a non-zero code, the callback
        // never fires. The token is read from earnBean before the request is sent.
        VelretixBackendServiceNewbieTask.SendEarnExchangeListTask((code, message) -> {
            if (code == 0) {
                EarnExchangeBean earnExchangeBean = GsonTools.parseResponseBean(message, EarnExchangeBean.class);
                if (position == 1) {
                    List<EarnExchangeBean.PrizeListDTO> list = earnExchangeBean.getPrizeList();
                    for (int i = 0; i < list.size(); i++) {
                        // This local list hides the itemList field.
                        List<EarnExchangeBean.PrizeListDTO.ListDTO> itemList = list.get(i).getList();
                        for (int f = 0; f < itemList.size(); f++) {
                            turnBean(itemList.get(f), earnBean, callback);
                        }
                    }
                }
            }
        }, earnBean.getTask().getToken(), DeviceUtils.GetDeviceId());
    }

    /**
     * For each coin a prize needs, finds the user's balance whose type equals coinNo; the last
     * match wins and no match counts as "0". For example, balance "120" against a requirement of
     * "100" calls back true. It only returns from this prize, so the caller goes on, and true can
     * be reported several times. It never reports false.
     */
    private void turnBean(EarnExchangeBean.PrizeListDTO.ListDTO listDTO, EarnBean earnBean, TabVisibleCallback callback) {
        for (EarnExchangeBean.PrizeListDTO.ListDTO.CoinsDTO coinsDTO : listDTO.getCoins()) {
            EarnExchangeBean.EarnDetailDTO earnDetailDTO = new EarnExchangeBean.EarnDetailDTO();

            List<EarnBean.CoinDTO> typeList = earnBean.getTask().getCoins();
            for (int f = 0; f < typeList.size(); f++) {
                EarnBean.CoinDTO coinDTO = typeList.get(f);
                if (coinDTO.getType().equals(coinsDTO.getCoinNo())) {
                    earnDetailDTO.setScore(coinDTO.getCoin());
                }
            }

            earnDetailDTO.setCoinNo(coinsDTO.getCoinNo());
            earnDetailDTO.setCoinNum(coinsDTO.getCoinNum());

            // Float.parseFloat throws NumberFormatException on text that is not numeric.
            float coinNum = Float.parseFloat(earnDetailDTO.getCoinNum());
            float score = Float.parseFloat(earnDetailDTO.getScore() == null ? "0" : earnDetailDTO.getScore());
            if (score >= coinNum) {
                callback.viewShow(true);
                return;
            }
        }
    }
    //兑换中心未选中兑换tab
}
