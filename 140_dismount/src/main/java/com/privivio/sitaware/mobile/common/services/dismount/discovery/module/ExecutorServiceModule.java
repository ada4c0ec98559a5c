package com.privivio.sitaware.mobile.common.services.dismount.discovery.module;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.services.dismount.discovery.annotation.SingleThreadedExecutorService;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.ExecutorService;

/**
 * This module provides a single access point to services that require an executor service with a single
 * thread.
 */
@Module
public class ExecutorServiceModule {

    private static final String NAME = "SingleThreadedExecutorService";
    /**
     * Thread count handed to the factory for the single-threaded executor binding.
     */
    private static final int THREADS = 1;

    private ExecutorServiceModule() {
    }

    @Provides
    @SingleThreadedExecutorService
    static ExecutorService provideScheduleExecutorService() {
        return ExecutorServiceFactory.getExecutorService(NAME, THREADS);
    }
}
