/*
 * Walks the map panel's layers from the highest index down and keeps only layers whose label is
 * listed among the elevation layers. For each kept layer it transforms the query point into that
 * layer's model reference and collects each raster or multilevel raster element whose bounds hold
 * the transformed point. Each match is paired with its model reference. The vector is ordered
 * first by layer (highest index first), then by the model's element order. A layer whose
 * transformation fails is skipped, and the search goes on with the next one.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.luciad.format.raster.ILcdMultilevelRaster;
import com.luciad.format.raster.ILcdRaster;
import com.luciad.model.ILcdModel;
import com.luciad.reference.ILcdGeoReference;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.transformation.TLcdGeoReference2GeoReference;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.ILcdLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.luciad.internal.GisMapsControlInternal;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Finds the elevation rasters of the map's open elevation layers that cover a point.
 */
class RasterLayerRasterProvider {

    private final TLcdMapJPanel mapPanel;
    private final GisMapsControlInternal gisMapsControlInternal;

    RasterLayerRasterProvider(TLcdMapJPanel mapPanel, GisMapsControlInternal gisMapsControlInternal) {
        this.mapPanel = mapPanel;
        this.gisMapsControlInternal = gisMapsControlInternal;
    }

    /**
     * @param point     the point, in the given reference
     * @param reference reference of the point
     * @return the {@link ReferencedObject}s of the rasters (single or multilevel) of the open
     * elevation layers whose bounds hold the point, topmost layer first
     */
    Vector retrieveRasters(ILcd2DEditablePoint point, ILcdGeoReference reference) {
        Vector<ReferencedObject> rasters = new Vector<>();
        // Counting down from layerCount() - 1 puts the rasters of higher layer indices ahead of
        // lower ones in the result.
        for (int i = mapPanel.layerCount() - 1; i >= 0; i--) {
            ILcdLayer layer = mapPanel.getLayer(i);
            // Membership is decided by label alone, so every layer whose label equals an elevation
            // layer name is searched.
            if (!gisMapsControlInternal.getElevationLayers().contains(layer.getLabel())) {
                continue;
            }
            ILcdModel model = layer.getModel();
            // A new point and transformation are made per layer because each model may have its
            // own reference; the cast assumes the model reference is a geo reference.
            TLcdXYZPoint modelPoint = new TLcdXYZPoint();
            TLcdGeoReference2GeoReference transformation = new TLcdGeoReference2GeoReference();
            transformation.setSourceReference(reference);
            transformation.setDestinationReference((ILcdGeoReference) model.getModelReference());
            try {
                transformation.sourcePoint2destinationSFCT(point, modelPoint);
            } catch (TLcdOutOfBoundsException e) {
                // A point outside this layer's reference only skips the layer, so one unusable
                // layer does not end the search.
                continue;
            }
            for (Enumeration elements = model.elements(); elements.hasMoreElements(); ) {
                Object element = elements.nextElement();
                // contains2D checks x and y only; elements that are neither a raster nor a
                // multilevel raster never match.
                boolean covers = element instanceof ILcdRaster ? ((ILcdRaster) element).getBounds().contains2D(modelPoint)
                        : element instanceof ILcdMultilevelRaster && ((ILcdMultilevelRaster) element).getBounds().contains2D(modelPoint);
                if (covers) {
                    // Only the element and its model reference are kept, not modelPoint, so a
                    // caller must transform the point again to read the raster.
                    rasters.add(new ReferencedObject(element, (ILcdGeoReference) model.getModelReference()));
                }
            }
        }
        return rasters;
    }

    /**
     * A raster with the reference of its model.
     */
    static class ReferencedObject {
        /**
         * Holds either an ILcdRaster or an ILcdMultilevelRaster, so a reader has to check the type
         * before casting.
         */
        private final Object object;
        private final ILcdGeoReference geoReference;

        ReferencedObject(Object object, ILcdGeoReference geoReference) {
            this.object = object;
            this.geoReference = geoReference;
        }

        Object getObject() {
            return object;
        }

        ILcdGeoReference getGeoReference() {
            return geoReference;
        }
    }
}
