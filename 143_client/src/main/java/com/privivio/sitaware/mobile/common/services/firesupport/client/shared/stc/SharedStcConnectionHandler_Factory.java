/*
 * Creates SharedStcConnectionHandler instances for the dependency injection graph. It stores one
 * Provider for each of the handler's six collaborators: the notification service, three STC
 * pollers, the global fields poller and the gun name cache controller. get resolves all six and
 * passes them to newInstance, which calls the handler's constructor. create is a static equivalent
 * of the constructor.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GunNameCacheController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.fm.FireMissionStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.gun.GunStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.transactions.TransactionsStcPoller;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedStcConnectionHandler_Factory implements Factory<SharedStcConnectionHandler> {
  /**
   * Each provider field corresponds to one constructor parameter of the handler. Their declaration
   * order here differs slightly from the order the handler declares its own fields.
   */
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<TransactionsStcPoller> transactionsStcPollerProvider;

  private final Provider<GlobalFieldsPoller> globalFieldsPollerProvider;

  private final Provider<FireMissionStcPoller> fireMissionStcPollerProvider;

  private final Provider<GunStcPoller> gunStcPollerProvider;

  private final Provider<GunNameCacheController> gunNameCacheControllerProvider;

  /**
   * Only stores the six providers. Nothing is resolved until get is called.
   */
  public SharedStcConnectionHandler_Factory(Provider<NotificationService> notificationServiceProvider,
      Provider<TransactionsStcPoller> transactionsStcPollerProvider,
      Provider<GlobalFieldsPoller> globalFieldsPollerProvider,
      Provider<FireMissionStcPoller> fireMissionStcPollerProvider,
      Provider<GunStcPoller> gunStcPollerProvider,
      Provider<GunNameCacheController> gunNameCacheControllerProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.transactionsStcPollerProvider = transactionsStcPollerProvider;
    this.globalFieldsPollerProvider = globalFieldsPollerProvider;
    this.fireMissionStcPollerProvider = fireMissionStcPollerProvider;
    this.gunStcPollerProvider = gunStcPollerProvider;
    this.gunNameCacheControllerProvider = gunNameCacheControllerProvider;
  }

  @Override
  public SharedStcConnectionHandler get() {
    // Each call resolves every provider again and builds a new handler. Any sharing of the
    // singleton pollers depends on what those providers return.
    return newInstance(notificationServiceProvider.get(), transactionsStcPollerProvider.get(), globalFieldsPollerProvider.get(), fireMissionStcPollerProvider.get(), gunStcPollerProvider.get(), gunNameCacheControllerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static SharedStcConnectionHandler_Factory create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<TransactionsStcPoller> transactionsStcPollerProvider,
      Provider<GlobalFieldsPoller> globalFieldsPollerProvider,
      Provider<FireMissionStcPoller> fireMissionStcPollerProvider,
      Provider<GunStcPoller> gunStcPollerProvider,
      Provider<GunNameCacheController> gunNameCacheControllerProvider) {
    return new SharedStcConnectionHandler_Factory(notificationServiceProvider, transactionsStcPollerProvider, globalFieldsPollerProvider, fireMissionStcPollerProvider, gunStcPollerProvider, gunNameCacheControllerProvider);
  }

  public static SharedStcConnectionHandler newInstance(NotificationService notificationService,
      TransactionsStcPoller transactionsStcPoller, GlobalFieldsPoller globalFieldsPoller,
      FireMissionStcPoller fireMissionStcPoller, GunStcPoller gunStcPoller,
      GunNameCacheController gunNameCacheController) {
    // The argument order must match the handler constructor exactly: notification service,
    // transactions poller, global fields poller, fire mission poller, gun poller, then gun name
    // cache controller.
    return new SharedStcConnectionHandler(notificationService, transactionsStcPoller, globalFieldsPoller, fireMissionStcPoller, gunStcPoller, gunNameCacheController);
  }
}
