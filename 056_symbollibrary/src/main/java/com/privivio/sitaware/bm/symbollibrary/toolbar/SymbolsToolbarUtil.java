package com.privivio.sitaware.bm.symbollibrary.toolbar;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolHolder;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem;
import com.privivio.sitaware.bm.symbollibrary.toolbox.SymbolsToolboxConfiguration;
import com.privivio.sitaware.commons.gis.GisLayerControl;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;

/**
 * Contains utility methods for Symbols Toolbar.
 */
public class SymbolsToolbarUtil {

    /**
     * Checks if the symbol has route symbol code.
     *
     * @param modelObject to check
     *
     * @return true if it is route, false otherwise
     */
    public static boolean isRouteSymbol(ShapeModelObject modelObject) {
        // A non-null object must carry a symbol code, since it is read without a null check.
        return modelObject != null
            && SymbolCodeTypeHelper.isRoute(modelObject.getSymbolCode().getSymbolCode());
    }

    /**
     * Checks if the license has the route planning feature
     *
     * @param license the license
     *
     * @return true if the license is correct, false otherwise
     */
    public static boolean hasRouteLicense(License license) {
        // A null license always means no route planning.
        return license != null && license.hasFeature("sitaware-frontline@version/route-planning");
    }

    /**
     * Ends symbol creation or editing and deselects the selected object
     *
     * @param context instance of {@link com.privivio.sitaware.bm.symbollibrary.Context}
     */
    public static void deselectObject(Context context) {
        // Creation takes precedence: if it is running, editing and moving are not ended in this
        // call.
        if (context.isSymbolCreationStarted()) {
            context.endSymbolCreation();
        } else if (context.isSymbolEditingStarted() || context.isSymbolMovingStarted()) {
            context.endSymbolEditing();
        }

        // Deselection happens in every case, after any creation or editing has been ended.
        if (context.isSymbolSelected()) {
            context.deselectSymbol();
        }
    }

    /**
     * Null is rejected too, since instanceof is false for null.
     */
    public static void validateSymbolId(Object symbolId) {
        if (!(symbolId instanceof Id)) {
            throw new IllegalArgumentException("Symbol id must be instance of " + Id.class.getName());
        }
    }

    /**
     * Checks if the menu is allowed to show
     * for a particular object
     *
     * @param item menu item
     * @param selectedObject selected object
     *
     * @return true if it is allowed, false otherwise
     */
    public static boolean isMenuAllowedToShow(MenuItem item, ShapeModelObject selectedObject) {
        // Unknown ids, a null id or a null object leave the item allowed.
        String type = item.getId();

        boolean isAllowed = true;
        if (selectedObject != null && type != null) {
            switch (type) {
                case "EditContextMenu.EditMenu":
                    // The edit menu is shown only for routes.
                    isAllowed = isRouteSymbol(selectedObject.getSymbolCode().getSymbolCode());
                    break;
                case "EditContextMenu.Style":
                    isAllowed = SymbolCodeHelper.isGenericShape(selectedObject.getSymbolCode().toString());
                    break;
                case "EditContextMenu.Style.FontColor":
                    isAllowed = SymbolCodeTypeHelper.isTextArea(selectedObject.getSymbolCode().toString());
                    break;
                // These three ids share one rule: patterns apply to areas, circles, arrows,
                // corridors, text areas and fans.
                case "Style.Pattern":
                case "Edit.Style.Pattern":
                case "Toolbox.Style.Pattern":
                    isAllowed = SymbolCodeTypeHelper.isArea(selectedObject.getSymbolCode().toString())
                        || SymbolCodeTypeHelper.isCircle(selectedObject.getSymbolCode().toString())
                        || SymbolCodeTypeHelper.isArrow(selectedObject.getSymbolCode().toString())
                        || SymbolCodeTypeHelper.isCorridor(selectedObject.getSymbolCode().toString())
                        || SymbolCodeTypeHelper.isTextArea(selectedObject.getSymbolCode().toString())
                        || SymbolCodeTypeHelper.isFan(selectedObject.getSymbolCode().toString());
                    break;
                default:
                    break;
            }
        }
        return isAllowed;
    }

    /**
     * Check if route operation should be allowed for user, based on symbol code and license.
     *
     * @param symbolCode symbol code
     * @param license the license
     *
     * @return true if it is allowed, otherwise returns false
     */
    public static boolean isRouteOperationItemAllowedToShow(String symbolCode, License license) {
        // Non-route codes are always allowed; a route code needs the route planning license, so a
        // null license hides it.
        boolean result = true;
        if (isRouteSymbol(symbolCode) && !hasRouteLicense(license)) {
            result = false;
        }
        return result;
    }

    /**
     * Checks if a symbol model object is allowed to be edited.
     *
     * @param selectedObject object of type {@link ShapeModelObject}
     *
     * @return true if editing is allowed, false otherwise
     */
    public static boolean isEditingAllowed(ShapeModelObject selectedObject) {
        Symbol symbol;
        // Anything that is not a SymbolHolder must be a SymbolGisObject; other types fail the
        // cast, and null fails on getSymbol.
        if (selectedObject instanceof SymbolHolder) {
            symbol = ((SymbolHolder) selectedObject).getSymbol();
        } else {
            symbol = ((SymbolGisObject) selectedObject).getSymbol();
        }
        if (symbol == null) {
            return false;
        }

        String symbolCodeString = symbol.getSymbolCode().getSymbolCodeString();
        boolean isTacticalGraphics = SymbolCodeHelper.isTacticalGraphics(symbolCodeString);
        boolean isSinglePoint = symbol.getLocation() instanceof Point;
        boolean isGenericShape = SymbolCodeHelper.isGenericShape(symbolCodeString);
        boolean isRoute = SymbolCodeTypeHelper.isRoute(symbolCodeString);
        boolean isTextArea = SymbolCodeTypeHelper.isTextArea(symbolCodeString);

        // For example, a single-point generic shape is not editable unless it is also a route or
        // text area.
        return isTacticalGraphics || (isSinglePoint && !isGenericShape) || isRoute || isTextArea;
    }

    /**
     * Checks if the model object is draggable.
     *
     * @param selectedObject object of type {@link ShapeModelObject}
     * @param gisLayerControl gis layer
     *
     * @return true if the object can be dragged, false otherwise
     */
    public static boolean canMoveObject(ShapeModelObject selectedObject, GisLayerControl gisLayerControl) {
        // These location types are never draggable, even when the layer supports the symbol.
        SymbolModelObjectType locationType = selectedObject.getType();

        return gisLayerControl.isSymbolSupported(selectedObject)
            && !locationType.equals(SymbolModelObjectType.ARC_ELLIPSE)
            && !locationType.equals(SymbolModelObjectType.ELLIPSE)
            && !locationType.equals(SymbolModelObjectType.SECTOR)
            && !locationType.equals(SymbolModelObjectType.FREEHAND_DRAWING)
            && !locationType.equals(SymbolModelObjectType.ROUTE_LINE)
            && !locationType.equals(SymbolModelObjectType.CORRIDOR);
    }

    /**
     * Checks if a SymbolModelObject has one point only.
     *
     * @param selectedObject object of type {@link ShapeModelObject}
     * 
     * @return true if it is a one point object, false otherwise
     */
    public static boolean isOnePointObject(ShapeModelObject selectedObject) {
        boolean isOnePointObject = false;
        // Objects that are not SymbolModelObject are never treated as one-point objects.
        if (selectedObject instanceof SymbolModelObject) {
            SymbolModelObject modelObject = (SymbolModelObject) selectedObject;
            isOnePointObject = modelObject.getPoints().size() == 1;
        }
        return isOnePointObject;
    }

    /**
     * Checks if symbol code is for a route.
     *
     * @param symbolCode to check
     * @return true if symbol is route, false otherwise
     */
    public static boolean isRouteSymbol(String symbolCode) {
        return SymbolCodeTypeHelper.isRoute(symbolCode);
    }

    /**
     * Checks if the toolbar button should be added to Symbols Toolbox section.
     *
     * @param id of the button to check
     * @return true if button can be added, false otherwise
     */
    public static boolean isSymbolsToolboxElement(String id) {
        // Non-removable ids are kept out of the toolbox even when their prefix matches; id must
        // not be null.
        return !isNonRemovableElement(id)
                && (id.startsWith("Toolbox.Symbols.") || id.startsWith("Report.")
                || id.startsWith("ReportContextMenu.") || id.startsWith("Toolbox.TactGraphics"));
    }

    /**
     * Checks if Symbol Toolbar element should be part of every Symbol Toolbar
     * configuration.
     *
     * @param id of the button to check
     * @return true if button cannot be removed, false otherwise
     */
    public static boolean isNonRemovableElement(String id) {
        return SymbolsToolboxConfiguration.getInstance().getNonRemovableButtonsIds().contains(id);
    }

    /**
     * Get point used in selection event.
     *
     * @param selectedObject instance of {@link ShapeModelObject}, used for single point objects
     * @param event instance of {@link GisLongPressEvent}, used for multiple point objects
     * @return GisPoint used for given objects
     */
    public static GisPoint getSelectionPoint(ShapeModelObject selectedObject, GisLongPressEvent event) {
        // Single-point objects use their own position; all others need a non-null event and use
        // the press location.
        if (selectedObject != null && isOnePointObject(selectedObject)) {
            return selectedObject.getPosition();
        }
        return new GisPoint(event.getLat(), event.getLon());
    }
}
