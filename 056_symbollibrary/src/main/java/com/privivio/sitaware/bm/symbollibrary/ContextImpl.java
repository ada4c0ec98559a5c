/*
 * Keeps the state of one symbol-drawing session on a map layer and drives the GIS component's
 * interaction modes for creating, editing and moving symbols. Each start method records the symbol
 * code, selection and style, then switches the interaction control into create, edit or move mode.
 * The end methods for creation and editing undo that work and return to the default mode inside a
 * finally block. While editing or moving, an inner model listener re-reads the selected object
 * whenever the layer model updates it. Saving compares the symbol with a deep-cloned snapshot, so
 * an unchanged symbol is not sent to the service unless an update was forced.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.interaction.parameters.ObjectCreatingInteractionParameter;
import com.privivio.sitaware.commons.gis.interaction.parameters.ObjectEditingInteractionParameter;
import com.privivio.sitaware.commons.gis.interaction.parameters.ObjectMovingInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.framework.utility.io.SerialClone;
import com.privivio.sitaware.framework.utilityjse.util.ImageResourceReader;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TacticalGraphic;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;

/**
 * Represents a wrapper around the framework symbol service.
 */
public class ContextImpl implements Context<ShapeModelObject> {

    /**
     * Uses this class's own class loader, so image names resolve against this module's resources;
     * it is used once, to load the default drawing icon when the object is built.
     */
    private final ImageResourceReader imageResourceReader = new ImageResourceReader(ContextImpl.class.getClassLoader());

    /**
     * Built in the constructor from the symbol service and the user information; every fetch,
     * update and delete in this class goes through it.
     */
    private final SymbolServiceWrapper symbolServiceWrapper;
    /**
     * Used both for adding and removing ghost points and for registering the editing listener.
     */
    private final SymbolLayerModelWrapper symbolLayerModelWrapper;

    /**
     * Ghost points added during creation; they are kept here as well as in the model so
     * clearGhostPoints can remove exactly these points from the model.
     */
    private List<GhostPoint> ghostPoints = new ArrayList<>();
    /**
     * Passed with every service call; it is not checked for null, and when it is null
     * doEndSymbolEditing skips the save.
     */
    private LayerId layerId;

    /**
     * Set by a creation start or by selecting an object, and cleared by cleanup; a non-null value
     * is one of the two tests in isSymbolCreationStarted.
     */
    private String symbolCode;
    private String subtypeSymbolCode;
    private String symbolName;
    /**
     * Id of the selected object, copied on selection and cleared by cleanup; deleteSymbol and the
     * guard zone update look the symbol up by it.
     */
    private Id symbolId;

    /**
     * May be null; the drawing-label methods then leave it alone.
     */
    private InfoLabel infoLabel;

    private String drawingName;
    /**
     * Default icon shown while drawing; setDrawingIcon replaces it, and a null icon makes
     * showDrawingInfoLabel keep the label's current icon.
     */
    private Icon drawingIcon = imageResourceReader.getImageIcon("sketch.png");
    /**
     * Holds the label's text, icon and visibility as they were before the drawing label was shown,
     * so restoreInfoLabel can put them back.
     */
    private InfoLabel previousInfoLabel = new InfoLabelImpl();

    /**
     * Makes showing and restoring happen in pairs: a second show does not overwrite the saved
     * snapshot with the drawing text, and a restore without a show does nothing.
     */
    private boolean drawingLabelDisplayed = false;
    /**
     * Style of the shape being edited; created lazily by getCurrentStyle and refreshed from the
     * shape whenever editing or moving is set up.
     */
    private SymbolStyle currentStyle;
    /**
     * Style that style changes update while nothing is being edited or moved.
     */
    private SymbolStyle defaultStyle;

    /**
     * Non-null means a symbol is selected; the edit-started and move-started checks need it as
     * well as the right mode.
     */
    private ShapeModelObject selectedObject;

    private GisComponent gisComponent;

    private SymbolLayer symbolLayer;

    private OwnPosition ownPosition;
    /**
     * Deep clone of the symbol taken when editing or moving is set up, and again after each save;
     * ending an edit compares against it.
     */
    private Symbol originalSymbol;
    /**
     * Set by the model listener when the selected object changes in the model; because that
     * listener also refreshes the snapshot, the symbol would otherwise equal the snapshot and the
     * change would not be saved.
     */
    private boolean forceUpdate;

    /**
     * One listener instance for the object's lifetime, so the remove-then-add in
     * initSymbolUpdateListener always finds the same registration.
     */
    private GisModelChangeListener<ShapeModelObject> editingUpdateListener = new SymbolUpdateModelChangeListener();

    private DirectionService directionService;

    private boolean readOnlyMode = false;

    /**
     * Creates an instance of ContextImpl.
     *
     * @param layerId LayerId
     * @param symbolService the symbol service
     * @param layerModel the layer model
     * @param gisComponent the GisComponent of this Context
     * @param infoLabel the label on which to display the drawing name and icon
     *
     * @param userInformation the current user
     *
     */
    public ContextImpl(LayerId layerId, SymbolService symbolService, SymbolLayerModel layerModel,
            GisComponent gisComponent, InfoLabel infoLabel, UserInformation userInformation, SymbolLayer symbolLayer) {
        // The symbol layer is stored before the checks and is not itself checked; layerId and
        // infoLabel may also be null.
        this.symbolLayer = symbolLayer;

        // Every check throws IllegalArgumentException, and the wrappers are only built after all
        // checks pass.
        if (symbolService == null) {
            throw new IllegalArgumentException("symbolService may not be null");
        }
        if (layerModel == null) {
            throw new IllegalArgumentException("symbolLayerModel may not be null");
        }
        if (gisComponent == null) {
            throw new IllegalArgumentException("GisComponent may not be null");
        }
        if (userInformation == null) {
            throw new IllegalArgumentException("UserInformation may not be null");
        }

        this.layerId = layerId;
        this.symbolServiceWrapper = new SymbolServiceWrapper(symbolService, userInformation);
        this.symbolLayerModelWrapper = new SymbolLayerModelWrapper(layerModel);
        this.gisComponent = gisComponent;
        this.infoLabel = infoLabel;
        // Hides the label at start so it only appears through showDrawingInfoLabel.
        if (this.infoLabel != null) {
            this.infoLabel.setVisible(false);
        }
        
        // The snapshot starts hidden, so a restore before any real snapshot would hide the label.
        this.previousInfoLabel.setVisible(false);
    }        
    
    @Override
    public LayerType getLayerType() {
        return LayerType.OTHER;
    }

    @Override
    public SymbolLayer getSymbolLayer() {
        return symbolLayer;
    }

    @Override
    public void setSymbolLayer(SymbolLayer symbolLayer) {
        this.symbolLayer = symbolLayer;
    }

    @Override
    public ShapeModelObject getSelectedObject() {
        return selectedObject;
    }

    @Override
    public Symbol getSelectedSymbol() {
        // Derived from the selected model object on each call rather than cached, so it reflects
        // the latest selection.
        return SymbolUtil.getSymbolFromModelObject(selectedObject);
    }

    @Override
    public SymbolStyle getDefaultStyle() {
        // Built on first use and then reused, so successive style changes accumulate in the same
        // instance.
        if (defaultStyle == null) {
            defaultStyle = SymbolStyle.constructDefaultStyle();
        }

        return defaultStyle;
    }

    @Override
    public SymbolStyle getCurrentStyle() {
        // After setCurrentStyle(null) the next call builds a fresh default style.
        if (currentStyle == null) {
            currentStyle = SymbolStyle.constructDefaultStyle();
        }

        return currentStyle;
    }
    
    @Override
    public void setCurrentStyle(SymbolStyle style) {
        currentStyle = style;
    }

    @Override
    public void changeGuardZone(SymbolExtensionPoint symbolExtensionPoint) {
        // A null guard zone is rejected before the mode is looked at.
        if (symbolExtensionPoint == null) {
            throw new IllegalArgumentException("guard zone cannot be null");
        }
        // Outside edit and move mode the call does nothing.
        if (isSymbolEditingStarted() || isSymbolMovingStarted()) {
            Symbol symbol = this.getSelectedSymbol();
            // Only generic shapes and tactical graphics take a guard zone; any other symbol type
            // throws.
            if (!(symbol instanceof GenericShape || symbol instanceof TacticalGraphic)) {
                throw new IllegalStateException("guard zone DTO cannot be applied to symbols other than GenericShape");
            }
            //style deconstruction only applied to shape symbols
            if(symbol instanceof GenericShape) {
                GenericShape genericShape = (GenericShape)symbol;
                SymbolStyle editingSymbolStyle = SymbolStyleUtil.getSymbolStyle(genericShape);
                this.setCurrentStyle(editingSymbolStyle);
            }
            // Any exception from fetching or saving the symbol is rethrown as an
            // IllegalStateException.
            try {
                updateGuardZoneSymbolExtensionPoint(symbolExtensionPoint);
            } catch(Exception e) {
                throw new IllegalStateException("guard zone can not be uncreated at this stage");
            }
        }
    }
    
    /**
     * Retrieves a symbol by ID and layer ID, sets the given guard zone on it and, for shapes,
     * applies the current style before it is updated on the server.
     * @param symbolExtensionPoint the guard zone
     */
    private void updateGuardZoneSymbolExtensionPoint(SymbolExtensionPoint symbolExtensionPoint) {
        // Fetches a fresh copy from the service by the selected id instead of using the selected
        // model object.
        Id symbolId = getSymbolId();
        LayerId layerId = getLayerId();
        Symbol symbol = getSymbolServiceWrapper().getSymbol(symbolId, layerId);
        symbol.setSymbolExtensionPoint(symbolExtensionPoint);
        //style construction only applied to shape symbols
        if(symbol instanceof GenericShape) {
            SymbolStyleUtil.setSymbolDtoStyleProperties(currentStyle, (GenericShape)symbol);
        }
        getSymbolServiceWrapper().updateSymbol(symbol, layerId);
    }

    @Override
    public void updateSymbol() {
        // Sends the selected symbol as it is, without the snapshot comparison and without touching
        // forceUpdate.
        getSymbolServiceWrapper().updateSymbol(getSelectedSymbol(), getLayerId());
    }

    @Override
    public void addGhostPoint(GisPoint gisPoint) {
        // Null points are rejected before anything is added.
        if (gisPoint == null) {
            throw new IllegalArgumentException("GisPoint may not be null");
        }
        // Each ghost point gets a random id, so two points at the same position stay distinct in
        // the model.
        GhostPoint ghostPoint = new GhostPoint(gisPoint, DomainObjectFactory.createRandomId());
        // Kept in insertion order locally and mirrored into the model.
        ghostPoints.add(ghostPoint);        
        symbolLayerModelWrapper.addGhostPoint(ghostPoint);
    }

    @Override
    public Id getSymbolId() {
        return symbolId;
    }

    @Override
    public LayerId getLayerId() {
        return layerId;
    }

    @Override
    public void setLayerId(LayerId layerId) {
        this.layerId = layerId;
    }

    @Override
    public void startSymbolCreation(String symbolCode, String subtypeSymbolCode, String symbolName,
            ObjectCreationController<ShapeModelObject> controller) {

        // The short overload always treats the creation as a long-press creation.
        startCreation(symbolCode, subtypeSymbolCode, symbolName, controller, true);
    }

    private void startCreation(String symbolCode, String subtypeSymbolCode, String symbolName,
            ObjectCreationController<ShapeModelObject> controller, boolean isLongPressCreation) {

        // Only the code is required; the subtype code and name may be null.
        if (symbolCode == null) {
            throw new IllegalArgumentException("symbolCode may not be null");
        }

        this.symbolCode = symbolCode;
        this.subtypeSymbolCode = subtypeSymbolCode;
        this.symbolName = symbolName;
        // Carries the caller's controller and long-press flag into create mode.
        ObjectCreatingInteractionParameter<ShapeModelObject> ocip =
                new ObjectCreatingInteractionParameter<>(controller, isLongPressCreation);
        gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.SYMBOL_CREATE_MODE, ocip);
    }

    @Override
    public void startSymbolCreation(String symbolCode, String subtypeSymbolCode, String symbolName,
            ObjectCreationController<ShapeModelObject> controller, boolean isLongPress) {

        startCreation(symbolCode, subtypeSymbolCode, symbolName, controller, isLongPress);
    }

    @Override
    public boolean isSymbolCreationStarted() {
        // Selecting an object also sets symbolCode, so the mode check is what tells creation apart
        // from selection; after endSymbolCreation both tests fail.
        return symbolCode != null && GisInteractionMode.SYMBOL_CREATE_MODE.equals(
                gisComponent.getInteractionControl().getInteractionMode());
    }

    @Override
    public void endSymbolCreation() {
        // The finally block resets the mode even if clearing ghost points or the label throws.
        try {
            doEndSymbolCreation();
        } finally {
            gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
        }
    }

    /**
     * Removes ghost points, clears the selection, then puts back the label shown before drawing.
     */
    private void doEndSymbolCreation() {
        clearGhostPoints();
        deselectSymbol();
        restoreInfoLabel();
    }

    @Override
    public void clearGhostPoints() {
        // The model removal uses the list before it is cleared; reversing the two steps would
        // remove nothing from the model.
        symbolLayerModelWrapper.removeGhostPoints(getGhostPoints());
        ghostPoints.clear();
    }

    @Override
    public int getGhostPointCount() {
        // Number of ghost points added since the last clear.
        return ghostPoints.size();
    }

    @Override
    public String getSymbolCode() {
        return symbolCode;
    }

    @Override
    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    @Override
    public String getSubtypeSymbolCode() {
        return subtypeSymbolCode;
    }

    @Override
    public void setSubtypeSymbolCode(String subtypeSymbolCode) {
        this.subtypeSymbolCode = subtypeSymbolCode;
    }

    private List<GhostPoint> getGhostPoints(){
        return ghostPoints;
    }

    @Override
    public List<GisPoint> getGhostPointsAsGisPoints() {
        // Returns a new list in insertion order, so callers cannot change the internal ghost point
        // list.
        List<GisPoint> gisPoints = new ArrayList<>(ghostPoints.size());
        for (GhostPoint ghostPoint : ghostPoints) {
            gisPoints.add(ghostPoint.getPoint());
        }

        return gisPoints;
    }

    @Override
    public SymbolServiceWrapper getSymbolServiceWrapper() {
        return symbolServiceWrapper;
    }

    @Override
    public GisComponent getGisComponent() {
        return gisComponent;
    }

    @Override
    public void endSymbolEditing() {
        //set default mode to selected symbol
        try {
            // As with creation, the finally block returns to the default mode even if saving
            // throws.
            doEndSymbolEditing();
        } finally {
            gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
        }
    }

    @Override
    public void endSymbolEditing(Symbol symbol) {
        try {
            // Unlike the no-argument variant, this saves the given symbol and keeps the current
            // selection.
            doEndSymbolEditing(symbol);
        } finally {
            gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
        }
    }

    /**
     * Saves the selected symbol, then clears the selection.
     */
    protected void doEndSymbolEditing() {
        // Get the selected symbol
        Symbol symbol = getSelectedSymbol();
        doEndSymbolEditing(symbol);
        deselectSymbol();
    }

    /**
     * Skips the save when the symbol or layer id is null, but always removes the listener.
     */
    public void doEndSymbolEditing(Symbol symbol) {
        // If we have a valid symbol
        if ((symbol != null) && (layerId != null)) {
            // Check if the symbol have changed since being updated or if we need a forced update
            if (forceUpdate || !symbol.equals(originalSymbol)) {
                // Saves only when forced or when the symbol differs from the snapshot; with
                // forceUpdate false and an equal symbol, no service call is made.
                SymbolServiceWrapper serviceWrapper = getSymbolServiceWrapper();
                // Update the symbol in the model
                serviceWrapper.updateSymbol(symbol, layerId);
                //Update symbol in memory, so we won't save the symbol, if we don't actually need to
                updateOriginalSymbol(symbol);
            }
        }

        // Removed whether or not a save happened, so later model updates no longer touch the
        // selection.
        symbolLayerModelWrapper.removeModelChangeListener(editingUpdateListener);
    }

    /**
     * Updates the original symbol in memory.
     *
     * @param symbol Symbol
     */
    private void updateOriginalSymbol(Symbol symbol) {
        // Deep clone
        originalSymbol = SerialClone.clone(symbol);
        // The snapshot now equals what was saved and the force flag is cleared, so ending again
        // without changes saves nothing.
        forceUpdate = false;
    }

    @Override
    public void startSymbolEditing(ShapeModelObject selectedObject, 
            ObjectEditingController<ShapeModelObject> editController) {
        // Here canAddOrEditSymbol returns true for every id; if it returns false, nothing changes
        // and the mode stays as it was.
        if (!canAddOrEditSymbol(selectedObject.getId())) {
            return;
        }

        // Clears any force flag left from an earlier session before the new one starts.
        forceUpdate = false;

        // The listener is registered before the selection is set up, so model updates from this
        // point refresh the session.
        initSymbolUpdateListener();
        //updates important parameters
        setupEditingParameters(selectedObject);

        // Edit mode receives the selected object, the symbol layer and the caller's controller.
        gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.SYMBOL_EDIT_MODE,
                new ObjectEditingInteractionParameter(
                selectedObject, symbolLayer, editController));
    }

    /**
     * Removing first keeps a single registration when editing or moving is started again without
     * ending.
     */
    private void initSymbolUpdateListener() {
        // Remove first to avoid duplicate listeners.
        symbolLayerModelWrapper.removeModelChangeListener(editingUpdateListener);
        // Register symbol update listener.
        symbolLayerModelWrapper.addModelChangeListener(editingUpdateListener);
    }

    private void setupEditingParameters(ShapeModelObject selectedObject) {
        // Overwrites the symbol code, subtype code and id with the values of the selected object.
        selectSymbol(selectedObject);
        Symbol symbol = SymbolUtil.getSymbolFromModelObject(selectedObject);
        //style deconstruction only applied to shape symbols
        if(symbol instanceof GenericShape) {
            GenericShape genericShape = (GenericShape)symbol;
            SymbolStyle editingSymbolStyle = SymbolStyleUtil.getSymbolStyle(genericShape);
            this.setCurrentStyle(editingSymbolStyle);
        }
        // Deep clone
        originalSymbol = SerialClone.clone(symbol);
    }


    @Override
    public void deleteSymbol() {
        // Deletes by the selected id, then clears the selection.
        symbolServiceWrapper.deleteSymbol(getSymbolId(), getLayerId());
        deselectSymbol();
    }

    @Override
    public void deleteAllSymbols() {
        // Deletes every symbol on the current layer; the selection is left as it is.
        symbolServiceWrapper.deleteAllSymbols(getLayerId());
    }

    @Override
    public boolean isSymbolEditingStarted() {
        // Edit mode alone is not enough; after deselectSymbol this returns false even if the mode
        // has not changed.
        return GisInteractionMode.SYMBOL_EDIT_MODE.equals(
                gisComponent.getInteractionControl().getInteractionMode()) && selectedObject != null;
    }

    @Override
    public void startSymbolMoving(ShapeModelObject selectedObject) {
        // Unlike editing, moving skips the canAddOrEditSymbol check and does not reset
        // forceUpdate.
        initSymbolUpdateListener();
        //updates important parameters
        setupEditingParameters(selectedObject);

        gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.SYMBOL_MOVE_MODE,
                new ObjectMovingInteractionParameter(selectedObject, symbolLayer, false));
    }

    @Override
    public boolean isSymbolMovingStarted() {
        return GisInteractionMode.SYMBOL_MOVE_MODE.equals(
                gisComponent.getInteractionControl().getInteractionMode()) && selectedObject != null;
    }

    @Override
    public void setDrawingName(String text) {
        drawingName = text;
    }

    @Override
    public void setDrawingIcon(Icon icon) {
        drawingIcon = icon;
    }

    @Override
    public void showDrawingInfoLabel() {
        if (!drawingLabelDisplayed && infoLabel != null) {
            // Records the label's state before overwriting it, so it can be restored exactly.
            previousInfoLabel.setVisible(infoLabel.isVisible());
            previousInfoLabel.setText(infoLabel.getText());
            previousInfoLabel.setIcon(infoLabel.getIcon());
            // A null name or icon leaves the label's current text or icon in place.
            if (drawingName != null) {
                infoLabel.setText(drawingName);
            }
            if (drawingIcon != null) {
                infoLabel.setIcon(drawingIcon);
            }
            infoLabel.setVisible(true);
            drawingLabelDisplayed = true;
        }
    }

    @Override
    public void restoreInfoLabel() {
        // Restores only after a show and clears the flag, so a second restore does nothing.
        if (drawingLabelDisplayed) {
            infoLabel.setText(previousInfoLabel.getText());
            infoLabel.setIcon(previousInfoLabel.getIcon());
            infoLabel.setVisible(previousInfoLabel.isVisible());
            drawingLabelDisplayed = false;
        }
    }

    @Override
    public void styleChanged(String styleType, String styleValue) {
        // Both values are required, except for style type "type", which accepts a null value; for
        // example ("type", null) is accepted, while ("color", null) throws.
        if (styleType != null && (styleValue != null || "type".equals(styleType))) {
            // With no edit or move in progress, the change goes into the default style for future
            // drawings and nothing is saved.
            if (!this.isSymbolEditingStarted() && !this.isSymbolMovingStarted()) {
                SymbolStyleUtil.updateSymbolStyle(this.getDefaultStyle(), styleType, styleValue);
                updateFontColorIfNeeded(styleType, styleValue);
            } else {
                Symbol symbol = this.getSelectedSymbol();
                // During edit or move, only generic shapes can be restyled.
                if (!(symbol instanceof GenericShape)) {
                    throw new IllegalStateException("style cannot be applied to symbols other than GenericShape");
                }
                GenericShape genericShape = (GenericShape)symbol;
                // Rebuilds the current style from the shape first, so the one change is applied on
                // top of the shape's existing style.
                SymbolStyle editingSymbolStyle = SymbolStyleUtil.getSymbolStyle(genericShape);
                this.setCurrentStyle(editingSymbolStyle);
                SymbolStyleUtil.updateSymbolStyle(this.getCurrentStyle(), styleType, styleValue);
                // Writes the updated style onto the symbol and saves it right away.
                updateSymbolDto(getCurrentStyle());
            }
        } else {
            throw new IllegalArgumentException("style type and value cannot be null");
        }
    }

    /**
     * If fill color has been changed in style tool the font color needs to be updated with
     * this value as well.
     * @param styleType
     * @param styleValue
     */
    private void updateFontColorIfNeeded(String styleType, String styleValue) {
        // Only "color" also sets the default font color, parsed from the RGB string; in the
        // editing branch this step is not run.
        if ("color".equals(styleType)) {
            this.getDefaultStyle().setFontColor(SymbolUtils.getColorFromRGBString(styleValue));
        }
    }

    /**
     * Retrieves a symbol by ID and layer ID. The the style has been changed by the style tool
     * it will be applied to the symbol before it is updated on the server.
     * @param style SymbolStyle
     */
    private void updateSymbolDto(SymbolStyle style) {
        Id symbolId = getSymbolId();
        LayerId layerId = getLayerId();
        // Prefers the selected symbol and fetches from the service only when none is selected.
        Symbol symbol = getSelectedSymbol();
        if (symbol == null) {
            symbol = getSymbolServiceWrapper().getSymbol(symbolId, layerId);
        }
        // The cast relies on styleChanged having checked for a generic shape.
        GenericShape genericShape = (GenericShape)symbol;
        SymbolStyleUtil.setSymbolDtoStyleProperties(style, genericShape);
        getSymbolServiceWrapper().updateSymbol(symbol, layerId);
    }

    @Override
    public String getSymbolName() {
        return symbolName;
    }

    @Override
    public boolean isSymbolSelected() {
        return (selectedObject != null);
    }

    @Override
    public void setSymbolSelected(ShapeModelObject selectedObject) {
        // Sets the selection without changing the mode, registering the listener or taking a
        // snapshot.
        selectSymbol(selectedObject);
    }

    @Override
    public void deselectSymbol() {
        // Clears only the code, id, subtype and selection; the mode, styles, snapshot and listener
        // stay as they are.
        cleanup();
    }

    @Override
    public boolean canAddOrEditSymbol() {
        // Always allows adding and editing.
        return true;
    }

    @Override
    public boolean canAddOrEditSymbol(Object symbolId) {
        // The id is ignored, and the answer is the same as the no-argument check.
        return canAddOrEditSymbol();
    }

    private void selectSymbol(ShapeModelObject selectedObject) {
        this.selectedObject = selectedObject;

        // Overwrites any code set by a creation start with the selected object's code.
        this.symbolCode = selectedObject.getSymbolCode().getSymbolCode();
        this.subtypeSymbolCode = selectedObject.getSymbolCode().getSubtypeSymbolCode();
        // The object's id must be an Id, or the cast throws.
        this.symbolId = (Id) selectedObject.getId();
    }

    private void cleanup() {
        // The symbol name is not cleared here.
        this.symbolCode = null;
        this.symbolId = null;
        this.subtypeSymbolCode = null;
        this.selectedObject = null;
    }

    @Override
    public OwnPosition getOwnPosition() {
        return ownPosition;
    }

    @Override
    public void setOwnPosition(OwnPosition ownPosition) {
        this.ownPosition = ownPosition;
    }

    @Override
    public DirectionService getDirectionService() {
        return directionService;
    }

    @Override
    public void setDirectionService(DirectionService directionService) {
        this.directionService = directionService;
    }

    /**
     * Refreshes the editing parameters when the selected object is updated in the model.
     */
    private class SymbolUpdateModelChangeListener implements GisModelChangeListener<ShapeModelObject> {

        /**
         * Only updates matter to an editing session; additions and removals are ignored.
         */
        @Override
        public void objectsAdded(Collection<ShapeModelObject> objects) {
            // Empty
        }

        @Override
        public void objectsRemoved(Collection<ShapeModelObject> objects) {
            // Empty
        }

        @Override
        public void objectsUpdated(Collection<ShapeModelObject> objects) {
            for (ShapeModelObject shapeModelObject : objects) {
                // Matches by id; with no selection, updates are ignored.
                if (selectedObject != null && selectedObject.getId().equals(shapeModelObject.getId())) {
                    //mark editing parameters as updated
                    forceUpdate = true;
                    // Re-selects the updated object and refreshes the style and snapshot; the flag
                    // set just before makes the next end of editing save it.
                    setupEditingParameters(shapeModelObject);
                }
            }
        }
    }
    
    @Override
    public boolean isReadOnlyMode() {
        // Only stored and returned here; nothing in this class checks it.
        return this.readOnlyMode;
    }
    
    @Override
    public void setReadOnlyMode(boolean readOnlyMode) {
        this.readOnlyMode = readOnlyMode;
    }
}
