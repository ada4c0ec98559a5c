/*
 * Implements the component by wiring the objects directly: inject builds a new provider, wraps it
 * in a new DesktopHostInfoImpl through the impl factory, and stores it in the activator's field
 * through the members injector's static method. Instances come only from the nested Factory, since
 * the constructor is private.
 */
package com.privivio.sitaware.mobile.desktop.framework.hostinformation.internal.component;

import com.privivio.sitaware.mobile.desktop.framework.hostinformation.DesktopHostInfoActivator;
import com.privivio.sitaware.mobile.desktop.framework.hostinformation.DesktopHostInfoActivator_MembersInjector;
import com.privivio.sitaware.mobile.desktop.framework.hostinformation.DesktopHostInfoImpl;
import com.privivio.sitaware.mobile.desktop.framework.hostinformation.DesktopHostInfoImpl_Factory;
import com.privivio.sitaware.mobile.desktop.framework.hostinformation.internal.providers.DesktopHostInfoProviderImpl;

public final class DaggerDesktopHostInfoComponent implements DesktopHostInfoComponent {
  private DaggerDesktopHostInfoComponent() {

  }

  public static DesktopHostInfoComponent.Factory factory() {
    return new Factory();
  }

  public static DesktopHostInfoComponent create() {
    return new Factory().create();
  }

  private DesktopHostInfoImpl getDesktopHostInfoImpl() {
    // Nothing is cached, so each call, and thus each inject, yields a separate impl and provider
    // pair.
    return DesktopHostInfoImpl_Factory.newInstance(new DesktopHostInfoProviderImpl());
  }

  @Override
  public void inject(DesktopHostInfoActivator activator) {
    injectDesktopHostInfoActivator(activator);
  }

  private DesktopHostInfoActivator injectDesktopHostInfoActivator(
      DesktopHostInfoActivator instance) {
    DesktopHostInfoActivator_MembersInjector.injectExtendedHostInformation(instance, getDesktopHostInfoImpl());
    // Returns the same instance it was given, now holding its service.
    return instance;
  }

  private static final class Factory implements DesktopHostInfoComponent.Factory {
    @Override
    public DesktopHostInfoComponent create() {
      return new DaggerDesktopHostInfoComponent();
    }
  }
}
