/*
 * Creates threads through the default thread factory and renames each with a fixed prefix plus a
 * running number. The counter is atomic, so concurrent newThread calls get distinct numbers: the
 * first thread gets 1, the next 2, and so on.
 */
package app.billing.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.billing.BillingClient;

public final class NamedThreadFactory
    implements ThreadFactory
{

    public NamedThreadFactory(BillingClient connection)
    {
        defaultFactory = Executors.defaultThreadFactory();
        threadCount = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable)
    {
        Thread thread = defaultFactory.newThread(runnable);
        int i = threadCount.getAndIncrement();
        StringBuilder stringbuilder = new StringBuilder(30);
        stringbuilder.append("PlayBillingLibrary-");
        stringbuilder.append(i);
        thread.setName(stringbuilder.toString());
        return thread;
    }

    private final ThreadFactory defaultFactory;
    private final AtomicInteger threadCount;
}
