/*
 * Classifies a touch for the indicator arc by its distance and angle from the anchor corner,
 * measured in the indicator's own coordinates after subtracting its left and top. Inside
 * innerRadius it is CENTER; otherwise the angle above the horizontal comes from atan, and the
 * radius bands sweepSize and viewSize decide SECTOR, RING or OUTSIDE.
 */
package com.rey.material.ui;

import android.graphics.PointF;

public final class TouchHit {
    final ArcIndicatorView owner;

    public int state;
    public int sector;
    public float angle;

    public TouchHit(ArcIndicatorView owner, float x, float y) {
        this.owner = owner;

        state = TouchState.OUTSIDE;
        sector = 0;
        angle = 0;

        PointF origin = owner.direction == AnchorSide.START ? new PointF(0, owner.getMeasuredHeight()) : new PointF(owner.getMeasuredWidth(), owner.getMeasuredHeight()); /// bottom-left corner for a start anchor, bottom-right otherwise
        PointF touchPos = new PointF(x - owner.getLeft(), y - owner.getTop());
        PointF diff = new PointF(touchPos.x - origin.x, touchPos.y - origin.y);

        float currentRadius = (float) Math.sqrt(diff.x * diff.x + diff.y * diff.y);

        ///touch center circle
        if (currentRadius < owner.innerRadius) {
            state = TouchState.CENTER;
            return;
        }

        if (owner.direction == AnchorSide.START) {
            angle = (float) Math.toDegrees((float) Math.atan((double) (-diff.y) / (double) (diff.x)));
        } else {
            angle = (float) Math.toDegrees((float) Math.atan((double) (-diff.y) / (double) (-diff.x)));
        }

        if (currentRadius < owner.sweepSize) {
            state = TouchState.SECTOR;
            // Sectors are 30 degrees wide and counted down from the vertical: 75 degrees gives
            // 0.5, sector 0; 15 degrees gives 2.5, sector 2.
            sector = (int) (3 - angle / 30.0f);  /// float maybe 1.9999
        } else if (currentRadius < owner.viewSize) {
            state = TouchState.RING;
        } else {
            state = TouchState.OUTSIDE;
        }
    }
}
