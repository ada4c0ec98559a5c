/*
 * Module loader that depends on License and PersistenceStorageInternal, fetches both on start,
 * builds a FeatureServiceImpl from them and registers it as FeatureService.
 */
package com.privivio.sitaware.mobile.common.application.service.feature;

import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;

public class FeatureSettingsLoader extends BaseModuleLoader {

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[]{License.class, PersistenceStorageInternal.class};
    }

    @Override
    protected void onStart() {
        License license = getService(License.class);
        PersistenceStorageInternal persistenceStorageInternal = getService(PersistenceStorageInternal.class);
        // The feature settings are read from storage inside this constructor, so they are loaded
        // once, at start.
        FeatureServiceImpl featureService = new FeatureServiceImpl(license, persistenceStorageInternal);
        registerService(featureService, FeatureService.class);
    }
}
