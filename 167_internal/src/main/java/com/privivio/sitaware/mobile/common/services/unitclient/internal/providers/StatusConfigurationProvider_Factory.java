/*
 * Supplies StatusConfigurationProvider instances that need no dependencies. The create method
 * always returns one shared factory, initialised when InstanceHolder is first accessed, while get
 * and newInstance construct a new provider on each call.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.providers;

import dagger.internal.Factory;

public final class StatusConfigurationProvider_Factory 
    implements Factory<StatusConfigurationProvider> {
  @Override public StatusConfigurationProvider get() {  
    return newInstance();  }

  public static StatusConfigurationProvider_Factory create() {  
    return InstanceHolder.INSTANCE;  }

  public static StatusConfigurationProvider newInstance() {  
        return new StatusConfigurationProvider();  }

  private static final class InstanceHolder {
    private static final StatusConfigurationProvider_Factory INSTANCE = new StatusConfigurationProvider_Factory();
  }
}
