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
    public void a(Bundle p1) {
        super.a(p1);
    }

    @Override
    public View onCreateView(LayoutInflater p1, ViewGroup p2, Bundle p3) {
        ((ActivityBackupRestore)o()).backupFragment = this;
        
        if (rootView != null) {
            return rootView;
        }
        
        defaultSize = AppUtils.dpToPx(p(), defaultSize);
        defaultMode = AppUtils.dpToPx(p(), defaultMode);
        
        rootView = p1.inflate(R.layout.fragment_backup, p2, false);
        
        sdcardCheckBox = (CompoundButton)rootView.findViewById(R.id.cb_auto_backup_sdcard);
        cloudCheckBox = (CompoundButton)rootView.findViewById(R.id.cb_auto_backup_cloud);
        
        setSdcardChecked(PreferenceUtil.getBoolean(o(), "b5",false));
        setCloudChecked(PreferenceUtil.getBoolean(o(), "b46",false));

        inflater = p1;

        pathView = (TextView)rootView.findViewById(R.id.path_backup);
        updatePathText();
        ((ActivityBackupRestore)o()).hideWebGui(rootView);
        return rootView;
    }

    public void updatePathText() {
        if(o() == null) return;
        pathView.setText(PreferenceUtil.getString(o(), "k61", AppConstants.getDefaultBackupPath(o())));
    }

    @Override
    public void b() {
        super.b();      
        if (rootView == null) {
            return;
        }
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
    public void H() {
        super.H();
    }

    @Override
    public void f() {
        super.f();
    }

    public void setSdcardChecked(boolean p1) {
        sdcardCheckBox.setChecked(p1);
    }

    public void setCloudChecked(boolean p1) {
        cloudCheckBox.setChecked(p1);
    }

}
