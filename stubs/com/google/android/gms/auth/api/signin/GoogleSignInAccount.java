// Stand-in for Google Sign-In (play-services-auth), which no registry serves: there is no sign-in
// service here, so signing in is always cancelled and no account is ever given.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    final Account account;

    GoogleSignInAccount(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
