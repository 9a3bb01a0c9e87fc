// Stand-in for the browser's native library: the AI chat service, its question quota and the chat subscription.
package org.chromium.base.natives;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velretix.backend_api.VelretixBackendServiceChatGPT;
import org.velretix.backend_api.VelretixBackendServiceChatGPTSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Chat answers are made from the question itself. Each signed-in wallet has a daily count of
 * questions: without a subscription the first FREE_QUESTIONS_PER_DAY are answered, then SendChat
 * reports UNSUBSCRIBED (5), or SUBSCRIBE_EXPIRED (7) once a subscription has run out; with one,
 * its plan's daily limit applies and TOKEN_NOT_ENOUGH (3) follows. No subscription exists unless a
 * test sets one (NativeBackendForTesting); orders stay unpaid unless a test lets payments succeed.
 */
final class ChatBackend {
    static final int FREE_QUESTIONS_PER_DAY = 5;

    // VelretixBackendChatgptSubscribeStatus
    private static final int STATUS_NONE = 0;
    private static final int STATUS_UNSUBSCRIBED = 1;
    private static final int STATUS_SUBSCRIBED = 2;
    private static final int STATUS_EXPIRED = 3;

    /** A plan offered for sale: days of access and questions a day, priced in PUT. */
    private static final class Plan {
        final int id;
        final int days;
        final int questionsPerDay;
        final String originalPrice;
        final String currentPrice;
        final String type;

        Plan(int id, int days, int questionsPerDay, String originalPrice, String currentPrice, String type) {
            this.id = id;
            this.days = days;
            this.questionsPerDay = questionsPerDay;
            this.originalPrice = originalPrice;
            this.currentPrice = currentPrice;
            this.type = type;
        }
    }

    private static final Plan[] PLANS = {
            new Plan(1, 7, 50, "20", "15", "week"),
            new Plan(2, 30, 100, "80", "60", "month"),
            new Plan(3, 90, 200, "240", "160", "quarter"),
    };

    private static final class Subscription {
        long expiresAtMs;
        int days;
        int questionsPerDay;
    }

    private static final class Order {
        final String id;
        final Plan plan;
        final String wallet;
        int state = 1; // WAITTING

        Order(String id, Plan plan, String wallet) {
            this.id = id;
            this.plan = plan;
            this.wallet = wallet;
        }
    }

    private static VelretixBackendServiceChatGPT.OnChatResponseCallback sResponseCallback;
    private static VelretixBackendServiceChatGPT.ConnectStateChangeCallback sConnectCallback;
    private static boolean sConnected;
    private static String sPendingQuestion;
    private static int sSessionQuestions;
    /** wallet address (lower case) to {day number, questions asked that day}. */
    private static final Map<String, long[]> sQuestionCounts = new HashMap<>();
    private static final Map<String, Subscription> sSubscriptions = new HashMap<>();
    private static final Map<String, Order> sOrders = new LinkedHashMap<>();
    private static Subscription sTestSubscription;
    private static boolean sPaymentsSucceed;

    // ---- chat ----

    static void setOnChatResponseCallback(VelretixBackendServiceChatGPT.OnChatResponseCallback cb) {
        sResponseCallback = cb;
    }

    static void setConnectStateChangeCallback(VelretixBackendServiceChatGPT.ConnectStateChangeCallback cb) {
        sConnectCallback = cb;
    }

    static boolean isConnected() {
        return sConnected;
    }

    static void disConnect() {
        setConnected(false);
    }

    private static void setConnected(boolean connected) {
        if (sConnected == connected) return;
        sConnected = connected;
        VelretixBackendServiceChatGPT.ConnectStateChangeCallback cb = sConnectCallback;
        if (cb != null) NativeHost.post(() -> cb.Run(connected));
    }

    static void clearSession() {
        sSessionQuestions = 0;
    }

    static boolean hasNeedReSendChat() {
        return sPendingQuestion != null;
    }

    static boolean clearReSendChat() {
        boolean had = sPendingQuestion != null;
        sPendingQuestion = null;
        return had;
    }

    static boolean reSendChat(VelretixBackendServiceChatGPT.SendChatCallback callback) {
        String q = sPendingQuestion;
        if (q == null) return false;
        sPendingQuestion = null;
        return sendChat(q, callback);
    }

    /**
     * Sends a question. The callback gets a VelretixBackendServiceChatGPTResult code; on 0 the
     * answer follows through the registered OnChatResponseCallback as (question, answer, follow-up
     * questions separated by new lines, result), result 10 when the question holds no words.
     */
    static boolean sendChat(String question, VelretixBackendServiceChatGPT.SendChatCallback callback) {
        if (question == null || question.trim().isEmpty()) return false;
        final int result;
        if (!WalletBackend.isAuthorized()) {
            result = 6; // AUTHENTICATION_FAILED
        } else {
            setConnected(true);
            result = quotaResult();
        }
        if (result != 0) {
            sPendingQuestion = question;
            NativeHost.post(() -> callback.Run(result));
            return true;
        }
        countQuestion();
        sSessionQuestions++;
        final int number = sSessionQuestions;
        NativeHost.post(() -> {
            callback.Run(0);
            VelretixBackendServiceChatGPT.OnChatResponseCallback cb = sResponseCallback;
            if (cb == null) return;
            String topic = topicOf(question);
            if (topic.isEmpty()) {
                cb.Run(question, "", "", 10); // CHAT_AI_DOESNT_KNOW
            } else {
                cb.Run(question, answerFor(question, topic, number), followUps(topic), 0);
            }
        });
        return true;
    }

    private static int quotaResult() {
        int status = subscribeStatus();
        int asked = questionsToday();
        if (status == STATUS_SUBSCRIBED) {
            return asked >= currentSubscription().questionsPerDay ? 3 : 0; // TOKEN_NOT_ENOUGH
        }
        if (asked < FREE_QUESTIONS_PER_DAY) return 0;
        return status == STATUS_EXPIRED ? 7 : 5; // SUBSCRIBE_EXPIRED : UNSUBSCRIBED
    }

    private static long today() {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
    }

    private static int questionsToday() {
        long[] c = sQuestionCounts.get(WalletBackend.getAuthWalletAddress().toLowerCase());
        return c == null || c[0] != today() ? 0 : (int) c[1];
    }

    private static void countQuestion() {
        String key = WalletBackend.getAuthWalletAddress().toLowerCase();
        long[] c = sQuestionCounts.get(key);
        if (c == null || c[0] != today()) c = new long[] {today(), 0};
        c[1]++;
        sQuestionCounts.put(key, c);
    }

    private static final java.util.Set<String> COMMON_WORDS = new java.util.HashSet<>(java.util.Arrays.asList(
            "what", "does", "how", "why", "when", "where", "which", "who", "that", "this", "with", "from",
            "your", "have", "about", "the", "and", "for", "are", "can", "you", "is", "was", "were", "will",
            "would", "should", "could", "there", "their", "into", "a", "an", "of", "to", "in", "on", "it",
            "do", "me", "my", "i", "tell", "please", "explain"));

    /** The question's longest uncommon words, in their order, up to three; all its words if none is uncommon. */
    private static String topicOf(String question) {
        List<String> words = new ArrayList<>();
        List<String> all = new ArrayList<>();
        for (String w : question.split("[^\\p{L}\\p{N}]+")) {
            if (w.isEmpty()) continue;
            all.add(w);
            if (!COMMON_WORDS.contains(w.toLowerCase(Locale.ROOT))) words.add(w);
        }
        if (words.isEmpty()) words = all;
        if (words.isEmpty()) return "";
        List<String> sorted = new ArrayList<>(words);
        sorted.sort((a, b) -> b.length() - a.length());
        List<String> top = sorted.subList(0, Math.min(3, sorted.size()));
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (top.contains(w) && sb.indexOf(w) < 0) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(w);
            }
        }
        return sb.toString();
    }

    private static String answerFor(String question, String topic, int number) {
        String q = question.trim();
        for (String[] qa : predefined(Locale.getDefault().getLanguage())) {
            if (qa[0].equalsIgnoreCase(q)) return qa[1];
        }
        int words = q.split("\\s+").length;
        return "You asked: \"" + q + "\"\n\n"
                + "About " + topic + ": this is the offline assistant of the browser, so it can only "
                + "restate what you asked. Your question has " + words + (words == 1 ? " word" : " words")
                + (q.endsWith("?") ? " and asks for an explanation" : "")
                + ". It is question " + number + " of this conversation.";
    }

    private static String followUps(String topic) {
        return "What is " + topic + "?\nHow does " + topic + " work?\nWhy does " + topic + " matter?";
    }

    static void sendGetPredefinedQuestionList(String language,
            VelretixBackendServiceChatGPT.SendGetPredefinedQuestionListCallback callback) {
        String lang = language == null ? "" : language.toLowerCase(Locale.ROOT);
        int dash = lang.indexOf('-');
        if (dash > 0) lang = lang.substring(0, dash);
        JSONArray list = new JSONArray();
        try {
            for (String[] qa : predefined(lang)) {
                list.put(new JSONObject().put("q", qa[0]).put("a", qa[1]));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String json = list.toString();
        NativeHost.post(() -> callback.Run(0, json));
    }

    private static String[][] predefined(String lang) {
        switch (lang) {
            case "es":
                return new String[][] {
                        {"¿Qué es una billetera?", "Una billetera guarda las claves de tus cuentas y firma tus operaciones."},
                        {"¿Cómo gano recompensas?", "Completa las tareas del centro de tareas y reclama la recompensa."},
                        {"¿Qué es una VPN?", "Una VPN cifra tu tráfico y lo envía por otro servidor."},
                };
            case "zh":
                return new String[][] {
                        {"什么是钱包？", "钱包保存你账户的密钥，并为你的操作签名。"},
                        {"如何获得奖励？", "完成任务中心的任务，然后领取奖励。"},
                        {"什么是VPN？", "VPN 会加密你的流量并通过另一台服务器发送。"},
                };
            default:
                return new String[][] {
                        {"What is a wallet?", "A wallet keeps the keys of your accounts and signs what you send."},
                        {"How do I earn rewards?", "Finish the tasks in the task center, then claim the reward."},
                        {"What is a VPN?", "A VPN encrypts your traffic and sends it through another server."},
                };
        }
    }

    // ---- subscription ----

    private static Subscription currentSubscription() {
        if (sTestSubscription != null) return sTestSubscription;
        return sSubscriptions.get(WalletBackend.getAuthWalletAddress().toLowerCase());
    }

    /** VelretixBackendChatgptSubscribeStatus of the signed-in wallet; NONE when none is signed in. */
    static int subscribeStatus() {
        if (!WalletBackend.isAuthorized()) return STATUS_NONE;
        Subscription s = currentSubscription();
        if (s == null) return STATUS_UNSUBSCRIBED;
        return s.expiresAtMs > System.currentTimeMillis() ? STATUS_SUBSCRIBED : STATUS_EXPIRED;
    }

    static boolean isSubscribed() {
        return subscribeStatus() == STATUS_SUBSCRIBED;
    }

    /** The wallet's plan as the chat header shows it: questions used of the daily limit, and expiry. */
    static String getSubscribePublicInfo() {
        if (!WalletBackend.isAuthorized()) return "";
        Subscription s = currentSubscription();
        int status = subscribeStatus();
        try {
            JSONObject o = new JSONObject();
            o.put("score", questionsToday());
            o.put("score_limit", s == null ? FREE_QUESTIONS_PER_DAY : s.questionsPerDay);
            o.put("exp", s == null ? 0 : s.expiresAtMs / 1000);
            o.put("status", status);
            if (s != null) {
                o.put("plan", new JSONObject().put("day", s.days).put("score", s.questionsPerDay));
            }
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Codes are VelretixBackendServiceChatGPTSubscribeResult values. */
    static void tryGetUserSubscribeInfo(VelretixBackendServiceChatGPTSubscribe.GetUserSubscribeInfoCallback cb) {
        int result = WalletBackend.isAuthorized() ? 0 : 5; // AUTHENTICATION_FAILED
        NativeHost.post(() -> cb.Run(result));
    }

    /** Plans on sale, all of them for an empty type, else those of that type (week, month, quarter). */
    static void sendGetSubscribePackageInfo(String type,
            VelretixBackendServiceChatGPTSubscribe.GetSubscribePackageInfoCallback cb) {
        JSONObject o = new JSONObject();
        try {
            JSONArray list = new JSONArray();
            for (Plan p : PLANS) {
                if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(p.type)) continue;
                list.put(new JSONObject()
                        .put("id", p.id)
                        .put("day", p.days)
                        .put("score", p.questionsPerDay)
                        .put("original_price", p.originalPrice)
                        .put("current_price", p.currentPrice)
                        .put("plan", p.days + " days")
                        .put("plan_id", "chat-" + p.type)
                        .put("prod_id", "chat_subscribe_" + p.type)
                        .put("tag", p.id == 2 ? "popular" : ""));
            }
            o.put("list", list);
            o.put("third_part_pay", new JSONArray());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String json = o.toString();
        NativeHost.post(() -> cb.Run(0, json));
    }

    /** Opens an order for the plan; the callback gets the order id to poll. */
    static boolean sendSubscribe(String planId, VelretixBackendServiceChatGPTSubscribe.SubscribeCallabck cb) {
        Plan plan = null;
        for (Plan p : PLANS) {
            if (String.valueOf(p.id).equals(planId)) plan = p;
        }
        final int result;
        final String orderId;
        if (!WalletBackend.isAuthorized()) {
            result = 5; // AUTHENTICATION_FAILED
            orderId = "";
        } else if (plan == null) {
            result = 6; // UNKNOWN_ERROR
            orderId = "";
        } else {
            orderId = "order-" + (sOrders.size() + 1) + "-" + plan.type;
            sOrders.put(orderId, new Order(orderId, plan, WalletBackend.getAuthWalletAddress().toLowerCase()));
            result = 0;
        }
        NativeHost.post(() -> cb.Run(result, orderId));
        return result == 0;
    }

    /**
     * Order state (VelretixBackendServiceChatGPTSubscribeOrderState): an order is paid only when a
     * test lets payments succeed; then the plan starts (or extends the one running). Otherwise
     * the payment fails.
     */
    static void sendRefreshSubscribeOrderState(String orderId,
            VelretixBackendServiceChatGPTSubscribe.RefreshSubscribeOrderStateCallback cb) {
        Order order = orderId == null ? null : sOrders.get(orderId);
        if (order == null) {
            NativeHost.post(() -> cb.Run(6, 0)); // UNKNOWN_ERROR, ABNORMAL
            return;
        }
        if (order.state == 1) {
            if (sPaymentsSucceed) {
                Subscription s = sSubscriptions.get(order.wallet);
                long from = s != null && s.expiresAtMs > System.currentTimeMillis()
                        ? s.expiresAtMs : System.currentTimeMillis();
                Subscription n = new Subscription();
                n.expiresAtMs = from + TimeUnit.DAYS.toMillis(order.plan.days);
                n.days = order.plan.days;
                n.questionsPerDay = order.plan.questionsPerDay;
                sSubscriptions.put(order.wallet, n);
                order.state = 3; // SUCCESSFUL
            } else {
                order.state = 4; // FAILED
            }
        }
        int state = order.state;
        NativeHost.post(() -> cb.Run(0, state));
    }

    // ---- set by tests only ----

    static void setSubscriptionForTesting(int days, int questionsPerDay) {
        Subscription s = new Subscription();
        s.days = days;
        s.questionsPerDay = questionsPerDay;
        s.expiresAtMs = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days) - (days <= 0 ? 1000 : 0);
        sTestSubscription = s;
    }

    static void setPaymentsSucceedForTesting(boolean succeed) {
        sPaymentsSucceed = succeed;
    }

    static boolean paymentsSucceed() {
        return sPaymentsSucceed;
    }

    /** Drops the data; the callbacks Java registered stay, as Java registers them once per process. */
    static void reset() {
        sConnected = false;
        sPendingQuestion = null;
        sSessionQuestions = 0;
        sQuestionCounts.clear();
        sSubscriptions.clear();
        sOrders.clear();
        sTestSubscription = null;
        sPaymentsSucceed = false;
    }

    private ChatBackend() {}
}
