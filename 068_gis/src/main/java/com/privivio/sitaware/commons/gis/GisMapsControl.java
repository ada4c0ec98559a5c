package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.commons.gis.event.BackgroundMapChangeListener;
import com.privivio.sitaware.commons.gis.map.MapLoadCallback2;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.util.Collection;
import java.util.List;

/**
 * This interface uses to manage the background maps.
 */
public interface GisMapsControl {

    /**
     * Adds a background map with specified name and callback handler to be executed once map has been loaded. The added map is by default added
     * as the top background map, i.e. on top of all previously added background maps.
     *
     * @param map map to be opened
     * @param callback callback handler to be executed once map has been loaded
     *
     * @see #openBackgroundMap(BackgroundMap, boolean, MapLoadCallback2) openBackgroundMap
     */
    @CallFromEDT
    void openBackgroundMap(BackgroundMap map, MapLoadCallback2 callback);

    /**
     * Adds a background map with specified name, visibility and callback handler to be executed once map has been loaded. The added map is by
     * default added as the top background map, i.e. on top of all previously added background maps. I.e. it will not take the place of another
     * background map. To move the position use #moveBackgroundMap
     *
     * @param map map to be opened
     * @param visible if the map is directly visible or not
     * @param callback callback handler to be executed once map has been loaded
     */
    @CallFromEDT
    void openBackgroundMap(BackgroundMap map, boolean visible, MapLoadCallback2 callback);

    /**
     * Opens the default background map. The default map is a map that is marked as default in the CMS or set through
     * {@link #setDefaultMapName(String)} The default map should not be hidden.
     *
     * @param callback optional post load call
     * @return true if the map ends up being opened even if it's not supposed to be the default
     */
    @CallFromEDT
    boolean openDefaultMap(MapLoadCallback2 callback);

    /**
     * Opens the last background map used
     *
     * @param callback optional post load call
     * @return true if the recently selected map is opened, may be different from the last used if different positions are used in CMS for the map
     */
    @CallFromEDT
    boolean openLastMap(MapLoadCallback2 callback);

    /**
     * Gets the name of the background map currently opened
     *
     * @return name of background map
     */
    @Deprecated
    @CallFromEDT
    String getBackgroundMapName();

    /**
     * Set the default background map. Will open the map if not open
     *
     * @param mapName Name of the map to set as default, this must be an exisiting map and should not be hidden
     */
    @CallFromEDT
    void setDefaultMapName(String mapName);

    /**
     * Gets the default background map name set through {@link #setDefaultMapName(String)}
     *
     * @return name of default background map
     */
    @CallFromEDT
    String getDefaultMapName();

    /**
     * Get an array of the available maps, excluding non visible maps
     *
     * @return Array of Background Map
     */
    @CallFromEDT
    BackgroundMap[] getAvailableBackgroundMaps();

    /**
     * Get an array of the available maps
     *
     * @param includeNotVisible if not visible maps should be included
     * @return Array of Background Map
     */
    @CallFromEDT
    BackgroundMap[] getAvailableBackgroundMaps(boolean includeNotVisible);

    /**
     * Adds a new background map change listener
     *
     * @param listener listener to add
     */
    void addBackgroundMapChangeListener(BackgroundMapChangeListener listener);

    /**
     * Removes a background map change listener
     *
     * @param listener listener to remove
     */
    void removeBackgroundMapChangeListener(BackgroundMapChangeListener listener);

    /**
     * Get protected repository path to load maps from. This repository is located in
     * SitaWareHeadquarters\data\protectedRepositories. If creating your own getAvailableBackgroundMaps (in ModelAgent), override
     * getPermanentMapRepositoryPath() in GisMapsControlImpl (do not override getMapRepositoryPath()). Your ModelAgent will most likely be
     * located in sitaware-hq-framework-face, and as framework-face are depending on face, which again are depending on the face packaging, the
     * needed dependency for the ModelAgent to function is gis-face-packaging (all taken care of in your face module).
     *
     * @return String containing relative path for the map repository
     */
    String getPermanentMapRepositoryPath();

    /**
     * DO NOT USE. The permanent repository path should only be used for maps that should always be available with the SitaWare HQ. If you
     * wish to change the path of your externally provided maps, the prefered location when delivering the map to the customer should always be
     * SitaWareHeadquarters\data\maps. Use {@link #getPermanentMapRepositoryPath()} for maps in the protected repositories.
     *
     * @deprecated use {@link #getPermanentMapRepositoryPath()}
     * @return String containing relative path for the map repository
     */
    @Deprecated
    String getMapRepositoryPath();

    /**
     * Returns a list of the names of the opened maps
     *
     * @return a list of names of the opened maps
     */
    @CallFromEDT
    Collection<String> getBackgroundMapNames();

    /**
     * Returns a list of the opened maps, same thing as {@link #getBackgroundMapNames()} but also includes all the information
     * available in the BackgroundMap
     *
     * @return list of the maps
     */
    List<BackgroundMap> getOpenedMaps();

    /**
     * Removes a background map through BackgroundMap. If a the name of a given background map doesn't match a background map it will be ignored
     *
     * @param backgroundMap map to be removed, must be exactly the same as the one to be removed
     * @param callback optional post call
     */
    @CallFromEDT
    void closeBackgroundMap(BackgroundMap backgroundMap, MapLoadCallback2 callback);

    /**
     * Set the visibility of the background map with the given name, needs to be a valid background map to work
     *
     * @param backgroundMap Map to set the visibility of
     * @param visible new visibility
     */
    @CallFromEDT
    void setMapVisibility(BackgroundMap backgroundMap, boolean visible);

    /**
     * Get the current visibility of the given background map, the BackgroundMap needs to match a loaded map
     *
     * @param backgroundMap Map to get the visibility of
     * @return the current visibility of the map, false if no match was found
     */
    @CallFromEDT
    boolean getMapVisibility(BackgroundMap backgroundMap);

    /**
     * Moves an opened background map to a new position among the opened maps
     *
     * @param mapToChangePosition map to move
     * @param newPosition the new position of the map
     */
    @CallFromEDT
    void moveBackgroundMap(BackgroundMap mapToChangePosition, int newPosition);
}
