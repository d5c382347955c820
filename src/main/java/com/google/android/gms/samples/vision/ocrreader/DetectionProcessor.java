package com.google.android.gms.samples.vision.ocrreader;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.samples.vision.ocrreader.ui.camera.GraphicOverlay;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.view.FlowLayout;

import java.util.Set;

/**
 * A processor that turns the text detected in the camera frames into graphics on the overlay
 */
public final class DetectionProcessor implements Detector.Processor<TextBlock> {
	/**
	 * The dictionary used to look up the words
	 */
	WordDatabase settings;
	/**
	 * Host for detected graphics
	 */
	private GraphicOverlay<TextGraphic> overlay;
	/**
	 * The set that holds the detected word to avoid the duplication
	 */
	Set detectedWords;
	/**
	 * A listener to be notified if the user clicks on a particular word
	 */
	View.OnClickListener clickListener;
	/**
	 * A handler to handle the posting of the runnable on the message queue
	 */
	android.os.Handler handler;
	/**
	 * A listener to be notified if the user long clicks on a particular word
	 */
	View.OnLongClickListener longClickListener;
	/**
	 * A flag to identify whether user wants the preview for each block
	 */
	boolean previewEnabled;
	/**
	 * A layout to set on the word which is added to the container
	 */
	FrameLayout.LayoutParams layoutParams;
	/**
	 * The flow layout which holds the words detected
	 */
	FlowLayout wordHolder;
	Context context;

	/**
	 * Constructor for the detection processor
	 *
	 * @param overlay       the overlay which hosts the graphics
	 * @param settings      the dictionary used to look up the words
	 * @param detectedWords a set that holds the detected word to avoid the duplication
	 * @param layoutParams  lp for the word to add to the container
	 * @param wordHolder    the container which holds the information for the words
	 * @param context       context of the OCR
	 * @param handler       handler to handle the posting of the task on the message queue
	 * @param clickListener a listener to be notified if the user clicks on a particular word
	 * @param longClickListener a listener to be notified if the user long clicks on a particular word
	 */
	DetectionProcessor(GraphicOverlay<TextGraphic> overlay, final WordDatabase settings, Set detectedWords, FrameLayout.LayoutParams layoutParams, FlowLayout wordHolder, Context context, Handler handler, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
		this.detectedWords = detectedWords;
		this.settings = settings;
		this.clickListener = clickListener;
		this.overlay = overlay;
		this.handler = handler;
		this.longClickListener = longClickListener;
		// Read once per processor. A changed a35 preference applies only when startCameraSource
		// builds a new processor.
		previewEnabled = PreferenceUtil.getBoolean(context, "a35", false);

		this.layoutParams = layoutParams;
		this.wordHolder = wordHolder;
		this.context = context;
	}

	/**
	 * Called by the detector to deliver detection results.
	 */
	@Override
	public void receiveDetections(Detector.Detections<TextBlock> detections) {
		// Cleared on every delivery, so only the blocks of the latest frame are drawn.
		overlay.clear();
		SparseArray<TextBlock> items = detections.getDetectedItems();
		// One graphic per detected block. All graphics share the word set, the holder, the handler
		// and the listeners passed in by the activity.
		for (int i = 0; i < items.size(); i++) {
			TextBlock item = items.valueAt(i);
			TextGraphic graphic = new TextGraphic(previewEnabled, overlay, item, settings, detectedWords, layoutParams, wordHolder, context, handler, clickListener, longClickListener);
			overlay.add(graphic);
		}
	}

	/**
	 * Clears the overlay when the processor is released.
	 */
	@Override
	public void release() {
		// Leaves no stale graphics once detection stops.
		overlay.clear();
	}
}
