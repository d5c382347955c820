/*
 * Lists a Dropbox folder as backup entries, downloads a tapped file and returns its local path to
 * the caller, and deletes entries on request. Each network action runs as its own task behind a
 * non-cancelable spinner that the task's callback dismisses. A banner ad manager is created after
 * the base onCreate; its timeout is scheduled on resume and cancelled on pause. Every request uses
 * the shared client from DropboxClientHolder, which is null until its init has run.
 */
package com.solrivo.android.main.dropbox;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bddroid.android.prepbangla.R;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.solrivo.android.main.activity.ActivityBackupListBase;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.dictionary.CloudItem;
import com.solrivo.android.main.dictionary.ProgressItem;
import com.solrivo.android.main.utility.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityBackupListDropBox extends ActivityBackupListBase
		implements PopupMenu.OnMenuItemClickListener {

	/**
	 * The folder that loadFiles lists; an empty string when the intent carries no path extra.
	 */
	private String path;
	private BannerAdManager adController;

	/**
	 * The path extra names the Dropbox folder that loadFiles lists.
	 */
	public static Intent createIntent(Context ctx, String path) {
		Intent i = new Intent(ctx, ActivityBackupListDropBox.class);
		i.putExtra("FilesActivity_Path", path);
		return i;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so a loadFiles call made from there reads this path rather
		// than null.
		path = getIntent().getStringExtra("FilesActivity_Path");
		if (path == null) {
			path = "";
		}
		super.onCreate(savedInstanceState);

		// findViewById can find the ad container only once a layout is set, so the manager is
		// built after super.onCreate.
		adController = new BannerAdManager(this, EmptyStrings.emptyText(),
				new Handler(), (ViewGroup) findViewById(R.id.templateContainer));
	}

	@Override
	protected void onDestroy() {
		if(adController!=null){ adController.destroy(); }
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Ad timer failures are logged and do not stop the resume.
        try {
            adController.scheduleTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	protected void onPause() {
		try {
			adController.cancelTimeout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected final void onItemClick(View view) {
		try {
			// The row tag holds its adapter position; a folder entry fails the FileMetadata cast,
			// which is caught below, so that tap shows no dialog and starts no download.
			final int position = (Integer) view.getTag();
			final CloudItem item = (CloudItem) adapter.getItem(position);
			final FileMetadata metadata = (FileMetadata) item.getMetadata();

			final ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Downloading");
			progressDialog.show();

			new DownloadTask(this, DropboxClientHolder.getClient(),
					new FileCallback() {

						@Override
						public void onSuccess(final File result) {
							try {
								progressDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// On a file, its absolute path goes back to the caller under the
							// "path" extra with RESULT_OK and the activity closes; a null result
							// leaves it open.
							if (result != null) {
								final Intent intent = new Intent();
								intent.putExtra("path",
										result.getAbsolutePath());
								ActivityBackupListDropBox.this.setResult(RESULT_OK,
										intent);
								ActivityBackupListDropBox.this.finish();
							}
						}

						@Override
						public void onError(final Exception e) {
							try {
								progressDialog.dismiss();
							} catch (Exception e2) {
								e2.printStackTrace();
							}
							// The toast text ends with the exception's message.
							AppUtils.showToastWithDuration(ActivityBackupListDropBox.this,
									"An error has occurred:" + e.getMessage(),
									Toast.LENGTH_SHORT);

						}
					}).execute(metadata);
		} catch (ClassCastException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	

	}

	@Override
	protected final void loadFiles() {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Loading");
		progressDialog.show();

		new ListTask(DropboxClientHolder.getClient(), new ListTask.ListCallback() {

			@Override
			public void onSuccess(final ListFolderResult result) {
				try {
					progressDialog.dismiss();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				// A fresh list is built on each load; a null result, as ListTask gives when there
				// is no client, yields an empty list that still replaces the adapter's items.
				final List<ProgressItem> list = new ArrayList<ProgressItem>();

				if (result != null) {
					 for(Metadata metadata: result.getEntries()){
						CloudItem item = new CloudItem(metadata);
						long size=0; 
						// Only file entries carry a size; all others are shown with size 0.
						if(metadata instanceof FileMetadata){
							size = ((FileMetadata)metadata).getSize();
						}
						AppUtils.fillProgressItem(item, metadata.getName(), size);
						
						list.add(item);
					}
					
				}
				
				adapter.setItems(list);
			}

			@Override
			public void onError() {
				try {
					progressDialog.dismiss();
				} catch (Exception e2) {
				}
				AppUtils.showToastWithDuration(ActivityBackupListDropBox.this,
						"An error has occurred", Toast.LENGTH_SHORT);

			}
		}).execute(path);
	}

	public void onRemoveBackupClick(View view) {
		// This captured position is the row removed once the delete succeeds.
		final int position = (Integer) view.getTag();

		ProgressItem item = adapter.getItem(position);
		// Only CloudItem rows start a delete; any other item is ignored.
		if (item instanceof CloudItem) {
			FileMetadata metadata = (FileMetadata) ((CloudItem) item).getMetadata();
			final ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Deleting");
			progressDialog.show();

			new DeleteTask(DropboxClientHolder.getClient(),
					new FileCallback() {

						@Override
						public void onSuccess(final File result) {
							try {
								progressDialog.dismiss();
								
								adapter.removeItem(position);
							} catch (Exception e2) {
								e2.printStackTrace();
							}

						}

						@Override
						public void onError(final Exception e) {
							try {
								progressDialog.dismiss();
							} catch (Exception e2) {
								e2.printStackTrace();
							}
							// Failures are reported with a long toast; the row stays in the list.
							AppUtils.showLongToast(ActivityBackupListDropBox.this, "Backup file can not be deleted, please try again");

						}
					}).execute(metadata);
		}
	}

}
