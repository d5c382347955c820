// Stand-in for Google Sign-In (play-services-auth), which no registry serves: there is no sign-in
// service here; the sign-in screen answers at once with this device's local account
// (local@localhost), which the Drive stand-in in stubs/ serves.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    final List<Scope> scopes = new ArrayList<>();
    boolean email;

    public static class Builder {
        final GoogleSignInOptions options = new GoogleSignInOptions();

        public Builder(GoogleSignInOptions base) {
            options.scopes.addAll(base.scopes);
            options.email = base.email;
        }

        public Builder requestEmail() {
            options.email = true;
            return this;
        }

        public Builder requestScopes(Scope scope) {
            options.scopes.add(scope);
            return this;
        }

        public GoogleSignInOptions build() {
            return options;
        }
    }
}
