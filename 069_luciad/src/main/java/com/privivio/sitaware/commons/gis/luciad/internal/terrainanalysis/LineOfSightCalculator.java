/*
 * Computes a terrain line of sight from an observer point to a target point and turns it into an
 * ordered list of per-point visibility descriptors. calculate checks the input points and clamps
 * the target to the configured maximum radius. It then checks that both ends have elevation data
 * and builds two altitude matrices: one for the observer point and one along a geodetic path. The
 * visibility factory combines them with a radar propagation function, and the result is walked
 * sample by sample. The factories, descriptors, propagation function and reference are created
 * once in the constructor and reused by every calculation.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.reference.ILcdGeoReference;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdPolyline;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.tea.ILcdAltitudeMatrixView;
import com.luciad.tea.ILcdAltitudeProvider;
import com.luciad.tea.ILcdP2PPropagationFunction;
import com.luciad.tea.ILcdVisibilityMatrixView;
import com.luciad.tea.TLcdAltitudeDescriptor;
import com.luciad.tea.TLcdAltitudeMatrixViewFactory;
import com.luciad.tea.TLcdCoverageAltitudeMode;
import com.luciad.tea.TLcdEarthRepresentationMode;
import com.luciad.tea.TLcdFixedHeightAltitudeProvider;
import com.luciad.tea.TLcdGXYViewBasedTerrainElevationProvider;
import com.luciad.tea.TLcdP2PRadarPropagationFunction;
import com.luciad.tea.TLcdVisibilityDescriptor;
import com.luciad.tea.TLcdVisibilityInterpretation;
import com.luciad.tea.TLcdVisibilityMatrixViewFactory;
import com.luciad.util.TLcdLineType;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GeotoolsAdaptor;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisLoSGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisLoSToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LineOfSightCalculator extends TerrainAnalysisAbstractCalculator {
    private static final Logger logger = LoggerFactory.getLogger(LineOfSightCalculator.class);
    /**
     * Used as the sampling step both for the path altitude matrix and for the visibility matrix,
     * so both are sampled with the same value.
     */
    private static final double steps = 10;
    /**
     * Message keys handed to validateElevationAtPoint when the start or end point has no elevation
     * data.
     */
    private static final String START_POINT_ERROR_MSG = "LineOfSightNoElevationDataForStartPoint";
    private static final String END_POINT_ERROR_MSG = "LineOfSightNoElevationDataForEndPoint";

    private TLcdGXYViewBasedTerrainElevationProvider viewBasedProvider;
    private TLcdAltitudeMatrixViewFactory altitudeMatrixViewFactory;
    private TLcdVisibilityMatrixViewFactory visibilityMatrixViewFactory;
    private TLcdAltitudeDescriptor altitudeDescriptor;
    private TLcdVisibilityDescriptor visibilityDescriptor;
    private ILcdP2PPropagationFunction propagationFunction;
    private ILcdGeoReference reference;

    public LineOfSightCalculator(TLcdGXYLayer lineOfSightLayer, TerrainAnalysisComponent component, TLcdMapJPanel mapPanel, GisComponent gis) {
        super(lineOfSightLayer, component, mapPanel, gis);

        // The elevation provider comes from the map panel; it feeds the propagation function and
        // also supplies the altitudes stored in each descriptor.
        viewBasedProvider = TerrainAnalysisUtil.getTerrainElevationProvider(mapPanel);
        altitudeMatrixViewFactory = new TLcdAltitudeMatrixViewFactory();
        visibilityMatrixViewFactory = new TLcdVisibilityMatrixViewFactory();
        altitudeDescriptor = TLcdAltitudeDescriptor.getDefaultInstance();
        visibilityDescriptor = TLcdVisibilityDescriptor.getDefaultInstance();
        // The radar propagation function models the earth as a sphere of Euler radius and reads
        // terrain through the same view-based provider.
        propagationFunction = new TLcdP2PRadarPropagationFunction(
                TLcdEarthRepresentationMode.SPHERICAL_EULER_RADIUS,
                viewBasedProvider, 1);
        // The layer model reference is used as both source and target reference when building the
        // matrices, and is assumed to be geographic.
        reference = (ILcdGeoReference) layer.getModel().getModelReference();
    }

    @Override
    public List<GeotoolsAdaptor> calculate(List<GisPoint> points, double observerHeight, double targetHeight) {
        // Passing null plan and layer names selects the model object constructor without them.
        return calculate(points, observerHeight, targetHeight, null, null);
    }

    @Override
    public List<GeotoolsAdaptor> calculate(List<GisPoint> points, double observerHeight, double targetHeight, final String planName, final String layerName) {
        validateGisPoints(points);
        // Heights are stored in the inherited fields first, because calculateVisibilityMatrix and
        // createGisModelObject read the fields rather than the parameters.
        this.observerHeight = observerHeight;
        this.targetHeight = targetHeight;

        
        // Only the first two points are used: the first is the observer, the second the target.
        final GisPoint centrePoint = points.get(0);
        final GisPoint perimeterPoint = points.get(1);
        
        // Every sample along the path is given the target height above ground, so visibility is
        // judged for a target of that height at each step.
        final TLcdFixedHeightAltitudeProvider provider = new TLcdFixedHeightAltitudeProvider(
                this.targetHeight, TLcdCoverageAltitudeMode.ABOVE_GROUND_LEVEL);
        final TLcdLonLatPoint centerLonLatPoint = new TLcdLonLatPoint(centrePoint.longitude, centrePoint.latitude);
        // The target may be pulled back towards the observer if it lies beyond the maximum
        // calculation radius.
        final TLcdLonLatPoint perimeterLonLatPoint = calculatePerimeterPoint(centerLonLatPoint, perimeterPoint);
        
        // Use TEA framework to verify geographical coverage (elevation coverage)
        // Convention is that Longitude is given as horizontal point and Latitude is given as vertical point.
        if (validateElevationAtPoint(centerLonLatPoint, "Line of Sight", START_POINT_ERROR_MSG)
                && validateElevationAtPoint(perimeterLonLatPoint, "Line of Sight", END_POINT_ERROR_MSG)) {
            ILcdPolyline polyline = new TLcdLonLatPolyline(new TLcd2DEditablePointList(new ILcd2DEditablePoint[]{centerLonLatPoint, perimeterLonLatPoint}, false));
            // Null when the factories throw an out-of-bounds exception.
            ILcdVisibilityMatrixView visibilityMatrixView = calculateVisibilityMatrix(centerLonLatPoint, polyline, provider);
            TerrainAnalysisLoSToLuciadObjectAdapter adaptor = null;
            if (visibilityMatrixView != null) {
                List<LineOfSightPointVisibilityDescriptor> descriptors = createPointVisibilityDescriptors(visibilityMatrixView);
                // The plan and layer overload is chosen when either name is non-null, so one of
                // them may still be null there.
                adaptor = (planName == null && layerName == null)
                        ? new TerrainAnalysisLoSToLuciadObjectAdapter(createGisModelObject(descriptors), descriptors)
                        : new TerrainAnalysisLoSToLuciadObjectAdapter(createGisModelObject(descriptors, planName, layerName), descriptors);
            }
            // Whenever both ends have elevation data the list has exactly one element, which is
            // null when no visibility matrix could be built.
            return Collections.singletonList(adaptor);
        } else {
            // Empty when either end lacks elevation data.
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Clamps by ratio: with a maximum radius of 50000 and a distance of 80000, the ratio 0.625 is
     * passed together with the perimeter point itself as the last argument, so the point returned
     * is the object that call receives.
     */
    private TLcdLonLatPoint calculatePerimeterPoint(TLcdLonLatPoint centerLonLatPoint, GisPoint perimeterPoint) {
        final TLcdLonLatPoint perimeterLonLatPoint = new TLcdLonLatPoint(perimeterPoint.longitude, perimeterPoint.latitude);

        // Ensure the start and end points are no further apart than the configured maximum calculation radius
        double distance = MathUtil.getGeodesicDistance(centerLonLatPoint, perimeterLonLatPoint);
        if (distance > GisConfiguration.getMaxCalcuationRadius()) {
            ConversionUtil.calculateIntermediatePoint(
                    centerLonLatPoint,
                    perimeterLonLatPoint, 
                    GisConfiguration.getMaxCalcuationRadius() / distance,
                    perimeterLonLatPoint);
        }
        return perimeterLonLatPoint;
    }

    /**
     * Each result gets a fresh random UUID, so repeated calculations never share an identity.
     */
    private TerrainAnalysisLoSGisModelObject createGisModelObject(List<LineOfSightPointVisibilityDescriptor> descriptors) {
        return new TerrainAnalysisLoSGisModelObject(UUID.randomUUID(),
                TerrainAnalysisGisModelObjectType.LINE_OF_SIGHT, descriptors,
                observerHeight, targetHeight);
    }

    private TerrainAnalysisLoSGisModelObject createGisModelObject(List<LineOfSightPointVisibilityDescriptor> descriptors, final String planName, final String layerName) {
        return new TerrainAnalysisLoSGisModelObject(UUID.randomUUID(),
                TerrainAnalysisGisModelObjectType.LINE_OF_SIGHT, descriptors,
                observerHeight, targetHeight, planName, layerName);
    }

    /**
     * The observer matrix is a single point raised observerHeight above ground; the path matrix
     * follows the terrain with the given altitude provider. Only TLcdOutOfBoundsException is
     * caught, in which case null is returned and the failure is logged.
     */
    private ILcdVisibilityMatrixView calculateVisibilityMatrix(TLcdLonLatPoint centerLonLatPoint, ILcdPolyline polyline, ILcdAltitudeProvider altitudeProvider) {
        ILcdVisibilityMatrixView result = null;
        try {
        // Creates a point altitude matrix view
            ILcdAltitudeMatrixView pointMatrixView = altitudeMatrixViewFactory.createPointAltitudeMatrixView(
                    centerLonLatPoint,
                    reference,
                    observerHeight,
                    TLcdCoverageAltitudeMode.ABOVE_GROUND_LEVEL,
                    altitudeDescriptor,
                    this.reference);

        // Creates a polyline altitude matrix view, following the terrain
            ILcdAltitudeMatrixView polylineMatrixView = altitudeMatrixViewFactory.createPathAltitudeMatrixView(
                    polyline,
                    reference,
                    altitudeProvider,
                    steps,
                    TLcdLineType.GEODETIC,
                    altitudeDescriptor,
                    this.reference);

        // Calculates the visibility along the polyline
           result = visibilityMatrixViewFactory.createVisibilityMatrixView(
                    pointMatrixView,
                    polylineMatrixView,
                    steps,
                    propagationFunction,
                    visibilityDescriptor);
        } catch (final TLcdOutOfBoundsException e) {
            logger.warn("Can not calculate visibility matrix for point", e);
        }

        return result;
    }

    /**
     * Emits every sample plus a midpoint wherever the value changes. Example with three samples
     * valued V, V, I: pass 0 adds P0; pass 1 adds P1, then a midpoint carrying V since P1 and P2
     * differ, then P2 because it is the last pass. The result is P0, P1, M, P2. Fewer than two
     * samples yields an empty list.
     */
    private List<LineOfSightPointVisibilityDescriptor> createPointVisibilityDescriptors(ILcdVisibilityMatrixView visibilityMatrixView) {
        List<LineOfSightPointVisibilityDescriptor> descriptors = new ArrayList<>();

        // Walks the path and inserts a midpoint wherever the visibility changes between two consecutive points
        if (visibilityMatrixView != null && visibilityMatrixView.getRowCount() > 1) {
            for (int i = 0; i < visibilityMatrixView.getRowCount() - 1; i++) {
                // Values are read at index 0 in the first argument and the sample index in the
                // second.
                double currentVisibility = visibilityMatrixView.getValue(0, i);
                LineOfSightPointVisibilityDescriptor currentDescriptor = createPointVisibilityDescriptor(visibilityMatrixView, i, currentVisibility);
                descriptors.add(currentDescriptor);

                double nextVisibility = visibilityMatrixView.getValue(0, i + 1);
                // The next descriptor is built on every pass, with its elevation lookup, but is
                // only added on the final pass; otherwise the next iteration builds its own copy.
                LineOfSightPointVisibilityDescriptor nextDescriptor = createPointVisibilityDescriptor(visibilityMatrixView, i + 1, nextVisibility);

                if (currentVisibility != nextVisibility) {
                    // The midpoint takes the current sample's visibility, so a stretch is shown as
                    // extending halfway towards the next sample.
                    LineOfSightPointVisibilityDescriptor intermediateDescriptor = createIntermediateDescriptor(currentVisibility, currentDescriptor, nextDescriptor, visibilityMatrixView);
                    descriptors.add(intermediateDescriptor);
                }
                if (isLastIteration(i, visibilityMatrixView.getRowCount())) {
                    descriptors.add(nextDescriptor);
                }
            }
        }
        return descriptors;
    }

    /**
     * True for the second-to-last index, which is the final pass of a loop that stops one short of
     * the row count.
     */
    private boolean isLastIteration(int currentIteration, int totalValues) {
        return currentIteration == totalValues - 2;
    }

    /**
     * Converts both descriptors back to Luciad points and takes the geodesic point halfway between
     * them on the ellipsoid of the matrix reference's datum.
     */
    private LineOfSightPointVisibilityDescriptor createIntermediateDescriptor(double visibilityValue, LineOfSightPointVisibilityDescriptor start, LineOfSightPointVisibilityDescriptor end, ILcdVisibilityMatrixView visibilityMatrixView) {
        ILcdPoint point1 = ConversionUtil.convertGisPointToLuciadPoint(start.getPoint());
        ILcdPoint point2 = ConversionUtil.convertGisPointToLuciadPoint(end.getPoint());

        TLcdLonLatPoint point3 = new TLcdLonLatPoint();
        ILcdEllipsoid ellipsoid = visibilityMatrixView.getReference().getGeodeticDatum().getEllipsoid();
        ellipsoid.geodesicPointSFCT(point1, point2, 0.5, point3);

        return createPointVisibilityDescriptor(point3, visibilityValue, visibilityMatrixView);
    }

    private LineOfSightPointVisibilityDescriptor createPointVisibilityDescriptor(ILcdVisibilityMatrixView visibilityMatrixView, int pointIndex, double visibilityValue) {
        TLcdLonLatPoint point = new TLcdLonLatPoint();
        // The matrix's associated coordinates are written into a lon/lat point, which treats them
        // as longitude and latitude.
        double x = visibilityMatrixView.retrieveAssociatedPointX(0, pointIndex);
        double y = visibilityMatrixView.retrieveAssociatedPointY(0, pointIndex);
        point.move2D(x, y);

        return createPointVisibilityDescriptor(point, visibilityValue, visibilityMatrixView);
    }

    private LineOfSightPointVisibilityDescriptor createPointVisibilityDescriptor(ILcdPoint point, double visibilityValue, ILcdVisibilityMatrixView visibilityMatrixView) {
        // Altitude is looked up at the point in the layer model reference, independent of the
        // observer or target heights.
        double elevation = viewBasedProvider.retrieveElevationAt(point, (ILcdGeoReference) layer.getModel().getModelReference());
        PointVisibilityType visibilityType = getPointVisibilityType(visibilityMatrixView, visibilityValue);
        return new LineOfSightPointVisibilityDescriptor(ConversionUtil.convertLuciadPointToGisPoint(point), elevation, visibilityType);
    }

    /**
     * Only special values with a VISIBLE, INVISIBLE or UNCERTAIN interpretation are mapped;
     * UNCERTAIN becomes UNKNOWN. Any other value, special or not, throws IllegalArgumentException,
     * which escapes calculate uncaught.
     */
    private PointVisibilityType getPointVisibilityType(ILcdVisibilityMatrixView visibilityMatrixView, double visibilityValue) {
        final TLcdVisibilityDescriptor descriptor = visibilityMatrixView.getVisibilityDescriptor();

        if (descriptor.isSpecialValue(visibilityValue)) {
            final TLcdVisibilityInterpretation interpretation = descriptor.getSpecialValueInterpretation(visibilityValue);
            if (interpretation == TLcdVisibilityInterpretation.INVISIBLE) {
                return PointVisibilityType.INVISIBLE;
            } else if (interpretation == TLcdVisibilityInterpretation.UNCERTAIN) {
                return PointVisibilityType.UNKNOWN;
            } else if (interpretation == TLcdVisibilityInterpretation.VISIBLE) {
                return PointVisibilityType.VISIBLE;
            }
        }

        throw new IllegalArgumentException("Invalid visibility value found!");
    }
}
