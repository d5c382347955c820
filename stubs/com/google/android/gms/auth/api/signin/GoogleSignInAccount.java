// Stand-in for Google Sign-In (play-services-auth), which no registry serves: there is no sign-in
// service here; the sign-in screen answers at once with this device's local account
// (local@localhost), which the Drive stand-in in stubs/ serves.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    final Account account;

    public GoogleSignInAccount(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
