package com.privivio.sitaware.mobile.common.framework.classification.discovery.component;

import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.classification.ClassificationServiceModuleLoader;
import com.privivio.sitaware.mobile.common.framework.classification.discovery.module.ClassificationsProviderModule;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * Dagger component that provides dependency injection for the {@link ClassificationService} implementation.
 *
 */
@Singleton
@Component(modules = {ClassificationsProviderModule.class})
public interface ClassificationServiceComponent {

    /**
     * Creates a new component
     */
    @Component.Factory
    interface Factory {

        /**
         * Creates a new {@link ClassificationServiceComponent}
         *
         * @param configurationService the configuration service
         * @param classificationsService the classification service
         * @return ClassificationServiceComponent
         */
        ClassificationServiceComponent create(@BindsInstance ConfigurationService configurationService,
                                              @BindsInstance ClassificationsService classificationsService);
    }

    /**
     * Injects any required dependencies in the {@code instance}
     *
     * @param instance the module loader to inject into
     */
    void inject(ClassificationServiceModuleLoader instance);

}
