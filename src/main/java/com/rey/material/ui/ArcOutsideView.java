/*
 * Draws a translucent black ring band from innerRadius to size, centred on the bottom-left corner
 * for START or the bottom-right otherwise, in a square of side size, so only a quarter shows.
 */
package com.rey.material.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

public class ArcOutsideView extends View
{

    public int size = 450;
    public int innerRadius = 242;
    public int strokeWidth = size - innerRadius;
    public int ringRadius = (size + innerRadius) / 2;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int alpha = 180;

    public int direction = AnchorSide.START;

    public ArcOutsideView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());

        float scale = ScreenUtil.getScaleFactor(context);
        size = (int) (960 * scale + 0.5f);
        innerRadius = (int) (390 * scale + 0.5f);
        strokeWidth = size - innerRadius;

        // An odd width means size plus innerRadius is odd, so integer division drops half a pixel
        // from ringRadius. Widening by one keeps both edges covered: 961 and 390 give radius 675
        // and stroke 572, spanning 389 to 961.
        if (strokeWidth % 2 == 1)
            strokeWidth++;

        ringRadius = (size + innerRadius) / 2;
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Style.STROKE);
        paint.setColor(Color.BLACK);
        // Set after setColor, because setColor resets the alpha.
        paint.setAlpha(alpha);
        paint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (direction == AnchorSide.START)
            canvas.drawCircle(0, getMeasuredHeight(), ringRadius, paint);
        else
            canvas.drawCircle(getMeasuredWidth(), getMeasuredHeight(),
                    ringRadius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(size, size);
    }

}
