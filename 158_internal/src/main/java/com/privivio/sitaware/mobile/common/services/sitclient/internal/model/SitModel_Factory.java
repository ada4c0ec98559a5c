/*
 * One lazily held factory instance creates a new SitModel on every get(); sharing a single model
 * comes from the DoubleCheck wrapper in the component.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.model;

import dagger.internal.Factory;

public final class SitModel_Factory implements Factory<SitModel> {
  @Override
  public SitModel get() {
    return newInstance();
  }

  public static SitModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SitModel newInstance() {
    return new SitModel();
  }

  private static final class InstanceHolder {
    private static final SitModel_Factory INSTANCE = new SitModel_Factory();
  }
}
