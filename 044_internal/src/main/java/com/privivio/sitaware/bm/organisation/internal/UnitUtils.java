/*
 * Shortcuts for submitting work to the shared UnitOrg executor, either waiting for a result or
 * not.
 */
package com.privivio.sitaware.bm.organisation.internal;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class UnitUtils {
    private UnitUtils() {
    }

    public static <T> T doOnUnitsThread(Callable<T> task) {
        try {
            return UnitExecutor.UNIT_EXECUTOR.getInstance().submit(task).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fire-and-forget: the Future is dropped, so a failure thrown by the task is not reported to
     * the caller.
     */
    public static void doOnUnitsThread(Runnable task) {
        UnitExecutor.UNIT_EXECUTOR.getInstance().submit(task);
    }
}
