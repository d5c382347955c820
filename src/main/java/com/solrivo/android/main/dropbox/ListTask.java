package com.solrivo.android.main.dropbox;

import android.os.AsyncTask;

import com.dropbox.core.f.g.v;
import com.dropbox.core.j;

final class ListTask extends AsyncTask<String, Void, v> {

	private final com.dropbox.core.f.a_2 client;
	private final ListCallback callback;
	private Exception error;

	@Override
	protected void onPostExecute(v result) {
		super.onPostExecute(result);
		if (error != null) {

			// The caught exception is dropped; callers only learn that something failed.
			callback.onError();
		}

		else {
			callback.onSuccess(result);
		}
	}

	@Override
	protected v doInBackground(String... params) {
		return listFolder(params);
	}

	public ListTask(com.dropbox.core.f.a_2 dbxClient, ListCallback callback) {
		client = dbxClient;
		this.callback = callback;
	}

	private v listFolder(String... params) {

		try {
			// With no client the task returns null without an error, so onSuccess receives null.
			if (client == null)
				return null;
			v result =client.a()
					.b(params[0]);
			return result;
		} catch (j e) {
			error = e;
		}
		return null;
	}

	public interface ListCallback {
		void onSuccess(v v);

		void onError();
	}

}
