/*
 * Persists chat list items to a chat history table and rebuilds them. Each write turns an item
 * into a ChatDbBean holding its item type and its data serialized to JSON through GsonTools, then
 * hands it to the chatHistoryDao from VelretixDbManager. Reads go the other way: getChatItem
 * switches on the stored type to parse the JSON back into the matching item class. The query
 * methods drop any row that getChatItem cannot turn into an item, including home-guide rows. The
 * shared instance comes from a lazily initialised holder, and the history count is cached in a
 * static field after its first read.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatAccountBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDbBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.BaseChatHistoryItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatAccountItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatConnectWalletItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatLoadingItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatNewbieWalletItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatNoAnswerItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatPushItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatSendMsgItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatSendReceiverItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatShareTwitterItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatSubscribeItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatSubscribeTipsItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatTaskItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatType;
import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDbManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.PutBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.MessageBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

/**
 * 管理聊天数据库的管理器类
 */
public class ChatDbManager {

    //获取聊天数据一页的数据大小
    private static final int CHAT_HISTORY_PAGE_SIZE = 10;

    //历史聊天的总数.初始为-1
    private static int HISTORY_COUNT = -1;

    /**
     * Private so that the holder's INSTANCE is the only instance.
     */
    private ChatDbManager() {

    }

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and JVM
     * class initialisation makes that creation happen once.
     */
    public static ChatDbManager getInstance() {
        return CHAT_HOLDER.INSTANCE;
    }

    /**
     * Stores the item together with its isHomeGuide flag. Rows saved with true are later skipped
     * by getChatItem, so queryAllChat and queryChatByPage never return them.
     */
    public void insertChat(BaseItemImpl item, boolean isHomeGuide) {
        int type = item.getItemType();
        Object o = item.getData();
        String json;
        // ChatDetailBean payloads go through toJsonStrNormal and every other payload through
        // toJsonStr; getChatItem parses both back with GsonTools.
        if (o instanceof ChatDetailBean)
            json = GsonTools.toJsonStrNormal(o);
        else
            json = GsonTools.toJsonStr(o);
        ChatDbBean bean = new ChatDbBean();
        bean.chatType = type;
        bean.chatJson = json;
        bean.isHomeGuide = isHomeGuide;
        VelretixDbManager.get().getVelretixDB().chatHistoryDao().insertHistory(bean);
    }

    /**
     * Serializes the same way as the flagged overload but never sets isHomeGuide, so the bean
     * keeps its default.
     */
    public void insertChat(BaseItemImpl item) {
        int type = item.getItemType();
        Object o = item.getData();
        String json;
        if (o instanceof ChatDetailBean)
            json = GsonTools.toJsonStrNormal(o);
        else
            json = GsonTools.toJsonStr(o);
        ChatDbBean bean = new ChatDbBean();
        bean.chatType = type;
        bean.chatJson = json;
        VelretixDbManager.get().getVelretixDB().chatHistoryDao().insertHistory(bean);
    }

    /**
     * Builds all rows first and writes them in one insertHistoryList call. Unlike insertChat,
     * every payload here, ChatDetailBean included, goes through toJsonStr.
     */
    public void insertChatList(List<BaseItem> list) {
        List<ChatDbBean> dbList = new ArrayList<>();
        list.forEach(_item -> {
            int type = _item.getItemType();
            Object o = _item.getData();
            String json = GsonTools.toJsonStr(o);
            ChatDbBean bean = new ChatDbBean();
            bean.chatType = type;
            bean.chatJson = json;
            dbList.add(bean);
        });
        VelretixDbManager.get().getVelretixDB().chatHistoryDao().insertHistoryList(dbList);
    }

    /**
     * 获取所有的聊天数据
     */
    public List<BaseItem> queryAllChat() {
        List<BaseItem> list = new ArrayList<>();
        // Rows keep the DAO's order. Null results from getChatItem (home-guide rows, unknown
        // types, failed subscribe parses) are dropped, so the list can be shorter than the table.
        VelretixDbManager.get().getVelretixDB().chatHistoryDao().getAllHistory()
                .forEach(dbBean -> {
                    BaseItem item = getChatItem(dbBean);
                    if (item != null)
                        list.add(item);
                });
        return list;
    }

    /**
     * 删除所有的聊天数据
     */
    public void clearAllChat() {
        VelretixDbManager.get().getVelretixDB().chatHistoryDao().deleteAllData();
    }

    /**
     * 根据算好的页数,进行数据的查询
     * @param offset 要查询的结束位置
     */
    public List<BaseItem> queryChatByPage(int offset) {
        List<BaseItem> list = new ArrayList<>();
        // A zero or negative offset means nothing is left to load, so an empty list returns
        // without a query.
        if (offset <= 0)
            return list;
        // offset marks the end of the wanted window, so the page starts CHAT_HISTORY_PAGE_SIZE
        // rows before it. For offset 25, firstCount is 15, the start is 15 and the size is 10. For
        // offset 4, firstCount is -6, so the start clamps to 0 and the size shrinks to 4, which
        // avoids a negative start.
        int firstCount = offset - CHAT_HISTORY_PAGE_SIZE;
        int offPage;
        int realPageSize;
        offPage = Math.max(firstCount, 0); // 起始page
        realPageSize = (firstCount >= 0) ? CHAT_HISTORY_PAGE_SIZE : offset; // 获取的当页page size
        VelretixDbManager.get().getVelretixDB().chatHistoryDao().getHistoryByPage(offPage, realPageSize)
                .forEach(dbBean -> {
                    BaseItem item = getChatItem(dbBean);
                    if (item != null)
                        list.add(item);
                });
        return list;
    }

    /**
     * 删除最后一条loading数据
     */
    public void deleteLoadingChat() {
        // Only the newest row is checked; a loading row further back is left in place.
        ChatDbBean lastBean = VelretixDbManager.get().getVelretixDB().chatHistoryDao().getLastBean();
        if (lastBean != null) {
            if (lastBean.chatType == ChatType.CHAT_LOADING_TYPE)
                VelretixDbManager.get().getVelretixDB().chatHistoryDao().deleteHistory(lastBean);
        }
    }


    /**
     * 更新聊天数据
     */
    public void updateChat(BaseItemImpl item) {
        // Overwrites only the JSON of the row that getLastChatTypeBean returns for the item's
        // type, and the other columns keep their stored values. If no row of that type exists,
        // nothing is written.
        int type = item.getItemType();
        String json;
        json = GsonTools.toJsonStr(item.getData());
        ChatDbBean lastBean = VelretixDbManager.get().getVelretixDB().chatHistoryDao().getLastChatTypeBean(type);
        if (lastBean != null) {
            lastBean.chatJson = json;
            VelretixDbManager.get().getVelretixDB().chatHistoryDao().updateHistory(lastBean);
        }
    }

    /**
     * 更新指定的历史数据
     */
    public void updateChatByHistoryId(BaseItemImpl item, int historyId) {
        int type = item.getItemType();
        String json = GsonTools.toJsonStr(item.getData());
        ChatDbBean lastBean = null;
        // A historyId of -1 means no specific row, so the method falls back to the same lookup
        // that updateChat uses.
        if (historyId != -1) {
            lastBean = VelretixDbManager.get().getVelretixDB().chatHistoryDao().getChatTypeBean(historyId);
        } else {
            lastBean = VelretixDbManager.get().getVelretixDB().chatHistoryDao().getLastChatTypeBean(type);
        }
        if (lastBean != null) {
            lastBean.chatJson = json;
            VelretixDbManager.get().getVelretixDB().chatHistoryDao().updateHistory(lastBean);
        }
    }


    /**
     * 获取数据库中的聊天记录总数(只查询一次)
     * */
    public int getChatHistoryCount(){
        // -1 marks the count as not loaded. After the first DAO count the value stays cached, and
        // nothing in this class resets it, not even inserts or clearAllChat.
        if (HISTORY_COUNT == -1){
            HISTORY_COUNT = VelretixDbManager.get().getVelretixDB().chatHistoryDao().getHistoryChatCount();
        }
        return HISTORY_COUNT;
    }

    //获取最近保存的推送的消息
    public ChatDbBean getPushLastChatTypeBean(){
        // The three fixed type codes are passed as one list so a single DAO query covers all of
        // them.
        List<Integer> list = new ArrayList<>();
        list.add(18);
        list.add(19);
        list.add(15);
        return VelretixDbManager.get().getVelretixDB().chatHistoryDao().getPushLastChatTypeBean(list);
    }

    //获取是否保存了相同的推送
    public ChatDbBean getSamePush(String json){
        // The serialized push JSON itself is the lookup key handed to the DAO.
        return VelretixDbManager.get().getVelretixDB().chatHistoryDao().getSamePushBean(json);
    }


    /**
     * 构建全部的Item实现类对象,返回一个基类
     */
    public BaseItem getChatItem(ChatDbBean dbBean) {
        BaseItemImpl item = null;
        int type = dbBean.chatType;
        String json = dbBean.chatJson;
        boolean isGuide = dbBean.isHomeGuide;
        //首页指南的数据不处理
        if (isGuide){
            return null;
        }
        // Each case parses the stored JSON into the bean class its item takes. Loading rows ignore
        // the JSON, and answer rows take it as a raw string.
        switch (type) {
            case ChatType.CHAT_MSG_SEND_TYPE:
                ChatDetailBean sendMsgBean = GsonTools.parseResponseBean(json, ChatDetailBean.class);
                item = new ChatSendMsgItem(sendMsgBean);
                break;
            case ChatType.CHAT_MSG_RECEIVER_TYPE:
                item = new ChatSendReceiverItem(GsonTools.parseResponseBean(json, ChatDetailBean.class));
                break;
                //账户信息
            case ChatType.CHAT_ACCOUNT_TYPE:
                ChatAccountBean accountBean = GsonTools.parseResponseBean(json, ChatAccountBean.class);
                item = new ChatAccountItem(accountBean);
                break;
                //用于加载时的item
            case ChatType.CHAT_LOADING_TYPE:
                item = new ChatLoadingItem(false);
                break;
                //连接钱包的Item
            case ChatType.CHAT_MSG_CONNECT_WALLET_TYPE:
                item = new ChatConnectWalletItem(GsonTools.parseResponseBean(json, ChatDetailBean.class));
                break;
                //订阅提示的Item
            case ChatType.CHAT_MSG_SUBSCRIBE_TIPS_TYPE:
                ChatDetailBean bean = GsonTools.parseResponseBean(json, ChatDetailBean.class);
                item = new ChatSubscribeTipsItem(bean);
                break;
                //订阅内容的Item
            case ChatType.CHAT_SUBSCRIBE_TYPE:
                ChatSubscribeBean.SubscribeListBean subscribeListBean;
                // Uses a plain Gson with a TypeToken rather than GsonTools. Any exception leaves
                // item null, so this one row is dropped instead of the whole query failing.
                try {
                    Gson gson = new Gson();
                    Type responsType = new TypeToken<ChatSubscribeBean.SubscribeListBean>() {
                    }.getType();
                    subscribeListBean = gson.fromJson(json, responsType);
                    item = new ChatSubscribeItem(subscribeListBean);
                }catch (Exception e){

                }
                break;
                //用来显示新手教程的
            case ChatType.CHAT_NEWBIE_WALLET_TYPE:
                PutBean putBean = GsonTools.parseResponseBean(json, PutBean.class);
                // A missing payload gets an empty PutBean, so the item can still carry the row id
                // that is set next.
                if (putBean == null)
                    putBean = new PutBean();
                // Attaches this row's database id to the bean that the item wraps.
                putBean.setHistoryId(dbBean.id);
                item = new ChatNewbieWalletItem(putBean);
                break;
                //显示系统无法回复的Item
            case ChatType.CHAT_ANSWER_TYPE:
                item = new ChatNoAnswerItem(json);
                break;
                //消息推送
            case ChatType.CHAT_PUSH_TYPE:
                item = new ChatPushItem(GsonTools.parseResponseBean(json, MessageBean.class));
                break;
                //任务内容
            case ChatType.CHAT_TASK_TYPE:
                item = new ChatTaskItem(GsonTools.parseResponseBean(json, MessageBean.class));
                break;
                //推特内容
            case ChatType.CHAT_SHARE_TWITTER_TYPE:
                item = new ChatShareTwitterItem(GsonTools.parseResponseBean(json, MessageBean.class));
                break;
            // Unknown types leave item null, and the query methods then skip the row.
            default:
                break;
        }
        // Items rebuilt from storage that extend BaseChatHistoryItem get their temp tag set to
        // true.
        if (item instanceof BaseChatHistoryItem){
            ((BaseChatHistoryItem) item).setTempTag(true);
        }
        return item;
    }

    private static class CHAT_HOLDER {
        private static final ChatDbManager INSTANCE = new ChatDbManager();
    }

}
