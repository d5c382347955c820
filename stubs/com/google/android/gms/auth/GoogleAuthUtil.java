// Stand-in for Google's auth token service (play-services-auth-base), which no registry serves:
// the Drive stand-in (NetHttpTransport in stubs/) takes any token, so the token is made locally
// from the account name.
package com.google.android.gms.auth;

import android.content.Context;

public class GoogleAuthUtil {
    public static String getToken(Context context, String accountName, String scope) {
        return "local:" + accountName;
    }

    public static void clearToken(Context context, String token) {
    }
}
