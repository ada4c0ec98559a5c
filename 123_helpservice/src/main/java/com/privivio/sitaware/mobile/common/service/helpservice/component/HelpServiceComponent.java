/*
 * Declares the Dagger graph for the help service. Its Factory takes the three framework services
 * as bound instances, and HelpServiceModule maps HelpService to HelpServiceImpl. inject fills a
 * HelpServiceLoader's injectable field. The @Singleton here matches the one on HelpServiceImpl,
 * which lets that class be cached per component.
 */
package com.privivio.sitaware.mobile.common.service.helpservice.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.filemanagerapi.HelpFileManager;
import com.privivio.sitaware.mobile.common.service.helpservice.HelpServiceLoader;
import com.privivio.sitaware.mobile.common.service.helpservice.module.HelpServiceModule;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Component(
        modules = HelpServiceModule.class)
@Singleton
public interface HelpServiceComponent {
    @Component.Factory
    interface Factory {
        HelpServiceComponent create(@BindsInstance HelpFileManager helpFileManager,
                                    @BindsInstance ConfigurationService configurationService,
                                    @BindsInstance PersistenceStorageInternal persistenceStorageInternal);
    }

    void inject(HelpServiceLoader loader);
}
