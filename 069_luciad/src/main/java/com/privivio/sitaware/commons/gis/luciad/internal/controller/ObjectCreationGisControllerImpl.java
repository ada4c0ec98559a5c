/*
 * Runs the interactive creation of one map object on a Luciad view. Each mouse event goes first to
 * the superclass, then to every action handler that the factory built for the object being
 * created, and a release also makes the model edit and notifies the optional feedback. A mode
 * field (DEFAULT, STARTED, SUSPENDED) controls whether shouldEdit lets edits through. The
 * shouldCommit flag blocks commits until finishCreation runs. The actionHandlers collection is
 * only assigned in doStart, so the mouse, commit and query methods expect startCreation to have
 * run first.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYLayerSubsetList;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.controller.TLcdGXYNewController2;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationFeedback;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectCreationGisController;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.handler.ObjectCreationActionHandler;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.handler.ObjectCreationActionHandlerFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.handler.SymbolCreationActionHandlerFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectCreationGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ControllerUtil;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * This class manages the creation of GIS objects.
 */
public class ObjectCreationGisControllerImpl extends TLcdGXYNewController2 implements ObjectCreationGisController {

    /**
     * Optional listener, null until setObjectCreationFeedback is called; every notification checks
     * it for null first.
     */
    private ObjectCreationFeedback feedback;
    /**
     * DEFAULT before any creation and after terminateInteraction; STARTED lets shouldEdit pass;
     * SUSPENDED blocks edits until the next mouse release or startCreation.
     */
    private InteractionMode mode = InteractionMode.DEFAULT;

    private ObjectCreationActionHandlerFactory actionHandlerFactoryObject;
    private Collection<ObjectCreationActionHandler> actionHandlers;
    /**
     * Set to false by doStart and to true only by finishCreation, so a mouse click alone can never
     * satisfy shouldCommit before that.
     */
    private boolean shouldCommit;
    /**
     * Starts as the no-op tolerance, which never suspends; deferredSetup swaps it once the object
     * is known.
     */
    private DragTolerance dragTolerance = new NullDragTolerance();
    /**
     * Non-null only between a press and its release; mouseDragged uses it to ignore drags that did
     * not start with a press in this controller.
     */
    private Point lastMousePressedPoint;

    /**
     * Constructor.
     * 
     * @param controllerModel the controller model defining the layer of the
     *                        created object
     * @param mapPanel        the map panel
     * @param gisComponent    the component in which the controller is operating
     */
    public ObjectCreationGisControllerImpl(ObjectCreationGisControllerModel controllerModel, TLcdMapJPanel mapPanel, GisComponent gisComponent) {
        super(controllerModel);
        setGXYView(mapPanel);
        // Automatic panning when the mouse leaves the view is turned off; DragToleranceImpl pans
        // the view itself instead.
        setPanOnMouseDragExit(false);
        setPanOnMouseMoveExit(false);

        actionHandlerFactoryObject = new SymbolCreationActionHandlerFactory(this, getModel(), mapPanel,
                gisComponent);

        // Register all objects of the layer as snappables of this controller.
        ILcdGXYLayer layer = controllerModel.getLayer();
        // Snapping targets are collected once, from the layer's model as it is at construction;
        // this class adds no elements that arrive later.
        ILcdGXYLayerSubsetList snappables = getSnappables();

        Enumeration elements = layer.getModel().elements();
        while (elements.hasMoreElements()) {
            Object element = elements.nextElement();
            snappables.addElement(element, layer);
        }

        ControllerUtil.disableShortcutKeys(this);
    }

    // Should be performed after getObject() is set by the super class.
    private void deferredSetup() {
        // Freehand drawing needs every drag to draw, so it gets no tolerance; other objects pan
        // the view and suspend creation once a drag goes too far.
        if (objectIsFreehand()) {
            dragTolerance = new NullDragTolerance();
        } else {
            dragTolerance = new DragToleranceImpl();
        }
    }

    private boolean objectIsFreehand() {
        Object object = getObject();

        // Only an adapter whose object type is FREEHAND_DRAWING counts; any other object,
        // including null, gives false.
        if (object instanceof SymbolObjectToLuciadObjectAdapter) {
            SymbolObjectToLuciadObjectAdapter modelObject = (SymbolObjectToLuciadObjectAdapter) object;
            SymbolModelObjectType type = modelObject.getGisObject().getType();
            if (type == SymbolModelObjectType.FREEHAND_DRAWING) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startInteraction(ILcdGXYView aGXYView) {
        super.startInteraction(aGXYView);
        // The cast requires the view to be a JComponent, as the TLcdMapJPanel given to the
        // constructor is.
        disableBackSpaceHotKey((JComponent) aGXYView);
    }

    /**
     * Removes the plain Backspace binding from all three input-map conditions of the view, so no
     * focus state can still fire it.
     */
    private void disableBackSpaceHotKey(JComponent aGXYView) {
        KeyStroke backSpace = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0);
        aGXYView.getInputMap(JComponent.WHEN_FOCUSED).remove(backSpace);
        aGXYView.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(backSpace);
        aGXYView.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(backSpace);
    }

    @Override
    public void mousePressed(MouseEvent mouseEvent) {
        super.mousePressed(mouseEvent);

        if (!actionHandlers.isEmpty()) {
            for (ObjectCreationActionHandler actionHandler : actionHandlers) {
                actionHandler.mousePressed(mouseEvent, getObject());
            }
        }

        // Each press resets the tolerance origin, so the tolerance is measured per drag gesture.
        dragTolerance.setStartPoint(mouseEvent.getPoint());
        lastMousePressedPoint = mouseEvent.getPoint();
    }

    @Override
    public void mouseReleased(MouseEvent mouseEvent) {
        super.mouseReleased(mouseEvent);

        if (!actionHandlers.isEmpty()) {
            for (ObjectCreationActionHandler actionHandler : actionHandlers) {
                actionHandler.mouseReleased(mouseEvent, getObject());
            }
        }

        // Every release makes the model edit and notifies the feedback, whether or not the object
        // changed during the gesture.
        getModel().edit();
        if (feedback != null) {
            feedback.creationActionPerformed();
        }

        // A release ends the suspension that an over-tolerance drag caused, so the next press can
        // edit again.
        if (InteractionMode.SUSPENDED.equals(mode)) {
            mode = InteractionMode.STARTED;
        }
        lastMousePressedPoint = null;
    }

    @Override
    public void mouseDragged(MouseEvent mouseEvent) {

        // Drags with no press first, or with no handlers, are dropped completely; the superclass
        // does not see them either.
        if (lastMousePressedPoint == null || actionHandlers.isEmpty()) {
            return;
        }
        super.mouseDragged(mouseEvent);
        for (ObjectCreationActionHandler actionHandler : actionHandlers) {
            actionHandler.mouseDragged(mouseEvent, getObject());
        }

        // Once the tolerance is exceeded the view has been panned, and SUSPENDED makes shouldEdit
        // refuse edits for the rest of the drag.
        if (dragTolerance.wasDraggedTo(mouseEvent.getPoint())) {
            // Do nothing, continue interaction.
        } else {
            mode = InteractionMode.SUSPENDED;
        }
    }

    /**
     * Starts or, if suspended, resumes the creation operation.
     */
    public void startCreation() {
        // From DEFAULT or SUSPENDED this runs doStart, which rebuilds the handlers and restarts
        // creation in the model; while already STARTED it only sets the mode again.
        if (!InteractionMode.STARTED.equals(mode)) {
            doStart();
        }
        mode = InteractionMode.STARTED;
    }

    /**
     * Finishes the creation operation and commits the created object.
     */
    public void finishCreation() {
        // Allow the commit from now on.
        shouldCommit = true;
        // Calls doCommit directly, without going through shouldCommit; doCommit then clears the
        // handlers, so canCommit and shouldEdit consult none until the next doStart.
        doCommit();
    }

    /**
     * Cancels the creation operation.
     */
    public void cancelCreation() {
        doCancel();
    }

    /**
     * Suspends the creation operation. Resume the interaction with
     * {@link #startCreation()}.
     */
    public void suspendCreation() {
        mode = InteractionMode.SUSPENDED;
    }

    @Override
    public void undoLastAction() {
        doUndo();
    }

    @Override
    public void terminateInteraction(ILcdGXYView gxyView) {
        // Only terminate the interaction while a creation is started or suspended.
        if (InteractionMode.STARTED.equals(mode) || InteractionMode.SUSPENDED.equals(mode)) {
            // The superclass is only told to terminate while a creation is running, but the mode
            // is reset to DEFAULT in every case.
            super.terminateInteraction(gxyView);
        }
        mode = InteractionMode.DEFAULT;
    }

    @Override
    public void doCommit() {

        super.doCommit();
        // Handlers hear about the commit after the superclass has committed, and the feedback
        // hears after the handlers.
        for (ObjectCreationActionHandler actionHandler : actionHandlers) {
            actionHandler.creationFinished(getObject());
        }

        if (feedback != null) {
            feedback.creationFinished();
        }

        // Emptying the list stops the finished handlers from getting further mouse events or
        // vetoes.
        actionHandlers.clear();
    }

    @Override
    public void doCancel() {
        super.doCancel();
        for (ObjectCreationActionHandler actionHandler : actionHandlers) {
            actionHandler.creationCancelled(getObject());
        }

        if (feedback != null) {
            feedback.creationCancelled();
        }
    }

    @Override
    public void doUndo() {
        super.doUndo();
        for (ObjectCreationActionHandler actionHandler : actionHandlers) {
            actionHandler.lastActionCancelled(getObject());
        }

        // The model undoes its part only after the superclass and all handlers have processed the
        // undo.
        getModel().undoLastAction(getObject());
        if (feedback != null) {
            feedback.lastActionUndone();
        }
    }

    protected void doStart() {

        // Must run first, because the tolerance choice and the handler factory both depend on
        // getObject(), which the superclass has set by now.
        deferredSetup();
        shouldCommit = false;

        actionHandlers = createActionHandler();

        getModel().startCreation(getObject());

        for (ObjectCreationActionHandler actionHandler : actionHandlers) {
            actionHandler.creationStarted(getObject());
        }

        if (feedback != null) {
            feedback.creationStarted();
        }
    }

    /**
     * Returns whether the last user action performed on the object can be undone.
     *
     * @return whether the last performed operation was undoable
     */
    public boolean canUndoLastAction() {
        // AND-folds the answer of each handler; with no handlers the result depends only on the
        // superclass canUndo(), and with a null object any handler makes it false.
        boolean canUndo = true;

        for (ObjectCreationActionHandler actionHandler : actionHandlers) {
            canUndo &= getObject() != null && actionHandler.canUndoLastAction(getObject());
        }

        return canUndo && canUndo();
    }

    /**
     * Returns whether the object can be finished.
     *
     * @return whether the creation of the object can be finished
     */
    public boolean canFinishCreation() {
        return canCommit();
    }

    @Override
    public void setObjectCreationFeedback(ObjectCreationFeedback feedback) {
        this.feedback = feedback;
    }

    @Override
    protected boolean shouldCommit(Object anObject, int aSegmentNp, Graphics aGraphics,
            MouseEvent aMouseEvent, ILcdGXYLayerSubsetList aLayerList, ILcdGXYContext aGXYContext) {

        // Checks for the left button through the modifier bit mask rather than the event's button
        // field.
        boolean isLeftMouse = (aMouseEvent.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK;
        // A commit needs all four: the finishCreation flag, a single click, the left button, and
        // the superclass's own check.
        return shouldCommit && aMouseEvent.getClickCount() == 1 && isLeftMouse
                && super.shouldCommit(anObject, aSegmentNp, aGraphics, aMouseEvent, aLayerList, aGXYContext);
    }

    @Override
    protected boolean shouldEdit(Object anObject, int aSegmentNp, Graphics aGraphics,
            MouseEvent aMouseEvent, ILcdGXYLayerSubsetList aLayerList, ILcdGXYContext aGXYContext) {

        // Every handler must allow creation to go on; one refusal blocks the edit.
        boolean shouldEdit = true;
        for (ObjectCreationActionHandler actionHandler : actionHandlers) {
            shouldEdit &= actionHandler.canContinueCreation(getObject());
        }

        return shouldEdit && InteractionMode.STARTED.equals(mode)
                && editAllowedDuringCreation(anObject, aSegmentNp, aGraphics, aMouseEvent, aLayerList, aGXYContext);
    }

    private boolean editAllowedDuringCreation(Object anObject, int aSegmentNp, Graphics aGraphics, MouseEvent aMouseEvent, ILcdGXYLayerSubsetList aLayerList, ILcdGXYContext aGXYContext) {
        // Freehand objects skip the superclass check, so a freehand drag is not limited by its
        // point-based editing rules.
        return objectIsFreehand() ||
                super.shouldEdit(anObject, aSegmentNp, aGraphics, aMouseEvent, aLayerList, aGXYContext);
    }

    @Override
    public boolean canCommit() {
        // Every handler must accept the object as complete, and the superclass must also agree.
        boolean canCommit = true;
        for (ObjectCreationActionHandler actionHandler : actionHandlers) {
            canCommit &= actionHandler.canFinishCreation(getObject());
        }

        return canCommit && super.canCommit();
    }

    public ObjectCreationGisControllerModel getModel() {
        // The cast holds because the constructor passes an ObjectCreationGisControllerModel to the
        // superclass.
        return (ObjectCreationGisControllerModel) getNewControllerModel();
    }

    private Collection<ObjectCreationActionHandler> createActionHandler() {
        return actionHandlerFactoryObject.getActionHandlers(getObject());
    }

    private class DragToleranceImpl implements DragTolerance {

        /**
         * Measured in view pixels, on each axis separately.
         */
        private static final int DEFAULT_DRAG_TOLERANCE = 25;

        private Point prevPoint;
        /**
         * Latches to false for the rest of a gesture once the limit is crossed, until
         * setStartPoint resets it.
         */
        private boolean dragTolerated;
        private final int dragTolerance;

        public DragToleranceImpl() {
            this(DEFAULT_DRAG_TOLERANCE);
        }

        public DragToleranceImpl(int dragTolerance) {
            this.dragTolerance = dragTolerance;
        }

        @Override
        public void setStartPoint(Point point) {
            prevPoint = point;
            dragTolerated = true;
        }

        @Override
        public boolean wasDraggedTo(Point point) {
            double x_move = point.getX() - prevPoint.getX();
            double y_move = point.getY() - prevPoint.getY();
            // Limits are strict per axis. With the start at (100,100), a move to (110,124) is
            // tolerated with no pan; (110,125) fails because dy=25, pans by (10,25) and moves
            // prevPoint there; a following move to (112,127) pans by (2,2).
            dragTolerated = dragTolerated && Math.abs(x_move) < dragTolerance && Math.abs(y_move) < dragTolerance;

            if (!dragTolerated) {
                doPanGXYView((int) x_move, (int) y_move);
                prevPoint = point;
            }

            return dragTolerated;
        }
    }

    private class NullDragTolerance implements DragTolerance {

        @Override
        public void setStartPoint(Point point) {
        }

        @Override
        public boolean wasDraggedTo(Point point) {
            // Always tolerated, so freehand drags never pan or suspend.
            return true;
        }

    }

    private interface DragTolerance {

        public void setStartPoint(Point point);

        public boolean wasDraggedTo(Point point);
    }

    private enum InteractionMode {

        DEFAULT, STARTED, SUSPENDED
    }
}
