/*
 * The Builder fills in a GuideView, then show() adds the custom view as a child and adds the whole
 * view over the window's decor view. Each draw fills an even-odd path, the whole view plus the
 * target's rectangle, with the shade paint, so the target area is left unshaded. Layout places the
 * custom view at the target's bottom-left corner. A click anywhere removes the overlay and
 * notifies the listener.
 */
package cn.cymevik.kc.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * First-run overlay over the whole window: a shade with a clear window around the target view and
 * the custom view below it. A tap anywhere dismisses it.
 */
public class GuideView extends FrameLayout {
    /**
     * Kept so show can reach the window's decor view.
     */
    private final Activity activity;
    private View targetView;
    private View customView;
    private OnGuideDismissListener dismissListener;
    /**
     * The colour is set only through backgroundColor; otherwise the paint keeps its default,
     * opaque black.
     */
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shadePath = new Path();
    /**
     * A reused buffer for getLocationInWindow; targetRect fills it twice, first for the target and
     * then for this view.
     */
    private final int[] location = new int[2];

    private GuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        // FrameLayout skips onDraw by default; this turns drawing on so the shade appears.
        setWillNotDraw(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        // The custom view is attached only when show runs, not when the overlay is built.
        if (customView != null) {
            addView(customView);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // When the overlay is not attached this does nothing and the listener is not called, so it
        // is notified only once per show.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    // The target's place in this view's coordinates: left, top, right, bottom.
    private int[] targetRect() {
        // Window coordinates minus this view's own window position give local ones: a target at
        // (100, 300) with this view at (0, 75) gives the rectangle (100, 225, 100+w, 225+h).
        targetView.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        getLocationInWindow(location);
        left -= location[0];
        top -= location[1];
        return new int[]{left, top, left + targetView.getWidth(), top + targetView.getHeight()};
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (customView != null && targetView != null) {
            int[] rect = targetRect();
            // Overrides the FrameLayout placement: the left edge lines up with the target's left,
            // the top with the target's bottom, and the size comes from measurement.
            customView.layout(rect[0], rect[3], rect[0] + customView.getMeasuredWidth(), rect[3] + customView.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        shadePath.reset();
        // Under the even-odd rule, the area inside both rectangles is left unfilled, which leaves
        // the hole over the target.
        shadePath.setFillType(Path.FillType.EVEN_ODD);
        shadePath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // Without a target, the whole view is shaded.
        if (targetView != null) {
            int[] rect = targetRect();
            shadePath.addRect(rect[0], rect[1], rect[2], rect[3], Path.Direction.CW);
        }
        canvas.drawPath(shadePath, shadePaint);
    }

    public enum Direction {
        BOTTOM
    }

    public enum MyShape {
        RECTANGULAR
    }

    public interface OnGuideDismissListener {
        void onDismiss();
    }

    public static class Builder {
        private final GuideView guideView;

        /**
         * Private, so Builder.from is the only way to start a GuideView.
         */
        private Builder(Activity activity) {
            guideView = new GuideView(activity);
        }

        public static Builder from(Activity activity) {
            return new Builder(activity);
        }

        public Builder targetView(View view) {
            guideView.targetView = view;
            return this;
        }

        public Builder customView(View view) {
            guideView.customView = view;
            return this;
        }

        /**
         * The custom view goes below the target, the only direction offered.
         */
        public Builder direction(Direction direction) {
            return this;
        }

        /**
         * The clear window is a rectangle, the only shape offered.
         */
        public Builder shape(MyShape shape) {
            return this;
        }

        public Builder backgroundColor(int color) {
            guideView.shadePaint.setColor(color);
            return this;
        }

        public Builder dismissListener(OnGuideDismissListener listener) {
            guideView.dismissListener = listener;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
