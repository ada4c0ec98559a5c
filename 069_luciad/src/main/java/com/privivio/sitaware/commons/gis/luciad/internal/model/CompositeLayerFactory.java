package com.privivio.sitaware.commons.gis.luciad.internal.model;

import com.luciad.format.geospatialpdf.TLcdGeospatialPDFModelDescriptor;
import com.luciad.format.raster.TLcdDMEDModelDescriptor;
import com.luciad.format.raster.TLcdDTEDModelDescriptor;
import com.luciad.format.raster.TLcdMrSIDModelDescriptor;
import com.luciad.format.raster.TLcdMultilevelGeoTIFFModelDescriptor;
import com.luciad.format.raster.TLcdRasterModelDescriptor;
import com.luciad.format.shp.TLcdSHPModelDescriptor;
import com.luciad.model.ILcdModel;
import com.luciad.model.ILcdModelDescriptor;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYLayerFactory;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.luciad.internal.honestytraces.HonestyMarkerModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.honestytraces.HonestyTraceLayerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.honestytraces.HonestyTraceMarkerLayerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.honestytraces.HonestyTraceModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.LayerFactories.BasicSHPLayerFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.LayerFactories.DMEDMultilevelRasterLayerFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.LayerFactories.EarthRasterLayerFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.LayerFactories.MultilevelRasterLayerFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.LayerFactories.RasterLayerFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.LayerFactories.SymbolLayerFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.LayerFactories.TrackLayerFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TrackModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.distancemeasurement.DistanceLayerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.distancemeasurement.DistanceMeasurementModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisLayerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.rangerings.RangeRingFanModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.rangerings.RangeRingModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.rangerings.RangeRingsFanLayerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.rangerings.RangeRingsLayerImpl;

/**
 * CompositeLayerFactory allows support for several layer factories. Whenever
 * adding a layer factory which are not part of {@link LayerFactories}, this
 * class is expected to parse the model descriptor to select the appropriate
 * layer factory to construct a layer for a model.
 */
public class CompositeLayerFactory implements ILcdGXYLayerFactory {

    /**
     * Only createMultiLevelRaster uses this map; the other branches build layers without it.
     */
    private TLcdMapJPanel lcdMap;

    /**
     * Create {@link CompositeLayerFactory} and assign the global {@link TLcdMapJPanel}.
     *
     * @param lcdMap {@link TLcdMapJPanel} surface for which the layer is created.
     */
    public CompositeLayerFactory(TLcdMapJPanel lcdMap) {
        this.lcdMap = lcdMap;
    }

    /**
     * Create the appropriate layer for the model.
     *
     * @param iLcdModel model for which to create a layer.
     * @return a layer based on the supplied model.
     */
    @Override
    public ILcdGXYLayer createGXYLayer(ILcdModel iLcdModel) {
        // A null model yields no layer rather than an exception.
        if (iLcdModel == null) {
            return null;
        }

        // Select layer factory based on the model descriptor type.
        ILcdModelDescriptor modelDescriptor = iLcdModel.getModelDescriptor();
        // The first matching instanceof wins. A descriptor type that extends another type tested
        // here must be tested before it, or a different factory handles the model.
        if (modelDescriptor instanceof TLcdSHPModelDescriptor) {
            // Each call builds a new factory, so no state carries over between layers.
            return new BasicSHPLayerFactory().createGXYLayer(iLcdModel);

        } else if (modelDescriptor instanceof TLcdDTEDModelDescriptor) {
            // DTED, this package's multilevel descriptor, multilevel GeoTIFF and MrSID all go
            // through createMultiLevelRaster, so all get the display-name painter choice.
            return createMultiLevelRaster(iLcdModel);

        } else if(modelDescriptor instanceof TLcdDMEDModelDescriptor) {
            return new DMEDMultilevelRasterLayerFactory().createGXYLayer(iLcdModel);

        } else if (modelDescriptor instanceof MultilevelRasterModelDescriptor) {
            return createMultiLevelRaster(iLcdModel);

        } else if (modelDescriptor instanceof TLcdRasterModelDescriptor) {
            return new RasterLayerFactory().createGXYLayer(iLcdModel);

        } else if (modelDescriptor instanceof TrackModelDescriptor) {
            return new TrackLayerFactory().createGXYLayer(iLcdModel);

        } else if(modelDescriptor instanceof SymbolModelDescriptor) {
            return new SymbolLayerFactory().createGXYLayer(iLcdModel);

        } else if(modelDescriptor instanceof TerrainAnalysisModelDescriptor) {
            // Terrain analysis, distance, honesty trace, marker and range-ring layers are built
            // directly, without a factory.
            return new TerrainAnalysisLayerImpl(iLcdModel);

        }else if (modelDescriptor instanceof TLcdMultilevelGeoTIFFModelDescriptor) {
            return createMultiLevelRaster(iLcdModel);

        } else if (modelDescriptor instanceof TLcdMrSIDModelDescriptor) {
            return createMultiLevelRaster(iLcdModel);

        } else if (modelDescriptor instanceof TLcdGeospatialPDFModelDescriptor) {
            // The GeoPDF factory receives this composite instead of the map.
            return new EarthRasterLayerFactory(this).createGXYLayer(iLcdModel);

        } else if (modelDescriptor instanceof DistanceMeasurementModelDescriptor) {
            return new DistanceLayerImpl(iLcdModel);

        } else if (modelDescriptor instanceof HonestyTraceModelDescriptor) {
            return new HonestyTraceLayerImpl(iLcdModel);

        } else if (modelDescriptor instanceof HonestyMarkerModelDescriptor) {
            return new HonestyTraceMarkerLayerImpl(iLcdModel);
        } else if (modelDescriptor instanceof RangeRingFanModelDescriptor) {
            return new RangeRingsFanLayerImpl(iLcdModel);
        } else if (modelDescriptor instanceof RangeRingModelDescriptor) {
            return new RangeRingsLayerImpl(iLcdModel);
        }

        // Any other descriptor type, including a null descriptor, yields null, which callers must
        // handle.
        return null;
    }

    /**
     * Create a multilevel raster layer and select its raster painter based on the display name.
     * Models named "MultiRaster" get the painter created with the flag set.
     *
     * @param model model for which to create a Multilevel raster layer.
     * @return multilevel raster layer based on the supplied model.
     */
    private ILcdGXYLayer createMultiLevelRaster(ILcdModel model) {
        // The painter provider set below replaces any provider this factory put on the layer.
        ILcdGXYLayer layer = new MultilevelRasterLayerFactory(lcdMap).createGXYLayer(model);
        // The match is exact and case-sensitive, and a null display name takes the false branch.
        // The casts below require the factory to return a non-null TLcdGXYLayer.
        if ("MultiRaster".equals(model.getModelDescriptor().getDisplayName())) {
            ((TLcdGXYLayer) layer).setGXYPainterProvider(MultilevelRasterLayerFactory.getRasterPainter(model.getModelDescriptor(),true));
        } else {
            ((TLcdGXYLayer) layer).setGXYPainterProvider(MultilevelRasterLayerFactory.getRasterPainter(model.getModelDescriptor(),false));
        }
        return layer;
    }
}
