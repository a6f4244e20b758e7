// Stand-in for the unserved ExoPlayer log helper: writes the message to android.util.Log.
package f.g.b.b.q5;

import android.util.Log;

public final class y {

    public static void m(String tag, String message) {
        Log.i(tag, message);
    }
}
