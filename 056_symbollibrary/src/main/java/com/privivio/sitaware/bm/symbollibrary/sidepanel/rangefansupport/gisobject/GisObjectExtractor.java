/*
 * Reads the range fan data of a selected symbol and turns it into ItemModel rows for the side
 * panel, and can reorder the symbol's stored ranges in place. The symbol code decides the shape:
 * sector symbols give RangeArc entries with start and end azimuths, and circular symbols give
 * Range entries with no angles. Both kinds sit deep in the symbol's extension chain, five
 * getExtension calls below the extension point. Each row gets the shared ItemActionsListener, so
 * edits in the UI report back by row id.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.gisobject;

import com.privivio.sitaware.bm.symbollibrary.SymbolHolder;
import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangeArcsSorter;
import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangesSorter;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem.ItemActionsListener;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem.ItemModel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.utils.AltitudeTypeUtils;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Range;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeArc;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Extracts data from the GisObject.
 */
public class GisObjectExtractor {

    /**
     * Must also implement SymbolHolder; the constructor casts it and fails with ClassCastException
     * otherwise.
     */
    private final ShapeModelObject selectedObject;
    private final Symbol symbol;
    private final ItemActionsListener itemActionsListener;

    public GisObjectExtractor(ShapeModelObject selectedObject, ItemActionsListener itemActionsListener) {
        this.selectedObject = selectedObject;
        // The symbol is read once here, so later calls work on this Symbol instance even if the
        // holder's symbol is replaced.
        symbol = ((SymbolHolder) selectedObject).getSymbol();
        this.itemActionsListener = itemActionsListener;
    }

    /**
     * @return the list of range items to show in the RangeFan Support side panel
     */
    public List<ItemModel> getRangeArcInfo() {
        // Stays empty for a symbol that is neither sector nor circular, or when its list is null.
        List<ItemModel> rangeModelsList = new ArrayList<>();

        if (SymbolCodeHelper.isRangeFanSector(symbol.getSymbolCode().getSymbolCodeString())) {
            List<RangeArc> rangeArcs = getRangeArc();
            if (rangeArcs == null)  {
                return rangeModelsList;
            }

            // Ids grow only for rows actually added, so skipped entries use up no id. For arcs [A,
            // B with null range, C], A gets id 0 and C gets id 1, so ids are positions in the
            // returned list, not in the symbol's list.
            int i = 0;

            for (RangeArc arc : rangeArcs) {
                if (arc.getRange() == null)  {
                    continue;
                }

                // With no altitude, a row shows 0.0 with the default altitude type instead of
                // being dropped.
                double altitude = 0.0;
                AltitudeType altitudeType = AltitudeTypeUtils.DEFAULT_ALTITUDE_TYPE;
                if (arc.getRange().getAltitude() != null) {
                    altitude = arc.getRange().getAltitude().getValue();
                    altitudeType = arc.getRange().getAltitude().getType();
                }
                // Start azimuth goes into the left angle and end azimuth into the right angle.
                ItemModel model = new ItemModel(i++, arc.getRange().getDistance(), altitudeType, altitude,
                        arc.getStartAzimuth(), arc.getEndAzimuth(), itemActionsListener);

                rangeModelsList.add(model);
            }

        } else if (SymbolCodeHelper.isRangeFanCircular(symbol.getSymbolCode().getSymbolCodeString())) {
            List<Range> rangeArcs = getRange();
            if (rangeArcs == null)  {
                return rangeModelsList;
            }

            int i = 0;

            for (Range arc : rangeArcs) {
                // Here whole null entries are skipped, whereas the sector branch skips arcs whose
                // range is null.
                if (arc == null)  {
                    continue;
                }
                double altitude = 0.0;
                AltitudeType altitudeType = AltitudeTypeUtils.DEFAULT_ALTITUDE_TYPE;
                if (arc.getAltitude() != null) {
                    altitude = arc.getAltitude().getValue();
                    altitudeType = arc.getAltitude().getType();
                }
                // Circular ranges have no sector, so both angles are fixed at 0.0.
                ItemModel model = new ItemModel(i++, arc.getDistance(), altitudeType, altitude, 0.0, 0.0, itemActionsListener);
                rangeModelsList.add(model);
            }
        }
        return rangeModelsList;
    }

    /**
     * Walks the same chain as getSymbolExtensionPoint but through the holder; callers must first
     * check that the symbol is a sector.
     */
    private List<RangeArc> getRangeArc() {
        SymbolHolder symbolHolder = (SymbolHolder) selectedObject;
        SymbolExtensionPoint6 symbolExtensionPoint = symbolHolder.getSymbol().getSymbolExtensionPoint().getExtension()
                .getExtension().getExtension().getExtension().getExtension();
        return symbolExtensionPoint.getRangeFanSector().getRangeArc();
    }

    private List<Range> getRange() {
        SymbolHolder symbolHolder = (SymbolHolder) selectedObject;
        SymbolExtensionPoint6 symbolExtensionPoint = symbolHolder.getSymbol().getSymbolExtensionPoint().getExtension()
                .getExtension().getExtension().getExtension().getExtension();
        return symbolExtensionPoint.getRangeFanCircular().getRange();
    }

    /**
     * Sorts the ranges in RangeArc or Range lists
     */
    public void sortRanges() {
        // Unlike getRangeArcInfo, which chooses by symbol code, this chooses by which range fan
        // element is present, checking sector first.
        SymbolExtensionPoint6 extensionPoint = getSymbolExtensionPoint(symbol);

        if (extensionPoint.getRangeFanSector() != null) {
            List<RangeArc> rangeArcs = extensionPoint.getRangeFanSector().getRangeArc();
            List<RangeArc> rangeArcSorted = RangeArcsSorter.sort(rangeArcs);
            // The list held by the extension point is emptied and refilled with the sorted order,
            // so the symbol itself keeps the new order and ids from a later getRangeArcInfo follow
            // it.
            rangeArcs.clear();
            rangeArcs.addAll(rangeArcSorted);
        } else if (extensionPoint.getRangeFanCircular() != null) {
            List<Range> ranges = extensionPoint.getRangeFanCircular().getRange();
            List<Range> rangeSorted = RangesSorter.sort(ranges);
            ranges.clear();
            ranges.addAll(rangeSorted);
        }
    }

    private SymbolExtensionPoint6 getSymbolExtensionPoint(Symbol symbol) {
        return symbol.getSymbolExtensionPoint().getExtension().getExtension().getExtension()
                .getExtension().getExtension();
    }
}
