package com.solrivo.android.main.dropbox;

import com.dropbox.core.l;

public final class DropboxClientHolder {
	private static com.dropbox.core.f.a_2 client;

	public static void init(final String accessToken) {
		// Built only once; later calls keep the first token. getClient returns null until init has
		// run.
		if (client == null) {
			l requestConfig = l.a("examples-v2-demo").a(new com.dropbox.core.a.b(com.dropbox.core.a.b.a()))
					.a();

			client = new com.dropbox.core.f.a_2(requestConfig,
					accessToken);
		}
	}

	public static com.dropbox.core.f.a_2 getClient() {
		return client;
	}

}
