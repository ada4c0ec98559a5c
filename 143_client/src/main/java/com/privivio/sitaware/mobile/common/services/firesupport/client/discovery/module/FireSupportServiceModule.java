/*
 * Dagger module that maps fire support client interfaces to their implementations. When code
 * injects an interface, the component builds the bound class instead. Each @Binds method only
 * aliases one type to another and adds no runtime code. The implementation classes must themselves
 * be injectable, for example through an @Inject constructor, and any scope comes from them.
 * Bindings cover the forward observer, shared, gun commander, fire control and gun status
 * services, plus the transaction and forward observer models, two change set updaters and the
 * global fields updater.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.discovery.module;

import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.ForwardObserverClientService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.ForwardObserverClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.fos.FoModel;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.fos.FoModelImpl;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.FcsClientService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.FcsClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.GunCommanderClientService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.GunCommanderClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.GunStatusClientService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.GunStatusClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.GlobalFieldsUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.ModelUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.SharedFireSupportClientService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.SharedFireSupportClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GlobalFieldsController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.transactions.TransactionStcControllerImpl;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModelImpl;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserverChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResultChangeSet;

import dagger.Binds;
import dagger.Module;

@Module
public interface FireSupportServiceModule {

    @Binds
    ForwardObserverClientService bindToFoService(ForwardObserverClientServiceImpl fireSupportServiceClientService);

    @Binds
    SharedFireSupportClientService bindToSharedService(SharedFireSupportClientServiceImpl sharedFireSupportClientService);

    @Binds
    GunCommanderClientService bindToGunClientService(GunCommanderClientServiceImpl sharedFireSupportClientService);

    @Binds
    FcsClientService bindToFcsClientService(FcsClientServiceImpl sharedFireSupportClientService);

    @Binds
    GunStatusClientService bindToGunStatusClientService(GunStatusClientServiceImpl sharedFireSupportClientService);

    /**
     * Requests for the transaction result change set updater get the STC transaction controller,
     * not the transaction model bound just below.
     */
    @Binds
    ModelUpdater<TransactionResultChangeSet> bindToTransactionModelUpdater(TransactionStcControllerImpl modelUpdater);

    @Binds
    TransactionModel bindToTransactionModelImpl(TransactionModelImpl transactionModelImplModelUpdater);

    /**
     * FoModelImpl is bound twice, here as FoModel and below as the updater for forward observer
     * change sets. If FoModelImpl is scoped, both interfaces resolve to the same object; otherwise
     * each injection gets its own instance.
     */
    @Binds
    FoModel bindToFoModelImplFromFoModel(FoModelImpl foModelImplModelUpdater);

    @Binds
    ModelUpdater<ForwardObserverChangeSet> bindToFoModelImplFromModelUpdater(FoModelImpl foModelImplModelUpdater);

    /**
     * Requests for GlobalFieldsUpdater are served by GlobalFieldsController.
     */
    @Binds
    GlobalFieldsUpdater bindGlobalFieldsUpdaterToController(GlobalFieldsController controllerUpdater);
}
