/*
 * Supplies TransactionModelImpl for injection. create returns one shared factory held in a lazily
 * loaded holder class. Each get call builds a new model, with its own executor and Timer.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions;

import dagger.internal.Factory;

public final class TransactionModelImpl_Factory implements Factory<TransactionModelImpl> {
  @Override
  public TransactionModelImpl get() {
    return newInstance();
  }

  public static TransactionModelImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TransactionModelImpl newInstance() {
    return new TransactionModelImpl();
  }

  private static final class InstanceHolder {
    private static final TransactionModelImpl_Factory INSTANCE = new TransactionModelImpl_Factory();
  }
}
