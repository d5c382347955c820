/*
 * Stand-in for the speech recognition view library, which no registry serves: a row of coloured
 * bars that follow the voice level while the recognizer listens. It passes every recognizer event
 * on to the listener it is given. The short member names are those the app calls.
 */
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.util.AttributeSet;
import android.view.View;

public class RecognitionProgressView extends View implements RecognitionListener {
    static final int DEFAULT_SPACING_DP = 5;
    static final int DEFAULT_BAR_WIDTH_DP = 8;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF bar = new RectF();
    final float density;
    int[] colors = {0xFF4285F4, 0xFFEA4335, 0xFFFBBC05, 0xFF34A853, 0xFF4285F4};
    int[] heights = {20, 24, 18, 23, 16};
    int spacing;
    int barWidth;
    float level = 0.3f;
    boolean playing;
    RecognitionListener listener;

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        b();
        c();
    }

    public void setRecognitionListener(RecognitionListener listener) {
        this.listener = listener;
    }

    /** Bar colours, left to right. */
    public void a(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    /** Largest bar heights in dp, left to right. */
    public void b(int[] heights) {
        this.heights = heights;
        invalidate();
    }

    /** Default space between bars. */
    public void b() {
        spacing = (int) (DEFAULT_SPACING_DP * density);
    }

    /** Default bar width. */
    public void c() {
        barWidth = (int) (DEFAULT_BAR_WIDTH_DP * density);
    }

    /** Resting level: the bars stand at a third of their height. */
    public void d() {
        level = 0.3f;
        invalidate();
    }

    /** Stops following the voice. */
    public void e() {
        playing = false;
    }

    /** Starts following the voice. */
    public void a() {
        playing = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = Math.min(colors.length, heights.length);
        float total = count * barWidth + (count - 1) * spacing;
        float left = (getWidth() - total) / 2f;
        float middle = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float half = heights[i] * density * level / 2f;
            bar.set(left, middle - half, left + barWidth, middle + half);
            paint.setColor(colors[i]);
            canvas.drawRoundRect(bar, barWidth / 2f, barWidth / 2f, paint);
            left += barWidth + spacing;
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (listener != null) listener.onReadyForSpeech(params);
    }

    @Override
    public void onBeginningOfSpeech() {
        if (listener != null) listener.onBeginningOfSpeech();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        if (playing) {
            level = Math.max(0.3f, Math.min(1f, (rmsdB + 2f) / 12f));
            invalidate();
        }
        if (listener != null) listener.onRmsChanged(rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (listener != null) listener.onBufferReceived(buffer);
    }

    @Override
    public void onEndOfSpeech() {
        d();
        if (listener != null) listener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        d();
        if (listener != null) listener.onError(error);
    }

    @Override
    public void onResults(Bundle results) {
        d();
        if (listener != null) listener.onResults(results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (listener != null) listener.onPartialResults(partialResults);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (listener != null) listener.onEvent(eventType, params);
    }
}
