/*
 * Places the content at full width and the menu just past the right edge, then shows the menu by
 * scrolling the row right by up to the menu's width. The nested listener is attached to the
 * RecyclerView. It picks the row under each down event and closes any other open row. It claims
 * horizontal drags longer than the touch slop, moves the row with the finger within [0, menu
 * width], and on release snaps the row fully open or closed. Child 0 must be the content and child
 * 1 the menu.
 */
package cn.cymevik.kc.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row of two children: the content, full width, and a menu (the delete button) to its right
 * that a swipe to the left reveals. The list's OnSwipeItemTouchListener moves the rows.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        View menu = getChildAt(1);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        // The menu is given exactly the content's measured height, so both fill the same row
        // height.
        measureChild(menu, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(content.getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        getChildAt(0).layout(0, 0, width, height);
        // The menu sits outside the row's bounds on the right and comes into view only as scrollX
        // moves the contents left.
        getChildAt(1).layout(width, 0, width + menuWidth(), height);
    }

    private int menuWidth() {
        return getChildAt(1).getMeasuredWidth();
    }

    public void close() {
        // Snaps shut at once, with no animation.
        scrollTo(0, 0);
    }

    /**
     * Swipes the row under the finger; a touch on another row closes the open one.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * The minimum travel before a drag counts as a swipe, scaled for the screen.
         */
        private final int touchSlop;
        /**
         * The row under the last down event; null when that view was not a SwipeItemLayout.
         */
        private SwipeItemLayout item;
        private float downX;
        private float downY;
        private float lastX;
        /**
         * Once this is true, onInterceptTouchEvent returns true and RecyclerView sends the rest of
         * the gesture to onTouchEvent; it is set only when item is non-null.
         */
        private boolean swiping;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    SwipeItemLayout touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // A touch on another row, or on no row, closes the one left open.
                    if (item != null && item != touched) {
                        item.close();
                    }
                    item = touched;
                    downX = lastX = e.getX();
                    downY = e.getY();
                    swiping = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(e.getX() - downX);
                    // A swipe needs horizontal travel above the slop and larger than the vertical
                    // travel: with a slop of 16, dx 20 and dy 10 is a swipe, while dx 20 and dy 30
                    // stays a list scroll.
                    if (item != null && !swiping && dx > touchSlop && dx > Math.abs(e.getY() - downY)) {
                        swiping = true;
                        // Restarting from here keeps the row from jumping by the slop distance.
                        lastX = e.getX();
                        // Stops the list's parents from taking over the claimed gesture.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                default:
                    break;
            }
            return swiping;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left gives a positive change that opens the row: scrollX 30,
                    // lastX 200 and a new x of 180 give 50.
                    int x = item.getScrollX() + (int) (lastX - e.getX());
                    // Clamped to the menu: with a 120px menu the row scrolls only between 0 and
                    // 120.
                    item.scrollTo(Math.max(0, Math.min(x, item.menuWidth())), 0);
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Snaps at half the menu's width: with a 120px menu, scrollX 70 opens to 120
                    // and scrollX 60 closes to 0.
                    item.scrollTo(item.getScrollX() > item.menuWidth() / 2 ? item.menuWidth() : 0, 0);
                    swiping = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
