package com.solrivo.android.main.dropbox;

import android.os.AsyncTask;

import com.dropbox.core.f.g.m;
import com.dropbox.core.j;

import java.io.File;

final class DeleteTask extends AsyncTask<m, Void, File> {

	private final com.dropbox.core.f.a_2 client;
	private final FileCallback callback;
	private Exception error;

	DeleteTask(com.dropbox.core.f.a_2 dbxClient, FileCallback callback) {
		client = dbxClient;
		this.callback = callback;
	}

	@Override
	protected void onPostExecute(File result) {
		super.onPostExecute(result);
		// error is set during the background work; null here means success.
		if (error != null) {
			callback.onError(error);
		} else {
			callback.onSuccess(result);
		}
	}

	@Override
	protected File doInBackground(m... params) {
		// Only params[0] is used. The task always returns null, so success means no j was caught.
		m fileMetadata = params[0];
		try {
			client.a().a(fileMetadata.b());

		} catch (j e) {
			error = e;
		}
		return null;
	}

}
