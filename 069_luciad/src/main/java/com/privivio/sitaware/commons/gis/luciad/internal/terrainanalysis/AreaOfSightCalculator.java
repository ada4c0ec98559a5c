/*
 * Computes an area of sight around a centre point out to a perimeter point by running a
 * line-of-sight coverage over terrain elevation and turning the result into a raster. The public
 * calculate methods validate the points, store the observer and target heights, check the
 * elevation data, then call calculateRaster and the three adapter builders. All of these read the
 * shared centerLonLatPoint field, so it must be set before they run. The pixel density of the
 * first raster found under the centre sets the output resolution, and a density of zero means no
 * elevation data and ends the calculation with an error message on the component.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.luciad.format.raster.ILcdMultilevelRaster;
import com.luciad.format.raster.ILcdRaster;
import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.model.ILcdModelReference;
import com.luciad.reference.ILcdGeoReference;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.tea.ILcdLOSCoverageMatrix;
import com.luciad.tea.ILcdMatrixRasterValueMapper;
import com.luciad.tea.TLcdCoverageAltitudeMode;
import com.luciad.tea.TLcdCoverageFillMode;
import com.luciad.tea.TLcdEarthRepresentationMode;
import com.luciad.tea.TLcdGXYViewBasedTerrainElevationProvider;
import com.luciad.tea.TLcdLOSCoverage;
import com.luciad.tea.TLcdLOSCoverageFactory;
import com.luciad.tea.TLcdLOSPropagationFunctionFixedHeight;
import com.luciad.tea.TLcdLOSRadarPropagationFunction;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GeotoolsAdaptor;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.GisMapsControlInternal;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisEllipseToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisPointToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisRasterToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

public class AreaOfSightCalculator extends TerrainAnalysisAbstractCalculator {

    /**
     * Used as the observer altitude mode for both the propagation function and the coverage, so
     * the observer height is measured above the ground.
     */
    private TLcdCoverageAltitudeMode altitudeMode = TLcdCoverageAltitudeMode.ABOVE_GROUND_LEVEL;
    /**
     * Set by calculate and again by calculateRaster, and read by findRasters,
     * computePixelDensityDirect and the ellipse and point builders; a call to any of those before
     * it is set fails on a null field.
     */
    private TLcdLonLatPoint centerLonLatPoint;
    /**
     * Created once per calculator and reused by every findRasters call.
     */
    private RasterLayerRasterProvider fRasterLayerRasterProvider;

    /**
     * Message key handed to validateElevationAtPoint when the centre has no usable elevation.
     */
    private static final String CENTER_POINT_ERROR_MSG = "AreaOfSightNoElevationDataForCentrePoint";

    AreaOfSightCalculator(TLcdMapJPanel mapPanel,
                          GisMapsControlInternal gisMapsControlInternal,
                          TLcdGXYLayer areaOfSightLayer,
                          TerrainAnalysisComponent component,
                          GisComponent gis) {
        super(areaOfSightLayer, component, mapPanel, gis);
        fRasterLayerRasterProvider = new RasterLayerRasterProvider(mapPanel, gisMapsControlInternal);
    }

    /**
     * Calls the full overload with null plan and layer names.
     */
    @Override
    public List<GeotoolsAdaptor> calculate(List<GisPoint> points, double observerHeight, double targetHeight) {
        return calculate(points, observerHeight, targetHeight, null, null);
    }

    @Override
    public List<GeotoolsAdaptor> calculate(List<GisPoint> points, double observerHeight, double targetHeight,
                                           String planName, String layerName) {

        // The checks are inherited; afterwards only the first two points shape the geometry,
        // though the full list is still passed on to each created object.
        validateGisPoints(points);

        this.observerHeight = observerHeight;
        this.targetHeight = targetHeight;

        GisPoint centrePoint = points.get(0);
        GisPoint perimeterPoint = points.get(1);

        centerLonLatPoint = new TLcdLonLatPoint(centrePoint.longitude, centrePoint.latitude);
        TLcdLonLatPoint perimeterLonLatPoint = new TLcdLonLatPoint(perimeterPoint.longitude, perimeterPoint.latitude);

        double radius = MathUtil.getGeodesicDistance(centerLonLatPoint, perimeterLonLatPoint);
        // The radius is capped by configuration; for example, with a maximum of 20000 and a
        // measured distance of 35000, the ellipse is drawn with 20000.
        if (radius > GisConfiguration.getMaxCalcuationRadius()) {
            radius = GisConfiguration.getMaxCalcuationRadius();
        }

        // When the inherited check rejects the centre point, no objects are produced at all.
        if (!validateElevationAtPoint(centerLonLatPoint, "Line of Sight", CENTER_POINT_ERROR_MSG)) {
            return Collections.emptyList();
        }

        // A density of zero comes from computePixelDensityDirect when no raster lies under the
        // centre, and is reported as missing elevation data.
        double density = computePixelDensityDirect();
        if (density == 0.0) {
            component.setErrorMessage(GisConfiguration.getMessageOrDefault("AreaOfSightNoElevationDataForAOS", "No valid elevation data found for calculating an Area of Sight."));
            return Collections.emptyList();
        }

        // calculateRaster computes its own capped radius from the same two points, so it matches
        // the radius given to the ellipse.
        ILcdRaster losCoverageRaster = calculateRaster(centrePoint, perimeterPoint);

        List<GeotoolsAdaptor> adapters = new ArrayList<>();
        // One shared id links the ellipse, the raster and the centre point as parts of a single
        // result.
        UUID modelObjectId = UUID.randomUUID();
        TerrainAnalysisEllipseToLuciadObjectAdapter ellipse = createEllipseAdapter(points, planName, layerName, radius, modelObjectId);
        adapters.add(ellipse);
        TerrainAnalysisRasterToLuciadObjectAdapter raster = createRasterAdapter(points, planName, layerName, losCoverageRaster, modelObjectId);
        adapters.add(raster);
        TerrainAnalysisPointToLuciadObjectAdapter point = createCenterPoint(points, planName, layerName, modelObjectId);
        adapters.add(point);
        return adapters;
    }

    private TerrainAnalysisEllipseToLuciadObjectAdapter createEllipseAdapter(List<GisPoint> points, String planName, String layerName, double radius, UUID modelObjectId) {
        // Equal axes and zero rotation on the ellipsoid make this a circle of the capped radius
        // around the centre.
        return new TerrainAnalysisEllipseToLuciadObjectAdapter(
                createGisObject(points, TerrainAnalysisGisModelObjectType.AREA_OF_SIGHT, planName, layerName, modelObjectId),
                centerLonLatPoint, radius, radius, 0, new TLcdEllipsoid());
    }

    private TerrainAnalysisRasterToLuciadObjectAdapter createRasterAdapter(List<GisPoint> points, String planName, String layerName, ILcdRaster raster, UUID modelObjectId) {
        return new TerrainAnalysisRasterToLuciadObjectAdapter(
                createGisObject(points, TerrainAnalysisGisModelObjectType.AREA_OF_SIGHT, planName, layerName, modelObjectId), raster);
    }

    private TerrainAnalysisPointToLuciadObjectAdapter createCenterPoint(List<GisPoint> points, String planName, String layerName, UUID modelObjectId) {
        // The point object gets only the centre from the list, not the perimeter point.
        return new TerrainAnalysisPointToLuciadObjectAdapter(
                createGisObject(points.subList(0, 1), TerrainAnalysisGisModelObjectType.AREA_OF_SIGHT, planName, layerName, modelObjectId), centerLonLatPoint);
    }

    ILcdRaster calculateRaster(GisPoint centrePoint, GisPoint perimeterPoint) {
        // The centre field is set again here, so this package-private method still works when it
        // is called without calculate.
        centerLonLatPoint = new TLcdLonLatPoint(centrePoint.longitude, centrePoint.latitude);
        TLcdLonLatPoint perimeterLonLatPoint = new TLcdLonLatPoint(perimeterPoint.longitude, perimeterPoint.latitude);

        // Create a radar propagation function
        TLcdGXYViewBasedTerrainElevationProvider viewBasedProvider = TerrainAnalysisUtil.getTerrainElevationProvider(mapPanel);
        // Elevation comes from the map view's terrain provider on a spherical earth. The function
        // is then wrapped so that every target is evaluated at the fixed targetHeight above ground
        // level.
        TLcdLOSRadarPropagationFunction propFunction = new TLcdLOSRadarPropagationFunction(
                TLcdEarthRepresentationMode.SPHERICAL_FIXED_RADIUS, viewBasedProvider, altitudeMode,
                0.0, 180.0, 1.0);

        // Adapt the function to a fixed target height
        TLcdLOSPropagationFunctionFixedHeight losPropagationFunctionFixedHeight =
                new TLcdLOSPropagationFunctionFixedHeight(
                        propFunction,
                        targetHeight,
                        TLcdCoverageAltitudeMode.ABOVE_GROUND_LEVEL);

        // Create the required coverage
        double radius = MathUtil.getGeodesicDistance(centerLonLatPoint, perimeterLonLatPoint);

        if (radius > GisConfiguration.getMaxCalcuationRadius()) {
            radius = GisConfiguration.getMaxCalcuationRadius();
        }

        // The radial step is radius/200, clamped between 1 and 100: a radius of 10000 gives 50,
        // 50000 gives 100 and 100 gives 1.
        double rStep = Math.max(Math.min(radius / 200.0, 100.0), 1.0);
        // The sweep runs from 0 through a full 360 degrees in 1-degree steps at the capped radius,
        // with the observer height applied in the observer altitude mode.
        TLcdLOSCoverage coverage = new TLcdLOSCoverage(
                centerLonLatPoint,
                (ILcdGeoReference) layer.getModel().getModelReference(),
                observerHeight,
                altitudeMode,
                radius,
                rStep,
                0.0,
                360.0, 1.0);

        // Do the actual propagation
        TLcdLOSCoverageFactory losFactory = new TLcdLOSCoverageFactory();
        // The matrix is built in a geodetic reference, the same reference the raster is created in
        // below.
        ILcdLOSCoverageMatrix result = losFactory.createLOSCoverageMatrix(
                losPropagationFunctionFixedHeight, coverage, new TLcdGeodeticReference());

        // The density is looked up again here. When it is zero, the error message is set and null
        // is returned instead of a raster.
        double density = computePixelDensityDirect();
        if (density == 0.0) {
            component.setErrorMessage(GisConfiguration.getMessageOrDefault("AreaOfSightNoElevationDataForAOS", "No valid elevation data found for calculating an Area of Sight."));
            return null;
        }

        // Nearest-neighbour fill means each raster cell takes one matrix value, which the inner
        // mapper copies through unchanged.
        return losFactory.createLOSCoverageRaster(result,
                new MatrixRasterValueMapperFixedHeight(),
                new TLcdGeodeticReference(),
                density,
                TLcdCoverageFillMode.NEAREST_NEIGHBOR);
    }

    private double computePixelDensityDirect() {

        // Only the first referenced raster is used, even when several lie under the centre.
        Vector referenced_rasters = findRasters();
        if (referenced_rasters.size() == 0) {
            return 0.0;
        }

        RasterLayerRasterProvider.ReferencedObject ro = (RasterLayerRasterProvider.ReferencedObject) referenced_rasters.get(0);
        Object referenced_object = ro.getObject();

        ILcdRaster raster = null;
        // Anything that is not an ILcdRaster is cast to ILcdMultilevelRaster, and the level at
        // index 1 is taken, or index 0 when there is only one level. Any other type throws
        // ClassCastException.
        if (referenced_object instanceof ILcdRaster) {
            raster = (ILcdRaster) referenced_object;
        } else {
            ILcdMultilevelRaster multilevel_raster = (ILcdMultilevelRaster) referenced_object;
            raster = multilevel_raster.getRaster(Math.min(1, multilevel_raster.getRasterCount() - 1));
        }

        ILcdModelReference center_reference = layer.getModel().getModelReference();
        // The centre is built in the layer's model reference by moving a fresh model point to the
        // centre's lon/lat values.
        ILcd2DEditablePoint aCenter = center_reference.makeModelPoint().cloneAs2DEditablePoint();
        aCenter.move2D(centerLonLatPoint.getLon(), centerLonLatPoint.getLat());

        // The layer's model reference serves as both the centre reference and the target reference
        // for the density lookup.
        ILcdGeoReference aCenterReference = (ILcdGeoReference) center_reference;
        ILcdGeoReference aTargetReference = (ILcdGeoReference) layer.getModel().getModelReference();
        ILcdGeoReference raster_reference = ro.getGeoReference();

        RasterPixelDensityProvider fRasterPixelDensityProvider = new RasterPixelDensityProvider();

        return fRasterPixelDensityProvider.retrievePixelDensity(aCenter, aCenterReference, raster, raster_reference, aTargetReference);
    }

    private Vector findRasters() throws IllegalArgumentException {
        // The search point is built the same way as in computePixelDensityDirect, so both look at
        // the same location.
        ILcd2DEditablePoint center_point = layer.getModel().getModelReference().makeModelPoint().cloneAs2DEditablePoint();
        center_point.move2D(centerLonLatPoint.getLon(), centerLonLatPoint.getLat());

        return fRasterLayerRasterProvider.retrieveRasters(center_point, (ILcdGeoReference) layer.getModel().getModelReference());
    }

    /**
     * Passes the special values produced by the LOS propagation through unchanged into the raster.
     */
    class MatrixRasterValueMapperFixedHeight implements ILcdMatrixRasterValueMapper {

        /**
         * Cells that receive no matrix value get -32767, the same as one of the passed-through
         * values.
         */
        public short getDefaultValue() {
            return -32767;
        }

        public short combineMatrixValues(double[] aMatrixValues,
                                         double[] aWeightsForMatrixValues,
                                         TLcdCoverageFillMode aFillMode) {
            // Only nearest-neighbour fill is handled, and it must supply exactly one value; any
            // other fill mode or count throws.
            if (TLcdCoverageFillMode.NEAREST_NEIGHBOR.equals(aFillMode)) {
                if (aMatrixValues.length != 1) {
                    throw new IllegalArgumentException(
                            "Only one matrix value expected in nearest neighbor mode.");
                } else {
                    // The single value must be one of the four special values, or mapMatrixValue
                    // throws.
                    return mapMatrixValue(aMatrixValues[0]);
                }
            } else {
                throw new IllegalArgumentException("Unknown fill mode.");
            }
        }

        public short mapMatrixValue(short aOldRasterValue,
                                    double aMatrixValue,
                                    TLcdCoverageFillMode aFillMode) {
            // Combining with an existing cell value is allowed only for MINIMUM and MAXIMUM fill;
            // both use the same precedence rule and not a numeric minimum or maximum.
            if (TLcdCoverageFillMode.MINIMUM.equals(aFillMode) ||
                    TLcdCoverageFillMode.MAXIMUM.equals(aFillMode)) {
                return mapMatrixValue(aMatrixValue, aOldRasterValue);
            } else {
                throw new IllegalArgumentException("Unknown fill mode.");
            }
        }

        /**
         * The values are matched exactly, so any ordinary elevation or other number throws instead
         * of being stored.
         */
        private short mapMatrixValue(double aMatrixValue) {
            if (aMatrixValue == -32765.0) {
                return -32765;
            } else if (aMatrixValue == -32764.0) {
                return -32764;
            } else if (aMatrixValue == -32766.0) {
                return -32766;
            } else if (aMatrixValue == -32767.0) {
                return -32767;
            } else {
                throw new IllegalArgumentException("Unknown argument found.");
            }
        }

        // Earlier checks take precedence when the old and new values differ
        private short mapMatrixValue(double aMatrixValue, short aOldRasterValue) {
            // For example, an old value of -32767 and a new value of -32764 give -32764, and
            // -32765 on either side always wins.
            if ((aOldRasterValue == -32765) ||
                    (aMatrixValue == -32765.0)) {
                return -32765;
            } else if ((aOldRasterValue == -32764) ||
                    (aMatrixValue == -32764.0)) {
                return -32764;
            } else if ((aOldRasterValue == -32766) ||
                    (aMatrixValue == -32766.0)) {
                return -32766;
            } else if ((aOldRasterValue == -32767) ||
                    (aMatrixValue == -32767.0)) {
                return -32767;
            } else {
                throw new IllegalArgumentException("Unknown argument found.");
            }
        }
    }
}
