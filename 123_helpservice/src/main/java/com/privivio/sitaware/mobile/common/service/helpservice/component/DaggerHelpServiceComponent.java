/*
 * Wires the help service. The nested Factory rejects null arguments and constructs the component.
 * initialize wraps each bound object in an InstanceFactory and chains them into a
 * HelpServiceImpl_Factory memoized by DoubleCheck. inject writes that memoized service into a
 * HelpServiceLoader. The memoizing provider belongs to this instance, so one component yields one
 * HelpServiceImpl shared by all its inject calls. Separate components yield separate services.
 */
package com.privivio.sitaware.mobile.common.service.helpservice.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.filemanagerapi.HelpFileManager;
import com.privivio.sitaware.mobile.common.service.helpservice.HelpServiceImpl;
import com.privivio.sitaware.mobile.common.service.helpservice.HelpServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.service.helpservice.HelpServiceLoader;
import com.privivio.sitaware.mobile.common.service.helpservice.HelpServiceLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.service.helpserviceapi.HelpService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerHelpServiceComponent implements HelpServiceComponent {
  private Provider<HelpFileManager> helpFileManagerProvider;

  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<PersistenceStorageInternal> persistenceStorageInternalProvider;

  private Provider<HelpServiceImpl> helpServiceImplProvider;

  private DaggerHelpServiceComponent(HelpFileManager helpFileManagerParam,
      ConfigurationService configurationServiceParam,
      PersistenceStorageInternal persistenceStorageInternalParam) {

    initialize(helpFileManagerParam, configurationServiceParam, persistenceStorageInternalParam);

  }

  public static HelpServiceComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final HelpFileManager helpFileManagerParam,
      final ConfigurationService configurationServiceParam,
      final PersistenceStorageInternal persistenceStorageInternalParam) {
    this.helpFileManagerProvider = InstanceFactory.create(helpFileManagerParam);
    this.configurationServiceProvider = InstanceFactory.create(configurationServiceParam);
    this.persistenceStorageInternalProvider = InstanceFactory.create(persistenceStorageInternalParam);
    // The three providers must be assigned before this line, because HelpServiceImpl_Factory
    // stores them when it is created.
    this.helpServiceImplProvider = DoubleCheck.provider(HelpServiceImpl_Factory.create(helpFileManagerProvider, configurationServiceProvider, persistenceStorageInternalProvider));
  }

  @Override
  public void inject(HelpServiceLoader activator) {
    injectHelpServiceLoader(activator);
  }

  private HelpServiceLoader injectHelpServiceLoader(HelpServiceLoader instance) {
    // Calls the static injector directly with the memoized value instead of creating a
    // MembersInjector.
    HelpServiceLoader_MembersInjector.injectHelpService(instance, helpServiceImplProvider.get());
    return instance;
  }

  private static final class Factory implements HelpServiceComponent.Factory {
    @Override
    public HelpServiceComponent create(HelpFileManager helpFileManager,
        ConfigurationService configurationService,
        PersistenceStorageInternal persistenceStorageInternal) {
      // Throws NullPointerException on any null argument, so no provider ever wraps null.
      Preconditions.checkNotNull(helpFileManager);
      Preconditions.checkNotNull(configurationService);
      Preconditions.checkNotNull(persistenceStorageInternal);
      return new DaggerHelpServiceComponent(helpFileManager, configurationService, persistenceStorageInternal);
    }
  }
}
