/*
 * Shows a list of ProgressItem entries as rows built from the files_item layout, filling a label,
 * date, size and entry-count view for each row. Callers hand in the list through setItems and can
 * read entries back or remove them; the adapter keeps that same list object, so a removal also
 * changes the caller's list. One click listener is shared by all rows and must be set before rows
 * are created, because it is attached only when a row is inflated. Each row view and its delete
 * button are tagged with the row position, so a listener can map a tap back to getItem.
 */
package com.solrivo.android.main.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.dictionary.FileItem;
import com.solrivo.android.main.dictionary.ProgressItem;
import com.solrivo.android.main.utility.AppUtils;

import java.util.List;

public final class BackupFilesAdapter extends RecyclerView.Adapter {

    private View.OnClickListener clickListener;
    Context context;
    List<ProgressItem> items;

    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;
        TextView dateView;
        TextView sizeView;
        TextView entryCountView;
        View deleteButton;


        public FileViewHolder(View view) {
            super(view);
            deleteButton = view.findViewById(R.id.delete_backup_file);
            labelView = (TextView) view.findViewById(R.id.label);
            dateView = (TextView) view.findViewById(R.id.date);
            sizeView = (TextView) view.findViewById(R.id.size);
            entryCountView = (TextView) view.findViewById(R.id.entry_count);
        }
    }

    public BackupFilesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rows that were already inflated keep the listener they got when they were created, so a
     * later call reaches only new rows.
     */
    public final void setOnItemClickListener(View.OnClickListener view) {
        clickListener = view;
    }


    public final List<ProgressItem> getItems() {
        return items;
    }

    public final void setItems(List<ProgressItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    public final ProgressItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
        ProgressItem progressItem = items.get(position);

        fileViewHolder.labelView.setText(progressItem.getLabel() + "");
        fileViewHolder.deleteButton.setTag(position);

        // A timestamp of 0 counts as missing.
        if (progressItem.getTimestamp() != 0) {
            String dateString = AppUtils.formatDateTime(context,progressItem.getTimestamp());
            fileViewHolder.dateView.setText(dateString);
        } else if (progressItem instanceof FileItem) {
            // Without a timestamp the (shortened) file name is shown instead
            FileItem fileItem = (FileItem) progressItem;
            String name = fileItem.getFile().getName();
            // Names longer than 18 characters become their first 15 characters plus "...", so a
            // 20-character name is shown as 18 characters.
            String dateString = name != null && name.length() > 18 ? name.substring(0, 15) + "..." : name;
            fileViewHolder.dateView.setText(dateString);
        }


        if (progressItem.getDuration() < 0) {
            fileViewHolder.sizeView.setText("Unknown");
        } else {
            // The value is divided by 1024 and shown in KB, so 2048 gives "2.00KB"; the decimal
            // separator follows the default locale.
            String sizeStr = String.format("%.02f", (progressItem.getDuration() / 1024.0d));
            fileViewHolder.sizeView.setText(sizeStr + "KB");
        }


        if (progressItem.getCount() == 0) {
            // The text is cleared rather than left alone so that a recycled row does not keep
            // another item's count.
            fileViewHolder.entryCountView.setText("");
        } else {
            fileViewHolder.entryCountView.setText("Entry:"+progressItem.getCount());
        }
        fileViewHolder.itemView.setTag(position);
    }

    @Override
    public final int getItemCount() {
        // Before setItems is called the list is null, so no rows are shown.
        if (items == null) return 0;
        return items.size();
    }

    public final void removeItem(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int p2) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.files_item, viewGroup, false);
        itemView.setOnClickListener(clickListener);
        return new FileViewHolder(itemView);
    }

    @Override
    public final long getItemId(int p1) {
        return p1;
    }
}
