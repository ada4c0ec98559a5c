/*
 * Supplies DataSelectionConverter objects for dependency injection. One shared factory, reached
 * through create(), builds a new converter on every get() or newInstance() call.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.converter;

import dagger.internal.Factory;

public final class DataSelectionConverter_Factory implements Factory<DataSelectionConverter> {
  @Override
  public DataSelectionConverter get() {
    return newInstance();
  }

  public static DataSelectionConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DataSelectionConverter newInstance() {
    return new DataSelectionConverter();
  }

  /**
   * The holder class defers building the shared factory until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final DataSelectionConverter_Factory INSTANCE = new DataSelectionConverter_Factory();
  }
}
