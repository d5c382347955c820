/*
 * Shows the backup screen, with the two auto-backup switches set from preference keys b5 and b46
 * and the path text from k61 or the default backup path. On every onCreateView the hosting
 * ActivityBackupRestore is given this fragment, so it can update the switches and the path through
 * the public methods. rootView is kept and detached in onDestroyView, so later view re-creation
 * returns the same widgets.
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
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.activity.ActivityBackupRestore;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

public final class BackupFragment extends Fragment {
    LayoutInflater inflater;
    CompoundButton sdcardCheckBox, cloudCheckBox;
    public TextView pathView, statusView;
    int defaultSize = 6;
    int defaultMode = 1;
    View rootView;
    
    public static BackupFragment newInstance() {
        BackupFragment fragment = new BackupFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context p1) {
        super.onAttach(p1);
    }

    @Override
    public void onCreate(Bundle p1) {
        super.onCreate(p1);
    }

    @Override
    public View onCreateView(LayoutInflater p1, ViewGroup p2, Bundle p3) {
        ((ActivityBackupRestore)getActivity()).backupFragment = this;
        
        // A kept view is returned before the dip conversions, so defaultSize and defaultMode are
        // not scaled again.
        if (rootView != null) {
            return rootView;
        }
        
        defaultSize = AppUtils.dipToPixels(getResources(), defaultSize);
        defaultMode = AppUtils.dipToPixels(getResources(), defaultMode);
        
        rootView = p1.inflate(R.layout.fragment_backup, p2, false);
        
        // These fields are set only here, so setSdcardChecked and setCloudChecked need
        // onCreateView to have run first.
        sdcardCheckBox = (CompoundButton)rootView.findViewById(R.id.cb_auto_backup_sdcard);
        cloudCheckBox = (CompoundButton)rootView.findViewById(R.id.cb_auto_backup_cloud);
        
        setSdcardChecked(PreferenceUtil.getBoolean(getActivity(), "b5",false));
        setCloudChecked(PreferenceUtil.getBoolean(getActivity(), "b46",false));

        inflater = p1;

        pathView = (TextView)rootView.findViewById(R.id.path_backup);
        updatePathText();
        ((ActivityBackupRestore)getActivity()).hideWebGui(rootView);
        return rootView;
    }

    /**
     * Returns without change when detached from an activity. Otherwise it shows the path saved
     * under k61, or the default backup path when none is saved.
     */
    public void updatePathText() {
        if(getActivity() == null) return;
        pathView.setText(PreferenceUtil.getString(getActivity(), "k61", AppConstants.getDefaultBackupPath(getActivity())));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();      
        if (rootView == null) {
            return;
        }
        // Detaching the kept view lets the next onCreateView attach it to a new container.
        ViewParent parent = rootView.getParent();
        if (parent == null) {
            return;
        }
        try {
            ((ViewGroup) parent).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View p1, Bundle p2) {
        super.onViewCreated(p1, p2);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setSdcardChecked(boolean p1) {
        sdcardCheckBox.setChecked(p1);
    }

    public void setCloudChecked(boolean p1) {
        cloudCheckBox.setChecked(p1);
    }

}
