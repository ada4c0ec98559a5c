/*
 * Static helpers for the altitudes of range fan symbols. prepareAltitudesForSave picks the sector
 * or circular branch from the symbol code. It reads each range's altitude in the order its sorter
 * returns and pairs every value with one caller-chosen altitude type.
 * convertGisAltitudesToAltitudeType works the other way: it takes the type of the first non-null
 * GisAltitude in a list and maps it back to a symbol altitude type.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.utils;

import com.privivio.sitaware.bm.symbollibrary.SymbolHolder;
import com.privivio.sitaware.bm.symbollibrary.internal.AltitudeConverter;
import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangeArcsSorter;
import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangesSorter;
import com.privivio.sitaware.commons.gis.layer.symbol.GisAltitude;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Range;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeArc;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanCircular;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanSector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility methods for handling with altitude types.
 */
public class AltitudeTypeUtils {

    /**
     * Used as the value for any range that has no altitude.
     */
    private static final double DEFAULT_ALTITUDE_VALUE = 0.0;

    /**
     * Convert altitudes back into correct altitude type for each range.
     * <p>
     * Take initial altitude type parameter, search for ranges and prepare gis altitudes for editing.
     *
     * @param selectedObject selected object.
     * @param altitudeType The altitude type to use.
     * @return converted altitudes.
     */
    public static ArrayList<GisAltitude> prepareAltitudesForSave(ShapeModelObject selectedObject,
                                                                 AltitudeType altitudeType) {

        // Symbol codes that are neither a range fan sector nor a circular range fan skip both
        // branches and yield an empty list.
        String symbolCode = selectedObject.getSymbolCode().getSymbolCode();
        // Every returned entry gets this one type. Only the altitude values are taken from the
        // ranges, not their stored types.
        GisAltitude.Type currentAltitudeType = AltitudeConverter.symbolToGisAltitudeType(altitudeType);
        ArrayList<GisAltitude> gisAltitudes = new ArrayList<>();


        if(SymbolCodeHelper.isRangeFanSector(symbolCode)) {
            RangeFanSector rangeFanSector = getRangeFanSector(selectedObject);
            // A sector with no arcs returns the empty list straight away.
            if (rangeFanSector.getRangeArc().size() == 0) {
                return gisAltitudes;
            }
            //Sort range fan selected collection.
            for (RangeArc rangeArc : RangeArcsSorter.sort(rangeFanSector.getRangeArc())) {
                // For example, sorted arcs with altitudes 100 and none produce [100, 0.0], both of
                // the chosen type.
                double arcAltitude = DEFAULT_ALTITUDE_VALUE;
                if (rangeArc.getRange().getAltitude() != null) {
                    arcAltitude = rangeArc.getRange().getAltitude().getValue();
                }

                gisAltitudes.add(new GisAltitude(arcAltitude, currentAltitudeType));
            }
        } else if(SymbolCodeHelper.isRangeFanCircular(symbolCode)) {
            // Circular fans hold plain ranges rather than arcs, so their altitude is read directly
            // from each range.
            RangeFanCircular rangeFanCircular = getRangeFanCircular(selectedObject);
            if (rangeFanCircular.getRange().size() == 0) {
                return gisAltitudes;
            }
            //Sort range fan selected collection.
            for (Range rangeArc : RangesSorter.sort(rangeFanCircular.getRange())) {
                // Same default as the sector branch: a range without an altitude gives 0.0.
                double arcAltitude = DEFAULT_ALTITUDE_VALUE;
                if (rangeArc.getAltitude() != null) {
                    arcAltitude = rangeArc.getAltitude().getValue();
                }

                gisAltitudes.add(new GisAltitude(arcAltitude, currentAltitudeType));
            }
        }

        return gisAltitudes;
    }

    /**
     * Converts first altitude found in list into symbol altitude type.
     *
     * @return altitudeType.
     */
    public static AltitudeType convertGisAltitudesToAltitudeType (@SuppressWarnings("rawtypes") Object altitudes) {
        // The parameter is a plain Object. Anything that is not a List returns null, and list
        // elements are cast to GisAltitude without a check.
        if (altitudes instanceof List) {
            List<GisAltitude> altitudeTypes = (List<GisAltitude>) altitudes;
            // Null entries are skipped and the first non-null entry decides the type. For example,
            // [null, a] uses a's type, while an empty or all-null list returns null.
            for (GisAltitude type : altitudeTypes) {
                if(type != null) {
                    return AltitudeConverter.gisToSymbolAltitudeType(type.getType());
                }
            }
        }
        return null;
    }


    private static RangeFanSector getRangeFanSector(ShapeModelObject selectedObject) {
        return getSymbolExtensionPoint6(selectedObject).getRangeFanSector();
    }

    private static RangeFanCircular getRangeFanCircular(ShapeModelObject selectedObject) {
        return getSymbolExtensionPoint6(selectedObject).getRangeFanCircular();
    }

    private static SymbolExtensionPoint6 getSymbolExtensionPoint6(ShapeModelObject selectedObject) {
        // The cast throws ClassCastException if the selected object is not a SymbolHolder.
        SymbolHolder symbolHolder = (SymbolHolder)selectedObject;
        return SymbolUtils.getOrCreateSymbolExtensionPoint6(symbolHolder.getSymbol());
    }

    public static final double MAX_ALTITUDE = 500000.0;

    /* Default type for altitudes read from circular and sector range symbols. */
    public static AltitudeType DEFAULT_ALTITUDE_TYPE = AltitudeType.MEAN_SEA_LEVEL;
}
