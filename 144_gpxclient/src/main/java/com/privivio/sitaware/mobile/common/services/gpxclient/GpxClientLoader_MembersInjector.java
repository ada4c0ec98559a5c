/*
 * Fills the @Inject fields of a GpxClientLoader for Dagger. It holds one Provider for each field,
 * and injectMembers pulls a value from each provider and writes it straight into the loader. It
 * must live in the loader's package, since those fields have package-private access. The static
 * inject methods can also set a single field without building an injector.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient;

import com.privivio.sitaware.mobile.common.services.gpxclient.internal.notification.GpxNotificationListener;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.plugin.HonestyTracesAttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.plugin.HonestyTracesTacDropPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GpxClientLoader_MembersInjector implements MembersInjector<GpxClientLoader> {
  private final Provider<GpxNotificationListener> gpxNotificationListenerProvider;

  private final Provider<GpxClientService> gpxClientServiceProvider;

  private final Provider<HonestyTracesAttachmentPlugin> honestyTracesAttachmentPluginProvider;

  private final Provider<HonestyTracesTacDropPlugin> dataSharePluginProvider;

  /**
   * Only stores the providers; none of them is called until injectMembers runs.
   */
  public GpxClientLoader_MembersInjector(
      Provider<GpxNotificationListener> gpxNotificationListenerProvider,
      Provider<GpxClientService> gpxClientServiceProvider,
      Provider<HonestyTracesAttachmentPlugin> honestyTracesAttachmentPluginProvider,
      Provider<HonestyTracesTacDropPlugin> dataSharePluginProvider) {
    this.gpxNotificationListenerProvider = gpxNotificationListenerProvider;
    this.gpxClientServiceProvider = gpxClientServiceProvider;
    this.honestyTracesAttachmentPluginProvider = honestyTracesAttachmentPluginProvider;
    this.dataSharePluginProvider = dataSharePluginProvider;
  }

  /**
   * Static factory that does the same thing as calling the constructor with the four providers.
   */
  public static MembersInjector<GpxClientLoader> create(
      Provider<GpxNotificationListener> gpxNotificationListenerProvider,
      Provider<GpxClientService> gpxClientServiceProvider,
      Provider<HonestyTracesAttachmentPlugin> honestyTracesAttachmentPluginProvider,
      Provider<HonestyTracesTacDropPlugin> dataSharePluginProvider) {
    return new GpxClientLoader_MembersInjector(
        gpxNotificationListenerProvider,
        gpxClientServiceProvider,
        honestyTracesAttachmentPluginProvider,
        dataSharePluginProvider);
  }

  /**
   * Each call asks all four providers again with get() and sets the fields in the order they are
   * declared in the loader, overwriting any values already there.
   */
  @Override
  public void injectMembers(GpxClientLoader instance) {
    injectGpxNotificationListener(instance, gpxNotificationListenerProvider.get());
    injectGpxClientService(instance, gpxClientServiceProvider.get());
    injectHonestyTracesAttachmentPlugin(instance, honestyTracesAttachmentPluginProvider.get());
    injectDataSharePlugin(instance, dataSharePluginProvider.get());
  }

  /**
   * Writes the value directly with no null check; the three static setters below follow the same
   * pattern for their own fields.
   */
  public static void injectGpxNotificationListener(GpxClientLoader instance,
      GpxNotificationListener gpxNotificationListener) {
    instance.gpxNotificationListener = gpxNotificationListener;
  }

  public static void injectGpxClientService(GpxClientLoader instance,
      GpxClientService gpxClientService) {
    instance.gpxClientService = gpxClientService;
  }

  public static void injectHonestyTracesAttachmentPlugin(GpxClientLoader instance,
      HonestyTracesAttachmentPlugin honestyTracesAttachmentPlugin) {
    instance.honestyTracesAttachmentPlugin = honestyTracesAttachmentPlugin;
  }

  public static void injectDataSharePlugin(GpxClientLoader instance,
      HonestyTracesTacDropPlugin dataSharePlugin) {
    instance.dataSharePlugin = dataSharePlugin;
  }
}
