/*
 * Implements the chat Natives by passing each call, arguments unchanged, to the matching GEN_JNI
 * static method, and returns its boolean where there is one. get() checks the native library
 * status and hands out a new instance, which keeps no state of its own.
 */
package org.velretix.backend_api;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixBackendServiceChatGPTJni implements VelretixBackendServiceChatGPT.Natives {
    /**
     * The only override throws RuntimeException, so this hook cannot install a test double.
     */
    public static final JniStaticTestMocker<VelretixBackendServiceChatGPT.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixBackendServiceChatGPT.Natives>() {
        @Override
        public void setInstanceForTesting(VelretixBackendServiceChatGPT.Natives instance) {
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };

    private static VelretixBackendServiceChatGPT.Natives testInstance;

    /**
     * The callback object itself goes to native code; this wrapper keeps no reference to it.
     */
    @Override
    public void SetOnChatResponseCallback( VelretixBackendServiceChatGPT.OnChatResponseCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceChatGPT_SetOnChatResponseCallback( callback);
    }

    @Override
    public boolean SendChat( String chat,  VelretixBackendServiceChatGPT.SendChatCallback callback) {
        // The boolean is the native result unchanged; the later result code comes separately
        // through callback as a VelretixBackendServiceChatGPTResult value.
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceChatGPT_SendChat( chat, callback);
    }

    @Override
    public boolean ReSendChat( VelretixBackendServiceChatGPT.SendChatCallback callback) {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceChatGPT_ReSendChat( callback);
    }

    @Override
    public boolean HasNeedReSendChat() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceChatGPT_HasNeedReSendChat();
    }

    @Override
    public boolean ClearReSendChat() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceChatGPT_ClearReSendChat();
    }

    @Override
    public void ClearSession() {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceChatGPT_ClearSession();
    }

    @Override
    public boolean IsConnected() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceChatGPT_IsConnected();
    }

    @Override
    public void SetConnectStateChangeCallback( VelretixBackendServiceChatGPT.ConnectStateChangeCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceChatGPT_SetConnectStateChangeCallback( callback);
    }

    @Override
    public void DisConnect() {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceChatGPT_DisConnect();
    }

    /**
     * language is passed as given; no check or default is applied on the Java side.
     */
    @Override
    public void SendGetPredefinedQuestionList(String language, VelretixBackendServiceChatGPT.SendGetPredefinedQuestionListCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceChatGPT_SendGetPredefinedQuestionList( language, callback);
    }


    /**
     * Each call builds a new wrapper after the native library status check, so callers may call it
     * once per operation, as the facade does.
     */
    public static VelretixBackendServiceChatGPT.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixBackendServiceChatGPTJni();
    }
}
