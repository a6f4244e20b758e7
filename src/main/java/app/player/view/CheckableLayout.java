/*
 * Keeps a checked flag alongside its superclass's state and reports changes to at most one
 * listener; the q0 override is the only place the flag changes.
 */
package app.player.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public final class CheckableLayout extends f.g.b.d.c.a {
	private @Nullable CheckedChangeListener listener;
	private boolean checked;
	
	public CheckableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public CheckableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CheckableLayout(Context context) {
		super(context);
	}

	public interface CheckedChangeListener {
		
		void onCheckedChanged(CheckableLayout checkable, boolean checked);
		
	}

	public boolean isChecked() {
		return checked;
	}
	
	public void setOnCheckedChangeListener(@Nullable CheckedChangeListener l) {
		listener = l;
	}
	
	@Override
	public void q0(boolean check, boolean animate) {
		// The caller's animate flag is ignored and true is always passed up. The listener fires
		// only when the stored flag actually changes, so repeated calls with the same value notify
		// no one.
		super.q0(check, true);
		if (checked != check) {
			checked = check;
			CheckedChangeListener l = listener;
			if (l==null)
				return;
			l.onCheckedChanged(this, check);
		}	
	}
}
