/*
 * Collects background maps from the "maps" subfolder of a given path by asking an ordered set of
 * format-specific providers, all sharing one name-conflict handler. The constructor builds the
 * providers and fills each cache. getRemoteMap clears the shared names and recaches every provider
 * before it gathers their maps. findMostSimilarMap and getMapByName read whatever the providers
 * currently hold, so their answers depend on the last recache.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.privivio.sitaware.commons.gis.BackgroundMap;
import com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils.BestGuessRemoteComparator;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class is the interface towards the folder with "remote" maps.
 *
 */
class RemoteRepository {
    public static final String MAPS_DIR = "maps";

    private MapNameConflictHandler mapNames;
    /**
     * The order in this collection decides which provider wins in getMapByName, and which entry is
     * stored last in getRemoteMap.
     */
    private Collection<MapProvider> mapProviders;

    public RemoteRepository(Path remotePath) {
        RepositoryFolder fileProvider = new AbsoluteRepositoryFolder(remotePath.resolve(MAPS_DIR).toAbsolutePath().toString());

        mapNames = new MapNameConflictHandler();
        mapProviders = new ArrayList<>();

        CachedMapProvider cachedMapProvider = new CachedMapProvider(fileProvider, mapNames);
        XmlMapProvider xmlMapProvider = new XmlMapProvider(fileProvider, mapNames);
        ClipNShip2MapProvider cs2Provider = new ClipNShip2MapProvider(fileProvider, mapNames);

        List<MapProvider> providers = new LinkedList<>();
        providers.add(cachedMapProvider);
        providers.add(xmlMapProvider);
        providers.add(cs2Provider);

        // The list passed here is the same object that later providers are appended to, so after
        // construction it holds all six providers, not only the three added so far.
        GeoTiffMapProvider geoTiffMapProvider = new GeoTiffMapProvider(fileProvider, mapNames, providers);
        providers.add(geoTiffMapProvider);
        ShapeMapProvider shapeMapProvider = new ShapeMapProvider(fileProvider, mapNames, providers);
        providers.add(shapeMapProvider);
        CadRgMapProvider cadRgMapProvider = new CadRgMapProvider(fileProvider, mapNames, providers);
        providers.add(cadRgMapProvider);

        mapProviders.add(cachedMapProvider);
        mapProviders.add(xmlMapProvider);
        mapProviders.add(cs2Provider);
        mapProviders.add(geoTiffMapProvider);
        mapProviders.add(shapeMapProvider);
        mapProviders.add(cadRgMapProvider);

        ProviderUtil.addMrSidMapProvider(fileProvider, mapNames, mapProviders, providers);
        ProviderUtil.addGeoPdfMapProvider(fileProvider, mapNames, mapProviders, providers);

        // This first fill runs only once every provider exists, so each provider sees the complete
        // shared list.
        for (MapProvider mapProvider : mapProviders) {
            mapProvider.reCache();
        }
    }

    public Map<String, BackgroundMapInternal> getRemoteMap(){
        Map<String, BackgroundMapInternal> result = new HashMap<>();
        // Cleared before any provider recaches, so the unique names requested during
        // XmlMapProvider's recache start from an empty handler rather than one left over from the
        // previous pass.
        mapNames.clear();

        for (MapProvider mapProvider : mapProviders) {
            mapProvider.reCache();
            Collection<BackgroundMap> allMaps = mapProvider.getAllMaps();
            for (BackgroundMap map : allMaps){
                BackgroundMapInternal mapByName = mapProvider.getMapByName(map.name);
                // The result is keyed by name, so if two providers report the same name, the
                // provider later in mapProviders overwrites the earlier one.
                result.put(map.name, mapByName);
            }
        }
        return result;
    }

    public BackgroundMapInternal findMostSimilarMap(BackgroundMapInternal local) {
        List<BackgroundMapInternal> resultMaps = new ArrayList<>();
        // Each name derived from the local map's real name is resolved through the providers in
        // order, and names that no provider knows are dropped.
        Collection<String> brotherMapNames = mapNames.getAllDerivedMapNames(local.getRealName());

        for(String mapName : brotherMapNames) {
            BackgroundMapInternal mapByName = getMapByName(mapName);

            if (mapByName != null) {
                resultMaps.add(mapByName);
            }
        }

        if (resultMaps.size() == 0) {
            return null;
        } else if (resultMaps.size() == 1){
            return resultMaps.iterator().next();
        } else {
            // With several candidates, the comparator ranks maps of the local map's type first,
            // then those with its file name, then the rest alphabetically, and the head of the
            // list is returned.
            Collections.sort(resultMaps, new BestGuessRemoteComparator(local));
            return resultMaps.get(0);
        }
    }

    private BackgroundMapInternal getMapByName(String mapName) {
        for (MapProvider mapProvider : mapProviders) {
            BackgroundMapInternal mapByName = mapProvider.getMapByName(mapName);

            if (mapByName != null) {
                return mapByName;
            }
        }
        return null;
    }
}
