/*
 * Holds process-wide static display settings: the friendly-force color style, the grid color style
 * and whether plan symbols are outlined. It also keeps two registries of plan symbol adapters. The
 * color setters fall back to the settings' defaults on null, while the outline setter ignores
 * null. Each registered adapter can be refreshed by re-applying its own current GIS object to it,
 * and tactical graphics are also updated in their model.
 */
package com.privivio.sitaware.commons.gis.luciad.internal;

import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525TacticalGraphicToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.settings.GisColorSettings;
import com.privivio.sitaware.commons.gis.luciad.settings.GisFriendlyForcesColor;
import com.privivio.sitaware.commons.gis.luciad.settings.GisGridColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Luciad GIS-specific implementation of color settings.
 *
 */
public class GisColorProvider {
    /**
     * Starts at the setting's default and is never null, because the setter replaces null with
     * that default.
     */
    private static GisFriendlyForcesColor friendlyForcesColor = GisColorSettings.FRIENDLY_FORCES_COLOR_SETTING.getDefaultValue();

    private static GisGridColor gridColor = GisColorSettings.GRID_COLOR_SETTING.getDefaultValue();

    /**
     * A Boolean that the setter keeps non-null, since a null argument is ignored.
     */
    private static Boolean shouldOutlinePlanSymbols = true;

    /**
     * Plan symbol adapters registered for refresh. Each appears at most once, judged by equals,
     * and entries stay until clearSymbolList is called.
     */
    private static List<SymbolObjectToLuciadObjectAdapter> planSymbolList = new ArrayList<>();

    private static List<M2525TacticalGraphicToLuciadObjectAdapter> planTacticalSymbolList = new ArrayList<>();

    /**
     * Sets the style of colors for friendly forces in the GIS.
     */
    public static void setFriendlyForcesColor(GisFriendlyForcesColor color) {
        friendlyForcesColor = color != null ? color : GisColorSettings.FRIENDLY_FORCES_COLOR_SETTING.getDefaultValue();
    }

    /**
     * Gets the style of colors for friendly forces in the GIS.
     */
    public static GisFriendlyForcesColor getFriendlyForcesColor() {
        return friendlyForcesColor;
    }

    /**
     * Sets the style of colors for grids in the GIS.
     */
    public static void setGridColor(GisGridColor color) {
        gridColor = color != null ? color : GisColorSettings.GRID_COLOR_SETTING.getDefaultValue();
    }

    /**
     * Gets the style of colors for grids in the GIS.
     */
    public static GisGridColor getGridColor() {
        return gridColor;
    }

    /**
     * A null argument leaves the current value unchanged rather than resetting it to the default.
     */
    public static void setOutlinePlanSymbol(Boolean shouldOutline) {
        if (shouldOutline != null) {
            shouldOutlinePlanSymbols = shouldOutline;
        }
    }

    public static Boolean getShouldOutlinePlanSymbols() {
        return shouldOutlinePlanSymbols;
    }


    /**
     * Skips null and anything already present. Each call scans the list linearly, so registration
     * costs grow with the list size.
     */
    public static void addPlanSymbol(SymbolObjectToLuciadObjectAdapter symbol) {
        if (symbol != null && !planSymbolList.contains(symbol)) {
            planSymbolList.add(symbol);
        }
    }

    public static void addPlanTacticalSymbol(M2525TacticalGraphicToLuciadObjectAdapter symbol) {
        if (symbol != null && !planTacticalSymbolList.contains(symbol)) {
            planTacticalSymbolList.add(symbol);
        }
    }

    /**
     * Re-applies each adapter's current GIS object to itself. Unlike the tactical variant, it
     * makes no explicit model update.
     */
    public static void updatePlanSymbols() {
        for (SymbolObjectToLuciadObjectAdapter symbol : planSymbolList) {
            symbol.setUpdatedGisObject(symbol.getGisObject());
        }
    }

    /**
     * Tactical graphics also need updateObjectInModel after the object is re-applied; the plain
     * symbols loop does not make that call.
     */
    public static void updatePlanTacticalSymbols() {
        for (M2525TacticalGraphicToLuciadObjectAdapter symbol : planTacticalSymbolList) {
            symbol.setUpdatedGisObject(symbol.getGisObject());
            symbol.updateObjectInModel();
        }
    }

    /**
     * Returns the live static list, so callers see and can change the registry directly.
     */
    public static List<SymbolObjectToLuciadObjectAdapter> getPlanSymbolList() {
        return planSymbolList;
    }

    public static List<M2525TacticalGraphicToLuciadObjectAdapter> getPlanTacticalGraphicsSympolList() {
        return planTacticalSymbolList;
    }

    /**
     * Package-private, so only code in this package can empty the registries.
     */
    static void clearSymbolList() {
        planSymbolList.clear();
    }

    static void clearTacticalGraphicsList() {
        planTacticalSymbolList.clear();
    }
}
