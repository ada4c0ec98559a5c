package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.EchelonSize;
import com.privivio.sitaware.commons.appsettings.type.UnitAggregationZoom;
import com.privivio.sitaware.commons.appsettings.type.UnitAggregationZoomSettings;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeSymbolGisObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Utility class for implementing the aggregation of units.<br><br>
 * Aggregation is done based on a set of rules specified in the application settings. Units are shown
 * based on which zoom level bundle the GIS-view exists in. Each zoom level bundle contains a set of unit echelons that
 * are relevant for that particular zoom level. If a unit is filtered by these rules, it can still be shown
 * when its superior is shown and shows its subordinates, or when it is an own unit and the application settings
 * always show the immediate subordinates.<br><br>
 * The rules specified in {@link UnitAggregationZoomSettings} are as follows:<br><br>
 * <b>Scale:</b> Lower scale bound of the zoom level bundle; a bundle applies up to the scale of the next bundle.<br>
 * <b>Echelon sizes:</b> The echelon sizes that are applicable for the zoom level bundle defined by
 * {@link UnitAggregationZoom} object. A unit will not be shown if that particular echelon is not in this list.
 * <p>
 * <ul>
 *     <li>
 *         Several zoom level bundles can be defined; they are sorted by scale before use.
 *     </li>
 *     <li>
 *         If no zoom level bundles are defined, all units will be shown regardless of echelon.
 *     </li>
 *     <li>
 *         If a single zoom level bundle with scale 0.0 is defined, all units will be shown.
 *     </li>
 * </ul>
 */
public class AggregationZoomHelper {
    /**
     * Created eagerly. Until both setViewControl and setAppSettings have been called,
     * isUnitVisible returns false for every unit.
     */
    private static final AggregationZoomHelper INSTANCE = new AggregationZoomHelper();
    private GisViewControl viewControl;
    private ApplicationSettingsComponent appSettings;

    public static AggregationZoomHelper instance() {
        return INSTANCE;
    }

    private AggregationZoomHelper() {
    }

    public void setViewControl(GisViewControl viewControl) {
        this.viewControl = viewControl;
    }

    public void setAppSettings(ApplicationSettingsComponent appSettings) {
        this.appSettings = appSettings;
    }

    /**
     * Checks whether a unit is visible according to the aggregation filtering. A unit is never visible while the
     * view control or the application settings are not set. Otherwise it is visible if it passes the filter itself,
     * or if it is shown as subordinate of a visible superior.
     *
     * @param unit The unit to be checked
     * @return True if the unit can be shown based on filtering. False otherwise
     */
    public boolean isUnitVisible(RealtimeSymbolGisObject unit) {
        return viewControl != null && appSettings != null &&
                (isNotFilteredOut(unit) || isShownAsSubordinate(unit));
    }

    private boolean isNotFilteredOut(RealtimeSymbolGisObject unit) {
        if (appSettings.isAggregationLayerFilterEnabled()) {
            if (viewControl.getMapScale() != null) {
                UnitAggregationZoomSettings unitAggregationZoomSettings = appSettings.getUnitAggregationZoomSettings();
                // The denominator is truncated to a long before inverting. For example, a map
                // scale of 50000 gives 2.0E-5, which is compared against the bundle scales.
                double scale = 1.0 / viewControl.getMapScale().longValue();
                if (isWithinAllowedZoomLevel(unitAggregationZoomSettings, scale, unit.getSymbolCode().getSymbolCode())) {
                    return true;
                }
            }

            // Reached when no scale is known or the echelon is rejected. Only own units can still
            // pass, and only if the immediate-subordinates setting is on.
            return unit.isOwnUnit() && appSettings.getAlwaysShowMyImmediateSubordinates();
        }
        return true;
    }

    /**
     * Walks up the superior chain until a superior passes the filter or the chain ends. The chain
     * must not loop, or this recursion never ends.
     */
    private boolean isShownAsSubordinate(RealtimeSymbolGisObject unit) {
        return unit.getSuperior() != null &&
                unit.getSuperior().shouldShowSubordinates() &&
                (isNotFilteredOut(unit.getSuperior()) || isShownAsSubordinate(unit.getSuperior()));
    }

    private boolean isWithinAllowedZoomLevel(
            UnitAggregationZoomSettings unitAggregationZoomSettings, double scale, String symbolCode) {
        List<UnitAggregationZoom> unitAggregationZoomList = unitAggregationZoomSettings.getArrayOfUnitAggregationZoom();
        // A single bundle at scale 0.0 means aggregation shows every echelon.
        if (unitAggregationZoomList.size() == 1 && unitAggregationZoomList.get(0).getScale() == 0.0) {
            return true;
        }

        // Sorts the list returned by the settings in place, ascending by scale.
        Collections.sort(unitAggregationZoomList, new UnitAggregationZoomComparator());

        for (int i = 0; i < unitAggregationZoomList.size(); i++) {
            UnitAggregationZoom unitAggregationZoom = unitAggregationZoomList.get(i);

            // Bundle i applies when its scale <= scale <= the next bundle's scale, and the last
            // bundle applies from its scale upward. At an exact boundary the lower bundle wins. A
            // scale below the smallest bundle matches nothing and falls through to show
            // everything.
            if (scale >= unitAggregationZoom.getScale()) {
                if (unitAggregationZoomList.size() == 1 || i == unitAggregationZoomList.size()-1) {
                    return checkEchelonSizes(unitAggregationZoom, symbolCode);
                } else if (i != unitAggregationZoomList.size() - 1) {
                    if (scale <= unitAggregationZoomList.get(i + 1).getScale()) {
                        return checkEchelonSizes(unitAggregationZoom, symbolCode);
                    }
                }
            }
        }

        return true; //No zoom level matches zoom scale value->show everything
    }

    private boolean checkEchelonSizes(UnitAggregationZoom unitAggregationZoom, String symbolCode) {
        for (EchelonSize echelonSize : unitAggregationZoom.getEchelonSizes().getEchelonSize()) {
            // An unrecognised echelon letter maps to REGION, so it passes whenever REGION is
            // allowed.
            if (getEchelonSizeFromSymbolCode(symbolCode) == echelonSize) {
                return true;
            }
        }

        return false;
    }

    private EchelonSize getEchelonSizeFromSymbolCode(String symbolCode) {
        // the echelon is the twelfth character of the symbol code
        switch (symbolCode.toUpperCase().charAt(11)) {
            case 'A': return EchelonSize.TEAM;
            case 'B': return EchelonSize.SQUAD;
            case 'C': return EchelonSize.SECTION;
            case 'D': return EchelonSize.PLATOON;
            case 'E': return EchelonSize.COMPANY;
            case 'F': return EchelonSize.BATTALION;
            case 'G': return EchelonSize.REGIMENT;
            case 'H': return EchelonSize.BRIGADE;
            case 'I': return EchelonSize.DIVISION;
            case 'J': return EchelonSize.CORPS;
            case 'K': return EchelonSize.ARMY;
            case 'L': return EchelonSize.ARMY_GROUP;
            case 'M': return EchelonSize.REGION;
            case 'N':
            case 'O':
            default:
                return EchelonSize.REGION;
        }
    }

    /**
     * Orders bundles by ascending scale. Collections.sort is stable, so bundles with equal scale
     * keep their configured order.
     */
    private class UnitAggregationZoomComparator implements Comparator<UnitAggregationZoom> {

        @Override
        public int compare(UnitAggregationZoom u1, UnitAggregationZoom u2) {
            if (u1.getScale() == u2.getScale()) {
                return 0;
            } else if (u1.getScale() > u2.getScale()) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
