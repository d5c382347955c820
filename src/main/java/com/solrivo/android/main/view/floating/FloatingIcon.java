/*
 * Puts a caller-supplied view in an overlay window and moves it by changing that window's layout
 * params. FloatingBubbleBuilder collects the view, listener, feature switches and start x; build
 * creates the icon and installs the touch handler. show adds the window, destroy removes it, and
 * updateLayout pushes the current params only while the window is shown. The touch handler tells a
 * drag from a tap by the system touch slop, and a long press by how long the finger was down. The
 * shown flag guards each WindowManager call, so a repeated show or destroy does nothing.
 */
package com.solrivo.android.main.view.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * An icon floating over other apps. It can be dragged, snaps to the nearer side when let go and
 * is removed when dropped at the bottom of the screen; a tap is a click, a long press opens the
 * settings.
 */
public class FloatingIcon {
    final Context context;
    final WindowManager windowManager;
    /**
     * One params object serves both the window and the drag code: touch handling writes x and y
     * here, then updateLayout hands the object to the WindowManager.
     */
    final WindowManager.LayoutParams params;
    View icon;
    FloatingIconListener listener;
    /**
     * shown tracks whether the view is currently added to the window manager. The other flags are
     * copied from the builder.
     */
    boolean movable, snapToEdge, removable, clickable, longClickable, shown;

    /**
     * Package-private, so code outside this package can create an icon only through
     * FloatingBubbleBuilder.
     */
    FloatingIcon(Context context, int startX) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // From Android O (API 26) overlay windows use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input to whatever is underneath.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // TOP|START makes x and y offsets from the top-left corner, which the drag and snap
        // arithmetic relies on. The first y is a third of the height: 800 on a 2400 px screen.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = startX;
        params.y = screenHeight() / 3;
    }

    int screenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    int screenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Needs icon to be set already, since the touch listener is attached to it; build calls this
     * after copying the view. Slop and long-press timeout are read once here.
     */
    void listen() {
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        final long longPress = ViewConfiguration.getLongPressTimeout();
        icon.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state held in the listener: the raw down point, the window position at
            // down, and whether the finger has passed the slop.
            float downX, downY;
            int startX, startY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are relative to the screen, so they stay steady while
                        // the window moves under the finger. View-relative getX and getY would
                        // shift with the window.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                        // Once moved is true the slop check is skipped, so the icon then follows
                        // even small motions. With a slop of 24, a 10 px move leaves it still; at
                        // 30 px it jumps to startX + 30.
                        if (movable && (moved || Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                            moved = true;
                            params.x = startX + (int) dx;
                            params.y = startY + (int) dy;
                            updateLayout();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A gesture that passed the slop is never treated as a click or long
                        // press, however long it was held.
                        if (moved) {
                            // Releasing in the bottom tenth removes the icon: on a 2000 px tall
                            // screen, any rawY above 1800. The listener is told after the window
                            // is gone.
                            if (removable && event.getRawY() > screenHeight() * 0.9f) {
                                destroy();
                                if (listener != null) listener.onIconDestroyed();
                                return true;
                            }
                            if (snapToEdge) {
                                // Compares the icon's centre with the screen's middle. On a 1080
                                // px screen with a 100 px icon at x = 400, the centre 450 is below
                                // 540, so x becomes 0. At x = 500, the centre 550 is past it, so x
                                // becomes 980.
                                params.x = params.x + v.getWidth() / 2 < screenWidth() / 2 ? 0 : screenWidth() - v.getWidth();
                                updateLayout();
                            }
                        } else if (event.getEventTime() - event.getDownTime() >= longPress) {
                            if (longClickable && listener != null) listener.onSettingsClick();
                        } else if (clickable && listener != null) {
                            listener.onIconClick();
                        }
                        return true;
                    default:
                        // Returning false for other actions, such as cancel, leaves them unhandled
                        // here.
                        return false;
                }
            }
        });
    }

    /**
     * Adds the window only once; the window uses the params as they are at this moment.
     */
    public void show() {
        if (!shown) {
            windowManager.addView(icon, params);
            shown = true;
        }
    }

    public void destroy() {
        if (shown) {
            windowManager.removeView(icon);
            shown = false;
        }
    }

    /**
     * Before show, changed params take effect only when show adds the window with them.
     */
    public void updateLayout() {
        if (shown) {
            windowManager.updateViewLayout(icon, params);
        }
    }

    /**
     * Hides the view inside its window; the window stays added, so shown does not change.
     */
    public void setVisible(boolean visible) {
        icon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void refresh() {
        updateLayout();
    }

    /**
     * Every feature starts off, so a built icon ignores drags and taps unless the matching method
     * was called. startX starts at 0, the left edge.
     */
    public static class FloatingBubbleBuilder {
        final Context context;
        View icon;
        FloatingIconListener listener;
        boolean movable, snapToEdge, removable, clickable, longClickable;
        int startX;

        public FloatingBubbleBuilder(Context context) {
            this.context = context;
        }

        public FloatingBubbleBuilder setIcon(View icon) {
            this.icon = icon;
            return this;
        }

        public FloatingBubbleBuilder setListener(FloatingIconListener listener) {
            this.listener = listener;
            return this;
        }

        public FloatingBubbleBuilder movable() {
            movable = true;
            return this;
        }

        public FloatingBubbleBuilder snapToEdge() {
            snapToEdge = true;
            return this;
        }

        public FloatingBubbleBuilder removable() {
            removable = true;
            return this;
        }

        public FloatingBubbleBuilder clickable() {
            clickable = true;
            return this;
        }

        public FloatingBubbleBuilder longClickable() {
            longClickable = true;
            return this;
        }

        public FloatingBubbleBuilder setStartX(int x) {
            startX = x;
            return this;
        }

        /**
         * setIcon must have been called first, since listen attaches to the view. The window is
         * not added until show is called.
         */
        public FloatingIcon build() {
            FloatingIcon floatingIcon = new FloatingIcon(context, startX);
            floatingIcon.icon = icon;
            floatingIcon.listener = listener;
            floatingIcon.movable = movable;
            floatingIcon.snapToEdge = snapToEdge;
            floatingIcon.removable = removable;
            floatingIcon.clickable = clickable;
            floatingIcon.longClickable = longClickable;
            floatingIcon.listen();
            return floatingIcon;
        }
    }
}
