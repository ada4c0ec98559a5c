/*
 * Builds the time client's object graph from three services supplied by the caller and hands the
 * finished controller and time provider to a loader. Callers obtain an instance through
 * factory().create(...), which rejects nulls before the constructor runs initialize. initialize
 * wraps the three services as fixed providers and then wires the internal objects in dependency
 * order. Each internal object sits behind DoubleCheck, so it is built lazily on the first get and
 * then reused for the life of this component. inject pulls the controller and the time provider
 * and sets them on the loader, so everything shares one ClientTimeProvider.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.TimeClientLoader;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.TimeClientLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.controller.ClientTimeController;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.controller.ClientTimeController_Factory;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.controller.ClientTimePoller;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.controller.ClientTimePoller_Factory;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.controller.ClientTimeProvider;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.controller.ClientTimeProvider_Factory;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.controller.ClientTimeService;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.controller.ClientTimeService_Factory;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.notification.TimeChangeProvider;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.notification.TimeChangeProvider_Factory;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerClientTimeComponent implements ClientTimeComponent {
  private Provider<NotificationService> notificationServiceProvider;

  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<TimeProviderService> timeProviderServiceProvider;

  /**
   * Every internal provider field below holds a memoizing DoubleCheck wrapper, so each object is
   * created at most once per component.
   */
  private Provider<ClientTimeService> clientTimeServiceProvider;

  private Provider<ClientTimeProvider> clientTimeProvider;

  private Provider<ClientTimePoller> clientTimePollerProvider;

  private Provider<TimeChangeProvider> timeChangeProvider;

  private Provider<ClientTimeController> clientTimeControllerProvider;

  private DaggerClientTimeComponent(
      NotificationService notificationServiceParam,
      ConfigurationService configurationServiceParam,
      TimeProviderService timeProviderServiceParam) {

    // All provider fields are assigned here, so they are set before inject can be called on this
    // instance.
    initialize(notificationServiceParam, configurationServiceParam, timeProviderServiceParam);
  }

  /**
   * This is the only way to construct the component, because the constructor is private.
   */
  public static ClientTimeComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(
      final NotificationService notificationServiceParam,
      final ConfigurationService configurationServiceParam,
      final TimeProviderService timeProviderServiceParam) {

    // InstanceFactory returns the exact instance passed in on every get, so the caller's service
    // objects are shared and never copied.
    this.notificationServiceProvider =
        InstanceFactory.create(notificationServiceParam);
    this.configurationServiceProvider =
        InstanceFactory.create(configurationServiceParam);
    this.timeProviderServiceProvider =
        InstanceFactory.create(timeProviderServiceParam);
    // ClientTimeService needs no dependencies and is the root of the chain that feeds the time
    // provider.
    this.clientTimeServiceProvider =
        DoubleCheck.provider(ClientTimeService_Factory.create());
    // This must come after clientTimeServiceProvider is assigned, because the field's current
    // value is captured here; in the other order a null provider would be stored.
    this.clientTimeProvider =
        DoubleCheck.provider(
            ClientTimeProvider_Factory.create(this.clientTimeServiceProvider));
    // The poller and the time change provider receive the same clientTimeProvider wrapper, so both
    // read time from a single ClientTimeProvider instance.
    this.clientTimePollerProvider =
        DoubleCheck.provider(
            ClientTimePoller_Factory.create(
                notificationServiceProvider,
                configurationServiceProvider,
                timeProviderServiceProvider,
                clientTimeProvider));
    this.timeChangeProvider =
        DoubleCheck.provider(TimeChangeProvider_Factory.create(clientTimeProvider));
    // The controller is wired last because it depends on the poller and the time change provider,
    // which must already be assigned.
    this.clientTimeControllerProvider =
        DoubleCheck.provider(
            ClientTimeController_Factory.create(
                clientTimePollerProvider, timeChangeProvider, notificationServiceProvider));
  }

  @Override
  public void inject(TimeClientLoader instance) {
    injectTimeClientLoader(instance);
  }

  private TimeClientLoader injectTimeClientLoader(TimeClientLoader instance) {
    // The first get builds the controller and, through it, the poller, change provider, time
    // provider and service; later injections reuse them.
    TimeClientLoader_MembersInjector.injectClientTimeController(
        instance, clientTimeControllerProvider.get());
    // This returns the same ClientTimeProvider instance that the poller and the change provider
    // already hold.
    TimeClientLoader_MembersInjector.injectClientTimeProvider(
        instance, clientTimeProvider.get());
    return instance;
  }

  private static final class Factory implements ClientTimeComponent.Factory {
    @Override
    public ClientTimeComponent create(
        NotificationService notificationService,
        ConfigurationService configurationService,
        TimeProviderService timeProviderService) {
      // A null service fails here at creation time instead of surfacing later, when a dependent
      // object is first built.
      Preconditions.checkNotNull(notificationService);
      Preconditions.checkNotNull(configurationService);
      Preconditions.checkNotNull(timeProviderService);
      return new DaggerClientTimeComponent(
          notificationService, configurationService, timeProviderService);
    }
  }
}
