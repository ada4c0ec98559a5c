package com.privivio.sitaware.framework.utility.swing;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.SwingWorker;

/**
 * Loading this class registers the main executor service in the AppContext current at that moment,
 * keyed by SwingWorker.class, so workers draw their threads from that pool. This happens once,
 * when the class is first initialised.
 */
@Deprecated
public abstract class BmSwingWorker<T, V> extends SwingWorker<T, V> {

    static {
        // The failures caught below are swallowed, which leaves SwingWorker on its own default
        // pool.
        try {
            Class<?> appCtxClass = BmSwingWorker.class.getClassLoader().loadClass("sun.awt.AppContext");

            // public static AppContext getAppContext()
            Method getAppCtx = appCtxClass.getMethod("getAppContext");

            // Get current AppContext and store MainExecutorService to be used as a SwingWorker pool
            Object appCtx = getAppCtx.invoke(null);

            // public void put(Object key, Object value)
            Method put = appCtxClass.getMethod("put", Object.class, Object.class);
            put.invoke(appCtx, SwingWorker.class, ExecutorServiceFactory.getMainExecutorService());

        } catch (ClassNotFoundException e) {         // AppContext not in this JRE version
        } catch (NoSuchMethodError e) {          // Method signatures don't match what we expect
        } catch (NoSuchMethodException e) {          // Method signatures don't match what we expect
        } catch (InvocationTargetException e) {       // Produces a cause when called
        } catch (IllegalAccessException e) {          // Can't call this method here
        }
    }

    /**
     * Final wrapper that delegates to executionDone. Always override {@code executionDone()} instead of {@code done()}.
     */
    @Override
    protected final void done() {
        // done() is final so subclasses cannot skip this hook. executionDone runs wherever
        // SwingWorker calls done(), which is the event dispatch thread.
        executionDone();
    }

    /**
     * Called when SwingWorker object is done executing. Implement this method (optional) to perform a callback once the SwingWorker executed
     * to complete a task, e.g. updating UI components. This method takes the place of the {@link javax.swing.SwingWorker#done() done()} method.
     */
    protected void executionDone() {
        // Do nothing
    }
}
