/*
 * Lists one Dropbox folder in the background and passes the result to a ListCallback on the main
 * thread.
 */
package com.solrivo.android.main.dropbox;

import com.dropbox.core.v2.DbxClientV2;
import android.os.AsyncTask;

import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.DbxException;

final class ListTask extends AsyncTask<String, Void, ListFolderResult> {

	private final DbxClientV2 client;
	private final ListCallback callback;
	private Exception error;

	@Override
	protected void onPostExecute(ListFolderResult result) {
		super.onPostExecute(result);
		if (error != null) {

			// The stored exception is not passed on, since onError takes no arguments.
			callback.onError();
		}

		else {
			callback.onSuccess(result);
		}
	}

	@Override
	protected ListFolderResult doInBackground(String... params) {
		return listFolder(params);
	}

	public ListTask(DbxClientV2 dbxClient, ListCallback callback) {
		client = dbxClient;
		this.callback = callback;
	}

	private ListFolderResult listFolder(String... params) {

		try {
			// Without a client the task returns null and records no error, so onSuccess receives
			// null.
			if (client == null)
				return null;
			ListFolderResult result =client.files()
					.listFolder(params[0]);
			return result;
		} catch (DbxException e) {
			error = e;
		}
		return null;
	}

	public interface ListCallback {
		void onSuccess(ListFolderResult result);

		void onError();
	}

}
