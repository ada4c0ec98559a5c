/*
 * Sets the two injected fields of TimeClientLoader, asking each Provider for a value only when
 * injectMembers runs. The static helpers assign a single field directly, which works only because
 * the loader's fields are not private.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal;

import com.privivio.sitaware.mobile.common.services.timeclient.internal.controller.ClientTimeController;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.controller.ClientTimeProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeClientLoader_MembersInjector implements MembersInjector<TimeClientLoader> {
  private final Provider<ClientTimeController> clientTimeControllerProvider;

  private final Provider<ClientTimeProvider> clientTimeProvider;

  public TimeClientLoader_MembersInjector(
      Provider<ClientTimeController> clientTimeControllerProvider,
      Provider<ClientTimeProvider> clientTimeProvider) {
    this.clientTimeControllerProvider = clientTimeControllerProvider;
    this.clientTimeProvider = clientTimeProvider;
  }

  public static MembersInjector<TimeClientLoader> create(
      Provider<ClientTimeController> clientTimeControllerProvider,
      Provider<ClientTimeProvider> clientTimeProvider) {
    return new TimeClientLoader_MembersInjector(clientTimeControllerProvider, clientTimeProvider);
  }

  @Override
  public void injectMembers(TimeClientLoader instance) {
    // The controller is fetched first; building it also builds the poller and the
    // ClientTimeProvider that the poller needs. Both classes are marked @Singleton, so in a
    // component scoped to match, the second get returns that same provider instance.
    injectClientTimeController(instance, clientTimeControllerProvider.get());
    injectClientTimeProvider(instance, clientTimeProvider.get());
  }

  /**
   * Plain field assignment with no null check; any value passed is stored as is.
   */
  public static void injectClientTimeController(TimeClientLoader instance,
      ClientTimeController clientTimeController) {
    instance.clientTimeController = clientTimeController;
  }

  public static void injectClientTimeProvider(TimeClientLoader instance,
      ClientTimeProvider clientTimeProvider) {
    instance.clientTimeProvider = clientTimeProvider;
  }
}
