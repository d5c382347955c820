// Stand-in for Google Sign-In (play-services-auth), which no registry serves: there is no sign-in
// service here; the sign-in screen answers at once with this device's local account
// (local@localhost), which the Drive stand-in in stubs/ serves.
package com.google.android.gms.auth.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (name == null) return new GoogleSignInResult(null, Status.RESULT_CANCELED);
            return new GoogleSignInResult(new GoogleSignInAccount(new Account(name, "com.google")), Status.RESULT_SUCCESS);
        }
    }
}
