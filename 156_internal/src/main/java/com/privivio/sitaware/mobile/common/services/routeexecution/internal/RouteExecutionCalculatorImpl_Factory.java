/*
 * Supplies RouteExecutionCalculatorImpl instances for dependency injection: create() always hands
 * out one shared factory object, and each get() call builds a fresh calculator through
 * newInstance(), since the calculator's constructor takes no arguments.
 */
package com.privivio.sitaware.mobile.common.services.routeexecution.internal;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RouteExecutionCalculatorImpl_Factory implements Factory<RouteExecutionCalculatorImpl> {
  @Override
  public RouteExecutionCalculatorImpl get() {
    return newInstance();
  }

  public static RouteExecutionCalculatorImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RouteExecutionCalculatorImpl newInstance() {
    return new RouteExecutionCalculatorImpl();
  }

  // The holder defers building the shared factory until create() first reads INSTANCE, and JVM
  // class initialisation makes that happen once, even across threads.
  private static final class InstanceHolder {
    private static final RouteExecutionCalculatorImpl_Factory INSTANCE = new RouteExecutionCalculatorImpl_Factory();
  }
}
