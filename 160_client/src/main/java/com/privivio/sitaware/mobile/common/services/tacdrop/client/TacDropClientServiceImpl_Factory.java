/*
 * Builds TacDropClientServiceImpl instances from two providers. create only stores the providers,
 * and each get call pulls a client controller and an operation controller from them and passes
 * both to the constructor through newInstance.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.client;

import com.privivio.sitaware.mobile.common.services.tacdrop.client.controller.TacDropClientController;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.controller.TacDropOperationController;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TacDropClientServiceImpl_Factory implements Factory<TacDropClientServiceImpl> {
  private final Provider<TacDropClientController> clientControllerProvider;

  private final Provider<TacDropOperationController> operationControllerProvider;

  public TacDropClientServiceImpl_Factory(Provider<TacDropClientController> clientControllerProvider,
      Provider<TacDropOperationController> operationControllerProvider) {
    this.clientControllerProvider = clientControllerProvider;
    this.operationControllerProvider = operationControllerProvider;
  }

  @Override
  public TacDropClientServiceImpl get() {
    // Each call constructs a new TacDropClientServiceImpl from whatever the two providers return
    // at that moment.
    return newInstance(clientControllerProvider.get(), operationControllerProvider.get());
  }

  public static TacDropClientServiceImpl_Factory create(
      Provider<TacDropClientController> clientControllerProvider,
      Provider<TacDropOperationController> operationControllerProvider) {
    return new TacDropClientServiceImpl_Factory(clientControllerProvider, operationControllerProvider);
  }

  // Lets callers build the service from ready controllers without going through providers.
  public static TacDropClientServiceImpl newInstance(TacDropClientController clientController,
      TacDropOperationController operationController) {
    return new TacDropClientServiceImpl(clientController, operationController);
  }
}
