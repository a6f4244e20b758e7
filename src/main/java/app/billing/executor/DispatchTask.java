package app.billing.executor;

import java.util.concurrent.Callable;

import app.billing.BillingClient;
import lib.pay.sdk.billing.core.api.callback.DataCallback;

// Runs a query on the connection and passes both parts of the result to the listener.
public final class DispatchTask
    implements Callable
{

    public DispatchTask(BillingClient connection, String s, DataCallback listener)
    {
        this.connection = connection;
        key = s;
        this.listener = listener;
    }

    @Override
    public final Object call()
        throws Exception
    {
        // BillingClient.query is static and takes the connection as its first argument; any exception
        // it throws leaves call without notifying the listener.
        Result result = BillingClient.query(connection, key);
        listener.onResult(result.response(), result.payload());
        // Callable needs a return value; only the listener gets the outcome, so the result is
        // null.
        return null;
    }

    public final BillingClient connection;
    public final String key;
    public final DataCallback listener;
}
