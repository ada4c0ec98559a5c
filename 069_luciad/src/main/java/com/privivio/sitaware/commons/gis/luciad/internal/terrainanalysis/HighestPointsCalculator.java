/*
 * Finds the highest terrain point in each quarter of a circle drawn around a centre point. The
 * radius is the distance to a perimeter point, capped at a configured maximum. Each of four
 * quarter arc bands is sampled into an altitude matrix from the map's view-based elevation
 * provider, and the first highest point found in it is kept. The four points and their sections
 * become one HIGHEST_POINTS model object wrapped in an ellipse adapter. A failed centre-elevation
 * check or any quarter without a result yields an empty list, never a partial one. The provider,
 * matrix factory, reference and descriptor are built once in the constructor and shared by every
 * calculation.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.reference.ILcdGeoReference;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdShape;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatArcBand;
import com.luciad.shape.shape2D.TLcdLonLatCircle;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.shape.shape3D.TLcdLonLatHeightPoint;
import com.luciad.tea.ILcdAltitudeMatrixView;
import com.luciad.tea.ILcdAltitudeProvider;
import com.luciad.tea.TLcdAltitudeDescriptor;
import com.luciad.tea.TLcdAltitudeMatrixViewFactory;
import com.luciad.tea.TLcdExtremePointFinder;
import com.luciad.tea.TLcdGXYViewBasedTerrainElevationProvider;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GeotoolsAdaptor;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisEllipseToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.framework.utility.util.DistanceUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* Class to calculate Highest points given a centre point and radius
 *
 */
public class HighestPointsCalculator extends TerrainAnalysisAbstractCalculator
{
    private static final Logger logger = LoggerFactory.getLogger(HighestPointsCalculator.class);

    /**
     * Sampling step handed to the altitude matrix factory for every quarter; the same value is
     * used whatever the radius.
     */
    private static final double steps = 15d;

    private static final String CENTER_POINT_ERROR_MSG = "HighestPointsNoElevationData";

    private final TLcdGXYViewBasedTerrainElevationProvider viewBasedProvider;

    private final TLcdAltitudeMatrixViewFactory altitudeMatrixViewFactory;

    /**
     * Geo reference of the layer's model, used both as the shape reference and as the target
     * reference of every altitude matrix, and for reading elevation at a point.
     */
    private final ILcdGeoReference reference;

    private final TLcdAltitudeDescriptor altitudeDescriptor;

    public HighestPointsCalculator(TLcdMapJPanel mapPanel, TLcdGXYLayer highestPointsLayer, TerrainAnalysisComponent component, GisComponent gis)
    {
        super(highestPointsLayer, component, mapPanel, gis);
        viewBasedProvider = TerrainAnalysisUtil.getTerrainElevationProvider(mapPanel);
        altitudeMatrixViewFactory = new TLcdAltitudeMatrixViewFactory();
        // Casts the model reference, so the layer's model must use a geographic reference or
        // construction fails with a ClassCastException.
        reference = (ILcdGeoReference)layer.getModel().getModelReference();
        altitudeDescriptor = TLcdAltitudeDescriptor.getDefaultInstance();
    }

    /**
     * {@inheritDoc}
     *
     * @param centrePoint The centre point from which to calculate
     * @param perimeterPoint The perimeter point indicating the radius of the calculation
     */
    @Override
    public void calculate(GisPoint centrePoint, GisPoint perimeterPoint)
    {
        // At most one adaptor comes back, because the list variant returns either an empty list or
        // a singleton, so only index 0 is ever added to the layer.
        List<GeotoolsAdaptor> adaptors = calculate(Arrays.asList(new GisPoint[] {centrePoint, perimeterPoint}));
        if (adaptors.size() > 0)
        {
            addObjectToModel(adaptors.get(0), layer.getModel());
        }
    }

    @Override
    public List<GeotoolsAdaptor> calculate(List<GisPoint> points)
    {
        // Heights are zero and plan and layer names are null, so the object is built through the
        // overload without plan and layer.
        return calculate(points, 0d, 0d, null, null);
    }

    @Override
    public List<GeotoolsAdaptor> calculate(List<GisPoint> points, double observerHeight, double targetHeight, String planName, String layerName)
    {
        // The list must hold at least two points, centre first and perimeter second; a shorter
        // list throws IndexOutOfBoundsException.
        GisPoint centrePoint = points.get(0);
        GisPoint perimeterPoint = points.get(1);
        TLcdLonLatPoint centreLonLatPoint = new TLcdLonLatPoint(centrePoint.longitude, centrePoint.latitude);
        // The centre is checked before any tiling, so an area without elevation data stops here
        // with no matrix work.
        if (!validateElevationAtPoint(centreLonLatPoint, "Highest point", CENTER_POINT_ERROR_MSG))
        {
            return Collections.EMPTY_LIST;
        }
        double radius = getRadius(centrePoint, perimeterPoint);
        TLcdLonLatCircle circle = new TLcdLonLatCircle(centreLonLatPoint, radius, TLcdEllipsoid.DEFAULT);
        CircleQuarterTiling cross = new CircleQuarterTiling(circle);
        // Four adjacent quarters, each spanning 90 degrees from the centre to the full radius, so
        // together they cover the whole disc.
        TLcdLonLatArcBand[] sections = cross.getSections();
        TLcdLonLatHeightPoint[] lonlatpoints = new TLcdLonLatHeightPoint[sections.length];
        int index = 0;
        for (TLcdLonLatArcBand arc : sections)
        {
            TLcdLonLatHeightPoint highestPoint = findHighestPoint(arc, viewBasedProvider);
            // findHighestPoint returns a default point at lon 0, lat 0 when a quarter has no
            // matrix or no extreme point. That marker discards the whole result, so the four slots
            // of lonlatpoints are either all filled or never used.
            if (highestPoint.getLat() == 0 && highestPoint.getLon() == 0)
            {
                return Collections.EMPTY_LIST;
            }
            lonlatpoints[index++] = highestPoint;
        }
        TerrainAnalysisGisModelObject modelObject;
        // A plan and layer name are attached only when both are given; callers passing either as
        // null get the plain object.
        if (planName != null && layerName != null)
        {
            modelObject = createGisObject(lonlatpoints, TerrainAnalysisGisModelObjectType.HIGHEST_POINTS, sections, planName, layerName);
        }
        else
        {
            modelObject = createGisObject(lonlatpoints, TerrainAnalysisGisModelObjectType.HIGHEST_POINTS, sections);
        }
        TerrainAnalysisEllipseToLuciadObjectAdapter luciadEllipsis = new TerrainAnalysisEllipseToLuciadObjectAdapter(
                modelObject, centreLonLatPoint, radius, 0);
        return Collections.singletonList(luciadEllipsis);
    }

    private double getRadius(GisPoint centrePoint, GisPoint perimeterPoint)
    {
        // Distance between the two clicked points. It is only capped, never floored, so identical
        // points give a radius of zero.
        double radius = DistanceUtil.calculateDistance(centrePoint.latitude,
            centrePoint.longitude, perimeterPoint.latitude, perimeterPoint.longitude);
        // Example: with a maximum of 10000 and a measured distance of 12000, the circle is built
        // with radius 10000; a distance of 8000 passes through unchanged.
        if(radius>GisConfiguration.getMaxCalcuationRadius())
        {
            radius=GisConfiguration.getMaxCalcuationRadius();
        }
        return radius;
    }

    @Override
    public List<GeotoolsAdaptor> calculate(List<GisPoint> points, double observerHeight, double targetHeight)
    {
        // Observer and target heights play no part in a highest-point search and are dropped.
        return this.calculate(points);
    }
   
    private TLcdLonLatHeightPoint findHighestPoint(ILcdShape arc, ILcdAltitudeProvider altitudeProvider)
    {
        // A null matrix means the factory could not bound the shape; it is reported back as the
        // lon 0, lat 0 marker rather than as an exception.
        ILcdAltitudeMatrixView matrixView = calculateAltitudeMatrix(arc, altitudeProvider);
        if (matrixView == null)
        {
            return new TLcdLonLatHeightPoint();
        }
        TLcdExtremePointFinder finder = new TLcdExtremePointFinder(matrixView);
        // Only the first returned point is used, so with several equal peaks the finder's ordering
        // decides which one is kept.
        List<TLcdLonLatHeightPoint> extremePoints = finder.findExtremePoints(
                TLcdExtremePointFinder.Type.HIGHEST_POINTS, 1, 1, 1);
        if (extremePoints != null)
        {
            return extremePoints.stream().findFirst().orElse(new TLcdLonLatHeightPoint());
        }
        return new TLcdLonLatHeightPoint();
    }

    private boolean elevationDataIsPresent(ILcdPoint centreLonLatPoint)
    {
        // Reads elevation at the point in the model reference and lets the provider judge the
        // value. On failure it sets the component's error message, preferring the configured text
        // over the built-in default, and returns false.
        if (!viewBasedProvider.isValidElevation(viewBasedProvider.retrieveElevationAt(centreLonLatPoint, reference)))
        {
            component.setErrorMessage(
                    GisConfiguration.getMessageOrDefault(CENTER_POINT_ERROR_MSG, "Could not calculate Highest Points. No valid elevation found."));
            return false;
        }
        return true;
    }

    private ILcdAltitudeMatrixView calculateAltitudeMatrix(ILcdShape shape, ILcdAltitudeProvider altitudeProvider)
    {
        try
        {
            // Samples the shape at the fixed step into a matrix whose source and target references
            // are both the model reference, so the returned points are in the same lon/lat
            // reference as the input.
            return altitudeMatrixViewFactory.createAreaAltitudeMatrixView(
                    shape,
                    reference,
                    altitudeProvider,
                    steps,
                    altitudeDescriptor,
                    reference);
        }
        catch (TLcdOutOfBoundsException | TLcdNoBoundsException e) //NOSONAR
        {
            // Out-of-bounds or unbounded shapes are logged with their stack trace and turned into
            // null, which findHighestPoint maps to the no-result marker.
            logger.warn("Can not calculate visibility matrix for point", e);
            return null;
        }
    }

    /**
     * Tiles circle into four pieces.
     * Represents axes of tiling by two perpendicular lines and contains arc from each quarter of the circle.
     */
    private static class CircleQuarterTiling
    {
        /**
         * Directions, in which sections can be retrieved.
         */
        public enum Direction
        {
          WEST, NORTH, EAST, SOUTH
        };

        /**
         * Circle used for tiling.
         */
        final TLcdLonLatCircle circle;

        /**
         * Prepares object for tiling
         *
         * @param circle circle to be used for tiling
         */
        public CircleQuarterTiling(TLcdLonLatCircle circle)
        {
            // Works on its own clone, so later edits to the caller's circle do not move the
            // sections.
            this.circle = (TLcdLonLatCircle) circle.clone();
        }

        /**
         * Returns horizontal axe of the tiling (this is the boundary of 2 sections NorthEastSection & SouthEastSection)
         *
         * @return line representing the axes
         */
        public TLcdLonLatPolyline getHorizontalLine()
        {
            // Two-point polyline from the west edge point to the east edge point of the circle.
            return new TLcdLonLatPolyline(new TLcd2DEditablePointList(new ILcd2DEditablePoint[]
            {
                getPointAt(Direction.WEST), getPointAt(Direction.EAST)
            }, false));
        }

        /**
         * Returns vertical axe of the tiling (this is the boundary of 2 sections NorthEastSection & NorthWestSection)
         * @return line representing the axes
         */
        public TLcdLonLatPolyline getVerticalLine()
        {
            // Two-point polyline from the north edge point to the south edge point of the circle.
            return new TLcdLonLatPolyline(new TLcd2DEditablePointList(new ILcd2DEditablePoint[]
            {
                getPointAt(Direction.NORTH), getPointAt(Direction.SOUTH)
            }, false));
        }

        /**
         * Returns NorthEast part of the circle
         * @return NorthEast arc band
         */
        public TLcdLonLatArcBand getNorthEastSection()
        {
            // Inner radius 0 makes each band a full pie slice rather than a ring; start angles 0,
            // 90, 180 and 270 with a 90-degree extent give four sections that meet without
            // overlap.
            return new TLcdLonLatArcBand(circle.getCenter(), 0, circle.getRadius(), 0, 90, circle.getEllipsoid());
        }

        /**
         * Returns NorthWest part of the circle
         * @return NorthWest arc band
         */
        public TLcdLonLatArcBand getNorthWestSection()
        {
            return new TLcdLonLatArcBand(circle.getCenter(), 0, circle.getRadius(), 90, 90, circle.getEllipsoid());
        }

        /**
         * Returns SouthWest part of the circle
         * @return SouthWest arc band
         */
        public TLcdLonLatArcBand getSouthWestSection()
        {
            return new TLcdLonLatArcBand(circle.getCenter(), 0, circle.getRadius(), 180, 90, circle.getEllipsoid());
        }

        /**
         * Returns SouthEast part of the circle
         * @return SouthEast arc band
         */
        public TLcdLonLatArcBand getSouthEastSection()
        {
            return new TLcdLonLatArcBand(circle.getCenter(), 0, circle.getRadius(), 270, 90, circle.getEllipsoid());
        }

        /**
         * Returns all the sections of circle in array in counterclockwise order
         * @return arcs
         */
        public TLcdLonLatArcBand[] getSections()
        {
            // The order of this array is the order of the highest points passed to
            // createGisObject, so point i belongs to section i.
            return new TLcdLonLatArcBand[] {getNorthEastSection(), getNorthWestSection(),
                getSouthWestSection(), getSouthEastSection()};
        }

        /**
         * Gets point from the circle representing the limit in direction
         * @param direction direction to get point
         * @return point
         *
         */
        public TLcdLonLatHeightPoint getPointAt(Direction direction)
        {
            // Starts as a default point and is filled in place by computePointSFCT; the default
            // branch leaves it unchanged.
            TLcdLonLatHeightPoint point = new TLcdLonLatHeightPoint();
            switch (direction)
            {
                // Arrow cases do not fall through, so exactly one fraction of the outline is
                // computed for each of the four directions.
                case NORTH->circle.computePointSFCT(0.75, point);
                case WEST->circle.computePointSFCT(0.5, point);
                case SOUTH->circle.computePointSFCT(0.25, point);
                case EAST->circle.computePointSFCT(0d, point);
                default->
                {
                }
            }
            return point;
        }
    }
}
