package com.solrivo.android.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.d;
import com.google.android.gms.auth.api.signin.internal.g;
import com.google.android.gms.b.h;
import com.google.android.gms.b.l;
import com.google.android.gms.b.o;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.api.client.a.a.e;
import com.google.api.client.util.n;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Collections;

/**
 * Base activity that signs in with Google, builds a Drive client with the drive.file scope, and
 * then calls onDriveReady.
 */
public abstract class GDriveTestActivity extends ActivityBackupListBase {

    protected GoogleDriveClient driveService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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

        // Request code 1 must match the one used in startSignIn.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    d result = g.a(data);
                    GoogleSignInAccount signInAccount = result.a();
                    // A task is built that either holds the signed-in account or fails with an
                    // exception from the result status.
                    l<GoogleSignInAccount> task = result.getStatus().isSuccess() && signInAccount != null
                            ? o.a(signInAccount)
                            : o.a(ApiExceptionUtil.fromStatus(result.getStatus()));

                    // The Drive service is set up only on success; on failure nothing is reported
                    // here.
                    task.a((h<GoogleSignInAccount>) account -> GDriveTestActivity.this.initDriveService(account));
                }
            }
        }

        // The call is passed on so the base class can handle other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected final void startSignIn() {


        // Only the drive.file scope is requested, which limits access to files this app creates or
        // opens.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.a_2(GoogleSignInOptions.f)
                        .b()
                        .a(new Scope("https://www.googleapis.com/auth/drive.file"))
                        .d();

        // The result of the sign-in Intent is handled in onActivityResult.
        startActivityForResult(com.google.android.gms.auth.api.signin.a_2.a(this, signInOptions).a(), 1);


    }

    private void initDriveService(GoogleSignInAccount account) {

        final Collection<String> SCOPES = Collections.singleton("https://www.googleapis.com/auth/drive.file");
        // The scope collection must not be empty, or the credential string built below would have
        // no scopes.
        Preconditions.checkArgument(SCOPES != null && SCOPES.iterator().hasNext());

        // The scope string is "oauth2: " followed by the joined scopes.
        String scopeString = "oauth2: " + n.a().a(SCOPES);

        com.google.api.client.googleapis.a.a.b.a.a_2 credential = new com.google.api.client.googleapis.a.a.b.a.a_2(this, scopeString);
        credential.a(account.a());


        final com.google.api.a.a.a_2 service = new com.google.api.a.a.a_2.a_3(
                new e(), new com.google.api.client.json.a.a_2(),
                credential).h("Drive API Migration").a();


        // The client is assigned before onDriveReady so subclasses can use it at once.
        this.driveService = new GoogleDriveClient(service);
        this.onDriveReady();
    }

    /**
     * Called once the Drive client exists; subclasses start their Drive work here.
     */
    protected abstract void onDriveReady();
}
