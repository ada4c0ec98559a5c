package com.privivio.sitaware.commons.gis.luciad.internal.model;

import com.luciad.model.ILcdModel;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.privivio.sitaware.commons.gis.luciad.map.Layer;

import java.io.File;

/**
 * Layer factory interface describing the behavior of layer factories.
 */
public interface LayerFactory {

    /**
     * Create a layer from the give layer location.
     *
     * @param layerLocation path to the location of file for the layer.
     * @param addToMap true to add the new layer to the map
     * @return a new created {@link TLcdGXYLayer}, null if failing to create
     *         the layer.
     */
    TLcdGXYLayer createLayer(String layerLocation, boolean addToMap);

     /**
     * Create a layer from the give layer file.
     *
     * @param layerFile {@link File} file to create the layer.
     * @param addToMap true to add the new layer to the map
     * @return a new created {@link TLcdGXYLayer}, null if failing to create
     *         the layer.
     */
    TLcdGXYLayer createLayer(File layerFile, boolean addToMap);

    /**
     * Create a layer from the given layer object.
     *
     * @param layer {@link Layer} layer to create.
     * @param addToMap true to add the new layer to the map
     * @return a new created {@link TLcdGXYLayer}, null if failing to create
     *         the layer.
     */
    TLcdGXYLayer createLayer(Layer layer, boolean addToMap);

    /**
     * Create a layer from the given Luciad model.
     *
     * @param iLcdModel {@link ILcdModel} model to create.
     * @param addToMap true to add the new layer to the map
     * @return a new created {@link TLcdGXYLayer}, null if failing to create
     *         the layer.
     */
    TLcdGXYLayer createLayer(ILcdModel iLcdModel, boolean addToMap);

    /**
     * Creates a GeoTIFF layer.
     *
     * @param layerFile {@link File} containing the layer.
     * @param addToMap true to add the new layer to the map
     * @return a new created {@link TLcdGXYLayer}, null if failing to create
     *         the layer.
     */
    TLcdGXYLayer createGeoTiffLayer(File layerFile, boolean addToMap);

    /**
     * Creates a MrSID layer.
     *
     * @param layerFile {@link File} containing the layer.
     * @param addToMap true to add the new layer to the map
     * @return a new created {@link TLcdGXYLayer}, null if failing to create
     *         the layer.
     */
    TLcdGXYLayer createMrSidLayer(File layerFile, boolean addToMap);

    /**
     * Creates a GeoPDF layer.
     *
     * @param layerFile {@link File} containing the layer.
     * @param addToMap true to add the new layer to the map
     * @return a new created {@link TLcdGXYLayer}, null if failing to create
     *         the layer.
     */
    TLcdGXYLayer createGeoPdfLayer(File layerFile, boolean addToMap);

    /**
     * Creates a CADRG (Compressed Aeronautical Digital Raster Graphics) layer.
     *
     * @param layerFile {@link File} containing the layer.
     * @param addToMap true to add the new layer to the map
     * @return a new created {@link TLcdGXYLayer}, null if failing to create
     *         the layer.
     */
    TLcdGXYLayer createCadRgLayer(File layerFile, boolean addToMap);
}
