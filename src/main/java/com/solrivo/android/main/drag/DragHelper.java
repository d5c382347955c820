/*
 * Turns platform drag events over a RecyclerView into reordering of the list behind Sortable.
 * Start marks the dragged item with the state from DragData and records where the pointer began.
 * Each location event may auto-scroll near the top or bottom edge and, once item animations
 * settle, moves the item to the row under the pointer. End or exit clears the state, and a drop is
 * reported only if the position changed. Location and drop events are ignored until startDragging
 * is called.
 */
package com.solrivo.android.main.drag;

import android.graphics.PointF;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public final class DragHelper implements View.OnDragListener {
    /**
     * A pending target point; Float.MIN_VALUE in both coordinates means none is pending.
     */
    final PointF touchPoint = new PointF(Float.MIN_VALUE, Float.MIN_VALUE);
    /**
     * Position the dragged item occupies after the moves made so far; -1 until the next location
     * event looks it up.
     */
    int currentPosition = -1;
    RecyclerView recyclerView;
    Sortable sortable;
    private float density; // px <-- dp * density
    private int touchSlop;
    private int startPosition;
    private int lastX, lastY;
    private int minX, minY, maxX, maxY;
    private int startY;
    private boolean dragging = false;
    private int scrollDirections = 0;

    public DragHelper(RecyclerView recyclerView, Sortable sortable) {
        this.recyclerView = recyclerView;
        this.density = recyclerView.getResources().getDisplayMetrics().density;
        this.touchSlop = (int) (1.0f * ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop());
        this.sortable = sortable;
    }

    @Override
    public final boolean onDrag(View shadowView, DragEvent event) {
        // Drags carrying any other local state are left alone and reported as not handled.
        if (!(event.getLocalState() instanceof DragData))
            return false;
        DragData dragData = (DragData) event.getLocalState();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED: {
                int pos = sortable.positionOf(dragData.getItem());
                if (pos != RecyclerView.NO_POSITION) {
                    sortable.setItemState(pos, dragData.getState());
                    // initialize
                    lastX = minX = maxX = (int) (event.getX() + 0.5f);
                    startY = minY = maxY = lastY = (int) (event.getY() + 0.5f);
                    scrollDirections = 0;
                    startPosition = sortable.positionOf(dragData.getItem());
                }
                break;
            }
            case DragEvent.ACTION_DRAG_ENDED:
            case DragEvent.ACTION_DRAG_EXITED: {
                int pos = sortable.positionOf(dragData.getItem());
                if (pos != RecyclerView.NO_POSITION) {
                    sortable.setItemState(pos, -1);
                    currentPosition = -1;

                    scrollDirections = 0;
                    resetTouchPoint();
                }
                break;
            }
            case DragEvent.ACTION_DRAG_LOCATION: {
                if (!dragging)
                    break;

                lastX = (int) (event.getX() + 0.5f);
                lastY = (int) (event.getY() + 0.5f);
                minX = Math.min(minX, lastX);
                minY = Math.min(minY, lastY);
                maxX = Math.max(maxX, lastX);
                maxY = Math.max(maxY, lastY);
                // Upward scrolling unlocks once the pointer has moved more than touchSlop above
                // its start or back up from its lowest point, and downward mirrors this, so jitter
                // alone never scrolls.
                if (startY - minY > touchSlop || maxY - lastY > touchSlop)
                    scrollDirections |= DRAG_SCROLL_UP;
                if (maxY - startY > touchSlop || lastY - minY > touchSlop)
                    scrollDirections |= DRAG_SCROLL_DOWN;

                int height = recyclerView.getHeight();
                if (height != 0) {
                    int directions = scrollDirections;
                    // relativeY runs from -0.5 at the top to 0.5 at the bottom, so intensity is 0
                    // outside the outer 30% of the height and grows to 1 at the edge. Example:
                    // height 1000, lastY 950 and density 2 give relativeY 0.45, intensity 0.25 /
                    // 0.3 ≈ 0.83 and delta (int)(41.7 + 0.5) = 42 px down.
                    float relativeY = lastY * (1.0f / height) - 0.5f;
                    float intensity = Math.max(0.0f, 0.3f - (0.5f - Math.abs(relativeY))) * (1.0f / 0.3f);
                    int delta = (int) Math.signum(relativeY) * (int) (25.0f * density * intensity + 0.5f); // dp -> px
                    // Scrolling toward a direction not yet unlocked is dropped.
                    if (delta > 0 ? (directions & DRAG_SCROLL_DOWN) == 0 : delta < 0 && (directions & DRAG_SCROLL_UP) == 0)
                        delta = 0;
                    if (delta != 0)
                        recyclerView.scrollBy(0, delta); // px
                }

                float locX = event.getX();
                float locY = event.getY();
                if (currentPosition == -1) currentPosition = sortable.positionOf(dragData.getItem());

                View nextView = recyclerView.findChildViewUnder(locX, locY);
                int nextPosition = (nextView != null) ? recyclerView.getChildViewHolder(nextView).getAdapterPosition() : RecyclerView.NO_POSITION;
                if (currentPosition != nextPosition) {
                    final RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();

                    // Register the finished-listener only once while no target point is pending.
                    boolean wasEmpty = touchPoint.equals(Float.MIN_VALUE, Float.MIN_VALUE);
                    // Later events keep overwriting the point, so the listener acts on the
                    // pointer's latest spot.
                    touchPoint.set(event.getX(), event.getY());
                    if (wasEmpty) {
                        // isRunning with a listener calls it at once if no item animation runs,
                        // otherwise when they finish, so each move waits for the last move's
                        // animation.
                        animator.isRunning(new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {
                            @Override
                            public final void onAnimationsFinished() {
                                if (touchPoint.equals(Float.MIN_VALUE, Float.MIN_VALUE))
                                    return;
                                View view = recyclerView.findChildViewUnder(touchPoint.x, touchPoint.y);
                                if (view != null) {
                                    int nextPosition = recyclerView.getChildViewHolder(view).getAdapterPosition();
                                    if (currentPosition == RecyclerView.NO_POSITION || nextPosition == RecyclerView.NO_POSITION)
                                        return;
                                    if (currentPosition == 0 || nextPosition == 0)
                                        recyclerView.stopScroll();
                                    if (currentPosition != nextPosition) {
                                        // The item jumps straight from the tracked position to the
                                        // row under the point, possibly across several rows.
                                        sortable.onMove(currentPosition, nextPosition);
                                        currentPosition = nextPosition;
                                    }
                                }

                                // Clearing the point lets the next position change register a
                                // fresh listener.
                                resetTouchPoint();
                            }
                        });
                    }
                }

                break;
            }
            case DragEvent.ACTION_DROP:
                if (dragging) {
                    int pos = sortable.positionOf(dragData.getItem());
                    if (pos != RecyclerView.NO_POSITION) {
                        // A drop back at the start position reports nothing.
                        if (pos != startPosition)
                            sortable.onDrop();
                    }
                }
                break;
        }
        return true;
    }

    /** Starts with no drag and no touch point, before the helper is set as the drag listener. */
    public final void init() {
        dragging = false;
        resetTouchPoint();
    }

    final void resetTouchPoint() {
        touchPoint.set(Float.MIN_VALUE, Float.MIN_VALUE);
    }

    public final void startDragging() {
        dragging = true;
    }

    private static final int DRAG_SCROLL_UP = 1;
    private static final int DRAG_SCROLL_DOWN = 2;

}
