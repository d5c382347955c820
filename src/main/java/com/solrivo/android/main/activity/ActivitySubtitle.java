/*
 * Lets the user pick a .txt or .srt file and translates it on a background thread through
 * AppUtils.translateFile, showing progress text and then enabling share and open buttons for the
 * output. The file can come from a scanned list of storage folders, from the phone storage root,
 * or from a second storage directory treated as the SD card. Every picker returns through
 * onActivityResult with request code 100 and a "path" extra. refreshAfterLoad starts the folder
 * scan after the storage permission check, and it creates the banner ad manager that resume and
 * pause then schedule and cancel. The integer saved under "k78" holds the selected minimum word
 * length index, which is shown in the ignore text.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.bddroid.android.prepbangla.R;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.filepicker.FileChooserActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ActivitySubtitle extends DBhandlerActivityActivity implements PopupMenu.OnMenuItemClickListener {


    /**
     * Holds the share and open buttons. It is hidden while a translation runs and shown again once
     * the file is done, and both buttons' tags carry the output path.
     */
    ViewGroup translateLayout;
    TextView updatedText;
    CompoundButton duplicateCheckBox;
    private Handler handler2;
    /**
     * Filled by the background scan in onDataChanged and read by onRestoreFromListedClick; null
     * until the first scan starts.
     */
    List<String> filePaths;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.translate, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Opens the same minimum-length dialog as the menu item; id 20 is the only case showAppDialog
     * configures.
     */
    @SuppressWarnings("deprecation")
    public void onIgnoreClick(View view) {

        showAppDialog(20);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.question: {

                View layout = getLayoutInflater().inflate(R.layout.flash_card_help, null);

                TextView titleView = layout.findViewById(R.id.title);
                TextView detailsView = layout.findViewById(R.id.text_details);

                titleView.setText(getResources().getString(R.string.translate_help_title));

                detailsView.setText(getResources().getString(R.string.trnaslate_help));

                showSheet(layout);
                return true;
            }
            case R.id.min_lenth:
                showAppDialog(20);
                return true;
        }

        // Any other item, including the home/up arrow, shows an interstitial and closes the
        // screen.
        InterstitialAdManager.getInstanceWithoutListener(this).show();
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {

        InterstitialAdManager.getInstanceWithoutListener(this).show();
        super.onBackPressed();
    }

    /**
     * Dismissed and cleared in onPause when set.
     */
    ProgressDialog progressDialog;

    @SuppressWarnings("deprecation")
    @Override
    public final void showAppDialog(final int dialogId) {
        // Theme index 0 picks the light dialog style; any other index picks the default style.
        SimpleDialog.Builder dialogBuilder = new SimpleDialog.Builder(ThemeManager.getInstance().getCurrentTheme() == 0 ? R.style.SimpleDialogLight : R.style.SimpleDialog) {

            @Override
            public final void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);

                // 20 is the "minimum word length" dialog
                if (dialogId == 20) {
                    // A negative selection index is clamped to 0, so the stored value is never
                    // below 0.
                    int charCount = getSelectedIndex();

                    if (charCount < 0) {
                        charCount = 0;
                    }

                    // Refreshes the label from the stored value; for example, saving index 2 shows
                    // "Ignore words less than 3 character(s)".
                    PreferenceUtil.saveInt(getApplicationContext(), "k78", charCount);
                    updateIgnoreText();
                }

            }

            @Override
            public final void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);

                // Cancel passes the current selection and this dialog's id to the inherited
                // handleDialogResult.
                int result = getSelectedIndex();

                handleDialogResult(dialogId, result);
            }
        };

        if (dialogId == 20) {
            // The list opens with the saved index preselected, or 0 when nothing is saved.
            dialogBuilder.items(AppUtils.getWordLengthOptions(), PreferenceUtil.getInt(this, "k78", 0)).title("Minimum Length Of Word").positiveAction("OK").negativeAction("CANCEL");
        }


        com.rey.material.app.DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(dialogBuilder);
        // Showing a fragment dialog can throw once the activity state is saved; the exception is
        // printed and no dialog appears.
        try {

            dialog.show(getSupportFragmentManager(), null);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This hook and the other empty overrides below are required by the parent class but have no
     * work on this screen.
     */
    @Override
    protected final void speakFromSheet(String text) {
    }

    @Override
    protected final void onFavoriteUpdated(boolean isSaved, Pair pair) {


    }

    @Override
    protected final void onFavoriteChanged(String englishText,
                                           boolean favoriteBefore) {


    }


    @Override
    protected final void handleWordOfDay(Intent in) {
    }

    @Override
    protected final void onSheetDismissed() {
    }

    @Override
    protected final void refreshContent() {

    }

    private BannerAdManager adManager;

    @Override
    protected final void dismissAndRestart(Dialog dialog) {
    }

    @Override
    protected final void hideSheet() {

    }

    /**
     * Starts the file scan, runs setupBackground off the UI thread and only then creates
     * adManager, so adManager is null before this runs.
     */
    @Override
    protected final void refreshAfterLoad() {
        onDataChanged();

        new Thread(new Runnable() {

            @Override
            public final void run() {
                setupBackground();

            }
        }).start();

        adManager = new BannerAdManager(ActivitySubtitle.this, EmptyStrings.emptyText(), new Handler(), (ViewGroup) findViewById(R.id.templateContainer));

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    public void onRestoreFromListedClick(View view) {

        // The list is an ArrayList built by onDataChanged, which keeps the cast below valid; a
        // null or empty list shows a toast instead.
        if (filePaths != null && filePaths.size() != 0) {


            Intent in = new Intent(this, ActivityBackupListSD.class);
            in.putExtra("title", "Translate Text File");
            in.putStringArrayListExtra("path_list", (ArrayList<String>) filePaths);

            // Shares request code 100 with openFileChooser, so both kinds of pick arrive in the
            // same branch of onActivityResult.
            startActivityForResult(in, 100);
        } else {
            AppUtils.showToastWithDuration(this, "No local text files found", Toast.LENGTH_LONG);
        }
    }

    public void onRestoreFromPhoneClick(View view) {
        // Folder mode and file creation are both off, so the chooser is used to select a single
        // existing file.
        openFileChooser(Environment.getExternalStorageDirectory().getAbsolutePath(), false, false);

    }

    public void onRestoreFromSdClick(View view) {

        String[] paths = AppUtils.getExternalStorageDirs();
        // Index 1 of the storage directories is treated as the SD card; with fewer than two
        // entries a toast is shown.
        if (paths != null && paths.length > 1) {
            openFileChooser(paths[1], false, false);
        } else {
            AppUtils.showToastWithDuration(this, "You dont have a SD Card attached with phone", Toast.LENGTH_LONG);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so data is read only when the picker returned a
        // path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    String path = data.getStringExtra("path");

                    final File file = new File(path);

                    // Directories and paths that do not exist are rejected here.
                    if (!file.isFile()) {

                        AppUtils.showToastWithDuration(this, "Please select a valid file to translate", Toast.LENGTH_LONG);
                        return;
                    }

                    // Hides the previous result's share and open buttons while the new translation
                    // runs.
                    setFirstRunFlag(View.GONE);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {


                            // The translator receives the inverse of the duplicate box's checked
                            // state. Its callbacks post every view change through runOnUiThread so
                            // they are safe from the worker thread.
                            AppUtils.translateFile(database, ActivitySubtitle.this, file, !duplicateCheckBox.isChecked(), new TranslationListener() {
                                @Override
                                public void onMessage(String message) {

                                    // A null progress message leaves the current text unchanged.
                                    if (message != null) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                updatedText.setText(message);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFileTranslated(File path) {


                                    String translatedMessage = "Translated Successfully";
                                    if (translatedMessage != null) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                updatedText.setText(translatedMessage);
                                            }
                                        });
                                    }
                                    setFirstRunFlag(View.VISIBLE);
                                    // The output path becomes the tag of both buttons, which
                                    // onShareClick and onOpenClick read back.
                                    final String p = path.getAbsolutePath();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            translateLayout.findViewById(R.id.share).setTag(p);
                                            translateLayout.findViewById(R.id.open).setTag(p);
                                        }
                                    });

                                }
                            });
                        }
                    }).start();

                    break;
            }
        }
    }

    /**
     * Safe to call from any thread because the visibility change is posted to the UI thread.
     */
    private void setFirstRunFlag(final int visibility) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                translateLayout.setVisibility(visibility);
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);

        AppUtils.updateFullscreenFlag(this);
        AppUtils.keepScreenOn(this);
        AppUtils.applyOrientation2(this);

        setContentView(R.layout.activity_subtitle);

        // getSupportActionBar can return null when the theme has no action bar, and the resulting
        // exception is caught.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        translateLayout = findViewById(R.id.share_translate_file_layout);

        handler2 = new Handler();
        updatedText = findViewById(R.id.updated_text);

        duplicateCheckBox = findViewById(R.id.cb_duplicate);

        updateIgnoreText();
    }

    private void onDataChanged() {

        // On API 23 and later, a missing read permission requests read and write with code 1 and
        // stops here; onRequestPermissionsResult runs the scan again once permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 1
                );

                return;
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                filePaths = new ArrayList<>();
                List<String> filePaths2 = new ArrayList<>();
                List<String> filePaths3 = new ArrayList<>();
                // The LinkedHashSet drops repeated folders but keeps their order: each storage
                // root, then its existing Bluetooth, Download and Documents folders. For example,
                // a root with only Download present adds the root and then root/Download.
                Set<String> paths = new LinkedHashSet<>();

                String[] folderNames = {"Bluetooth", "Download", "Documents"};

                String[] sdcards = AppUtils.getExternalStorageDirs();
                for (int i = 0; i < sdcards.length; i++) {
                    paths.add(sdcards[i]);
                    for (int j = 0; j < folderNames.length; j++) {
                        String f = folderNames[j];

                        File file = new File(sdcards[i], f);
                        if (file.exists()) {
                            paths.add(file.getAbsolutePath());
                        }
                    }
                }

                for (String folderPath : paths) {
                    // Each collected folder is searched for files ending in .txt or .srt, which
                    // are appended to filePaths.
                    AppUtils.collectFilesBySuffix(folderPath, filePaths, new String[]{".txt", ".srt"});
                }


                filePaths.addAll(filePaths2);
                filePaths.addAll(filePaths3);

                // The count is captured in a final local so the UI runnable can format it into the
                // backup-found string.
                final int size = filePaths.size();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) findViewById(R.id.count_backup)).setText(getString(R.string.backup_found_count, size));

                    }
                });

            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // grantResults follows the request order, so index 0 is the write permission requested
            // first.
            if ((grantResults != null && grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                onDataChanged();
            }
        }

    }

    /**
     * The label shows the stored index plus one. When no value is saved the default of 1 gives
     * "less than 2 character(s)".
     */
    private void updateIgnoreText() {
        ((TextView) findViewById(R.id.ignore_text)).setText("Ignore words less than " + (PreferenceUtil.getInt(this, "k78", 1) + 1) + " character(s)");
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // adManager is null if refreshAfterLoad never ran.
        super.onDestroy();
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Override
    public final Handler getHandler() {
        // Returns the handler created in onCreate; it is null before onCreate.
        return handler2;
    }

    @Override
    protected void onResume() {
        super.onResume();


        try {
            // If this runs before refreshAfterLoad, adManager is null and the exception is only
            // printed.
            adManager.scheduleTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void onPhonePickerClick(View view) {
        // Starts the chooser in folder mode with file creation allowed.
        openFileChooser(Environment.getExternalStorageDirectory().getAbsolutePath(), true, true);
    }

    public void onSdPickerClick(View view) {
        String[] paths = AppUtils.getExternalStorageDirs();
        if (paths != null && paths.length > 1) {
            openFileChooser(paths[1], true, true);
        } else {
            AppUtils.showToastWithDuration(this, "You dont have a SD Card attached with phone", Toast.LENGTH_LONG);
        }
    }

    /**
     * Passes the start folder and the two mode flags as extras; the picked path comes back as the
     * "path" extra with request code 100.
     */
    private void openFileChooser(String defaultPath, boolean folderMode, boolean addMode) {
        Intent intent = new Intent(this, FileChooserActivity.class);

        intent.putExtra("input_folder_mode", folderMode);
        intent.putExtra("input_can_create_files", addMode);
        intent.putExtra("input_start_folder",
                defaultPath);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because onPause runs on the UI thread, runOnUiThread performs the dismissal at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            adManager.cancelTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onShareClick(View v) {
        try {
            AppUtils.shareFile(this, (String) v.getTag(), Intent.ACTION_SEND);
        } catch (ActivityNotFoundException ex) {
            AppUtils.showLongToast(this, "We encountered a problem while trying to open the file. Please open it manually from " + v.getTag());
        }
    }

    /**
     * Toggles the check box, so tapping the whole row acts like tapping the box itself.
     */
    public void onDuplicateClick(View view) {
        duplicateCheckBox.setChecked(!duplicateCheckBox.isChecked());
    }

    public void onOpenClick(View view) {
        try {

            AppUtils.shareFile(this, (String) view.getTag(), Intent.ACTION_VIEW);
        } catch (ActivityNotFoundException ex) {
            AppUtils.showLongToast(this, "We encountered a problem while trying to open the file. Please open it manually from " + view.getTag());
        }
    }

    @Override
    protected final String getCategory() {
        return null;
    }

    /**
     * Used by the translator to report progress text and the finished output file.
     */
    public interface TranslationListener {
        void onMessage(String message);

        void onFileTranslated(File path);
    }


    /**
     * Returning false leaves popup menu clicks unhandled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
