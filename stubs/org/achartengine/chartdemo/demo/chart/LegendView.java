// Stand-in for the chart renderer's demo legend mark (achartengine), which no registry serves: a
// square of the series colour.
package org.achartengine.chartdemo.demo.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LegendView extends View {
    public LegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(int color) {
        setBackgroundColor(color);
    }
}
