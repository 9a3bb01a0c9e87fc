/*
 * Integer type codes for chat list items, passed as the third argument to the BaseChatHistoryItem
 * constructor beside a layout id, as the subscribe, subscribe-tips and task items do. The values
 * run from 0 to 26 with each used exactly once. 15 is declared last, filling the gap after 14. A
 * new code needs a value not already taken.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

public class ChatType {
    //用户类型 左侧
    public static final int CHAT_MSG_SEND_TYPE = 0;
    //机器人
    public static final int CHAT_MSG_RECEIVER_TYPE = 1;
    //同一消息回复多个问题
    public static final int CHAT_MSG_RECEIVER_PLURAL_TYPE = 2;
    //同一消息回复带一个按钮
    public static final int CHAT_MSG_RECEIVER_SINGLE_TYPE = 3;
    //奖励消息 左侧
    public static final int CHAT_MSG_REWARD_TYPE = 4;
    //推荐词头部
    public static final int CHAT_MSG_HEAD_TYPE = 5;
    //推荐词
    public static final int CHAT_LINE_TYPE = 6;
    //账号登录
    public static final int CHAT_ACCOUNT_TYPE = 7;
    //加载中
    public static final int CHAT_LOADING_TYPE = 8;
    //复数消息多按钮
    public static final int CHAT_MSG_RECEIVER_PLURAL_BUTTON_TYPE = 9;
    //订阅消息 左侧
    public static final int CHAT_SUBSCRIBE_TYPE = 10;
    //新注册用户接收消息单按钮
    public static final int CHAT_MSG_RECEIVER_SINGLE_BUTTON_TYPE = 11;
    //新注册用户连接钱包
    public static final int CHAT_MSG_CONNECT_WALLET_TYPE = 12;
    //订阅提示语消息
    public static final int CHAT_MSG_SUBSCRIBE_TIPS_TYPE = 13;
    //新手指导连接宝箱
    public static final int CHAT_GUIDE_BOX_TYPE = 14;
    //问题回复
    public static final int CHAT_ANSWER_TYPE = 16;
    //邀请好友
    public static final int CHAT_INVITE_TYPE = 17;
    //第一任务完成后展示subtask
    public static final int CHAT_PUSH_TYPE = 18;
    //分享twitter
    public static final int CHAT_SHARE_TWITTER_TYPE = 19;
    //对接智能包裹的
    public static final int CHAT_GUIDE_OPEN_BOX_TYPE = 20;
    //用户任务，排行版任务
    public static final int CHAT_NEWBIE_TASK_TYPE = 21;

    /**
     * 22, 23 and 24 carry no label here; they extend the numbering after 21 without repeating a
     * value.
     */
    public static final int CHAT_NEWBIE_WALLET_TYPE = 22;

    public static final int CHAT_GUIDE_AUTH_TYPE = 23;

    public static final int CHAT_GUIDE_CONNECT_WALLET_TYPE = 24;
    //重发奖励消息
    public static final int CHAT_REISSUE_REWARD_TYPE = 25;
    //新手指导成功
    public static final int CHAT_GUIDE_SUCCESS_TYPE = 26;

    //任务进度消息
    public static final int CHAT_TASK_TYPE = 15;
}
