/*
 * Runs Drive file operations away from the caller's thread: each public method ending in Async
 * hands a private worker to one shared single-thread executor and returns a Task, so these calls
 * run one at a time in the order they were submitted. Saving text takes two steps: the file is
 * created with metadata only, then an upload of the content is queued on the same executor, so the
 * returned id can arrive before the content is written. openReader and getFile call Drive directly
 * on the calling thread and return null on failure.
 */
package com.solrivo.android.main.activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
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
     * Shared by every async method, so queued work never overlaps; the content upload queued from
     * inside createTextFile cannot start until createTextFile itself has returned.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    private final Drive drive;

    public GoogleDriveClient(Drive drive) {
        this.drive = drive;
    }

    public final Task<String> saveTextFileAsync(
            final File parent,
            final SearchState searchState,
            final String dataString) {

        return Tasks.call(executor, () -> createTextFile(parent,searchState,dataString));
    }

    private String createTextFile(
            File parent,
            SearchState searchState,
            String dataString) throws Exception {
        // The new file gets one parent, the text/plain type and the name of the file held by
        // searchState.
        File metadata =
                new File()
                        .setParents(Collections.singletonList(parent.getId()))
                        .setMimeType("text/plain")
                        .setName(searchState.getFile().getName());
        File googleFile =
                        drive.files().create(metadata).execute();
        if (googleFile == null) {
            return null;
        }
        String fid = googleFile.getId();

        // The upload's Task is not returned, so saveTextFileAsync completes with the id and never
        // reports an upload failure.
        String fname = searchState.getFile().getName();
        // The content is uploaded separately, after the file has been created
        Tasks.call(executor, () -> updateFile(fname,dataString,fid));
        return googleFile.getId();
    }

    public final Task<String> findFolderAsync(final String folder) {
        return Tasks.call(executor, () -> findFolderId(folder));
    }

    /**
     * Despite the lookup-style name, this creates a new folder under root with the given name on
     * every call and returns the new folder's id.
     */
    private String findFolderId(final String folder) throws Exception {
        File metadata =
                new File()
                        .setParents(Collections.singletonList("root"))
                        .setMimeType("application/vnd.google-apps.folder")
                        .setName(folder);
        File googleFile =
                drive.files().create(metadata).execute();
        if (googleFile == null) {
            return null;
        }
        return googleFile.getId();
    }

    public final BufferedReader openReader(final String fileId) {
        try {
            // Downloads the file's content. The reader decodes it with the platform default
            // charset. Any exception yields null, and the caller must close the returned reader.
            InputStream inputStream = drive.files().get(fileId).executeMediaAsInputStream();
            return new BufferedReader(new InputStreamReader(inputStream));
        } catch (Exception ex) {
            return null;
        }
    }


    private Void updateFile(final String fname, final String dataString, final String fid) throws Exception {
        final File metadata = new File().setName(fname);
        // The metadata only sets the name; the content is sent as UTF-8 bytes, replacing whatever
        // the file held.
        drive.files().update(fid, metadata, new ByteArrayContent("text/plain", dataString.getBytes("UTF-8"))).execute();
        return null;
    }

    public final Task<Void> deleteFileAsync(final File file) {
        return Tasks.call(executor, () -> deleteFile(file));
    }

    private Void deleteFile(final File file) throws Exception {
        drive.files().delete(file.getId()).execute();
        return null;
    }


    public final Task<FileList> getDriveInfoAsync() {
        return Tasks.call(executor, this::fetchDriveInfo);
    }

    /**
     * Makes a single list request and returns that one response; no further pages are requested.
     */
    private FileList fetchDriveInfo() throws Exception {
        return drive.files().list()
                .setSpaces("drive")
                .execute();
    }

    public final File getFile(final String filename) {
        try {
            // The argument is used as the file id. This runs on the caller's thread, and an
            // IOException is printed and turned into null.
            return drive.files().get(filename).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
