package com.solrivo.android.main.activity;

import com.google.android.gms.b.l;
import com.google.android.gms.b.o;
import com.google.api.a.a.a.b;
import com.google.api.client.a.d;
import com.solrivo.android.main.dictionary.SearchState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class GoogleDriveClient {

    /**
     * Being single-threaded, the executor runs tasks one at a time in submission order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    private final com.google.api.a.a.a_2 drive;

    public GoogleDriveClient(com.google.api.a.a.a_2 drive) {
        this.drive = drive;
    }

    public final l<String> saveTextFileAsync(
            final com.google.api.a.a.a.a_2 parent,
            final SearchState searchState,
            final String dataString) {

        // The returned task completes with the new file's id, or null if creation returned
        // nothing.
        return o.a(executor, () -> createTextFile(parent,searchState,dataString));
    }

    private String createTextFile(
            com.google.api.a.a.a.a_2 parent,
            SearchState searchState,
            String dataString) throws Exception {
        // Metadata gives the parent id, a text/plain type and the local file's name. The body is
        // sent later by updateFile.
        com.google.api.a.a.a.a_2 metadata =
                new com.google.api.a.a.a.a_2()
                        .a(Collections.singletonList(parent.d()))
                        .a("text/plain")
                        .b(searchState.getFile().getName());
        com.google.api.a.a.a.a_2 googleFile =
                        drive.i().a(metadata).h();
        if (googleFile == null) {
            return null;
        }
        String fid = googleFile.d();

        String fname = searchState.getFile().getName();
        // The content is uploaded separately, after the file has been created
        o.a(executor, () -> updateFile(fname,dataString,fid));
        return googleFile.d();
    }

    public final l<String> findFolderAsync(final String folder) {
        return o.a(executor, () -> findFolderId(folder));
    }

    private String findFolderId(final String folder) throws Exception {
        // The same creation call as for files, under the fixed parent "root" with the folder MIME
        // type.
        com.google.api.a.a.a.a_2 metadata =
                new com.google.api.a.a.a.a_2()
                        .a(Collections.singletonList("root"))
                        .a("application/vnd.google-apps.folder")
                        .b(folder);
        com.google.api.a.a.a.a_2 googleFile =
                drive.i().a(metadata).h();
        if (googleFile == null) {
            return null;
        }
        return googleFile.d();
    }

    /**
     * Returns null on any failure, so callers must check before reading.
     */
    public final BufferedReader openReader(final String fileId) {
        try {
            InputStream inputStream = drive.i().b(fileId).i();
            // No charset is given, so the platform default is used, while updateFile writes UTF-8.
            return new BufferedReader(new InputStreamReader(inputStream));
        } catch (Exception ex) {
            return null;
        }
    }


    private Void updateFile(final String fname, final String dataString, final String fid) throws Exception {
        final com.google.api.a.a.a.a_2 metadata = new com.google.api.a.a.a.a_2().b(fname);
        // The content is sent as UTF-8 bytes, together with the name again.
        drive.i().a(fid, metadata, new d("text/plain", dataString.getBytes("UTF-8"))).h();
        return null;
    }

    public final l<Void> deleteFileAsync(final com.google.api.a.a.a.a_2 file) {
        return o.a(executor, () -> deleteFile(file));
    }

    private Void deleteFile(final com.google.api.a.a.a.a_2 file) throws Exception {
        drive.i().a(file.d()).h();
        return null;
    }


    public final l<b> getDriveInfoAsync() {
        return o.a(executor, this::fetchDriveInfo);
    }

    private b fetchDriveInfo() throws Exception {
        return drive.i().a()
                .a("drive")
                .h();
    }

    /**
     * Only IOException is caught and turned into null. Other exceptions reach the caller.
     */
    public final com.google.api.a.a.a.a_2 getFile(final String filename) {
        try {
            return drive.i().b(filename).h();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
