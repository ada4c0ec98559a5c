package com.privivio.sitaware.framework.utilityjse.concurrent;

import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.framework.utility.concurrent.CallOnWorker;
import com.privivio.sitaware.framework.utility.swing.BmSwingWorker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.swing.SwingUtilities;

/**
 * Provides means of creating a <code>Proxy</code> object for concurrent execution of methods, based on
 * <code>SwingWorker</code> functionality.
 */
public class BmSwingWorkerProxy {

    /**
     * <p>General purpose method for creating a <code>Proxy</code> that is using <code>SwingWorker</code> to execute
     * methods either in background (using worker) or on EDT (Event Dispatch Thread) depending on annotations on the
     * methods.</p>
     * <p/>
     * <p>Use {@link com.privivio.sitaware.framework.utility.concurrent.CallOnWorker @CallOnWorker} annotation on
     * methods that should be executed in background and
     * {@link com.privivio.sitaware.framework.utility.concurrent.CallFromEDT @CallFromEDT} on
     * methods that should be executed on EDT </p>
     * <p/>
     * <p>This roughly follows the Gang-of-Four Proxy-pattern.</p>
     *
     * @param proxyObject The original object that will have its methods concurrently executed
     * @return a newly created Proxy object
     * @throws IllegalArgumentException if <code>proxyObject argument</code> is invalid
     */
    @SuppressWarnings({"unchecked"})
    public static <T> T create(T proxyObject) {
        // Only the interfaces declared directly on the runtime class of proxyObject are
        // implemented, so T must be one of them or the unchecked cast fails at the caller. A null
        // proxyObject throws NullPointerException here.
        return (T) Proxy.newProxyInstance(
                proxyObject.getClass().getClassLoader(),
                proxyObject.getClass().getInterfaces(),
                new AnnotationEnabledInvocationHandler<T>(proxyObject));
    }

    /**
     * <code>InvocationHandler</code> that will try to find annotations for the methods to be executed and handle them
     * accordingly.
     */
    static class AnnotationEnabledInvocationHandler<T> implements InvocationHandler {

        private final T proxyObject;

        public AnnotationEnabledInvocationHandler(T proxyObject) {
            this.proxyObject = proxyObject;
        }

        @Override
        public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {

            // The proxy passes the interface method, so these annotations must be on the interface
            // declaration. A method carrying both annotations runs on the worker, because that
            // check comes first.
            if (method.getAnnotation(CallOnWorker.class) != null) {

                // The check runs before anything is scheduled, so a rejected method is never
                // invoked.
                if (method.getReturnType() != void.class) {
                    throw new UnsupportedOperationException("A method with @CallOnWorker cannot have a return-type!");
                }

                BmSwingWorker worker = new BmSwingWorker() {

                    @Override
                    protected Object doInBackground() throws InvocationTargetException, IllegalAccessException {
                        method.invoke(proxyObject, args);
                        return null;
                    }
                };

                // The call returns at once. The caller cannot tell when or whether the target
                // method completes.
                worker.execute();
                //return values are not supported for asynchronous calls
                return null;

            } else if (method.getAnnotation(CallFromEDT.class) != null) {

                if (method.getReturnType() != void.class) {
                    throw new UnsupportedOperationException("A method with @CallFromEDT cannot have a return-type!");
                }

                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        // Both reflective failures are rethrown unchecked because Runnable.run
                        // cannot throw checked exceptions. The target's own exception stays nested
                        // as the cause.
                        try {
                            method.invoke(proxyObject, args);
                        } catch (IllegalAccessException ex) {
                            throw new IllegalStateException("Unable to invoke method on EDT", ex);
                        } catch (InvocationTargetException ex) {
                            throw new IllegalStateException("Unable to invoke method on EDT", ex);
                        }
                    }
                };

                // On the EDT the call runs synchronously, and a failure reaches the caller as
                // IllegalStateException. On any other thread the call is only queued, and the
                // caller returns before it runs.
                if (SwingUtilities.isEventDispatchThread()) {
                    runnable.run();
                } else {
                    SwingUtilities.invokeLater(runnable);

                }

                //return values are not supported for asynchronous calls
                return null;
            }

            // Unannotated methods, including equals, hashCode and toString, run synchronously on
            // the calling thread with their return value passed through. The target's own
            // exception is rethrown unwrapped, so the caller sees it as the target threw it.
            try {
                return method.invoke(proxyObject, args);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            }
        }

    }
}
