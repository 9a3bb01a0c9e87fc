/*
 * Forwards chat operations to native code: sending and resending a message, clearing the session
 * or a pending resend, querying and watching the connection, and fetching predefined questions for
 * a language. Results of sends and question requests arrive through per-request callbacks. Chat
 * responses and connection changes arrive through callbacks registered once.
 */
package org.velretix.backend_api;

/**
 * Static facade over VelretixBackendServiceChatGPTJni. Each call fetches a new Natives, so the Java
 * side keeps no chat state.
 */
public class VelretixBackendServiceChatGPT {
    /**
     * Ten operations; each static method below maps one to one onto a member here, with arguments
     * unchanged.
     */
    public interface Natives {
        void SetOnChatResponseCallback(OnChatResponseCallback callback);
        boolean SendChat(String chat, SendChatCallback callback);
        boolean ReSendChat(SendChatCallback callback);
        boolean HasNeedReSendChat();
        boolean ClearReSendChat();
        void ClearSession();
        boolean IsConnected();
        void SetConnectStateChangeCallback(ConnectStateChangeCallback callback);
        void DisConnect();
        void SendGetPredefinedQuestionList( String language, SendGetPredefinedQuestionListCallback callback);

    }

    private VelretixBackendServiceChatGPT() {}

    private static Natives getNatives() {
        return VelretixBackendServiceChatGPTJni.get();
    }

    /**
     * SendChatCallback and SendGetPredefinedQuestionListCallback carry
     * VelretixBackendServiceChatGPTResult codes, where 0 is SUCCESS.
     */
    @VelretixBackendServiceChatGPTResult
    public interface SendChatCallback {
       void Run(int result);
    }

    @VelretixBackendServiceChatGPTResult
    public interface SendGetPredefinedQuestionListCallback {
        void Run(int result, String questions);
    }


    /**
     * Unlike the two callbacks above, this one and ConnectStateChangeCallback carry no result-code
     * annotation.
     */
    public interface OnChatResponseCallback {
        void Run(String response, String conversation_id, String message_id, int action);
    }

    public interface ConnectStateChangeCallback {
        void Run(boolean connected);
    }

    /**
     * The Natives wrapper is discarded after this call, so the registration can only last if it is
     * kept on the native side.
     */
    public static void SetOnChatResponseCallback( OnChatResponseCallback  callback){
        getNatives().SetOnChatResponseCallback( callback );
    }

    public static boolean SendChat( String chatMsg, SendChatCallback callback) {
        return getNatives().SendChat( chatMsg, callback );
    }

    /**
     * Takes no message text, so what gets resent is decided natively; HasNeedReSendChat reports
     * whether there is anything to resend.
     */
    public static boolean ReSendChat( SendChatCallback callback ) {
        return getNatives().ReSendChat( callback );
    }

    public static boolean HasNeedReSendChat() {
        return getNatives().HasNeedReSendChat();
    }

    public static boolean ClearReSendChat() {
        return getNatives().ClearReSendChat();
    }

    public static void ClearSession() {
        getNatives().ClearSession();
    }

    public static boolean IsConnected() {
        return getNatives().IsConnected();
    }

    public static void SetConnectStateChangeCallback(ConnectStateChangeCallback callback) {
        getNatives().SetConnectStateChangeCallback( callback );
    }

    public static void DisConnect() {
        getNatives().DisConnect();
    }

    /**
     * The question list comes back as a single String in the callback's questions argument.
     */
    public static void SendGetPredefinedQuestionList( String language, SendGetPredefinedQuestionListCallback callback) {
        getNatives().SendGetPredefinedQuestionList( language, callback);
    }


}
