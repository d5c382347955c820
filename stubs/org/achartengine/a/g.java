// Stand-in for the chart renderer (achartengine), which no registry serves: a line chart of one
// or more series over shared x positions, with labels under the x axis.
package org.achartengine.a;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.b.b;

public class g extends a_2 {
    final double[] xs;
    final double[][] series;
    final int[] colors;
    final String[] labels;
    final double minX, maxX, maxY;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int left, top, right, bottom;

    public g(double[] xs, double[][] series, int[] colors, String[] labels, double minX, double maxX, double maxY) {
        this.xs = xs;
        this.series = series;
        this.colors = colors;
        this.labels = labels;
        this.minX = minX;
        this.maxX = maxX;
        this.maxY = maxY <= 0 ? 1 : maxY;
        paint.setStrokeWidth(4f);
        paint.setTextSize(24f);
    }

    /** Screen position of a chart point {x, y}. */
    public double[] a(double[] point) {
        double x = left + (point[0] - minX) / Math.max(1e-9, maxX - minX) * (right - left);
        double y = bottom - point[1] / maxY * (bottom - top);
        return new double[]{x, y};
    }

    /** The point nearest to the screen position, within a finger's width, or null. */
    public b nearest(float x, float y) {
        b best = null;
        double bestDistance = 48;
        for (int s = 0; s < series.length; s++) {
            for (int i = 0; i < xs.length && i < series[s].length; i++) {
                double[] p = a(new double[]{xs[i], series[s][i]});
                double d = Math.hypot(p[0] - x, p[1] - y);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new b(s, xs[i], series[s][i]);
                }
            }
        }
        return best;
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        left = 40;
        top = 20;
        right = width - 20;
        bottom = height - 40;
        paint.setColor(0xFF888888);
        canvas.drawLine(left, bottom, right, bottom, paint);
        for (int i = 0; labels != null && i < labels.length; i++) {
            float x = left + (right - left) * (i + 0.5f) / labels.length;
            canvas.drawText(labels[i], x - paint.measureText(labels[i]) / 2, height - 8, paint);
        }
        for (int s = 0; s < series.length; s++) {
            paint.setColor(colors[s % colors.length]);
            double[] previous = null;
            for (int i = 0; i < xs.length && i < series[s].length; i++) {
                double[] p = a(new double[]{xs[i], series[s][i]});
                if (previous != null) {
                    canvas.drawLine((float) previous[0], (float) previous[1], (float) p[0], (float) p[1], paint);
                }
                previous = p;
            }
        }
    }
}
