/*
 * Recodes or rebuilds a symbol when a new symbol code is chosen for a selected map object.
 * changeSymbol either writes the new code onto the existing Symbol in place, or, when a Unit
 * matching the special-case pattern of SymbolCodeType is given a non-unit code, builds a fresh
 * Symbol through the nested SymbolMerger. That fresh symbol is sent to the symbol service,
 * bookmarks are moved from the old id to the new one, and it replaces the context's selection.
 * SymbolMerger carries the name, position, chosen properties, report data, operational status,
 * owner mission and timestamp of the selected object over to the new symbol. The bookmark updater
 * is static state shared by every call.
 */
package com.privivio.sitaware.bm.symbollibrary.toolbox;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObjectFactory;
import com.privivio.sitaware.bm.symbollibrary.SymbolServiceWrapper;
import com.privivio.sitaware.bm.symbollibrary.internal.customsymbols.CustomSymbolNode;
import com.privivio.sitaware.bm.symbollibrary.toolbar.BookmarksUpdater;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Equipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Installation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.adapter.CustomAttributesHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SymbolCodeChangeHelper {

    /**
     * Null until setBookmarksUpdater is called; while null, changeSymbol skips the bookmark
     * update.
     */
    private static BookmarksUpdater bookmarksUpdater;

    /**
     * Overwrites index 1 of the code with the given character, except for codes starting with 'W',
     * which come back unchanged. For example, "SFGP" with 'H' gives "SHGP", while "WFGP" with 'H'
     * stays "WFGP".
     */
    public static String getSymbolCodeWithModifiedAffinity(String initialCode, char hostility) {
        if (initialCode.charAt(0) != 'W') {
            char[] c = initialCode.toCharArray();
            c[1] = hostility;
            initialCode = new String(c);
        }

        return initialCode;
    }

        /**
         * Returns null when no symbol is selected. The special-case branch returns a new Symbol
         * already sent to the service; the other branch returns the same selectedSymbol with only
         * its code replaced, and sends nothing to the service.
         */
        public static Symbol changeSymbol(SymbolNode symbolNode, Context context, ShapeModelObject currentObject, Symbol selectedSymbol, String selectedObjectSymbolCode) {
        ShapeModelObject selectedObject = currentObject;

        if (selectedSymbol == null) {
            return null;
        }

        // The old code is read from currentObject, so currentObject must be non-null even when the
        // check ends up false.
        if (specialCaseOfChangingUnitToSomethingElse(selectedObjectSymbolCode, currentObject.getSymbolCode().getSymbolCode(), selectedSymbol)) {
            // First translate the symbol from the plugin (SymbolNode) entity + a selected ShapeModelObject, to a Symbol DAO.
            Integer ownerMissionId = CustomAttributesHelper.getOwnerMissionId(selectedSymbol);
            SymbolServiceWrapper serviceWrapper = context.getSymbolServiceWrapper();
            // The cast holds because the special-case check already required selectedSymbol to be
            // a Unit.
            OperationalStatus operationalStatus = ((Unit) selectedSymbol).getOperationalStatus();

            Symbol symbol = new SymbolMerger(serviceWrapper).merge(symbolNode, selectedObject, operationalStatus, ownerMissionId);
            // The new symbol takes the selected symbol's id before the update call, and the code
            // produced by SymbolMerger is then overwritten with the exact requested code.
            symbol.setId(selectedSymbol.getId());
            symbol.getSymbolCode().setSymbolCodeString(selectedObjectSymbolCode);

            // Update symbol in service
            serviceWrapper.updateSymbol(symbol, context.getLayerId());

            // Bookmarks are based on the id so we have to update the bookmarks
            if (bookmarksUpdater != null) {
                // The ids are 2 longs so we have to collect these
                List<Long> oldSymbolId = new LinkedList<>();
                oldSymbolId.add(selectedSymbol.getId().getFirstLong());
                oldSymbolId.add(selectedSymbol.getId().getSecondLong());
                List<Long> newSymbolId = new LinkedList<>();
                newSymbolId.add(symbol.getId().getFirstLong());
                newSymbolId.add(symbol.getId().getSecondLong());

                bookmarksUpdater.symbolChanged(oldSymbolId, newSymbolId);
            }
    
            // The selection is replaced with a shape object built from the new symbol, so the
            // context no longer refers to currentObject.
            context.setSymbolSelected(SymbolGisObjectFactory.createShapeModelObject(symbol));
            return symbol;
        } else {
            // Apply the new symbol code to the selected symbol.
            selectedSymbol.setSymbolCode(
                DomainObjectFactory.createSymbolCode(selectedObjectSymbolCode,
                symbolNode.getSubtypeSymbolCode()));

            return selectedSymbol;
        }
    }

    private static boolean specialCaseOfChangingUnitToSomethingElse(String newSymbolCode, String oldSymbolCode, Symbol selectedSymbol) {
        // True only when all three hold: the selected symbol is a Unit, the new code is not a unit
        // code, and the old code equals the special-case pattern of SymbolCodeType.
        return selectedSymbol instanceof Unit && !SymbolCodeHelper.isUnit(newSymbolCode)
                && new SymbolCodeType(oldSymbolCode).isSpecialCaseUnit();
    }

    /**
     * Copy characters of the existing symbol code into the symbol node's code:
     * index 1 (affinity) if the symbol node is not a custom symbol,
     * and indexes 3, 10, 11 and 14.
     */
    private static String mergeSymbolCode(SymbolNode symbolNode, String selectedObjectSymbolCode) {
        char[] result = symbolNode.getCode().toCharArray();

        if (!(symbolNode instanceof CustomSymbolNode)) {
            result[1] = selectedObjectSymbolCode.charAt(1);
        }

        result[3] = selectedObjectSymbolCode.charAt(3);
        result[10] = selectedObjectSymbolCode.charAt(10);
        result[11] = selectedObjectSymbolCode.charAt(11);
        result[14] = selectedObjectSymbolCode.charAt(14);

        return new String(result);
    }

    /**
     * Builds a replacement Symbol from a symbol node plus the selected map object. merge
     * overwrites every state field, so one instance can be reused, but calls must not overlap.
     */
    private static class SymbolMerger {
        private static List<SymbolProperty> neededProperties;
        static {
            // Only these five properties are copied to the new symbol. The list is fixed-size, so
            // it can be read but not grown.
            neededProperties = Arrays.asList(SymbolProperty.COMMENT,
                    SymbolProperty.LEFT_ORGANISATION,
                    SymbolProperty.RIGHT_ORGANISATION,
                    SymbolProperty.OCCUPANT,
                    SymbolProperty.OPERATIONAL_CONDITION);
        }
        private SymbolNode symbolNode;
        private ShapeModelObject selectedObject;
        private Symbol symbol;
        private OperationalStatus operationalStatus;
        private Integer ownerMissionId;

        public SymbolMerger(SymbolServiceWrapper service) {
            this.service = service;
        }
        private final SymbolServiceWrapper service;

        public Symbol merge(SymbolNode symbolNode, ShapeModelObject selectedObject, OperationalStatus operationalStatus, Integer ownerMissionId) {
            this.symbolNode = symbolNode;
            this.selectedObject = selectedObject;
            this.operationalStatus = operationalStatus;
            this.ownerMissionId = ownerMissionId;
            this.symbol = null;
            return createNewSymbol();
        }

        private Symbol createNewSymbol() {
            String newSymbolCode = mergeSymbolCodeWithHostility();
            Map<SymbolProperty, Object> symbolProperties = getSymbolProperties();
            List<GisPoint> gisPoints = getPosition();
            String subtypeSymbolCode = symbolNode.getSubtypeSymbolCode();
            // The name comes from the selected object's domain symbol, so selectedObject must be a
            // SymbolGisObject or the cast throws ClassCastException.
            symbol = service.createSymbol(newSymbolCode, subtypeSymbolCode, ((SymbolGisObject)selectedObject).getSymbol().getName(), gisPoints, symbolProperties);

            // setReportedTime runs first and always leaves a Report in place, so setComment finds
            // one. It also requires the selected symbol to carry a Report.
            setReportedTime();
            setComment();
            setOperationalStatus();
            setOwnerMission();
            setTimestamp();

            return this.symbol;
        }

        private void setTimestamp() {
            symbol.setTimestamp(((SymbolGisObject)selectedObject).getSymbol().getTimestamp());
        }

        /**
         * Example: a node code "SUGP" with a selected code of "SHGP" gives "SHGP". Custom and
         * METOC nodes keep their own code.
         */
        public String mergeSymbolCodeWithHostility(){
            if(!isSymbolNodeWithHostility()){
                return this.symbolNode.getCode();
            }

            char hostilityChar = selectedObject.getSymbolCode().getSymbolCode().charAt(1);
            char[] symbolCodeChar = this.symbolNode.getCode().toCharArray();
            symbolCodeChar[1] = hostilityChar;
            return new String(symbolCodeChar);
        }

        private boolean isSymbolNodeWithHostility(){
            if(this.symbolNode instanceof CustomSymbolNode){
                return false;
            }

            if(SymbolCodeHelper.isMetoc(this.symbolNode.getCode())){
                return false;
            }

            return true;
        }

        /**
         * Properties that the selected object lacks (null) are left out, so the map may be empty
         * but never holds null values.
         */
        private Map<SymbolProperty, Object> getSymbolProperties() {
            Map<SymbolProperty, Object> symbolProperties = new HashMap<>();
            for (SymbolProperty neededProperty : neededProperties) {
                Object symbolProperty = selectedObject.getSymbolProperty(neededProperty);
                if (symbolProperty != null) {
                    symbolProperties.put(neededProperty, symbolProperty);
                }
            }
            return symbolProperties;
        }

        private List<GisPoint> getPosition() {
            List<GisPoint> result = new ArrayList<>();
            result.add(selectedObject.getPosition());
            return result;
        }

        private void setComment() {
            if (selectedObject.getSymbolProperty(SymbolProperty.COMMENT) != null) {
                if (symbol.getReport() == null) {
                    symbol.setReport(new Report());
                }
                symbol.getReport().setComment((String)selectedObject.getSymbolProperty(SymbolProperty.COMMENT));
            }
        }

        private void setOperationalStatus() {
            // Only Unit, Equipment and Installation receive the status; for any other symbol type
            // it is dropped. A null status is passed through as is.
            if (symbol instanceof Unit) {
                Unit unit = (Unit)symbol;
                unit.setOperationalStatus(operationalStatus);
            } else if (symbol instanceof Equipment) {
                Equipment equipment = (Equipment)symbol;
                equipment.setOperationalStatus(operationalStatus);
            } else if (symbol instanceof Installation) {
                Installation installation = (Installation)symbol;
                installation.setOperationalStatus(operationalStatus);
            }
        }

        private void setOwnerMission() {
            // A null owner mission leaves the new symbol without one instead of writing null.
            if (ownerMissionId != null) {
                CustomAttributesHelper.setOwnerMissionId(symbol, ownerMissionId);
            }
        }

        private void setReportedTime() {
            if (symbol.getReport() == null) {
                symbol.setReport(new Report());
            }
            symbol.getReport().setReported(((SymbolGisObject)selectedObject).getSymbol().getReport().getReported());
        }
    }
    public static void setBookmarksUpdater(BookmarksUpdater bu) {
        bookmarksUpdater = bu;
    }

}
