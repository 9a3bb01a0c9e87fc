package org.chromium.broearn_browser.chrome.browser.app.chatgpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.base.natives.NativeBackendForTesting;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatConnectWalletItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatSendMsgItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatSendReceiverItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatSubscribeItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatSubscribeTipsItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.manager.ChatDbManager;
import org.chromium.broearn_browser.chrome.browser.app.guide.VelretixGuideManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velretix.backend_api.VelretixBackendServiceNewbieTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The AI chat sheet opened from the launcher's bottom bar: a question goes to the chat service and
 * its answer comes back into the list and the chat history; what the service answers instead of
 * an answer (quota used up, no plan, plan run out) turns into the card the user needs.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetChatTest {
    private ChromeTabbedActivity mLauncher;
    private BottomSheetChat mChat;

    @Before
    public void setUp() {
        BottomSheetChat.clearAIList();
        mLauncher = AppStart.startApp();
    }

    @After
    public void tearDown() {
        if (mChat != null) mChat.dismiss();
        AppStart.closeAll();
    }

    /**
     * Past the first-run guide in the chat: the gift box is opened (newbie task 2) and the guide
     * closed, as the guide's last step leaves it.
     */
    private static void pastChatGuide() {
        VelretixBackendServiceNewbieTask.SendFinishTask(2, "", (code, json) -> {});
        AppStart.settle();
        VelretixGuideManager.get().closeGuideMode();
    }

    private BottomSheetChat openChat() {
        AppStart.tap(mLauncher.findViewById(R.id.main_robot));
        mChat = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().getmChatDialog();
        assertTrue(mChat.isShowing());
        return mChat;
    }

    private static void ask(BottomSheetChat chat, String question) {
        ((EditText) chat.findViewById(R.id.et_msg)).setText(question);
        AppStart.tap(chat.findViewById(R.id.iv_send));
        waitTyped(chat);
    }

    /** The answer is typed out character by character on a timer; waits until the last one is whole. */
    private static void waitTyped(BottomSheetChat chat) {
        AppStart.settleUntil(150, () -> {
            List<ChatSendReceiverItem> answers = itemsOf(items(chat), ChatSendReceiverItem.class);
            return answers.isEmpty() || answers.get(answers.size() - 1).getData().isShow();
        });
    }

    private static List<BaseItem> items(BottomSheetChat chat) {
        RecyclerView list = chat.findViewById(R.id.chat_list);
        return new ArrayList<>(((BaseBroearnAdapter) list.getAdapter()).getData());
    }

    private static <T extends BaseItem> List<T> itemsOf(List<BaseItem> items, Class<T> cls) {
        List<T> out = new ArrayList<>();
        for (BaseItem item : items) {
            if (cls.isInstance(item)) out.add(cls.cast(item));
        }
        return out;
    }

    private static String msg(BaseItem item) {
        return ((ChatDetailBean) item.getData()).getMsg();
    }

    private static String lastAnswer(BottomSheetChat chat) {
        List<ChatSendReceiverItem> answers = itemsOf(items(chat), ChatSendReceiverItem.class);
        return answers.isEmpty() ? null : msg(answers.get(answers.size() - 1));
    }

    // ---- jobs ----

    /** A typed question is answered in the list, and both are kept in the chat history. */
    @Test
    public void questionGetsAnswerAndIsKeptInHistory() {
        AppStart.signInWallet();
        pastChatGuide();
        BottomSheetChat chat = openChat();

        ask(chat, "How does a hardware wallet sign transactions?");

        List<ChatSendMsgItem> sent = itemsOf(items(chat), ChatSendMsgItem.class);
        assertEquals("How does a hardware wallet sign transactions?", msg(sent.get(sent.size() - 1)));
        String answer = lastAnswer(chat);
        assertNotNull(answer);
        assertTrue(answer, answer.contains("How does a hardware wallet sign transactions?"));

        chat.cancel();
        AppStart.settle();
        BottomSheetChat reopened = openChat();
        assertEquals(answer, lastAnswer(reopened));
        List<String> history = new ArrayList<>();
        for (BaseItem item : ChatDbManager.getInstance().queryAllChat()) {
            if (item.getData() instanceof ChatDetailBean) history.add(msg(item));
        }
        assertTrue(history.toString(), history.contains("How does a hardware wallet sign transactions?"));
        assertTrue(history.toString(), history.contains(answer));
    }

    // ---- rules ----

    /** A question of blanks is neither shown nor sent. */
    @Test
    public void emptyQuestionIsNotSent() {
        AppStart.signInWallet();
        pastChatGuide();
        BottomSheetChat chat = openChat();
        int before = items(chat).size();

        ask(chat, "   ");

        assertEquals(before, items(chat).size());
        assertTrue(itemsOf(items(chat), ChatSendMsgItem.class).isEmpty());
    }

    /** Without a signed-in wallet the question gets the connect-wallet card, not an answer. */
    @Test
    public void questionWithoutWalletAsksToConnectOne() {
        pastChatGuide();
        BottomSheetChat chat = openChat();

        ask(chat, "What is staking?");

        assertEquals(1, itemsOf(items(chat), ChatConnectWalletItem.class).size());
        assertTrue(itemsOf(items(chat), ChatSendReceiverItem.class).isEmpty());
    }

    /**
     * Result 5 (the free questions of the day used, no plan) shows the subscribe card; its button
     * brings the plans on sale.
     */
    @Test
    public void usedUpFreeQuestionsShowSubscribeCardWithPlans() {
        AppStart.signInWallet();
        pastChatGuide();
        BottomSheetChat chat = openChat();
        for (int i = 1; i <= 5; i++) ask(chat, "Question number " + i + " about tokens");
        assertEquals(5, itemsOf(items(chat), ChatSendReceiverItem.class).size());

        ask(chat, "One question too many about tokens");

        List<ChatSubscribeTipsItem> tips = itemsOf(items(chat), ChatSubscribeTipsItem.class);
        assertEquals(1, tips.size());
        assertEquals(chat.getContext().getString(R.string.chat_subscribe_tips), msg(tips.get(0)));
        assertEquals(5, itemsOf(items(chat), ChatSendReceiverItem.class).size());

        AppStart.tap(lastButton(chat));
        // The plans come after the wallet balance and the plan list, both answered off the main thread.
        AppStart.settleUntil(20, () -> !itemsOf(items(chat), ChatSubscribeItem.class).isEmpty());
        List<ChatSubscribeItem> plans = itemsOf(items(chat), ChatSubscribeItem.class);
        assertEquals(1, plans.size());
        assertEquals(3, plans.get(0).getData().getList().size());
    }

    /** The button of the last card in the list. */
    private static View lastButton(BottomSheetChat chat) {
        RecyclerView list = chat.findViewById(R.id.chat_list);
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        return last.findViewById(R.id.tv_button);
    }

    /** Result 7 (a plan that has run out) shows the card that offers to subscribe again. */
    @Test
    public void expiredPlanShowsSubscribeAgainCard() {
        AppStart.signInWallet();
        NativeBackendForTesting.setChatSubscription(0, 100);
        pastChatGuide();
        BottomSheetChat chat = openChat();
        for (int i = 1; i <= 6; i++) ask(chat, "Question number " + i + " about blocks");

        List<ChatSubscribeTipsItem> tips = itemsOf(items(chat), ChatSubscribeTipsItem.class);
        assertEquals(1, tips.size());
        assertEquals(chat.getContext().getString(R.string.chat_subscribe_expires), msg(tips.get(0)));
        assertEquals(chat.getContext().getString(R.string.chat_subscribe_again),
                tips.get(0).getData().getButtonString().get(0));
    }

    /** Result 3 (a plan's questions of the day used) answers that the day's questions are used. */
    @Test
    public void usedUpPlanQuestionsAreToldNotAnswered() {
        AppStart.signInWallet();
        NativeBackendForTesting.setChatSubscription(30, 1);
        pastChatGuide();
        BottomSheetChat chat = openChat();
        ask(chat, "What is a rollup?");
        assertTrue(lastAnswer(chat).contains("What is a rollup?"));

        ask(chat, "What is a sidechain?");

        assertEquals(chat.getContext().getString(R.string.chat_subscribe_times_down), lastAnswer(chat));
        assertTrue(itemsOf(items(chat), ChatSubscribeTipsItem.class).isEmpty());
        assertFalse(lastAnswer(chat).contains("sidechain"));
    }
}
