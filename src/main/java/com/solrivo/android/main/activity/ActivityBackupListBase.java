/*
 * Shared base for screens that list backup files as ProgressItem rows in a RecyclerView. onCreate
 * applies theme, screen-on and orientation, builds the list around a BackupFilesAdapter, and then
 * calls the subclass's loadFiles to fill it. Row clicks go through one listener to the subclass's
 * onItemClick. The options menu opens a popup whose entries re-sort the adapter's items by label,
 * timestamp, count or duration. ActivityBackupRestore is special-cased: it gets only the bare
 * super.onCreate and an empty options menu.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter2.BackupFilesAdapter;
import com.solrivo.android.main.dictionary.ProgressItem;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ActivityBackupListBase extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    public BackupFilesAdapter adapter;

    /**
     * Declared as a field initializer, so the listener already exists when onCreate hands it to
     * the adapter; it simply forwards to the abstract onItemClick.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            onItemClick(v);
        }
    };

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // adapter stays null when onCreate took the ActivityBackupRestore path; the click is then
        // consumed and nothing is sorted.
        if(adapter == null) return true;
        List<ProgressItem> items = adapter.getItems();
        switch (item.getItemId()) {
            case R.id.sort_by_type:
                // Sorts by label in ascending order, ignoring case; for example, beta and Alpha
                // end up as Alpha, beta.
                Collections.sort(items, new Comparator() {
                    @Override
                    public final int compare(Object aObj, Object bObj) {
                        ProgressItem a = (ProgressItem) aObj;
                        ProgressItem b = (ProgressItem) bObj;

                        return a.getLabel().compareToIgnoreCase(b.getLabel());
                    }
                });
                // Each sort is followed by notifyDataSetChanged so the RecyclerView rebinds every
                // row in its new order.
                adapter.notifyDataSetChanged();
                return true;
            case R.id.sort_by_date:
                Collections.sort(items, new Comparator() {
                    @Override
                    public final int compare(Object aObj, Object bObj) {
                        ProgressItem a = (ProgressItem) aObj;
                        ProgressItem b = (ProgressItem) bObj;

                        // Larger timestamp first. For timestamps 100 and 200, the comparator
                        // returns 1 when a is 100, which places 200 ahead, so the newest item
                        // comes first.
                        if(a.getTimestamp() < b.getTimestamp()) {
                            return 1;
                        } else if(a.getTimestamp() > b.getTimestamp()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                adapter.notifyDataSetChanged();
                return true;
            case R.id.sort_by_entry:
                Collections.sort(items, new Comparator() {
                    @Override
                    public final int compare(Object aObj, Object bObj) {
                        ProgressItem a = (ProgressItem) aObj;
                        ProgressItem b = (ProgressItem) bObj;
                        // Same descending pattern on getCount, so items with the higher count come
                        // first.
                        if(a.getCount() < b.getCount()) {
                            return 1;
                        } else if(a.getCount() > b.getCount()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                adapter.notifyDataSetChanged();
                return true;
            case R.id.sort_by_size:
                Collections.sort(items, new Comparator() {
                    @Override
                    public final int compare(Object aObj, Object bObj) {
                        ProgressItem a = (ProgressItem) aObj;
                        ProgressItem b = (ProgressItem) bObj;
                        // The sort_by_size entry orders by getDuration, largest first.
                        if(a.getDuration() < b.getDuration()) {
                            return 1;
                        } else if(a.getDuration() > b.getDuration()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                adapter.notifyDataSetChanged();
                return true;

        }
        // Returning false reports that the item id was not handled here.
        return false;
    }

    protected abstract void loadFiles();
    protected abstract void onItemClick(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // For ActivityBackupRestore none of the steps below run: no theme, layout, adapter or
        // loadFiles. adapter stays null unless that subclass assigns one.
        if(this instanceof ActivityBackupRestore) {
            super.onCreate(savedInstanceState);
            return;
        }

        // The theme is applied before super.onCreate, as in the other screens.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);

        AppUtils.keepScreenOn(this);

        AppUtils.applyOrientation2(this);

        setContentView(R.layout.activity_files);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RecyclerView recyclerView = findViewById(R.id.files_list);
        adapter = new BackupFilesAdapter(this);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, null));
        recyclerView.setAdapter(adapter);

        // Runs last, after the adapter is attached, so a subclass can put items into adapter as
        // soon as its results arrive.
        loadFiles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves ActivityBackupRestore with an empty
        // options menu.
        if(this instanceof ActivityBackupRestore) return true;
        getMenuInflater().inflate(R.menu.menu_backupand_restore, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The popup is anchored on the view with the option_menu id. Every other item, including
        // home/up, finishes the activity.
        if(item.getItemId() == R.id.option_menu) {
            showPopup(findViewById(R.id.option_menu));
            return true;
        }
        finish();
        return true;
    }

    public void showPopup(View view) {
        // The ContextThemeWrapper gives the popup the dialog style rather than the activity theme;
        // a failing show is logged instead of thrown.
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this, R.style.AppCompatAlertDialogStyle), view);
        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.backup_restore_list_file_popup, popup.getMenu());
        try {
            popup.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
