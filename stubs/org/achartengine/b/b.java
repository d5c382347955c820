// Stand-in for the chart renderer (achartengine), which no registry serves: a chosen chart point.
package org.achartengine.b;

public class b {
    final int series;
    final double x, y;

    public b(int series, double x, double y) {
        this.series = series;
        this.x = x;
        this.y = y;
    }

    /** Index of the series the point belongs to. */
    public int a() {
        return series;
    }

    public double b() {
        return x;
    }

    public double c() {
        return y;
    }
}
