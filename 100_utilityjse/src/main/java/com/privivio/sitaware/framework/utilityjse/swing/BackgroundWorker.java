package com.privivio.sitaware.framework.utilityjse.swing;

import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Background worker that service consumers can use to execute some work in the background.
 * To activate the worker this class can be subclassed as an anonymous class and implemented
 * as a blueprint. It handles the scheduling of work on a background thread and error handling.
 * This class is not intended as a like-for-like replacement of {@link javax.swing.SwingWorker}.
 * <p>
 * An example of use is a dropdown list that periodically fills (and polls for changes) with
 * data that is obtained by a service that is not readily available. With this background
 * worker it can obtain data in the background with a scheduled polling.
 *
 * @param <T> The type of service that need to be obtained in the background
 * @param <R> The type of the service result needed to update the calling thread
 */
public abstract class BackgroundWorker<T, R> extends BmServiceListener<T> {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /** The executor to schedule the worker on a background thread */
    private ScheduledExecutorService scheduler;

    /** The service obtained from the blueprint */
    private T service;

    /** The result obtained from the service in the background */
    private R result;

    /**
     * Constructor.
     *
     * @param bundleContext The bundle context
     * @param typeT The class to obtain
     */
    public BackgroundWorker(BundleContext bundleContext, Class<T> typeT) {
        super(bundleContext, typeT);
    }

    /**
     * Called in the background to execute some work.
     * Any exception caught will result in the worker failing.
     * <p>
     * This is called within a try-catch block in the scheduler thread.
     *
     * @return The result of the work, or null if unsuccessful
     */
    protected abstract R doInBackground();

    /**
     * Called when the worker is done.
     * This is called in the Event Dispatch Thread - graphical components must be
     * updated within this method.
     */
    protected abstract void done();

    /**
     * Called when the worker failed.
     * This is called in the Event Dispatch Thread - graphical components must be
     * updated within this method.
     */
    protected abstract void failed();

    /**
     * Returns the service obtained from the blueprint.
     *
     * @return The obtained service
     */
    public T getService() {
        return service;
    }

    /**
     * Sets the service obtained from the blueprint.
     * Can be used by subclass if clearing or replacing the service is needed.
     *
     * @param service The obtained service
     */
    public void setService(T service) {
        this.service = service;
    }

    /**
     * Returns the result from the service in the background.
     *
     * @return The result is collected by obtained service
     */
    public R getResult() {
        return result;
    }

    /**
     * Sets the result from the service in the background.
     * Can be used by subclass if clearing the result is needed.
     *
     * @param result The result is collected by obtained service
     */
    public void setResult(R result) {
        this.result = result;
    }

    private String getName() {
        // Executor name built from the bundle's symbolic name and the service class name, e.g.
        // "my.bundle:com.example.MapService".
        return getBundleContext().getBundle().getSymbolicName() + ":" + getTypeT().getName();
    }

    /**
     * Start the execution of the worker.
     * <p>
     * Scheduling: Executes immediately.
     */
    public void start() {
        // Runs once, with no delay.
        start(0, 0);
    }

    /**
     * Start the execution of the worker.
     * <p>
     * Scheduling: Executes periodically.
     *
     * @param period The period between scheduling
     */
    public void start(long period) {
        // No initial delay; the period is in seconds.
        start(0, period);
    }

    /**
     * Start the execution of the worker.
     * <p>
     * Scheduling: Executes a delay followed by periodically.
     *
     * @param initialDelay The delay before starting the execution
     * @param period The period between scheduling
     */
    public void start(long initialDelay, long period) {
        // Obtain service from the blueprint
        register();

        // Schedule a background thread to do the work
        // - Max 1 worker thread
        scheduler = ExecutorServiceFactory.getScheduledExecutorService(getName(), 1);
        // A period of 0 means a single run after initialDelay. Both values are in seconds, and
        // scheduleAtFixedRate rejects a negative period with IllegalArgumentException.
        if (period == 0) {
            scheduler.schedule(createExecuteCommand(), initialDelay, TimeUnit.SECONDS);
        } else {
            // With one worker thread, runs never overlap; a run that takes longer than the period
            // delays the next one.
            scheduler.scheduleAtFixedRate(createExecuteCommand(), initialDelay, period, TimeUnit.SECONDS);
        }
    }

    /**
     * Stop the execution of the worker.
     */
    public void stop() {
        unregister();
        // The scheduler is created by start(), so this requires a prior start().
        scheduler.shutdown();
    }

    private Runnable createExecuteCommand() {
        return new Runnable() {
            @Override
            public void run() {
                execute();
            }
        };
    }

    /**
     * Runs on the scheduler thread. It blocks that thread until done() or failed() has returned on
     * the Event Dispatch Thread.
     */
    private void execute() {
        // Without an available service the execution fails
        if (getService() == null) {
            logger.debug("Background service not found");
            executeFailed();
            return;
        }

        try {
            // The result is stored before the callback so that done() can read it through
            // getResult(). A null result replaces any earlier one and counts as failure.
            setResult(doInBackground());

            // If result is obtained, the worker's done else it's failed
            if (getResult() != null) {
                executeDone();
            } else {
                executeFailed();
            }
        } catch (Exception e) {
            // Failed to obtain the results
            logger.error("Background worker failed", e);
            // The exception does not leave run(), so a periodic schedule keeps running after a
            // failed pass.
            executeFailed();
        }
    }

    /**
     * Schedule the execution of done method in EDT.
     * <p>
     * Catch exception and log the error if thrown.
     */
    private void executeDone() {
        try {
            // invokeAndWait waits until done() returns. An exception thrown by done() comes back
            // wrapped in InvocationTargetException and is only logged.
            EventQueue.invokeAndWait(createDoneCommand());
        } catch (InterruptedException e) {
            logger.error("Background completion interrupted", e);
        } catch (InvocationTargetException e) {
            logger.error("Background completion failed", e);
        }
    }

    private Runnable createDoneCommand() {
        return new Runnable() {
            @Override
            public void run() {
                done();
            }
        };
    }

    /**
     * Schedule the execution of failed method in EDT.
     * <p>
     * Catch exception and log the error if thrown.
     */
    private void executeFailed() {
        try {
            // As in executeDone(), an exception from failed() is only logged and does not stop the
            // schedule.
            EventQueue.invokeAndWait(createFailedCommand());
        } catch (InterruptedException e) {
            logger.error("Background worker interrupted", e);
        } catch (InvocationTargetException e) {
            logger.error("Background worker failed", e);
        }
    }

    private Runnable createFailedCommand() {
        return new Runnable() {
            @Override
            public void run() {
                failed();
            }
        };
    }

    /**
     * The stored service is what execute() checks on the next scheduled run.
     */
    protected void serviceAdded(T service) {
        setService(service);
    }

    protected void serviceRemoved(T service) {
        // Clear the service so that later executions report failure
        setService(null);
    }
}
