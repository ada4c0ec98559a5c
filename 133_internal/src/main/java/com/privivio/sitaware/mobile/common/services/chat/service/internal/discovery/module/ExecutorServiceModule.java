package com.privivio.sitaware.mobile.common.services.chat.service.internal.discovery.module;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.discovery.annotation.SingleThreadedExecutorService;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.ExecutorService;

/**
 * Module for initializing the ExecutorService with just 1 Thread. Typical usage of this executor service is suited for
 * running scheduled tasks one at the time. Inject the ExecutorService with the {@link SingleThreadedExecutorService} qualifier.
 */
@Module
public class ExecutorServiceModule {

    /**
     * Name and thread count are passed together to ExecutorServiceFactory; the qualifier and the
     * class docs assume the count stays 1, so tasks never overlap.
     */
    private static final String NAME = "SingleThreadedExecutorService";
    private static final int THREADS = 1;

    /**
     * All provider methods are static, so the module is never instantiated.
     */
    private ExecutorServiceModule() {
    }

    /**
     * Provides an executor service with a single thread obtained from {@link ExecutorServiceFactory}.
     * This executor service is for running scheduled tasks one at the time and should be injected with the
     * {@link SingleThreadedExecutorService} qualifier.
     *
     * @return The single threaded executor service.
     */
    @Provides
    @SingleThreadedExecutorService
    static ExecutorService provideScheduleExecutorService() {
        // The method is not scoped, so every injection point calls ExecutorServiceFactory again
        // rather than sharing one injected reference.
        return ExecutorServiceFactory.getExecutorService(NAME, THREADS);
    }
}
