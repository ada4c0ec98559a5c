/*
 * Dagger factory for CommunicationStatusModel: create hands out one shared stateless factory, and
 * get or newInstance build a new model on every call.
 */
package com.privivio.sitaware.mobile.common.services.communicationstatus.model;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommunicationStatusModel_Factory implements Factory<CommunicationStatusModel> {
  @Override
  public CommunicationStatusModel get() {
    return newInstance();
  }

  public static CommunicationStatusModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CommunicationStatusModel newInstance() {
    return new CommunicationStatusModel();
  }

  // The nested holder makes the JVM create the shared factory lazily and only once, on the first
  // call to create.
  private static final class InstanceHolder {
    private static final CommunicationStatusModel_Factory INSTANCE = new CommunicationStatusModel_Factory();
  }
}
