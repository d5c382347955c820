/*
 * Deletes one Dropbox file on a background thread and reports to a FileCallback on the main
 * thread; success always carries a null File.
 */
package com.solrivo.android.main.dropbox;

import com.dropbox.core.v2.DbxClientV2;
import android.os.AsyncTask;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.DbxException;

import java.io.File;

final class DeleteTask extends AsyncTask<FileMetadata, Void, File> {

	private final DbxClientV2 client;
	private final FileCallback callback;
	private Exception error;

	DeleteTask(DbxClientV2 dbxClient, FileCallback callback) {
		client = dbxClient;
		this.callback = callback;
	}

	@Override
	protected void onPostExecute(File result) {
		super.onPostExecute(result);
		if (error != null) {
			callback.onError(error);
		} else {
			callback.onSuccess(result);
		}
	}

	@Override
	protected File doInBackground(FileMetadata... params) {
		FileMetadata fileMetadata = params[0];
		try {
			// Deletes by the lower-case path; a DbxException is kept in error so onPostExecute
			// calls onError instead of onSuccess.
			client.files().deleteV2(fileMetadata.getPathLower());

		} catch (DbxException e) {
			error = e;
		}
		return null;
	}

}
