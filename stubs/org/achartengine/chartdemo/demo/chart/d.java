// Stand-in for the chart renderer's demo builders (achartengine), which no registry serves: makes
// the usage chart, history in blue and favourites in red.
package org.achartengine.chartdemo.demo.chart;

import android.content.Context;

import org.achartengine.a.a_2;
import org.achartengine.a.g;

public class d {
    public a_2 a(Context context, double[] positions, double[] historyValues, double[] favoriteValues,
                 String[] labels, int labelCount, int pointCount, double increment, double currentPosition,
                 double maxValue, int delta) {
        double maxX = positions.length == 0 ? 1 : positions[positions.length - 1];
        double minX = positions.length == 0 ? 0 : positions[0];
        return new g(positions, new double[][]{historyValues, favoriteValues},
                new int[]{0xFF1E88E5, 0xFFE53935}, labels, minX, maxX, maxValue);
    }
}
