/*
 * Holds the earn response as Gson maps it: sign-in data, sub tasks, the main task with its coins,
 * and a map from coin type to that coin's icon and title. Coin type strings link the parts,
 * because CoinDTO.type and HiddenTaskDTO.coin_type are looked up in coinMap and also key the
 * exchange rates in ExchangeItemFragment. Fields with @SerializedName read that JSON key, and
 * those without it use the field name under Gson's default naming. Missing keys leave object
 * fields null and primitive fields at 0 or false.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class EarnBean implements Serializable {
    @SerializedName("sign_meta")
    private SignMetaDTO signMeta;
    /**
     * getShareData reads this directly, so a response that reaches the share dialog needs
     * sub_task.
     */
    @SerializedName("sub_task")
    private SubTaskDTO subTask;
    /**
     * May be null; ExchangeItemFragment checks it before reading the coin list.
     */
    @SerializedName("task")
    private TaskDTO task;
    /**
     * Keyed by coin type; a lookup for a type with no entry returns null.
     */
    @SerializedName("coin_map")
    private HashMap<String, CoinMapDTP> coinMap;

    public EarnBean.SignMetaDTO getSignMeta() {
        return signMeta;
    }

    public void setSignMeta(EarnBean.SignMetaDTO signMeta) {
        this.signMeta = signMeta;
    }

    public EarnBean.SubTaskDTO getSubTask() {
        return subTask;
    }

    public void setSubTask(EarnBean.SubTaskDTO subTask) {
        this.subTask = subTask;
    }

    public EarnBean.TaskDTO getTask() {
        return task;
    }

    public void setTask(EarnBean.TaskDTO task) {
        this.task = task;
    }

    public void setCoinMap(HashMap<String, CoinMapDTP> coinMap) {
        this.coinMap = coinMap;
    }

    public HashMap<String, CoinMapDTP> getCoinMap() {
        return coinMap;
    }

    /**
     * Sign-in settings: time, month_days, the reward amount and its coin type, and the per-day
     * list. The Integer fields stay null when their keys are missing, so callers must not unbox
     * them without checking.
     */
    public static class SignMetaDTO implements Serializable {
        @SerializedName("time")
        private Integer time;
        @SerializedName("month_days")
        private Integer monthDays;
        /**
         * Kept as the string read from 'n_point'; the Java name drops the prefix.
         */
        @SerializedName("n_point")
        private String point;
        @SerializedName("coin_type")
        private String coinType;
        @SerializedName("sign_list")
        private List<SignListDTO> signList;

        public void setCoinType(String coinType) {
            this.coinType = coinType;
        }

        public String getCoinType() {
            return coinType;
        }

        public Integer getMonthDays() {
            return monthDays;
        }

        public void setMonthDays(Integer monthDays) {
            this.monthDays = monthDays;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getPoint() {
            return point;
        }

        public List<EarnBean.SignMetaDTO.SignListDTO> getSignList() {
            return signList;
        }

        public void setSignList(List<EarnBean.SignMetaDTO.SignListDTO> signList) {
            this.signList = signList;
        }

        public Integer getTime() {
            return time;
        }

        public void setTime(Integer time) {
            this.time = time;
        }

        /**
         * One entry of sign_list: the day it belongs to, its reward point and coin type, and an
         * action string, all stored as read.
         */
        public static class SignListDTO implements Serializable {
            @SerializedName("coin_type")
            private String coinType;
            @SerializedName("day")
            private Integer day;
            @SerializedName("n_point")
            private String point;
            @SerializedName("action")
            private String action;

            public void setCoinType(String coinType) {
                this.coinType = coinType;
            }

            public String getCoinType() {
                return coinType;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public Integer getDay() {
                return day;
            }

            public void setDay(Integer day) {
                this.day = day;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public String getPoint() {
                return point;
            }
        }
    }

    /**
     * Groups the extra tasks into four lists by kind, along with a time window, a status and a
     * token. The times are primitive long, so a missing key reads as 0 rather than null.
     */
    public static class SubTaskDTO implements Serializable {
        @SerializedName("start_time")
        private long startTime;
        @SerializedName("end_time")
        private long endTime;
        @SerializedName("status")
        private String status;
        @SerializedName("token")
        private String token;
        @SerializedName("daily_task")
        private List<DailyTaskDTO> dailyTask;
        @SerializedName("restricted_task")
        private List<RestrictedTask> restrictedTask;
        @SerializedName("channel_task")
        private List<ChannelTask> channelTask;
        /**
         * Read by ExchangeItemFragment.getShareData, which looks for the entry whose action is
         * 'share_new_coin'; a missing key leaves this null.
         */
        @SerializedName("hidden_task")
        private List<HiddenTaskDTO> hiddenTask;

        public void setChannelTask(List<ChannelTask> channelTask) {
            this.channelTask = channelTask;
        }

        public List<HiddenTaskDTO> getHiddenTask() {
            return hiddenTask;
        }

        public void setHiddenTask(List<HiddenTaskDTO> hiddenTask) {
            this.hiddenTask = hiddenTask;
        }

        public List<ChannelTask> getChannelTask() {
            return channelTask;
        }

        public List<EarnBean.SubTaskDTO.DailyTaskDTO> getDailyTask() {
            return dailyTask;
        }

        public void setDailyTask(List<EarnBean.SubTaskDTO.DailyTaskDTO> dailyTask) {
            this.dailyTask = dailyTask;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setRestrictedTask(List<RestrictedTask> restrictedTask) {
            this.restrictedTask = restrictedTask;
        }

        public List<RestrictedTask> getRestrictedTask() {
            return restrictedTask;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Adds no fields, so restricted tasks and channel tasks share the daily-task JSON shape
         * and differ only in the list that holds them.
         */
        public static class RestrictedTask extends EarnBean.SubTaskDTO.DailyTaskDTO {

        }

        public static class ChannelTask extends EarnBean.SubTaskDTO.DailyTaskDTO {

        }

        /**
         * One task row. point is kept as a string, and no, repeat and status are Integer, so they
         * are null when absent.
         */
        public static class DailyTaskDTO implements Serializable {
            @SerializedName("token")
            private String token;
            @SerializedName("no")
            private Integer no;
            @SerializedName("title")
            private String title;
            @SerializedName("describe")
            private String describe;
            @SerializedName("coin_type")
            private String coinType;
            @SerializedName("point")
            private String point;
            @SerializedName("repeat")
            private Integer repeat;
            @SerializedName("status")
            private Integer status;
            @SerializedName("action")
            private String action;
            @SerializedName("icon")
            private String icon;

            public void setCoinType(String coinType) {
                this.coinType = coinType;
            }

            public String getCoinType() {
                return coinType;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public Integer getNo() {
                return no;
            }

            public void setNo(Integer no) {
                this.no = no;
            }

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public Integer getRepeat() {
                return repeat;
            }

            public void setRepeat(Integer repeat) {
                this.repeat = repeat;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }
        }

        /**
         * Has no annotations, so the JSON keys are action, coin_type and point exactly as spelled.
         * coin_type is looked up in coinMap, and point is copied as a string into the share
         * dialog.
         */
        public static class HiddenTaskDTO implements Serializable {
            private String action;
            private String coin_type;
            private String point;

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getCoin_type() {
                return coin_type;
            }

            public void setCoin_type(String coin_type) {
                this.coin_type = coin_type;
            }

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
            }
        }
    }

    /**
     * The main task: its token, time window, status, share flag and two coin lists. The time
     * fields are Integer and stay null when absent.
     */
    public static class TaskDTO implements Serializable {
        @SerializedName("time")
        private Integer time;
        /**
         * ExchangeItemFragment passes this as the first argument of every shareTemplate call.
         */
        @SerializedName("token")
        private String token;
        @SerializedName("address")
        private String address;
        /**
         * A primitive int, so a missing key reads as 0.
         */
        @SerializedName("point")
        @Deprecated
        private int point;
        @SerializedName("redeem_end_time")
        private Integer redeemEndTime;
        @SerializedName("sign_day")
        private Integer signDay;
        @SerializedName("start_time")
        private Integer startTime;
        @SerializedName("status")
        private String status;
        @SerializedName("end_time")
        private Integer endTime;
        @SerializedName("today")
        private Boolean today;
        /**
         * Has no annotation, so it reads the JSON key 'coins'; ExchangeItemFragment builds both
         * its grid and its total from this list.
         */
        private List<CoinDTO> coins;
        /**
         * Primitive, so it reads as false when the key is absent.
         */
        @SerializedName("share")
        private boolean share;
        /**
         * Read from the key 'today_coins' as spelled.
         */
        private List<CoinDTO> today_coins;

        public boolean isShare() {
            return share;
        }

        public void setToday_coins(List<CoinDTO> today_coins) {
            this.today_coins = today_coins;
        }

        public List<CoinDTO> getToday_coins() {
            return today_coins;
        }

        public void setCoins(List<CoinDTO> coins) {
            this.coins = coins;
        }

        public List<CoinDTO> getCoins() {
            return coins;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Integer getEndTime() {
            return endTime;
        }

        public void setEndTime(Integer endTime) {
            this.endTime = endTime;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getPoint() {
            return point;
        }

        public Integer getRedeemEndTime() {
            return redeemEndTime;
        }

        public void setRedeemEndTime(Integer redeemEndTime) {
            this.redeemEndTime = redeemEndTime;
        }

        public Integer getSignDay() {
            return signDay;
        }

        public void setSignDay(Integer signDay) {
            this.signDay = signDay;
        }

        public Integer getStartTime() {
            return startTime;
        }

        public void setStartTime(Integer startTime) {
            this.startTime = startTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Integer getTime() {
            return time;
        }

        public void setTime(Integer time) {
            this.time = time;
        }

        public Boolean getToday() {
            return today;
        }

        public void setToday(Boolean today) {
            this.today = today;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * One coin in a task. coin is the amount as a string, and ExchangeItemFragment parses it with
     * Float.parseFloat, so it must be a plain number there. share is read from JSON and is also
     * set to true locally after the user shares that coin.
     */
    public static class CoinDTO implements Serializable {

        private String type;
        private String coin;
        /**
         * The JSON key is 'new', a Java keyword, so the field is named isNew and exposed through
         * isNew() and setNew().
         */
        @SerializedName("new")
        private boolean isNew;
        /**
         * Read from the key 'share'; false when absent.
         */
        private boolean share;

        public boolean isShare() {
            return share;
        }

        public void setShare(boolean share) {
            this.share = share;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /**
         * Declared among the methods but mapped like the other fields, from the key 'icon'.
         */
        private String icon;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getIcon() {
            return icon;
        }

        public String getCoin() {
            return coin;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }
    }

    /**
     * Display data for one coin type, the value side of coinMap. It has no annotations, so its
     * keys are icon, small_icon and title, and it has only getters and setters.
     */
    public static class CoinMapDTP implements Serializable {
        private String icon;
        private String small_icon;
        private String title;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setSmall_icon(String small_icon) {
            this.small_icon = small_icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public String getSmall_icon() {
            return small_icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
