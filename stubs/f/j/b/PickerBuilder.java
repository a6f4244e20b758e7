// Stand-in for the unserved photo picker library: the pick builder that f.j.b.b's e(..)/f(..) return
// (the callers never name it). The pick runs through the system's document picker.
package f.j.b;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import f.j.b.e.c_2;

public final class PickerBuilder {

    final Activity activity;
    final Fragment fragment;
    /** Folder for the copies of picked content; null means the app's cache folder. */
    final String folder;
    int count = 1;
    String mimeType = "image/*";

    PickerBuilder(Activity activity, Fragment fragment, String folder) {
        this.activity = activity;
        this.fragment = fragment;
        this.folder = folder;
    }

    /** The most items one pick returns. */
    public PickerBuilder B(int count) {
        this.count = count;
        return this;
    }

    /** The MIME filter (image/* unless set, e.g. f.j.b.f.d_2.d() for videos). */
    public PickerBuilder i(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    // Display options of the library's own album screen; the system picker has none of them.
    public PickerBuilder k(boolean value) {
        return this;
    }

    public PickerBuilder C(boolean value) {
        return this;
    }

    public PickerBuilder g(boolean value) {
        return this;
    }

    public PickerBuilder L(boolean value) {
        return this;
    }

    public PickerBuilder j(boolean value) {
        return this;
    }

    public PickerBuilder h(boolean value) {
        return this;
    }

    public PickerBuilder z(Object popupAnimation) {
        return this;
    }

    /** Starts the pick; the callback gets the picked items on the main thread. */
    public void Y(c_2 callback) {
        FragmentManager manager = fragment != null ? fragment.getChildFragmentManager()
                : ((FragmentActivity) activity).getSupportFragmentManager();
        PickerFragment pickerFragment = new PickerFragment();
        pickerFragment.builder = this;
        pickerFragment.callback = callback;
        manager.beginTransaction().add(pickerFragment, PickerFragment.class.getName()).commitNow();
    }
}
