package com.privivio.sitaware.mobile.desktop.framework.fileprovider.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.FileProviderDesktopModuleLoader;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Component
/**
 * Component injects dependencies to module loader via <code>inject</code> method.
 */
@Singleton
public interface DesktopFileProviderComponent {

    /**
     * Fills the injected members of a loader that already exists. The loader itself is not created
     * here.
     */
    void inject(FileProviderDesktopModuleLoader fileProviderDesktopModuleLoader);

    /**
     * The service passed to create is bound as an instance and supplied to every class that asks
     * for a ConfigurationService.
     */
    @Component.Factory
    interface Factory {

        /**
         * The configuration service to inject in components classes that require framework configuration service
         * @param configurationService - the configuration service injected
         * @return the DaggerDesktopFileProviderComponent with the specific configuration service
         */
        DesktopFileProviderComponent create(@BindsInstance ConfigurationService configurationService);
    }
}
