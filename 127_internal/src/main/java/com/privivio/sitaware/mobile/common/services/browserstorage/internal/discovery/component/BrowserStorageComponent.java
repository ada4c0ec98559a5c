/*
 * Declares the Dagger graph for browser storage. A PersistenceStorageInternal must be supplied
 * when the component is created, and inject fills the module loader's fields from the bindings in
 * BrowserStorageModule.
 */
package com.privivio.sitaware.mobile.common.services.browserstorage.internal.discovery.component;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.services.browserstorage.internal.BrowserStorageModuleLoader;
import com.privivio.sitaware.mobile.common.services.browserstorage.internal.discovery.module.BrowserStorageModule;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Component(modules = BrowserStorageModule.class)
@Singleton
public interface BrowserStorageComponent {

    void inject(BrowserStorageModuleLoader browserStorageModuleLoader);

    @Component.Factory
    interface Factory {
        /**
         * BindsInstance makes the given storage available to every binding without a module
         * method.
         */
        BrowserStorageComponent create(@BindsInstance PersistenceStorageInternal persistenceStorageInternal);
    }
}
