// Stand-in for the unserved Google Mobile Ads SDK: the shared load and show behaviour of the
// stand-in ads, and the switches a test uses to make the next load or show fail or the next show
// earn a reward. Everything is posted on the main looper; nothing is ever displayed.
package f.g.b.c.b;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class AdStandIn {

    private static boolean failNextLoad;
    private static boolean failNextShow;
    private static f.g.b.c.b.r0.b nextReward;

    private AdStandIn() {}

    /** Test only: the next ad load reports a load error instead of an ad. */
    public static synchronized void failNextLoad() {
        failNextLoad = true;
    }

    /** Test only: the next ad show reports a show error instead of showing. */
    public static synchronized void failNextShow() {
        failNextShow = true;
    }

    /** Test only: the next rewarded ad show earns this reward before it is dismissed. */
    public static synchronized void rewardNextShow(int amount, String type) {
        nextReward = new f.g.b.c.b.r0.b(amount, type);
    }

    /** Test only: clears all switches. */
    public static synchronized void reset() {
        failNextLoad = false;
        failNextShow = false;
        nextReward = null;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Posts either the loaded ad or, when a test asked for it, a load error. */
    public static <T> void load(T ad, Consumer<T> loaded, Consumer<o> failed) {
        boolean fail;
        synchronized (AdStandIn.class) {
            fail = failNextLoad;
            failNextLoad = false;
        }
        post(() -> {
            if (fail) failed.accept(new o(3, "No fill (stand-in)"));
            else loaded.accept(ad);
        });
    }

    /**
     * Posts the full-screen events of one show: showed, then (only when a test asked) the reward,
     * then dismissed; or, when a test asked for it, a show error.
     */
    public static void show(n callback, x rewardListener) {
        boolean fail;
        f.g.b.c.b.r0.b reward;
        synchronized (AdStandIn.class) {
            fail = failNextShow;
            failNextShow = false;
            reward = rewardListener != null ? nextReward : null;
            if (reward != null) nextReward = null;
        }
        post(() -> {
            if (fail) {
                if (callback != null) callback.c(new a(1, "Ad failed to show (stand-in)"));
                return;
            }
            if (callback != null) callback.e();
            if (reward != null) rewardListener.g(reward);
            if (callback != null) callback.b();
        });
    }
}
