/*
 * Dagger factory for TransactionsStcPoller. get resolves the model updater, fire support service
 * and configuration service providers and passes them to newInstance in that order, matching the
 * poller's constructor. This order differs from the one used by the fire mission and gun
 * factories. Each get call builds a new poller.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.transactions;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.ModelUpdater;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResultChangeSet;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionsStcPoller_Factory implements Factory<TransactionsStcPoller> {
  /**
   * Provides the generic ModelUpdater bound for transaction result change sets, not a concrete
   * controller type.
   */
  private final Provider<ModelUpdater<TransactionResultChangeSet>> transactionModelUpdaterProvider;

  private final Provider<FireSupportService> fireSupportServiceProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  public TransactionsStcPoller_Factory(
      Provider<ModelUpdater<TransactionResultChangeSet>> transactionModelUpdaterProvider,
      Provider<FireSupportService> fireSupportServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    this.transactionModelUpdaterProvider = transactionModelUpdaterProvider;
    this.fireSupportServiceProvider = fireSupportServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public TransactionsStcPoller get() {
    // Argument order here must follow the constructor, not the order used in the other poller
    // factories.
    return newInstance(
        transactionModelUpdaterProvider.get(),
        fireSupportServiceProvider.get(),
        configurationServiceProvider.get());
  }

  /**
   * Only stores the providers; none is resolved until get is called.
   */
  public static TransactionsStcPoller_Factory create(
      Provider<ModelUpdater<TransactionResultChangeSet>> transactionModelUpdaterProvider,
      Provider<FireSupportService> fireSupportServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    return new TransactionsStcPoller_Factory(
        transactionModelUpdaterProvider, fireSupportServiceProvider, configurationServiceProvider);
  }

  /**
   * Builds a poller from ready instances without going through the providers.
   */
  public static TransactionsStcPoller newInstance(
      ModelUpdater<TransactionResultChangeSet> transactionModelUpdater,
      FireSupportService fireSupportService,
      ConfigurationService configurationService) {
    return new TransactionsStcPoller(
        transactionModelUpdater, fireSupportService, configurationService);
  }
}
