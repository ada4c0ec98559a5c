/*
 * Builds HonestyTracesAttachmentPlugin instances. It keeps one provider per constructor argument,
 * and get() asks all three for a value on every call before passing them to newInstance. The
 * static create method wraps the providers. newInstance calls the constructor directly, so the
 * plugin can also be built without providers.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.plugin;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxReceiveController;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxSendController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HonestyTracesAttachmentPlugin_Factory implements Factory<HonestyTracesAttachmentPlugin> {
  private final Provider<GpxSendController> sendControllerProvider;

  private final Provider<GpxReceiveController> gpxReceiveControllerProvider;

  private final Provider<PersistenceStorageInternal> persistenceStorageInternalProvider;

  public HonestyTracesAttachmentPlugin_Factory(Provider<GpxSendController> sendControllerProvider,
      Provider<GpxReceiveController> gpxReceiveControllerProvider,
      Provider<PersistenceStorageInternal> persistenceStorageInternalProvider) {
    this.sendControllerProvider = sendControllerProvider;
    this.gpxReceiveControllerProvider = gpxReceiveControllerProvider;
    this.persistenceStorageInternalProvider = persistenceStorageInternalProvider;
  }

  @Override
  public HonestyTracesAttachmentPlugin get() {
    // Arguments are resolved in constructor order: send controller, receive controller, then
    // persistence storage, which the plugin uses to build its own GpxUtils.
    return newInstance(sendControllerProvider.get(), gpxReceiveControllerProvider.get(), persistenceStorageInternalProvider.get());
  }

  public static HonestyTracesAttachmentPlugin_Factory create(
      Provider<GpxSendController> sendControllerProvider,
      Provider<GpxReceiveController> gpxReceiveControllerProvider,
      Provider<PersistenceStorageInternal> persistenceStorageInternalProvider) {
    return new HonestyTracesAttachmentPlugin_Factory(sendControllerProvider, gpxReceiveControllerProvider, persistenceStorageInternalProvider);
  }

  /**
   * Takes plain values, so a caller that already holds the dependencies can skip the providers.
   */
  public static HonestyTracesAttachmentPlugin newInstance(GpxSendController sendController,
      GpxReceiveController gpxReceiveController,
      PersistenceStorageInternal persistenceStorageInternal) {
    return new HonestyTracesAttachmentPlugin(sendController, gpxReceiveController, persistenceStorageInternal);
  }
}
