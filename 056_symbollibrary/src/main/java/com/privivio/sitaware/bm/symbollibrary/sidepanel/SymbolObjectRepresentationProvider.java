/*
 * Supplies the name and icon shown for a shape model object. Both go through retrieveSymbol, which
 * replaces a waypoint with its route and reads a Symbol only from SymbolHolder objects. When no
 * symbol is found, both the name and the icon are null. Objects are never reported as read-only.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel;

import com.privivio.sitaware.bm.symbollibrary.SymbolHolder;
import com.privivio.sitaware.commons.gis.ObjectRepresentationProvider;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

/**
 * Implementation of ObjectRepresentationProvider for ShapeModelObject. It retrieves the Symbol portion of the
 * ShapeModelObject and provides its name and icon.
 */
public class SymbolObjectRepresentationProvider implements ObjectRepresentationProvider<ShapeModelObject> {

    private final SymbolIconProvider iconProvider;

    public SymbolObjectRepresentationProvider(CustomSymbology customSymbology) {
        this.iconProvider = new SymbolIconProvider(customSymbology);
    }

    @Override
    public String getName(ShapeModelObject modelObject) {
        Symbol symbol = retrieveSymbol(modelObject);
        return symbol != null ? SidePanelUtil.getSymbolName(symbol) : null;
    }

    @Override
    public Node getIcon(ShapeModelObject modelObject) {
        Symbol symbol = retrieveSymbol(modelObject);
        return getSymbolIcon(symbol);
    }

    @Override
    public boolean isReadOnly(ShapeModelObject modelObject) {
        return false;
    }

    private Symbol retrieveSymbol(ShapeModelObject modelObject) {
        // A waypoint is looked up through its route, so it shows the route's name and icon.
        if (modelObject instanceof GisWayPoint) {
            modelObject = ((GisWayPoint) modelObject).getRoute();
        }

        Symbol symbol = null;
        if (modelObject instanceof SymbolHolder) {
            SymbolHolder symbolHolder = (SymbolHolder) modelObject;
            symbol = symbolHolder.getSymbol();
        }

        return symbol;
    }

    private Node getSymbolIcon(Symbol symbol) {
        if (symbol == null) {
            return null;
        }

        String symbolCode = symbol.getSymbolCode().getSymbolCodeString();
        String subtypeSymbolCode = symbol.getSymbolCode().getSubtypeSymbolCodeString();

        // The image from SymbolIconProvider is tried first and wrapped in an ImageView. Only when
        // that yields nothing is the glyph for the symbol code used; if the glyph is also empty,
        // the result is null. The subtype code feeds only the image lookup.
        Image symbolIcon = iconProvider.getSymbolIcon(symbolCode, subtypeSymbolCode).orElse(null);
        if (symbolIcon != null) {
            return new ImageView(symbolIcon);
        } else {
            return SidePanelUtil.getGlyphIcon(symbolCode).orElse(null);
        }
    }
}
