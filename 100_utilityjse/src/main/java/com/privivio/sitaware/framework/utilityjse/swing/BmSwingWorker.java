package com.privivio.sitaware.framework.utilityjse.swing;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.SwingWorker;

/**
 * Provides a base class for all BM swing workers. SwingWorker instances run on the
 * main executor service of {@link ExecutorServiceFactory}.
 */
public abstract class BmSwingWorker extends SwingWorker {
    static {
        // Register the main executor service as the SwingWorker executor of the current AppContext.
        // AppContext is an internal class, so it is accessed by reflection; failures are ignored.
        try {
            // The class is reached through reflection, loaded from this class's loader. This block
            // runs once, when BmSwingWorker is initialized, so it must happen before the first
            // worker executes.
            Class<?> appCtxClass = BmSwingWorker.class.getClassLoader().loadClass("sun.awt.AppContext");
            Method getAppCtx = appCtxClass.getMethod("getAppContext");
            Object appCtx = getAppCtx.invoke(null);
            Method put = appCtxClass.getMethod("put", Object.class, Object.class);
            // The executor is stored under the SwingWorker.class key, which SwingWorker looks up
            // in the AppContext to find its executor.
            put.invoke(appCtx, SwingWorker.class, ExecutorServiceFactory.getMainExecutorService());
        } catch (ClassNotFoundException | NoSuchMethodError | NoSuchMethodException | InvocationTargetException |
                 IllegalAccessException ignored) {
        }
    }

    /**
     * This implementation is final, implement {@link BmSwingWorker#executionDone} in order to perform additional
     * work when the worker is done.
     */
    @Override
    protected final void done() {
        // SwingWorker calls done() on the Event Dispatch Thread, so executionDone() runs there
        // too.
        executionDone();
    }

    /**
     * Called when the execution is done.
     */
    protected void executionDone() {
    }
}
