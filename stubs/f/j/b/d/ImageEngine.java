// Stand-in for the unserved photo picker library: the image engine type the callers pass in (the callers
// never name it, so the stand-in names it).
package f.j.b.d;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageEngine {

    /** Loads the image at path as a bitmap about width x height. Called off the main thread. */
    Bitmap loadBitmap(Context context, String path, int width, int height) throws Exception;
}
