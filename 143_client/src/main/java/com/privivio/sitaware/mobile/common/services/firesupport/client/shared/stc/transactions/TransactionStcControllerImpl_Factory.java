/*
 * Dagger factory for TransactionStcControllerImpl that resolves the TransactionModel provider on
 * each get and builds a new controller from it.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.transactions;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionStcControllerImpl_Factory implements Factory<TransactionStcControllerImpl> {
  private final Provider<TransactionModel> transactionModelProvider;

  public TransactionStcControllerImpl_Factory(Provider<TransactionModel> transactionModelProvider) {
    this.transactionModelProvider = transactionModelProvider;
  }

  @Override
  public TransactionStcControllerImpl get() {
    // The provider is consulted on every call, so which model instance is used depends on how the
    // provider is scoped.
    return newInstance(transactionModelProvider.get());
  }

  /**
   * Stores the provider without resolving it.
   */
  public static TransactionStcControllerImpl_Factory create(
      Provider<TransactionModel> transactionModelProvider) {
    return new TransactionStcControllerImpl_Factory(transactionModelProvider);
  }

  /**
   * Builds a controller directly from a ready model, bypassing the provider.
   */
  public static TransactionStcControllerImpl newInstance(TransactionModel transactionModel) {
    return new TransactionStcControllerImpl(transactionModel);
  }
}
