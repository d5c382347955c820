/*
 * Draws a translucent black quarter-ring centred on the bottom-left corner for START or the
 * bottom-right corner otherwise.
 */
package com.rey.material.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

public class ArcMiddleView extends View
{

    public int innerRadius = 100;
    public int size = 240;
    /**
     * These use the defaults; the constructor recomputes both after scaling.
     */
    public int strokeWidth = size - innerRadius;
    public int ringRadius = (size + innerRadius) / 2;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int alpha = 180;
    public ArcIndicatorView indicator;

    public int direction = AnchorSide.START;

    public ArcMiddleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());

        float scale = ScreenUtil.getScaleFactor(context);
        size = (int) (380 * scale + 0.5f);
        innerRadius = (int) (110 * scale + 0.5f);
        strokeWidth = size - innerRadius;
        // A stroke is centred on its radius, so the band runs from innerRadius to size: at scale
        // 1, a stroke of 270 around 245 covers 110 to 380.
        ringRadius = (size + innerRadius) / 2;
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Style.STROKE);
        paint.setColor(Color.BLACK);
        // Must follow setColor, which also replaces the alpha.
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
        // The side equals the outer radius, so only one quarter of the circle falls inside.
        setMeasuredDimension(size, size);
    }

}
