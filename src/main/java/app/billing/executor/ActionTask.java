/*
 * Wraps an Action as a Callable for executors; call runs perform, lets its exceptions propagate,
 * and returns null.
 */
package app.billing.executor;

import java.util.concurrent.Callable;

public final class ActionTask
    implements Callable
{

    public ActionTask(Action runnable)
    {
        action = runnable;
    }

    @Override
    public final Object call()
        throws Exception
    {
        action.perform();
        return null;
    }

    public final Action action;
}
