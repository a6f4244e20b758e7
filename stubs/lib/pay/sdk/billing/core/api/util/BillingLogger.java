// Stand-in for the unserved store billing SDK: its switchable error log.
package lib.pay.sdk.billing.core.api.util;

import android.util.Log;

public final class BillingLogger {

    private static final String TAG = "Billing";
    private static volatile boolean enabled;

    private BillingLogger() {}

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void error(String message) {
        if (enabled) Log.e(TAG, message);
    }
}
