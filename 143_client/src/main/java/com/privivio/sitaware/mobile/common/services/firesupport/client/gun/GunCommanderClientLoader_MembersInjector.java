/*
 * Fills fourteen fields of an already created GunCommanderClientLoader with objects taken from
 * javax.inject Providers, for Dagger's MembersInjector contract. The constructor and the static
 * create method only store the providers. Nothing is resolved until injectMembers runs; it then
 * calls get() on each provider once, in a fixed order, and hands each result to a matching static
 * setter that assigns one loader field directly. The static setters can also be called on their
 * own to set a single field. Because the setters write the fields directly, the loader's fields
 * must stay visible to this package.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification.FcsNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.plugin.FcsAttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.plugin.MetAttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.FcsIntegrationNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.GunCommanderFireMissionNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.GunStatusNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.fireplan.GunFirePlanNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.rejected.RejectedGunCommanderFireMissionNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.GunCommanderStcConnectionHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps no state besides the providers, so one injector can fill any number of loader instances.
 */
public final class GunCommanderClientLoader_MembersInjector implements MembersInjector<GunCommanderClientLoader> {
  /**
   * Each provider is held unresolved, and whether get() returns a new or shared object depends on
   * how its binding is set up.
   */
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<GunCommanderFireMissionNotificationProvider> gunFireMissionNotificationProvider;

  private final Provider<RejectedGunCommanderFireMissionNotificationProvider> rejectedGunFireMissionNotificationProvider;

  private final Provider<GunStatusNotificationProvider> gunStatusNotificationProvider;

  private final Provider<GunCommanderStcConnectionHandler> gunStcConnectionHandlerProvider;

  private final Provider<FcsIntegrationNotificationProvider> fcsIntegrationNotificationProvider;

  private final Provider<FcsNotificationProvider> fcsNotificationProvider;

  private final Provider<GunFirePlanNotificationProvider> gunFirePlanNotificationProvider;

  private final Provider<JsonService> jsonServiceProvider;

  private final Provider<FcsAttachmentPlugin> fcsAttachmentPluginProvider;

  private final Provider<MetAttachmentPlugin> metAttachmentPluginProvider;

  private final Provider<FcsClientService> fcsClientServiceProvider;

  private final Provider<GunCommanderClientService> gunCommanderClientServiceProvider;

  private final Provider<GunStatusClientService> gunStatusClientServiceProvider;

  /**
   * Stores the providers without null checks, so a null provider only fails later, when
   * injectMembers calls get() on it.
   */
  public GunCommanderClientLoader_MembersInjector(
      Provider<NotificationService> notificationServiceProvider,
      Provider<GunCommanderFireMissionNotificationProvider> gunFireMissionNotificationProvider,
      Provider<RejectedGunCommanderFireMissionNotificationProvider> rejectedGunFireMissionNotificationProvider,
      Provider<GunStatusNotificationProvider> gunStatusNotificationProvider,
      Provider<GunCommanderStcConnectionHandler> gunStcConnectionHandlerProvider,
      Provider<FcsIntegrationNotificationProvider> fcsIntegrationNotificationProvider,
      Provider<FcsNotificationProvider> fcsNotificationProvider,
      Provider<GunFirePlanNotificationProvider> gunFirePlanNotificationProvider,
      Provider<JsonService> jsonServiceProvider,
      Provider<FcsAttachmentPlugin> fcsAttachmentPluginProvider,
      Provider<MetAttachmentPlugin> metAttachmentPluginProvider,
      Provider<FcsClientService> fcsClientServiceProvider,
      Provider<GunCommanderClientService> gunCommanderClientServiceProvider,
      Provider<GunStatusClientService> gunStatusClientServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.gunFireMissionNotificationProvider = gunFireMissionNotificationProvider;
    this.rejectedGunFireMissionNotificationProvider = rejectedGunFireMissionNotificationProvider;
    this.gunStatusNotificationProvider = gunStatusNotificationProvider;
    this.gunStcConnectionHandlerProvider = gunStcConnectionHandlerProvider;
    this.fcsIntegrationNotificationProvider = fcsIntegrationNotificationProvider;
    this.fcsNotificationProvider = fcsNotificationProvider;
    this.gunFirePlanNotificationProvider = gunFirePlanNotificationProvider;
    this.jsonServiceProvider = jsonServiceProvider;
    this.fcsAttachmentPluginProvider = fcsAttachmentPluginProvider;
    this.metAttachmentPluginProvider = metAttachmentPluginProvider;
    this.fcsClientServiceProvider = fcsClientServiceProvider;
    this.gunCommanderClientServiceProvider = gunCommanderClientServiceProvider;
    this.gunStatusClientServiceProvider = gunStatusClientServiceProvider;
  }

  /**
   * Passes its arguments straight to the constructor. Every parameter has a different Provider
   * type, so arguments passed in the wrong order fail to compile instead of filling the wrong
   * field.
   */
  public static MembersInjector<GunCommanderClientLoader> create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<GunCommanderFireMissionNotificationProvider> gunFireMissionNotificationProvider,
      Provider<RejectedGunCommanderFireMissionNotificationProvider> rejectedGunFireMissionNotificationProvider,
      Provider<GunStatusNotificationProvider> gunStatusNotificationProvider,
      Provider<GunCommanderStcConnectionHandler> gunStcConnectionHandlerProvider,
      Provider<FcsIntegrationNotificationProvider> fcsIntegrationNotificationProvider,
      Provider<FcsNotificationProvider> fcsNotificationProvider,
      Provider<GunFirePlanNotificationProvider> gunFirePlanNotificationProvider,
      Provider<JsonService> jsonServiceProvider,
      Provider<FcsAttachmentPlugin> fcsAttachmentPluginProvider,
      Provider<MetAttachmentPlugin> metAttachmentPluginProvider,
      Provider<FcsClientService> fcsClientServiceProvider,
      Provider<GunCommanderClientService> gunCommanderClientServiceProvider,
      Provider<GunStatusClientService> gunStatusClientServiceProvider) {
    return new GunCommanderClientLoader_MembersInjector(notificationServiceProvider, gunFireMissionNotificationProvider, rejectedGunFireMissionNotificationProvider, gunStatusNotificationProvider, gunStcConnectionHandlerProvider, fcsIntegrationNotificationProvider, fcsNotificationProvider, gunFirePlanNotificationProvider, jsonServiceProvider, fcsAttachmentPluginProvider, metAttachmentPluginProvider, fcsClientServiceProvider, gunCommanderClientServiceProvider, gunStatusClientServiceProvider);
  }

  @Override
  public void injectMembers(GunCommanderClientLoader instance) {
    // The notification service is assigned before the notification providers below. The loader may
    // later register those providers with it, and that would need every one of these fields set
    // first.
    injectNotificationService(instance, notificationServiceProvider.get());
    injectGunFireMissionNotificationProvider(instance, gunFireMissionNotificationProvider.get());
    injectRejectedGunFireMissionNotificationProvider(instance, rejectedGunFireMissionNotificationProvider.get());
    injectGunStatusNotificationProvider(instance, gunStatusNotificationProvider.get());
    injectGunStcConnectionHandler(instance, gunStcConnectionHandlerProvider.get());
    injectFcsIntegrationNotificationProvider(instance, fcsIntegrationNotificationProvider.get());
    injectFcsNotificationProvider(instance, fcsNotificationProvider.get());
    injectGunFirePlanNotificationProvider(instance, gunFirePlanNotificationProvider.get());
    // The JSON service and both attachment plugins are set between the notification providers and
    // the client services. This order is fixed here, not chosen by the loader.
    injectJsonService(instance, jsonServiceProvider.get());
    injectFcsAttachmentPlugin(instance, fcsAttachmentPluginProvider.get());
    injectMetAttachmentPlugin(instance, metAttachmentPluginProvider.get());
    // The three client services are injected through their interface types. The implementation
    // each field receives depends on the binding behind its provider, not on this class.
    injectFcsClientService(instance, fcsClientServiceProvider.get());
    injectGunCommanderClientService(instance, gunCommanderClientServiceProvider.get());
    injectGunStatusClientService(instance, gunStatusClientServiceProvider.get());
  }

  /**
   * Assigns the field with no null check and no check for an earlier value, so a second call
   * simply replaces the reference.
   */
  public static void injectNotificationService(GunCommanderClientLoader instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectGunFireMissionNotificationProvider(GunCommanderClientLoader instance,
      GunCommanderFireMissionNotificationProvider gunFireMissionNotificationProvider) {
    instance.gunFireMissionNotificationProvider = gunFireMissionNotificationProvider;
  }

  public static void injectRejectedGunFireMissionNotificationProvider(
      GunCommanderClientLoader instance,
      RejectedGunCommanderFireMissionNotificationProvider rejectedGunFireMissionNotificationProvider) {
    instance.rejectedGunFireMissionNotificationProvider = rejectedGunFireMissionNotificationProvider;
  }

  public static void injectGunStatusNotificationProvider(GunCommanderClientLoader instance,
      GunStatusNotificationProvider gunStatusNotificationProvider) {
    instance.gunStatusNotificationProvider = gunStatusNotificationProvider;
  }

  /**
   * Sets the STC connection handler on its own without touching the other fields, which lets a
   * caller inject one dependency in isolation.
   */
  public static void injectGunStcConnectionHandler(GunCommanderClientLoader instance,
      GunCommanderStcConnectionHandler gunStcConnectionHandler) {
    instance.gunStcConnectionHandler = gunStcConnectionHandler;
  }

  public static void injectFcsIntegrationNotificationProvider(GunCommanderClientLoader instance,
      FcsIntegrationNotificationProvider fcsIntegrationNotificationProvider) {
    instance.fcsIntegrationNotificationProvider = fcsIntegrationNotificationProvider;
  }

  public static void injectFcsNotificationProvider(GunCommanderClientLoader instance,
      FcsNotificationProvider fcsNotificationProvider) {
    instance.fcsNotificationProvider = fcsNotificationProvider;
  }

  public static void injectGunFirePlanNotificationProvider(GunCommanderClientLoader instance,
      GunFirePlanNotificationProvider gunFirePlanNotificationProvider) {
    instance.gunFirePlanNotificationProvider = gunFirePlanNotificationProvider;
  }

  /**
   * Works like every other setter here: a direct field write with no side effects on the loader.
   */
  public static void injectJsonService(GunCommanderClientLoader instance, JsonService jsonService) {
    instance.jsonService = jsonService;
  }

  public static void injectFcsAttachmentPlugin(GunCommanderClientLoader instance,
      FcsAttachmentPlugin fcsAttachmentPlugin) {
    instance.fcsAttachmentPlugin = fcsAttachmentPlugin;
  }

  public static void injectMetAttachmentPlugin(GunCommanderClientLoader instance,
      MetAttachmentPlugin metAttachmentPlugin) {
    instance.metAttachmentPlugin = metAttachmentPlugin;
  }

  public static void injectFcsClientService(GunCommanderClientLoader instance,
      FcsClientService fcsClientService) {
    instance.fcsClientService = fcsClientService;
  }

  public static void injectGunCommanderClientService(GunCommanderClientLoader instance,
      GunCommanderClientService gunCommanderClientService) {
    instance.gunCommanderClientService = gunCommanderClientService;
  }

  /**
   * This is the last assignment in injectMembers, so after it returns the gun status service is
   * set along with all earlier fields.
   */
  public static void injectGunStatusClientService(GunCommanderClientLoader instance,
      GunStatusClientService gunStatusClientService) {
    instance.gunStatusClientService = gunStatusClientService;
  }
}
