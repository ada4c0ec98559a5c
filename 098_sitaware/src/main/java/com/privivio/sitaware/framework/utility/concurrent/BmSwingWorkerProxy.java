package com.privivio.sitaware.framework.utility.concurrent;

import com.privivio.sitaware.framework.utility.swing.BmSwingWorker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.SwingUtilities;

/**
 * Helper to create a thread safe proxy from an instance of your interface. The
 * proxy makes sure method invocations happens on a seperated thread by having
 * the method described an an interface and using annotations
 * as described in {@link CallFromEDT} and 
 * {@link CallOnWorker}. Proxying is based on interfaces, so the interface
 * must only contain methods that are annotated with {@link CallOnWorker},
 * {@link CallFromEDT} or methods that does not need to be proxied.
 * The benefit of using this proxy is less code is needed to ensure
 * a proxied method runs on the right thread
 * if used often but this solution has a small performance 
 * penalty compared to explicitly ensure thread safety compared to directly
 * accessing the underlying instance.
 */
@Deprecated
public class BmSwingWorkerProxy {

    /**
     * Dynamic proxy invoker dispatching calls according to the method annotations
     */
    static class AnnotationEnabledInvocationHandler<T> implements InvocationHandler {
        private final T proxyObject;

        public AnnotationEnabledInvocationHandler(T proxyObject) {
            this.proxyObject = proxyObject;
        }

        /**
         * Unannotated methods run on the calling thread. The target's own exception is rethrown
         * unwrapped, so the caller sees it as the target threw it.
         */
        public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
            // The proxy passes the interface Method, so the annotations must sit on the interface
            // methods; annotations only on the implementing class are not seen.
            if (method.getAnnotation(CallOnWorker.class) != null) {
                //Method must return void
                if (!method.getReturnType().equals(Void.TYPE)) {
                    // Checked per call, so a non-void annotated method fails only when invoked,
                    // not at create.
                    throw new UnsupportedOperationException("A method with @CallOnWorker cannot have a return-type!");
                }

                //Execute call on worker, don't care about result
                BmSwingWorker<?, ?> worker = new BmSwingWorker<Void, Object>() {
                    protected Void doInBackground() throws InvocationTargetException, IllegalAccessException {
                        method.invoke(proxyObject, args);
                        return null;
                    }
                };
                // The caller returns at once; the worker's result is not read here.
                worker.execute();
                return null;
            } else if (method.getAnnotation(CallFromEDT.class) != null) {
                //@CallFromEDT
                if (!method.getReturnType().equals(Void.TYPE)) {
                    throw new UnsupportedOperationException("A method with @CallFromEDT cannot have a return-type!");
                }

                // Runnable cannot throw checked exceptions, so reflection failures are rethrown
                // unchecked on whichever thread runs it.
                Runnable runnable = new Runnable() {
                    public void run() {
                        try {
                            method.invoke(proxyObject, args);
                        } catch (IllegalAccessException ex) {
                            throw new IllegalStateException("Unable to invoke method on EDT", ex);
                        } catch (InvocationTargetException ex) {
                            throw new IllegalStateException("Unable to invoke method on EDT", ex);
                        }
                    }
                };
                // On the EDT the call is synchronous; from any other thread it is queued and the
                // caller returns before it runs.
                if (SwingUtilities.isEventDispatchThread()) {
                    runnable.run();
                } else {
                    SwingUtilities.invokeLater(runnable);
                }
            } else {
                //Thread safety not required, call directly!
                try {
                    return method.invoke(proxyObject, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getCause();
                }
            }
            // Reached only from the CallFromEDT branch.
            return null;
        }
    }

    /**
     * Creates an instance of a thread safe proxy based on the annotations contained
     * in the methods of the proxied object ({@link CallOnWorker} or {@link CallFromEDT}
     * @param proxyObject The object that needs a thread safe proxy
     * @return the proxy
     */
    public static <T> T create(T proxyObject) {
        // The proxy implements only interfaces declared directly on the object's class, not those
        // of its superclasses, so T must be one of them or the cast fails at the call site.
        return (T) java.lang.reflect.Proxy.newProxyInstance(proxyObject.getClass().getClassLoader(), proxyObject.getClass().getInterfaces(), new AnnotationEnabledInvocationHandler(proxyObject));
    }
}
