/*
 * Turns taps and long presses on LinkSpan ranges in a TextView into click and long-click calls. A
 * down on a link schedules longPressRunnable on the handler. fireLongPress is reached either from
 * that runnable or from the up event, and it sends the long click once the press has lasted longer
 * than longPressTimeout. The up event then sends a plain click only when no long click fired. One
 * shared instance holds widget, spans and the timing state of the latest touch.
 */
package com.rey.material.widget.link;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LongPressLinkMovementMethod extends LinkMovementMethod {

    private static LongPressLinkMovementMethod instance;
    private static int longPressTimeout = 500;
    TextView widget;
    LinkSpan[] spans;
    int horizontalSlop;
    int verticalSlop;
    Handler handler;

    private LongPressLinkMovementMethod(Handler handler) {
        this.handler = handler;
    }

    /**
     * The first caller's handler is the only one ever stored, and handlers passed on later calls
     * are ignored.
     */
    public static LinkMovementMethod getInstance(Handler handler) {
        if (instance == null) {
            synchronized (LongPressLinkMovementMethod.class) {
                if (instance == null)
                    instance = new LongPressLinkMovementMethod(handler);
            }
        }
        return instance;
    }

    private Long lastDownTime = 0L;
    /**
     * Stops a second long click for the same press and makes the up event skip the plain click.
     */
    private boolean longPressHandled = false;
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            fireLongPress();
        }
    };

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int action = motionEvent.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {

            widget = textView;
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();

            horizontalSlop = Math.abs(0);
            verticalSlop = Math.abs(0);

            // Removing the padding and adding the scroll offset turns view coordinates into layout
            // coordinates for the line and offset lookup.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            spans = spannable.getSpans(off, off, LinkSpan.class);

            if (spans.length != 0) {

                if (action == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(longPressRunnable);
                    // Example: a down at 0 ms and an up at 300 ms give 300, which is not over 500,
                    // so no long click fires and the plain click follows.
                    fireLongPress();

                    if (!longPressHandled)
                        spans[0].onClick(widget);
                    longPressHandled = false;

                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(spannable, spannable.getSpanStart(spans[0]),
                            spannable.getSpanEnd(spans[0]));

                    lastDownTime = System.currentTimeMillis();
                    handler.removeCallbacks(longPressRunnable);
                    longPressHandled = false;
                    // The extra 10 ms makes the elapsed time strictly greater than
                    // longPressTimeout when the runnable runs.
                    handler.postDelayed(longPressRunnable, longPressTimeout + 10);

                } else if (action == MotionEvent.ACTION_MOVE) {
                    if (horizontalSlop > 0 || verticalSlop > 0) {
                        lastDownTime = System.currentTimeMillis();
                        handler.removeCallbacks(longPressRunnable);
                        handler.postDelayed(longPressRunnable, longPressTimeout + 10);

                    }
                }

                // Consuming the event keeps LinkMovementMethod from also acting on a touch over a
                // link.
                return true;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {

            longPressHandled = false;
            handler.removeCallbacks(longPressRunnable);

        }

        return super.onTouchEvent(textView, spannable, motionEvent);
    }

    private void fireLongPress() {
        if ((System.currentTimeMillis() - lastDownTime > longPressTimeout) &&
                !longPressHandled && horizontalSlop < 10 && verticalSlop < 10) {
            longPressHandled = true;

            try {
                // Any exception from the listener is printed and swallowed.
                spans[0].dispatchLongClick(widget);
            } catch (Exception t) {
                t.printStackTrace();
            }
        }
    }
}
