/*
 * Hosts a two-tab screen for backing up dictionary data (history, favorites, log view, user-added
 * words and preferences) to a local folder, Dropbox or Google Drive, and for restoring it from a
 * local file or a cloud listing. Each backup tap checks permission or network, then on a worker
 * thread calls prepareBackup, which reads the five checkboxes, builds one SearchState per selected
 * category and counts them in pendingCount. backupAllItems, uploadToDropbox or the Drive chain
 * onDriveReady → onFolderListed → uploadBackups then handles each category and decrements
 * pendingCount; the progress dialog is dismissed once the count reaches zero. Restore screens
 * return a path through onActivityResult, and restoreFromFile imports it on a worker thread.
 * backupFiles holds the local backup paths, and the restore fragment's count is updated whenever
 * that list changes.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.prepbangla.R;
import com.dropbox.core.android.Auth;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.services.drive.model.FileList;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.CheckBox;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.callback.TabStripHost;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.SearchState;
import com.solrivo.android.main.dropbox.ActivityBackupListDropBox;
import com.solrivo.android.main.dropbox.DropboxClientHolder;
import com.solrivo.android.main.dropbox.DropboxUploadTask;
import com.solrivo.android.main.fragment.BackupFragment;
import com.solrivo.android.main.fragment.BackupRestoreFragment;
import com.solrivo.android.main.filepicker.FileChooserActivity;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Also serves as the tab-strip host, and as the click target for the popup menu and for the
 * onClick handlers wired to the fragments' views.
 */
public class ActivityBackupRestore extends GDriveTestActivity implements PopupMenu.OnMenuItemClickListener, TabStripHost{

    /**
     * Set by onDropBoxClick when no Dropbox token is stored, so OAuth starts instead of the
     * upload.
     */
    boolean dropboxBackupPending = false;
    /**
     * Assigned by BackupPagerAdapter.a when the pager creates the page; null until then.
     */
    public BackupFragment backupFragment;
    /**
     * Null until the pager creates the restore page, which is why the backup-list methods check it
     * before updating the count.
     */
    public BackupRestoreFragment restoreFragment;
    /**
     * These five flags are snapshots of the fragment checkboxes, taken at the start of each
     * prepareBackup call.
     */
    boolean historyChecked;
    boolean userWordChecked;
    boolean favoriteChecked;
    boolean logChecked;
    boolean preferenceChecked;
    /**
     * Set on a worker thread by onGoogleDriveClick just before sign-in; onDriveReady consumes it
     * once.
     */
    boolean driveBackupPending = false;

    ViewPager viewPager;
    PagerSlidingTabStrip tabStrip;
    WordDatabase dbHelper;
    ProgressDialog progressDialog;
    /**
     * The per-category results of the latest prepareBackup; each is null when its category was not
     * selected or could not be built.
     */
    SearchState historyItems;
    SearchState favoriteItems;
    SearchState userWordItems;
    SearchState logItems;
    SearchState preferenceItems;
    /**
     * Absolute paths of local backup files; null until refreshBackupFiles first runs, and
     * addBackupFile and pruneMissingFiles do nothing while it is null.
     */
    List<String> backupFiles;
    /**
     * Number of categories still to be written or uploaded; prepareBackup sets it, and each
     * finished or failed item decrements it.
     */
    int pendingCount = 0;

    private BannerAdManager adBanner;
    /**
     * Set by onRestoreFromDropboxClick when OAuth has to start before the Dropbox list can open.
     */
    boolean dropboxRestorePending = false;
    private LinearLayout tabContainer;
    private DrawerLayout drawerLayout;
    private Handler handler;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public final void onPageScrollStateChanged(int arg0) {

        }
        @Override
        public final void onPageSelected(int position) {
            // Restyles the tab views for the newly selected page.
            AppUtils.styleChildren(position, tabContainer, false, ActivityBackupRestore.this);
        }

        @Override
        public final void onPageScrolled(int arg0, float arg1, int arg2) {
            // Resets any vertical offset of the tab strip while the pages scroll.
            tabStrip.setTranslationY(0);
        }
    };


    @Override
    protected void onCreate(Bundle bundle) {
        AppUtils.applyTheme(this);
        super.onCreate(bundle);
        AppUtils.updateFullscreenFlag(this);
        AppUtils.keepScreenOn(this);
        AppUtils.applyOrientation2(this);
        // Opened before any handler runs, because every backup path and restore import goes
        // through dbHelper.
        dbHelper = AppUtils.openDictionary(this);
        setContentView(R.layout.activity_backup_restore);
        // getSupportActionBar() returns null when the theme has no action bar; the catch keeps
        // that from aborting onCreate.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler = new Handler();

        drawerLayout = findViewById( R.id.drawer_layout );
        drawerLayout.closeDrawers();

        tabStrip = findViewById(R.id.tabs);
        // Tab icons are set only when preference "kl00" is true, with AppConstants.showTabIcons as
        // the default.
        if(PreferenceUtil.getBoolean(this, "kl00", AppConstants.showTabIcons)){
            tabStrip.a(new int[]{R.drawable.ic_backup_white_24dp, R.drawable.ic_restore_white_24dp});
        }
        viewPager = findViewById(R.id.pager);
        BackupPagerAdapter adapter = new BackupPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        tabStrip.b();

        tabStrip.a();
        tabStrip.f(AppUtils.dipToPixels(getResources(), getResources().getInteger(R.integer.pager_tab_strip_text)));
        tabStrip.c(getResources().getColor(R.color.gray8));
        tabStrip.e(AppUtils.dipToPixels(getResources(), 1));
        tabStrip.d(getResources().getColor(android.R.color.transparent));
        tabStrip.b(AppUtils.dipToPixels(getResources(), 4));

        // The listener is assigned before tabStrip.a(viewPager) is called with the pager.
        tabStrip.a = pageChangeListener;
        tabStrip.a(viewPager);

        // Child 0 of the strip holds the tab views; position 0 is styled here because the listener
        // only reacts to later page changes.
        tabContainer = (LinearLayout) tabStrip.getChildAt(0);
        AppUtils.styleChildren(0, tabContainer, false, this);

        adBanner = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(),
                (ViewGroup) findViewById(R.id.templateContainer));

        // Before API 23, storage permission is granted at install, so the runtime check applies
        // only from M on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // adBanner is null if onCreate failed before creating it.
        if(adBanner != null) adBanner.destroy();
        super.onDestroy();
    }

    public void onVerticalBarClick(View view) {
        showPopup(view);
    }

    public void onRestoreFromDropboxClick(View view) {

        // checkNetworkAndWifi shows its own toast, so a failed check just returns.
        if(!checkNetworkAndWifi()) return;

        // Without a stored token, OAuth starts and the list is not opened in this branch. The
        // scheme string is passed with its first three characters removed.
        if(!isDropboxLinked()){
            dropboxRestorePending = true;
            Auth.startOAuth2Authentication(this, getString(R.string.dropbox_scheme).substring(3));
        } else {
            // Lists the same "/Backup" folder that uploadToDropbox writes to; the chosen path
            // comes back as request 100.
            startActivityForResult(ActivityBackupListDropBox.createIntent(this, "/Backup"), 100);
        }
    }

    /**
     * Imports restoreFile on a new thread so the UI stays responsive, showing a spinner meanwhile.
     * A file returned for request 100, which both cloud list screens use, is deleted after the
     * import whether or not it succeeded. Local picks (102) are kept.
     */
    private void restoreFromFile(final File restoreFile, final int requestCode){

        showProgress("Restoring...");
        final Context context = this;

        new Thread(new Runnable(){
            @Override
            public void run() {
                boolean done = AppUtils.importFromFile(restoreFile, dbHelper, context);
                // dismissProgress and showMessage post to the UI thread, so they are safe to call
                // from this worker.
                dismissProgress();
                if(requestCode == 100){
                    restoreFile.delete();
                }
                if(done){
                    showMessage("Restoration done successfully");
                } else {
                    showMessage("File you selected either corrupted, or has invalid data format");
                }
            }
        }).start();
    }

    /**
     * Posted to the UI thread so worker threads can call it. Each call builds a new non-cancelable
     * dialog and overwrites the field, and dismissProgress only closes the one the field refers
     * to.
     */
    private void showProgress(final String message){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog = new ProgressDialog(ActivityBackupRestore.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        });
    }

    /**
     * Retrieves fresh list of files stored in various sites.
     */
    public final void refreshBackupFiles(){
        // Replaced with a fresh list on each call, so earlier additions from addBackupFile are
        // dropped.
        backupFiles = new ArrayList<>();

        List<String> historyFiles = new ArrayList<>();
        List<String> favoriteFiles = new ArrayList<>();
        List<String> preferenceFiles = new ArrayList<>();
        List<String> logViewFiles = new ArrayList<>();

        // The LinkedHashSet keeps insertion order and drops duplicates. When "k61" is unset, its
        // default equals getBackupRoot, so for example the two "History" entries collapse into one
        // and that directory is scanned once.
        Set<String> directories = new LinkedHashSet<>();

        directories.add(AppConstants.getBackupRoot(this) + File.separator + "History");
        directories.add(PreferenceUtil.getString(this, "k61", AppConstants.getBackupRoot(this)) + File.separator + "History");

        directories.add(AppConstants.getBackupRoot(this) + File.separator + "Favorite");
        directories.add(PreferenceUtil.getString(this, "k61", AppConstants.getBackupRoot(this)) + File.separator + "Favorite");

        directories.add(AppConstants.getBackupRoot(this) + File.separator + "Log View");
        directories.add(PreferenceUtil.getString(this, "k61", AppConstants.getBackupRoot(this)) + File.separator + "Log View");

        directories.add(AppConstants.getBackupRoot(this) + File.separator + "Preference");
        directories.add(PreferenceUtil.getString(this, "k61", AppConstants.getBackupRoot(this)) + File.separator + "Preference");

        directories.add(AppConstants.getBackupRoot(this) + File.separator + "User Word");
        directories.add(PreferenceUtil.getString(this, "k61", AppConstants.getBackupRoot(this)) + File.separator + "User Word");

        // Also scans Bluetooth, Download and Documents under every external storage root, but only
        // where that folder exists.
        String[] subDirectories = {"Bluetooth", "Download", "Documents"};
        String[] parentDirectories = AppUtils.getExternalStorageDirs();

        for(int i = 0; i < subDirectories.length; i++){
            String sub = subDirectories[i];
            for(int j = 0; j < parentDirectories.length; j++){
                File parent = new File(parentDirectories[j], sub);
                if(parent.exists()){
                    directories.add(parent.getAbsolutePath());
                }
            }
        }

        // categorizeBackupFiles receives the shared list and four category lists. The category
        // lists are appended after the loop, so their entries follow anything added directly to
        // backupFiles, in History, Favorite, Log View, Preference order.
        for(String directory : directories){
            AppUtils.categorizeBackupFiles(directory, backupFiles, historyFiles, favoriteFiles, logViewFiles, preferenceFiles);
        }

        backupFiles.addAll(historyFiles);
        backupFiles.addAll(favoriteFiles);
        backupFiles.addAll(logViewFiles);
        backupFiles.addAll(preferenceFiles);

        // The list is built even when the restore page does not exist yet; only the count update
        // is skipped.
        if(restoreFragment == null) return;

        restoreFragment.updateBackupCount(backupFiles.size());
    }

    /**
     * Removes the listed backup files that no longer exist
     */
    private void pruneMissingFiles() {

        // Both checks return early, so pruning is skipped entirely while the list or the restore
        // page is missing.
        if(backupFiles == null) return;

        if(restoreFragment == null) return;

        Iterator<String> iterator = backupFiles.iterator();
        while(iterator.hasNext()){
            String path = iterator.next();
            if(!new File(path).exists()){
                // Iterator.remove is used so the list can shrink during the loop without a
                // ConcurrentModificationException.
                iterator.remove();
            }
        }

        restoreFragment.updateBackupCount(backupFiles.size());
    }

    /**
     * Adds single item in the existing list of backup files
     */
    private void addBackupFile(File backupFile) {

        if(backupFiles == null) return;

        // Files that were not written are ignored, so the count reflects only files actually on
        // disk.
        if(backupFile == null || !backupFile.exists()) return;

        backupFiles.add(backupFile.getAbsolutePath());

        if(restoreFragment == null) return;
        restoreFragment.updateBackupCount(backupFiles.size());
    }

    public void onRestoreFromListedClick(View view) {

        // Covers both cases: refreshBackupFiles has not run yet, or it found nothing.
        if(backupFiles == null || backupFiles.size() == 0){
            AppUtils.showToastWithDuration(this, "No local backup files found", Toast.LENGTH_LONG);
        } else {
            Intent intent = new Intent(this, ActivityBackupListSD.class);
            // The cast holds because refreshBackupFiles always creates an ArrayList; the chosen
            // file returns as request 102.
            intent.putStringArrayListExtra("path_list", (ArrayList<String>) backupFiles);
            startActivityForResult(intent, 102);
        }
    }

    public void onRestoreFromPhoneClick(View view) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
                return;
            }
        }

        openFileChooser(Environment.getExternalStorageDirectory().getAbsolutePath(), false, false, 102);
    }

    public void onRestoreFromSdClick(View view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
                return;
            }
        }

        // The second storage root is taken as the SD card; fewer than two entries means no card.
        String[] directories = AppUtils.getExternalStorageDirs();
        if(directories != null && directories.length > 1){
            openFileChooser(directories[1], false, false, 102);
        } else {
            AppUtils.showToastWithDuration(this, "You don't have a SD Card attached with phone", Toast.LENGTH_LONG);
        }
    }

    public void onRestoreFromGoogleDrive(View view) {

        if(!checkNetworkAndWifi()) return;

        // The Drive list screen returns its path as request 100, so the file is deleted after
        // import.
        Intent intent = new Intent(this,
                ActivityBackupListGoogleDrive.class);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled or failed results are ignored for every request code.
        if(resultCode == RESULT_OK){

            if(requestCode == 100){
                restoreFromFile(new File(data.getStringExtra("path")), 100);
            } else if(requestCode == 101){
                String path = data.getStringExtra("path");
                // Request 101 comes from the folder pickers. A file is rejected, and a directory
                // is saved under "k61", which onProceedBackupToLocal and refreshBackupFiles then
                // use as the local backup root.
                if(new File(path).isFile()){
                    AppUtils.showToastWithDuration(this, "Please select a directory as a backup location", Toast.LENGTH_LONG);
                } else {
                    PreferenceUtil.saveString(backupFragment.getActivity(), "k61", data.getStringExtra("path"));
                    backupFragment.updatePathText();
                }
            } else if(requestCode == 102){
                restoreFromFile(new File(data.getStringExtra("path")), 102);
                // Runs on the UI thread right after the import thread starts, not after it
                // finishes; it only drops paths that no longer exist.
                pruneMissingFiles();
            }
        }
    }

    @Override
    protected final void onItemClick(View view) {

    }

    @Override
    protected final void loadFiles() {

    }

    @Override
    protected final void onDriveReady() {

        // The flag is cleared before the async listing, so a second onDriveReady does not start a
        // second upload.
        if(driveBackupPending){
            driveBackupPending = false;
            if(driveService != null){
                // List the Drive files and look for the application folder
                driveService.getDriveInfoAsync()
                        .addOnSuccessListener((OnSuccessListener<FileList>) result -> {
                            onFolderListed(result);
                        });
            }
            driveBackupPending = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the activity's options menu from being shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, including the home/up arrow, closes the screen.
        if(item.getItemId() == R.id.option_menu){
            showPopup(findViewById(R.id.option_menu));
        } else finish();
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if(item.getItemId() == R.id.wifi_upload) {
            // Toggles "k63" (default true), the flag under which checkNetworkAndWifi demands wifi,
            // and mirrors the new value on the menu item.
            PreferenceUtil.saveBoolean(this,
                    "k63", !PreferenceUtil.getBoolean(this,
                            "k63", true));
            item.setChecked(PreferenceUtil.getBoolean(this,
                    "k63", true));
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open spinner when the activity leaves the foreground.
        dismissProgress();
        try {
            adBanner.cancelTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            adBanner.scheduleTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPopup(View v) {
        PopupMenu popup;

        // The PopupMenu constructor that takes a gravity exists only from API 19, so older
        // versions use the two-argument form.
        if(android.os.Build.VERSION.SDK_INT >= 19){
            popup = new PopupMenu(new ContextThemeWrapper(this, R.style.AppCompatAlertDialogStyle), v, Gravity.RIGHT);
        } else {
            popup = new PopupMenu(new ContextThemeWrapper(this, R.style.AppTheme), v);
        }

        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.menu_backupand_restore_item, popup.getMenu());

        // Uses the same default, true, as every other read of "k63".
        popup.getMenu().findItem(R.id.wifi_upload).setChecked(PreferenceUtil.getBoolean(getApplicationContext(),
                "k63", true));

        popup.show();
    }

    private void showMessage(final String message){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        });
    }

    /**
     * Posted to the UI thread and null-safe: the field is cleared after dismissing, so a second
     * call does nothing. Exceptions, such as dismissing after the window is gone, are caught.
     */
    final void dismissProgress(){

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
    }

    /**
     * Returns 0 without touching pendingCount when the category was not selected (item null).
     * Otherwise it returns the status from exportWords. Any status other than 2 counts as a
     * failure: pendingCount is decremented because that item will never complete an upload, and an
     * error toast is shown.
     */
    private int backupItemToPath(SearchState item, String filePath){

        if(item == null) return 0;

        int status = AppUtils.exportWords(item, filePath);
        if(status != 2){
            pendingCount--;
            showMessage("Error occurred while taking Backup. Sorry!");
        }
        return status;
    }

    /**
     * Same contract as backupItemToPath, but empty items also return 0 and the data comes from the
     * item's cursor, via exportCursorToFile.
     */
    private int backupItem(SearchState item){

        if(item == null || item.getCount() <= 0) return 0;

        int status = AppUtils.exportCursorToFile(item);
        if(status != 2){
            pendingCount--;
            showMessage("Error occurred while taking Backup. Sorry!");
        }
        return status;
    }

    public void onAllowAutoBackupDropBoxClick(View view) {
        // Flips "b46" (default false), shows the new state in the fragment, then lets
        // startServiceIfEnabled re-evaluate DictionaryService.
        PreferenceUtil.saveBoolean(this, "b46",
                !PreferenceUtil.getBoolean(this, "b46", false));
        backupFragment.setCloudChecked(PreferenceUtil.getBoolean(this, "b46", false));
        AppUtils.startServiceIfEnabled(this, DictionaryService.class);
    }

    public void onAllowAutoBackupSDClick(View view) {
        // Same pattern as above, for flag "b5".
        PreferenceUtil.saveBoolean(this, "b5",
                !PreferenceUtil.getBoolean(this, "b5", false));
        backupFragment.setSdcardChecked(PreferenceUtil.getBoolean(this, "b5", false));
        AppUtils.startServiceIfEnabled(this, DictionaryService.class);
    }

    public void onPhonePickerClick(View view) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
                return;
            }
        }

        // Opens the chooser in folder mode with folder creation allowed; the pick returns as
        // request 101.
        openFileChooser(Environment.getExternalStorageDirectory().getAbsolutePath(), true, true, 101);
    }

    public void onSdPickerClick(View view) {
        // The permission is checked only after confirming that a second storage root exists.
        String[] directories = AppUtils.getExternalStorageDirs();
        if(directories != null && directories.length > 1){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog();
                    return;
                }
            }
            openFileChooser(directories[1], true, true, 101);
        } else {
            AppUtils.showToastWithDuration(this, "You dont have a SD Card attached with phone", Toast.LENGTH_LONG);
        }
    }

    /**
     * isChoice puts the chooser in folder mode, and createFile allows it to create entries. The
     * request code decides how onActivityResult handles the pick.
     */
    private void openFileChooser(String path, boolean isChoice, boolean createFile, int request){
        Intent intent = new Intent(ActivityBackupRestore.this, FileChooserActivity.class);
        intent.putExtra("input_folder_mode", isChoice);
        intent.putExtra("input_can_create_files", createFile);
        intent.putExtra("input_start_folder", path);
        startActivityForResult(intent, request);
    }

    @Override
    public final PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    /**
     * Looks for the application folder among the listed Drive files.
     * If it is present, backups are uploaded into it, otherwise the
     * application folder is created first
     */
    private void onFolderListed(final FileList parent) {

        if (parent == null) {
            createAppFolder();
            return;
        }

        // A null list, or no match below, falls back to createAppFolder.
        List<com.google.api.services.drive.model.File> folders = parent.getFiles();
        if(folders == null){
            createAppFolder();
            return;
        }

        for(com.google.api.services.drive.model.File folder : folders){
            // Both the name (app_name) and the Drive folder MIME type must match, so a plain file
            // with the app's name is skipped. The first match wins.
            if(folder.getName().equals(getString(R.string.app_name))
                    && folder.getMimeType().equals("application/vnd.google-apps.folder")){
                uploadBackups(folder);
                return;
            }
        }

        createAppFolder();
    }

    /**
     * Does nothing without a drive service. The folder id from findFolderAsync is resolved with
     * getFile on a new thread, and uploadBackups is then posted back to the UI thread.
     */
    private void createAppFolder() {

        if(driveService == null) return;
        AppUtils.showToastOnMainThread(this,"Creating application folder");
        driveService.findFolderAsync(getString(R.string.app_name))
                .addOnSuccessListener(folderId -> {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final com.google.api.services.drive.model.File folder = driveService.getFile((String) folderId);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadBackups(folder);
                                }
                            });
                        }
                    }).start();
                });
    }

    /**
     * Opens the spinner, then uploads each category that has data. User words are tested with
     * hasRemaining rather than getCount, and preferences only with a null check.
     */
    private void uploadBackups(com.google.api.services.drive.model.File root) {
        showProgress("Uploading...");

        if(historyItems != null && historyItems.getCount() > 0)
            uploadCollection(root, historyItems);

        if(favoriteItems != null && favoriteItems.getCount() > 0)
            uploadCollection(root, favoriteItems);

        if(logItems != null && logItems.getCount() > 0)
            uploadCollection(root, logItems);

        if(userWordItems != null && userWordItems.hasRemaining()){
            uploadCollection(root, userWordItems);
        }

        if(preferenceItems != null){
            uploadCollection(root, preferenceItems);
        }
    }

    /**
     * Fills a text buffer and saves it to Drive under root. Preferences are first exported to the
     * item's file, read back into the buffer, and the local file deleted. Other categories are
     * serialised straight from the cursor. Status 2 triggers the save; 0 and -1 show their
     * messages. Every branch, including Drive success and failure, ends in finishUploadStep so the
     * counter always moves.
     */
    private void uploadCollection(final com.google.api.services.drive.model.File root, final SearchState item){

        if(driveService == null) return;

        int status = -1;
        StringBuilder buffer = new StringBuilder();
        if(item.getLabel().equals("Preference")){
            // Builds the path of the default SharedPreferences XML file inside the app's data
            // directory.
            String selectedPath = "/data/data/"
                    + getPackageName() + "/shared_prefs/"
                    + getPackageName() + "_preferences.xml";
            if(backupItemToPath(item, selectedPath) == 2){
                status = AppUtils.readFileInto(buffer, item);
                item.getFile().delete();
            }
        } else {
            status = AppUtils.appendCursorRows(buffer, item.getCursor(), item.getCount(), item.getLabel());

        }
        if(status == 2){

            driveService.saveTextFileAsync(root, item, buffer.toString())
                    .addOnSuccessListener(file -> {
                        finishUploadStep();
                    }).addOnFailureListener(e -> {
                        finishUploadStep();
                    });

        } else {
            if(status == 0){
                showMessage("Could not backup " + item.getLabel().toUpperCase() + ", no item!");
            } else if(status == -1) {
                showMessage("Error occurred while taking Backup. Sorry!");
            }
            finishUploadStep();
        }
    }

    /**
     * Finishes a single operation such as saving txt file.
     * If all targeted tasks are completed , dismiss the dialog
     */
    private void finishUploadStep() {

        // Example: three categories start pendingCount at 3, and the third call reaches 0 and
        // closes the spinner. Using <= rather than == still closes it if the count was already
        // decremented elsewhere.
        pendingCount--;
        if(pendingCount <= 0){
            dismissProgress();
        }
    }

    public void onGoogleDriveClick(final View view) {

        if(!checkNetworkAndWifi()) return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // prepareBackup reads views and queries the database, so it runs off the UI
                // thread; a false result means nothing to upload and sign-in is never started.
                if(!prepareBackup(AppConstants.getTempBackupDir(ActivityBackupRestore.this))) return;
                // The flag is set before startSignIn so that onDriveReady knows to run the upload
                // once Drive is ready.
                driveBackupPending = true;
                AppUtils.upgradeAddEditedData(ActivityBackupRestore.this, dbHelper);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startSignIn();
                    }
                });
            }
        }).start();
    }

    /**
     * Alter favorite selection status
     */
    public void onAlterFavoirte(View view) {
        // The checkbox is looked up inside the clicked view, so this handler only works on a view
        // that contains cb_favorite; the same holds for the four toggles below.
        CheckBox cbFavorite = (CheckBox) view.findViewById(R.id.cb_favorite);
        cbFavorite.setChecked(!cbFavorite.isChecked());
    }

    /**
     * Alter preference selection status
     */
    public void onAlterPreference(View view) {

        CheckBox cbPreference = (CheckBox) view.findViewById(R.id.cb_preference);
        cbPreference.setChecked(!cbPreference.isChecked());
    }

    /**
     * Alter history selection status
     */
    public void onAlterHistory(View view) {

        CheckBox cbHistory = (CheckBox) view.findViewById(R.id.cb_history);
        cbHistory.setChecked(!cbHistory.isChecked());
    }

    /**
     * Alter user added selection status
     */
    public void onUserAdded(View view) {
        CheckBox cbUserAdded = (CheckBox) view.findViewById(R.id.cb_user_added);
        cbUserAdded.setChecked(!cbUserAdded.isChecked());
    }

    /**
     * Alter log view selection status
     */
    public void onAlterLogView(View view) {
        CheckBox cbLogView = (CheckBox) view.findViewById(R.id.cb_log);
        cbLogView.setChecked(!cbLogView.isChecked());
    }

    public void onDropBoxClick(View view) {

        if(!checkNetworkAndWifi()) return;

        // Without a stored token, OAuth starts and no upload happens on this tap.
        if(!isDropboxLinked()){
            dropboxBackupPending = true;
            Auth.startOAuth2Authentication(ActivityBackupRestore.this, getString(R.string.dropbox_scheme).substring(3));
        } else {
            uploadToDropbox();
        }
    }

    /**
     * Runs on a worker thread. Each non-empty selected category is exported to a file under the
     * temp backup directory and uploaded to "/Backup". Every successful upload calls
     * onBackupUploaded, which deletes the local copy and decrements pendingCount.
     */
    private void uploadToDropbox() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                if(!prepareBackup(AppConstants.getTempBackupDir(ActivityBackupRestore.this))) return;

                // The spinner opens only after prepareBackup succeeds, so a failed preparation
                // never leaves a dialog open.
                showProgress("Uploading..");

                AppUtils.upgradeAddEditedData(ActivityBackupRestore.this, dbHelper);

                if(historyItems != null && historyItems.getCount() > 0){

                    int history = backupItem(historyItems);
                    if(history == 2){
                        uploadFileToDropbox(historyItems.getFile().getAbsolutePath(), "/Backup");
                    }
                }

                if(favoriteItems != null && favoriteItems.getCount() > 0){

                    int favorite = backupItem(favoriteItems);
                    if(favorite ==2){
                        uploadFileToDropbox(favoriteItems.getFile().getAbsolutePath(), "/Backup");
                    }
                }

                if(logItems != null && logItems.getCount() > 0){

                    int log = backupItem(logItems);
                    if(log == 2){
                        uploadFileToDropbox(logItems.getFile().getAbsolutePath(), "/Backup");
                    }
                }

                if(userWordItems != null && userWordItems.getCount() > 0){

                    int userWord = backupItem(userWordItems);
                    if(userWord == 2){
                        uploadFileToDropbox(userWordItems.getFile().getAbsolutePath(), "/Backup");
                    }
                }

                if(preferenceItems != null){

                    String selectedPath = "/data/data/"
                            + getPackageName() + "/shared_prefs/"
                            + getPackageName() + "_preferences.xml";
                    if(backupItemToPath(preferenceItems, selectedPath) == 2){
                        uploadFileToDropbox(preferenceItems.getFile().getAbsolutePath(), "/Backup");
                    }
                }

                // Closes the spinner here when every export failed, leaving no upload to do it.
                if(pendingCount <= 0){
                    dismissProgress();
                }
            }
        }).start();
    }

    public void hideWebGui(View view) {
        if(view == null) return;
        // The view passed in must contain web_layout.
        view.findViewById(R.id.web_layout).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the default back handling finishes the activity.
        InterstitialAdManager.getInstanceWithoutListener(this).show();
        super.onBackPressed();
    }

    /**
     * Writes backups into the "k61" folder (defaulting to the backup root) rather than a temp
     * directory, so the files stay on disk and are added to backupFiles.
     */
    public void onProceedBackupToLocal(View view) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
                return;
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                AppUtils.upgradeAddEditedData(ActivityBackupRestore.this, dbHelper);
                if(!prepareBackup(PreferenceUtil.getString(ActivityBackupRestore.this, "k61",
                        AppConstants.getBackupRoot(ActivityBackupRestore.this)))) return;
                showProgress("Backing up...");
                backupAllItems();
            }
        }).start();
    }

    /**
     * Returns true only when a network is connected and either "k63" is false or wifi is
     * connected. When wifi is required but absent, the popup opens so the user can switch the flag
     * off.
     */
    private boolean checkNetworkAndWifi(){

        if(!AppUtils.isNetworkConnected(this)){
            AppUtils.showToastWithDuration(this, "You need to have network connection to get this feature working", Toast.LENGTH_LONG);
            return false;
        } else if(PreferenceUtil.getBoolean(this,
                "k63", true)
                && !AppUtils.isWifiConnected(this)){
            AppUtils.showToastWithDuration(this,
                    "No wifi connection detected. Your current plan is to use only wifi for backup and restore. Please " +
                    "connect with wifi or change the plan.",
                    Toast.LENGTH_LONG);
            showPopup(findViewById(R.id.option_menu));
            return false;
        } else return true;
    }

    public final void initDropboxSession(){

        // Uses a stored token when present. Otherwise it takes the token from Auth after OAuth
        // returns, stores it and initialises the client. With neither, no client is created.
        SharedPreferences prefs = getSharedPreferences("dropbox-sample", 0);
        String accessToken = prefs.getString("access-token", null);
        if (accessToken == null) {
            accessToken = Auth.getOAuth2Token();
            if (accessToken != null) {
                prefs.edit().putString("access-token", accessToken).apply();
                DropboxClientHolder.init(accessToken);
            }
        } else {
            DropboxClientHolder.init(accessToken);
        }

        String uid = Auth.getUid();
        String storedUid = prefs.getString("user-id", null);
        // The stored user id is rewritten only when Auth reports a different one.
        if (uid != null && !uid.equals(storedUid)) {
            prefs.edit().putString("user-id", uid).apply();
        }
    }

    /**
     * Counts as linked only once a token is stored in prefs; a token held only by Auth counts
     * after initDropboxSession saves it.
     */
    private boolean isDropboxLinked() {
        return getDropboxToken() != null;
    }

    private String getDropboxToken() {
        SharedPreferences prefs = getSharedPreferences("dropbox-sample", 0);
        return prefs.getString("access-token", null);
    }

    /**
     * Called once per successful Dropbox upload. It deletes the local export and decrements
     * pendingCount; the last upload shows the success toast and closes the spinner. Failures
     * inside are caught so one bad file does not stop the others.
     */
    private void onBackupUploaded(final String absolutePath) {

        try {

            new File(absolutePath).delete();

            pendingCount--;

            if(pendingCount <= 0){
                AppUtils.showToastWithDuration(ActivityBackupRestore.this, "Backup is uploaded successfully", Toast.LENGTH_LONG);
                try {
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates necessary backup items and returns true if at least one of the
     * selected backup types has items, false otherwise
     */
    private boolean prepareBackup(String rootPath){
        // Reads the checkboxes from backupFragment.F(), so the backup page must have been created
        // and laid out before any backup runs.
        favoriteChecked = ((CheckBox) backupFragment.getView().findViewById(R.id.cb_favorite)).isChecked();
        historyChecked = ((CheckBox) backupFragment.getView().findViewById(R.id.cb_history)).isChecked();
        logChecked = ((CheckBox) backupFragment.getView().findViewById(R.id.cb_log)).isChecked();
        userWordChecked = ((CheckBox) backupFragment.getView().findViewById(R.id.cb_user_added)).isChecked();
        preferenceChecked = ((CheckBox) backupFragment.getView().findViewById(R.id.cb_preference)).isChecked();

        //Initialize the items
        historyItems = null;
        favoriteItems = null;
        logItems = null;
        preferenceItems = null;
        userWordItems = null;

        if(!favoriteChecked && !historyChecked && !logChecked
                && !preferenceChecked && !userWordChecked){
            // Posted to the main thread because this method is called from worker threads.
            AppUtils.showToastOnMainThread(this, "Please select any or all of History, Favorite," +
                    "User Added, Log View and Preference");
            return false;
        }

        // Reset only after the nothing-selected check, so that early return leaves the previous
        // count untouched.
        pendingCount = 0;

        // Each selected category that produced data adds one to the count. Example: history has
        // entries but favorites is empty, so favorites shows a toast, pendingCount ends at 1, and
        // the method returns true.
        if(historyChecked){   //If history is checked, then

            historyItems = AppUtils.getHistoryState(dbHelper, rootPath);
            if(historyItems == null || !historyItems.hasRemaining()){
                AppUtils.showToastOnMainThread(this, "Could not backup HISTORY, no item!");
            } else pendingCount++;
        }

        if(userWordChecked){

            userWordItems = AppUtils.getUserWordState(dbHelper, rootPath);
            if(userWordItems == null || !userWordItems.hasRemaining()){
                AppUtils.showToastOnMainThread(this, "Could not backup user added/updated word, no item!");
            } else pendingCount++;
        }

        if(favoriteChecked){

            favoriteItems = AppUtils.getFavoriteState(dbHelper, rootPath);
            if(favoriteItems == null || !favoriteItems.hasRemaining()){
                AppUtils.showToastOnMainThread(this, "Could not backup FAVORITE, no item!");
            } else pendingCount++;
        }

        if(logChecked){

            logItems = AppUtils.getWordOfDayState(dbHelper, rootPath);
            if(logItems == null || !logItems.hasRemaining()){
                AppUtils.showToastOnMainThread(this, "Could not backup LOG VIEW, no item!");
            } else pendingCount++;
        }

        if(preferenceChecked){

            preferenceItems = AppUtils.createPreferenceBackup(this, rootPath);
            // Preferences count whenever an item was created, with no emptiness check.
            if(preferenceItems == null){
                AppUtils.showToastOnMainThread(this, "Could not backup Preference, no item!");
            } else pendingCount++;
        }

        return pendingCount > 0;
    }

    /**
     * Fixed two-page adapter: page 0 is backup, page 1 is restore. Creating a page also stores it
     * in the activity's fragment fields.
     */
    public final class BackupPagerAdapter extends FragmentPagerAdapter {

        public BackupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final CharSequence getPageTitle(int position) {

            if(position == 0) return getString(R.string.backup);
            else return getString(R.string.restore);
        }

        @Override
        public final int getCount() {
            return 2;
        }

        @Override
        public final Fragment getItem(int i) {
            if(i == 0) {
                backupFragment = BackupFragment.newInstance();
                return backupFragment;
            } else {
                restoreFragment = BackupRestoreFragment.newInstance();
                return restoreFragment;
            }
        }
    }

    /**
     * Displays permission request dialog
     */
    private void showPermissionDialog() {

        boolean light = com.rey.material.app.ThemeManager.getInstance().getCurrentTheme() == 0;

        final SimpleDialog.Builder simpleDialogBuilder = new SimpleDialog.Builder(light ? R.style.SimpleDialogLight : R.style.SimpleDialog){

            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment arg0) {
                super.onPositiveActionClicked(arg0);
                requestStoragePermission(100);
            }

            @Override
            public void onNegativeActionClicked(com.rey.material.app.DialogFragment arg0) {
                super.onNegativeActionClicked(arg0);
            }
        };

        simpleDialogBuilder.message(AppUtils.getPermissionNotice());
        simpleDialogBuilder.title(AppUtils.getSdCardNotice());
        simpleDialogBuilder.positiveAction("OK");

        com.rey.material.app.DialogFragment simpleDialog3 = com.rey.material.app.DialogFragment.newInstance(
                simpleDialogBuilder
        );

        try {
            simpleDialog3.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on code 100. It asks for write and read storage permissions under request code 1,
     * which onRequestPermissionsResult handles.
     */
    private void requestStoragePermission(int requestCode) {

        int permission = requestCode;

        if ((permission == 100) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // We don't have permission so prompt the user
            requestPermissions(
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    1
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first result, the write permission, is checked. On grant, the path text and the
        // local backup list are refreshed. Any other request code also falls into the denial
        // toast.
        if (requestCode == 1
                && grantResults != null
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(backupFragment != null) backupFragment.updatePathText();
            refreshBackupFiles();
        } else {
            AppUtils.showToastWithDuration(this, "Backup to SD card will work only if you grant the storage permission", Toast.LENGTH_LONG);
        }
    }

    /**
     * Exports every category on the calling worker thread; unselected ones return 0. The spinner
     * closes once all writes are done. Each success is added to backupFiles and named in one
     * summary toast.
     */
    private void backupAllItems(){

        int history = backupItem(historyItems);
        int favorite = backupItem(favoriteItems);
        int log = backupItem(logItems);
        int userWord = backupItem(userWordItems);
        String selectedPath = "/data/data/"
                + getPackageName() + "/shared_prefs/"
                + getPackageName() + "_preferences.xml";
        int preferenceStatus = backupItemToPath(preferenceItems, selectedPath);

        dismissProgress();

        StringBuilder builder = new StringBuilder();

        if(history ==2){
            addBackupFile(historyItems.getFile());
            builder.append("History, ");
        }

        if(favorite ==2){
            addBackupFile(favoriteItems.getFile());
            builder.append("Favorite, ");
        }

        if(log == 2){
            addBackupFile(logItems.getFile());
            // The log category is reported as "Word Of Day" in the summary.
            builder.append("Word Of Day, ");
        }

        if(userWord == 2){
            addBackupFile(userWordItems.getFile());
            builder.append("User Word, ");
        }

        if(preferenceStatus == 2){
            addBackupFile(preferenceItems.getFile());
            builder.append("Preference, ");
        }

        if(builder.length() > 0){
            // Strips the trailing ", ". Example: history and preference succeed, so "History,
            // Preference, " becomes "History, Preference backup done successfully".
            showMessage(builder.toString().substring(0, builder.length()-2) + " backup done successfully");
        }
    }

    private void uploadFileToDropbox(final String absolutePath, final String dropboxPath){

        // Without a client, the spinner closes and the session is initialised from the stored
        // token, but this file is not uploaded.
        if(DropboxClientHolder.getClient() == null){

            dismissProgress();
            initDropboxSession();
            return;
        }

        // Each success deletes the local file and counts down through onBackupUploaded. An error
        // only shows a toast, so pendingCount is not decremented for that file.
        new DropboxUploadTask(DropboxClientHolder.getClient(),
                new DropboxUploadTask.UploadCallback() {
            @Override
            public void onSuccess() {
                dismissProgress();
                onBackupUploaded(absolutePath);
            }

            @Override
            public void onError(Exception e) {

                dismissProgress();

                AppUtils.showToastWithDuration(ActivityBackupRestore.this,
                        "An error has occurred while uploading to dropbox:" + e.getMessage(), Toast.LENGTH_SHORT);
            }
        }).execute(absolutePath, dropboxPath);
    }
}
