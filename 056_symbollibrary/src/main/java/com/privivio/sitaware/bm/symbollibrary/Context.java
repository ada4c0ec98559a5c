package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;

import java.util.List;

import javax.swing.Icon;

/**
 * SO is the shape object type shared by creation and editing controllers, selection and the symbol
 * layer.
 */
public interface Context<SO extends ShapeModelObject> {

    LayerType getLayerType();

    void setLayerId(LayerId layerId);

    /**
     * Returns the symbol ID currently associated with the context.
     * @return the symbol ID
     */
    Id getSymbolId();

    /**
     * Returns the layer ID currently associated with the context.
     * @return the layer ID
     */
    LayerId getLayerId();

    /**
     * Begins the creation of a new symbol using the given controller.
     * @param symbolCode
     * @param subtypeSymbolCode
     * @param symbolName
     * @param controller
     */
    void startSymbolCreation(String symbolCode, String subtypeSymbolCode, String symbolName,  ObjectCreationController<SO> controller);

    /**
     * Begins the creation of a new symbol using the given controller.
     * @param symbolCode
     * @param subtypeSymbolCode
     * @param symbolName
     * @param controller
     * @param isLongPress
     */
    default void startSymbolCreation(String symbolCode, String subtypeSymbolCode, String symbolName, ObjectCreationController<SO> controller, boolean isLongPress) {
        // The default ignores isLongPress. Implementations that treat long presses differently
        // must override this overload.
        startSymbolCreation(symbolCode, subtypeSymbolCode, symbolName, controller);
    }

    /**
     * Checks whether symbol creation is currently ongoing.
     * @return true if symbol creation is started, false otherwise
     */
    boolean isSymbolCreationStarted();

    /**
     * Ends the creation of a new symbol.
     */
    void endSymbolCreation();

    /**
     * Returns the current symbol code.
     * @return the symbol code
     */
    String getSymbolCode();

    /**
     * Sets the current symbol code.
     * @param symbolCode
     */
    void setSymbolCode(String symbolCode);

    /**
     * Returns the current subtype symbol code.
     * @return the subtype symbol code
     */
    String getSubtypeSymbolCode();

    /**
     * Adds a new ghost point to this context.
     * @param point
     */
    void addGhostPoint(GisPoint point);

    /**
     * Clears ghost points from this context.
     */
    void clearGhostPoints();

    /**
     * Retrieves a copy of the ghost points of this context in the form of Gis points.
     * @return a List<GisPoint>
     */
    List<GisPoint> getGhostPointsAsGisPoints();

    /**
     * Returns the SymbolServiceWrapper connected to this context
     */
    public SymbolServiceWrapper getSymbolServiceWrapper();

    /**
     * Retrieves the current size of the ghost points list.
     * @return int
     */
    int getGhostPointCount();

    /**
     * Returns the GisComponent associated with this context.
     */
    GisComponent getGisComponent();

    /**
     * Interrupts a symbol editing operation.
     */
    void endSymbolEditing();

    /**
     * Overload of endSymbolEditing that is given the symbol being edited.
     */
    void endSymbolEditing(Symbol symbol);

    /**
     * Begins a symbol editing operation using the given controller.
     * @param selectedObject
     * @param symbolEditingController
     */
    void startSymbolEditing(SO selectedObject, ObjectEditingController<SO> symbolEditingController);

    /**
     * Removes symbol.
     */
    void deleteSymbol();

    /**
     * Deletes all symbols.
     */
    void deleteAllSymbols();

    /**
     * Checks whether symbol editing is currently ongoing.
     * @return true if symbol editing is started, false otherwise
     */
    boolean isSymbolEditingStarted();

    /**
     * Begins a symbol moving operation with the given symbol.
     * @param symbol
     */
    void startSymbolMoving(SO symbol);

    /**
     * Checks whether symbol moving is currently ongoing.
     * @return true if symbol moving is started, false otherwise
     */
    boolean isSymbolMovingStarted();

    /**
     * For drawing controllers.
     * Sets the drawing name to be used in the UI.
     * @param drawingName
     */
    void setDrawingName(String drawingName);

    /**
     * For drawing controllers.
     * Sets the drawing icon to be used in the UI.
     * @param drawingIcon
     */
    void setDrawingIcon(Icon drawingIcon);

    /**
     * For drawing controllers.
     * Displays the drawing control information in the UI of the active drawing tool.
     */
    void showDrawingInfoLabel();

    /**
     * For drawing controllers.
     * Restores the walker information in the UI of the active drawing tool.
     */
    void restoreInfoLabel();

    void setCurrentStyle(SymbolStyle style);

    SymbolStyle getDefaultStyle();

    SymbolStyle getCurrentStyle();

    /**
     * Changes the guard zone of the given symbol with a specific distance.
     */
    void changeGuardZone(SymbolExtensionPoint distance);

    /**
     * Passes the modified symbol style object back to the controller instead of building it up
     * one property at a time.
     *
     */
    void updateSymbol();

    /**
     * Notifies the context that the style of the symbol has changed.
     */
    void styleChanged(String sidc, String locations);

    /**
     * The setter takes SymbolLayer<SO>, but the getter below returns the raw type. Callers of the
     * getter lose the SO type and need an unchecked cast.
     */
    void setSymbolLayer(SymbolLayer<SO> symbolLayer);

    SymbolLayer getSymbolLayer(); 

    /**
     * Returns the selected shape object. getSelectedSymbol returns the domain Symbol instead.
     */
    SO getSelectedObject();

    String getSymbolName();

    void setSymbolSelected(SO selectedObject);

    boolean isSymbolSelected();

    void deselectSymbol();

    /**
     * Checks whether a symbol can be added or edited on the map.
     */
    boolean canAddOrEditSymbol();

    /**
     * Takes Object rather than SO, so callers may pass any selected object.
     */
    boolean canAddOrEditSymbol(Object selectedObject);

    void setSubtypeSymbolCode(String subtypeSymbolCode);

    Symbol getSelectedSymbol();

    OwnPosition getOwnPosition();

    DirectionService getDirectionService();

    void setDirectionService(DirectionService directionService);

    void setOwnPosition(OwnPosition ownPosition);

    boolean isReadOnlyMode();

    void setReadOnlyMode(boolean readOnlyMode);
}
