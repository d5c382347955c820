// Stand-in for Google Sign-In (play-services-auth), which no registry serves: there is no sign-in
// service here; the sign-in screen answers at once with this device's local account
// (local@localhost), which the Drive stand-in in stubs/ serves.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    final GoogleSignInAccount account;
    final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }
}
