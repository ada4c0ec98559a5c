package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.privivio.sitaware.commons.gis.BackgroundMap;
import com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils.BestGuessLocalComparator;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Handler of all internal maps.
 * <p>
 * The handler looks at two repositories:
 * <ul>
 *  <li>local repository (relative path relative to {@literal systematic.sitaware.home})</li>
 *  <li>permanent repository (absolute path)</li>
 * </ul>
 * <p>
 * Two instances of the class can be created:
 * <ul>
 *  <li>full instance which includes all maps in the map repository (including partial maps)</li>
 *  <li>default instance which excludes partial maps</li>
 * </ul>
 */

public final class MapRepository {

    /**
     * One name handler is shared by every provider of both repositories, so display names are
     * unique across local and permanent maps.
     */
    private final MapNameConflictHandler mapNames = new MapNameConflictHandler();
    private final String permanentMapRepositoryPath;
    private final String mapRepositoryPath;
    private List<MapProvider> mapProviders = new ArrayList<>();
    private final boolean includePartialMaps;

    private static MapRepository defaultInstance;
    private static MapRepository instanceWithAllMaps;

    /**
     * Parameterized constructor that enables indexing and reading of all maps whether they are valid or not.
     * @param includePartialMaps true in case all maps should be included and false in case only valid maps should be included.
     */
    public MapRepository(boolean includePartialMaps) {
        this.includePartialMaps = includePartialMaps;
        permanentMapRepositoryPath = GisConfiguration.getPermanentMapRepository();
        mapRepositoryPath = GisConfiguration.getMapRepository();

        // Create repository folders (local and permanent)
        final RepositoryFolder local = new RelativeRepositoryFolder(mapRepositoryPath);
        final RepositoryFolder permanent = new AbsoluteRepositoryFolder(permanentMapRepositoryPath);

        final XmlMapProvider xmlLocal = new XmlMapProvider(local, mapNames);
        final XmlMapProvider xmlPermanent = new XmlMapProvider(permanent, mapNames);
        final CachedMapProvider cachedLocal = new CachedMapProvider(local, mapNames);
        final CachedMapProvider cachedPermanent = new CachedMapProvider(permanent, mapNames);
        final ClipNShip2MapProvider cs2Local = new ClipNShip2MapProvider(local, mapNames);
        final ClipNShip2MapProvider cs2Permanent = new ClipNShip2MapProvider(permanent, mapNames);

        // These XML, cached and ClipNShip2 providers are the dependencies handed to the GeoTiff,
        // Shape, MrSid, GeoPdf and CadRg providers. They are also the only providers recached by
        // the constructor.
        final List<MapProvider> localProviders = new LinkedList<>();
        localProviders.add(xmlLocal);
        localProviders.add(cachedLocal);
        localProviders.add(cs2Local);

        final GeoTiffMapProvider geoTiffLocal = new GeoTiffMapProvider(local, mapNames, localProviders);
        final ShapeMapProvider shapeLocal = new ShapeMapProvider(local, mapNames, localProviders);

        final List<MapProvider> permanentProviders = new LinkedList<>();
        permanentProviders.add(xmlPermanent);
        permanentProviders.add(cachedPermanent);
        permanentProviders.add(cs2Permanent);

        final GeoTiffMapProvider geoTiffPermanent = new GeoTiffMapProvider(permanent, mapNames, permanentProviders);
        final ShapeMapProvider shapePermanent = new ShapeMapProvider(permanent, mapNames, permanentProviders);

        // Register all providers.
        mapProviders = new ArrayList<>();
        mapProviders.add(cachedLocal);
        mapProviders.add(xmlLocal);
        mapProviders.add(geoTiffLocal);
        mapProviders.add(cs2Local);
        mapProviders.add(shapeLocal);

        ProviderUtil.addMrSidMapProvider(local, mapNames, mapProviders, localProviders);
        ProviderUtil.addGeoPdfMapProvider(local, mapNames, mapProviders, localProviders);

        mapProviders.add(new CadRgMapProvider(local, mapNames, localProviders));

        mapProviders.add(cachedPermanent);
        mapProviders.add(xmlPermanent);
        mapProviders.add(geoTiffPermanent);
        mapProviders.add(cs2Permanent);
        mapProviders.add(shapePermanent);

        ProviderUtil.addMrSidMapProvider(permanent, mapNames, mapProviders, permanentProviders);
        ProviderUtil.addGeoPdfMapProvider(permanent, mapNames, mapProviders, permanentProviders);

        mapProviders.add(new CadRgMapProvider(permanent, mapNames, permanentProviders));

        // Initial cache maps
        for (MapProvider localProvider : localProviders) {
            localProvider.reCache();
        }

        for (MapProvider permanentProvider : permanentProviders) {
            permanentProvider.reCache();
        }
    }

    /**
     * Gets the map using map name.
     *
     * @param mapName name of map to look up.
     * @return the map, null if mapName is invalid or the map is excluded.
     */
    public BackgroundMapInternal getMapByName(String mapName) {

        // A partial map that is excluded does not end the search. Later providers are still asked
        // for the same name.
        for (MapProvider mapProvider : mapProviders) {
            BackgroundMapInternal map = mapProvider.getMapByName(mapName);
            if (map != null && shouldBeIncluded(map)) {
                return map;
            }
        }

        return null;
    }

    /**
     * In case of default instance filters out partial maps. In case of instance with all maps
     * filtering will not be applied.
     */
    private boolean shouldBeIncluded(BackgroundMapInternal map) {
        return this.includePartialMaps || !map.isPartialMap();
    }

    /**
     * Finds all available maps.
     *
     * @param scanFileSystem true to recache the repository before collecting the maps.
     *
     * @return all available maps from the combined map repositories.
     */
    public synchronized BackgroundMap[] findAllAvailableMaps(boolean scanFileSystem) {

        if (scanFileSystem) {
            reCache();
        }

        List<BackgroundMap> backgroundMaps = new ArrayList<>();

        for (MapProvider mapProvider : mapProviders) {
            if (includePartialMaps) { //Simply add all maps
                backgroundMaps.addAll(mapProvider.getAllMaps());
            } else { //Filter partial maps
                for (BackgroundMap backgroundMap : mapProvider.getAllMaps()) {
                    // The partial flag is on BackgroundMapInternal, so each listed map is looked
                    // up again by name in the same provider.
                    if (shouldBeIncluded(mapProvider.getMapByName(backgroundMap.name))) {
                        backgroundMaps.add(backgroundMap);
                    }
                }
            }

        }

        return backgroundMaps.toArray(new BackgroundMap[backgroundMaps.size()]);
    }

    /**
     * Recaches the repository.
     */
    public void reCache() {
        // Names are cleared before providers recache so unique names are assigned afresh. Suffixes
        // can therefore change between recaches, depending on provider order and contents.
        mapNames.clear();

        for (MapProvider mapProvider : mapProviders) {
            mapProvider.reCache();
        }
    }

    /**
     * Returns local map repository folder.
     *
     * @return repository folder
     */
    public File getMapRepositoryFile() {
        // Same base as RelativeRepositoryFolder: the sitaware home property, or user.dir when it
        // is unset.
        String workingDir = System.getProperty("systematic.sitaware.home");
        if (workingDir == null) {
            workingDir = System.getProperty("user.dir");
        }
        return new File(workingDir + "/" + mapRepositoryPath);
    }

    /**
     * Returns permanent map repository folder.
     *
     * @return repository folder
     */
    public File getPermanentMapRepositoryFile() {
        return new File(permanentMapRepositoryPath);
    }

    /**
     * This method will return the default instance of MapRepository. By default this instance will only contain
     * non-partial maps. Repeated calls to this method in the same VM will provide the same instance for the duration of the
     * VM lifetime.
     *
     * @return MapRepository default instance
     */
    public static MapRepository getDefaultInstance() {
        // Created lazily on first call. Construction builds every provider and scans both
        // repositories.
        if (defaultInstance == null) {
            defaultInstance = new MapRepository(false);
        }
        return defaultInstance;
    }

    /**
     * This method will return the full instance of the MapRepository. This instance will contain all available maps,
     * including partial maps. Repeated call to this method in the same VM will proved the same instance for the
     * duration of the VM lifetime.
     *
     * @return MapRepository instance with all maps
     */
    public static MapRepository getInstanceWithAllMaps() {
        if (instanceWithAllMaps == null) {
            instanceWithAllMaps = new MapRepository(true);
        }
        return instanceWithAllMaps;
    }

    /**
     * Will find the available maps that best matches the passed remote map.
     *
     * @param remote map updated from DCT
     * @return map that best matches the passed remote map.
     */
    public BackgroundMapInternal findMostSimilarMap(BackgroundMapInternal remote) {

        List<BackgroundMapInternal> resultMaps = new ArrayList<>();

        // Find the type and the name of the remote map. Each type has a special way to retrieve this information.
        String remoteName = remote.getRealName();
        // For CADRG maps, the name handler is keyed by the map name rather than the real name.
        if (BackgroundMapInternal.BackgroundMapType.CADRG.equals(remote.getMapType())) {
            remoteName = remote.getName();
        }

        Collection<String> brotherMapNames = mapNames.getAllDerivedMapNames(remoteName);

        for (String mapName : brotherMapNames) {
            BackgroundMapInternal mapByName = getMapByName(mapName);
            if (mapByName != null) {
                resultMaps.add(mapByName);
            }
        }

        // Null when no brother name resolves, for example when all of them are excluded partial
        // maps.
        if (resultMaps.isEmpty()) {
            return null;
        }

        // The comparator is built from the remote map. After sorting, the first element is the
        // best match.
        Collections.sort(resultMaps, new BestGuessLocalComparator(remote));

        return resultMaps.get(0);
    }
}
