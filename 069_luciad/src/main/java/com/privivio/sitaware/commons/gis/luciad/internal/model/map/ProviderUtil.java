package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility methods for map providers.
 */
public class ProviderUtil {

    private static final Logger logger = LoggerFactory.getLogger(ProviderUtil.class);

    /**
     * If licensed for Mr. Sid then add it as a provider source. Otherwise log a relevant message.
     *
     * @param repositoryFolder represents folder to look for maps.
     * @param mapNames         names of all map in repository.
     * @param mapProviders     List of map providers.
     * @param localProviders   List of local map providers.
     */
    public static void addMrSidMapProvider(RepositoryFolder repositoryFolder, MapNameConflictHandler mapNames, Collection<MapProvider> mapProviders, List<MapProvider> localProviders) {

        // The license is checked only when the repository is built. An unlicensed provider is
        // never registered, so a later reCache cannot add its maps.
        if (hasMrSIDLicense()) {
            // Create Mr. Sid Providers.
            final MrSidMapProvider mrSidLocal = new MrSidMapProvider(repositoryFolder, mapNames, localProviders);
            // Added only to mapProviders, never to the dependency list, so other providers do not
            // see it as a dependency.
            mapProviders.add(mrSidLocal);
        } else {
            logger.debug("The 'Mr. Sid' feature is not part of the Frontline license. 'Mr. Sid' maps are not available.");
        }

    }

    /**
     * If licensed for Geo spatial PDF then add it as a provider source. Otherwise log a relevant message.
     *
     * @param repositoryFolder represents folder to look for maps.
     * @param mapNames         names of all map in repository.
     * @param mapProviders     List of map providers.
     * @param localProviders   List of local map providers.
     */
    public static void addGeoPdfMapProvider(RepositoryFolder repositoryFolder, MapNameConflictHandler mapNames, Collection<MapProvider> mapProviders, List<MapProvider> localProviders) {

        if (hasGeoPdfLicense()) {
            // Create geospatial PDF Providers.
            final GeospatialPdfMapProvider provider = new GeospatialPdfMapProvider(repositoryFolder, mapNames, localProviders);
            // As with MrSid, the provider joins mapProviders only, not the dependency list.
            mapProviders.add(provider);
        } else {
            logger.debug("The 'Geo spatial PDF' feature is not part of the Frontline license. 'Geo spatial PDF' maps are not available.");
        }
    }

    /**
     * Have license for geospatial PDF??
     *
     * @return true if licensed for geospatial PDF. false otherwise.
     */
    private static boolean hasGeoPdfLicense() {
        return GisConfiguration.hasGeoPdfFeature();
    }

    /**
     * Have license for Mr.Sid ??
     *
     * @return true if licensed for Mr.Sid. false otherwise.
     */
    private static boolean hasMrSIDLicense() {
        return GisConfiguration.hasMrSidFeature();
    }
}
