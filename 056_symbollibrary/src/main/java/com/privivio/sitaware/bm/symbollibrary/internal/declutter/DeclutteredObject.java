package com.privivio.sitaware.bm.symbollibrary.internal.declutter;

import com.privivio.sitaware.commons.gis.layer.GisModelObject;

import javafx.scene.Node;

/**
 * Representation of gis model object which is declutterable.
 */
class DeclutteredObject {
    private final GisModelObject gisModelObject;
    private final String symbolName;
    private final Node symbolIcon;
    private final String layerName;
    /**
     * Read-only objects are shown disabled in the list, so they cannot be picked for selection on
     * the map.
     */
    private final boolean readOnly;

    /**
     * Construct the declutter object only with a mandatory parameter - model object and layer name.<br/>
     * Such objects are read-only, which means they are unselectable.
     *
     * @param gisModelObject gis object backing representation
     * @param layerName      name of the layer this object is part of
     */
    DeclutteredObject(GisModelObject gisModelObject, String layerName) {
        // Name and icon are null here, so the list element shows only the layer name and no icon.
        this(gisModelObject, null, null, layerName, true);
    }

    /**
     * Construct the declutter object with given parameters.
     *
     * @param gisModelObject gis object backing representation
     * @param symbolName     symbol name
     * @param symbolIcon     icon of the symbol represented by this object
     * @param layerName      name of the layer this object is part of
     * @param readOnly       if this object can be modified
     */
    DeclutteredObject(GisModelObject gisModelObject, String symbolName, Node symbolIcon, String layerName, boolean readOnly) {
        this.gisModelObject = gisModelObject;
        this.symbolName = symbolName;
        this.symbolIcon = symbolIcon;
        this.layerName = layerName;
        this.readOnly = readOnly;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public Node getSymbolIcon() {
        return symbolIcon;
    }

    public String getLayerName() {
        return layerName;
    }

    GisModelObject getGisModelObject() {
        return gisModelObject;
    }

    boolean isReadOnly() {
        return readOnly;
    }
}
