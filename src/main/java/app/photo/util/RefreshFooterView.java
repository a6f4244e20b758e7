/*
 * Draws the footer for a pull-up-to-load list as a SmartRefreshLayout RefreshFooter. While loading
 * it shows three balls bouncing out of step, and after setNoMoreData(true) it shows centered gray
 * text instead. onStartAnimator records the start time and sets isRunning. dispatchDraw then works
 * out each ball's phase from the elapsed time and keeps asking for another frame until onFinish
 * clears the flag. One Paint is reused for the text, the balls and the stored background color, so
 * each draw sets its color first.
 */
package app.photo.util;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.fenrolio.photo.R;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 上拉加载的底部视图：加载时绘制三个弹跳的小球，没有更多数据时显示提示文字
 */
public final class RefreshFooterView extends SimpleComponent implements RefreshFooter {

    /** 插值器 */
    private final TimeInterpolator mInterpolator = new AccelerateDecelerateInterpolator();

    /** 背景色 */
    private int mBackgroundColor = 0xFFEEEEEE;

    /** 菊花颜色 */
    private int[] mCircleColors = {0xFF30B399, 0xFFFF4600, 0xFF142DCC};

    /** 不绘制时间为0，开始绘制后记录开始时间 */
    private long mStartTime = 0;
    /** 标识是否已经开始绘制 */
    private boolean isRunning = false;

    /** 是否自定义背景颜色 */
    private boolean isCustomBackgroundColor;
    /** 是否自定义旋转圈颜色 */
    private boolean isCustomCircleColors;

    /** 画笔 */
    private final Paint paint;
    /** 菊花间距 */
    private final float circleSpacing;

    /**
     * When true, dispatchDraw shows the no-more-data text instead of the bouncing balls. Only
     * setNoMoreData() sets it.
     */
    private boolean noMoreData;
    /**
     * Width of the no-more-data string at the 14sp size, measured once here and used to center the
     * text.
     */
    private final float textWidth;

    public RefreshFooterView(Context context) {
        this(context, null);
    }

    public RefreshFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // 60dp minimum height so the balls and text have room.
        setMinimumHeight((int) getResources().getDimension(R.dimen.dp_60));

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Default spinner style, which setFooterStyle can replace later.
        mSpinnerStyle = SpinnerStyle.Translate;
        // Gap between balls, also subtracted from the view size when dispatchDraw derives the
        // radius.
        circleSpacing = getResources().getDimension(R.dimen.dp_2);
        // The text size must be set before measureText, so textWidth matches the size dispatchDraw
        // draws with.
        paint.setTextSize(getResources().getDimension(R.dimen.sp_14));
        textWidth = paint.measureText(getContext().getString(R.string.common_no_more_data));
    }

    /**
     * Only stores the style and returns this so calls can be chained.
     */
    public RefreshFooterView setFooterStyle(SpinnerStyle style) {
        this.mSpinnerStyle = style;
        return this;
    }
    /**
     * 设置菊花颜色
     */
    public RefreshFooterView setCircleColor(@ColorInt int color) {
        // One-entry palette: dispatchDraw indexes with i % length, so all three balls take this
        // color.
        mCircleColors = new int[]{color};
        // Makes the color sticky so setPrimaryColors will not overwrite it.
        isCustomCircleColors = true;
        if (isRunning) {
            paint.setColor(color);
        }
        return this;
    }

    /**
     * 设置背景色
     */
    public RefreshFooterView setFooterBackgroundColor(@ColorInt int color) {
        mBackgroundColor = color;
        // Makes the background sticky against setPrimaryColors.
        isCustomBackgroundColor = true;
        // While idle the paint holds the background color, as onFinish() leaves it.
        if (!isRunning) {
            paint.setColor(color);
        }
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only stores the flag, and the next draw switches branch. The true result tells the
        // layout this footer shows the no-more-data state itself.
        this.noMoreData = noMoreData;
        return true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float cx = width / 2f;
        float cy = height / 2f;

        if (noMoreData) {
            paint.setColor(0xFF898989);
            canvas.drawText(getContext().getString(R.string.common_no_more_data),
                    (width - textWidth) / 2f, (height - paint.getTextSize()) / 2F, paint);
        } else {
            // Length in milliseconds of one bounce cycle.
            int DEFAULT_DURATION = 750;
            long currentTimeMillis = System.currentTimeMillis();
            float radius = Math.min(width, height);
            // Example: a 1080x180 view with 6px spacing gives (180 - 12) / 7 = 24, so each ball is
            // drawn with radius 8 and the balls are 54px apart.
            radius = (radius - 2 * circleSpacing) / 7;
            float x;
            float y = cy;
            // Leftmost ball's x, chosen so the middle ball (i = 1) lands exactly on cx: cx - 2r -
            // s + 2r + s.
            float cxT = cx - 2 * radius - circleSpacing;
            for (int i = 0; i < 3; i++) {
                // Each ball starts later than the one before: ball 0 after 120 ms, ball 1 after
                // 240 ms, ball 2 after 360 ms. Until then time is not positive and the ball sits
                // at phase 0.
                long time = (currentTimeMillis - mStartTime) - (120 * (i + 1));
                float fraction;
                if (time > 0) {
                    // Position within the current cycle in [0, 1); for example time 1125 gives 375
                    // / 750 = 0.5.
                    fraction = time % DEFAULT_DURATION / (float) DEFAULT_DURATION;
                } else {
                    fraction = 0;
                }
                fraction = mInterpolator.getInterpolation(fraction);
                /*-------------------向上弹的UI------------------ 开始*/
                canvas.save();
                x = cxT + i * 2 * radius + circleSpacing * i;
                // In the first half the offset goes from -10px (up) toward -3px, and in the second
                // half from +3px toward +10px (down). These are raw pixels, not scaled by density.
                if (fraction < 0.5) {
                    fraction = 1 - fraction * 2 * 0.7f;
                    canvas.translate(x, y - fraction * 10);
                } else {
                    fraction = (2 * fraction) * 0.7f - 0.4f;
                    canvas.translate(x, y + fraction * 10);
                }
                // The modulo lets a palette of any length colour all three balls.
                paint.setColor(mCircleColors[i % mCircleColors.length]);
                // Drawn at the translated origin; save/restore keeps each ball's translation from
                // adding to the next.
                canvas.drawCircle(0, 0, radius / 3f, paint);
                canvas.restore();
            }
        }

        // Redraws every frame while running. The loop stops once onFinish() clears isRunning.
        if(isRunning) {
            // 请求继续刷新
            postInvalidate();
        }
    }

    /**
     * Fills in theme colors only where no setter made them custom. The ball color takes colors[0]
     * only when at least two colors arrive. The background takes colors[1], or, with a single
     * color, translucent white laid over colors[0]. An empty array changes nothing. Each flag is
     * reset afterwards, so later theme calls can still update.
     */
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        if (!isCustomCircleColors && colors.length > 1) {
            setCircleColor(colors[0]);
            // 还原之前的状态
            isCustomCircleColors = false;
        }

        if (!isCustomBackgroundColor) {
            if (colors.length > 1) {
                setFooterBackgroundColor(colors[1]);
            } else if (colors.length > 0) {
                setFooterBackgroundColor(ColorUtils.compositeColors(0x99FFFFFF, colors[0]));
            }
            // 还原之前的状态
            isCustomBackgroundColor = false;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Clearing the flag ends the postInvalidate loop in dispatchDraw after its next frame.
        isRunning = false;
        // Back to 0, the field's value when not drawing.
        mStartTime = 0;
        paint.setColor(mBackgroundColor);
        return 0;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // Ignores repeat starts so mStartTime is not reset and the balls do not jump
        // mid-animation.
        if(isRunning) {
            return;
        }
        // invalidate() only schedules a draw, so the frame that follows already sees isRunning and
        // mStartTime set and starts the redraw loop.
        invalidate();
        isRunning = true;
        mStartTime = System.currentTimeMillis();
    }

}
