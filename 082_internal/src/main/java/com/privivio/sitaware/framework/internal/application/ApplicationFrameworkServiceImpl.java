/*
 * Keeps the application lifecycle and two sets of one-shot listeners. The constructor stores the
 * OSGi system bundle as the Framework and installs a JVM shutdown hook that marks the state
 * STOPPING and runs the shutdown listeners. Running listeners fire when applicationRunning is
 * called. Each set is locked while it is checked, run and cleared. So a listener added after its
 * state is reached runs at once instead of waiting in a set that has already been emptied.
 */
package com.privivio.sitaware.framework.internal.application;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.application.ApplicationState;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.util.HashSet;

import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;

public class ApplicationFrameworkServiceImpl implements ApplicationFrameworkService {
    private final HashSet<Runnable> shutdownListeners = new HashSet<>();
    private final HashSet<Runnable> runningListeners = new HashSet<>();

    public ApplicationFrameworkServiceImpl(BundleContext context) {
        // Bundle 0 is the OSGi system bundle, which is the Framework instance, hence the cast.
        SWFLFramework.setFramework((Framework) context.getBundle(0));

        synchronized (shutdownListeners) {
            try {
                Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            synchronized (shutdownListeners) {
                                // Flag and STOPPING state are set before the listeners run, so a
                                // listener added later under the same lock sees STOPPING and runs
                                // directly.
                                BmServiceListener.setShuttingDown();
                                SWFLFramework.setApplicationState(ApplicationState.STOPPING);

                                callShutdownListeners();
                            }
                        } catch (Exception e) {
                            // Ignore exceptions
                        }
                    }
                }));
            } catch (IllegalStateException e) {
                // addShutdownHook throws IllegalStateException when the JVM is already shutting
                // down, so the state is set to STOPPING directly.
                SWFLFramework.setApplicationState(ApplicationState.STOPPING);
            }
        }
    }

    private void callShutdownListenersAsync() {
        // Skipped when there are no listeners or the executor is already shutting down; those
        // listeners are then left for the shutdown hook.
        if (!shutdownListeners.isEmpty() && !ExecutorServiceFactory.isShutdownInitiated()) {
            ExecutorServiceFactory.getMainExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on an executor thread alongside the framework stop; clearing afterwards
                    // means a later pass from the shutdown hook does not run them again.
                    callShutdownListeners();
                }
            });
        }
    }

    private void callShutdownListeners() {
        synchronized (shutdownListeners) {
            // HashSet order is unspecified, and equal Runnables are held only once.
            for (Runnable r : shutdownListeners) {
                try {
                    r.run();
                } catch (Exception e) {
                    // Ignore exceptions from the shutdown listeners
                }
            }

            shutdownListeners.clear();
        }
    }

    @Override
    public void applicationRunning() {
        // State is set before the lock is taken, so a listener added meanwhile sees RUNNING and
        // runs directly rather than being queued.
        SWFLFramework.setApplicationState(ApplicationState.RUNNING);

        synchronized (runningListeners) {
            // Each failure is swallowed so the remaining listeners still run.
            for (Runnable r : runningListeners) {
                try {
                    r.run();
                } catch (Exception e) {
                    // Ignore exceptions from the running listeners
                }
            }

            runningListeners.clear();
        }
    }

    @Override
    public void stopApplication() {
        // Exit code 0 and no message.
        stopApplication(0, null);
    }

    @Override
    public void stopApplication(int exitCode, String message) {
        // Shutdown listeners are handed to the executor before the framework stop is requested;
        // their completion order relative to the stop is not fixed.
        callShutdownListenersAsync();
        SWFLFramework.stopFramework(exitCode, message);
    }

    @Override
    public ApplicationState getApplicationState() {
        return ApplicationState.getState();
    }

    @Override
    public void addApplicationShutdownListener(Runnable listener) {
        synchronized (shutdownListeners) {
            // If application is already stopping, notify the listener immediately
            if (ApplicationState.getState() == ApplicationState.STOPPING) {
                // Runs on the caller's thread while the lock is held.
                listener.run();
            } else {
                shutdownListeners.add(listener);
            }
        }
    }

    @Override
    public void addApplicationRunningListener(Runnable listener) {
        synchronized (runningListeners) {
            // If application is already running, notify the listener immediately
            if (ApplicationState.getState() == ApplicationState.RUNNING) {
                listener.run();
            } else {
                runningListeners.add(listener);
            }
        }
    }
}
