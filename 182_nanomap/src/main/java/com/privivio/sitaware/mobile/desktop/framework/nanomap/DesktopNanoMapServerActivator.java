/*
 * Starts a NanoMap map server when this module loads and shuts it down when the module stops.
 * onStart reads the maps-home setting and resolves it to a user-data folder through persistence
 * storage. It then builds the server on a Java SE platform and attaches the permanent and relative
 * map repositories as extra service homes before startup. Finally it publishes the server and a
 * tac-drop plugin as services. The server field is shared with onStop, which skips shutdown if the
 * server was never constructed.
 */
package com.privivio.sitaware.mobile.desktop.framework.nanomap;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.utilityjse.internalapi.util.JdbcNativeLibUtil;
import com.privivio.sitaware.mobile.common.admin.core.settings.gis.GisSettings;
import com.privivio.sitaware.mobile.common.framework.nanomap.lib.NanomapTacDropPlugin;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin.TacDropPlugin;
import com.privivio.sitaware.mobile.desktop.framework.nanomap.util.NanoMapServerActivatorUtil;

import dk.geonome.nanomap.JavaSENanoMapPlatform;
import dk.geonome.nanomap.NanoMapPlatform;
import dk.geonome.nanomap.NanoMapServer;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator for NanoMap server instance.
 */
public class DesktopNanoMapServerActivator extends BaseModuleLoader {
    private static final Logger logger = LoggerFactory.getLogger(DesktopNanoMapServerActivator.class);
    /**
     * Stays null until onStart reaches construction.
     */
    private NanoMapServer server;

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[] {
                ConfigurationService.class,
                PersistenceStorageInternal.class
        };
    }

    @Override
    protected void onStart() {
        JdbcNativeLibUtil.configureToLoadFromIncludedNativeLib();

        try {
            ConfigurationService configurationService = getService(ConfigurationService.class);
            PersistenceStorageInternal persistenceStorage = getService(PersistenceStorageInternal.class);
            String homeFolderName = configurationService.readSetting(GisSettings.MAPS_HOME);
            File home = persistenceStorage.getOrCreateFile(new PersistenceId(DataType.USER_DATA, homeFolderName, null));

            NanoMapPlatform platform = JavaSENanoMapPlatform.create();
            server = new NanoMapServer(platform, home);
            // Both helpers also add their folders to the server as service homes, so they run
            // after construction and before startup.
            Optional<File> permanentMapRepository = NanoMapServerActivatorUtil.getPermanentMapRepository(configurationService, server);
            File relativeMapRepository = NanoMapServerActivatorUtil.getRelativeMapRepository(configurationService, server);
            server.startup();

            registerService(server, NanoMapServer.class);
            // When no permanent repository is configured, the plugin receives a File built from an
            // empty path.
            registerService(new NanomapTacDropPlugin(server, permanentMapRepository.orElse(new File("")), relativeMapRepository), TacDropPlugin.class);
        } catch (IOException e) {
            // The failure is logged and not rethrown, so onStart returns without registering the
            // server or plugin, and the module keeps running.
            logger.error("Unable to start map server: " + e.getMessage(), e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null when onStart failed before the server was constructed.
        if (server != null) {
            server.shutdown();
        }
    }
}
