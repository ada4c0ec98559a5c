package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.luciad.projection.ILcdProjection;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.GisMapsControlImpl;
import com.privivio.sitaware.framework.utility.CollectionTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contains information about the open map and it's layers.
 */
public class OpenedMap {

    private List<GisMapsControlImpl.LayerScaleChangeListener> listeners = new ArrayList<>();
    private BackgroundMapInternal map;
    private ILcdProjection projection;
    private List<TLcdGXYLayer> backgroundLayers = new ArrayList<>();
    private List<TLcdGXYLayer> elevationLayers = new ArrayList<>();
    private boolean visible;

    /**
     * The transformer used for converting List of layers to List of strings.
     */
    private final CollectionTransformer<TLcdGXYLayer, String> transformer = new CollectionTransformer<TLcdGXYLayer, String>() {
        @Override
        public String transform(TLcdGXYLayer layer) {
            // The layer label serves as the layer's name in the name lists.
            return layer.getLabel();
        }
    };

    /**
     * @param map       opened map
     * @param projection map opened projection
     * @param layers    map layers
     * @param elevationLayers list of elevation layers
     */
    public OpenedMap(BackgroundMapInternal map, ILcdProjection projection, List<TLcdGXYLayer> layers, List<TLcdGXYLayer> elevationLayers) {
        // Starts with an empty, modifiable listener list.
        this(map, projection, layers, elevationLayers, new ArrayList<GisMapsControlImpl.LayerScaleChangeListener>());
    }

    /**
     * @param map       opened map
     * @param projection map opened projection
     * @param layers    map layer
     * @param elevationLayers list of elevation layers
     * @param listeners listeners registered on this map's layers
     */
    public OpenedMap(BackgroundMapInternal map, ILcdProjection projection, List<TLcdGXYLayer> layers, List<TLcdGXYLayer> elevationLayers, List<GisMapsControlImpl.LayerScaleChangeListener> listeners) {
        // The lists are stored by reference and returned as-is by the getters, so changes made by
        // the caller show up here.
        this.backgroundLayers = layers;
        this.elevationLayers = elevationLayers;
        this.map = map;
        this.projection = projection;
        this.listeners = listeners;
        // A new map always starts invisible. Its layers are not touched until setVisible is
        // called.
        this.visible = false;
    }

    /**
     * @return all elevation layers connected to the map.
     */
    public List<TLcdGXYLayer> getElevationLayers() {
        return elevationLayers;
    }

    /**
     * @return all elevation layer names connected to the map.
     */
    public List<String> getElevationLayerNames() {
        return transformer.transform(elevationLayers);
    }

    /**
     * @return all background layers connected to the map.
     */
    public List<TLcdGXYLayer> getBackgroundLayers() {
        return backgroundLayers;
    }

    /**
     * @return all background layer names connected to the map.
     */
    public List<String> getBackgroundLayerNames() {
        return transformer.transform(backgroundLayers);
    }

    /**
     * @return all layers regardless of their type.
     */
    public List<TLcdGXYLayer> getAllLayers() {
        // A fresh list with background layers first, then elevation layers. Changing it does not
        // affect this map.
        List<TLcdGXYLayer> allLayers = new ArrayList<>(backgroundLayers);
        allLayers.addAll(elevationLayers);

        return allLayers;
    }

    /**
     * @return Lisst of listeners registered on map layers.
     */
    public List<GisMapsControlImpl.LayerScaleChangeListener> getListeners() {
        // A read-only view backed by the stored list. It reflects later changes made through the
        // list passed to the constructor.
        return Collections.unmodifiableList(listeners);
    }

    /**
     * Sets the map visibility
     * @param visible true in case map should be visible, false otherwise
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        setLayersVisibility(visible);
    }

    /**
     * Only background layers are toggled. OpenedMaps picks the current elevation layers from the
     * topmost visible map instead.
     */
    private void setLayersVisibility(boolean visible) {
        for (TLcdGXYLayer backgroundLayer : this.backgroundLayers) {
            backgroundLayer.setVisible(visible);
        }
    }

    /**
     * @return internal map specifying all information about the map and it's source
     */
    public BackgroundMapInternal getMap() {
        return map;
    }

    /**
     * @return projection representing map projection
     */
    public ILcdProjection getProjection() {
        return projection;
    }

    /**
     * @return true if map is visible, false otherwise
     */
    public boolean isVisible() {
        return visible;
    }
}
