package com.google.android.gms.samples.vision.ocrreader;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bddroid.android.prepbangla.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.samples.vision.ocrreader.ui.camera.CameraSource;
import com.google.android.gms.samples.vision.ocrreader.ui.camera.CameraSourcePreview;
import com.google.android.gms.samples.vision.ocrreader.ui.camera.GraphicOverlay;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.solrivo.android.main.activity.BottomSheetActivity;
import com.solrivo.android.main.callback.VisibilityListener;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.view.FlowLayout;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Activity that detects text through the camera and lets the user pick the detected words.
 */
public final class OcrCaptureActivity extends BottomSheetActivity {
	// Constants used to pass extra data in the intent
	public static final String AutoFocus = "AutoFocus",
			UseFlash = "UseFlash", TEXT_STRING = "String";
	/**
	 * Used both as the permission request code and as the request code for the app-settings
	 * screen; both result callbacks test it.
	 */
	private static final int RC_HANDLE_CAMERA_PERM = 100;
	WordDatabase sheetConfig;
	/**
	 * The word holder required to add view containing words
	 */
	FlowLayout wordHolder;
	private CameraSource cameraSource;
	private CameraSourcePreview cameraPreview;
	private GraphicOverlay<TextGraphic> overlay;

	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	/**
	 * A listener to detect words long click on a particular word
	 */
	protected View.OnLongClickListener longPressListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			TextView wordView = (TextView) view;
			String word = wordView.getText().toString();
			returnText(word);
			return false;
		}
	};
	/**
	 * The set that holds the detected word to avoid the duplication
	 */
	Set<String> detectedWords = new HashSet<>();
	/**
	 * Rational to show the camera permission information
	 */
	boolean showRationale = true;
	/**
	 * A flag to mark if OCR library is ready on the device
	 */
	private boolean ocrReady = true;
	/**
	 * A listener that handle the user that user wants to search a word top the dictionary
	 */
	private View.OnClickListener tapListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			final TextView textView = (TextView) view;

			(new Thread(new Runnable() {
				@Override
				public void run() {
					// The lookup runs on a new thread. Only the details sheet is posted back to
					// the UI thread.
					final String meaning = AppUtils.getMeaning(textView.getText().toString(), sheetConfig);

					// With b43 false a short message is shown; with true, the word-details sheet
					// opens.
					if (!PreferenceUtil.getBoolean(OcrCaptureActivity.this, "b43", true)) {
						AppUtils.showLongToast(OcrCaptureActivity.this, textView.getText().toString() + " : " + meaning);
					} else {
						OcrCaptureActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showWordDetails(new Pair(textView.getText().toString(), meaning));
							}
						});
					}
				}
			})).start();
		}
	};

	/**
	 * Initializes the UI and creates the detector pipeline.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		try {
			// Must come before setContentView. The catch also covers a null action bar.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getSupportActionBar().hide();
		} catch (Exception e) {
		}
		setContentView(R.layout.ocr_capture);
		sheetConfig = AppUtils.openDictionary(this);
		cameraPreview = (CameraSourcePreview) findViewById(R.id.preview);
		overlay = (GraphicOverlay) findViewById(R.id.graphicOverlay);


		startFromIntent(getIntent());
	}

	/**
	 * Receive the intent and starts the camera
	 *
	 * @param intent the intent containing the camera information
	 */
	private void startFromIntent(Intent intent) {
		boolean autoFocus = intent.getBooleanExtra(AutoFocus, false);
		boolean useFlash = intent.getBooleanExtra(UseFlash, false);

		// Check for the camera permission before accessing the camera.  If the
		// permission is not granted yet, request permission.
		int rc = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);

		// Before API 23 the permission is granted at install, so the camera starts right away.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || rc == PackageManager.PERMISSION_GRANTED) {
			startCameraSource(autoFocus, useFlash);
		} else {
			// Requests the permission; the camera is started later from onRequestPermissionsResult
			// or onActivityResult.
			hideSheet();
		}

		// Created on both branches, because onTouchEvent uses them without a null check.
		gestureDetector = new GestureDetector(this, new TapListener());
		scaleDetector = new ScaleGestureDetector(this, new ScaleListener());

	}

	/**
	 * Request permission for the camera from user
	 */
	private void hideSheet() {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return;

		// b38 is true only before the first request. shouldShowRequestPermissionRationale is false
		// then too, so that case is forced to true.
		if (PreferenceUtil.getBoolean(this, "b38", true)) {
			showRationale = true;
			PreferenceUtil.saveBoolean(this, "b38", false);
		} else
			showRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
		// If we have not permission for camera
		String[] permissions = new String[]{Manifest.permission.CAMERA};
		ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Both detectors are fed before the results are combined; a short-circuit || would starve
		// the gesture detector.
		boolean scaleHandled = scaleDetector.onTouchEvent(e);

		boolean gestureHandled = gestureDetector.onTouchEvent(e);

		return scaleHandled || gestureHandled || super.onTouchEvent(e);
	}

	private void startCameraSource(final boolean autoFocus, final boolean useFlash) {
		Context context = getApplicationContext();

		// Detections arrive off the UI thread. Each restart wraps the current set again, and the
		// words already held are kept.
		detectedWords = Collections.synchronizedSet(detectedWords);
		wordHolder = (FlowLayout) findViewById(R.id.word_holder);

		TextRecognizer textRecognizer = new TextRecognizer.Builder(context).build();

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT
		);
		textRecognizer.setProcessor(new DetectionProcessor(overlay, AppUtils.openDictionary(this), detectedWords, layoutParams, wordHolder, this, new Handler(), tapListener, longPressListener));

		// Not operational while the native library is still downloading; the camera source is
		// built anyway.
		if (!textRecognizer.isOperational()) {
			ocrReady = false;
			AppUtils.showShortToast(this, "Some dependencies need to be downloaded, Please wait...");
			IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
			// A null receiver returns the sticky storage-low broadcast if one exists; non-null
			// means storage is low now.
			boolean hasLowStorage = registerReceiver(null, lowStorageFilter) != null;

			if (hasLowStorage) {
				Toast.makeText(this, "Storage Low", Toast.LENGTH_LONG).show();
			}
		}

		cameraSource = new CameraSource.CameraSourceBuilder(getApplicationContext(), textRecognizer)
				.withDefaultFacing()
				.withDefaultPreviewSize()
				.withDefaultFps()
				.setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null)
				.setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
				.build();
	}

	/**
	 * Restarts the camera.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
		// Only shows the resolution dialog; the camera still starts below.
		if (code != ConnectionResult.SUCCESS) {
			Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, 0);
			dlg.show();
		}
		if (cameraSource != null) {
			try {
				// On IOException the source is released and nulled, so later resumes skip the
				// start until startCameraSource runs again. Other exceptions keep the source.
				cameraPreview.start(cameraSource, overlay);
			} catch (IOException e) {
				cameraSource.release();
				cameraSource = null;
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Stops the camera.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (cameraPreview != null) {
			cameraPreview.stop();
		}
	}

	/**
	 * Releases the camera preview.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cameraPreview != null) {
			cameraPreview.release();
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != RC_HANDLE_CAMERA_PERM) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		// An empty grantResults comes from an interrupted request and is treated as a denial.
		if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			restartCamera();
			return;
		}
		// Without a rationale, the system will not show the prompt again, so only the app-settings
		// screen can grant it. The outcome returns through onActivityResult.
		if (!showRationale) {
			AppUtils.showDialog(this, "Camera Permission Denied!!", "Camera Permission is required for this feature \nDo you want to launch permission screen to provide the permission?"
					, "Yes, Launch", "NO", new VisibilityListener() {
						@Override
						public void onShow() {
							// The positive action runs onShow: it opens the app details screen.
							Intent i = new Intent();
							i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							i.setData(Uri.fromParts("package", getPackageName(), null));
							startActivityForResult(i, RC_HANDLE_CAMERA_PERM);
						}

						@Override
						public void onHide() {
							finish();
						}
					});
			return;
		}
		// Here the positive action's callback, named onShow, finishes the activity.
		AppUtils.showDialog(this, "Camera Permission Denied!!", "Camera Permission is required for this feature"
				, "OK", null, new VisibilityListener() {
					@Override
					public void onShow() {
						finish();
					}

					@Override
					public void onHide() {

					}
				});

	}

	/**
	 * Restart the camera with existing parameters if the camera to refresh when the permission state
	 * changes.
	 */
	private void restartCamera() {

		// Reads the launch intent's extras, not the options returned from the settings screen.
		startCameraSource(
				getIntent().getBooleanExtra(AutoFocus, false),
				getIntent().getBooleanExtra(UseFlash, false)
		);
	}

	/**
	 * Sets the text information from activity when user clicks on the text on detected block
	 *
	 * @param word the word, user want to get the information
	 */
	private void returnText(String word) {

		Intent intent = new Intent();
		intent.putExtra(TEXT_STRING, word);
		setResult(RESULT_OK, intent);
		finish();

	}

	/**
	 * onCaptureAll : will be called when user clicks on the bottom center button to capture all text
	 *
	 * @param view : the View from which the event is generated
	 */
	public void onCaptureAll(View view) {
		// Null until the camera source has been started, e.g. while the permission is still
		// pending.
		if (wordHolder == null) return;
		StringBuilder delimitedString = new StringBuilder();
		int size = wordHolder.getChildCount();
		// Children that are not TextViews are skipped. Each word is followed by one space, so "a"
		// and "b" give "a b ".
		for (int i = 0; i < size; i++) {
			TextView wordTv;
			try {
				wordTv = (TextView) wordHolder.getChildAt(i);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			delimitedString.append(wordTv.getText().toString() + " ");
		}

		returnText(delimitedString.toString());
	}

	public void onCameraSetting(View view) {
		Intent intent = new Intent(this, OCRSettingsActivity.class);
		// Lets the settings screen tell whether the OCR library was operational.
		intent.putExtra("OCR_OKAY", ocrReady);
		startActivityForResult(intent, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Checked before the null-intent test, since the app-settings screen returns no data.
		if (requestCode == RC_HANDLE_CAMERA_PERM) {
			int rc = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);

			if (rc == PackageManager.PERMISSION_GRANTED) {
				restartCamera();
			} else {
				AppUtils.showShortToast(this, "Camera Permission is not given. Provide the permission to enable OCR");
				finish();
			}
			return;
		}
		// Results without data stop here, the superclass included.
		if (intent == null) return;


		if (requestCode == 200 && resultCode == RESULT_OK) {
			// Rebuilds the camera with the AutoFocus and UseFlash values chosen on the settings
			// screen.
			startFromIntent(intent);
		}
		if (requestCode == 115 && resultCode == RESULT_OK) {

			StringBuilder text = null;
			try {
				// On SecurityException, text stays null, so only the toast and finish happen.
				text = AppUtils.recognizeTextFromUri(intent.getData(), this);
			} catch (SecurityException e) {
				e.printStackTrace();
				AppUtils.showShortToast(this, "Unexpected error, Please try again");
				finish();
			}
			if (text != null)
				returnText(text.toString());
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	public void onGalleryClick(View view) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 115);
	}

	@Override
	protected WordDatabase getDictionary() {
		return sheetConfig;
	}

	@Override
	protected void onSheetDismissed() {

	}

	/**
	 * A gesture listener class to handle the action on single tap
	 */
	private class TapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			float x = e.getRawX();
			float y = e.getRawY();
			TextGraphic graphic = overlay.findGraphicAt(x, y);
			TextBlock text = null;
			if (graphic != null) {
				text = graphic.getTextBlock();
				if (text != null && text.getValue() != null) {
					returnText(text.getValue());
				}
			}
			// A tap counts as handled whenever a block was found, even if its value was null and
			// nothing was returned.
			boolean found = text != null;
			return found || super.onSingleTapConfirmed(e);
		}
	}

	/**
	 * A scale listener class to handle the action on zoom image using two fingers
	 */
	private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

		/**
		 * Responds to scaling events for a gesture in progress.
		 * Reported by pointer motion.
		 *
		 * @param detector The detector reporting the event - use this to
		 *                 retrieve extended info about event state.
		 * @return Whether or not the detector should consider this event
		 * as handled. If an event was not handled, the detector
		 * will continue to accumulate movement until an event is
		 * handled. This can be useful if an application, for example,
		 * only wants to update scaling factors if the change is
		 * greater than 0.01.
		 */
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Returning false lets the factor keep accumulating from the start of the gesture, so
			// onScaleEnd zooms by the whole pinch.
			return false;
		}

		/**
		 * Responds to the beginning of a scaling gesture. Reported by
		 * new pointers going down.
		 *
		 * @param detector The detector reporting the event - use this to
		 *                 retrieve extended info about event state.
		 * @return Whether or not the detector should continue recognizing
		 * this gesture. For example, if a gesture is beginning
		 * with a focal point outside of a region where it makes
		 * sense, onScaleBegin() may return false to ignore the
		 * rest of the gesture.
		 */
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		/**
		 * Responds to the end of a scale gesture. Reported by existing
		 * pointers going up.
		 * <p>
		 * Once a scale has ended, {@link ScaleGestureDetector#getFocusX()}
		 * and {@link ScaleGestureDetector#getFocusY()} will return focal point
		 * of the pointers remaining on the screen.
		 *
		 * @param detector The detector reporting the event - use this to
		 *                 retrieve extended info about event state.
		 */
		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			try {
				// cameraSource is null without the permission or after a failed start; the catch
				// covers that.
				cameraSource.zoom(detector.getScaleFactor());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
