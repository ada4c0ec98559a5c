/*
 * Edits a range-ring fan with the mouse. On press it hit-tests the pointer against the fan's
 * centre and its left-angle, bearing and right-angle handle points, then stores the hit part as
 * the edit object's changing type. Drag and release events read that type: MOVE moves the
 * container's centre, while the angle and bearing handles recompute the fan from the azimuth
 * between centre and pointer, and each change is pushed to the range-rings component. Panning is
 * disabled when editing starts and enabled again when finishEditing removes this controller from
 * the map's composite controller.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.luciad.view.gxy.controller.TLcdGXYCompositeController;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.ObjectEditingMode;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectEditingDeletingGisController;
import com.privivio.sitaware.commons.gis.layer.FanChangingType;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectEditingGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.rangerings.RangeRingsComponent;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.framework.utility.util.DistanceUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Luciad implementation of the RangeRingFanObjectGisController.
 */
public class RangeRingFanObjectGisEditingControllerImpl extends BaseObjectEditingGisController<RangeRingsFanGisModelObject,
        ModelObjectToLuciadObjectAdapter<RangeRingsFanGisModelObject>> implements ObjectEditingDeletingGisController {

    private final GisComponent gisComponent;
    private final BasicLayer<RangeRingsFanGisModelObject, ModelObjectToLuciadObjectAdapter<RangeRingsFanGisModelObject>> rrLayer;
    private final TLcdMapJPanel mapPanel;
    /**
     * Its changing type is the state shared by press, drag and release; null means no part was
     * hit.
     */
    private final RangeRingsFanGisModelObject editObject;
    private final RangeRingsComponent rrComponent;

    /**
     * Map scales at or above which the hit tolerance grows tenfold each.
     */
    private static final double SCALE_LVL_1 = 600_000;
    private static final double SCALE_LVL_2 = 4_600_000;

    public RangeRingFanObjectGisEditingControllerImpl(GisComponent gisComponent,
            BasicLayer<RangeRingsFanGisModelObject, ModelObjectToLuciadObjectAdapter<RangeRingsFanGisModelObject>> rrLayer,
            TLcdMapJPanel mapPanel, RangeRingsFanGisModelObject editObject,
            ObjectEditingGisControllerModel<RangeRingsFanGisModelObject, ModelObjectToLuciadObjectAdapter<RangeRingsFanGisModelObject>> gisModel,
            RangeRingsComponent rrComponent) {

        super(gisModel, mapPanel);
        this.gisComponent = gisComponent;
        this.rrLayer = rrLayer;
        this.mapPanel = mapPanel;
        this.editObject = editObject;
        this.rrComponent = rrComponent;
    }

    @Override
    public void startEditing(ObjectEditingMode editingMode) {
        super.startEditing(editingMode);

        // Disable panning.
        gisComponent.getViewControl().setPanEnabled(false);
    }

    @Override
    public void finishEditing() {
        super.finishEditing();
        unregisterController();
        // Clears the selected part so no part stays marked as being edited.
        editObject.setChangingType(null);
    }

    @Override
    public void mouseReleased(MouseEvent mouseEvent) {

        // A release with no part hit is ignored entirely, and the superclass does not see it.
        if (editObject.getChangingType() == null) {
            return;
        }
        // For MOVE the centre was already updated while dragging, so only the superclass handles
        // the release; any type not listed here does nothing.
        switch (editObject.getChangingType()) {
            case MOVE:
                super.mouseReleased(mouseEvent);
                break;
            case RIGHT_ANGLE:
            case LEFT_ANGLE:
            case BEARING:
                changeRangeRingFan(editObject, mouseEvent.getPoint());
                rrComponent.updateFan(editObject.getRrContainer(), editObject);
                super.mouseReleased(mouseEvent);
                break;
        }

    }

    @Override
    public void mousePressed(MouseEvent mouseEvent) {

        // Collect which part of fan. should be edited.
        editObject.setChangingType(getChangingType((RangeRingsFanGisModelObject) editObject.getRrContainer()
                .getRangeRingModels().get(0), mouseEvent));

        if (editObject.getChangingType() == null) {
            return;
        }

        // A MOVE press needs no change yet and is not passed to the superclass.
        switch (editObject.getChangingType()) {
            case RIGHT_ANGLE:
            case LEFT_ANGLE:
            case BEARING:
                changeRangeRingFan(editObject, mouseEvent.getPoint());
                rrComponent.updateFan(editObject.getRrContainer(), editObject);
                super.mousePressed(mouseEvent);
                break;
        }

    }

    @Override
    public void mouseDragged(MouseEvent mouseEvent) {
        if (editObject.getChangingType() == null) {
            return;
        }

        switch (editObject.getChangingType()) {
            case MOVE:
                // MOVE puts the container's centre under the pointer on every drag event, without
                // calling the superclass.
                GisPoint centralPoint = ConversionUtil.convertViewPointToGisPoint(mouseEvent.getPoint(), mapPanel);
                editObject.getRrContainer().setGisPoint(centralPoint);
                rrComponent.updateRangeRingFanPosition(editObject.getRrContainer());
                break;
            case RIGHT_ANGLE:
            case LEFT_ANGLE:
            case BEARING:
                changeRangeRingFan(editObject, mouseEvent.getPoint());
                super.mouseDragged(mouseEvent);
                rrComponent.updateFan(editObject.getRrContainer(), editObject);
                break;
        }
    }

    /**
     * Gets which part of the fan is at the mouse position, or null if none.
     *
     * @return FanChangingType
     */
    private FanChangingType getChangingType(RangeRingsFanGisModelObject selectedObject, MouseEvent event) {
        GisPoint point = ConversionUtil.convertViewPointToGisPoint(event.getPoint(), mapPanel);
        if (point != null) {

            // The tolerance is in degrees: 0.002 below scale 600,000, 0.02 from 600,000, and 0.2
            // from 4,600,000.
            double delta = 0.002;
            Long scale = gisComponent.getViewControl().getMapScale();

            if (scale >= SCALE_LVL_1) {
                delta *= 10;
            }

            if (scale >= SCALE_LVL_2) {
                delta *= 10;
            }

            // This is a square box test on each axis, not a distance. Parts are checked in the
            // order centre, left, bearing, right, and the first match wins where boxes overlap.
            double lon = selectedObject.getGisPoint().longitude - point.longitude;
            double lan = selectedObject.getGisPoint().latitude - point.latitude;

            if (Math.abs(lon) <= delta && Math.abs(lan) <= delta) {
                return FanChangingType.MOVE;
            }

            // When the map has entries, all three handle types are read from it; an empty map
            // allows only the centre hit.
            if (!selectedObject.getAvailablePoints().isEmpty()) {
                lon = selectedObject.getAvailablePoints().get(FanChangingType.LEFT_ANGLE).longitude - point.longitude;
                lan = selectedObject.getAvailablePoints().get(FanChangingType.LEFT_ANGLE).latitude - point.latitude;
                if (Math.abs(lon) <= delta && Math.abs(lan) <= delta) {
                    return FanChangingType.LEFT_ANGLE;
                }

                lon = selectedObject.getAvailablePoints().get(FanChangingType.BEARING).longitude - point.longitude;
                lan = selectedObject.getAvailablePoints().get(FanChangingType.BEARING).latitude - point.latitude;
                if (Math.abs(lon) <= delta && Math.abs(lan) <= delta) {
                    return FanChangingType.BEARING;
                }

                lon = selectedObject.getAvailablePoints().get(FanChangingType.RIGHT_ANGLE).longitude - point.longitude;
                lan = selectedObject.getAvailablePoints().get(FanChangingType.RIGHT_ANGLE).latitude - point.latitude;
                if (Math.abs(lon) <= delta && Math.abs(lan) <= delta) {
                    return FanChangingType.RIGHT_ANGLE;
                }
            }
        }
        return null;
    }

    /**
     * Changes the range ring fan. according to the chosen fan. part.
     */
    private void changeRangeRingFan(RangeRingsFanGisModelObject selectedObject, Point mousePoint) {

        GisPoint eventPoint = gisComponent.getGeoTools().convertViewPointToGeodesicPoint(mousePoint);
        if (eventPoint != null) {

            // The azimuth from the fan centre to the pointer, converted from radians and
            // normalised to [0,360).
            double newAzimuth = castTo360Range(DistanceUtil.radiansToDegree(gisComponent.getGeoTools()
                    .getAzimuth(selectedObject.getGisPoint(), eventPoint)));
            double newAngle;

            switch (selectedObject.getChangingType()) {
                case RIGHT_ANGLE:

                    // The clockwise offset from the bearing is doubled, giving a cone symmetric
                    // about the bearing. Bearing 90 and pointer at 120 give 2*30=60; a pointer at
                    // 80 gives 2*350=700, which fails the range check, so the angle stays as it
                    // was.
                    newAngle = 2 * castTo360Range(newAzimuth - editObject.getBearing());
                    if (doesFit360(newAngle)) {
                        editObject.updateAngle(newAngle);
                    }
                    break;
                case LEFT_ANGLE:

                    // The mirror of the right handle: bearing 90 and pointer at 45 give 2*45=90.
                    newAngle = 2 * castTo360Range(editObject.getBearing() - newAzimuth);
                    if (doesFit360(newAngle)) {
                        editObject.updateAngle(newAngle);
                    }
                    break;
                case BEARING:

                    // Moving the bearing handle only turns the fan; the cone angle is kept.
                    editObject.updateBearing(newAzimuth);
                    break;
            }
        }
    }

    /**
     * Adjusts azimuth to fit into 360 degrees format
     */
    private double castTo360Range(double angle) {
        // Java's % keeps the dividend's sign, so only angles above -360 land in [0,360): -10 gives
        // 350 and 370 gives 10.
        return (360 + angle) % 360;
    }

    /**
     * Checks if the cone angle is within 1-359.
     *
     * @param angle
     * @return boolean
     */
    private boolean doesFit360(double angle) {
        // Both bounds are inclusive, so the doubled angles from 360 to 718 are rejected and the
        // previous angle is kept.
        return angle >= 1 && angle <= 359;
    }

    @Override
    protected void backupObject() {
    }

    @Override
    protected void restoreObject() {
    }

    private void unregisterController() {

        // Removes this editing controller from the map view.
        TLcdGXYCompositeController gxyController = (TLcdGXYCompositeController) mapPanel.getGXYController();
        // Linear search by identity; only the first match is removed.
        for (int i = 0; i < gxyController.getGXYControllerCount(); i++) {
            if (gxyController.getGXYController(i) == this) {
                gxyController.removeGXYController(i);
                break;
            }
        }

        // Enable panning.
        gisComponent.getViewControl().setPanEnabled(true);
    }

    public void delete() {
        // Removal is left to the range-rings component; this controller is not unregistered here.
        rrComponent.remove(editObject);
    }
}
