/*
 * Creates DesktopHostInfoImpl objects, either from a stored provider on each get call or directly
 * from a given provider through newInstance. It lives in the impl's package because the impl's
 * constructor is package-private, which code in other packages cannot call.
 */
package com.privivio.sitaware.mobile.desktop.framework.hostinformation;

import com.privivio.sitaware.mobile.common.services.api.internal.providers.ExtendedHostInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DesktopHostInfoImpl_Factory implements Factory<DesktopHostInfoImpl> {
  private final Provider<ExtendedHostInfoProvider> extendedHostInfoProvider;

  public DesktopHostInfoImpl_Factory(Provider<ExtendedHostInfoProvider> extendedHostInfoProvider) {
    this.extendedHostInfoProvider = extendedHostInfoProvider;
  }

  @Override
  public DesktopHostInfoImpl get() {
    // A new impl is built on each call, with a fresh get from the provider.
    return newInstance(extendedHostInfoProvider.get());
  }

  public static DesktopHostInfoImpl_Factory create(
      Provider<ExtendedHostInfoProvider> extendedHostInfoProvider) {
    return new DesktopHostInfoImpl_Factory(extendedHostInfoProvider);
  }

  public static DesktopHostInfoImpl newInstance(ExtendedHostInfoProvider extendedHostInfoProvider) {
    return new DesktopHostInfoImpl(extendedHostInfoProvider);
  }
}
