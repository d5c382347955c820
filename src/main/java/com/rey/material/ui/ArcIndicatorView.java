/*
 * Draws a filled highlight shape and three text labels around a bottom corner of a square view,
 * and turns the highlight in 30-degree steps to mark the selected label. The shape is built once
 * from point tables scaled by the screen factor, and each draw rotates a copy by currentAngle.
 * setSelectedIndex sets targetAngle and starts the animator. finishAnimation rounds currentAngle
 * back to an index, copies it to the menu's state if a menu is set, and clears animator, which is
 * what isAnimating reports.
 */
package com.rey.material.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.bddroid.android.prepbangla.R;

public class ArcIndicatorView extends View
{
    
    /**
     * Screen scale factor; the constructor replaces this default and each size below.
     */
    public float scale = 1;

    int direction = AnchorSide.START;

    public int labelRadius = 180;

    public int textSize = 24;

    public int innerRadius = 100;

    public int sweepSize = 240;

    public int viewSize = 450;

    public Path arcPath = new Path();

    /**
     * Parallel tables of equal length: entry i is the end point of segment i, with its control
     * point at the same index in controlX/controlY. Entry 0 is only the start point, and all
     * values are unscaled.
     */
    public int[] pathX = new int[]
    { 130, 360, 369, 326, 313, 114, 111, 120, 130 };
    public int[] pathY = new int[]
    { 5, 5, 14, 171, 174, 60, 47, 14, 5 };
    public int[] controlX = new int[]
    { 0, 0, 369, 369, 321, 0, 106, 120, 120 };
    public int[] controlY = new int[]
    { 0, 0, 5, 98, 179, 0, 55, 31, 5 };

    public String[] labels = new String[3];

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArcIndicatorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());

        scale = ScreenUtil.getScaleFactor(context);
        // Sizes are rounded to the nearest pixel by adding 0.5 before truncating; with scale 1,
        // labelRadius is 245 and viewSize is 960.
        labelRadius = (int) (245 * scale + 0.5f);
        textSize = (int) (36 * scale + 0.5);

        innerRadius = (int) (110 * scale + 0.5f);
        sweepSize = (int) (380 * scale + 0.5f);
        viewSize = (int) (960 * scale + 0.5f);

        arcPath = createArcPath();

        labels[0] = "Tool";
        labels[1] = "Game";
        labels[2] = "Settings";

    }

    // a point whose control coordinates are both 0 is a straight segment
    private Path createArcPath()
    {
        Path path = new Path();
        path.moveTo(pathX[0] * scale, pathY[0] * scale);
        for (int i = 1; i < pathX.length; i++)
        {
            if (controlX[i] == 0 && controlY[i] == 0)
            {
                path.lineTo(pathX[i] * scale, pathY[i] * scale);
            } else
                path.quadTo(controlX[i] * scale, controlY[i] * scale, pathX[i]
                        * scale, pathY[i] * scale);
        }

        return path;
    }

    /**
     * Maps a label index to a highlight rotation: with START, index 2 gives 60 degrees; otherwise
     * it gives -60.
     */
    public final float angleOf(int i)
    {
        if (direction != AnchorSide.START)
            i = -i;
        return i * 30f;
    }

    int selectedIndex = 0;

    float targetAngle = 0;

    float currentAngle = 0;

    ObjectAnimator animator = null;

    RoundMenu menu;
    
    public final void startAnimation(boolean forceDirection)
    {
        // For a jump between the first and last positions, the start angle is moved one step past
        // the target on the far side, so the highlight travels 30 degrees instead of crossing the
        // arc; with START, current 60 and target 0 starts at -30.
        if (forceDirection)
        {
            if (direction == AnchorSide.START)
            {
                if (currentAngle >= 2 * 30 && targetAngle == 0)
                    currentAngle = targetAngle - 30;
                else if (currentAngle <= 0 && targetAngle == 2 * 30)
                    currentAngle = targetAngle + 30;
            } else
            {
                if (currentAngle <= -30 * 2 && targetAngle == 0)
                    currentAngle = targetAngle + 30;
                else if (currentAngle >= 0 && targetAngle == -2 * 30)
                    currentAngle = targetAngle - 30;
            }
        }
        
        animator = ObjectAnimator.ofFloat(this, "currentArc", currentAngle,
                targetAngle);

        // 300 ms per 30 degrees, capped at 300: a 15-degree move takes 150 ms.
        long d = (long) (Math.abs(targetAngle - currentAngle) / 30 * 300);
        if (d > 300)
            d = 300;
        animator.setDuration(d);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new IndicatorUpdateListener(this));
        animator.addListener(new IndicatorAnimationEndListener(this));
        animator.start();
    }

    private void drawLabels(Canvas canvas)
    {

        canvas.save();
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        Rect bounds = new Rect();

        // The origin moves to the bottom-right corner and turns -90 degrees, then 15 more, so each
        // label sits mid-sector at labelRadius along the x axis, one 30-degree turn apart.
        if (direction == AnchorSide.START)
        {
            canvas.translate(getMeasuredWidth(), getMeasuredHeight());
            canvas.rotate(-90, 0, 0);

            canvas.rotate(15, 0, 0);
            for (int i = 0; i < labels.length; i++)
            {
                paint.getTextBounds(labels[i], 0, labels[i].length(), bounds);
                // Subtracting the bounds' vertical center centres the text on the ray instead of
                // resting its baseline there.
                canvas.drawText(labels[i], labelRadius, 0 - bounds.exactCenterY(),
                        paint);
                canvas.rotate(30, 0, 0);
            }
        } else
        {
            // Mirror of the START branch: the pivot (w, 0) in the shifted canvas is the
            // bottom-right corner, and the turns run the other way.
            int w = getMeasuredWidth();
            canvas.translate(0, getMeasuredHeight());
            canvas.rotate(90, w, 0);

            canvas.rotate(-15, w, 0);
            for (int i = 0; i < labels.length; i++)
            {
                paint.getTextBounds(labels[i], 0, labels[i].length(), bounds);
                canvas.drawText(labels[i], w - labelRadius, 0 - bounds.exactCenterY(),
                        paint);
                canvas.rotate(-30, w, 0);
            }
        }

        canvas.restore();
    }

    public final void finishAnimation()
    {
        if (animator != null)
        {
            int i = 0;
            // Rounds to the nearest step: with START, 58 degrees gives (58+15)/30 = 2; otherwise
            // -58 gives -(int)(-73/30) = 2.
            if (direction == AnchorSide.START)
                i = (int) ((currentAngle + 15) / 30);
            else
                i = -(int) ((currentAngle - 15) / 30);

            selectedIndex = i;
            if (menu != null)
                menu.state = selectedIndex;
            animator = null;
            
            invalidate();
        }
    }

    public final TouchHit createGestureTracker(float x, float y)
    {
        return new TouchHit(this, x, y);
    }

    public final boolean isAnimating()
    {
        return animator != null;
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // arcPath stays untouched; each draw transforms a copy, rotating about the path's origin
        // and then moving that origin to the bottom-left corner for START or the bottom-right
        // otherwise.
        Matrix m = new Matrix();
        if (direction == AnchorSide.START)
        {
            m.preRotate(currentAngle + -90, 0, 0);
            m.postTranslate(0, getMeasuredHeight());
        } else
        {
            m.preRotate(currentAngle + 240f, 0, 0);
            m.postTranslate(getMeasuredWidth(), getMeasuredHeight());
        }

        Path tmpPath = new Path();
        arcPath.transform(m, tmpPath);

        paint.setColor(getResources().getColor(R.color.arc_selection_bg));
        paint.setStyle(Paint.Style.FILL);

        paint.setAntiAlias(true);
        canvas.drawPath(tmpPath, paint);

        drawLabels(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The specs are ignored, so the view is always a viewSize square.
        setMeasuredDimension(viewSize, viewSize);
    }

    public final void setSelectedIndex(int index)
    {
        // An unchanged index starts no animation; otherwise it animates without the wrap-around
        // adjustment.
        if (selectedIndex != index)
        {
            selectedIndex = index;
            targetAngle = angleOf(selectedIndex);
            startAnimation(false);
        }
    }
    
}
