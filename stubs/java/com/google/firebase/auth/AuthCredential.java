// Stand-in for Firebase Auth (not served by any registry): a sign-in credential.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();
}
