/*
 * Declares the injection component for the database module: its factory binds the configuration
 * service as an instance, and inject fills the loader's annotated field from that binding.
 */
package com.privivio.sitaware.mobile.desktop.framework.database.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.desktop.framework.database.DesktopDatabaseModuleLoader;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component
public interface DesktopDatabaseComponent {
    void inject(DesktopDatabaseModuleLoader moduleLoader);

    @Component.Factory
    public interface Factory {
        public DesktopDatabaseComponent create(@BindsInstance ConfigurationService configurationService);
    }
}
