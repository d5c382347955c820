// Stand-in for the chart renderer (achartengine), which no registry serves: the view that shows
// a chart and remembers where it was last touched, so a() gives the point there.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.a.g;
import org.achartengine.b.b;

public class a_2 extends View {
    final org.achartengine.a.a_2 chart;
    float touchX = -1, touchY = -1;

    public a_2(Context context, org.achartengine.a.a_2 chart) {
        super(context);
        this.chart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        chart.draw(canvas, getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        return false;
    }

    /** The point at the last touch, or null. */
    public b a() {
        if (touchX < 0 || !(chart instanceof g)) {
            return null;
        }
        return ((g) chart).nearest(touchX, touchY);
    }
}
