/*
 * Receives a finished file task's local File, possibly null, or its exception.
 */
package com.solrivo.android.main.dropbox;

import java.io.File;

public interface FileCallback {

	public void onSuccess(File result);

	public void onError(Exception error);

}
