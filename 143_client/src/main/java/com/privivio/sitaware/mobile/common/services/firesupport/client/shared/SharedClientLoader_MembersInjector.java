/*
 * Performs Dagger field injection for SharedClientLoader. Eight Providers are captured at
 * construction, and injectMembers asks each one for a value and writes it straight into the
 * matching field of a loader that already exists. Each static inject method sets a single field
 * and can also be called on its own, so a caller can fill just some of the fields. Because every
 * assignment reaches into the loader's fields directly, those fields must be visible from this
 * package; a private field there would stop this class compiling.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.GlobalFieldsUpdateNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.GunNameUpdateNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.fm.FireMissionNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.gun.GunNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.SharedStcConnectionHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond the Providers, so one injector can fill any number of loaders, and each
 * fill asks the Providers afresh.
 */
public final class SharedClientLoader_MembersInjector implements MembersInjector<SharedClientLoader> {
  /**
   * Each Provider field matches one loader field of the same type. Whether get hands back a shared
   * object or a new one is decided by the binding behind the Provider, not here.
   */
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<GlobalFieldsUpdateNotificationProvider> globalFieldsUpdateNotificationProvider;

  private final Provider<SharedStcConnectionHandler> sharedStcConnectionHandlerProvider;

  private final Provider<JsonService> jsonServiceProvider;

  private final Provider<FireMissionNotificationProvider> fireMissionNotificationProvider;

  private final Provider<GunNameUpdateNotificationProvider> gunNameUpdateNotificationProvider;

  private final Provider<GunNotificationProvider> gunNotificationProvider;

  private final Provider<SharedFireSupportClientService> sharedFireSupportClientServiceProvider;

  /**
   * Only stores the Providers and calls none of them, so no dependency is built until
   * injectMembers runs.
   */
  public SharedClientLoader_MembersInjector(
      Provider<NotificationService> notificationServiceProvider,
      Provider<GlobalFieldsUpdateNotificationProvider> globalFieldsUpdateNotificationProvider,
      Provider<SharedStcConnectionHandler> sharedStcConnectionHandlerProvider,
      Provider<JsonService> jsonServiceProvider,
      Provider<FireMissionNotificationProvider> fireMissionNotificationProvider,
      Provider<GunNameUpdateNotificationProvider> gunNameUpdateNotificationProvider,
      Provider<GunNotificationProvider> gunNotificationProvider,
      Provider<SharedFireSupportClientService> sharedFireSupportClientServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.globalFieldsUpdateNotificationProvider = globalFieldsUpdateNotificationProvider;
    this.sharedStcConnectionHandlerProvider = sharedStcConnectionHandlerProvider;
    this.jsonServiceProvider = jsonServiceProvider;
    this.fireMissionNotificationProvider = fireMissionNotificationProvider;
    this.gunNameUpdateNotificationProvider = gunNameUpdateNotificationProvider;
    this.gunNotificationProvider = gunNotificationProvider;
    this.sharedFireSupportClientServiceProvider = sharedFireSupportClientServiceProvider;
  }

  /**
   * Static entry point used in place of the constructor. It passes its arguments through in the
   * same order and returns the injector typed as the MembersInjector interface.
   */
  public static MembersInjector<SharedClientLoader> create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<GlobalFieldsUpdateNotificationProvider> globalFieldsUpdateNotificationProvider,
      Provider<SharedStcConnectionHandler> sharedStcConnectionHandlerProvider,
      Provider<JsonService> jsonServiceProvider,
      Provider<FireMissionNotificationProvider> fireMissionNotificationProvider,
      Provider<GunNameUpdateNotificationProvider> gunNameUpdateNotificationProvider,
      Provider<GunNotificationProvider> gunNotificationProvider,
      Provider<SharedFireSupportClientService> sharedFireSupportClientServiceProvider) {
    return new SharedClientLoader_MembersInjector(notificationServiceProvider, globalFieldsUpdateNotificationProvider, sharedStcConnectionHandlerProvider, jsonServiceProvider, fireMissionNotificationProvider, gunNameUpdateNotificationProvider, gunNotificationProvider, sharedFireSupportClientServiceProvider);
  }

  /**
   * Fills all eight fields in a fixed order, from the notification service first to the shared
   * fire support client service last. Each get runs just before its own assignment, so if a
   * Provider throws, the fields set earlier stay set and the later ones keep their previous
   * values.
   */
  @Override
  public void injectMembers(SharedClientLoader instance) {
    injectNotificationService(instance, notificationServiceProvider.get());
    injectGlobalFieldsUpdateNotificationProvider(instance, globalFieldsUpdateNotificationProvider.get());
    injectSharedStcConnectionHandler(instance, sharedStcConnectionHandlerProvider.get());
    injectJsonService(instance, jsonServiceProvider.get());
    injectFireMissionNotificationProvider(instance, fireMissionNotificationProvider.get());
    injectGunNameUpdateNotificationProvider(instance, gunNameUpdateNotificationProvider.get());
    injectGunNotificationProvider(instance, gunNotificationProvider.get());
    injectSharedFireSupportClientService(instance, sharedFireSupportClientServiceProvider.get());
  }

  /**
   * Sets only the notification service field. No null check is done, so a null argument is stored
   * as given; the other static setters below behave the same way.
   */
  public static void injectNotificationService(SharedClientLoader instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectGlobalFieldsUpdateNotificationProvider(SharedClientLoader instance,
      GlobalFieldsUpdateNotificationProvider globalFieldsUpdateNotificationProvider) {
    instance.globalFieldsUpdateNotificationProvider = globalFieldsUpdateNotificationProvider;
  }

  public static void injectSharedStcConnectionHandler(SharedClientLoader instance,
      SharedStcConnectionHandler sharedStcConnectionHandler) {
    instance.sharedStcConnectionHandler = sharedStcConnectionHandler;
  }

  public static void injectJsonService(SharedClientLoader instance, JsonService jsonService) {
    instance.jsonService = jsonService;
  }

  public static void injectFireMissionNotificationProvider(SharedClientLoader instance,
      FireMissionNotificationProvider fireMissionNotificationProvider) {
    instance.fireMissionNotificationProvider = fireMissionNotificationProvider;
  }

  public static void injectGunNameUpdateNotificationProvider(SharedClientLoader instance,
      GunNameUpdateNotificationProvider gunNameUpdateNotificationProvider) {
    instance.gunNameUpdateNotificationProvider = gunNameUpdateNotificationProvider;
  }

  public static void injectGunNotificationProvider(SharedClientLoader instance,
      GunNotificationProvider gunNotificationProvider) {
    instance.gunNotificationProvider = gunNotificationProvider;
  }

  /**
   * Sets the client service, which is the last dependency that injectMembers assigns.
   */
  public static void injectSharedFireSupportClientService(SharedClientLoader instance,
      SharedFireSupportClientService sharedFireSupportClientService) {
    instance.sharedFireSupportClientService = sharedFireSupportClientService;
  }
}
