/*
 * Shows the backup count screen inside ActivityBackupRestore. onCreateView registers the fragment
 * with the activity, inflates the layout once and caches it, and shows a count of zero. It then
 * asks the activity, on a new background thread, to refresh the backup files. updateBackupCount
 * can be called from any thread because it posts the label change to the UI thread. onDestroyView
 * detaches the cached root so a later onCreateView can hand the same view to a new container.
 */
package com.solrivo.android.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.ActivityBackupRestore;
import com.solrivo.android.main.utility.AppUtils;

public final class BackupRestoreFragment extends Fragment {

    View rootView;
    LayoutInflater inflater;

    int topPadding = 6;
    int bottomPadding = 1;

    public static BackupRestoreFragment newInstance() {

        return new BackupRestoreFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivityBackupRestore) getActivity()).restoreFragment = this;
        // The activity reference above is set before this early return, so a recreated activity
        // still gets this fragment even when the cached view is reused.
        if (rootView != null) return rootView;
        // Because of the return above, this runs only on the first inflation, so the dp values are
        // turned into pixels once and never converted twice.
        topPadding = AppUtils.dipToPixels(getResources(), topPadding);
        bottomPadding = AppUtils.dipToPixels(getResources(), bottomPadding);
        rootView = inflater.inflate(R.layout.fragment_restore, container, false);
        this.inflater = inflater;
        // Shows zero until the background refresh reports the real count.
        updateBackupCount(0);
        // The file scan runs on its own thread so inflation is not blocked; a count from that
        // thread must reach the screen through updateBackupCount, which posts to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ((ActivityBackupRestore) getActivity()).refreshBackupFiles();
            }
        }).start();
        ((ActivityBackupRestore) getActivity()).hideWebGui(rootView);
        return rootView;
    }

    public final void updateBackupCount(final int count) {
        // Returns without change when the fragment is not attached, for example on a late call
        // from the refresh thread after the activity is gone.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The root can still be null if this runs before onCreateView; a layout without
                // count_backup is skipped as well.
                if (rootView == null) return;
                TextView backupCount = (TextView) rootView.findViewById(R.id.count_backup);
                if (backupCount != null) {
                    backupCount.setText(getString(R.string.backup_found_count, count));
                }
            }
        });
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) return;
        // A view that has a parent cannot be added to another container, so the cached root is
        // removed from its old parent here to allow reuse.
        ViewParent viewParent = rootView.getParent();
        if (viewParent == null) {
            return;
        }
        ((ViewGroup) viewParent).removeView(rootView);
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
