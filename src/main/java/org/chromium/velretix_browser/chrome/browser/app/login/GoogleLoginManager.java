/*
 * Drives Google Sign-In and a follow-up scope authorization through one lazily created instance.
 * googleLogin builds a sign-in client that asks for an ID token and email, then starts its intent
 * with request code RC_SIGN_IN. auth asks the Identity API for an extra scope and, when consent is
 * needed, starts the consent UI with REQUEST_AUTHORIZE. The host activity must pass both results
 * to checkLogin, which tells them apart by request code and only logs the outcome.
 */
package org.chromium.broearn_browser.chrome.browser.app.login;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import androidx.core.app.ActivityCompat;

import com.velretix.browser.R;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;

public class GoogleLoginManager {
    private GoogleLoginManager(){

    }
    /**
     * These request codes let checkLogin tell the sign-in result from the authorization result.
     * They must differ from each other and from any other codes the host activity handles.
     */
    final private int RC_SIGN_IN = 1;
    final private int REQUEST_AUTHORIZE = 2;
    /**
     * Set by creategooglerequest on each googleLogin call. It is null until the first login, which
     * googleLogout checks for.
     */
    private GoogleSignInClient mGoogleSignInClient;
    private static class GOOGLE_INSTANCE{
        public static GoogleLoginManager loginManager=new GoogleLoginManager();
    }
    public static GoogleLoginManager getInstance(){
        return GOOGLE_INSTANCE.loginManager;
    }
    /**
     * Requests an ID token for the server client ID held in the app's string resources, and asks
     * for email on top of the default sign-in fields.
     */
    private void creategooglerequest(Activity activity){
        GoogleSignInOptions gso=new GoogleSignInOptions
                .Builder( GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(ContextUtils.getApplicationContext().getString(R.string.server_client_id)
                )
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
    }
    public void googleLogin(Activity activity){
        creategooglerequest(activity);
        // The sign-in result returns to the activity's onActivityResult, which must pass it to
        // checkLogin with RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }
    public void checkLogin(Intent data, Activity mActivity, int requestCode, int resultCode){
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
               // getResult throws ApiException when sign-in fails or is cancelled. On success only
               // the granted scopes are logged.
               GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.e("GoogleLogin",account.getGrantedScopes().toString());


            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                Log.e("GoogleLogin","failed status code:"+e);

            }
        } else if (requestCode == REQUEST_AUTHORIZE) {
            try {
                // Throws ApiException when authorization failed, and that case is logged.
                Identity.getAuthorizationClient(mActivity).getAuthorizationResultFromIntent(data);
            } catch (ApiException exception) {
                Log.e("GoogleLogin", "Failed to read authorization result", exception);
            }
        }
    }
    public void auth(Activity mActivity){
        List<Scope> requestedScopes = Arrays.asList(new Scope("https://www.googleapis.com/auth/drive"));
        AuthorizationRequest authorizationRequest = AuthorizationRequest.builder().setRequestedScopes(requestedScopes).build();
        Identity.getAuthorizationClient(mActivity)
                .authorize(authorizationRequest)
                .addOnSuccessListener(
                        authorizationResult -> {
                            // A resolution means the user still has to grant the scope, so the
                            // consent screen is launched. Without one the scope is already granted
                            // and nothing more happens here.
                            if (authorizationResult.hasResolution()) {
                                PendingIntent pendingIntent = authorizationResult.getPendingIntent();
                                try {
                                    // Passes no fill-in intent, flags or options. The result comes
                                    // back to the activity and must be passed to checkLogin with
                                    // REQUEST_AUTHORIZE.
                                    ActivityCompat.startIntentSenderForResult(mActivity, pendingIntent.getIntentSender(), REQUEST_AUTHORIZE,
                                            null, 0, 0, 0, null);
                                } catch (IntentSender.SendIntentException e) {
                                    Log.e("GoogleLogin", "Failed to start authorization UI", e);
                                }
                            }
                        })
                .addOnFailureListener(e ->{
                    Log.e("GoogleLogin","Failed to authorize",e);
                });
    }
    private void googleLogout(){
        // Skips sign-out when no googleLogin call has created the client yet.
        if (mGoogleSignInClient!=null) {
            mGoogleSignInClient.signOut();
        }
    }
}
