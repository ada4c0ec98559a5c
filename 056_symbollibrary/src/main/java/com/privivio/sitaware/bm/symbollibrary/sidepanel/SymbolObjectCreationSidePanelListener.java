/*
 * Ends a symbol creation in response to controller events. Creation is finished as soon as the
 * selected object holds the number of points its symbol type needs. On the finished event, the
 * shared context is told that symbol creation has ended.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolUtil;
import com.privivio.sitaware.commons.gis.event.ObjectCreationListenerAdapter;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;

import javax.swing.SwingUtilities;

/**
 * Listener that finishes creation of the object being created once all its points are set.
 */
public class SymbolObjectCreationSidePanelListener extends ObjectCreationListenerAdapter {

    private ObjectCreationController<? extends ShapeModelObject> controller;
    /**
     * Created once from the same context as the listener and reused each time a generic shape
     * finishes.
     */
    private SketchSymbolCreationUpdater sketchSymbolCreationUpdater;
    private final Context context;

    public SymbolObjectCreationSidePanelListener(ObjectCreationController<? extends ShapeModelObject> controller, final Context context) {
        this.controller = controller;
        this.context = context;

        this.sketchSymbolCreationUpdater = new SketchSymbolCreationUpdater(context);
    }

    @Override
    public void creationStarted() {
        // A single-point symbol with one ghost point needs no further clicks, so creation is
        // finished at once. invokeLater defers the call to the Swing event queue instead of
        // finishing from inside the start callback.
        if (SymbolUtil.isSinglePointSymbol(context.getSelectedObject()) && context.getGhostPointCount() == 1) {
            SwingUtilities.invokeLater(() -> controller.finishCreation());
        }
    }

    @Override
    public void creationActionPerformed() {
        if (controller.canFinishCreation() && shouldFinishCreation(context.getSelectedObject())) {

            //Update creation parameters for generic shapes
            if (SymbolCodeTypeHelper.isGenericShape(context.getSelectedObject().getSymbolCode().getSymbolCode())) {
                // Runs only for generic shape symbol codes, and always before finishCreation is
                // called.
                sketchSymbolCreationUpdater.updateCreationEditParameters();
            }
            controller.finishCreation();
        }
    }

    @Override
    public void creationFinished() {
        context.endSymbolCreation();
    }

    /****
     *
     * Returns true if the creation should be finished
     */
    private boolean shouldFinishCreation(ShapeModelObject object) {
        // Stays false for a null object or a null symbol code. Otherwise the point count must
        // equal the count the type demands: a two-point symbol with 2 points gives true, and with
        // 1 point gives false. The four-point check tests the code string rather than the object.
        boolean result = false;
        if ((object != null) && (object.getSymbolCode() != null)) {
            String symbolCode = object.getSymbolCode().getSymbolCode();
            result = ((SymbolUtil.isSinglePointSymbol(object) && (SymbolUtil.hasXNumberOfPoints(object, 1)))
                    || (SymbolUtil.isTwoPointsSymbol(object) && (SymbolUtil.hasXNumberOfPoints(object, 2)))
                    || (SymbolUtil.isThreePointsObject(object) && (SymbolUtil.hasXNumberOfPoints(object, 3)))
                    || (SymbolUtil.isFourPointsSymbol(symbolCode) && (SymbolUtil.hasXNumberOfPoints(object, 4))));
        }
        return result;
    }
}
