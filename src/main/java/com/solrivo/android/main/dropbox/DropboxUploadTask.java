/*
 * Uploads a local file into a Dropbox folder on a background thread and reports only success or
 * failure to an UploadCallback. Parameters are the local file path first, then the target folder.
 */
package com.solrivo.android.main.dropbox;

import com.dropbox.core.v2.DbxClientV2;
import android.os.AsyncTask;

import com.dropbox.core.v2.files.WriteMode;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.DbxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DropboxUploadTask extends

AsyncTask<String, Void, FileMetadata> {

	private final DbxClientV2 client;
	private final UploadCallback callback;
	private Exception error;

	public DropboxUploadTask(DbxClientV2 dropboxClient, UploadCallback callback) {
		client = dropboxClient;
		this.callback = callback;
	}

	@Override
	protected FileMetadata doInBackground(String... params) {
		return uploadFile(params);
	}

	@Override
	protected void onPostExecute(FileMetadata result) {
		super.onPostExecute(result);
		if (error != null) {
			callback.onError(error);
		} else if (result == null) {

			// A null result without an exception also counts as failure, so onError can receive
			// null.
			callback.onError(null);
		} else {
			callback.onSuccess();
		}
	}

	private FileMetadata uploadFile(String... params) {
		File localUri = new File(params[0]);

		String folder = params[1];
		// name
		String name = localUri.getName();

		FileMetadata metadata = null;
		try (InputStream inputStream = new FileInputStream(localUri)) {
			// The target is folder + "/" + file name; e.g. folder "/backups" with "/sdcard/a.db"
			// gives "/backups/a.db", and OVERWRITE replaces any existing file there.
			metadata = client.files()
					.uploadBuilder(folder + "/" + name)
					.withMode(WriteMode.OVERWRITE).start()
					.uploadAndFinish(inputStream);
		} catch (DbxException | IOException e) {
			error = e;
		}

		return metadata;

	}
	

	/**
	 * onSuccess carries no metadata about the uploaded file.
	 */
	public interface UploadCallback {
		void onSuccess();

		void onError(Exception error);
	}

}
