/*
 * Supplies new DesktopHostInfoProviderImpl objects; the factory itself holds no state, so create
 * hands out one shared instance.
 */
package com.privivio.sitaware.mobile.desktop.framework.hostinformation.internal.providers;

import dagger.internal.Factory;

public final class DesktopHostInfoProviderImpl_Factory implements Factory<DesktopHostInfoProviderImpl> {
  @Override
  public DesktopHostInfoProviderImpl get() {
    return newInstance();
  }

  public static DesktopHostInfoProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DesktopHostInfoProviderImpl newInstance() {
    return new DesktopHostInfoProviderImpl();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized on first use of create, so the shared instance is built
     * lazily.
     */
    private static final DesktopHostInfoProviderImpl_Factory INSTANCE = new DesktopHostInfoProviderImpl_Factory();
  }
}
