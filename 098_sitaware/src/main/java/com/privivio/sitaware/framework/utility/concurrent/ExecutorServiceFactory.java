package com.privivio.sitaware.framework.utility.concurrent;

import com.privivio.sitaware.framework.utility.concurrent.internal.DisposableExecutorServiceWrapper;
import com.privivio.sitaware.framework.utility.concurrent.internal.DisposableScheduledExecutorServiceWrapper;
import com.privivio.sitaware.framework.utility.concurrent.internal.ExecutorServiceWrapper;
import com.privivio.sitaware.framework.utility.concurrent.internal.ExecutorSettings;
import com.privivio.sitaware.framework.utility.concurrent.internal.NonDisposableExecutorServiceWrapper;
import com.privivio.sitaware.framework.utility.concurrent.internal.NonDisposableScheduledExecutorServiceWrapper;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Our own version of the thread pool manager to control total number of threads
 * in the entire system.
 *
 */
@JapiAnnotations.SDKUsersImplement
public enum ExecutorServiceFactory {
    
    /**
     * The one and only instance of this class.
     */
    EXECUTOR_FACTORY;
    
    /**
     * The minimum number of threads that should be allocated in the main service
     */
    @Deprecated
    public static final int MAIN_SERVICE_CORE_POOL_SIZE = 5;
    
    /**
     * The maximum number of threads that should be allocated in the main
     * service.
     */
    @Deprecated
    public static final int MAIN_SERVICE_MAXIMUM_POOL_SIZE = 10;
    
    /**
     * The keep alive time in seconds for a thread in the main service. If the
     * thread is inactive for more then this time it should be cleaned up.
     */
    @Deprecated
    public static final int MAIN_SERVICE_KEEP_ALIVE_TIME = 5;
    
    /**
     * The minimum number of threads that should be allocated to the main
     * scheduled service.
     */
    @Deprecated
    public static final int MAIN_SCHEDULED_SERVICE_CORE_POOL_SIZE = 2;

    /**
     * The number threads that should be allocated to the main scheduled service
     * for reporting only
     */
    @Deprecated
    public static final int MAIN_SCHEDULED_SERVICE_THREAD_COUNT = 2;

    /**
     * The minimum number of threads that should be allocated in the daemon
     * service.
     */
    @Deprecated
    public static final int DAEMON_THREAD_SERVICE_CORE_POOL_SIZE = 5;
    
    /**
     * The maximum number of threads that should be allocated in the daemon
     * service.
     */
    @Deprecated
    public static final int DAEMON_THREAD_SERVICE_MAXIMUM_POOL_SIZE = 20;
    
    /**
     * The keep alive time in seconds for a thread in the daemon service. If the
     * thread is inactive for more then this time it should be cleaned up.
     */
    @Deprecated
    public static final int DAEMON_THREAD_SERVICE_KEEP_ALIVE_TIME = 5;
    
    /**
     * The number threads that should be allocated to the daemonThreadService
     * for reporting only
     */
    @Deprecated
    public static final int DAEMON_THREAD_SERVICE_THREAD_COUNT = 20;
    
    /**
     * All state is static, so the single enum constant carries no fields of its own.
     */
    private static final Logger logger = LoggerFactory.getLogger(ExecutorServiceFactory.class);
    
    /**
     * Every pool made here, shared or dedicated. Guarded by the class lock; shutdownNow walks it
     * and MyShutdownCallback removes from it.
     */
    private static final  List<ExecutorService> ALL_EXECUTOR_SERVICES = new ArrayList<>();
    
    /**
     * Set by the first shutdownNow call and not cleared anywhere in this class,
     * reinitializeMainServices included.
     */
    private static final AtomicBoolean SHUTDOWN_INITIATED = new AtomicBoolean(false);
    
    private static ExecutorService mainService;
    
    private static ScheduledExecutorService mainScheduledService;
    
    private static ExecutorService daemonThreadService;
    
    /**
     * Running total used only for the warning in checkTotalThreadCount. It grows on every
     * addService and shrinks when a disposable wrapper reports shutdown.
     */
    private static int currentNumberOfThreads = 0;
        
    static {
        // Runs when the class loads, so the main getters do not return null.
        initializeMainServices();
    }
    
    private static void initializeMainServices() {
        // The main pools get a null shutdown callback, so their threads are never subtracted from
        // the total. With an unbounded LinkedBlockingQueue a ThreadPoolExecutor never grows past
        // its core size; the maximum only matters with a bounded queue. The count added is the
        // settings' thread count, not either pool size.
        mainService = new NonDisposableExecutorServiceWrapper(
        addService(new ThreadPoolExecutor(
                    ExecutorSettings.getMainServiceCorePoolSize(), 
                    ExecutorSettings.getMainServiceMaximumPoolSize(),
                    ExecutorSettings.getMainServiceKeepAliveTime(), 
                    TimeUnit.SECONDS, 
                    new LinkedBlockingQueue<Runnable>(),
                    new InternalThreadFactory("Main Execution Thread - ")), 
        ExecutorSettings.getDefaultMainServiceThreadCount()), null);
        mainScheduledService = new NonDisposableScheduledExecutorServiceWrapper(
                addService(new ScheduledThreadPoolExecutor(
                    ExecutorSettings.getMainScheduledServiceCorePoolSize(), new InternalThreadFactory("Main Scheduled Execution Thread - ")), 
                    ExecutorSettings.getMainScheduledServiceThreadCount()), null);
        // Daemon threads do not keep the JVM alive. This pool is returned unwrapped, so callers
        // get the ThreadPoolExecutor itself.
        daemonThreadService = addService(
                new ThreadPoolExecutor(
                    ExecutorSettings.getDaemonThreadServiceCorePoolSize(), 
                    ExecutorSettings.getDaemonThreadServiceMaximumPoolSize(), 
                    ExecutorSettings.getDaemonThreadServiceKeepAliveTime(), 
                    TimeUnit.SECONDS, 
                    new LinkedBlockingQueue<Runnable>(), 
                    new InternalThreadFactory("Daemon Thread - ", true)), 
                ExecutorSettings.getDaemonThreadServiceThreadCount());
    }
    
    /**
     * Variation of {@link #shutdownNow()}: reinitializes the main services
     * after they have been shut down so that the framework can be reused. <br/>
     * <br/>
     * If the execution services is already running this method does nothing.
     */
    @Deprecated
    public static void reinitializeMainServices() {
        // The daemon pool's state is the marker for whether the main pools were shut down.
        // isShutdownInitiated still reports true after a rebuild.
        if(daemonThreadService.isShutdown()) {
            initializeMainServices();
        }
    }
    
    /**
     * Adds the allocated threads to the total count and checks whether the
     * total number of threads increases above the warning threshold.
     *
     * @param additionalThreadCount
     *            Number of threads allocated
     */
    private static void checkTotalThreadCount(int additionalThreadCount) {
        // The warning is logged on every allocation while the total stays above the threshold, not
        // only when it is first crossed.
        currentNumberOfThreads = currentNumberOfThreads + additionalThreadCount;
        if(currentNumberOfThreads > ExecutorSettings.getThreadWarningThreshold()) {
            logger.warn("The number of allocated threads has exceeded " + ExecutorSettings.getThreadWarningThreshold() + "! A total of " + currentNumberOfThreads + " have been allocated");
        }
    }
    
    /**
     * Add a new service to the complete set of service and allocates its
     * threads
     */
    private static <T extends ExecutorService> T addService(T service, int threadCount) {
        // The list update and the thread total are both changed under the class lock.
        synchronized(ExecutorServiceFactory.class) {
            ALL_EXECUTOR_SERVICES.add(service);   
            checkTotalThreadCount(threadCount);
        }
        return service;
    }
    
    /**
     * Shuts down ALL running services immediately, no execution is guaranteed.
     */
    public static void shutdownNow() {
        // The class lock also keeps addService from changing the list while it is walked.
        synchronized(ExecutorServiceFactory.class) {
            // Every call shuts down all listed pools, including pools created after an earlier call.
            SHUTDOWN_INITIATED.set(true);
            for (ExecutorService executorService : ALL_EXECUTOR_SERVICES) {
                // shutdownNow interrupts running tasks; the queued tasks it returns are
                // dropped.
                executorService.shutdownNow();
            }
        }
    }
    
    /**
     * Returns a boolean if shutdown has been initiated by the {@link #shutdownNow()} method.
     * 
     * NOTE! This is not the same check as {@link ExecutorService#isShutdown()} that also requires
     * that all active tasks has been finished.
     * 
     * @return true if {@link #shutdownNow()} has been called.
     */
    public static boolean isShutdownInitiated() {
        return SHUTDOWN_INITIATED.get();
    }
    
    /**
     * Get the main version of the executor service for submitting of tasks that are not run scheduled.
     * 
     * @return An executor service.
     */
    public static ExecutorService getMainExecutorService() {
        return mainService;
    }
    
    /**
     * Get the main version of the executor service for submitting of tasks that should be
     * scheduled. This is also the version that should be used for scheduled reporting.
     * 
     * @return An scheduled executor service.
     */
    public static ScheduledExecutorService getMainScheduledExecutorService() {
        return mainScheduledService;
    }
    
    /**
     * Get the daemon version of the executor service for submitting of tasks that are run in the background and
     * should end if the JVM is closed.
     * 
     * @return An weak executor service.
     */
    public static ExecutorService getDaemonExecutorService() {
        return daemonThreadService;
    }
    
    /**
     * Get dedicated executor service for a possible large number of threads
     * Following are the allocation of threads in ExecutorService to threads:
     * <ul>
     * <li>If less than corePoolSize threads are being run, a new Thread will be
     * created to run the task.</li>
     * <li>If corePoolSize or more threads are run, the task will be added into
     * the queue <i>if</i> there is queue to a subsequent level</li>
     * <li>If the queue cannot take any more tasks and number of threads is less
     * than maximumPoolSize, a new thread will be created.</li>
     * <li>If the queue cannot take any more tasks and maximumPoolSize threads
     * are already running, the task will be rejected.</li>
     * </ul>
     * @param name Of the created thread.
     * @param corePoolSize the minimum number of threads that should be allocated for this service
     * @param numberThreads the maximum number of threads that should be allocated for this service
     * @param daemonThreads set threads to daemon, i.e. shutting down when JVM is closing
     * @return An executor service.
     */
    public static ExecutorService getExecutorService(String name, int corePoolSize, int numberThreads, boolean daemonThreads) {
        DisposableExecutorServiceWrapper wrapper;
        // Pool creation and wrapper creation happen under one lock so the list and the callback
        // refer to the same pool.
        synchronized(ExecutorServiceFactory.class) {
            // Threads above the core size time out after one idle second. The maximum,
            // numberThreads, is what gets counted.
            ThreadPoolExecutor executorService =
            addService(new ThreadPoolExecutor(
                    corePoolSize, 
                    numberThreads, 
                    1, 
                    TimeUnit.SECONDS, 
                    new LinkedBlockingQueue<Runnable>(),
                    new InternalThreadFactory(name, daemonThreads)), 
            numberThreads);
            wrapper = new DisposableExecutorServiceWrapper(executorService, numberThreads, new MyShutdownCallback(executorService));
        }
        
        return wrapper;
    }
    
    /**
     * Get dedicated fixed executor service for a possible large number of
     * threads.
     *
     * @see #getExecutorService(String, int, int, boolean) 
     * @param name Of the created thread.
     * @param numberThreads
     * @return An executor service.
     */
    public static ExecutorService getExecutorService(String name, int numberThreads) {
        return getExecutorService(name, numberThreads, false);
    }

    /**
     * Get dedicated fixed executor service for a possible large number of
     * threads.
     *
     * @see #getExecutorService(String, int, int, boolean)
     * @param name Of the created thread.
     * @param numberThreads
     * @param daemonThreads
     * @return An executor service.
     */
    public static ExecutorService getExecutorService(String name, int numberThreads, boolean daemonThreads) {
        // Core size is half the maximum, rounded up: 5 gives 3, 1 gives 1. Because the queue is
        // unbounded, only the core threads ever run.
        return getExecutorService(name, (int)Math.ceil(numberThreads / 2.0), numberThreads, daemonThreads);
    }
    
    /**
     * Get a dedicated scheduled executor service for scheduled tasks.
     * 
     * @param name Of the created thread.
     * @param numberThreads
     * @return An scheduled executor service.
     */
    public static ScheduledExecutorService getScheduledExecutorService(String name, int numberThreads) {
        DisposableScheduledExecutorServiceWrapper wrapper;
        synchronized(ExecutorServiceFactory.class) {
            // A ScheduledThreadPoolExecutor stays at its core size, so numberThreads is the number
            // of threads it runs.
            ScheduledThreadPoolExecutor scExecutor = 
            addService(new ScheduledThreadPoolExecutor(
                        numberThreads, 
                        new InternalThreadFactory(name)), 
                    numberThreads);
            wrapper = new DisposableScheduledExecutorServiceWrapper(scExecutor, numberThreads, new MyShutdownCallback(scExecutor));
        }
        return wrapper;
    }
    
    /**
     * Get a dedicated executor service running on a single thread. Most likely not your cup of java!
     * 
     * @param name of the thread.
     * @return An executor service running on a dedicated thread.
     */
    public static ExecutorService getDedicatedSingleThreadExecutor(String name) {
        // With core and maximum both 1, the keep-alive has no effect, because core threads do not
        // time out by default. The thread name gets no counter suffix, and the thread is not a
        // daemon. Tasks run one at a time in submission order.
        ExecutorService executorService = addService(
                new ThreadPoolExecutor(
                    1, 
                    1,
                    1, 
                    TimeUnit.DAYS,
                    new LinkedBlockingQueue<Runnable>(), 
                    new InternalThreadFactory(name, false, false)), 
                1);
        return new DisposableExecutorServiceWrapper(executorService, 1, new MyShutdownCallback(executorService));
    }

    /**
     * Each factory has its own counter starting at 1, so names run "Main Execution Thread - 1",
     * "... - 2" and so on.
     */
    private static class InternalThreadFactory implements ThreadFactory {
        private final AtomicLong idCounter = new AtomicLong(1);
        private final String name;
        private final boolean daemon;
        /**
         * Whether a counter is appended to the name, not a thread count.
         */
        private final boolean numberThreads;

        public InternalThreadFactory(String name) {
            this(name, false);
        }

        public InternalThreadFactory(String name, boolean daemon) {
            this(name, daemon, true);
        }
        
        public InternalThreadFactory(String name, boolean daemon, boolean numberThreads) {
            this.name = name;
            this.daemon = daemon;
            this.numberThreads = numberThreads;
        }
        
        @Override
        public Thread newThread(Runnable r) {
            final String resultingName = this.name + (numberThreads ? idCounter.getAndIncrement() + "" : "");
            Thread thread = new Thread(r, resultingName);
            thread.setDaemon(daemon);
            // Only exceptions that escape a thread reach this handler; a task passed to submit()
            // keeps its exception in the Future.
            thread.setUncaughtExceptionHandler((Thread t, Throwable e) -> logger.error("Error on execution thread {}", t.getName(), e));
            return thread;
        }
    }
    
    /**
     * Private shutdown callback class for methods using the
     * {@link DisposableExecutorServiceWrapper} and the
     * {@link DisposableScheduledExecutorServiceWrapper}.
     * Evaluates how many theads were shut down, and removes
     * the service from the (private) list of all services.
     *
     */
    private static class MyShutdownCallback implements ExecutorServiceWrapper.ShutdownCallback {
        
        private final ExecutorService executorService;
        
        public MyShutdownCallback(ExecutorService executorService) {
            this.executorService = executorService;
        }
        
        @Override
        public void serviceShutdown(int numberThreads) {
            // Same lock as addService and shutdownNow, so the list and the total change together.
            synchronized (ExecutorServiceFactory.class) {
                ExecutorServiceFactory.currentNumberOfThreads = ExecutorServiceFactory.currentNumberOfThreads - numberThreads;
                ExecutorServiceFactory.ALL_EXECUTOR_SERVICES.remove(executorService);
            }
        }
    }
}
