/*
 * Builds ForwardObserverClientServiceImpl for Dagger from nine dependency providers. create only
 * stores the providers. get resolves each provider and passes the results to newInstance, which
 * calls the constructor directly so code can build an instance without any providers. Each get
 * call constructs a new instance, because this factory caches nothing; any single-instance
 * behaviour must come from whatever holds and wraps the factory.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo;

import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FireMissionExecutionController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FireMissionStateChangeProcessor;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FirePlanTransactionController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FoController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.TargetController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.provider.NatoTargetNameProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.FireMissionStore;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.TargetStore;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.templates.TemplateController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract, whose get method yields a fully wired service each time it
 * is called.
 */
public final class ForwardObserverClientServiceImpl_Factory implements Factory<ForwardObserverClientServiceImpl> {
  private final Provider<TargetController> targetControllerProvider;

  private final Provider<TargetStore> targetStoreProvider;

  private final Provider<FireMissionStore> fireMissionStoreProvider;

  /**
   * Despite its name, this field is a Provider of NatoTargetNameProvider, not the name provider
   * itself; it is resolved in get like every other field.
   */
  private final Provider<NatoTargetNameProvider> nameProvider;

  private final Provider<FireMissionExecutionController> fireMissionExecutionControllerProvider;

  private final Provider<FireMissionStateChangeProcessor> fireMissionStateChangeProcessorProvider;

  private final Provider<FoController> foControllerProvider;

  private final Provider<TemplateController> templateControllerProvider;

  private final Provider<FirePlanTransactionController> firePlanTransactionControllerProvider;

  /**
   * Only stores the nine providers and calls none of them, so no dependency is resolved until get
   * runs.
   */
  public ForwardObserverClientServiceImpl_Factory(
      Provider<TargetController> targetControllerProvider,
      Provider<TargetStore> targetStoreProvider,
      Provider<FireMissionStore> fireMissionStoreProvider,
      Provider<NatoTargetNameProvider> nameProvider,
      Provider<FireMissionExecutionController> fireMissionExecutionControllerProvider,
      Provider<FireMissionStateChangeProcessor> fireMissionStateChangeProcessorProvider,
      Provider<FoController> foControllerProvider,
      Provider<TemplateController> templateControllerProvider,
      Provider<FirePlanTransactionController> firePlanTransactionControllerProvider) {
    this.targetControllerProvider = targetControllerProvider;
    this.targetStoreProvider = targetStoreProvider;
    this.fireMissionStoreProvider = fireMissionStoreProvider;
    this.nameProvider = nameProvider;
    this.fireMissionExecutionControllerProvider = fireMissionExecutionControllerProvider;
    this.fireMissionStateChangeProcessorProvider = fireMissionStateChangeProcessorProvider;
    this.foControllerProvider = foControllerProvider;
    this.templateControllerProvider = templateControllerProvider;
    this.firePlanTransactionControllerProvider = firePlanTransactionControllerProvider;
  }

  @Override
  public ForwardObserverClientServiceImpl get() {
    // Calls get on every provider on each invocation, in the constructor's parameter order. Any
    // change to the service constructor's signature has to be mirrored here and in newInstance.
    return newInstance(targetControllerProvider.get(), targetStoreProvider.get(), fireMissionStoreProvider.get(), nameProvider.get(), fireMissionExecutionControllerProvider.get(), fireMissionStateChangeProcessorProvider.get(), foControllerProvider.get(), templateControllerProvider.get(), firePlanTransactionControllerProvider.get());
  }

  /**
   * Static equivalent of the constructor; the providers are stored unchanged and still resolved
   * lazily in get.
   */
  public static ForwardObserverClientServiceImpl_Factory create(
      Provider<TargetController> targetControllerProvider,
      Provider<TargetStore> targetStoreProvider,
      Provider<FireMissionStore> fireMissionStoreProvider,
      Provider<NatoTargetNameProvider> nameProvider,
      Provider<FireMissionExecutionController> fireMissionExecutionControllerProvider,
      Provider<FireMissionStateChangeProcessor> fireMissionStateChangeProcessorProvider,
      Provider<FoController> foControllerProvider,
      Provider<TemplateController> templateControllerProvider,
      Provider<FirePlanTransactionController> firePlanTransactionControllerProvider) {
    return new ForwardObserverClientServiceImpl_Factory(targetControllerProvider, targetStoreProvider, fireMissionStoreProvider, nameProvider, fireMissionExecutionControllerProvider, fireMissionStateChangeProcessorProvider, foControllerProvider, templateControllerProvider, firePlanTransactionControllerProvider);
  }

  /**
   * Takes already resolved dependencies in the constructor's parameter order, with foController
   * before templateController, and forwards them unchanged.
   */
  public static ForwardObserverClientServiceImpl newInstance(
      TargetController targetController, TargetStore targetStore,
      FireMissionStore fireMissionStore, NatoTargetNameProvider nameProvider,
      FireMissionExecutionController fireMissionExecutionController,
      FireMissionStateChangeProcessor fireMissionStateChangeProcessor, FoController foController,
      TemplateController templateController,
      FirePlanTransactionController firePlanTransactionController) {
    // Direct constructor call, with no provider lookup or caching, so each call returns a separate
    // service instance.
    return new ForwardObserverClientServiceImpl(targetController, targetStore, fireMissionStore, nameProvider, fireMissionExecutionController, fireMissionStateChangeProcessor, foController, templateController, firePlanTransactionController);
  }
}
