// Stand-in for Google Sign-In (play-services-auth), which no registry serves: there is no sign-in
// service here; the sign-in screen answers at once with this device's local account
// (local@localhost), which the Drive stand-in in stubs/ serves.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    /** Opens the sign-in screen, which answers at once with the local account. */
    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class);
    }
}
