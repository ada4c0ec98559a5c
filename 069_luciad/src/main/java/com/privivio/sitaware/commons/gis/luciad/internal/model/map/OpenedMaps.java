package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.luciad.view.gxy.TLcdGXYLayer;
import com.privivio.sitaware.framework.utility.CollectionTransformer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores information about all opened maps.
 */
public class OpenedMaps {

    private List<OpenedMap> maps = new ArrayList<>();
    private List<TLcdGXYLayer> currElevationLayers = new ArrayList<>();
    private final TLcdGXYLayer defaultElevationLayer;
    private final ElevationLayersChangeListener changeListener;

    /**
     * The transformer used for converting List of maps to List of strings.
     */
    private final CollectionTransformer<OpenedMap, String> transformer = new CollectionTransformer<OpenedMap, String>() {
        @Override
        public String transform(OpenedMap openedMap) {
            return openedMap.getMap().getName();
        }
    };

    /**
     * The transformer used for converting List of maps to List of strings with only visible maps.
     */
    private final CollectionTransformer<OpenedMap, String> visibleTransformer = new CollectionTransformer<OpenedMap, String>() {
        @Override
        public String transform(OpenedMap openedMap) {
            // Hidden maps yield null instead of a name.
            return (openedMap.isVisible() ? openedMap.getMap().getName() : null);
        }
    };

    /**
     * Parameterized constructor.
     *
     * @param defaultElevationLayer default elevation layer
     * @param changeListener        listener for changes in current elevation layers
     */
    public OpenedMaps(TLcdGXYLayer defaultElevationLayer, ElevationLayersChangeListener changeListener) {
        this.defaultElevationLayer = defaultElevationLayer;
        this.changeListener = changeListener;
    }

    /**
     * Constructor with null values for parameters.
     */
    public OpenedMaps() {
        this(null, null);
    }

    /**
     * @return distinct names of all elevation layers of the opened maps
     */
    public List<String> getElevationLayerNames() {
        // The set drops names shared between maps, and the resulting order is not defined.
        Set<String> elevationLayersSet = new HashSet<>();
        for (OpenedMap map : maps) {
            elevationLayersSet.addAll(map.getElevationLayerNames());
        }
        return new ArrayList<>(elevationLayersSet);
    }

    /**
     * @param name name of the map
     * @return OpenedMap instance representing opened map
     */
    public OpenedMap getMap(String name) {
        // The name list must stay in the same order as maps. If names repeat, the first map with
        // the name wins.
        int position = getMapNames().indexOf(name);
        if (position > -1) {
            return maps.get(position);
        }
        return null;
    }

    /**
     * Adds new opened map
     *
     * @param map opened map
     */
    public void addMap(OpenedMap map) {
        maps.add(map);
        // Any change that can alter the topmost visible map recomputes the current elevation
        // layers.
        resetElevationLayers();
    }


    /**
     * Removes opened map
     *
     * @param name name of the map
     * @return OpendedMap instance representing opened map
     */
    public OpenedMap removeMap(String name) {
        OpenedMap map = getMap(name);
        if (map != null) {
            maps.remove(map);
            resetElevationLayers();
        }
        return map;
    }

    /**
     * Moves provided map with provided number of steps
     *
     * @param map  map to be moved
     * @param step number of positions the map is moved
     * @return OpenedMap instance representing opened map
     */
    public OpenedMap moveMap(OpenedMap map, int step) {
        // Swaps the map with its neighbour step times. A positive step moves it toward the end,
        // which is the top. For [A,B,C] with A and step 2, the result is [B,C,A] and B is
        // returned, the map now at A's old position. An unknown map or a step past either end
        // throws IndexOutOfBoundsException.
        int startPosition = maps.indexOf(map);
        int stepToPosition = startPosition;
        for (int i = 0; i < Math.abs(step); i++) {
            int currPosition = stepToPosition;
            stepToPosition = currPosition + (int) Math.signum(step);
            maps.set(currPosition, maps.get(stepToPosition));
            maps.set(stepToPosition, map);
        }

        resetElevationLayers();
        return maps.get(startPosition);
    }

    /**
     * @return names of the opened maps
     */
    public List<String> getMapNames() {
        return transformer.transform(maps);
    }

    /**
     * @return NUMBER of all open layers
     */
    public int getLayerNumber() {
        // Only background layers are counted. Elevation layers are excluded.
        int number = 0;
        for (OpenedMap openedMap : maps) {
            number += openedMap.getBackgroundLayers().size();
        }

        return number;
    }

    /**
     * @return List of opened maps
     */
    public List<OpenedMap> getAllOpenedMaps() {
        // The internal list itself is returned, so changes made through it skip the
        // elevation-layer reset.
        return maps;
    }

    /**
     * Sets visibility of the map
     *
     * @param mapName map name
     * @param visible boolean to set whether map should be visible
     */
    public void setVisibility(String mapName, boolean visible) {
        OpenedMap openedMap = getMap(mapName);
        if (openedMap != null) {
            openedMap.setVisible(visible);
            resetElevationLayers();
        }
    }

    /*
     * Firing the event that the elevation layer has changed if necessary.
     */
    private void resetElevationLayers() {
        // With a visible map, the listener fires only when its elevation layers differ. With none
        // visible, it fires on every call, even if the current list is already empty.
        OpenedMap mostVisibleMap = getMostVisibleMap();
        if (mostVisibleMap != null) {
            List<TLcdGXYLayer> elevationLayers = mostVisibleMap.getElevationLayers();
            if (!areElevationLayersEquals(currElevationLayers, elevationLayers)) {
                changeCurrentElevationLayers(elevationLayers);
            }
        } else {
            changeCurrentElevationLayers(new ArrayList<TLcdGXYLayer>());
        }
    }

    /*
     * Firing the event that the current elevation layers will change.
     */
    private void changeCurrentElevationLayers(List<TLcdGXYLayer> newElevationLayers) {
        if (changeListener != null) {
            // The listener sees the old and new lists before the field is replaced.
            changeListener.ElevationLayersChanged(currElevationLayers, newElevationLayers);
        }
        this.currElevationLayers = newElevationLayers;
    }

    /*
     * Gets the most visible map - the one that is on top of all other visible maps
     */
    private OpenedMap getMostVisibleMap() {
        // The last map in the list is on top, so the search runs from the end.
        for (int i = maps.size() - 1; i >= 0; i--) {
            if (maps.get(i).isVisible()) {
                return maps.get(i);
            }
        }

        return null;
    }


    /*
     * Compare the two lists of elevation layers for equality.
     */
    private static boolean areElevationLayersEquals(List<TLcdGXYLayer> firstList, List<TLcdGXYLayer> secondList) {
        // Equal means the same size and pairwise equal elements in the same order.
        Integer firstSize = firstList.size();
        Integer secondSize = secondList.size();
        if (firstSize.equals(secondSize)) {

            for (int i = 0; i < firstSize; i++) {
                if (!firstList.get(i).equals(secondList.get(i))) {
                    return false;
                }
            }
        }

        return firstSize.equals(secondSize);
    }

    /**
     * Check if map is currently visible.
     *
     * @param mapName the name of the map to check.
     * @return true if the map is visible. False if map is not visible or map has not been loaded.
     */
    public boolean getMapVisibility(String mapName) {
        OpenedMap openedMap = getMap(mapName);
        return openedMap != null && openedMap.isVisible();
    }

    /**
     * @return collection of names of the currently opened and visible maps.
     */
    public List<String> getVisibleMapNames() {
        return visibleTransformer.transform(maps);
    }

    /**
     * @return elevation layers currently in use.
     */
    public List<TLcdGXYLayer> getCurrentElevationLayers() {
        return currElevationLayers;
    }

    /**
     * @return default elevation layer.
     */
    public TLcdGXYLayer getDefaultElevationLayer() {
        return defaultElevationLayer;
    }
}
