// Stand-in for Google Sign-In (play-services-auth), which no registry serves: there is no sign-in
// service here, so signing in is always cancelled and no account is ever given.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }
}
