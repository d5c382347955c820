// Stand-in for Google's auth token service (play-services-auth-base), which no registry serves:
// the failure the Drive credential catches.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
