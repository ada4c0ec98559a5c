package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.framework.ActorSettings;
import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Execution controller to run tasks and callables in the appropriate thread(s). The executor is associated with an
 * {@link java.util.concurrent.ExecutorService ExecutorService} to which the tasks are submitted. Once a task is
 * submitted, it is inserted into a queue. Tasks are fetched from the queue in the order in which they were submitted.
 * No two actions submitted to each particular queue will run at the same time. Each actor has its own message queue
 * that is being preserved.
 */
public class TaskQueueExecutor {
    static final Logger log = LoggerFactory.getLogger(TaskQueueExecutor.class);
    private static final int DEFAULT_TIMEOUT_MS = 120_000;

    private static final int QUEUE_SIZE_STEP = 500;
    private static final int QUEUE_WARN_THRESHOLD = 20_000;
    /**
     * Shared by every executor. 0 turns statistics off, -1 logs every task individually, and any
     * other value is the length of a summary period in system-time units, compared against the age
     * of the current statistics.
     */
    private static AtomicLong sampleRate = new AtomicLong(ActorSettings.TASK_STATISTICS_SAMPLE_RATE.getDefaultValue());
    /** Used in logging to identify different task queues */
    final String name;
    /** The execution will be delegated to this thread pool */
    private final ExecutorService executor;
    /** The messages waiting to be executed */
    private final Queue<TaskWrapper> taskQueue = new LinkedList<>();
    /** Keep track of tasks deferred by {@link #submit}, so that we can set the actual {@link Future} once we have one */
    private final Map<Callable, DeferredFuture> taskFutures = new IdentityHashMap<>();
    /**
     * Counts tasks that have run, whether or not they threw. Only reported in the queue-trend log
     * message.
     */
    long completedCount = 0;
    /** When running a task, the actor marks it as the currently executing task. */
    private Callable currentTask;
    /** Whether or not the actor is shutdown and should no longer accept new Tasks. */
    private boolean shutdown;
    /** The last size of the queue. Used internally to determine queue size trend. */
    private int lastQueueTrendSize = 0;
    /** Job performance statistics */
    private TaskStatistics statistics;

    /**
     * Create a new executor with a default task execution log prefix.
     *
     * @param executor the executor service used to run the tasks
     */
    public TaskQueueExecutor(ExecutorService executor) {
        // The identity hash keeps default names distinct enough to tell executors apart in the
        // logs.
        this.name = "Task Queue Executor " + Integer.toHexString(System.identityHashCode(this));
        this.executor = executor;
    }

    /**
     * Create a new executor with the given name to be used in task execution log.
     *
     * @param name     the name of the executor
     * @param executor the executor service used to run the tasks
     */
    public TaskQueueExecutor(String name, ExecutorService executor) {
        this.name = name;
        this.executor = executor;
    }

    /**
     * Called to update the sample rate of {@link #recordStatistics statistics recording}.
     * It therefore applies to all the task execution controllers, present and future.
     *
     * @param debugTimingSamplingRate The new sample rate.
     *                                May be null - in this case, the default sample rate value is reset and a warning
     *                                message is logged.
     */
    static void setSampleRate(Long debugTimingSamplingRate) {
        // Because the rate is static, this change reaches every executor, including those that
        // already exist.
        if (debugTimingSamplingRate == null) {
            debugTimingSamplingRate = ActorSettings.TASK_STATISTICS_SAMPLE_RATE.getDefaultValue();
            sampleRate.set(debugTimingSamplingRate);
            log.warn("Task statistics sample rate value is null. Using default value (" + debugTimingSamplingRate +
                     ") instead.");
        } else {
            sampleRate.set(debugTimingSamplingRate);
        }
    }

    /**
     * Submit a task for execution.
     * This method can be invoked by multiple threads concurrently.
     *
     * @param job the action to execute
     */
    public Future<Void> submit(Runnable job) throws InterruptedException {
        return submit(() -> {
            job.run();
            return null;
        });
    }

    /**
     * Submit a task for execution.
     * This method can be invoked by multiple threads concurrently.
     *
     * @param job the callable to execute
     */
    public <R> Future<R> submit(Callable<R> job) {
        return enqueue(job);
    }

    /**
     * Perform a synchronous task execution of a callable (that has a return value), using the default timeout.
     * If the execution times out or is interrupted, the task is cancelled and the exception is rethrown.
     *
     * @return a value
     * @throws ExecutionException           the underlying task threw an exception
     * @throws InterruptedException         the waiting thread was interrupted
     * @throws java.util.concurrent.TimeoutException the task did not complete in time
     */
    public <R> R run(Callable<R> task) throws InterruptedException, ExecutionException, TimeoutException {
        return runWithTimeout(task, DEFAULT_TIMEOUT_MS);
    }

    /**
     * Perform a synchronous task execution of a callable (that has a return value).
     * If the execution times out or is interrupted, the task is cancelled and the exception is rethrown.
     * A timeout of zero or less waits without limit.
     *
     * @return a value
     * @throws ExecutionException           the underlying task threw an exception
     * @throws InterruptedException         the waiting thread was interrupted
     * @throws java.util.concurrent.TimeoutException the task did not complete in time
     */
    public <R> R runWithTimeout(Callable<R> task, int timeoutMillis) throws ExecutionException, InterruptedException, TimeoutException {
        Future<R> job = null;
        try {
            job = enqueue(task);
            // A timeout of zero or below falls through to an unbounded get().
            return (timeoutMillis > 0) ?
                    job.get(timeoutMillis, TimeUnit.MILLISECONDS) :
                    job.get(); //Blocking call
        } catch (TimeoutException | InterruptedException e) {
            // The caller's exception is rethrown after this cleanup, so a timeout never returns a
            // value.
            job.cancel(true);
            synchronized (this) { //Lock needed to prevent the task to fully complete just when this cleanup and error happens.
                // Only the head task is released here. A task still waiting in the queue is left
                // in place.
                if (currentTask == task) {
                    taskCompleted(task);
                }
            }
            log.debug("Synchronous task execution timed out or interrupted (timeout value is " + timeoutMillis + ") "
                      + Thread.currentThread().getName(), e);
            throw e;
        }
    }

    /**
     * Runs under the monitor, so the check of currentTask and the choice between submitting and
     * queueing happen as one step. At most one task per executor is ever handed to the pool.
     */
    private synchronized <R> Future<R> enqueue(Callable<R> job) {
        if (shutdown) {
            throw new RejectedExecutionException("Failed to invoke task: The executor has been shut down");
        }
        if (executor.isShutdown()) {
            throw new RejectedExecutionException("Failed to invoke task: The executor service has been shut down");
        }

        TaskWrapper<R> task = new TaskWrapper<>(this, job);
        // When idle, the job goes straight to the pool and the caller gets the pool's own Future.
        if (currentTask == null) {
            // we are in the monitor, so this code is not run simultaneously
            currentTask = job;
            // startedTime must be set before submitting, because the pool thread may run execute()
            // right away and it measures from this value.
            task.markStarted();
            return executor.submit(task);
        } else {
            taskQueue.add(task);
            logQueueTrend();

            // Queued callers get a placeholder future. taskCompleted fills in the real future once
            // this job reaches the pool.
            DeferredFuture<R> deferredFuture = new DeferredFuture<>();
            // The map is keyed by the identity of each queued wrapper, so every submission gets its
            // own future, even when the same callable is submitted more than once.
            taskFutures.put(task, deferredFuture);
            return deferredFuture;
        }
    }

    /**
     * Logs only when the queue crosses a multiple of QUEUE_SIZE_STEP. For example, 1499 queued
     * gives 2 and 1500 gives 3, so that step logs "increasing". The message is a warning only
     * above 20,000 queued tasks.
     */
    private void logQueueTrend() {
        //If the queue size has crossed a multiple of QUEUE_SIZE_STEP elements, log a message to indicate
        // the size and trend. This is used to spot performance problems.
        int newQueueTrendSize = taskQueue.size() / QUEUE_SIZE_STEP; //Number of whole QUEUE_SIZE_STEPs
        if (newQueueTrendSize == lastQueueTrendSize) {
            return; //No change
        }
        String trend = newQueueTrendSize > lastQueueTrendSize ? "increasing" : "decreasing";
        String msg = "A large number of tasks are queued in executor '" + name + "': " + taskQueue.size() +
                     "  - Trend: " + trend;
        if (executor instanceof ThreadPoolExecutor) { // add some thread statistics to the message
            msg += String.format(" Thread Pool size %s Core Pool Size %s Maximum Pool Size %s Active threads" +
                                 " %s Completed Tasks %s",
                    ((ThreadPoolExecutor) executor).getPoolSize(), ((ThreadPoolExecutor) executor).getCorePoolSize(),
                    ((ThreadPoolExecutor) executor).getMaximumPoolSize(),
                    ((ThreadPoolExecutor) executor).getActiveCount(), completedCount);
        }
        if (taskQueue.size() > QUEUE_WARN_THRESHOLD) {
            log.warn(msg);
        } else {
            log.debug(msg);
        }
        lastQueueTrendSize = newQueueTrendSize;
    }

    /**
     * Called by a {@link TaskWrapper} when the action it wraps has been completed.
     * This method can be called by the executor thread, or a thread that has timed out when calling {@link #runWithTimeout}
     *
     * @param action The action that has been completed
     * @param <R>    The return value (can be Void)
     */
    final synchronized <R> void taskCompleted(Callable<?> action) {
        // Enforces that only the task currently running may finish. Completing any other task
        // would release a second task while one is still active.
        if (action != currentTask) {
            throw new IllegalStateException("The task being completed differs from the task supposedly being" +
                                            " executed:  " + action + " vs. " + currentTask);
        }
        // The next task is submitted under the monitor, so no enqueue can slip in and run
        // alongside it.
        if (!taskQueue.isEmpty()) {
            TaskWrapper task = taskQueue.remove();
            currentTask = task.getCallable();
            task.markStarted();
            Future<?> future = executor.submit(task);
            // A queued job always has an entry here, because enqueue stores it. The check only
            // guards against the entry already being gone.
            if (taskFutures.containsKey(task)) {
                taskFutures.remove(task).setDelegate(future);
            }
        } else {
            currentTask = null;
        }
        // Wakes any thread that waits on this executor's monitor for the running task to change.
        notifyAll();
    }

    synchronized boolean isBusy() {
        return currentTask != null;
    }

    synchronized int queueSize() {
        return taskQueue.size();
    }

    synchronized boolean isShutdown() {
        return shutdown;
    }

    /**
     * The final partial period is logged before shutdown. After this, enqueue rejects new tasks,
     * but tasks already queued still run.
     */
    synchronized void shutdown() {
        if (statistics != null) {
            statistics.logSummary();
            statistics = null;
        }
        shutdown = true;
    }

    /**
     * Log how long the task has been waiting in queue and how long it took to execute,
     * if debug logging is enabled and the sample rate is non-zero.
     *
     * @param task The task that has been completed.
     */
    synchronized <V> void recordStatistics(TaskWrapper<V> task) {
        // The debug check comes first so that nothing is timed or allocated when debug logging is
        // off.
        if (!log.isDebugEnabled() || !isStatisticsEnabled()) {
            return;
        }

        long now = SystemTimeProvider.getSystemTime();
        // For example, created at 100, started at 130, finished at 135 and now 160 gives 30 in the
        // queue, 5 waiting for a pool thread and 25 executing.
        long queueTime = task.startedTime - task.createdTime;
        long scheduledTime = task.finishedTime - task.startedTime;
        long executionTime = now - task.finishedTime;
        // Read before this task's completion dequeues the next one, because TaskWrapper records
        // statistics before calling taskCompleted.
        int queueSize = taskQueue.size();
        if (isSamplingDisabled()) {
            TaskStatistics.logAll(name, queueTime, scheduledTime, executionTime, queueSize);
            return;
        }

        if (statistics == null) {
            statistics = new TaskStatistics(name, queueTime, scheduledTime, executionTime, queueSize);
        } else {
            long statsAge = now - statistics.startTime;
            // Once a period has lasted at least the sample rate, its summary is logged and a new
            // period begins, starting with this sample.
            if (statsAge >= sampleRate.get()) {
                statistics.logSummary();
                statistics.reset();
            }
            statistics.addSample(queueTime, scheduledTime, executionTime, queueSize);
        }
    }

    /**
     * @return True if recording of statistics for task queue performance is enabled,
     * i.e. the sample rate is set to a non-zero value.
     */
    private boolean isStatisticsEnabled() {
        return (sampleRate.get() != 0L);
    }

    /**
     * @return True means log & record statistics for all tasks.
     */
    private boolean isSamplingDisabled() {
        return (sampleRate.get() == -1L);
    }
}
