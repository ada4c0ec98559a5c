/*
 * Supplies the OSGi base activator with a new PersistenceStorageModuleLoader on each call; that
 * loader registers the storage services once its required services are present.
 */
package com.privivio.sitaware.framework.persistencestorage;

import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageModuleLoader;
import com.privivio.sitaware.framework.utility.registration.OsgiModuleActivator;

/**
 * The OSGi activator for the PersistenceStorage module.
 *
 */
public class PersistenceStorageOsgiActivator extends OsgiModuleActivator {

    @Override
    protected ModuleLoader getActivatorInstance() {
        return new PersistenceStorageModuleLoader();
    }

}
