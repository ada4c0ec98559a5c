/*
 * Sets the activator's injected service field, either from a stored provider on each injectMembers
 * call or directly through the static method. It sits in the activator's package because the
 * target field is package-private.
 */
package com.privivio.sitaware.mobile.desktop.framework.hostinformation;

import com.privivio.sitaware.mobile.common.services.api.ExtendedHostInformation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DesktopHostInfoActivator_MembersInjector implements MembersInjector<DesktopHostInfoActivator> {
  private final Provider<ExtendedHostInformation> extendedHostInformationProvider;

  public DesktopHostInfoActivator_MembersInjector(
      Provider<ExtendedHostInformation> extendedHostInformationProvider) {
    this.extendedHostInformationProvider = extendedHostInformationProvider;
  }

  public static MembersInjector<DesktopHostInfoActivator> create(
      Provider<ExtendedHostInformation> extendedHostInformationProvider) {
    return new DesktopHostInfoActivator_MembersInjector(extendedHostInformationProvider);
  }

  @Override
  public void injectMembers(DesktopHostInfoActivator instance) {
    // Calls get on the provider every time, so each injected activator may receive a different
    // service instance.
    injectExtendedHostInformation(instance, extendedHostInformationProvider.get());
  }

  public static void injectExtendedHostInformation(DesktopHostInfoActivator instance,
      ExtendedHostInformation extendedHostInformation) {
    instance.extendedHostInformation = extendedHostInformation;
  }
}
