package com.privivio.mobile.common.framework.database;

import com.privivio.mobile.common.framework.database.internal.provider.DatabaseProvider;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;

/**
 * Publishes the {@link DatabaseService} once the platform's {@link DatabaseProvider} (e.g. the
 * desktop SQLite provider) is registered.
 */
public class DatabaseModuleLoader extends BaseModuleLoader {

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[]{DatabaseProvider.class};
    }

    @Override
    protected void onStart() {
        registerService(new DatabaseService(getService(DatabaseProvider.class)), DatabaseService.class);
    }
}
