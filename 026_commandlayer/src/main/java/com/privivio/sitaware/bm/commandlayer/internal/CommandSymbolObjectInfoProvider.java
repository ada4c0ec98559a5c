package com.privivio.sitaware.bm.commandlayer.internal;

import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerService;
import com.privivio.sitaware.bm.symbollibrary.FreehandGisObject;
import com.privivio.sitaware.bm.symbollibrary.RouteGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SidePanelUtil;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfo;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfoPanelRenderer;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aviation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.adapter.CustomAttributesHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.text.ParseException;
import java.util.List;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class handles the {@link ObjectInfo} for a symbol.
 */
public class CommandSymbolObjectInfoProvider implements ObjectInfoProvider {

    private final GisComponent gisComponent;
    private final CommandLayerService commandLayerService;
    private final ApplicationSettingsComponent appSettings;
    private final Logger logger =  LoggerFactory.getLogger(CommandSymbolObjectInfoProvider.class);
    /**
     * Resolved once at class load. Each label is both the key written into the ObjectInfo and the
     * key the renderer looks up, so both sides must use these same constants.
     */
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_TIME_FROM = R.R.getString("ObjectInfo.Tactical.TimeFrom.Label");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_TIME_TO = R.R.getString("ObjectInfo.Tactical.TimeTo.Label");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_ISSUING_AUTHORITY = R.R.getString("ObjectInfo.Tactical.Authority.Label");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MIN = R.R.getString("ObjectInfo.Tactical.Authority.Altitude.Min");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE = R.R.getString("ObjectInfo.Tactical.Authority.Altitude");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MAX = R.R.getString("ObjectInfo.Tactical.Authority.Altitude.Max");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_TIME_EMPTY = R.R.getString("ObjectInfo.Tactical.Time.Empty.Label");

    /**
     * Public constructor.
     *
     * @param gisComponent The component that control the GIS.
     * @param commandLayerService CommandLayerService instance
     * @param appSettings Component for accessing the application settings component.
     */
    public CommandSymbolObjectInfoProvider(GisComponent gisComponent, CommandLayerService commandLayerService,
                                           ApplicationSettingsComponent appSettings) {
        this.gisComponent = gisComponent;
        this.commandLayerService = commandLayerService;
        this.appSettings = appSettings;
    }

    /**
     * Builds the content of the {@link ObjectInfo} window for freehand and symbol objects.
     * Returns null for any other kind of object.
     *
     * {@inheritDoc}
     */
    @Override
    public JComponent getObjectInfoContent(GisModelObject gisObject) {
        JComponent content = null;
        if (gisObject instanceof FreehandGisObject || gisObject instanceof SymbolGisObject) {
            Symbol symbol = getSymbol(gisObject);
            ObjectInfo objectInfo = constructSymbolObjectInfo(gisObject, symbol);
            // Only freehand and symbol objects reach here, so getSymbol takes its freehand or
            // symbol branch. The symbol and its symbol code must be non-null.
            content = createSymbolComponentPanel(objectInfo, symbol.getSymbolCode().getSymbolCodeString());
        }
        return content;
    }

    /**
     *  It constructs and returns a {@link ObjectInfo} based on the {@code gisObject}.
     *
     * @param gisObject This is the {@link GisModelObject} the symbol belongs to. It is
     *                  selected on the map by the details handler.
     * @param symbol {@link Symbol} instance
     * @return The completed {@link ObjectInfo} concerning the symbol/command layer originator.
     */
    private ObjectInfo constructSymbolObjectInfo(GisModelObject gisObject, Symbol symbol) {
        ObjectInfo oi = new ObjectInfo();

        oi.add(R.R.getString("ObjectInfo.SymbolName.Label"), SidePanelUtil.getSymbolName(symbol));
        oi.add(R.R.getString("ObjectInfo.CommandLayerName.Label"), getCallSign(symbol));
        oi.add(R.R.getString("ObjectInfo.Age.Label"), getLayerAge(symbol));
        oi.add(R.R.getString("ObjectInfo.Comment.Label"), getComments(symbol));

        // These four symbol-code checks must stay in step with the ones in
        // createSymbolComponentPanel. Otherwise the renderer asks for rows that were never added,
        // or skips rows that were.
        if (SymbolCodeHelper.isTacticalGraphicWithTime(symbol.getSymbolCode().getSymbolCodeString())) {
            CustomAttributesHelper helper = new CustomAttributesHelper(symbol);
            // Time-from is added before time-to. If parsing time-from throws, neither row is
            // added. If only time-to throws, time-from stays and time-to is missing.
            try {
                // An empty attribute shows the "empty" label instead of being parsed, so only
                // non-empty strings reach convertSymbolTime.
                oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_TIME_FROM, helper.getTimeFrom().isEmpty()
                        ? OBJECT_INFO_TACTICAL_GRAPHICS_TIME_EMPTY : DateUtil.convertSymbolTime(helper.getTimeFrom(),
                        appSettings.getTimeZoneType().value()));
                oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_TIME_TO, helper.getTimeTo().isEmpty()
                        ? OBJECT_INFO_TACTICAL_GRAPHICS_TIME_EMPTY : DateUtil.convertSymbolTime(helper.getTimeTo(),
                        appSettings.getTimeZoneType().value()));
            } catch (ParseException e) {
                logger.error("Parse exception: " + e);
            }
        }

        if (SymbolCodeHelper.isTacticalGraphicWithIssuingAuthority(symbol.getSymbolCode().getSymbolCodeString())) {
            CustomAttributesHelper helper = new CustomAttributesHelper(symbol);
            oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_ISSUING_AUTHORITY, helper.getIssuingAuthority());
        }

        if (SymbolCodeHelper.isSymbolWithAltitude(symbol.getSymbolCode().getSymbolCodeString())) {
            oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE, getAltitude(CustomAttributesHelper.getAltitude(symbol)));
        }

        if (SymbolCodeHelper.isTacticalGraphicsWithMinMaxAltitude(symbol.getSymbolCode().getSymbolCodeString())) {
            // Relies on symbols whose code passes this check being Aviation instances. Any other
            // symbol type throws ClassCastException here.
            Aviation aviation = (Aviation) symbol;
            oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MIN, getAltitude(aviation.getMinHeight()));
            oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MAX, getAltitude(aviation.getMaxHeight()));
        }

        // The details button is offered only when the layer holding this symbol has the current
        // layer's originator as its call sign. A symbol found in no layer gets "" as its call
        // sign.
        if (isSymbolOnCurrentCommandLayer(symbol)) {
            /* The details button will select the symbol on the map and
             * make it easy for the user to find it in current GIS view */
            oi.setDetailsHandler(event -> {
                gisComponent.getLayerControl().selectObject(gisObject);
            });
        }

        return oi;
    }

    /**
     * Returns age of symbol/command layer originator.
     *
     * @param symbol Symbol.
     * @return age of symbol originator lastModified event.
     */
    private String getLayerAge(Symbol symbol) {
        // getCallSign returns "" when no layer holds the symbol. The service is then asked for ""
        // and may return null.
        CommandLayerInfo layerInfo = commandLayerService.getCommandLayer(getCallSign(symbol));

        if (layerInfo == null) {
            return "";
        }

        CommandLayer layer = layerInfo.getLayer();

        if (layer != null && layer.getLastModified() != null) {
            // Positive means lastModified is in the past. For example, a change 90 seconds ago
            // gives 90000 ms.
            Long timeDifferenceInMillis = SystemTimeProvider.getTime()
                    - layer.getLastModified().toGregorianCalendar().getTimeInMillis();

            StringBuilder sb = new StringBuilder();
            // The leading spaces and parentheses are there because the renderer passes this value
            // in the same addInfoLine call as the call sign.
            sb.append("  (").append(DateUtil.getAgingInfo(timeDifferenceInMillis));
            // A negative difference means lastModified lies ahead of the system clock. The "ago"
            // suffix is then left out.
            if (timeDifferenceInMillis >= 0) {
                sb.append(" ").append(R.R.getString("ObjectInfo.Time.Ago"));
            }
            sb.append(")");
            return sb.toString();
        }
        return "";
    }

    /**
     * Return Comment from symbol/command layer originator.
     *
     * @param symbol Symbol.
     * @return comment from symbol originator.
     */
    private String getComments(Symbol symbol) {

        if (symbol.getReport() != null) {
            // Returns the report comment as it is, which may itself be null. "" is returned only
            // when there is no report.
            return symbol.getReport().getComment();
        }

        return "";
    }

    /**
     * Create the JComponent from {@code objectInfo}.
     *
     * @param objectInfo {@link ObjectInfo}.
     * @param symbolCode Symbol code
     * @return The JComponent retrieved from {@code objectInfo}.
     */
    private JComponent createSymbolComponentPanel(ObjectInfo objectInfo, String symbolCode) {
        ObjectInfoPanelRenderer renderer = new ObjectInfoPanelRenderer(objectInfo) {
            @Override
            public void setupObjectInfo() {
                addHeader(objectInfo.get(R.R.getString("ObjectInfo.SymbolName.Label")));
                // Each row takes the next index in the order added, so rows that are left out
                // leave no gaps. Keep this order the same as in constructSymbolObjectInfo.
                int i = 0;
                addInfoLine(R.R.getString("ObjectInfo.CommandLayerName.Label"),
                        R.R.getString("ObjectInfo.Age.Label"), ++i);
                addInfoMultiLine(R.R.getString("ObjectInfo.Comment.Label"), ++i);

                if (SymbolCodeHelper.isTacticalGraphicWithTime(symbolCode)) {
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_TIME_FROM, ++i);
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_TIME_TO, ++i);
                }

                if (SymbolCodeHelper.isTacticalGraphicWithIssuingAuthority(symbolCode)) {
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_ISSUING_AUTHORITY, ++i);
                }

                if (SymbolCodeHelper.isSymbolWithAltitude(symbolCode)) {
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE, ++i);
                }

                if (SymbolCodeHelper.isTacticalGraphicsWithMinMaxAltitude(symbolCode)) {
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MIN, ++i);
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MAX, ++i);
                }
            }
        };
        return renderer.getComponent();
    }

    /**
     * Find the corresponding symbol originator in all availables
     * commandlayer and returns the corresponding commandLayer
     * name.
     *
     * @param symbol Symbol from wich the callsign need to be found.
     * @return original callsign of the {@code symbol} originator, or an empty string if none is found.
     */
    private String getCallSign(Symbol symbol) {
        // This scans every symbol of every layer. It runs up to three times per info build (name
        // row, age and details check).
        List<CommandLayerInfo> layers = commandLayerService.getCommandLayers();
        String callSign = "";
        for (CommandLayerInfo layer : layers) {
            // Assumes every CommandLayerInfo has a layer with a symbol list.
            for (Symbol commSymbol : layer.getLayer().getSymbols().getSymbol()) {
                // Matched by id, not by identity. The first layer holding that id wins, so
                // duplicate ids across layers resolve to the earlier layer in the service's list.
                if (commSymbol.getId().equals(symbol.getId())) {
                    return layer.getLayer().getCallSign();
                }
            }
        }
        return callSign;
    }

    /**
     * Gets the commandLayer symbol from an instance of {@link GisModelObject}.
     *
     * @param gisObject The {@link GisModelObject} to retrieve the symbol from.
     * @return The given {@link Symbol}.
     */
    private Symbol getSymbol(GisModelObject gisObject) {
        Symbol symbol;
        if (gisObject instanceof FreehandGisObject) {
            symbol = ((FreehandGisObject) gisObject).getSymbol();
        } else if (gisObject instanceof RouteGisObject) {
            symbol = ((RouteGisObject) gisObject).getSymbol();
        } else {
            // Any object that is neither freehand nor route is cast to SymbolGisObject. Other
            // types throw ClassCastException.
            symbol = ((SymbolGisObject) gisObject).getSymbol();
        }
        return symbol;
    }

    /**
     * Returns textual altitude.
     *
     * @param altitude Symbol altitude.
     * @return Formatted altitude string.
     */
    private String getAltitude(Altitude altitude) {
        return SidePanelUtil.getAltitudeStringWithAltitudeType(altitude, appSettings);
    }

    /**
     * Checks if symbol is on current command layer.
     *
     * @param symbol Symbol.
     * @return if symbol originator is on current command layer.
     */
    private boolean isSymbolOnCurrentCommandLayer(Symbol symbol) {
        CommandLayerInfo currentCommandLayer = commandLayerService.getCurrentCommandLayer();
        String symbolLayerCallSign = getCallSign(symbol);
        // Compares the symbol's layer call sign with the current layer's originator, not with its
        // call sign. Assumes the service always has a current layer.
        return symbolLayerCallSign.equals(currentCommandLayer.getOriginator());
    }
}
