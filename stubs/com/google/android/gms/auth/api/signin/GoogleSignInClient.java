// Stand-in for Google Sign-In (play-services-auth), which no registry serves: there is no sign-in
// service here, so signing in is always cancelled and no account is ever given.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    /** Opens the sign-in screen, which answers at once that signing in was cancelled. */
    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class);
    }
}
