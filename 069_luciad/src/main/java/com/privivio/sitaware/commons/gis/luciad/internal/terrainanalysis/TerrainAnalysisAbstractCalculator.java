package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.luciad.model.ILcdModel;
import com.luciad.reference.ILcdGeoReference;
import com.luciad.shape.shape2D.TLcdLonLatArcBand;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape3D.TLcdLonLatHeightPoint;
import com.luciad.tea.TLcdGXYViewBasedTerrainElevationProvider;
import com.luciad.util.concurrent.TLcdLockUtil;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GeotoolsAdaptor;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisHighestPointsGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Serves as base class for the TEA calculators that needs to provide methods
 * for any kind of object(AOS, HP, LOS)
 */
abstract class TerrainAnalysisAbstractCalculator implements TerrainAnalysisCalculator {
    protected final TLcdGXYLayer layer;
    protected final TerrainAnalysisComponent component;
    protected final GisComponent gis;
    protected final TLcdMapJPanel mapPanel;

    /**
     * Positions of the two points in the list that calculate(centre, perimeter) builds. Everything
     * that reads that list relies on this order.
     */
    protected final static int CENTER_POINT_INDEX = 0;
    protected final static int PERIMETER_POINT_INDEX = 1;
    /**
     * These are copied into every result made by the List-based createGisObject overloads. Nothing
     * in this class assigns them, so they hold whatever a subclass last stored, or 0.0 if it
     * stored nothing.
     */
    protected double observerHeight;
    protected double targetHeight;

    public TerrainAnalysisAbstractCalculator(TLcdGXYLayer layer, TerrainAnalysisComponent component, TLcdMapJPanel mapPanel, GisComponent gis) {
        this.layer = layer;
        this.component = component;
        this.gis = gis;
        this.mapPanel = mapPanel;
    }

    /**
     * Creates a gis model object that encapsulates the calculation result.
     * <br>Provides flexibility to construct different sub-types of TerrainAnalysisGisModelObject.
     *
     * @param points which describe the position of the gis model object
     * @param modelObjectType to be created
     * @param sections which forms the model object
     * @return the newly created gis model object
     */
    protected TerrainAnalysisGisModelObject createGisObject(TLcdLonLatHeightPoint[] points,
                                                            TerrainAnalysisGisModelObjectType modelObjectType,
                                                            TLcdLonLatArcBand[] sections) {
        // Each call gets a new random id, so two calculations on identical input still give
        // distinct objects.
        return new TerrainAnalysisHighestPointsGisModelObject(UUID.randomUUID(), modelObjectType, points, sections);
    }
    protected TerrainAnalysisGisModelObject createGisObject(TLcdLonLatHeightPoint[] points,
                                                            TerrainAnalysisGisModelObjectType modelObjectType,
                                                            TLcdLonLatArcBand[] sections, String planName, String layerName) {

        return new TerrainAnalysisHighestPointsGisModelObject(UUID.randomUUID(), modelObjectType, points, sections, planName, layerName);
    }

    /**
     * Creates a gis model object that encapsulates the calculation result.
     *
     * @param points which describe the position of the gis model object
     * @param modelObjectType to be created
     * @return the newly created gis model object
     */
    protected TerrainAnalysisGisModelObject createGisObject(List<GisPoint> points, TerrainAnalysisGisModelObjectType modelObjectType) {
        return new TerrainAnalysisGisModelObject(UUID.randomUUID(), modelObjectType, points, observerHeight,
                targetHeight);
    }

    /**
     * This is the only overload that keeps the caller's id instead of generating a new one.
     */
    protected TerrainAnalysisGisModelObject createGisObject(List<GisPoint> points, TerrainAnalysisGisModelObjectType modelObjectType,
                String planName, String layerName, UUID modelObjectId) {
        return new TerrainAnalysisGisModelObject(modelObjectId, modelObjectType, points, observerHeight, targetHeight, planName,
                layerName);
    }

    protected TerrainAnalysisGisModelObject createGisObject(List<GisPoint> points, TerrainAnalysisGisModelObjectType modelObjectType,
                String planName, String layerName) {
        return new TerrainAnalysisGisModelObject(UUID.randomUUID(), modelObjectType, points, observerHeight, targetHeight, planName,
                layerName);
    }

    /**
     * Adds the provided object to the provided model.
     *
     * @param object to be added to the model
     * @param model to which the object should be added
     */
    protected static void addObjectToModel(Object object, ILcdModel model) {
        // The write lock covers only the insertion. Collected changes are fired after the lock is
        // released, so listeners do not run while the model is locked.
        TLcdLockUtil.writeLock(model);
        try {
            model.addElement(object, ILcdModel.FIRE_LATER);
        }
        finally {
            TLcdLockUtil.writeUnlock(model);
        }
        model.fireCollectedModelChanges();
    }

    /**
     * Removes the provided object from the provided model.
     *
     * @param object to be removed from model
     * @param model to which the object belongs
     */
    protected static void removeObjectFromModel(Object object, ILcdModel model) {
        // This uses the same locking order as addObjectToModel: mutate under the write lock,
        // unlock, then fire.
        TLcdLockUtil.writeLock(model);
        try {
            model.removeElement(object, ILcdModel.FIRE_LATER);
        }
        finally {
            TLcdLockUtil.writeUnlock(model);
        }
        model.fireCollectedModelChanges();
    }

    /**
     * Exactly two points are required, the centre and the perimeter. Any other count throws,
     * including an empty list.
     */
    protected void validateGisPoints(List<GisPoint> points) {
        if (points.size() != 2) {
            throw new IllegalArgumentException("Incorrect number of points! \n Expected 2, actual: " + points.size());
        }
    }

    /**
     * This overload always shows the error message on failure.
     */
    protected boolean validateElevationAtPoint(TLcdLonLatPoint point, String geotoolName, String propertyName) {
        return validateElevationAtPoint(point, geotoolName, propertyName, true);
    }

    /**
     * Performs value validation of the elevation at the provided point.
     *
     * @param point to validate the elevation at
     * @param geotoolName name of the calling geotool
     * @return true if the elevation is valid
     */
    protected boolean validateElevationAtPoint(TLcdLonLatPoint point, String geotoolName, String propertyName, boolean showErrorMessage) {
        // A new elevation provider is built on every call. The elevation is read in the layer
        // model's reference. If the elevation is invalid, the method returns false and sets the
        // configured message, or the fallback text, only when showErrorMessage is true.
        TLcdGXYViewBasedTerrainElevationProvider viewBasedProvider =
                TerrainAnalysisUtil.getTerrainElevationProvider(mapPanel);
        double computeHeight = viewBasedProvider.retrieveElevationAt(point, (ILcdGeoReference) layer.getModel().getModelReference());
        //Perform value validation of the elevation at the provided point
        if (!viewBasedProvider.isValidElevation(computeHeight)) {
            if (showErrorMessage) {
                component.setErrorMessage(GisConfiguration.getMessageOrDefault(
                        propertyName,
                        ("Could not calculate " + geotoolName + ". No valid elevation found.")));
            }
            return false;
        }
        return true;
    }

    @Override
    public void calculate(GisPoint centrePoint, GisPoint perimeterPoint) {
        // The array is filled through the index constants so the list order matches
        // CENTER_POINT_INDEX and PERIMETER_POINT_INDEX. The list from Arrays.asList has a fixed
        // size.
        GisPoint[] points = new GisPoint[2];
        points[CENTER_POINT_INDEX] = centrePoint;
        points[PERIMETER_POINT_INDEX] = perimeterPoint;
        List<GisPoint> pointsList = Arrays.asList(points);

        // Each result is added separately, so each one takes its own lock and fires its own change
        // event.
        for (GeotoolsAdaptor adaptor : calculate(pointsList)) {
            addObjectToModel(adaptor, layer.getModel());
        }
    }

    @Override
    public List<GeotoolsAdaptor> calculate(List<GisPoint> points) {
        // The heights are read from the view control at call time, so later changes there affect
        // only later calculations.
        return calculate(points, gis.getViewControl().getTerrainAnalysisObserverHeight(),
                gis.getViewControl().getTerrainAnalysisTargetHeight());
    }
}
