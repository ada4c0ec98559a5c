/*
 * Lets the user drag a range-ring container by its center while it is being edited, and deletes
 * the edited object through the range-rings component. startEditing turns map panning off and
 * finishEditing removes this controller from the map panel's composite controller and turns
 * panning back on. A mouse press sets isTryingToMove when the pointer falls within a
 * scale-dependent box around the first ring's center. Drags move the container and push its
 * position to rrComponent only while that flag is set, and release clears it. Backup and restore
 * do nothing.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.luciad.view.gxy.controller.TLcdGXYCompositeController;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.ObjectEditingMode;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectEditingDeletingGisController;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectEditingGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.rangerings.RangeRingToLuciadObjectAdaptor;
import com.privivio.sitaware.commons.gis.luciad.internal.rangerings.RangeRingsComponent;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.awt.event.MouseEvent;

/**
 * Implementation of the editing controller for range ring objects.
 */
public class RangeRingObjectGisEditingControllerImpl
        extends BaseObjectEditingGisController<RangeRingsGisModelObject, ModelObjectToLuciadObjectAdapter<RangeRingsGisModelObject>>
        implements ObjectEditingDeletingGisController {

    private final GisComponent gisComponent;
    private final BasicLayer<RangeRingsGisModelObject, RangeRingToLuciadObjectAdaptor> rrLayer;
    private final TLcdMapJPanel mapPanel;
    private final RangeRingsGisModelObject editObject;
    private final RangeRingsComponent rrComponent;
    /**
     * Set on press, read on every drag, and cleared on release and on finishEditing, so only a
     * press near the center starts a move.
     */
    private boolean isTryingToMove;

    /**
     * Map-scale thresholds compared with the view's current scale to widen the hit tolerance when
     * the map is zoomed out.
     */
    private static final double SCALE_LVL_1 = 600000;
    private static final double SCALE_LVL_2 = 4600000;

    /**
     * Construct an editing controller instance.
     */
    public RangeRingObjectGisEditingControllerImpl(GisComponent gisComponent,
            BasicLayer<RangeRingsGisModelObject, RangeRingToLuciadObjectAdaptor> rrLayer, TLcdMapJPanel mapPanel,
            RangeRingsGisModelObject editObject,
            ObjectEditingGisControllerModel<RangeRingsGisModelObject, ModelObjectToLuciadObjectAdapter<RangeRingsGisModelObject>> gisControllerModel,
            RangeRingsComponent rrComponent) {
        super(gisControllerModel, mapPanel);
        this.gisComponent = gisComponent;
        this.rrLayer = rrLayer;
        this.mapPanel = mapPanel;
        this.editObject = editObject;
        this.rrComponent = rrComponent;
        this.isTryingToMove = false;
    }

    @Override
    public void startEditing(ObjectEditingMode mode) {
        super.startEditing(mode);
        // Panning is off so drags reach this controller instead of moving the map;
        // unregisterController turns it back on.
        gisComponent.getViewControl().setPanEnabled(false);
    }

    @Override
    public void finishEditing() {
        super.finishEditing();
        unregisterController();
        isTryingToMove = false;
    }

    private void unregisterController() {
        // Assumes the panel's controller is a composite; any other controller type makes this cast
        // throw ClassCastException.
        TLcdGXYCompositeController gxyController = (TLcdGXYCompositeController) mapPanel.getGXYController();

        // Compares by identity and removes only the first slot holding this instance, then stops,
        // because removal shifts later indices; if none matches, panning is still re-enabled.
        for (int i = 0; i < gxyController.getGXYControllerCount(); i++) {
            if (gxyController.getGXYController(i) == this) {
                gxyController.removeGXYController(i);
                break;
            }
        }
        gisComponent.getViewControl().setPanEnabled(true);
    }

    @Override
    public void mouseDragged(MouseEvent mouseEvent) {

        // Only move the ring container if the press started on its center
        if(isTryingToMove){

            // Update center of the ring container, the container updates rings in the container objects
            GisPoint centralPoint = ConversionUtil.convertViewPointToGisPoint(mouseEvent.getPoint(), mapPanel);
            // Setting the container's point moves its rings with it; the component call then
            // refreshes the displayed position.
            editObject.getRrContainer().setGisPoint(centralPoint);

            // Update position
            rrComponent.updateRangeRingsContainerPosition(editObject.getRrContainer());
        }
    }

    private boolean tryingToMove(RangeRingsGisModelObject selectedObject, MouseEvent event) {
        GisPoint point = ConversionUtil.convertViewPointToGisPoint(event.getPoint(), mapPanel);
        //Limits are wider with lower detail level
        if (point != null) {
            // Tolerance in degrees: 0.002 below 600000, 0.02 from 600000 up to 4600000, 0.2 at
            // 4600000 and above. Example: at scale 1000000 the delta is 0.02, so a press 0.015
            // degrees east of the center counts as a hit.
            double delta = 0.002d;
            Long scale = gisComponent.getViewControl().getMapScale();
            if (scale >= SCALE_LVL_2) {
                delta = delta * 100;
            } else if (scale >= SCALE_LVL_1) {
                delta = delta * 10;
            }

            //Check inner circle of rr to see if trying to drag
            double lon = selectedObject.getGisPoint().longitude - point.longitude;
            double lan = selectedObject.getGisPoint().latitude - point.latitude;

            // A square box test: both the longitude and the latitude difference must be within
            // delta, so corners farther than delta still hit.
            if (Math.abs(lon) <= delta && Math.abs(lan) <= delta) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void mousePressed(MouseEvent mouseEvent){
        // The first ring model's point is used as the container center; an empty ring list makes
        // get(0) throw.
        isTryingToMove = tryingToMove(editObject.getRrContainer().getRangeRingModels().get(0), mouseEvent);
    }

    @Override
    public void mouseReleased(MouseEvent mouseEvent){
        // Cleared before the base class handles the release, so no later drag moves the container
        // without a fresh press on the center.
        isTryingToMove = false;
        super.mouseReleased(mouseEvent);
    }

    @Override
    protected void backupObject() {
        // nothing yet
    }

    @Override
    protected void restoreObject() {
        // nothing yet
    }

    /**
     * Delete the editobject instance.
     */
    public void delete() {
        rrComponent.remove(editObject);
    }
}
