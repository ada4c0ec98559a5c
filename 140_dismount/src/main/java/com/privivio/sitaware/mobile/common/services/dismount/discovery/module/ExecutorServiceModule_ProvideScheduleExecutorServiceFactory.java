/*
 * Supplies the single-threaded ExecutorService to Dagger as a stateless factory. get delegates to
 * the static provide method, which calls the module and throws with the stated message if the
 * module returns null.
 */
package com.privivio.sitaware.mobile.common.services.dismount.discovery.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class ExecutorServiceModule_ProvideScheduleExecutorServiceFactory implements Factory<ExecutorService> {
  @Override
  public ExecutorService get() {
    return provideScheduleExecutorService();
  }

  /**
   * Returns one shared factory, created lazily the first time the holder class is touched.
   */
  public static ExecutorServiceModule_ProvideScheduleExecutorServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExecutorService provideScheduleExecutorService() {
    return Preconditions.checkNotNull(
        ExecutorServiceModule.provideScheduleExecutorService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ExecutorServiceModule_ProvideScheduleExecutorServiceFactory INSTANCE =
        new ExecutorServiceModule_ProvideScheduleExecutorServiceFactory();
  }
}
