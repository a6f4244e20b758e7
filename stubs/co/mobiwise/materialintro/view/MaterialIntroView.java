// Stand-in for the unserved MaterialIntroView library: a one-time hint drawn over a target view;
// own code written from the app's calls (HomeFragment, AiPaintActivity).
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

/**
 * Dims the window except a circle around the target and shows the info text beside it. Each
 * usage id is shown once (kept in SharedPreferences). A tap dismisses it, tells the listener and,
 * with performClick, clicks the target.
 */
public class MaterialIntroView extends FrameLayout {

    private static final String PREFERENCES = "material_intro_preferences";

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final TextView infoView;

    private View target;
    private String usageId;
    private MaterialIntroListener listener;
    private boolean dotAnimation;
    private boolean iconEnabled;
    private boolean fadeAnimation;
    private boolean performClick;
    private int delayMillis;

    private float centerX;
    private float centerY;
    private float radius;

    public MaterialIntroView(Context context) {
        super(context);
        setWillNotDraw(false);
        dimPaint.setColor(0xB3000000);
        dotPaint.setColor(Color.WHITE);
        infoView = new TextView(context);
        infoView.setTextColor(Color.WHITE);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        infoView.setGravity(Gravity.CENTER);
        int padding = dp(16);
        infoView.setPadding(padding, padding, padding, padding);
        setOnClickListener(view -> dismiss());
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private void showOn(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] location = new int[2];
        target.getLocationInWindow(location);
        // FocusGravity.CENTER: on the target's centre; Focus.ALL: the circle takes in the whole target.
        centerX = location[0] + target.getWidth() / 2f;
        centerY = location[1] + target.getHeight() / 2f;
        radius = (float) Math.hypot(target.getWidth(), target.getHeight()) / 2f + dp(8);

        if (iconEnabled) {
            infoView.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.ic_dialog_info, 0, 0);
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (centerY < decor.getHeight() / 2f) {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.topMargin = (int) (centerY + radius);
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = (int) (decor.getHeight() - centerY + radius);
        }
        addView(infoView, params);
        decor.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (fadeAnimation) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(400).start();
        }
        preferences(activity).edit().putBoolean(usageId, true).apply();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.drawPath(path, dimPaint);
        if (dotAnimation) {
            canvas.drawCircle(centerX, centerY, dp(6), dotPaint);
        }
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) {
            listener.onUserClicked(usageId);
        }
        if (performClick) {
            target.performClick();
        }
    }

    public static class Builder {

        private final Activity activity;
        private final MaterialIntroView view;

        public Builder(Activity activity) {
            this.activity = activity;
            view = new MaterialIntroView(activity);
        }

        /** Marks the focus centre with a dot. */
        public Builder enableDotAnimation(boolean enable) {
            view.dotAnimation = enable;
            return this;
        }

        /** Shows an info icon above the text. */
        public Builder enableIcon(boolean enable) {
            view.iconEnabled = enable;
            return this;
        }

        /** CENTER, the only gravity, is what showOn draws. */
        public Builder setFocusGravity(FocusGravity gravity) {
            return this;
        }

        /** ALL, the only focus, is what showOn draws. */
        public Builder setFocusType(Focus focus) {
            return this;
        }

        public Builder setDelayMillis(int delay) {
            view.delayMillis = delay;
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            view.fadeAnimation = enable;
            return this;
        }

        /** Clicks the target when the intro is tapped away. */
        public Builder performClick(boolean click) {
            view.performClick = click;
            return this;
        }

        public Builder setInfoText(CharSequence text) {
            view.infoView.setText(text);
            return this;
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        /** CIRCLE, the only shape, is what onDraw cuts out. */
        public Builder setShape(ShapeType shape) {
            return this;
        }

        public Builder setUsageId(String id) {
            view.usageId = id;
            return this;
        }

        public Builder setListener(MaterialIntroListener listener) {
            view.listener = listener;
            return this;
        }

        /**
         * Shows the intro after the delay, unless its usage id was shown before.
         */
        public MaterialIntroView show() {
            if (!preferences(activity).getBoolean(view.usageId, false)) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> view.showOn(activity), view.delayMillis);
            }
            return view;
        }
    }
}
