// Stand-in for Google Sign-In (play-services-auth), which no registry serves: there is no sign-in
// service here, so signing in is always cancelled and no account is ever given.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return new GoogleSignInResult(null, Status.RESULT_CANCELED);
        }
    }
}
