// Stand-in for the chart renderer (achartengine), which no registry serves: the base of a chart
// that draws itself into a view's area.
package org.achartengine.a;

import android.graphics.Canvas;

public abstract class a_2 {
    public abstract void draw(Canvas canvas, int width, int height);
}
