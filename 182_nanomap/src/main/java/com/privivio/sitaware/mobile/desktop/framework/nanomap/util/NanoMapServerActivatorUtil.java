package com.privivio.sitaware.mobile.desktop.framework.nanomap.util;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.gis.GisSettings;

import dk.geonome.nanomap.NanoMapServer;

import java.io.File;
import java.util.Optional;

/**
 * NanoMap desktop util class.
 * Calculates map repository paths
 */
public class NanoMapServerActivatorUtil {

    private NanoMapServerActivatorUtil() {
    }

    /**
     * Method gets the relative map repository of the NanoMap server
     *
     * @param configurationService the configuration service
     * @param nanoMapServer        the NanoMap server
     * @return the relative folder
     */
    public static File getRelativeMapRepository(ConfigurationService configurationService, NanoMapServer nanoMapServer) {
        // Registering the folder with the server is a side effect of this getter, and it happens
        // on every call.
        File relativeMaps = getFolderFromRelativePath(configurationService.readSetting(GisSettings.MAPS_RELATIVE_FOLDER));
        nanoMapServer.addServiceHome(relativeMaps);
        return relativeMaps;
    }

    /**
     * Method that gets the permanent repository for NanoMap, if one is configured
     *
     * @param configurationService , the configurationService
     * @param nanoMapServer        , the NanoMap server
     * @return the folder
     */
    public static Optional<File> getPermanentMapRepository(ConfigurationService configurationService, NanoMapServer nanoMapServer) {
        // A missing (null) setting yields an empty Optional. In that case no service home is
        // added.
        Optional<String> permanentMapRepositoryPath = Optional.ofNullable(configurationService.readSetting(GisSettings.PERMANENT_MAP_REPOSITORY));
        Optional<File> mapDir = Optional.empty();
        if (permanentMapRepositoryPath.isPresent()) {
            mapDir = Optional.of(new File(permanentMapRepositoryPath.get()));
            nanoMapServer.addServiceHome(mapDir.get());
        }
        return mapDir;
    }

    /**
     * Get a folder from a path relative to the working dir.
     * Uses 'systematic.sitaware.home' property if set or user.dir.
     */
    private static File getFolderFromRelativePath(String path) {

        // The systematic.sitaware.home property takes precedence over user.dir. For example, home
        // "/opt/app" and path "maps" give "/opt/app/maps" with a "/" separator.
        String workingDir = System.getProperty("systematic.sitaware.home");
        if (workingDir == null) {
            workingDir = System.getProperty("user.dir");
        }
        return new File(workingDir + File.separator + path);
    }

}
