/*
 * Downloads one Dropbox file into the app's backup directory on a background thread, asks the
 * media scanner to index it, and hands the local File to the callback. Failures are kept in error
 * and reported through onError after the task finishes.
 */
package com.solrivo.android.main.dropbox;

import com.dropbox.core.v2.DbxClientV2;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.DbxException;
import com.solrivo.android.main.utility.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class DownloadTask extends AsyncTask<FileMetadata, Void, File> {

	private final Context context;
	private final DbxClientV2 client;
	private final FileCallback callback;
	private Exception error;

	DownloadTask(Context context, DbxClientV2 dbxClient, FileCallback callback) {
		this.context = context;
		this.client = dbxClient;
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
			// Make sure the download path exists.
			File path = new File(
					AppConstants.getBackupDirectory(this.context));
			// The local file takes the remote file's name, so downloading a file of the same name
			// again overwrites it.
			File downloadFile = new File(path, fileMetadata.getName());

			if (!path.exists()) {
				if (!path.mkdirs()) {
					error = new RuntimeException(
							"Unable to create directory: " + path);
				}
			} else if (!path.isDirectory()) {
				error = new IllegalStateException(
						"Download path is not a directory: " + path);
				// A path that exists but is not a directory stops here, before any file is opened.
				return null;
			}
			// Download the file.
			try (OutputStream outputStream = new FileOutputStream(downloadFile)) {
				// Fetches the revision named in the metadata straight into the file;
				// try-with-resources closes the stream even when the download throws.
				client.files()
						.download(fileMetadata.getPathLower(), fileMetadata.getRev())
						.download(outputStream);
			}

			// Let the media scanner pick up the downloaded file.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(downloadFile);
			intent.setData(uri);
			this.context.sendBroadcast(intent);

			// Reached only after the download completed and the stream closed.
			return downloadFile;
		} catch (DbxException e) {
			error = e;
		} catch (IOException e) {
			error = e;
		}
		return null;
	}

}
