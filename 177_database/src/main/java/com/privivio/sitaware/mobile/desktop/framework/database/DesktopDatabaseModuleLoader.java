/*
 * Starts the database module: once its required configuration service is available, it builds the
 * injection component from that service, fills in the SQLite-backed provider, and publishes that
 * provider to other modules under the shared DatabaseProvider type.
 */
package com.privivio.sitaware.mobile.desktop.framework.database;

import com.privivio.mobile.common.framework.database.internal.provider.DatabaseProvider;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.desktop.framework.database.discovery.component.DaggerDesktopDatabaseComponent;
import com.privivio.sitaware.mobile.desktop.framework.database.discovery.component.DesktopDatabaseComponent;
import com.privivio.sitaware.mobile.desktop.framework.database.internal.DesktopDatabaseProvider;

import javax.inject.Inject;

public class DesktopDatabaseModuleLoader extends BaseModuleLoader {

    @Inject
    DesktopDatabaseProvider databaseProvider;

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[]{ConfigurationService.class};
    }

    @Override
    protected void onStart() {
        ConfigurationService configurationService = getService(ConfigurationService.class);

        DesktopDatabaseComponent.Factory factory = DaggerDesktopDatabaseComponent.factory();
        // Fills databaseProvider, so it has to come before registerService below, which would
        // otherwise receive null.
        factory.create(configurationService).inject(this);

        registerService(databaseProvider, DatabaseProvider.class);
    }
}
