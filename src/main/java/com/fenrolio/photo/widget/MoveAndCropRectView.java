/*
 * Draws a crop rectangle with a handle at each corner, and lets the user move or resize it by
 * touch. On ACTION_DOWN, onTouch copies the view's layout bounds and the raw touch point, and
 * picks a drag zone from the local touch position. Each later ACTION_MOVE goes through
 * handleTouch, which either shifts edges and lays the view out again, or moves the whole view.
 * Edges are clamped to the screen and to a minimum inner size of 100. The drawn rectangle is inset
 * by cornerSize on every side, and the getters report that inner rectangle's position in the
 * parent's coordinates.
 */
package com.fenrolio.photo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.fenrolio.photo.R;

import androidx.core.content.ContextCompat;

public class MoveAndCropRectView extends View implements View.OnTouchListener {

    // Class member variables
    private int boundLeft;
    private int boundRight;
    private int boundTop;
    private int boundBottom;
    private View targetView;    // The view that is getting dragged or resized
    /**
     * Zone picked on ACTION_DOWN and kept for the whole gesture; set to 0 on ACTION_UP, which
     * matches none of the zone constants below.
     */
    private int dragZone;
    private static final int topZone = 0x0015;
    private static final int leftZone = 0x0016;
    private static final int bottomZone = 0x0017;
    private static final int rightZone = 0x0018;
    private static final int topLeftZone = 0x0011;
    private static final int topRightZone = 0x0012;
    private static final int bottomLeftZone = 0x0013;
    private static final int bottomRightZone = 0x0014;
    private static final int moveZone = 0x0019;
    /**
     * Inset in pixels between the view edge and the drawn rectangle; each corner handle is a 2 *
     * cornerSize square centred on a rectangle corner.
     */
    private int cornerSize = 25;
    /**
     * Raw screen coordinates of the previous event, used to turn each ACTION_MOVE into a delta.
     */
    public int lastTouchX;
    public int lastTouchY;
    private Drawable cornerDrawableA;
    private Drawable cornerDrawableB;
    private Rect topLeftBounds;
    private Rect topRightBounds;
    private Rect bottomLeftBounds;
    private Rect bottomRightBounds;
    /**
     * Clamping limits: an edge may go up to cornerSize past them, so the inner rectangle can still
     * reach the screen edge.
     */
    public int screenHeight;
    public int screenWidth;
    public Paint borderPaint = new Paint();
    public Paint fillPaint = new Paint();

    // Constructors
    public MoveAndCropRectView(Context context) {
        super(context);
        setOnTouchListener(this);
        init();
    }

    public MoveAndCropRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);

        init();
    }

    public MoveAndCropRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);

        init();
    }

    // TouchListener method
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Kept so the corner point getters can read the position of the view being dragged.
        targetView = view;

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            boundLeft = view.getLeft();
            boundRight = view.getRight();
            boundTop = view.getTop();
            boundBottom = view.getBottom();
            // Raw coordinates are in screen space, so they do not shift when layout() moves the
            // view during the drag; the zone, by contrast, needs view-local coordinates.
            lastTouchX = (int) event.getRawX();
            lastTouchY = (int) event.getRawY();
            dragZone = getTouchZone(view, (int) event.getX(), (int) event.getY());
        }

        handleTouch(view, event, action);

        invalidate();   // Show movement

        // Returning true claims the gesture, so its ACTION_MOVE and ACTION_UP events keep arriving
        // here.
        return true;
    }

    // On Draw
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw border
        borderPaint.setColor(Color.parseColor("#065d54"));
        borderPaint.setStrokeWidth(4f);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Insetting by cornerSize puts each rectangle corner at the centre of a corner handle.
        canvas.drawRect(cornerSize, cornerSize, getWidth() - cornerSize, getHeight() - cornerSize, borderPaint);

        // Draw canvas fill
        fillPaint.setColor(getResources().getColor(R.color.drag_scale_fill));
        fillPaint.setStrokeWidth(4f);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(cornerSize, cornerSize, getWidth() - cornerSize, getHeight() - cornerSize, fillPaint);

        // Draw corners
        cornerDrawableA.setBounds(topLeftBounds);
        cornerDrawableA.draw(canvas);

        cornerDrawableB.setBounds(topRightBounds);
        cornerDrawableB.draw(canvas);

        cornerDrawableB.setBounds(bottomLeftBounds);
        cornerDrawableB.draw(canvas);

        cornerDrawableA.setBounds(bottomRightBounds);
        cornerDrawableA.draw(canvas);

        // Initialize target view here
        if (targetView == null) {
            targetView = this;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Recomputed on every size change because the right and bottom handles depend on the
        // current size; with cornerSize 25 and width 300, the top-right handle spans x 250 to 300.
        topLeftBounds = new Rect(0, 0, cornerSize * 2, cornerSize * 2);
        topRightBounds = new Rect(getWidth() - (cornerSize * 2), 0, getWidth(), cornerSize * 2);
        bottomLeftBounds = new Rect(0, getHeight() - (cornerSize * 2), cornerSize * 2, getHeight());
        bottomRightBounds = new Rect(getWidth() - (cornerSize * 2), getHeight() - (cornerSize * 2), getWidth(), getHeight());
    }

    // Listener helper methods
    public void handleTouch(View view, MotionEvent event, int action) {
        if (action == MotionEvent.ACTION_UP) {
            dragZone = 0;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // The delta is measured from the previous event, not from ACTION_DOWN, because
            // lastTouchX/Y are refreshed at the end of each move.
            int xAmount = ((int) event.getRawX() - lastTouchX);
            int yAmount = ((int) event.getRawY() - lastTouchY);

            // Resize edges and corners, or move the whole view
            switch (dragZone) {
                case rightZone:
                    moveRightEdge(view, xAmount);
                    break;

                case topZone:
                    moveTopEdge(view, yAmount);
                    break;

                case leftZone:
                    moveLeftEdge(view, xAmount);
                    break;

                case bottomZone:
                    moveBottomEdge(view, yAmount);
                    break;

                // Corner zones run both of their edge movers, and each mover clamps its own edge
                // on its own.
                case topLeftZone:
                    moveLeftEdge(view, xAmount);
                    moveTopEdge(view, yAmount);
                    break;

                case topRightZone:
                    moveRightEdge(view, xAmount);
                    moveTopEdge(view, yAmount);
                    break;

                case bottomLeftZone:
                    moveLeftEdge(view, xAmount);
                    moveBottomEdge(view, yAmount);
                    break;

                case bottomRightZone:
                    moveRightEdge(view, xAmount);
                    moveBottomEdge(view, yAmount);
                    break;

                case moveZone:
                    moveView(view, xAmount, yAmount);
                    break;

                default:
                    break;
            }

            // Edge movers only change the bound fields, so the view is laid out here; moveView has
            // already called layout(), and applying the ACTION_DOWN bounds would snap the view
            // back.
            if (dragZone != moveZone) {
                view.layout(boundLeft, boundTop, boundRight, boundBottom);
            }

            lastTouchX = (int) event.getRawX();
            lastTouchY = (int) event.getRawY();
        }
    }

    public int getInnerHeight() {
        // Height of the drawn inner rectangle, e.g. 250 for a 300-pixel-tall view with cornerSize
        // 25.
        return getHeight() - (cornerSize * 2);
    }

    public int getInnerWidth() {
        return getWidth() - (cornerSize * 2);
    }

    /**
     * Position of the inner rectangle in the parent: [0] is its top and [1] its left.
     */
    public int[] getCropPosition() {
        // With the view at left 40 and top 100, this returns {125, 65}.
        return new int[]{getTop() + cornerSize, getLeft() + cornerSize};
    }

    public void init() {
        // Get metrics
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The bottom-edge clamps in moveBottomEdge and moveView use this reduced height rather
        // than the full display height.
        screenHeight = metrics.heightPixels - 50;
        screenWidth = metrics.widthPixels;

        // Set corner dot
        cornerDrawableA = ContextCompat.getDrawable(getContext(), R.drawable.roll_accent_bg);
        cornerDrawableB = ContextCompat.getDrawable(getContext(), R.drawable.roll_accent_bg);
    }

    public int getTouchZone(View view, int x, int y) {
        int left = view.getLeft();
        int right = view.getRight();
        int bottom = view.getBottom();
        int top = view.getTop();

        // Corners are tested before edges, so a point within 50 pixels of two edges counts as a
        // corner. For example, a 300x200 view touched at (280, 10) has y < 50 and 300 - 280 = 20 <
        // 50, which gives topRightZone.
        if (x < 50 && y < 50) {
            return topLeftZone;
        }

        if (y < 50 && (right - left) - x < 50) {
            return topRightZone;
        }

        if (x < 50 && (bottom - top) - y < 50) {
            return bottomLeftZone;
        }

        if ((right - left) - x < 50 && (bottom - top) - y < 50) {
            return bottomRightZone;
        }

        if (x < 50) {
            return leftZone;
        }

        if (y < 50) {
            return topZone;
        }

        if ((right - left) - x < 50) {
            return rightZone;
        }

        if ((bottom - top) - y < 50) {
            return bottomZone;
        }

        // A touch at least 50 pixels from every edge drags the whole view.
        return moveZone;
    }

    private void moveRightEdge(View view, int amount) {
        boundRight += amount;

        // The screen clamp runs first and the size check second, so the minimum size wins if the
        // two conflict.
        if (boundRight > screenWidth + cornerSize) {
            boundRight = screenWidth + cornerSize;
        }

        // Scale limit
        if (boundRight - boundLeft - (cornerSize * 2) < 100) {
            boundRight = boundLeft + 100 + (cornerSize * 2);
        }
    }

    private void moveBottomEdge(View view, int amount) {
        boundBottom += amount;

        if (boundBottom > screenHeight + cornerSize) {
            boundBottom = screenHeight + cornerSize;
        }

        // Scale limit
        if (boundBottom - boundTop - (cornerSize * 2) < 100) {
            boundBottom = boundTop + 100 + (cornerSize * 2);
        }
    }

    private void moveTopEdge(View view, int amount) {
        boundTop += amount;

        if (boundTop < -cornerSize) {
            boundTop = -cornerSize;
        }

        // Scale limit
        if (boundBottom - boundTop - (cornerSize * 2) < 100) {
            boundTop = boundBottom - 100 - (cornerSize * 2);
        }
    }

    private void moveLeftEdge(View view, int amount) {
        boundLeft += amount;

        if (boundLeft < -cornerSize) {
            boundLeft = -cornerSize;
        }

        // Scale limit
        if (boundRight - boundLeft - (cornerSize * 2) < 100) {
            boundLeft = boundRight - 100 - (cornerSize * 2);
        }
    }

    /**
     * Moves without resizing: each clamp shifts the opposite edge with it, so width and height
     * stay the same. For example, a 200-wide view at left -40 ends at left -25, right 175. The
     * right and bottom clamps run last, so they win if the view is larger than the allowed range.
     */
    private void moveView(View view, int amountX, int amountY) {
        int left = view.getLeft() + amountX;
        int top = view.getTop() + amountY;
        int right = view.getRight() + amountX;
        int bottom = view.getBottom() + amountY;

        // Horizontal limit
        if (left < -cornerSize) {
            left = -cornerSize;
            right = left + view.getWidth();
        }

        if (right > screenWidth + cornerSize) {
            right = screenWidth + cornerSize;
            left = right - view.getWidth();
        }

        // Vertical limit
        if (top < -cornerSize) {
            top = -cornerSize;
            bottom = top + view.getHeight();
        }

        if (bottom > screenHeight + cornerSize) {
            bottom = screenHeight + cornerSize;
            top = bottom - view.getHeight();
        }

        // Applied directly here, unlike edge resizes; the bound fields keep their ACTION_DOWN
        // values.
        view.layout(left, top, right, bottom);
    }

    public boolean hasTargetView() {
        return targetView != null;
    }

    public int[] getBottomLeftPoint() {
        // Returns the {x, y} of the inner rectangle's bottom-left corner in the parent's
        // coordinates, taking the height from this view; returns null while targetView is unset.
        if (targetView != null) {
            return new int[]{targetView.getLeft() + cornerSize, targetView.getTop() + getHeight() - cornerSize};
        }
        return null;
    }

    public int[] getTopLeftPoint() {
        if (targetView != null) {
            return new int[]{targetView.getLeft() + cornerSize, targetView.getTop() + cornerSize};
        }
        return null;
    }

    public int[] getBottomRightPoint() {
        if (targetView != null) {
            return new int[]{targetView.getLeft() + getWidth() - cornerSize, targetView.getTop() + getHeight() - cornerSize};
        }
        return null;
    }

    public int[] getTopRightPoint() {
        if (targetView != null) {
            return new int[]{targetView.getLeft() + getWidth() - cornerSize, targetView.getTop() + cornerSize};
        }
        return null;
    }
}
