/*
 * Builds Symbol DTOs through SymbolFactory, giving each one the stored UserInformation, and passes
 * add, update, get and delete calls straight to the wrapped SymbolService. Freehand and route
 * creation take their name from getNameOfSymbol. That method uses the context's own name or a
 * localised default chosen by symbol type from the "Messages" bundle. Point creation and
 * createSymbol(Context, ...) always use the empty default name instead.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;

import java.util.List;
import java.util.Map;

/**
 * Wrapper for {@link SymbolService}. This wrapper adds additional creation data (default symbol name and user information).
 */
public class SymbolServiceWrapper {

    /**
     * Holds the Symbol.DefaultName.* keys that getNameOfSymbol looks up; it is read through this
     * class's class loader.
     */
    private static final ResourceBundleReader rbr = new ResourceBundleReader(SymbolServiceWrapper.class.getClassLoader(), "Messages");

    /**
     * Used only by createSymbol(Context, ...), so it also applies to createPoint.
     */
    private static final String CREATE_SYMBOL_DEFAULT_NAME = "";

    private final SymbolService symbolService;
    private final UserInformation userInformation;

    public SymbolServiceWrapper(SymbolService symbolService, UserInformation userInformation) {
        this.symbolService = symbolService;
        this.userInformation = userInformation;
    }

    /**
     * Delegates to createSymbol(Context, ...), so a point never gets the context's name or a typed
     * default name.
     */
    public Symbol createPoint(Context context, List<GisPoint> gisPoints) {
        return createSymbol(context, gisPoints);
    }

    public Symbol createFreehand(Context context, List<List<GisPoint>> gisPoints) {
        final String symbolName = getNameOfSymbol(context);

        // No property map is given for freehand drawings; null is passed in its place.
        return SymbolFactory.createFreehand(context.getSymbolCode(), context.getSubtypeSymbolCode(), symbolName,
                gisPoints, null, userInformation);
    }

    public Symbol createRoute(Context context, Map<SymbolProperty, Object> symbolPropertyMap, List<GisWayPoint> wayPoints) {
        final String symbolName = getNameOfSymbol(context);
        return SymbolFactory.createRoute(context.getSymbolCode(), context.getSubtypeSymbolCode(), symbolName, wayPoints,
                symbolPropertyMap, userInformation);
    }

    /**
     * The caller supplies every field here, and the wrapper adds only the user information.
     */
    public Symbol createSymbol(String symbolCode, String symbolSetCode, String symbolName, List<GisPoint> gisPoints, Map<SymbolProperty, Object> symbolProperties) {
        return SymbolFactory.createSymbol(symbolCode, symbolSetCode, symbolName,
                gisPoints, symbolProperties,
                userInformation);
    }

    public Symbol createSymbol(Context context, List<GisPoint> gisPoints) {
        return SymbolFactory.createSymbol(context.getSymbolCode(), context.getSubtypeSymbolCode(), CREATE_SYMBOL_DEFAULT_NAME,
                gisPoints, null, userInformation);
    }

    /**
     * A non-null context name is returned unchanged, even if it is empty. Otherwise the symbol
     * code is tested in the order shown and the first match wins: a code that passes both isLine
     * and isArea gets "Symbol.DefaultName.Line". A unit code that is not a route gives
     * "Symbol.DefaultName.Unit".
     */
    private String getNameOfSymbol(Context context) {
        String symbolName = context.getSymbolName();
        if (symbolName == null) {
            String symbolCode = context.getSymbolCode();

            final StringBuilder symbolNameKey = new StringBuilder("Symbol.DefaultName.");

            // Routes are checked first and return an empty name without reading the bundle.
            if (SymbolCodeTypeHelper.isRoute(symbolCode)) {
                return "";
            } else if (SymbolCodeTypeHelper.isUnit(symbolCode)) {
                symbolNameKey.append("Unit");
            } else if (SymbolCodeTypeHelper.isAir(symbolCode)) {
                symbolNameKey.append("Air");
            } else if (SymbolCodeTypeHelper.isEquipment(symbolCode)) {
                symbolNameKey.append("Equipment");
            } else if (SymbolCodeTypeHelper.isInstallation(symbolCode)) {
                symbolNameKey.append("Installation");
            } else if (SymbolCodeTypeHelper.isTextArea(symbolCode)) {
                symbolNameKey.append("TextArea");
            } else if (SymbolCodeTypeHelper.isSimpleArrow(symbolCode)) {
                symbolNameKey.append("SimpleArrow");
            } else if (SymbolCodeTypeHelper.isLine(symbolCode)) {
                symbolNameKey.append("Line");
            } else if (SymbolCodeTypeHelper.isCircle(symbolCode)) {
                symbolNameKey.append("Circle");
            } else if (SymbolCodeTypeHelper.isArea(symbolCode)) {
                symbolNameKey.append("Area");
            } else if (SymbolCodeTypeHelper.isFreehandDrawing(symbolCode)) {
                symbolNameKey.append("Freehand");
            } else {
                // Any code that matches none of the tests falls back to the key
                // "Symbol.DefaultName.Symbol".
                symbolNameKey.append("Symbol");
            }

            symbolName = rbr.getString(symbolNameKey.toString());
        }

        return symbolName;
    }

    public void deleteSymbol(Id symbolId, LayerId layerId) {
        symbolService.deleteSymbol(symbolId, layerId);
    }

    /**
     * Returns nothing. A caller that needs the symbol returned by the service must go through
     * getSymbolService().
     */
    public void updateSymbol(Symbol symbolDto, LayerId layerId) {
        symbolService.updateSymbol(symbolDto, layerId);
    }

    public Symbol getSymbol(Id id, LayerId layerId) {
        return symbolService.getSymbol(id, layerId);
    }

    public void deleteAllSymbols(LayerId layerId) {
        symbolService.deleteAllSymbols(layerId);
    }

    public void addSymbol(Symbol symbolDto, LayerId layerId) {
        symbolService.addSymbol(symbolDto, layerId);
    }

    /**
     * Gives access to the wrapped service itself, for example to add or remove
     * SymbolServiceListeners, which this wrapper does not forward.
     */
    public SymbolService getSymbolService() {
        return symbolService;
    }
}
