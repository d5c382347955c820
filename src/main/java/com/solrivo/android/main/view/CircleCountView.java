/*
 * Draws a bordered circle with a short text centred inside it and measures itself as a square. The
 * constructor reads border width, colours and text from styled attributes, falling back to
 * resource defaults. onMeasure picks the side length and a font size from the text length, and
 * onDraw derives the radius from the measured size. setText only redraws without remeasuring, so
 * the font size stays tied to the text length at the last measure.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bddroid.android.prepbangla.R;

public class CircleCountView extends View {

  private int radius;

  private int borderWidth;
  private int borderColor;
  private int fillColor;
  private int textColor;
  private int size;

  private Typeface typeface;

  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private CharSequence text;

  public CircleCountView(Context context, AttributeSet attrs) {
    this(context,attrs,0);
  }

  public CircleCountView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    final Resources resources = getResources();
    final DisplayMetrics metrics = resources.getDisplayMetrics();

    final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleCountView);
    // Indices are positions in the CircleCountView styleable; the border width defaults to 1dp
    // converted to pixels.
    borderWidth = array.getDimensionPixelSize(3, (int) (1.0f * metrics.density));
    borderColor = array.getColor(2, ContextCompat.getColor(context,R.color.default_circle_border_color));
    fillColor = array.getColor(4, ContextCompat.getColor(context,R.color.white));
    textColor = array.getColor(0, ContextCompat.getColor(context,R.color.default_circle_text_color));
    text = array.hasValue(1) ? array.getString(1) : "";
    array.recycle();

    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(borderColor);


    textPaint.setColor(textColor);

    textPaint.setTypeface(typeface);

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    int mode = MeasureSpec.getMode(widthMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);

    DisplayMetrics metrics = getResources().getDisplayMetrics();
    float scaledDensity = metrics.scaledDensity;
    float density = metrics.density;
    // The side starts as the given width; for wrap_content (AT_MOST) it is fixed at 55dp, and both
    // measured dimensions use it.
    int height = width;
    //wrap_content
    if (mode == MeasureSpec.AT_MOST) {
      height = (int) (55 * density);
    }
    // Font size shrinks as the text gets longer: with height 110 px, density 2 and scaledDensity
    // 2, a two-character text gives 110 / 2 / 2 * 2 = 55 px.
    float fontSize = height / density / text.length() * scaledDensity;
    textPaint.setTextSize(fontSize);
    setMeasuredDimension(height,height);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    size = Math.min(width, height);
    // The radius leaves room for the border on both sides; for example, size 110 and border 2 give
    // radius 53, so circles centred at 55 reach the edge.
    radius = (size - borderWidth * 2) / 2;
    if (size == 0) return;
    // Caps the border at a third of the side for very small views; the change is kept in the field
    // for later draws.
    if (size / 3 < borderWidth) borderWidth = size / 3;
//    最外圈
    strokePaint.setColor(borderColor);

    canvas.drawCircle(radius + borderWidth, radius + borderWidth, radius + borderWidth, strokePaint);
//中间圈
    strokePaint.setColor(fillColor);

    canvas.drawCircle(radius + borderWidth, radius + borderWidth, radius, strokePaint);

    // Centres the text: x subtracts half its measured width, and because ascent is negative,
    // subtracting half of descent plus ascent moves the baseline down so the glyphs sit centred
    // vertically.
    int x = (width >> 1) - ((int) textPaint.measureText(text, 0, text.length()) >> 1);
    int y = (height >> 1) - ((int) (textPaint.descent() + textPaint.ascent()) >> 1) - 1;

    canvas.drawText(text, 0, text.length(), x, y, textPaint);
  }

  public final CharSequence getText() {
    return this.text;
  }

  public final void setText(CharSequence text2) {

    this.text = text2;

    invalidate();
  }

}
