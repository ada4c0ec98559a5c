/*
 * Completes a sketch symbol in progress by updating the creation edit parameters, finishing
 * creation on the controller, and ending symbol creation in the context, all in that order.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SketchSymbolCreationUpdater;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

import javax.swing.SwingUtilities;

/**
 * Finish sketch symbol creation action.
 */
public class FinishSketchSymbolCreationAction extends BaseCreateSymbolAction {
  /**
   * Field initializers run after the superclass constructor, so getContext() here sees the context
   * it stored.
   */
  private SketchSymbolCreationUpdater sketchSymbolCreationUpdater = new SketchSymbolCreationUpdater(getContext());

    /**
     * Constructor.
     *
     * @param context             application context.
     * @param creationController  used to finish the symbol creation.
     */
    public FinishSketchSymbolCreationAction(Context context, ObjectCreationController<? extends ShapeModelObject> creationController) {
        super(context, creationController);
    }

    @Override
    public void doAction() {
        // The steps are queued on the Swing event thread, so doAction returns before creation is
        // actually finished.
        SwingUtilities.invokeLater(() -> {
            sketchSymbolCreationUpdater.updateCreationEditParameters();
            getCreationController().finishCreation();
            getContext().endSymbolCreation();
        });

    }
}
