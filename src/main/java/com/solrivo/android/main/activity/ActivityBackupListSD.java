/*
 * Lists backup files whose absolute paths arrive in the launching intent's "path_list" extra, and
 * hands the chosen file's path back to the caller. The base class's adapter holds the entries:
 * loadFiles fills it, and onItemClick and pathSelectListener read the adapter position from the
 * clicked view's tag and return it as the "path" extra with RESULT_OK. onRemoveBackupClick deletes
 * the file at that position from storage and then from the list. A banner ad is built in onCreate,
 * its timeout scheduled on resume and cancelled on pause, and it is destroyed with the activity.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.dictionary.FileItem;
import com.solrivo.android.main.dictionary.ProgressItem;
import com.solrivo.android.main.utility.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityBackupListSD extends ActivityBackupListBase {
	
	private BannerAdManager adBanner;

	private View.OnClickListener pathSelectListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same result contract as onItemClick: the "path" extra, RESULT_OK, then
			// finish.
			Intent returnIntent = new Intent();
			returnIntent.putExtra("path", ((FileItem) adapter.getItem((int) v.getTag())).getFile().getAbsolutePath());
			setResult(RESULT_OK, returnIntent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("title")) {
			setTitle(getIntent().getStringExtra("title"));
		}
		// onResume and onPause call this banner without a null check; if it were never assigned,
		// their try blocks would only log the exception.
		adBanner = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup) findViewById(R.id.templateContainer));
	}

	@Override
	protected void onDestroy() {

		// Guarded so destroy still works when onCreate ended before the banner was assigned.
		if (adBanner != null) {
			adBanner.destroy();
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			adBanner.scheduleTimeout();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		try {
			adBanner.cancelTimeout();
		}catch (Exception e){
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void loadFiles() {
		Bundle b = getIntent().getExtras();
		// With no extras or no "path_list" key, the adapter is left as it was.
		if (b != null && b.containsKey("path_list")) {
			List<String> path_list = b.getStringArrayList("path_list");
			FileItem item;
			List<ProgressItem> dataset = new ArrayList<ProgressItem>();
			for (String path : path_list) {
				// File.length gives 0 for a path that no longer exists, so such entries still
				// appear with a zero size.
				File backupFile = new File(path);
				item = new FileItem(backupFile);
				try {
				// A failure here is only logged and the item is still added, so the list keeps one
				// entry per path, in input order.
				AppUtils.fillProgressItem(item, backupFile.getName(), backupFile.length());
				}catch (Exception e){
					e.printStackTrace();
				}
				dataset.add(item);
			}
			adapter.setItems(dataset);
		}
	}

	@Override
	protected void onItemClick(View clickedItem) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("path", ((FileItem) adapter.getItem((int) clickedItem.getTag())).getFile().getAbsolutePath());
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	public void onRemoveBackupClick(View v) {

		boolean deleted = false;

		// The tag holds the adapter position as an Integer; the cast unboxes it.
		int position = (int) v.getTag();
		ProgressItem item = adapter.getItem(position);

		// Storage permission only has to be checked at runtime above API 22
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ||
				ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
						PackageManager.PERMISSION_GRANTED) {

			// Entries that are not FileItem are never deleted, so they end at the toast below.
			if (item instanceof FileItem)
				deleted = (((FileItem) item).getFile()).delete();

		}

		// deleted stays false when permission is missing, the entry is not a FileItem, or
		// File.delete fails; each case shows the same toast and keeps the row.
		if (deleted)
			adapter.removeItem(position);
		else
			AppUtils.showLongToast(this, "Backup file can not be deleted, please try again");

	}
	
}
