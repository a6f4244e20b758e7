package app.photo.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenrolio.photo.R;

/**
 * Supplies sizes, drawables and text views from app resources. The int getters truncate the pixel
 * value that getDimension returns.
 */
public final class FooterStyle extends f.i.a.f.b {

    @Override
    public int H(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_12);
    }

    @Override
    public int x(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_14);
    }

    @Override
    public int t(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public int n(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public float C(Context context) {
        return context.getResources().getDimension(R.dimen.sp_13);
    }

    @Override
    public float b(Context context) {
        return context.getResources().getDimension(R.dimen.sp_15);
    }

    @Override
    public float h(Context context) {
        return context.getResources().getDimension(R.dimen.sp_13);
    }

    @Override
    public Drawable G(Context context) {
        // A solid drawable in common_primary_color.
        return new ColorDrawable(d.l.d.d_2.f(context, R.color.common_primary_color));
    }

    @Override
    public Drawable a(Context context) {
        return d.l.d.d_2.i(context, R.drawable.arrows_left_ic);
    }

    @Override
    public Drawable J(Context context) {
        // No drawable is supplied here.
        return null;
    }

    @Override
    public Drawable r(Context context) {
        // No drawable is supplied here either.
        return null;
    }

    @Override
    public TextView L(Context context) {
        return new f.i.i.c.k_2(context);
    }

    @Override
    public TextView M(Context context) {
        return new f.i.i.c.k_2(context);
    }

    @Override
    public TextView N(Context context) {
        // This one is a plain AppCompatTextView, unlike L and M.
        return new AppCompatTextView(context);
    }

    @Override
    public int v(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }
}
