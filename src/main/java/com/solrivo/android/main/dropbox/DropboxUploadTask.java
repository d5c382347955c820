package com.solrivo.android.main.dropbox;

import android.os.AsyncTask;

import com.dropbox.core.f.g.am;
import com.dropbox.core.f.g.m;
import com.dropbox.core.j;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DropboxUploadTask extends

AsyncTask<String, Void, m> {

	private final com.dropbox.core.f.a_2 client;
	private final UploadCallback callback;
	private Exception error;

	public DropboxUploadTask(com.dropbox.core.f.a_2 dropboxClient, UploadCallback callback) {
		client = dropboxClient;
		this.callback = callback;
	}

	@Override
	protected m doInBackground(String... params) {
		return uploadFile(params);
	}

	@Override
	protected void onPostExecute(m result) {
		super.onPostExecute(result);
		if (error != null) {
			callback.onError(error);
		} else if (result == null) {

			// Null metadata with no caught error is still a failure, reported with a null
			// exception.
			callback.onError(null);
		} else {
			callback.onSuccess();
		}
	}

	private m uploadFile(String... params) {
		// params[0] is the local file and params[1] the remote folder, so "/backups" and "a.db"
		// upload to "/backups/a.db".
		File localUri = new File(params[0]);

		String folder = params[1];
		// name
		String name = localUri.getName();

		m metadata = null;
		// The input stream is closed even when the upload throws.
		try (InputStream inputStream = new FileInputStream(localUri)) {
			metadata = client.a()
					.c(folder + "/" + name)
					.a(am.b_3).a()
					.a(inputStream);
		} catch (j | IOException e) {
			error = e;
		}

		return metadata;

	}
	

	public interface UploadCallback {
		void onSuccess();

		void onError(Exception error);
	}

}
