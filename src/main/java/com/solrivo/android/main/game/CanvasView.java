/*
 * Strokes the current selection path as lines between grid cells. setGridData receives the cell
 * indices (ended by a negative entry), the column count and the cell size; each index maps to
 * column index % columns and row index / columns, and onDraw draws one segment per consecutive
 * pair.
 */
package com.solrivo.android.main.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CanvasView extends View {
    private Paint paint;

    private int columns;
    private int cellSize;
    private byte[] path;

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        // Color and stroke width come from the gestureColor and gestureStrokeWidth attributes,
        // defaulting to holo_purple and 1.
        int colorId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android",
                "gestureColor", android.R.color.holo_purple);
        paint.setColor(getResources().getColor(colorId));
        paint.setStrokeWidth(attrs.getAttributeFloatValue("http://schemas.android.com/apk/res/android",
                "gestureStrokeWidth", 1));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final void setGridData(int size, int cellSize, byte[] path) {
        this.columns = size;
        this.cellSize = cellSize;
        // The array is kept by reference, so later writes by the caller show up on the next draw.
        this.path = path;
    }

    @Override protected void onDraw(Canvas canvas) {
        if (path == null || columns <= 0) return;

        for (int i = 0; i < path.length - 1; i++) {
            byte start = path[i];
            byte end = path[i + 1];
            if (start < 0 || end < 0) break;
            float dx = end % columns - start % columns;
            // A 0.013-cell push along the direction of travel makes each segment overrun both
            // cells slightly: cell 0 to cell 1 with 4 columns and 100 px cells gives a line from
            // (28.7, 30) to (131.3, 30).
            float offsetX = (dx == 0f) ? 0f : (dx > 0 ? 0.013f : -0.013f);
            float dy = end / columns - start / columns;
            float offsetY = (dy == 0f) ? 0f : (dy > 0 ? 0.013f : -0.013f);
            canvas.drawLine(
                    (start % columns + 0.3f - offsetX) * cellSize,
                    (start / columns + 0.3f - offsetY) * cellSize,
                    (end % columns + 0.3f + offsetX) * cellSize,
                    (end / columns + 0.3f + offsetY) * cellSize,
                    paint);
        }
    }
}
