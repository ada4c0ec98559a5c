package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.framework.ActorSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Creation of task queue executors and access to internal pools of thread instances used
 * by task queue executors. The threads are used for asynchronous or synchronous (blocking)
 * task execution.</p>
 * <p>The default thread pool for System Tactical Comms task queue executors is a {@link java.util.concurrent.ThreadPoolExecutor
 * threadpool executor} where the number of threads (core pool size = maximum pool size) is set by the property
 *  {@link ActorSettings#MAX_THREADS system tactical comms . max threads}.
 * Core threads are allowed to time out so
 * that idle threads will be shut down after 1 hour without activity.</p>
 * The default thread pool for notifications is also a {@link java.util.concurrent.ThreadPoolExecutor
 * threadpool executor} where the number of threads (core pool size = maximum pool size) is set by the property
 * {@link ActorSettings#MAX_NOTIFIER_THREADS system tactical comms . notifier max threads}.
 */
public class ActorExecutors {
    private static final Logger LOG = LoggerFactory.getLogger(ActorExecutors.class);

    /**
     * Minimum number of threads used by actors, even if there is only configured to use a smaller number
     * of threads.
     */
    static final int MIN_ACTOR_THREADS = 10;

    /**
     * Minimum number of threads used by the thread pool for notifications, even if {@link ActorSettings#MAX_NOTIFIER_THREADS}
     * is configured to use a smaller number of threads.
     */
    static final int MIN_NOTIFIER_THREADS = 3;

    /**
     * Number of hours an inactive thread is kept in the thread pool before it is shut down/destroyed.
     */
    private static final int THREAD_KEEP_ALIVE_HOURS = 1;

    /**
     * Thread pool for task queue executors. This pool is used when new {!TaskQueueExectutor}s are created.
     */
    private static ExecutorService actorExecutor = null;

    /**
     * Thread pool for notifications
     */
    private static ExecutorService notifierExecutor;

    /**
     * Set the number of threads used by actor task queues.
     * Task queues are allowed to share threads.
     */
    private static int maxThreads = ActorSettings.MAX_THREADS.getDefaultValue();

    /**
     * Set the number of threads used by notifier task queues.
     */
    private static int maxNotifierThreads = ActorSettings.MAX_NOTIFIER_THREADS.getDefaultValue();

    /**
     * Create a TaskQueueExecutor instance.
     * <BR>Hint! Use {@link #createActor(ExecutorService actorExecutor) } instead of this internal use.
     *
     * @param name a readable name for the actor, used in logging and debugging
     */
    static TaskQueueExecutor createActor(String name) {
        // The shared actor pool is created on first use, and every actor made here shares it.
        return new TaskQueueExecutor(name, getActorExecutor());
    }

    /**
     * Create a TaskQueueExecutor instance.
     *
     * @param actorExecutor a thread pool that will be used by the created actor.
     * @return actor TaskQueueExecutor instance
     */
    public static TaskQueueExecutor createActor(ExecutorService actorExecutor) {
        // The actor gets the default hex-based name.
        return new TaskQueueExecutor(actorExecutor);
    }

    /**
     * Create a TaskQueueExecutor instance to be used when creating a notifier.
     */
    public static TaskQueueExecutor createNotifier(String notifierName) {
        return new TaskQueueExecutor(notifierName, getNotifierExecutor());
    }

    /**
     * Get the single executor service used by all actor task queues.
     */
    private synchronized static ExecutorService getActorExecutor() {
        // The pool is built only once. Later changes through setMaxThreads do not resize a pool
        // that already exists.
        if (actorExecutor == null) {
            actorExecutor = createActorExecutor();
        }
        return actorExecutor;
    }

    /**
     * Get the executor service used by notifiers.
     */
    public synchronized static ExecutorService getNotifierExecutor() {
        if (notifierExecutor == null) {
            notifierExecutor = createNotifierExecutor();
        }
        return notifierExecutor;
    }

    /**
     * Set the executor service used by notifiers. When creating a new notifier, this <b>shared</b>
     * executor will be reused.
     * @param executor the shared notifier executor
     */
    public synchronized static void setNotifierExecutor(ExecutorService executor) {
        // Only notifiers created after this call use the new executor. Passing null makes the next
        // get create a fresh default pool.
        notifierExecutor = executor;
    }

    static ThreadPoolExecutor createActorExecutor() {
        // Never fewer than MIN_ACTOR_THREADS. For example, a setting of 4 still gives 10 threads.
        int actorThreads = Math.max(getMaxThreads(), MIN_ACTOR_THREADS);
        LOG.info("Max thread count used by actors: " + actorThreads);
        // Core and maximum are equal and the queue is unbounded, so excess work waits in the queue
        // instead of being rejected or adding threads.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
                actorThreads, //core pool size
                actorThreads, //maximum pool size
                THREAD_KEEP_ALIVE_HOURS, TimeUnit.HOURS,
                new LinkedBlockingQueue(),
                new NamedThreadFactory("Actor Task Thread "));
        // Lets even core threads end after an hour idle, so an unused pool can shrink to no
        // threads at all.
        threadPool.allowCoreThreadTimeOut(true);
        return threadPool;
    }

    static ThreadPoolExecutor createNotifierExecutor() {
        // No minimum is applied here. The value depends on how setMaxNotifierThreads stored it.
        LOG.info("Max thread count used by notifiers: " + maxNotifierThreads);
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
                maxNotifierThreads, // core pool size
                maxNotifierThreads, // maximum pool size
                THREAD_KEEP_ALIVE_HOURS, TimeUnit.HOURS,
                new LinkedBlockingQueue(),
                new NamedThreadFactory("Notifier Task "));
        threadPool.allowCoreThreadTimeOut(true);
        return threadPool;
    }

    static int getMaxThreads() {
        return maxThreads;
    }

    /**
     * Called to update the maximum number of threads of a {@link #actorExecutor} when the Thread Count has
     * been updated in the Administration settings.
     *
     * @param systemTacticalCommsMaxThreads The number of threads.
     * May be null - in this case, the default thread count is used and a warning is logged.
     */
    static void setMaxThreads(Integer systemTacticalCommsMaxThreads) {
        if (systemTacticalCommsMaxThreads == null) {
            systemTacticalCommsMaxThreads = ActorSettings.MAX_THREADS.getDefaultValue();
            maxThreads = systemTacticalCommsMaxThreads;
            LOG.warn("Max thread count value is null. Using default value (" + systemTacticalCommsMaxThreads +
                    ") instead.");
        } else {
            // Stored unclamped. The MIN_ACTOR_THREADS floor is applied when the pool is created.
            maxThreads = systemTacticalCommsMaxThreads;
        }
    }

    static int getMaxNotifierThreads() {
        return maxNotifierThreads;
    }

    /**
     * Called to update the maximum number of threads of a {@link #notifierExecutor} when the Thread Count has
     * been updated in the Administration settings.
     *
     * @param systemTacticalCommsMaxNotifierThreads The number of threads.
     * May be null - in this case, the default notifier thread count is used and a warning is logged.
     */
    public static void setMaxNotifierThreads(Integer systemTacticalCommsMaxNotifierThreads) {
        if (systemTacticalCommsMaxNotifierThreads == null) {
            // The default value bypasses the MIN_NOTIFIER_THREADS floor that is applied below.
            systemTacticalCommsMaxNotifierThreads = ActorSettings.MAX_NOTIFIER_THREADS.getDefaultValue();
            maxNotifierThreads = systemTacticalCommsMaxNotifierThreads;
            LOG.warn("Max notifier thread count value is null. Using default value " +
                    "(" + systemTacticalCommsMaxNotifierThreads + ") instead.");
        } else {
            // Never below MIN_NOTIFIER_THREADS. For example, a setting of 1 is stored as 3.
            maxNotifierThreads = Math.max(systemTacticalCommsMaxNotifierThreads, MIN_NOTIFIER_THREADS);
        }
    }

}
