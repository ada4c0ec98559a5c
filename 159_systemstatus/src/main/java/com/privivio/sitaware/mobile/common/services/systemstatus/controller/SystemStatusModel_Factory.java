/*
 * Supplies SystemStatusModel instances with no dependencies. One shared factory instance is held
 * in a lazily initialised holder class, while each get builds a new model.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.controller;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SystemStatusModel_Factory implements Factory<SystemStatusModel> {
  @Override
  public SystemStatusModel get() {
    return newInstance();
  }

  public static SystemStatusModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SystemStatusModel newInstance() {
    return new SystemStatusModel();
  }

  private static final class InstanceHolder {
    private static final SystemStatusModel_Factory INSTANCE = new SystemStatusModel_Factory();
  }
}
