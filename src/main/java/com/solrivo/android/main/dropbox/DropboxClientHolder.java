/*
 * Holds one process-wide Dropbox client built on an OkHttp requestor; getClient returns null until
 * init has been called.
 */
package com.solrivo.android.main.dropbox;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v2.DbxClientV2;

public final class DropboxClientHolder {
	private static DbxClientV2 client;

	public static void init(final String accessToken) {
		// Later init calls keep the first client, even when given a different token.
		if (client == null) {
			DbxRequestConfig requestConfig = DbxRequestConfig.newBuilder("examples-v2-demo").withHttpRequestor(new OkHttp3Requestor(OkHttp3Requestor.defaultOkHttpClient()))
					.build();

			client = new DbxClientV2(requestConfig,
					accessToken);
		}
	}

	public static DbxClientV2 getClient() {
		return client;
	}

}
