/*
 * Hands the single-thread executor from ExecutorServiceModule to dependency injection: get()
 * delegates to the static provide method, which calls the module and rejects a null result.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.discovery.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class ExecutorServiceModule_ProvideScheduleExecutorServiceFactory implements Factory<ExecutorService> {
  @Override
  public ExecutorService get() {
    return provideScheduleExecutorService();
  }

  public static ExecutorServiceModule_ProvideScheduleExecutorServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExecutorService provideScheduleExecutorService() {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so callers never receive null.
    return Preconditions.checkNotNull(
        ExecutorServiceModule.provideScheduleExecutorService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder class: the one shared factory is built lazily, when create() is first called.
   */
  private static final class InstanceHolder {
    private static final ExecutorServiceModule_ProvideScheduleExecutorServiceFactory INSTANCE = new ExecutorServiceModule_ProvideScheduleExecutorServiceFactory();
  }
}
