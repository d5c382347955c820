/*
 * Builds a drag shadow the size of the given view, drawn by the default builder, with the pointer
 * anchored at a touch point. The point's values are copied, so later changes to the caller's Point
 * don't move the anchor.
 */
package com.solrivo.android.main.drag;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

public final class DragShadowBuilder extends View.DragShadowBuilder {
    final Point touchPoint = new Point();

    public DragShadowBuilder(View view, Point touchPoint) {
        super(view);
        this.touchPoint.set(touchPoint.x, touchPoint.y);
    }

    @Override
    public final void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
        View view = getView();
        if (view != null) {
            shadowSize.set(view.getWidth(), view.getHeight());
            shadowTouchPoint.set(touchPoint.x, touchPoint.y);
        }
    }

    @Override
    public final void onDrawShadow(Canvas canvas) {
        super.onDrawShadow(canvas);
    }
}
