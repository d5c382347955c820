/*
 * Finds the words in one detected block of text and, when the preview is on, draws the block's box
 * over the camera picture. The constructor splits the block into words and strips each to letters,
 * apostrophes and hyphens. It skips any word already in the shared detectedWords set or without a
 * meaning in the database. For each remaining word it posts a task to the handler that adds a
 * TextView with the word and the given listeners to wordHolder. draw and contains both scale the
 * block's bounding box from preview coordinates to the overlay through box().
 */
package com.google.android.gms.samples.vision.ocrreader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.samples.vision.ocrreader.ui.camera.GraphicOverlay;
import com.google.android.gms.vision.text.TextBlock;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.view.FlowLayout;

import java.util.Set;

/**
 * One detected block of text. With the preview on, its box is drawn over the camera picture.
 * Each of its words that the dictionary knows and that was not seen before is added to the word
 * holder as a tappable word.
 */
public class TextGraphic extends GraphicOverlay.Graphic {
    /**
     * One static paint shared by every TextGraphic: a white, 4-pixel outline with no fill.
     */
    static final Paint BOX = new Paint();

    static {
        BOX.setColor(Color.WHITE);
        BOX.setStyle(Paint.Style.STROKE);
        BOX.setStrokeWidth(4f);
    }

    /**
     * Only decides whether draw paints the box. Words are collected either way.
     */
    final boolean previewEnabled;
    final TextBlock textBlock;

    TextGraphic(boolean previewEnabled, GraphicOverlay<?> overlay, TextBlock textBlock, WordDatabase database,
                Set detectedWords, FrameLayout.LayoutParams layoutParams, final FlowLayout wordHolder,
                final Context context, Handler handler, final View.OnClickListener clickListener,
                final View.OnLongClickListener longClickListener) {
        super(overlay);
        this.previewEnabled = previewEnabled;
        this.textBlock = textBlock;
        // A block with no text adds no words and skips the redraw below.
        if (textBlock.getValue() == null) {
            return;
        }
        for (String part : textBlock.getValue().split("\\s+")) {
            // Keeps letters, apostrophes and hyphens and drops everything else, so "don't,"
            // becomes "don't" and "42" becomes empty and is skipped.
            final String word = part.replaceAll("[^\\p{L}'-]", "");
            if (word.isEmpty()) {
                continue;
            }
            // Blocks from several detections can share one set, so the lookup, meaning check and
            // add run as one step under the set's lock, and a word is claimed only once.
            synchronized (detectedWords) {
                // The set holds lower-case keys, so "The" and "the" count as one word, but the
                // view shows the word as it was found.
                if (detectedWords.contains(word.toLowerCase())) {
                    continue;
                }
                String meaning = AppUtils.getMeaning(word, database);
                if (meaning == null || meaning.isEmpty()) {
                    continue;
                }
                detectedWords.add(word.toLowerCase());
            }
            // The view is created and added on the handler's thread, not on the thread that runs
            // this constructor.
            handler.post(() -> {
                TextView view = new TextView(context);
                view.setText(word);
                view.setPadding(16, 8, 16, 8);
                view.setOnClickListener(clickListener);
                view.setOnLongClickListener(longClickListener);
                // Each view gets its own copy of the given layout params, or wrap-content params
                // when none are given.
                wordHolder.addView(view, layoutParams == null ? new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT) : new FrameLayout.LayoutParams(layoutParams));
            });
        }
        postInvalidate();
    }

    public TextBlock getTextBlock() {
        return textBlock;
    }

    /**
     * Scales the block's bounding box from preview-image coordinates to view coordinates using the
     * overlay's width and height scales.
     */
    RectF box() {
        return new RectF(translateX(textBlock.getBoundingBox().left), translateY(textBlock.getBoundingBox().top),
                translateX(textBlock.getBoundingBox().right), translateY(textBlock.getBoundingBox().bottom));
    }

    @Override
    public void draw(Canvas canvas) {
        if (previewEnabled && textBlock.getBoundingBox() != null) {
            canvas.drawRect(box(), BOX);
        }
    }

    @Override
    public boolean contains(float x, float y) {
        // A block with no bounding box never matches a tap.
        return textBlock.getBoundingBox() != null && box().contains(x, y);
    }
}
