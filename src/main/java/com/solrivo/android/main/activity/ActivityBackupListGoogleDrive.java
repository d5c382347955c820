/*
 * Google Drive version of the backup list. loadFiles, called from the base onCreate, starts
 * sign-in, and the onDriveReady override queries the Drive files and turns them into DriveItem
 * rows. Tapping a row restores it: a modal spinner is shown, the file is read and imported on a
 * worker thread, and the spinner is dismissed on the UI thread. onRemoveBackupClick deletes a file
 * on Drive and drops its row only after the deletion succeeds.
 */
package com.solrivo.android.main.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.bddroid.android.prepbangla.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.dictionary.DriveItem;
import com.solrivo.android.main.dictionary.ProgressItem;
import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityBackupListGoogleDrive extends GDriveTestActivity {
    private BannerAdManager bannerAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates the layout and calls loadFiles, so templateContainer can be
        // found only after it returns.
        super.onCreate(savedInstanceState);

        bannerAd = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup)findViewById(R.id.templateContainer));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            bannerAd.scheduleTimeout();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            bannerAd.cancelTimeout();
        } catch(Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    protected final void onDriveReady() {
        // Without a drive service, no query runs and only a toast is shown.
        if(driveService == null) {
            AppUtils.showShortToast(this, "Unable to laod previous backup files");
            return;
        }
        // showError ignores the exception's details and shows the same not-found message used for
        // an empty result.
        driveService.getDriveInfoAsync().addOnSuccessListener((OnSuccessListener<FileList>) files -> showBackupFiles(files))
                .addOnFailureListener(e -> showError(e));
    }

    private void showBackupFiles(FileList files) {
        // A null FileList or a null file list both give the not-found toast and leave the adapter
        // untouched.
        if(files == null) {
            AppUtils.showShortToast(this, "Previous backup files not found");
            return;
        }
        List<File> driveFiles = files.getFiles();

        if(driveFiles == null) {
            AppUtils.showShortToast(this, "Previous backup files not found");
            return;
        }
        List<ProgressItem> items = new ArrayList<>();
        // A folder is skipped only when its name matches app_name and its MIME type is the Drive
        // folder type; a plain file with that name is still listed.
        for(File file: driveFiles) {
            // skip the app's own backup folder
            if(file.getName().equals(getString(R.string.app_name)) && file.getMimeType().equals("application/vnd.google-apps.folder")) continue;
            DriveItem backItem = new DriveItem(file);
            Long fileSize = file.getSize();
            // Drive may report no size; -1L is passed in that case, so fillProgressItem always
            // receives a number.
            if(fileSize == null) AppUtils.fillProgressItem(backItem, file.getName(), -1L);
            else AppUtils.fillProgressItem(backItem, file.getName(), fileSize);
            items.add(backItem);
        }
        // setItems runs even for an empty list, replacing the earlier rows before the toast
        // appears.
        adapter.setItems(items);
        if(items.size() == 0) {
            AppUtils.showShortToast(this, "Previous backup files not found");
        }
    }

    private void showError(Exception ex) {
        AppUtils.showShortToast(this, "Previous backup files not found");
    }

    @Override
    protected final void loadFiles() {
        // This only starts sign-in; rows appear later, when onDriveReady lists the files.
        startSignIn();
    }

    /**
     * Shared between onItemClick and the worker's UI-thread callbacks, which set it to null after
     * dismissing it.
     */
    ProgressDialog progressDialog;

    @Override
    protected final void onItemClick(View view) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog is not cancelable, so the spinner stays until the worker posts its dismissal.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Restoring..");
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view tag must hold an Integer position into the adapter's items, and the item at
        // that position must be a DriveItem.
        final File driveFile = ((DriveItem)adapter.getItem((Integer)view.getTag())).getDriveFile();
        new Thread(new Runnable() {
            @Override
            public final void run() {

                // Reading and importing run off the UI thread; the boolean from importFromFile
                // picks which toast is shown.
                boolean result = AppUtils.importFromReader(driveService.openReader(driveFile.getId()), AppUtils.openDictionary(ActivityBackupListGoogleDrive.this), ActivityBackupListGoogleDrive.this);
                if(result) {
                    ActivityBackupListGoogleDrive.this.showToast("Restoration done successfully");
                    // Dismissal is posted to the UI thread because dialogs must be touched there;
                    // both branches dismiss in the same way.
                    ActivityBackupListGoogleDrive.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                if(progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    ActivityBackupListGoogleDrive.this.showToast("Error while reading from the file");
                    ActivityBackupListGoogleDrive.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                if(progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        }).start();
    }

    public void onRemoveBackupClick(View view) {
        // The position is read before the asynchronous delete, and that same index is removed once
        // the delete succeeds.
        final int intValue = (Integer)view.getTag();
        final ProgressItem item = adapter.getItem(intValue);
        driveService.deleteFileAsync(((DriveItem)item).getDriveFile())
                .addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public final void onSuccess(Object aVoid) {
                        adapter.removeItem(intValue);
                        showToast("Backup file deleted successfully");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception ex) {
                        showToast("Error while deleting backup file");
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy; the null check covers the case where the
        // banner was never created.
        if (bannerAd != null) bannerAd.destroy();
        super.onDestroy();
    }
}
