/*
 * Settings screen for the camera text reader. It reports whether text detection is ready, based on
 * the OCR_OKAY extra. It also lets the user toggle the preview (key a35) and detail-meaning (key
 * b43) preferences, and each toggle is saved at once. Every exit path (any menu item, back, or the
 * read_text view) goes through finishWithResult, which returns the AutoFocus and UseFlash switch
 * states as RESULT_OK extras. The switches are not restored from storage, so each visit starts
 * from the layout's defaults.
 */
package com.google.android.gms.samples.vision.ocrreader;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepbangla.R;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

public class OCRSettingsActivity extends AppCompatActivity implements View.OnClickListener {
	private TextView statusView;
	private CompoundButton autoFocus;
	private CompoundButton useFlash;
	private CheckBox checkBox;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.camera_settings);
		try {
			// getSupportActionBar can return null under a theme without an action bar; the catch
			// lets onCreate continue in that case.
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		statusView = (TextView) findViewById(R.id.status_message);
		boolean oka = getIntent().getBooleanExtra("OCR_OKAY", false);
		if (oka)
			statusView.setText("OCR is supported on your device. Please click on the block to capture text on that block or bottom center icon to capture full screen block");
		else
			statusView.setText("A library is needed on your device in order to detect the text, please ensure that your network connection is okay so that library can be downloaded");

		autoFocus = (CompoundButton) findViewById(R.id.auto_focus);
		useFlash = (CompoundButton) findViewById(R.id.use_flash);
		checkBox = (CheckBox) findViewById(R.id.cb_show_preview);
		// The default false matches the one DetectionProcessor uses when it reads a35, so the box
		// agrees with the actual preview behaviour.
		checkBox.setChecked(PreferenceUtil.getBoolean(this, "a35", false));

		CheckBox cbDetailMeaning = (CheckBox) findViewById(R.id.cb_detail_meaning);
		cbDetailMeaning.setChecked(PreferenceUtil.getBoolean(this, "b43", true));
		findViewById(R.id.read_text).setOnClickListener(this);
	}


	/**
	 * Toggles from the stored value, not from the box's own state, so the box and the preference
	 * always end up equal: stored false leaves the box checked and stores true.
	 */
	public void onShowPreviewClick(View v) {
		boolean preview = PreferenceUtil.getBoolean(this, "a35", false);
		checkBox.setChecked(!preview);
		PreferenceUtil.saveBoolean(this, "a35", !preview);
	}

	/**
	 * Same toggle for b43, whose default is true; the capture screen shows full word details when
	 * it is true and only a toast when it is false.
	 */
	public void onShowDetailMeaningClick(View v) {
		boolean preview = PreferenceUtil.getBoolean(this, "b43", true);
		((CheckBox) findViewById(R.id.cb_detail_meaning)).setChecked(!preview);
		PreferenceUtil.saveBoolean(this, "b43", !preview);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any selected item, not only home, ends the screen with the current switch states.
		finishWithResult();
		return true;
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.read_text) {
			finishWithResult();
		}
	}

	/**
	 * The switch states are read only here, at exit; OcrCaptureActivity restarts its camera from
	 * these extras when it receives request 200 with RESULT_OK.
	 */
	private void finishWithResult() {
		Intent ret = new Intent();
		ret.putExtra("AutoFocus", autoFocus.isChecked());
		ret.putExtra("UseFlash", useFlash.isChecked());
		setResult(RESULT_OK, ret);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent intent) {
		if (requestCode == 9003) {
			// For request 9003, resultCode 0 (CommonStatusCodes.SUCCESS) counts as success; any
			// other code is shown using its status name.
			if (resultCode == 0) {
				if (intent != null) {
					intent.getStringExtra("String");
					statusView.setText("OCR Success");

				} else
					statusView.setText("NO text capted, intent null");
			} else {
				String str = "OCR Error" + CommonStatusCodes.getStatusCodeString(resultCode);
				statusView.setText(str);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	public void onFeedbackClick(View v) {
		AppUtils.sendFeedbackEmail(this, AppConstants.FEEDBACK_EMAIL, getString(R.string.app_name) + " - OCR Feedback", "");
	}
}
