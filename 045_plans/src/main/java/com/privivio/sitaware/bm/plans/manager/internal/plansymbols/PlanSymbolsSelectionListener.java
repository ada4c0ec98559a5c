/*
 * Handles long presses on shapes in one plan layer and decides what happens next. It can end
 * symbol editing, finish the placement of a newly created symbol, open the symbol edit menu as
 * editable or read-only, or stop editing the plan layer. It shares per-event state with
 * PlanManagerImpl through lastLongPressEvent and the editable-layer-handled flag, so several
 * listeners seeing one event act on it once. Ordinary mouse selections are ignored.
 */
package com.privivio.sitaware.bm.plans.manager.internal.plansymbols;

import com.privivio.sitaware.bm.plans.manager.internal.PlanManagerImpl;
import com.privivio.sitaware.bm.plans.service.PlanLayerId;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;

public class PlanSymbolsSelectionListener implements GisSelectionListener<ShapeModelObject> {

    private final PlanManagerImpl planManager;
    private final PlanLayerId layerId;

    public PlanSymbolsSelectionListener(PlanManagerImpl planManager, PlanLayerId layerId) {
        this.planManager = planManager;
        this.layerId = layerId;
    }

    @Override
    public void objectSelected(ShapeModelObject selectedObject, GisMouseEvent event) {
    }

    @Override
    public void objectSelectedLongPress(ShapeModelObject selectedObject, GisLongPressEvent event) {
        // A long press already consumed by another listener is left alone.
        if (event.isConsumed()) {
            return;
        }

        // In editing mode the event is consumed so other listeners skip it, but this method still
        // goes on to handle it.
        if (planManager.isInEditingMode()) {
            event.consume();
        }

        // With no object under the press, an open editable plan layer ends symbol editing and
        // returns to the draw side panel.
        if (selectedObject == null) {
            if (planManager.getCurrentlyEditablePlanLayerId() != null) {
                planManager.getContext().endSymbolEditing();
                planManager.showDrawSidePanel();
            }

            return;
        }

        // A symbol object outside the edited layer that carries no symbol is ignored.
        if (!planManager.isObjectInEditedLayer(selectedObject)) {
            if (selectedObject instanceof SymbolGisObject && ((SymbolGisObject) selectedObject).getSymbol() == null) {
                return;
            }
        }

        // This must run before the flag check below, because a new event resets the handled flag
        // to false.
        cacheLongPressEvent(event);
        if (!planManager.isEditableLayerHandledEvent()) {
            // isCreatedPlanSymbol is checked first, so isNotTacticalGraphicsOrEditingSymbol only
            // runs when getCreatedObject() is non-null.
            if (isCreatedPlanSymbol(selectedObject) && isNotTacticalGraphicsOrEditingSymbol() && planManager.isInEditingMode()) {
                planManager.setCreatedObject(selectedObject);
                handlePlanSymbolSelectedAfterCreation(event);
            } else {
                // Read-only mode is computed before the context's layer id is set to this layer.
                boolean isReadOnlyMode = isInReadOnlyMode();

                planManager.getContext().setLayerId(layerId);

                planManager.showEditSymbolMenu(selectedObject, event, isReadOnlyMode);

                // The handled flag is set only when the menu opened as editable.
                planManager.setEditableLayerHandledEvent(!isReadOnlyMode);

                if (selectedObject != null && !event.isConsumed()) {
                    event.consume();
                }
            }
        } else {
            planManager.stopEditingPlanLayer();
        }
    }

    private boolean isNotTacticalGraphicsOrEditingSymbol() {
        // True only when symbol editing has not started and the created object's code is not
        // tactical graphics. It needs a non-null created object.
        return !(planManager.getContext().isSymbolEditingStarted() || SymbolCodeTypeHelper.isTacticalGraphics(planManager.getCreatedObject().getSymbolCode().getSymbolCode()));
    }

    private boolean isCreatedPlanSymbol(ShapeModelObject selectedObject) {
        return planManager.getCreatedObject() != null && planManager.getCreatedObject().equals(selectedObject);
    }

    private void handlePlanSymbolSelectedAfterCreation(GisLongPressEvent event) {
        ShapeModelObject createdObject = planManager.getCreatedObject();

        if (createdObject != null) {
            // Tactical graphics and non-generic point symbols get the edit menu. Anything else
            // returns to the draw panel and clears the created object.
            if (isTacticalGraphicsOrSymbol(createdObject)) {
                planManager.showEditSymbolMenu(createdObject, event, false);
            } else {
                planManager.showDrawSidePanel();
                planManager.setCreatedObject(null);
            }
        }

        event.consume();
    }

    private boolean isTacticalGraphicsOrSymbol(ShapeModelObject createdObject) {
        return SymbolCodeHelper.isTacticalGraphics(createdObject.getSymbolCode().getSymbolCode()) ||
                (!SymbolCodeHelper.isGenericShape(createdObject.getSymbolCode().getSymbolCode()) && createdObject.getType().isPointType());
    }

    private void cacheLongPressEvent(GisLongPressEvent event) {
        // This is a reference comparison, so the same event delivered to several listeners keeps
        // the flag set by whichever handled it first.
        if (planManager.lastLongPressEvent != event) {
            planManager.lastLongPressEvent = event;
            planManager.setEditableLayerHandledEvent(false);
        }
    }

    private boolean isInReadOnlyMode() {
        // The layer is editable only when all four checks hold: plan mode, this layer is the
        // editable one, the plan belongs to the current user, and the layer is visible.
        return !(planManager.isPlanMode() && layerId.equals(planManager.getCurrentlyEditablePlanLayerId()) && planManager.isPlanBelongingToCurrentUser(layerId) && planManager.isLayerVisible(layerId));
    }
}
