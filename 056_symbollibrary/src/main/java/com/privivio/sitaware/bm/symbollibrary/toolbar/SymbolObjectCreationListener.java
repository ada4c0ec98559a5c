package com.privivio.sitaware.bm.symbollibrary.toolbar;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolUtil;
import com.privivio.sitaware.commons.gis.event.ObjectCreationListenerAdapter;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

import javax.swing.SwingUtilities;

/**
 * SymbolObjectCreationListener listens for GIS object creation events in order to support the symbol creation
 * functionality.
 * Single point objects are finished as soon as they are created. 2, 3 and 4 point objects are finished when they
 * have the number of points their type requires.
 *
 */
public class SymbolObjectCreationListener extends ObjectCreationListenerAdapter {

    private ObjectCreationController<? extends ShapeModelObject> controller;
    private final Context context;

    /**
     * Constructs an instance of SymbolObjectCreationListener with the provided controller
     *
     * @param controller object creation controller of the GIS
     * @param context instance of {@link com.privivio.sitaware.bm.symbollibrary.Context}
     */
    public SymbolObjectCreationListener(ObjectCreationController<? extends ShapeModelObject> controller,
            Context context) {
        this.controller = controller;
        this.context = context;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void creationStarted() {
        /*
         * Check if the user has selected a single point object and if the ghost point count for this object is one (the
         * layer has only one point in the object creation process), and if it is - finish the object creation.
         */
        if (SymbolUtil.isSinglePointSymbol(context.getSelectedObject())
                && context.getGhostPointCount() == 1) {
            // Deferred to the Swing event queue so creation is finished after this start
            // notification returns, not from inside it.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    finishCreation();
                }
            });
        }

    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void creationActionPerformed() {
        // Both the controller and the point count must agree; a controller that cannot finish yet
        // keeps collecting points.
        if (controller.canFinishCreation()
                && shouldFinishCreation(context.getSelectedObject())) {
            finishCreation();
        }
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void creationFinished() {
        // Runs for every finished creation, whether finished by this listener or elsewhere, so the
        // context always leaves creation mode.
        context.endSymbolCreation();
    }

    /**
     * Tells the controller to finish the creation
     */
    private void finishCreation() {
        controller.finishCreation();
    }

    /**
     * Checks if the context has reached the point count required by the selected object to finish the creation.
     *
     * @param object the object that needs to be created
     * @return true if the required point count has been reached, false - otherwise
     */
    private boolean shouldFinishCreation(ShapeModelObject object) {
        boolean result = false;
        // A null object or a missing symbol code gives false, and creation keeps collecting
        // points.
        if (object != null && object.getSymbolCode() != null) {
            String symbolCode = object.getSymbolCode().getSymbolCode();
            // Each shape finishes only at its exact count, e.g. a two-point symbol finishes on its
            // second point; the four-point test uses the code string.
            result = (SymbolUtil.isSinglePointSymbol(object) && SymbolUtil.hasXNumberOfPoints(object, 1))
                    || ((SymbolUtil.isTwoPointsSymbol(object) && SymbolUtil.hasXNumberOfPoints(object, 2)))
                    || (SymbolUtil.isThreePointsObject(object) && SymbolUtil.hasXNumberOfPoints(object, 3))
                    || ((SymbolUtil.isFourPointsSymbol(symbolCode)
                    && (SymbolUtil.hasXNumberOfPoints(object, 4))));
        }
        return result;
    }
}
