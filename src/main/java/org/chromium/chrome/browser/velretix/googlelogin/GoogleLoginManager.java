/*
 * Runs Google sign-in and Drive app-data authorization, then reports the results to native code
 * and the web UI. googleLogin and getLoginInfo build a sign-in client and launch its intent. The
 * activity result must then be passed to checkLogin. That method answers any pending web UI
 * callback, requests an access token silently and signs in to Firebase. In auth, every outcome
 * except launching a consent screen is sent at once through fetchTokenToNative to GMSAuthBridge,
 * where empty strings mean no token. The singleton keeps the client, the pending callback id and
 * the isTokenOk flag across these calls.
 */
package org.chromium.chrome.browser.velretix.googlelogin;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.velretix.browser.R;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.velretix.webui.VelretixWebUi;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;

public class GoogleLoginManager {

    private GoogleLoginManager() {}

    /**
     * The holder-class idiom creates the singleton on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class GOOGLE_INSTANCE {
        public static GoogleLoginManager loginManager = new GoogleLoginManager();
    }

    public static GoogleLoginManager getInstance() {
        return GOOGLE_INSTANCE.loginManager;
    }

    /**
     * Preference key for the signed-in email; CallBackNative writes it, and checkAuth empties it
     * when consent is missing.
     */
    public final static String CURRENT_GOOGLE_ACCOUNT = "CURRENT_GOOGLE_ACCOUNT";

    /**
     * Rebuilt on every login call, so googleLogout always signs out the most recent client; it is
     * null before the first login.
     */
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * checkLogin dispatches on these codes and ignores results carrying any other request code.
     */
    private final int RC_SIGN_IN = 30001;
    private final int REQUEST_AUTHORIZE = 30002;

    /**
     * Only checkAuth sets this to false, when consent is needed; a null result in
     * fetchTokenToNative leaves it unchanged.
     */
    private boolean isTokenOk;

    /**
     * A value of -1 means no web UI callback is waiting; getLoginInfo sets an id, and
     * CallBackNative consumes it once.
     */
    private long mCallbackId = -1;

    /**
     * The ID token is requested for the server client id because firebaseAuthWithGoogle needs it,
     * and the three scopes match those in auth and checkAuth.
     */
    private void creategooglerequest(Activity activity) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(ContextUtils.getApplicationContext().getString(R.string.server_client_id))
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"),new Scope("email"), new Scope("profile"))
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
    }

    public void googleLogin(Activity activity){
        creategooglerequest(activity);

        // mCallbackId is left untouched here, so a result is reported to the web UI only if an id
        // from getLoginInfo is still pending.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Signs out the previous client and sends an empty token to native before signing in again, so
     * native drops any old token before the new login.
     */
    public void getLoginInfo(Activity activity, long callback_id){

        googleLogout();
        fetchTokenToNative(null);
        creategooglerequest(activity);

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();

        mCallbackId = callback_id;
        // The sign-in activity is not kept in the back stack once the user leaves it.
        signInIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Must be given the host activity's results; RC_SIGN_IN comes from the login methods and
     * REQUEST_AUTHORIZE from the consent intent started in auth.
     */
    public void checkLogin(@Nullable Intent intent, Activity activity, int requestCode, int resultCode){
        if (requestCode == RC_SIGN_IN) {
            // 登录结果回传。
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                // getResult throws ApiException when sign-in failed, which sends control to the
                // failure branch below.
                GoogleSignInAccount account = task.getResult(ApiException.class);

                Log.e("GoogleLogin", account.getGrantedScopes().toString());
                // The web UI is answered first; auth with false then fetches a token without ever
                // showing a consent screen, and native receives empty strings if consent is still
                // missing.
                CallBackNative(account);
            auth(activity,false);

                // The Firebase sign-in runs last and only logs its outcome, so it never affects
                // what native or the web UI received.
                firebaseAuthWithGoogle(account.getIdToken(),activity);
            } catch (ApiException e) {
                // 回传登录失败结果
                CallBackNative(null);
                Log.e("GoogleLogin", "failed status code:" + e);
            }
        } else if (requestCode == REQUEST_AUTHORIZE) {
            try {
                // This is the user's answer to the consent screen launched in auth.
                AuthorizationResult authorizationResult = Identity.getAuthorizationClient(activity).getAuthorizationResultFromIntent(intent);
                fetchTokenToNative(authorizationResult);
            } catch (ApiException e) {
                // A failed consent sends an empty token, so native is not left waiting.
                fetchTokenToNative(null);
            }
        }
    }

    /**
     * isAuth decides whether a consent screen may be shown; when false, missing consent is
     * reported as an empty token.
     */
    public void auth(Activity activity,boolean isAuth) {

        try {

            Log.e("google","google login auth");
            // With no activity there is nothing to authorize against, so native gets an empty
            // token at once.
            if (activity == null) {
                fetchTokenToNative(null);
                return;
            }
            List<Scope> requestedScopes = Arrays.asList(new Scope("https://www.googleapis.com/auth/drive.appdata"),new Scope("email"), new Scope("profile"));
            AuthorizationRequest authorizationRequest = AuthorizationRequest.builder()
                    .setRequestedScopes(requestedScopes)
                    .build();

            Identity.getAuthorizationClient(activity)
                    .authorize(authorizationRequest)
                    .addOnSuccessListener(authorizationResult -> {
                        // hasResolution true means the user still has to grant the scopes.
                        if (authorizationResult.hasResolution()) {
                            android.util.Log.e("google","google login auth isAuth:"+isAuth);
                            // Access needs to be granted by the user
                            if (!isAuth) {
                                fetchTokenToNative(null);
                                return;
                            }
                            PendingIntent pendingIntent = authorizationResult.getPendingIntent();
                            try {
                                // The consent result comes back through the activity's result
                                // callback with REQUEST_AUTHORIZE, and checkLogin then passes it
                                // on.
                                ActivityCompat.startIntentSenderForResult(activity,
                                        pendingIntent.getIntentSender(),
                                        REQUEST_AUTHORIZE,
                                        null,
                                        0,
                                        0,
                                        0,
                                        null);
                            } catch (IntentSender.SendIntentException e) {
                                fetchTokenToNative(null);
                            }
                        } else {
                            // Access already granted, continue with user action
                            Log.e("google","google login auth hasResolution:");
                            // The token is delivered before the backup event fires with true.
                            fetchTokenToNative(authorizationResult);
                            LiveDataBus.getInstance().with("VELRETIX_ACCOUNT_BACKUP",Boolean.class).setValue(true);
                        }
                    })
                    .addOnFailureListener(e -> {
                        fetchTokenToNative(null);
                        Log.e("GoogleLogin", "Failed to authorize", e);
                    }).addOnCanceledListener(() -> {
                        fetchTokenToNative(null);
                        Log.e("google","google login auth cancle:");
                    });
        }catch (Exception e){
            Log.e("google","google login auth error:"+e.getMessage());
            fetchTokenToNative(null);
        }

    }

    /**
     * Only probes consent and sends no token to native. On success it updates isTokenOk, empties
     * the stored account when consent is missing, and posts the backup event in both cases;
     * failure or cancellation only logs and leaves the flag as it was.
     */
    public void checkAuth(Activity activity) {

        Log.e("GoogleLogin","checkAuth google login auth");

        List<Scope> requestedScopes = Arrays.asList(new Scope("https://www.googleapis.com/auth/drive.appdata"),new Scope("email"), new Scope("profile"));
        AuthorizationRequest authorizationRequest = AuthorizationRequest.builder()
                .setRequestedScopes(requestedScopes)
                .build();

        Identity.getAuthorizationClient(activity)
                .authorize(authorizationRequest)
                .addOnSuccessListener(authorizationResult -> {
                    if (authorizationResult.hasResolution()) {
                        isTokenOk = false;
                        VelretixSharedPreferencesManager.getInstance().writeString(CURRENT_GOOGLE_ACCOUNT,"");
                        // Access needs to be granted by the user
                    } else {
                        // Access already granted, continue with user action
                        isTokenOk = true;
                    }
                    LiveDataBus.getInstance().with("VELRETIX_ACCOUNT_BACKUP",Boolean.class).setValue(true);
                    Log.e("GoogleLogin","checkAuth authorizationResult" +
                            "  isTokenOk:"+isTokenOk
                    );
                })
                .addOnFailureListener(e -> {
                    Log.e("GoogleLogin","checkAuth Failed to check authorize",e);
                }).addOnCanceledListener(() -> {
                    Log.e("GoogleLogin","checkAuth google login auth check authorize cancle:");
                });

    }

    /**
     * Returns the last known state, false until some check or token delivery sets it.
     */
    public boolean isTokenOk(){
        return isTokenOk;
    }

    private void firebaseAuthWithGoogle(String idToken, Activity activity) {

        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        // The listener is bound to the activity, so Google Play services drops it when that
        // activity stops.
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.e("GoogleLogin","login-success");
                        } else {
                            Log.e("GoogleLogin", "signInWithCredential:failure", task.getException());
                        }
                    }
                });

    }

    /**
     * Native always receives two strings: null gives ("", ""), and a result without an account
     * gives ("", token).
     */
    private void fetchTokenToNative(@Nullable AuthorizationResult authorizationResult) {
        if (authorizationResult == null) {
            GMSAuthBridge.FetchNativeToken("", "");
        } else {
            GoogleSignInAccount account = authorizationResult.toGoogleSignInAccount();
            if (account != null) {
                Log.i("GoogleLogin", "accountid:%s, email:%s", account.getId(), account.getEmail());
                GMSAuthBridge.FetchNativeToken(account.getId(),
                        authorizationResult.getAccessToken());
            } else {
                GMSAuthBridge.FetchNativeToken("", authorizationResult.getAccessToken());
            }
            // The flag is set even when the account id is missing, because only the access token
            // decides it.
            isTokenOk = true;
        }
    }

    private void CallBackNative(@Nullable GoogleSignInAccount account) {

        // The id is read and reset before reporting, so each callback id is answered at most once.
        long __callback_id = mCallbackId;
        mCallbackId =-1;

        // For example, a success sends {"code":0,"user":id,"token":ID token,"email","nickname"}
        // and a failure sends {"code":1005}, both flagged true; false with an empty body only
        // follows a JSON error.
        if(__callback_id != -1){
            JsonObject jsonObject = new JsonObject();
            try {
                if(account == null){
                    jsonObject.addProperty("code", 1005);
                }else{
                    jsonObject.addProperty("code", 0);

                    jsonObject.addProperty("user", account.getId());
                    jsonObject.addProperty("token", account.getIdToken());
                    jsonObject.addProperty("email", account.getEmail());
                    jsonObject.addProperty("nickname", account.getDisplayName());

                    // The email is stored only when a callback was pending, so a plain googleLogin
                    // does not write it.
                    VelretixSharedPreferencesManager.getInstance().writeString(CURRENT_GOOGLE_ACCOUNT,account.getEmail());
                }
                VelretixWebUi.OnNotifyCommonCallBack(__callback_id,true,GsonTools.toJsonStr(jsonObject));
            } catch (Exception e) {
                Log.e("GoogleLogin", "json error" + e);
                VelretixWebUi.OnNotifyCommonCallBack(__callback_id,false,"");
            }
        }
    }

    private void googleLogout() {
        // 退出登录
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut();
        }
    }

}
