// Stand-in for the browser's native library: the task and reward services (newbie tasks, earn points, tasks, activities, invites).
package org.chromium.base.natives;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velretix.backend_api.VelretixBackendEventDef;
import org.velretix.backend_api.VelretixBackendServiceFission;
import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.velretix.backend_api.VelretixBackendServiceNormalTask;
import org.velretix.backend_api.VelretixBackendServiceReward;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Everything here pays out as the server would: PUT goes to the signed-in wallet
 * (WalletBackend.credit), BE and points are kept here. Result codes are those of the matching
 * *Result annotation in org.velretix.backend_api; JSON bodies have the shape the Java beans read.
 */
final class TaskBackend {
    private static final long DAY_MS = TimeUnit.DAYS.toMillis(1);

    // ---- newbie tasks (VelretixBackendNewbieTaskType 1..4) ----
    private static final int[] NEWBIE_TYPES = {1, 2, 3, 4};
    private static final String[] NEWBIE_EARN = {"", "2", "5", "10", "3"};
    private static final String[] NEWBIE_TITLES = {"", "Follow us", "Open the gift box", "Connect your wallet",
            "Sign in with your wallet"};
    private static final String SUBSCRIBE_TASK_EARN = "30";

    private static int sNewbieStatus; // VelretixBackendNewbieTaskStatus
    private static long sNewbieExpireSec;
    private static final Set<Integer> sNewbieFinished = new HashSet<>();
    private static BigDecimal sUnpaid = BigDecimal.ZERO;
    private static int sSubscribeTaskStatus; // VelretixBackendSubscribeTaskStatus
    private static boolean sTreasureOpened;
    private static boolean sTutorialDone;

    // ---- invites (fission) ----
    private static int sFissionStatus; // VelretixBackendFissionStatus
    private static BigDecimal sInviteEarned = BigDecimal.ZERO;
    private static BigDecimal sBoxEarned = BigDecimal.ZERO;

    // ---- BE tasks ----
    private static final class BeTask {
        final long id;
        final String token;
        final String title;
        final String url;
        final String price;
        final int openType;
        String status = "accept";

        BeTask(long id, String title, String url, String price, int openType) {
            this.id = id;
            this.token = "be-task-" + id;
            this.title = title;
            this.url = url;
            this.price = price;
            this.openType = openType;
        }
    }

    private static final List<BeTask> sBeTasks = new ArrayList<>();
    private static BigDecimal sBe = BigDecimal.ZERO;
    private static long sBeDay;
    private static BigDecimal sBeToday = BigDecimal.ZERO;
    private static String sLastRewardName = "";
    private static BigDecimal sLastRewardAmount = BigDecimal.ZERO;
    private static long sSearchRewardRound = -1;
    private static final Map<Long, int[]> sVideosWatched = new HashMap<>();
    private static final int VIDEOS_PER_DAY = 5;
    private static final String VIDEO_REWARD_PUT = "1";

    // ---- earn points ----
    private static final String POINT = "point";
    private static final int SIGN_CYCLE_DAYS = 7;
    private static final int[] SIGN_POINTS = {10, 10, 20, 20, 30, 30, 50};

    private static final class DailyTask {
        final int no;
        final String action;
        final String title;
        final String describe;
        final int point;
        int status; // 0 to do, 1 done and claimable, 2 received

        DailyTask(int no, String action, String title, String describe, int point) {
            this.no = no;
            this.action = action;
            this.title = title;
            this.describe = describe;
            this.point = point;
        }
    }

    private static final List<DailyTask> sDailyTasks = new ArrayList<>();
    private static long sDailyDay = -1;
    private static BigDecimal sPoints = BigDecimal.ZERO;
    private static int sSignStreak;
    private static long sLastSignDay = -1;
    private static String sEarnBoundAddress = "";
    private static boolean sCoinRedDot;
    private static final List<JSONObject> sPointLog = new ArrayList<>();
    private static final List<JSONObject> sExchangeLog = new ArrayList<>();
    private static final Map<Integer, Integer> sPrizeRedeemed = new HashMap<>();

    // ---- browse/share/recall activities ----
    private static long sBrowseRound = -1;
    private static long sShareRound = -1;
    private static long sRecallLastMs;

    static void onServicesStarted() {
        if (sNewbieStatus == 0) {
            sNewbieStatus = 1;
            sNewbieExpireSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() + 7 * DAY_MS);
        }
        if (sFissionStatus == 0) sFissionStatus = 1;
        if (sBeTasks.isEmpty()) {
            sBeTasks.add(new BeTask(1, "Read today's top story", "https://en.wikipedia.org/wiki/Main_Page", "5", 1));
            sBeTasks.add(new BeTask(2, "Look up a place on the map", "https://www.openstreetmap.org/", "8", 1));
            sBeTasks.add(new BeTask(3, "Explore open-source projects", "https://github.com/explore", "10", 2));
        }
        WalletBackend.fireEvent(VelretixBackendEventDef.NEWBIE_TASK_INFO_INITED, "");
        WalletBackend.fireEvent(VelretixBackendEventDef.FISSION_INFO_INITED, "");
    }

    private static long day() {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
    }

    private static long nowSec() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    private static String json(JSONObject o) {
        return o.toString();
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** PUT paid out per day number. */
    private static final Map<Long, BigDecimal> sPutByDay = new HashMap<>();

    private static String putOnDay(long day) {
        BigDecimal b = sPutByDay.get(day);
        return b == null ? "0" : plain(b);
    }

    /** Pays PUT to the wallet, or keeps it until a wallet is signed in. */
    private static void payPut(BigDecimal amount, String name) {
        BigDecimal total = amount.add(sUnpaid);
        if (WalletBackend.credit(total)) {
            sUnpaid = BigDecimal.ZERO;
            sPutByDay.merge(day(), total, BigDecimal::add);
        } else {
            sUnpaid = total;
        }
        sLastRewardName = name;
        sLastRewardAmount = amount;
    }

    private static void payBe(BigDecimal amount, String name) {
        if (sBeDay != day()) {
            sBeDay = day();
            sBeToday = BigDecimal.ZERO;
        }
        sBe = sBe.add(amount);
        sBeToday = sBeToday.add(amount);
        sLastRewardName = name;
        sLastRewardAmount = amount;
    }

    private static String plain(BigDecimal b) {
        return b.stripTrailingZeros().toPlainString();
    }

    // ---- newbie task data ----

    static boolean isTaskFinished(int type) {
        return sNewbieFinished.contains(type);
    }

    /** Social sign-in checks offered: twitter (0) and facebook (1); google (2) is not. */
    static boolean isOpenVerify(int type) {
        return type == 0 || type == 1;
    }

    static String getTaskEarn(int type) {
        return type >= 1 && type <= 4 ? NEWBIE_EARN[type] : "";
    }

    static String getTaskExpire(int type) {
        return type >= 1 && type <= 4 && sNewbieStatus != 0 ? String.valueOf(sNewbieExpireSec) : "0";
    }

    /** Finished newbie task types, comma-separated. */
    static String getObtainedTaskAb() {
        StringBuilder sb = new StringBuilder();
        for (int t : NEWBIE_TYPES) {
            if (!sNewbieFinished.contains(t)) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append(t);
        }
        return sb.toString();
    }

    static String getObtainedTaskEarn() {
        BigDecimal sum = BigDecimal.ZERO;
        for (int t : sNewbieFinished) sum = sum.add(new BigDecimal(NEWBIE_EARN[t]));
        return plain(sum);
    }

    static int getNewbieStatus() {
        return sNewbieStatus;
    }

    static int getSubscribeTaskStatus() {
        return sSubscribeTaskStatus;
    }

    static String getSubscribeTaskEarn() {
        return SUBSCRIBE_TASK_EARN;
    }

    /** Inviting friends opens once the wallet is connected. */
    static boolean isFissionEnable() {
        return sNewbieFinished.contains(3);
    }

    // ---- newbie task service ----

    private static boolean newbieExpired() {
        return nowSec() > sNewbieExpireSec;
    }

    static void sendFinishTask(int type, String proof, VelretixBackendServiceNewbieTask.SendFinishTaskCallback cb) {
        int code;
        if (sNewbieStatus == 0) {
            code = 4; // PROCESS_ABNORMALITY
        } else if (type < 1 || type > 4) {
            code = 9; // NOT_FIND_TASK
        } else if (sNewbieFinished.contains(type)) {
            code = 6; // ALREADY_FINISHED
        } else if (newbieExpired()) {
            code = 7; // TASK_EXPIRE
        } else if ((type == 3 || type == 4) && !WalletBackend.isAuthorized()) {
            code = 3; // AUTHENTICATION_FAILED
        } else if (type == 3 && !WalletBackend.getAuthWalletAddress().equalsIgnoreCase(proof)) {
            code = 2; // PARAM_ERROR: the proof is the connected address
        } else if (type == 1 && (proof == null || proof.isEmpty())) {
            code = 2; // PARAM_ERROR: the follow proof is required
        } else {
            sNewbieFinished.add(type);
            payPut(new BigDecimal(NEWBIE_EARN[type]), NEWBIE_TITLES[type]);
            if (sNewbieFinished.size() == NEWBIE_TYPES.length) sNewbieStatus = 2;
            code = 0;
        }
        String result = code == 0
                ? json(obj("type", type, "earn", NEWBIE_EARN[type], "status", sNewbieStatus)) : "";
        final int c = code;
        NativeHost.post(() -> cb.Run(c, result));
    }

    static void sendClaimTaskDetail(int type, String proof, VelretixBackendServiceNewbieTask.SendClaimTaskDetailCallback cb) {
        int code;
        String result = "";
        if (sNewbieStatus == 0) {
            code = 4;
        } else if (type < 1 || type > 4) {
            code = 9;
        } else {
            code = 0;
            String url = type == 1 ? "https://twitter.com/intent/follow" : "";
            result = json(obj("type", type, "url", url, "earn", NEWBIE_EARN[type],
                    "expire", sNewbieExpireSec, "finished", sNewbieFinished.contains(type)));
        }
        final int c = code;
        final String r = result;
        NativeHost.post(() -> cb.Run(c, r));
    }

    static void sendClaimSubscribeTask(VelretixBackendServiceNewbieTask.SendClaimSubscribeTaskCallback cb) {
        int code;
        if (!WalletBackend.isAuthorized()) {
            code = 3;
        } else if (sSubscribeTaskStatus == 2) {
            code = 6;
        } else {
            sSubscribeTaskStatus = 1; // INCOMPLETE: claimed, waiting for a subscription
            code = 0;
        }
        final int c = code;
        NativeHost.post(() -> cb.Run(c));
    }

    static void sendFinishSubscribeTask(VelretixBackendServiceNewbieTask.SendFinishSubscribeTaskCallback cb) {
        int code;
        if (sSubscribeTaskStatus == 2) {
            code = 6;
        } else if (sSubscribeTaskStatus != 1) {
            code = 13; // TaskNotStarted
        } else if (!ChatBackend.isSubscribed()) {
            code = 14; // TaskNotCompleted
        } else {
            sSubscribeTaskStatus = 2;
            payPut(new BigDecimal(SUBSCRIBE_TASK_EARN), "Subscription reward");
            code = 0;
        }
        final int c = code;
        NativeHost.post(() -> cb.Run(c));
    }

    /** Tasks to suggest: the open newbie tasks, then the open BE tasks; a new user (flag 1) gets them tagged. */
    static void sendRecommendationTask(int userFlag, VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback cb) {
        JSONArray tasks = new JSONArray();
        for (int t : NEWBIE_TYPES) {
            if (sNewbieFinished.contains(t) || t == 2) continue;
            tasks.put(obj("type", t, "title", NEWBIE_TITLES[t], "url", t == 1 ? "https://twitter.com/intent/follow" : "",
                    "open_type", 1, "num", NEWBIE_EARN[t], "tag", userFlag == 1 ? "new" : "", "icon", ""));
        }
        for (BeTask b : sBeTasks) {
            if (!"accept".equals(b.status) && !"accepted".equals(b.status)) continue;
            tasks.put(obj("type", 5, "title", b.title, "url", b.url, "open_type", b.openType, "num", b.price,
                    "tag", userFlag == 1 ? "new" : "", "icon", ""));
        }
        JSONArray dapps = new JSONArray();
        for (BrowserBackend.Site s : BrowserBackend.sitesOfGroup(1)) {
            dapps.put(obj("title", s.title, "url", s.url, "open_type", 2, "icon", s.icon));
        }
        String result = json(obj("tasks", tasks, "dapp", dapps));
        NativeHost.post(() -> cb.Run(0, result));
    }

    /**
     * The new user's guide gift: paid once to the device's user, before any wallet signs in (the guide
     * asks for it ahead of its sign-in page); payPut keeps it until a wallet is signed in.
     */
    static void sendTreasureAcquire(VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback cb) {
        int code;
        String result = "";
        if (sTreasureOpened) {
            code = 6;
        } else {
            sTreasureOpened = true;
            payPut(new BigDecimal("5"), "Gift box");
            JSONArray rewards = new JSONArray();
            rewards.put(obj("name", "PUT", "icon", "", "amount", "5"));
            result = rewards.toString();
            code = 0;
        }
        final int c = code;
        final String r = result;
        NativeHost.post(() -> cb.Run(c, r));
    }

    static void sendTutorialCompletion(VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback cb, String bodyJson) {
        int code;
        if (bodyJson == null || bodyJson.isEmpty()) {
            code = 2;
        } else if (sTutorialDone) {
            code = 6;
        } else {
            sTutorialDone = true;
            code = 0;
        }
        final int c = code;
        String r = c == 0 ? json(obj("completed", true)) : "";
        NativeHost.post(() -> cb.Run(c, r));
    }

    // ---- browse, share and recall activities ----

    private static long roundOf(long periodMs) {
        return System.currentTimeMillis() / periodMs;
    }

    /** Browse reward: one per hour of browsing; 60 s on a page earns it, up to 300 s counted. */
    static void sendTreasureBrowseReward(VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback cb) {
        String r = browseInfo().toString();
        NativeHost.post(() -> cb.Run(0, r));
    }

    private static JSONObject browseInfo() {
        long hour = TimeUnit.HOURS.toMillis(1);
        long round = roundOf(hour);
        long endMs = (round + 1) * hour;
        return obj("token", "browse-" + round, "can_receive", sBrowseRound != round, "countdown", 60,
                "countdown_limit", 300, "timestamp", System.currentTimeMillis(), "end_time", endMs);
    }

    static void sendTreasureBrowseRewardAcquire(VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback cb, String token) {
        long round = roundOf(TimeUnit.HOURS.toMillis(1));
        int code;
        String r = "";
        if (!WalletBackend.isAuthorized()) {
            code = 3;
        } else if (token == null || !token.equals("browse-" + round)) {
            code = 12; // TaskHasBeenClosed: that round is over
        } else if (sBrowseRound == round) {
            code = 6;
        } else {
            sBrowseRound = round;
            payBe(new BigDecimal("2"), "Browsing reward");
            JSONArray reward = new JSONArray().put(obj("name", "BE", "icon", "", "symbol", "BE", "amount", "2"));
            r = json(obj("reward", reward, "info", browseInfo()));
            code = 0;
        }
        final int c = code;
        final String rr = r;
        NativeHost.post(() -> cb.Run(c, rr));
    }

    /** Share chest: one a day; its category follows the weekday. */
    static void sendShareChoose(VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback cb) {
        long d = day();
        String r = json(obj("token", "share-" + d, "treasure_category", (int) (d % 3) + 1));
        NativeHost.post(() -> cb.Run(0, r));
    }

    static void sendShareAcquire(VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback cb, String token, int category) {
        long d = day();
        int code;
        String r = "";
        if (!WalletBackend.isAuthorized()) {
            code = 3;
        } else if (token == null || !token.equals("share-" + d)) {
            code = 12;
        } else if (sShareRound == d) {
            code = 6;
        } else {
            sShareRound = d;
            String amount = String.valueOf(category * 2);
            payBe(new BigDecimal(amount), "Share chest");
            JSONObject info = activityInfo(token, "Share chest", d * DAY_MS, (d + 1) * DAY_MS, false);
            JSONArray reward = new JSONArray().put(obj("name", "BE", "icon", "", "symbol", "BE", "amount", amount));
            r = json(obj("info", info, "reward", reward));
            code = 0;
        }
        final int c = code;
        final String rr = r;
        NativeHost.post(() -> cb.Run(c, rr));
    }

    private static JSONObject activityInfo(String token, String title, long start, long end, boolean canReceive) {
        return obj("token", token, "title", title, "describe", title, "icon", "", "category", "treasure",
                "tags", new JSONArray(), "timestamp", System.currentTimeMillis(), "start_time", start,
                "end_time", end, "deadline", (int) ((end - System.currentTimeMillis()) / 1000),
                "can_receive", canReceive);
    }

    /** Come-back box: opens again three days after the last one. */
    static void sendRecallInfo(VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback cb) {
        NativeHost.post(() -> cb.Run(0, recallInfo().toString()));
    }

    private static JSONObject recallInfo() {
        long cycle = 3 * DAY_MS;
        long now = System.currentTimeMillis();
        JSONObject o = activityInfo("recall-" + (sRecallLastMs / cycle), "Welcome back box", now, now + cycle,
                sRecallLastMs == 0 || now - sRecallLastMs >= cycle);
        try {
            o.put("last_completed_timestamp", sRecallLastMs);
            o.put("cycle", cycle / 1000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static void sendRecallAcquire(VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback cb) {
        int code;
        String r = "";
        boolean open = recallInfo().optBoolean("can_receive");
        if (!WalletBackend.isAuthorized()) {
            code = 3;
        } else if (!open) {
            code = 6;
        } else {
            sRecallLastMs = System.currentTimeMillis();
            payBe(new BigDecimal("3"), "Welcome back box");
            JSONArray reward = new JSONArray().put(obj("name", "BE", "icon", "", "symbol", "BE", "amount", "3"));
            r = json(obj("info", recallInfo(), "reward", reward));
            code = 0;
        }
        final int c = code;
        final String rr = r;
        NativeHost.post(() -> cb.Run(c, rr));
    }

    // ---- twitter sharing ----

    static void sendPushImageToTwitterTask(String earnTime, String totalEarn, String converEarn, String walletAddress,
            int templateType, String url, VelretixBackendServiceNewbieTask.SendPushImageToTwitterTaskCallback cb) {
        // Posting needs the user's own Twitter session, which only the real service holds.
        NativeHost.post(() -> cb.Run(5)); // TASK_THIRD_PARTY_EXCEPTION
    }

    static void sendGetPushTwitterInfoTask(String earnTime, String surplusTime, String totalEarn, String converEarn,
            String walletAddress, int templateType, String url,
            VelretixBackendServiceNewbieTask.SendGetPushTwitterInfoTaskCallback cb) {
        String desc = "I earned " + totalEarn + " (" + converEarn + ") with my browser wallet "
                + shortAddress(walletAddress) + " on " + earnTime
                + (surplusTime == null || surplusTime.isEmpty() ? "" : ", " + surplusTime + " left to join") + ". "
                + (url == null ? "" : url);
        String r = json(obj("temp_desc", desc.trim(), "image_url", url == null ? "" : url, "template_type", templateType));
        NativeHost.post(() -> cb.Run(0, r));
    }

    private static String shortAddress(String a) {
        if (a == null || a.length() < 10) return a == null ? "" : a;
        return a.substring(0, 6) + "…" + a.substring(a.length() - 4);
    }

    // ---- earn points ----

    private static void refreshDaily() {
        if (sDailyTasks.isEmpty()) {
            sDailyTasks.add(new DailyTask(1, "share_earn", "Share your earnings", "Share a card of what you earned", 20));
            sDailyTasks.add(new DailyTask(2, "default_browser", "Make it your default browser", "Set the browser as default", 30));
            sDailyTasks.add(new DailyTask(3, "browse_news", "Read the news", "Open three news stories", 10));
        }
        if (sDailyDay != day()) {
            sDailyDay = day();
            for (DailyTask t : sDailyTasks) t.status = 0;
        }
        if (sLastSignDay >= 0 && day() - sLastSignDay > 1) sSignStreak = 0;
    }

    private static String dailyToken(DailyTask t) {
        return "daily-" + t.action + "-" + sDailyDay;
    }

    private static String earnToken() {
        return "earn-" + day();
    }

    private static boolean signedToday() {
        return sLastSignDay == day();
    }

    private static JSONObject subTaskJson() {
        JSONArray daily = new JSONArray();
        for (DailyTask t : sDailyTasks) {
            daily.put(obj("token", dailyToken(t), "no", t.no, "title", t.title, "describe", t.describe,
                    "coin_type", POINT, "point", String.valueOf(t.point), "repeat", 1, "status", t.status,
                    "action", t.action, "icon", ""));
        }
        return obj("start_time", sDailyDay * DAY_MS, "end_time", (sDailyDay + 1) * DAY_MS, "status", "going",
                "token", "daily-" + sDailyDay, "daily_task", daily, "restricted_task", new JSONArray(),
                "channel_task", new JSONArray(), "hidden_task", new JSONArray());
    }

    private static JSONArray coinsJson() {
        return new JSONArray().put(obj("type", POINT, "coin", plain(sPoints), "new", sCoinRedDot,
                "share", false, "icon", ""));
    }

    /** The points earned today (the Earn tab's "today" row), from the point log; empty before any. */
    private static JSONArray todayCoinsJson() {
        long dayStartSec = day() * DAY_MS / 1000;
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject e : sPointLog) {
            BigDecimal p = new BigDecimal(e.optString("point", "0"));
            if (e.optLong("create_time") >= dayStartSec && p.signum() > 0) sum = sum.add(p);
        }
        JSONArray a = new JSONArray();
        if (sum.signum() > 0) a.put(obj("type", POINT, "coin", plain(sum), "new", false, "share", false, "icon", ""));
        return a;
    }

    static void sendEarnInfoTask(VelretixBackendServiceNewbieTask.SendEarnInfoCallback cb) {
        refreshDaily();
        JSONArray signList = new JSONArray();
        for (int i = 0; i < SIGN_CYCLE_DAYS; i++) {
            signList.put(obj("coin_type", POINT, "day", i + 1, "n_point", String.valueOf(SIGN_POINTS[i]),
                    "action", i < sSignStreak ? "signed" : "unsigned"));
        }
        JSONObject signMeta = obj("time", (int) nowSec(), "month_days", SIGN_CYCLE_DAYS, "n_point",
                String.valueOf(SIGN_POINTS[0]), "coin_type", POINT, "sign_list", signList);
        JSONObject task = obj("time", (int) nowSec(), "token", earnToken(), "address", sEarnBoundAddress,
                "point", sPoints.intValue(), "redeem_end_time", (int) ((day() + 30) * DAY_MS / 1000),
                "sign_day", sSignStreak, "start_time", (int) (day() * DAY_MS / 1000), "status", "going",
                "end_time", (int) ((day() + 1) * DAY_MS / 1000), "today", signedToday(), "coins", coinsJson(),
                "share", false, "today_coins", todayCoinsJson());
        JSONObject coinMap = obj(POINT, obj("icon", "", "small_icon", "", "title", "Points"));
        String r = json(obj("sign_meta", signMeta, "sub_task", subTaskJson(), "task", task, "coin_map", coinMap));
        NativeHost.post(() -> cb.Run(0, r));
    }

    static void sendSubEarnTask(VelretixBackendServiceNewbieTask.SendEarnInfoCallback cb, String token) {
        refreshDaily();
        String r = subTaskJson().toString();
        NativeHost.post(() -> cb.Run(0, r));
    }

    private static void addPoints(int points, String action) {
        sPoints = sPoints.add(BigDecimal.valueOf(points));
        sCoinRedDot = true;
        sPointLog.add(0, obj("coin_type", POINT, "point", String.valueOf(points), "action", action,
                "create_time", nowSec()));
    }

    static void sendEarnSignTask(VelretixBackendServiceNewbieTask.SendEarnSignCallback cb, String token) {
        refreshDaily();
        int code;
        if (token != null && !token.isEmpty() && !token.equals(earnToken())) {
            code = 9;
        } else if (signedToday()) {
            code = 6;
        } else {
            if (sSignStreak >= SIGN_CYCLE_DAYS) sSignStreak = 0;
            int points = SIGN_POINTS[sSignStreak];
            sSignStreak++;
            sLastSignDay = day();
            addPoints(points, "sign");
            code = 0;
        }
        final int c = code;
        NativeHost.post(() -> cb.Run(c));
    }

    private static DailyTask dailyByToken(String token) {
        refreshDaily();
        for (DailyTask t : sDailyTasks) {
            if (dailyToken(t).equals(token)) return t;
        }
        return null;
    }

    static void sendEarnReclaimTask(VelretixBackendServiceNewbieTask.SendEarnReclaimCallback cb, String token) {
        DailyTask t = dailyByToken(token);
        int code;
        String r = "";
        if (t == null) {
            code = 15; // TaskNotExist
        } else if (t.status == 2) {
            code = 6;
        } else if (t.status == 0) {
            code = 14; // TaskNotCompleted
        } else {
            t.status = 2;
            addPoints(t.point, t.action);
            r = json(obj("token", token, "point", String.valueOf(t.point), "total", plain(sPoints)));
            code = 0;
        }
        final int c = code;
        final String rr = r;
        NativeHost.post(() -> cb.Run(c, rr));
    }

    /** Marks a daily task as done (claimable) by its token or, failing that, by its action. */
    static void sendCompletionTask(String token, String action, String type,
            VelretixBackendServiceNewbieTask.SendCompletionTaskCallback cb) {
        DailyTask t = dailyByToken(token);
        if (t == null) {
            for (DailyTask d : sDailyTasks) {
                if (d.action.equals(action)) t = d;
            }
        }
        int code;
        String r = "";
        if (t == null) {
            code = 15;
        } else if (t.status != 0) {
            code = 6;
        } else {
            t.status = 1;
            r = json(obj("token", dailyToken(t), "action", t.action, "status", 1, "type", type == null ? "" : type));
            code = 0;
        }
        final int c = code;
        final String rr = r;
        NativeHost.post(() -> cb.Run(c, rr));
    }

    /** Links the earn account to the signed-in wallet; 2 when it is already linked. */
    static void sendEarnBindingTask(VelretixBackendServiceNewbieTask.SendEarnBindingCallback cb, String token) {
        int code;
        if (!WalletBackend.isAuthorized()) {
            code = 3;
        } else if (WalletBackend.getAuthWalletAddress().equalsIgnoreCase(sEarnBoundAddress)) {
            code = 2;
        } else {
            sEarnBoundAddress = WalletBackend.getAuthWalletAddress();
            code = 0;
        }
        final int c = code;
        NativeHost.post(() -> cb.Run(c));
    }

    static void sendEarnBalanceTask(VelretixBackendServiceNewbieTask.SendEarnBalanceCallback cb) {
        String r = coinsJson().toString();
        NativeHost.post(() -> cb.Run(0, r));
    }

    private static final int PRIZE_ID = 1;
    private static final int PRIZE_POINTS = 100;
    private static final int PRIZE_TOTAL = 1000;
    private static final int PRIZE_MAX_PER_USER = 5;

    /** The exchange shop: 100 points buy 1 PUT, five times per user. */
    static void sendEarnExchangeListTask(VelretixBackendServiceNewbieTask.SendEarnExchangeListCallback cb,
            String token, String sn) {
        int redeemed = sPrizeRedeemed.getOrDefault(PRIZE_ID, 0);
        JSONObject prize = obj("id", PRIZE_ID, "category", "Token", "icon", "", "smallIcon", "",
                "description", "Exchange points for PUT in your wallet", "title", "1 PUT",
                "total", PRIZE_TOTAL, "maximum", PRIZE_MAX_PER_USER, "redeemed", redeemed,
                "remaining", PRIZE_TOTAL - redeemed,
                "coins", new JSONArray().put(obj("coinNo", POINT, "coinNum", String.valueOf(PRIZE_POINTS))));
        JSONArray prizeList = new JSONArray().put(obj("type", "Token", "list", new JSONArray().put(prize)));
        JSONObject coinMap = obj(POINT, obj("rate", String.valueOf(PRIZE_POINTS), "iconSmall", "", "icon", ""));
        String r = json(obj("cateList", new JSONArray().put("Token"), "prizeList", prizeList, "coinMap", coinMap));
        NativeHost.post(() -> cb.Run(0, r));
    }

    /** Takes an EarnClaimBean (prize_id, coin_no, coin_num, token) and pays the prize. */
    static void sendEarnPointExchangeTask(VelretixBackendServiceNewbieTask.SendEarnPointExchangeCallback cb,
            String postJson) {
        int code;
        String r = "";
        JSONObject claim;
        try {
            claim = new JSONObject(postJson == null ? "" : postJson);
        } catch (JSONException e) {
            claim = null;
        }
        int redeemed = sPrizeRedeemed.getOrDefault(PRIZE_ID, 0);
        if (claim == null) {
            code = 2;
        } else if (!WalletBackend.isAuthorized()) {
            code = 3;
        } else if (claim.optInt("prize_id") != PRIZE_ID || !POINT.equals(claim.optString("coin_no"))) {
            code = 9;
        } else if (redeemed >= PRIZE_MAX_PER_USER) {
            code = 6;
        } else if (sPoints.compareTo(BigDecimal.valueOf(PRIZE_POINTS)) < 0) {
            code = 8; // INCOMPLETE: not enough points
        } else {
            sPoints = sPoints.subtract(BigDecimal.valueOf(PRIZE_POINTS));
            sPrizeRedeemed.put(PRIZE_ID, redeemed + 1);
            payPut(BigDecimal.ONE, "Points exchange");
            sExchangeLog.add(0, obj("item_name", "1 PUT", "icon", "", "status", 1, "create_time", nowSec(),
                    "coin_no", POINT, "coin_num", String.valueOf(PRIZE_POINTS)));
            sPointLog.add(0, obj("coin_type", POINT, "point", String.valueOf(-PRIZE_POINTS), "action", "exchange",
                    "create_time", nowSec()));
            r = json(obj("share", redeemed == 0));
            code = 0;
        }
        final int c = code;
        final String rr = r;
        NativeHost.post(() -> cb.Run(c, rr));
    }

    private static String page(List<JSONObject> all, int pageIndex, int pageSize) {
        JSONArray list = new JSONArray();
        int size = pageSize <= 0 ? all.size() : pageSize;
        int from = Math.max(0, pageIndex) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) list.put(all.get(i));
        return json(obj("list", list, "total", all.size(), "page", pageIndex, "rows", size));
    }

    static void sendExchangeItemRecords(VelretixBackendServiceNewbieTask.SendExchangeItemRecordsCallback cb,
            int page, int rows) {
        String r = page(sExchangeLog, page, rows);
        NativeHost.post(() -> cb.Run(0, r));
    }

    static void sendEarnPointLogTask(VelretixBackendServiceNewbieTask.SendEarnPointLogCallback cb, String token,
            String sn, int pageSize, int pageIndex) {
        String r = page(sPointLog, pageIndex, pageSize);
        NativeHost.post(() -> cb.Run(0, r));
    }

    static void sendEarnExchangeLogTask(VelretixBackendServiceNewbieTask.SendEarnExchangeLogCallback cb, String token,
            String sn, int pageSize, int pageIndex) {
        String r = page(sExchangeLog, pageIndex, pageSize);
        NativeHost.post(() -> cb.Run(0, r));
    }

    /** Red dots: new points since they were last seen, and daily tasks waiting to be claimed. */
    static void sendGetReddotStatusTask(VelretixBackendServiceNewbieTask.SendGetReddotStatusCallback cb) {
        refreshDaily();
        boolean task = false;
        for (DailyTask t : sDailyTasks) task |= t.status == 1;
        String r = json(obj("red_dot", sCoinRedDot || task, "red_dot_data", obj("coin", sCoinRedDot, "task", task)));
        NativeHost.post(() -> cb.Run(0, r));
    }

    static void sendClearReddotStatusTask(VelretixBackendServiceNewbieTask.SendClearReddotStatusCallback cb, String type) {
        int code = 0;
        if ("coin".equals(type)) {
            sCoinRedDot = false;
        } else if (!"task".equals(type)) {
            code = 2;
        }
        final int c = code;
        String r = json(obj("type", type == null ? "" : type));
        NativeHost.post(() -> cb.Run(c, r));
    }

    // ---- BE tasks and rewards ----

    private static JSONObject beTaskJson(BeTask b) {
        long now = System.currentTimeMillis();
        return obj("id", b.id, "token", b.token, "title", b.title, "icon", "", "url", b.url, "price", b.price,
                "status", b.status, "deadline", (day() + 1) * DAY_MS, "predict_draft", 1000,
                "complete_draft", "completed".equals(b.status) ? 1 : 0, "start_time", day() * DAY_MS,
                "end_time", (day() + 1) * DAY_MS, "tags", new JSONArray(), "custom_tags", new JSONArray(),
                "open_type", b.openType, "exp", Math.max(0, (day() + 1) * DAY_MS - now));
    }

    private static String beTaskList() {
        JSONArray a = new JSONArray();
        for (BeTask b : sBeTasks) a.put(beTaskJson(b));
        return a.toString();
    }

    private static BeTask beTask(String token) {
        for (BeTask b : sBeTasks) {
            if (b.token.equals(token)) return b;
        }
        return null;
    }

    static void sendGetBeTaskList(VelretixBackendServiceNormalTask.GetBeTaskListCallback cb) {
        String r = beTaskList();
        NativeHost.post(() -> cb.Run(0, r));
    }

    static void sendGetNormalTaskList(VelretixBackendServiceNormalTask.GetNormalTaskListCallback cb) {
        String r = beTaskList();
        NativeHost.post(() -> cb.Run(0, r));
    }

    static void sendGetNormalTaskInfo(String token, VelretixBackendServiceNormalTask.GetNormalTaskInfoCallback cb) {
        BeTask b = beTask(token);
        int code = b == null ? 3 : 0; // TASK_NOT_FOUND
        String r = b == null ? "" : beTaskJson(b).toString();
        NativeHost.post(() -> cb.Run(code, r));
    }

    /** Accepting a task ("accept" to "accepted"). */
    static void sendClaimNormalTask(String token, VelretixBackendServiceNormalTask.ClaimNormalTaskCallback cb) {
        BeTask b = beTask(token);
        int code;
        if (b == null) {
            code = 3;
        } else if (!WalletBackend.isAuthorized()) {
            code = 6; // USER_INFO_ABNORMAL
        } else if (!"accept".equals(b.status)) {
            code = 2;
        } else {
            b.status = "accepted";
            code = 0;
        }
        String r = b == null ? "" : beTaskJson(b).toString();
        final int c = code;
        NativeHost.post(() -> cb.Run(c, r));
    }

    /** Submitting an accepted task completes it and pays its price in BE. */
    static void sendSubmitNormalTask(String token, VelretixBackendServiceNormalTask.SubmitNormalTaskCallback cb) {
        BeTask b = beTask(token);
        int code;
        if (b == null) {
            code = 3;
        } else if (!WalletBackend.isAuthorized()) {
            code = 6;
        } else if ("completed".equals(b.status)) {
            code = 4; // HAS_REWARD_IN24H
        } else if (!"accepted".equals(b.status)) {
            code = 2;
        } else {
            b.status = "completed";
            payBe(new BigDecimal(b.price), b.title);
            code = 0;
        }
        String r = b == null ? "" : json(obj("token", b.token, "status", b.status, "earn", b.price));
        final int c = code;
        NativeHost.post(() -> cb.Run(c, r));
    }

    /** Reward totals of the signed-in wallet, in the {code, data} shape PutBean and the task center read. */
    static void getRewardInfo(VelretixBackendServiceReward.ResponseCallback cb) {
        if (!WalletBackend.isAuthorized()) {
            String r = json(obj("code", 3, "msg", "wallet not connected"));
            NativeHost.post(() -> cb.Run(false, r));
            return;
        }
        if (sBeDay != day()) {
            sBeDay = day();
            sBeToday = BigDecimal.ZERO;
        }
        String put = plain(WalletBackend.balanceOf(WalletBackend.getAuthWalletAddress()));
        JSONObject data = obj("put", put, "be", plain(sBe), "be_today", plain(sBeToday),
                "today_put", putOnDay(day()), "yesterday_put", putOnDay(day() - 1), "adx3", "0", "tb", "0", "rank", "",
                "last", obj("amount", plain(sLastRewardAmount), "name", sLastRewardName));
        String r = json(obj("code", 0, "data", data));
        NativeHost.post(() -> cb.Run(true, r));
    }

    // ---- search, video and VPN tasks ----

    /** Search rounds start on the hour and run for 30 minutes; all times in ms. */
    private static JSONObject searchInfo() {
        long hour = TimeUnit.HOURS.toMillis(1);
        long now = System.currentTimeMillis();
        long round = now / hour;
        long subStart = round * hour;
        long subEnd = subStart + hour / 2;
        return obj("token", "search-" + day(), "title", "Search and earn", "describe",
                "Search during a round to earn BE", "price", "1", "deadline", String.valueOf(subEnd),
                "predict_draft", 24, "complete_draft", sSearchRewardRound >= 0 ? 1 : 0,
                "start_time", day() * DAY_MS, "end_time", (day() + 1) * DAY_MS, "budget", "1000",
                "balance", plain(BigDecimal.valueOf(1000).subtract(sBe.min(BigDecimal.valueOf(1000)))),
                "consume", plain(sBe.min(BigDecimal.valueOf(1000))), "sub_start_time", subStart,
                "sub_end_time", subEnd, "time", now, "next_sub_start_time", subStart + hour,
                "next_sub_end_time", subEnd + hour);
    }

    static void sendGetSearchTaskInfo(VelretixBackendServiceNormalTask.GetSearchTaskInfoCallback cb) {
        String r = searchInfo().toString();
        NativeHost.post(() -> cb.Run(0, r));
    }

    static void sendSubmitSearchTaskCompleted(String activityId,
            VelretixBackendServiceNormalTask.SubmitSearchTaskCompletedCallback cb) {
        JSONObject info = searchInfo();
        long now = System.currentTimeMillis();
        long round = now / TimeUnit.HOURS.toMillis(1);
        int code;
        String r = "";
        if (activityId == null || !activityId.equals(info.optString("token"))) {
            code = 3;
        } else if (!WalletBackend.isAuthorized()) {
            code = 6;
        } else if (now > info.optLong("sub_end_time")) {
            code = 5; // TIME_INTERVAL_NO_REWARD
        } else if (sSearchRewardRound == round) {
            code = 4;
        } else {
            sSearchRewardRound = round;
            payBe(BigDecimal.ONE, "Search and earn");
            r = json(obj("earn", "1"));
            code = 0;
        }
        final int c = code;
        final String rr = r;
        NativeHost.post(() -> cb.Run(c, rr));
    }

    private static int[] videos() {
        return sVideosWatched.computeIfAbsent(day(), d -> new int[1]);
    }

    /** Rewarded videos in the chat: num is the PUT each pays, remaining those left today. */
    static void sendGetVideoTaskInfo(VelretixBackendServiceNormalTask.GetVideoTaskInfoCallback cb) {
        int left = VIDEOS_PER_DAY - videos()[0];
        String r = json(obj("num", Integer.parseInt(VIDEO_REWARD_PUT), "remaining", left));
        NativeHost.post(() -> cb.Run(left > 0 ? 0 : 4, r));
    }

    static void sendSubmitVideoTaskCompleted(VelretixBackendServiceNormalTask.SubmitVideoTaskCompletedCallback cb) {
        int code;
        if (!WalletBackend.isAuthorized()) {
            code = 6;
        } else if (videos()[0] >= VIDEOS_PER_DAY) {
            code = 4;
        } else {
            videos()[0]++;
            payPut(new BigDecimal(VIDEO_REWARD_PUT), "Rewarded video");
            code = 0;
        }
        final int c = code;
        String r = json(obj("num", Integer.parseInt(VIDEO_REWARD_PUT), "remaining", VIDEOS_PER_DAY - videos()[0]));
        NativeHost.post(() -> cb.Run(c, r));
    }

    static void sendGetVPNTaskInfo(VelretixBackendServiceNormalTask.GetVPNTaskInfoCallback cb) {
        String r = json(obj("num", VpnBackend.videoSeconds(), "remaining", VpnBackend.videosLeft()));
        NativeHost.post(() -> cb.Run(0, r));
    }

    static void sendSubmitVPNTaskCompleted(VelretixBackendServiceNormalTask.SubmitVPNTaskCompletedCallback cb) {
        int code = VpnBackend.grantVideoTime() ? 0 : 4;
        String r = json(obj("num", VpnBackend.videoSeconds(), "remaining", VpnBackend.videosLeft()));
        NativeHost.post(() -> cb.Run(code, r));
    }

    // ---- invites ----

    static int getFissionStatus() {
        return sFissionStatus;
    }

    /** The signed-in wallet's own invite code. */
    static String getInviteCode() {
        if (!WalletBackend.isAuthorized()) return "";
        return WalletBackend.hash("invite:" + WalletBackend.getAuthWalletAddress().toLowerCase())
                .substring(0, 6).toUpperCase();
    }

    static String getIncentivesInfo() {
        return json(obj("ivt_amt", plain(sInviteEarned), "lot_amt", plain(sBoxEarned),
                "tot_amt", plain(sInviteEarned.add(sBoxEarned))));
    }

    static void sendGetUserInfo(VelretixBackendServiceFission.GetUserInfoCallback cb) {
        int code = WalletBackend.isAuthorized() ? 0 : 3;
        NativeHost.post(() -> cb.Run(code));
    }

    /** Opens a friend's invite box: any other user's six-character code. */
    static void sendOpenBox(String code, VelretixBackendServiceFission.OpenBoxCallback cb) {
        int result;
        String msg = "";
        if (!WalletBackend.isAuthorized()) {
            result = 3;
        } else if (sNewbieStatus != 2) {
            result = 4; // NEWBIE_TASK_INCOMPLETE
        } else if (sFissionStatus == 2) {
            result = 2;
        } else if (code == null || !code.trim().toUpperCase().matches("[0-9A-F]{6}")
                || code.trim().equalsIgnoreCase(getInviteCode())) {
            result = 6; // INVITE_CODE_NOT_FOUND
        } else {
            String amount = String.valueOf(1 + Integer.parseInt(code.trim().substring(0, 1), 16) % 5);
            sFissionStatus = 2;
            sBoxEarned = sBoxEarned.add(new BigDecimal(amount));
            payPut(new BigDecimal(amount), "Invite box");
            msg = json(obj("amount", amount, "invite_code", code.trim().toUpperCase()));
            result = 0;
        }
        final int r = result;
        final String m = msg;
        NativeHost.post(() -> cb.Run(r, m));
    }

    static void reset() {
        sNewbieStatus = 0;
        sNewbieExpireSec = 0;
        sNewbieFinished.clear();
        sUnpaid = BigDecimal.ZERO;
        sPutByDay.clear();
        sSubscribeTaskStatus = 0;
        sTreasureOpened = false;
        sTutorialDone = false;
        sFissionStatus = 0;
        sInviteEarned = BigDecimal.ZERO;
        sBoxEarned = BigDecimal.ZERO;
        sBeTasks.clear();
        sBe = BigDecimal.ZERO;
        sBeDay = 0;
        sBeToday = BigDecimal.ZERO;
        sLastRewardName = "";
        sLastRewardAmount = BigDecimal.ZERO;
        sSearchRewardRound = -1;
        sVideosWatched.clear();
        sDailyTasks.clear();
        sDailyDay = -1;
        sPoints = BigDecimal.ZERO;
        sSignStreak = 0;
        sLastSignDay = -1;
        sEarnBoundAddress = "";
        sCoinRedDot = false;
        sPointLog.clear();
        sExchangeLog.clear();
        sPrizeRedeemed.clear();
        sBrowseRound = -1;
        sShareRound = -1;
        sRecallLastMs = 0;
    }

    private TaskBackend() {}
}
