/*
 * The builder collects the arrow side, arrow alignment, blur radius and shadow colour. applyTo
 * switches the view to a software layer, because a Paint shadow layer is not drawn with hardware
 * acceleration. getPadding and draw use the same geometry: a blurRadius margin on every side, plus
 * arrowSize on the arrow side. For example, at density 2 with the default 4 dp blur, the margin is
 * 8 px and arrowSize is 12 px. A top arrow then gives padding of 8, 20, 8, 8.
 */
package app.photo.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * White rounded panel with an arrow on one side and a blurred shadow around it. Its padding keeps
 * the content off the shadow and the arrow.
 */
public final class ArrowShadowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * One Gravity constant; TOP, BOTTOM and LEFT or START are matched, and any other value, RIGHT
     * and END included, puts the arrow on the right.
     */
    private final int arrowSide;
    /**
     * Matched against the CENTER constants, against LEFT, START and TOP, and anything else places
     * the arrow at the end of its side.
     */
    private final int arrowAlign;
    private final int blurRadius;
    private final float arrowSize;
    /**
     * 6 dp and 4 dp scaled by density: at density 2, arrowSize is 12 px and cornerRadius is 8 px.
     */
    private final float cornerRadius;

    private ArrowShadowDrawable(ShadowBuilder builder) {
        arrowSide = builder.arrowSide;
        arrowAlign = builder.arrowAlign;
        blurRadius = builder.blurRadius;
        float density = builder.context.getResources().getDisplayMetrics().density;
        arrowSize = 6 * density;
        cornerRadius = 4 * density;
        paint.setColor(Color.WHITE);
        // The shadow is centred, with no offset, and its blur equals the margin kept free around
        // the panel. A radius of 0 removes the shadow layer.
        paint.setShadowLayer(blurRadius, 0, 0, builder.shadowColor);
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        // Adds to, not replaces, the margin, so content stays clear of both the shadow and the
        // arrow.
        padding.set(blurRadius, blurRadius, blurRadius, blurRadius);
        switch (arrowSide) {
            case Gravity.TOP: padding.top += arrowSize; break;
            case Gravity.BOTTOM: padding.bottom += arrowSize; break;
            case Gravity.LEFT: case Gravity.START: padding.left += arrowSize; break;
            default: padding.right += arrowSize; break;
        }
        // True tells the view that this drawable supplies padding.
        return true;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // The panel sits inside the shadow margin; the arrow side gives up arrowSize more.
        RectF panel = new RectF(bounds);
        // Example: bounds 0,0,200,100 with an 8 px blur give a panel of 8,8,192,92; a top arrow of
        // 12 px then moves its top to 20.
        panel.inset(blurRadius, blurRadius);
        boolean horizontalSide = arrowSide == Gravity.TOP || arrowSide == Gravity.BOTTOM;
        if (arrowSide == Gravity.TOP) panel.top += arrowSize;
        else if (arrowSide == Gravity.BOTTOM) panel.bottom -= arrowSize;
        else if (arrowSide == Gravity.LEFT || arrowSide == Gravity.START) panel.left += arrowSize;
        else panel.right -= arrowSize;

        // Where along the side the arrow points: start, centre or end.
        float from = horizontalSide ? panel.left : panel.top;
        float to = horizontalSide ? panel.right : panel.bottom;
        float along;
        if (arrowAlign == Gravity.CENTER || arrowAlign == Gravity.CENTER_HORIZONTAL || arrowAlign == Gravity.CENTER_VERTICAL) {
            // Continuing the example, a centred arrow points at (8 + 192) / 2 = 100.
            along = (from + to) / 2;
        } else if (arrowAlign == Gravity.LEFT || arrowAlign == Gravity.START || arrowAlign == Gravity.TOP) {
            // Start alignment leaves the corner radius clear first: 8 + 8 + 12 = 28. The arrow
            // base then spans 16 to 40 and starts where the 8 px corner curve ends.
            along = from + cornerRadius + arrowSize;
        } else {
            // The mirror of the start case, measured back from the far edge.
            along = to - cornerRadius - arrowSize;
        }

        path.reset();
        // The triangle is added to the same path as the rounded rectangle, so one fill and one
        // shadow cover both.
        path.addRoundRect(panel, cornerRadius, cornerRadius, Path.Direction.CW);
        if (arrowSide == Gravity.TOP) {
            path.moveTo(along - arrowSize, panel.top);
            // The tip reaches panel.top - arrowSize, which is 20 - 12 = 8 in the example, exactly
            // the edge of the shadow margin.
            path.lineTo(along, panel.top - arrowSize);
            path.lineTo(along + arrowSize, panel.top);
        } else if (arrowSide == Gravity.BOTTOM) {
            path.moveTo(along - arrowSize, panel.bottom);
            path.lineTo(along, panel.bottom + arrowSize);
            path.lineTo(along + arrowSize, panel.bottom);
        } else if (arrowSide == Gravity.LEFT || arrowSide == Gravity.START) {
            path.moveTo(panel.left, along - arrowSize);
            path.lineTo(panel.left - arrowSize, along);
            path.lineTo(panel.left, along + arrowSize);
        } else {
            path.moveTo(panel.right, along - arrowSize);
            path.lineTo(panel.right + arrowSize, along);
            path.lineTo(panel.right, along + arrowSize);
        }
        // Closing joins the base of the triangle; that edge lies on the panel, so it adds no
        // visible line.
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the shadow, the corners and the space around the arrow are not
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }

    public static final class ShadowBuilder {

        private final Context context;
        private int arrowSide = Gravity.TOP;
        private int arrowAlign = Gravity.CENTER;
        private int blurRadius;
        private int shadowColor = Color.BLACK;

        public ShadowBuilder(Context context) {
            this.context = context;
            // Default blur of 4 dp in pixels, truncated to int; 4 dp at density 1.5 gives 6 px.
            blurRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        }

        public ShadowBuilder setArrowSide(int gravity) {
            arrowSide = gravity;
            return this;
        }

        public ShadowBuilder setArrowAlign(int gravity) {
            arrowAlign = gravity;
            return this;
        }

        public ShadowBuilder setBlurRadius(int px) {
            blurRadius = px;
            return this;
        }

        public ShadowBuilder setShadowColor(int color) {
            shadowColor = color;
            return this;
        }

        /** Sets the drawable as the view's background (software layer, for the shadow). */
        public void applyTo(View view) {
            // Software rendering is needed for setShadowLayer on a non-text Paint to be drawn at
            // all.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.setBackground(new ArrowShadowDrawable(this));
        }
    }
}
