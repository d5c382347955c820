/*
 * Base activity that signs the user into a Google account and builds a Drive client for
 * subclasses. A subclass calls startSignIn, which launches the sign-in screen with request code 1
 * and asks for email and the drive.file scope. onActivityResult picks up that code, and on success
 * initDriveService wraps a credential in a Drive service, stores it in driveService and calls the
 * abstract onDriveReady. driveService stays unset until that callback fires. showToast posts to
 * the UI thread, so work on other threads can call it.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.Joiner;
import com.google.api.services.drive.Drive;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Collections;

public abstract class GDriveTestActivity extends ActivityBackupListBase {

    /**
     * Set only in initDriveService, just before onDriveReady is called.
     */
    protected GoogleDriveClient driveService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Wraps the toast in runOnUiThread so callers on background threads can use it.
     */
    protected final void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GDriveTestActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1, the one startSignIn uses, is handled; a cancelled result or null
        // data skips the Drive setup.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    GoogleSignInAccount signInAccount = result.getSignInAccount();
                    // A failed status or a missing account becomes a failed task, which has no
                    // listener, so only a success reaches initDriveService.
                    Task<GoogleSignInAccount> task = result.getStatus().isSuccess() && signInAccount != null
                            ? Tasks.forResult(signInAccount)
                            : Tasks.forException(new ApiException(result.getStatus()));

                    task.addOnSuccessListener((OnSuccessListener<GoogleSignInAccount>) account -> GDriveTestActivity.this.initDriveService(account));
                }
            }
        }

        // Runs for every request code so other results still reach the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected final void startSignIn() {


        // Default sign-in plus email and the drive.file scope, which limits Drive access to files
        // the app creates or opens.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                        .build();

        // The result of the sign-in Intent is handled in onActivityResult.
        startActivityForResult(GoogleSignIn.getClient(this, signInOptions).getSignInIntent(), 1);


    }

    private void initDriveService(GoogleSignInAccount account) {

        // Same drive.file scope as the sign-in request; the precondition only requires a non-empty
        // set.
        final Collection<String> SCOPES = Collections.singleton("https://www.googleapis.com/auth/drive.file");
        Preconditions.checkArgument(SCOPES != null && SCOPES.iterator().hasNext());

        String scopeString = "oauth2: " + Joiner.on(' ').join(SCOPES);

        GoogleAccountCredential credential = new GoogleAccountCredential(this, scopeString);
        // Ties the credential to the account returned by the sign-in flow.
        credential.setSelectedAccount(account.getAccount());


        // Builds the Drive client over a java.net HTTP transport with Gson for JSON and the given
        // credential.
        final Drive service = new Drive.Builder(
                new NetHttpTransport(), new GsonFactory(),
                credential).setApplicationName("Drive API Migration").build();


        this.driveService = new GoogleDriveClient(service);
        this.onDriveReady();
    }

    /**
     * Called after each successful sign-in, once driveService has been set.
     */
    protected abstract void onDriveReady();
}
