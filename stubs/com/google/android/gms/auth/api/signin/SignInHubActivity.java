// Stand-in for Google Sign-In (play-services-auth), which no registry serves: there is no sign-in
// service here, so signing in is always cancelled and no account is ever given.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
