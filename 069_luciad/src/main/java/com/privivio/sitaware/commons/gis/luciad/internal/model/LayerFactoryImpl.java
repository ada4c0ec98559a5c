package com.privivio.sitaware.commons.gis.luciad.internal.model;

import com.luciad.format.geospatialpdf.TLcdGeospatialPDFModelDecoder;
import com.luciad.format.raster.TLcdCADRGModelDecoder;
import com.luciad.format.raster.TLcdDEMModelDecoder;
import com.luciad.format.raster.TLcdDTEDDirectoryModelDecoder;
import com.luciad.format.raster.TLcdGeoTIFFModelDecoder;
import com.luciad.format.raster.TLcdMrSIDModelDecoder;
import com.luciad.format.raster.TLcdRasterModelDecoder;
import com.luciad.format.shp.TLcdSHPModelDecoder;
import com.luciad.model.ILcdModel;
import com.luciad.model.ILcdModelDecoder;
import com.luciad.model.ILcdModelDescriptor;
import com.luciad.util.TLcdSharedBuffer;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.ILcdGXYLabelPainterProvider;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.luciad.internal.model.HQCache.HQCacheDecoder;
import com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.ClipNShip2MapModelDecoder;
import com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common.ClipNShip2MapInfoParser;
import com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.MapCacheConfigUtils;
import com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.decoder.MapCacheModelDecoder;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TrackModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.AreaPainterFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.DimmingLcdGXYLabelPainterProvider;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.LinePainterFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.PainterFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.PointPainterFactory;
import com.privivio.sitaware.commons.gis.luciad.map.Layer;
import com.privivio.sitaware.commons.gis.luciad.map.LayerFormat;
import com.privivio.sitaware.commons.gis.luciad.map.LayerType;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Layer factory implementation class.
 * Use internal logic to select the appropriate decoder and actual creation
 * of the layer.
 */
public class LayerFactoryImpl implements LayerFactory {

    /**
     * Used both to add decoded models to the map and, through its GXY layer factory, to build
     * layers that are not added.
     */
    private final TLcdMapJPanel mapContainer;

    /**
     * Passed to every dimming label painter provider this factory creates.
     */
    private final GisViewControl gvc;

    private final Logger logger = LoggerFactory.getLogger(LayerFactoryImpl.class);

    /**
     * Creates instance of {@link LayerFactoryImpl}.
     *
     * @param container {@link TLcdMapJPanel}.
     */
    public LayerFactoryImpl(TLcdMapJPanel container, GisViewControl gisViewControl) {
        this.mapContainer = container;
        this.gvc = gisViewControl;
    }

    @Override
    public TLcdGXYLayer createLayer(String layerLocation, boolean addToMap) {
        // A relative location resolves against the working directory, as java.io.File does.
        return createLayer(new File(layerLocation), addToMap);
    }

    @Override
    public TLcdGXYLayer createLayer(File layerFile, boolean addToMap) {
        // The existence check turns a missing file into a logged warning and a null result instead
        // of a decoder IOException.
        if (!layerFile.exists()) {
            logger.warn(layerFile + " was not found.");
            return null;
        }

        ILcdModelDecoder decoder = getDecoderForFile(layerFile);
        if (decoder == null) {
            return null;
        }
        // No Layer is passed, so the label comes from the path alone and painters keep the map
        // factory's defaults.
        return decodeAndAddLayerToMap(layerFile.getAbsolutePath(), decoder, null, addToMap);
    }

    @Override
    public TLcdGXYLayer createLayer(Layer layer, boolean addToMap) {
        File layerFile = new File(layer.getFilename());
        if (!layerFile.exists()) {
            logger.warn(layerFile + " was not found.");
            return null;
        }

        // The decoder follows the Layer's declared format, not the file extension.
        ILcdModelDecoder decoder = getDecoderForLayer(layer);
        // The filename is passed as given, unlike the absolute path used for a plain File.
        return decodeAndAddLayerToMap(layer.getFilename(), decoder, layer, addToMap);
    }

    @Override
    public TLcdGXYLayer createLayer(ILcdModel iLcdModel, boolean addToMap) {
        // Only track and symbol models are handled; any other descriptor returns null and leaves
        // the map unchanged.
        ILcdModelDescriptor modelDescriptor = iLcdModel.getModelDescriptor();
        TLcdGXYLayer gxyLayer = null;
        if (modelDescriptor instanceof TrackModelDescriptor || modelDescriptor instanceof SymbolModelDescriptor) {
            if (addToMap) {
                // addModel must come first: the map creates the layer through its own layer
                // factory, and layerOf then retrieves it.
                mapContainer.addModel(iLcdModel);
                gxyLayer = (TLcdGXYLayer) mapContainer.layerOf(iLcdModel);
            } else {
                // Without adding, the map's layer factory still builds the layer, so it matches
                // what adding would have produced.
                gxyLayer = (TLcdGXYLayer) mapContainer.getGXYLayerFactory().createGXYLayer(iLcdModel);
            }
        }
        return gxyLayer;
    }

    @Override
    public TLcdGXYLayer createGeoTiffLayer(File layerFile, boolean addToMap) {
        if (!layerFile.exists()) {
            logger.warn(layerFile + " was not found.");
            return null;
        }

        // Strict mode is set here and for the GEOTIFF layer format, but not for a .tif chosen by
        // extension.
        ILcdModelDecoder decoder = new TLcdGeoTIFFModelDecoder();
        ((TLcdGeoTIFFModelDecoder)decoder).setStrictMode(true);
        // Visibility is forced on and labels off; no Layer info is applied and no label is set.
        return decodeAndAddLayerToMapAndSetVisible(layerFile.getPath(), decoder, addToMap);
    }

    @Override
    public TLcdGXYLayer createMrSidLayer(File layerFile, boolean addToMap) {
        if (!layerFile.exists()) {
            logger.warn(layerFile + " was not found.");
            return null;
        }

        try{
            ILcdModelDecoder decoder = new TLcdMrSIDModelDecoder(TLcdSharedBuffer.getBufferInstance());
            ILcdModel model = decoder.decode(layerFile.getAbsolutePath());

            TLcdGXYLayer gxyLayer;
            if (addToMap) {
                mapContainer.addModel(model);
                gxyLayer = (TLcdGXYLayer) mapContainer.layerOf(model);
            } else {
                gxyLayer = (TLcdGXYLayer) mapContainer.getGXYLayerFactory().createGXYLayer(model);
            }

            return gxyLayer;
        } catch(IOException ioEx) {
           logger.error("Could not create and/or add layer to model " + ioEx.getMessage());
        }

        // Decode failures are only logged; the caller sees null.
        return null;
    }

    @Override
    public TLcdGXYLayer createGeoPdfLayer(File layerFile, boolean addToMap) {
        if (!layerFile.exists()) {
            logger.warn(layerFile + " was not found.");
            return null;
        }

        try{
            ILcdModelDecoder decoder = new TLcdGeospatialPDFModelDecoder();
            ILcdModel model = decoder.decode(layerFile.getAbsolutePath());

            TLcdGXYLayer gxyLayer;
            if (addToMap) {
                mapContainer.addModel(model);
                gxyLayer = (TLcdGXYLayer) mapContainer.layerOf(model);
            } else {
                gxyLayer = (TLcdGXYLayer) mapContainer.getGXYLayerFactory().createGXYLayer(model);
            }

            return gxyLayer;
        } catch(IOException ioEx) {
            logger.error("Could not create and/or add layer to model " + ioEx.getMessage());
        }

        return null;
    }

    @Override
    public TLcdGXYLayer createCadRgLayer(File layerFile, boolean addToMap) {
        if (!layerFile.exists()) {
            logger.warn(layerFile + " was not found.");
            return null;
        }

        ILcdModelDecoder decoder = new TLcdCADRGModelDecoder();
        return decodeAndAddLayerToMapAndSetVisible(layerFile.getPath(), decoder, addToMap);
    }

    /**
     * Get a {@link ILcdModelDecoder} based on the {@link File} extension.
     *
     * @param file {@link File} to select the model decoder for.
     * @return a model decoder supporting the file.
     */
    private ILcdModelDecoder getDecoderForFile(File file) {
        ILcdModelDecoder decoder = null;

        //ESRI MapCaches should be decoded by the ESRIMapCaches model decoders.
        if (MapCacheConfigUtils.isMapCache(file.getAbsolutePath())) {
            decoder = new MapCacheModelDecoder();
        } else if (MapCacheConfigUtils.isElevationLayerLocation(file.getAbsolutePath())) {
            decoder = new TLcdDTEDDirectoryModelDecoder(TLcdSharedBuffer.getBufferInstance());
        } else if (new ClipNShip2MapInfoParser().isClipNShip2Map(file.getAbsolutePath())){
            decoder = new ClipNShip2MapModelDecoder();
        } else {
            //If the file is not an ESRI MapCache, look at the file extension instead.
            int extensionIndex = file.getAbsolutePath().lastIndexOf(".");
            String extension = extensionIndex >= 0 ? file.getAbsolutePath().substring(extensionIndex) : "";
            // A path with no dot leaves the decoder null after the warning.
            if (!extension.isEmpty()) {
                decoder = getDecoderFromFileExtension(extension);
            } else {
                logger.warn(file.getAbsolutePath() + " does not have an extension.");
            }
        }

        return decoder;
    }

    /**
     * Select the appropriate layer decoder based on the given extension.
     *
     * @param extension to evaluate to select the decoder.
     * @return the proper selected layer decoder.
     */
    private ILcdModelDecoder getDecoderFromFileExtension(String extension) {
        ILcdModelDecoder decoder = null;

        // Comparison ignores case, so ".TIF" matches. ".tiff" does not, and like every unknown
        // extension it gets the SHP decoder.
        if (extension.toLowerCase().equals(".dem")) {

            decoder = new TLcdDEMModelDecoder(TLcdSharedBuffer.getBufferInstance());

        } else if (extension.toLowerCase().equals(".tif")) {
            decoder = new TLcdGeoTIFFModelDecoder();

        } else if (extension.toLowerCase().equals(".dt0") || extension.toLowerCase().equals(".dt1") || extension.toLowerCase().equals(".dt2")) {

            // DTED tiles picked by extension use the generic raster decoder, whereas the DTED
            // layer format uses the directory decoder.
            decoder = new TLcdRasterModelDecoder(TLcdSharedBuffer.getBufferInstance());

        } else {
            decoder = new TLcdSHPModelDecoder();
        }

        return decoder;
    }

    /**
     * Use the provided decoder to decode the layer file and add it to the map.
     *
     * @param layerFile {@link File} file to decode.
     * @param decoder {@link ILcdModelDecoder} decoder for decoding the layer.
     * @param layer {@link Layer} layer containing additional info.
     * @param addToMap true to add the new layer to the map
     */
    private TLcdGXYLayer decodeAndAddLayerToMap(String layerFile, ILcdModelDecoder decoder, Layer layer, boolean addToMap) {
        try {
            // Backslashes become forward slashes before decoding and labelling, e.g.
            // "C:\maps\a.shp" becomes "C:/maps/a.shp".
            layerFile = layerFile.replace('\\', '/');
            TLcdGXYLayer gxyLayer = decodeAndGetLayer(layerFile, decoder, addToMap);
            setupLayer(gxyLayer, layer, layerFile);

            return gxyLayer;

        } catch(IOException ioEx) {
            logger.error("Could not create and/or add layer to model " + ioEx.getMessage());
        }

        return null;
    }

    private TLcdGXYLayer decodeAndAddLayerToMapAndSetVisible(String layerFile, ILcdModelDecoder decoder, boolean addToMap) {
        try {
            layerFile = layerFile.replace('\\', '/');
            TLcdGXYLayer gxyLayer = decodeAndGetLayer(layerFile, decoder, addToMap);
            gxyLayer.setVisible(true);
            gxyLayer.setLabeled(false);
            return gxyLayer;
        } catch(IOException ioEx) {
            logger.error("Could not create and/or add layer to model: " + ioEx.getMessage());
        }

        return null;
    }

    private TLcdGXYLayer decodeAndGetLayer(String layerFile, ILcdModelDecoder decoder, boolean addToMap) throws IOException {
        ILcdModel model = decoder.decode(layerFile);
        TLcdGXYLayer gxyLayer;
        if (addToMap) {
            mapContainer.addModel(model);
            gxyLayer = (TLcdGXYLayer) mapContainer.layerOf(model);
        } else {
            gxyLayer = (TLcdGXYLayer) mapContainer.getGXYLayerFactory().createGXYLayer(model);
        }
        return gxyLayer;
    }

    private void setupLayer(TLcdGXYLayer gxyLayer, Layer layer, String layerLocation) {
        // The label is null when there is no Layer and the path is neither a map cache nor an
        // elevation location.
        gxyLayer.setLabel(createLayerLabel(layer, layerLocation));
        if (layer != null) {
            // This only hides the layer; a visible Layer leaves the created layer's visibility as
            // it is.
            if (!layer.isVisible()) {
                gxyLayer.setVisible(false);
            }

            setupPainters(gxyLayer, layer);
        }
    }

    /**
     * Create the label for the layer.
     *
     * @param layer {@link Layer} layer containing displayname.
     * @return a string to be used as the label for the layer.
     */
    private String createLayerLabel(Layer layer, String layerLocation) {
        String label = null;
        if (layer != null) {
            label = layer.getDisplayName();
        } else if (MapCacheConfigUtils.isMapCache(layerLocation)) {
            label = MapCacheConfigUtils.getMapCacheName(layerLocation);
        } else if (MapCacheConfigUtils.isElevationLayerLocation(layerLocation)){
            label = "ESRIMapCacheElevationLayer";
        }
        return label;
    }

    private void setupPainters(TLcdGXYLayer lcdLayer, Layer layer) {
        LayerType type = layer.getLayerType();
        // Without a layer type, labelling and painters keep their defaults.
        if (type == null) {
            return;
        }

        // Labelling is switched on even if no painter factory matches the type.
        lcdLayer.setLabeled(true);

        //Find a factory to create painter for the layer.
        PainterFactory painterFactory = createPainterFactory(type);
        if (painterFactory != null) {

            //Use the supplied factory to create two new painter providers to be set on the layer.
            ILcdGXYPainterProvider painterProvider =
                    createPainterProvider(painterFactory.createPainter(type));
            ILcdGXYLabelPainterProvider labelPainterProvider =
                    createLabelPainterProvider(painterFactory.createLabelPainter(type));

            //Set the painter providers.
            lcdLayer.setGXYPainterProvider(painterProvider);
            lcdLayer.setGXYLabelPainterProvider(labelPainterProvider);
        }
    }

    private PainterFactory createPainterFactory(LayerType layerType) {
        PainterFactory factory = null;

        //Select painter provider based on the type of the layer. Areas and Lines will
        //override the PointPainterProvider if they exist.
        if (layerType.getPoint() != null) {
            factory = PointPainterFactory.getInstance();
        }
        if (layerType.getLine() != null) {
            factory = LinePainterFactory.getInstance();
        }
        if (layerType.getArea() != null) {
            factory = AreaPainterFactory.getInstance();
        }

        return factory;
    }

    //The painter may support ILcdGXYPainterProvider if it is a dynamic painter.
    private ILcdGXYPainterProvider createPainterProvider(ILcdGXYPainter painter) {
        // A painter that is not also a provider yields null, and setupPainters still sets that
        // null on the layer.
        return painter instanceof ILcdGXYPainterProvider ? (ILcdGXYPainterProvider)painter : null;
    }

    /**
     * Encode the {@link ILcdGXYLabelPainter} into a {@link DimmingLcdGXYLabelPainterProvider}.
     *
     * @param labelPainter the painter that should be passed to the provider.
     * @return a dimming label painter provider using the supplied painter.
     */
    private ILcdGXYLabelPainterProvider createLabelPainterProvider(
            ILcdGXYLabelPainter labelPainter) {
        ILcdGXYLabelPainterProvider provider = null;

        //Need to provide a painter in order to create the provider.
        if (labelPainter != null) {
            provider = new DimmingLcdGXYLabelPainterProvider(labelPainter, gvc);
        }

        return provider;
    }

    /**
     * Get a model decoder for the layer based on the {@link LayerFormat}.
     *
     * @param layer {@link Layer} to get a decoder for.
     * @return a model decoder for the given layer.
     */
    private ILcdModelDecoder getDecoderForLayer(Layer layer) {
        ILcdModelDecoder decoder;
        // A null format matches none of these and gets the SHP decoder, as does any format not
        // listed.
        if (LayerFormat.DEM.equals(layer.getLayerFormat())) {
            decoder = new TLcdDEMModelDecoder(TLcdSharedBuffer.getBufferInstance());
        } else if (LayerFormat.GEOTIFF.equals(layer.getLayerFormat())) {
            decoder = new TLcdGeoTIFFModelDecoder();
            ((TLcdGeoTIFFModelDecoder)decoder).setStrictMode(true);
        } else if (LayerFormat.DTED.equals(layer.getLayerFormat())) {
            decoder = new TLcdDTEDDirectoryModelDecoder(TLcdSharedBuffer.getBufferInstance());
        } else if (LayerFormat.HQ_CACHE.equals(layer.getLayerFormat())) {
            // The HQ cache decoder is built with the Layer's display name.
            decoder = new HQCacheDecoder(layer.getDisplayName());
        } else {
            decoder = new TLcdSHPModelDecoder();
        }

        return decoder;
    }
}
