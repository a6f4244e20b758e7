/*
 * A RelativeLayout the user drags to move, or to resize by one edge, inside a boundWidth by
 * boundHeight area (500 by 500 until setBounds). ACTION_DOWN copies the current frame into the ori
 * fields and uses hitTestEdge to pick a mode from the touched 60 px edge band. Each ACTION_MOVE
 * changes the ori fields through one helper and writes them back as size plus left and top
 * margins. During an edge drag, onLayout shows that edge's marker inside the first child. A move
 * whose frame reaches the top-right zone set by setDeleteSize calls the delete listener.
 */
package app.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class MoveLinearLayout extends RelativeLayout {
    private static final String TAG = "MoveLinearLayout";
    /**
     * These values go in dragMode. hitTestEdge returns only the four edge modes and MODE_CENTER;
     * the move switch ignores every other value, including the initial 0 and the reserved 17 to
     * 20.
     */
    private static final int MODE_TOP = 21;
    private static final int MODE_LEFT = 22;
    private static final int MODE_BOTTOM = 23;
    private static final int MODE_RIGHT = 24;
    private static final int MODE_CENTER = 25;
    private static final int MODE_RESERVED_C = 19;


    public interface DeleteListener {
        void onDelete(int code);
    }

    private static final int MODE_RESERVED_D = 20;
    private static final int MODE_RESERVED_B = 18;
    private static final int MODE_RESERVED_A = 17;
    /**
     * Raw screen position of the previous event; each move takes its delta from it and then
     * overwrites it, so deltas are per event, not from the down point.
     */
    private int lastY;
    private int lastX;
    private int dragMode = 0;
    /**
     * Width in px of the band that counts as an edge; it also sets the minimum sizes, at least 120
     * high and 180 wide.
     */
    private int edgeThreshold = 60;
    private int boundWidth;
    private int boundHeight;

    private int minWidth = 180;
    private int minHeight = 120;
    /**
     * Set by hitTestEdge and cleared on ACTION_UP; onLayout turns them into marker visibility.
     */
    private boolean showLeft;
    private boolean showTop;
    private boolean showRight;
    private boolean showBottom ;
    /**
     * When true, hitTestEdge always answers MODE_CENTER, so touches only move the view.
     */
    private boolean locked = false;


    public MoveLinearLayout( Context context) {
        super(context);
        init();
    }

    public MoveLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        boundHeight = 500;
        boundWidth = 500;
    }

    public MoveLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        // For example, setMinHeight(50) stores 120, twice edgeThreshold.
        if (minHeight < edgeThreshold * 2)
            this.minHeight = edgeThreshold * 2;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        // The floor here is three times the threshold, so setMinWidth(100) stores 180.
        if (minWidth < edgeThreshold *3)
            this.minWidth = edgeThreshold *3;
    }

    /**
     * Call this before setDeleteSize, which reads boundWidth when it runs.
     */
    public void setBounds(int w, int h) {
        boundWidth = w;
        boundHeight = h;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Child 0 must be a RelativeLayout, or the cast throws. Its children 1 to 4 are the left,
        // top, right and bottom markers, and other indexes are left alone.
        RelativeLayout markerLayout = (RelativeLayout) getChildAt(0);
        int childCount = markerLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            if (i == 1) {
                if (showLeft)
                    markerLayout.getChildAt(i).setVisibility(VISIBLE);
                else
                    markerLayout.getChildAt(i).setVisibility(INVISIBLE);

            } else if (i == 2) {
                if (showTop)
                    markerLayout.getChildAt(i).setVisibility(VISIBLE);
                else
                    markerLayout.getChildAt(i).setVisibility(INVISIBLE);

            } else if (i == 3) {
                if (showRight)
                    markerLayout.getChildAt(i).setVisibility(VISIBLE);
                else
                    markerLayout.getChildAt(i).setVisibility(INVISIBLE);
            } else if (i == 4) {
                if (showBottom)
                    markerLayout.getChildAt(i).setVisibility(VISIBLE);
                else
                    markerLayout.getChildAt(i).setVisibility(INVISIBLE);
            }


        }
    }

    /**
     * This must be set before any touch, because ACTION_UP and moveBy call setVisibility on it
     * without a null check.
     */
    private View deleteView = null;

    public void setOnDeleteListener(DeleteListener l) {
        listener = l;
    }

    private DeleteListener listener = null;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The helpers change these copies, not the real bounds, until ACTION_MOVE applies
                // them.
                oriLeft = getLeft();
                oriRight = getRight();
                oriTop = getTop();
                oriBottom = getBottom();
                lastY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                // Local coordinates place the touch within this view. Raw coordinates feed the
                // deltas because the view itself moves during the drag, which would shift local
                // values.
                dragMode = hitTestEdge((int)event.getX(),(int)event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Clearing the flags and requesting layout hides all markers. deleteTriggered is
                // not reset, so onDelete fires at most once per instance.
                showLeft = false;
                showRight = false;
                showTop = false;
                showBottom = false;
                requestLayout();
                deleteView.setVisibility(View.INVISIBLE);
                break;

            case MotionEvent.ACTION_MOVE:
                //移动中动态设置位置
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // If the last rawX was 100 and now is 112, dx is 12.
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                lastX = rawX;
                lastY = rawY;
                switch (dragMode) {
                    case MODE_TOP:
                            resizeTop(dy);
                        break;
                    case MODE_BOTTOM:
                            resizeBottom(dy);
                        break;
                    case MODE_LEFT:
                        resizeLeft(dx);
                        break;
                    case MODE_RIGHT:
                        resizeRight(dx);

                        break;
                    case MODE_CENTER:
                        moveBy(dx, dy);

                        break;

                    case MODE_RESERVED_A:
                        break;
                    case MODE_RESERVED_B:
                        break;
                    case MODE_RESERVED_C:
                        break;
                    case MODE_RESERVED_D:
                        break;
                }
                // Width and height come from the frame, and position comes from the left and top
                // margins, so the parent must place this view by margins. Before any move,
                // dragMode 0 just reapplies the frame from ACTION_DOWN.
                LayoutParams params = new LayoutParams(oriRight-oriLeft, oriBottom-oriTop);
                params.setMargins(oriLeft, oriTop, 0, 0);
                setLayoutParams(params);
                break;

        }

        // View.onTouchEvent consumes ACTION_DOWN only for clickable views, and an unconsumed down
        // stops the later MOVE and UP events.
        return super.onTouchEvent(event);
    }

    private int deleteCode = 0;
    private int deleteHeight = 0;
    private int deleteWidth = 0;

    public int getDeleteCode() {
        return deleteCode;
    }
    public void setDeleteView(View deleteView) {
        this.deleteView = deleteView;
    }

    public void setDeleteCode(int deleteCode) {
        this.deleteCode = deleteCode;
    }

    public void setDeleteSize(int delWidth, int delHeight) {
        // deleteWidth is the x where the delete zone starts. With bounds 500 and delWidth 100 it
        // is 400.
        this.deleteWidth = boundWidth-delWidth;
        this.deleteHeight = delHeight;

    }

    private boolean deleteTriggered = false;

    /**
     * Offsets all four edges by the delta and clamps them while keeping the size. With left 10,
     * width 200 and dx -30, the left becomes 0 and the right 200. The right and bottom checks run
     * last, so a view larger than the bounds ends with a negative left or top.
     */
    private void moveBy(int dx, int dy) {
        int newLeft = getLeft() + dx;
        int newTop = getTop() + dy;
        int newRight = getRight() + dx;
        int newBottom = getBottom() + dy;
        //设置不能出界
        if (newLeft < 0) {
            newLeft = 0;
            newRight = newLeft + getWidth();
        }
        if (newRight > boundWidth) {
            newRight = boundWidth;
            newLeft = newRight - getWidth();
        }
        if (newTop < 0) {
            newTop = 0;
            newBottom = newTop + getHeight();
        }
        if (newBottom > boundHeight) {
            newBottom = boundHeight;
            newTop = newBottom - getHeight();
        }
        oriLeft = newLeft;
        oriTop = newTop;
        oriRight = newRight;
        oriBottom = newBottom;

        deleteView.setVisibility(View.VISIBLE);
        // The zone is hit when the right edge passes deleteWidth and the top is above
        // deleteHeight. With deleteWidth 400 and deleteHeight 100, right 420 and top 50 trigger
        // it.
        if (!deleteTriggered && (oriRight > deleteWidth && oriTop < deleteHeight)) {
            Log.e(TAG, "center: oriRight"+oriRight+"  mDeleteWidth"+deleteWidth+"  oriTop"+oriTop+"  mDeleteHeightv"+deleteHeight);
            // With no listener the flag stays false, so the check repeats on every move.
            if (listener!=null) {
                listener.onDelete(deleteCode);
                deleteView.setVisibility(View.INVISIBLE);
                deleteTriggered= true;
            }

        }

    }

    /**
     * The bound is applied first and minHeight last, so minHeight wins. With top 450 and minHeight
     * 120, bottom becomes 570, past a 500 bound.
     */
    private void resizeBottom(int dy) {
        oriBottom += dy;
        if (oriBottom > boundHeight) {
            oriBottom = boundHeight;
        }
        if (oriBottom - oriTop < minHeight) {
            oriBottom = oriTop + minHeight;
        }
    }

    private int oriBottom;
    private int oriTop;

    private void resizeRight(int dx) {

        // Same order as resizeBottom: minWidth is applied after the bound clamp and can push the
        // right edge past boundWidth.
        oriRight += dx;
        if (oriRight > boundWidth) {
            oriRight = boundWidth;
        }
        if (oriRight - oriLeft < minWidth) {
            oriRight = oriLeft + minWidth;
        }
    }

    private void resizeLeft(int dx) {
        // The minimum width is applied after the 0 clamp, so with right 100 and minWidth 180 the
        // left goes to -80.
        oriLeft += dx;
        if (oriLeft < 0) {
            oriLeft = 0;
        }
        if (oriRight - oriLeft < minWidth) {
            oriLeft = oriRight - minWidth;
        }
    }

    private void resizeTop(int dy) {
        // As in resizeLeft, minHeight is applied after the 0 clamp and can move the top above 0.
        oriTop += dy;
        if (oriTop < 0) {
            oriTop = 0;
        }
        if (oriBottom - oriTop < minHeight) {
            oriTop = oriBottom - minHeight;
        }
    }

    /**
     * Edges are checked left, top, right, bottom, so a touch in the top-left corner picks left.
     * Since x is local, right - left - x is the distance from the right edge: with width 300 and x
     * 250 it is 50, which is under 60, so right is chosen.
     */
    private int hitTestEdge(int x, int y) {
        int left, right, top, bottom;
        right = getRight();
        bottom = getBottom();
        left = getLeft();
        top = getTop();
        if (locked)
            return MODE_CENTER;
        if (x < edgeThreshold) {
            showLeft = true;
            requestLayout();
            return MODE_LEFT;
        }
        if (y < edgeThreshold) {
            showTop = true;
            requestLayout();
            return MODE_TOP;
        } else if (right - left - x < edgeThreshold) {
            showRight = true;
            requestLayout();
            return MODE_RIGHT;
        } else if (bottom - top - y < edgeThreshold) {
            showBottom = true;
            requestLayout();
            return MODE_BOTTOM;
        }
        return MODE_CENTER;
    }

    /**
     * Working frame in parent coordinates, shared by the helpers; ACTION_DOWN copies it from the
     * view and ACTION_MOVE applies it.
     */
    private int oriLeft;
    private int oriRight;
}
