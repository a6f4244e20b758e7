package com.fenrolio.photo.aop;

/**
 * For the hand-woven start methods: LogAspect.aroundJoinPoint declares Throwable, and the woven
 * method rethrows whatever it throws unchanged, without wrapping or declaring it.
 */
public final class Rethrow {

    private Rethrow() {
    }

    /** Throws thrown as it is; declared to return so callers can write {@code throw Rethrow.rethrow(t)}. */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and a checked exception leaves without being
        // declared.
        throw (T) thrown;
    }
}
