package uk.co.brivilor.brivilor.twinkloriginals.helpers.zoomHelpers;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import uk.co.brivilor.brivilor.twinkloriginals.helpers.SwipeAction;

/**
 * A FrameLayout that draws its children through {@link #scaleMatrix}: pinch to scale, drag to pan
 * while zoomed, double tap reported to the {@link OnDoubleTapListener}s, and a fling at the minimum
 * scale reported as a {@link SwipeAction} through {@link #swipeCallback}. Children keep their
 * unscaled coordinates; touches reach them mapped back through the inverse matrix.
 *
 * allowZoom switches the zoom gestures (double tap, pan) on or off, allowScale the pinch. In
 * colouring mode a single finger always belongs to the children (drawing), so panning needs two.
 */
public class ZoomLayout extends FrameLayout {

    public interface OnDoubleTapListener {
        boolean onDoubleTap(ZoomLayout view, TapInfo info);
    }

    public static class TapInfo {
        private final float x;
        private final float y;

        TapInfo(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    public final Matrix scaleMatrix = new Matrix();
    public Function1<SwipeAction, Unit> swipeCallback;

    private static final float MIN_SCALE = 1f;
    private static final int SWIPE_DISTANCE = 100;

    private final Matrix inverseMatrix = new Matrix();
    private final List<OnDoubleTapListener> doubleTapListeners = new ArrayList<>();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ValueAnimator animator;

    private float scale = MIN_SCALE;
    private float maxScale = 3f;
    private float translateX = 0f;
    private float translateY = 0f;
    private boolean allowZoom = true;
    private boolean allowScale = true;
    private boolean colouring = false;
    // Set once a pinch or pan takes the gesture over; the children then get a cancel.
    private boolean gestureTaken = false;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            private float lastFocusX;
            private float lastFocusY;

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (!allowZoom) return false;
                lastFocusX = detector.getFocusX();
                lastFocusY = detector.getFocusY();
                gestureTaken = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Two fingers pan as they move, and scale when scaling is allowed.
                translateX += detector.getFocusX() - lastFocusX;
                translateY += detector.getFocusY() - lastFocusY;
                lastFocusX = detector.getFocusX();
                lastFocusY = detector.getFocusY();
                float target = allowScale ? scale * detector.getScaleFactor() : scale;
                applyScale(target, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!allowZoom) return false;
                TapInfo info = new TapInfo(e.getX(), e.getY());
                for (OnDoubleTapListener listener : new ArrayList<>(doubleTapListeners)) {
                    listener.onDoubleTap(ZoomLayout.this, info);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!allowZoom || colouring || scale <= MIN_SCALE || e2.getPointerCount() > 1) return false;
                gestureTaken = true;
                translateX -= distanceX;
                translateY -= distanceY;
                applyScale(scale, 0f, 0f);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || scale > MIN_SCALE || swipeCallback == null) return false;
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dx) >= Math.abs(dy)) {
                    if (Math.abs(dx) < SWIPE_DISTANCE) return false;
                    swipeCallback.invoke(dx < 0 ? SwipeAction.left : SwipeAction.right);
                } else {
                    if (Math.abs(dy) < SWIPE_DISTANCE) return false;
                    swipeCallback.invoke(dy < 0 ? SwipeAction.up : SwipeAction.down);
                }
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureTaken = false;
        }
        boolean wasTaken = gestureTaken;
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);

        MotionEvent mapped = MotionEvent.obtain(ev);
        mapped.transform(inverseMatrix);
        if (gestureTaken) {
            if (!wasTaken) {
                mapped.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(mapped);
            }
        } else {
            super.dispatchTouchEvent(mapped);
        }
        mapped.recycle();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(scaleMatrix);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        setScale(scale, false);
    }

    public void setScale(float scale, boolean animate) {
        setScale(scale, getWidth() / 2f, getHeight() / 2f, animate);
    }

    public void setScale(float scale, final float focusX, final float focusY, boolean animate) {
        if (animator != null) animator.cancel();
        if (!animate) {
            applyScale(scale, focusX, focusY);
            return;
        }
        animator = ValueAnimator.ofFloat(this.scale, clamp(scale));
        animator.setDuration(250);
        animator.addUpdateListener(animation -> applyScale((float) animation.getAnimatedValue(), focusX, focusY));
        animator.start();
    }

    public float getMinScale() {
        return MIN_SCALE;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public boolean getAllowZoom() {
        return allowZoom;
    }

    public void setAllowZoom(boolean allowZoom) {
        this.allowZoom = allowZoom;
    }

    public boolean getAllowScale() {
        return allowScale;
    }

    public void setAllowScale(boolean allowScale) {
        this.allowScale = allowScale;
    }

    public void setColouring(boolean colouring) {
        this.colouring = colouring;
    }

    public void addOnDoubleTapListener(OnDoubleTapListener listener) {
        doubleTapListeners.add(listener);
    }

    private float clamp(float value) {
        return Math.max(MIN_SCALE, Math.min(maxScale, value));
    }

    /** Scales about the focus point (view coordinates), keeping the content over the whole view. */
    private void applyScale(float target, float focusX, float focusY) {
        float newScale = clamp(target);
        translateX = focusX - (focusX - translateX) * (newScale / scale);
        translateY = focusY - (focusY - translateY) * (newScale / scale);
        scale = newScale;
        translateX = Math.min(0f, Math.max(getWidth() - getWidth() * scale, translateX));
        translateY = Math.min(0f, Math.max(getHeight() - getHeight() * scale, translateY));
        scaleMatrix.setScale(scale, scale);
        scaleMatrix.postTranslate(translateX, translateY);
        scaleMatrix.invert(inverseMatrix);
        invalidate();
    }
}
