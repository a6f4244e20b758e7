// Stand-in for an unserved Google Play services internal logger: t().p().a(message) writes the
// message to android.util.Log.
package f.g.b.c.l.c;

import android.util.Log;

public class f5 {

    public Logger t() {
        return new Logger();
    }

    public static final class Logger {
        public Channel p() {
            return new Channel();
        }
    }

    public static final class Channel {
        public void a(String message) {
            Log.i("f5", message);
        }
    }
}
