/*
 * Browses storage one folder at a time, starting from the "input_start_folder" extra or the
 * external storage root. show(dir) makes dir the open folder and rebuilds both the FileItem list
 * and the adapter's labels in the same order, so a list position maps straight to its item.
 * Tapping a folder opens it. Tapping a file returns it, except in folder mode, where only the
 * select button returns, and it returns the open folder. choose puts the path in the result and
 * finishes.
 */
package com.solrivo.android.main.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.filepicker.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses the storage from "input_start_folder". A tapped folder is opened; a tapped file, or in
 * folder mode ("input_folder_mode") the open folder, is returned in the "path" extra. With
 * "input_can_create_files" a folder can be made in the open one.
 */
public class FileChooserActivity extends Activity {
    /**
     * The open folder, updated by show. The select and create buttons always act on it.
     */
    File folder;
    boolean folderMode;
    final List<FileItem> items = new ArrayList<>();
    ArrayAdapter<String> adapter;
    TextView pathView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        folderMode = getIntent().getBooleanExtra("input_folder_mode", false);
        String start = getIntent().getStringExtra("input_start_folder");
        // Without a start extra, browsing begins at the external storage root.
        folder = new File(start == null ? Environment.getExternalStorageDirectory().getPath() : start);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        root.addView(pathView);
        if (folderMode) {
            Button select = new Button(this);
            select.setText(R.string.select_folder);
            // Returns the folder open at the time of the tap, not the start folder.
            select.setOnClickListener(v -> choose(folder));
            root.addView(select);
        }
        if (getIntent().getBooleanExtra("input_can_create_files", false)) {
            final EditText name = new EditText(this);
            name.setHint(R.string.new_folder);
            Button create = new Button(this);
            create.setText(R.string.create);
            create.setOnClickListener(v -> {
                String text = name.getText().toString().trim();
                // mkdirs returns false if the folder already exists or cannot be made. In that
                // case the name stays in the box and the list is not refreshed.
                if (!text.isEmpty() && new File(folder, text).mkdirs()) {
                    name.setText("");
                    show(folder);
                }
            });
            root.addView(name);
            root.addView(create);
        }
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes items directly because show fills items and the adapter in the
            // same order.
            File file = items.get(position).getFile();
            if (file.isDirectory()) {
                show(file);
            } else if (!folderMode) {
                choose(file);
            }
        });
        // Zero height with weight 1 makes the list take the space left below the other views.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        show(folder);
    }

    void show(File dir) {
        folder = dir;
        pathView.setText(dir.getPath());
        items.clear();
        // Adds a ".." row for the parent folder, except at the root, which has no parent.
        if (dir.getParentFile() != null) {
            items.add(new FileItem(dir.getParentFile(), ".."));
        }
        // listFiles gives null for a folder that cannot be read, so only the ".." row is shown.
        File[] files = dir.listFiles();
        if (files != null) {
            // Sorts by File's natural order, which compares paths, so folders and files are mixed
            // together by name.
            Arrays.sort(files);
            for (File file : files) {
                items.add(new FileItem(file));
            }
        }
        adapter.clear();
        for (FileItem item : items) {
            // A trailing "/" marks folders in the list.
            adapter.add(item.getFile().isDirectory() ? item.getName() + "/" : item.getName());
        }
    }

    void choose(File file) {
        // The result's "path" extra holds the chosen file's or folder's path.
        setResult(RESULT_OK, new Intent().putExtra("path", file.getPath()));
        finish();
    }
}
