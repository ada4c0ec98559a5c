/*
 * Applies edits from the range fan side panel rows to a sector range fan's symbol data in place,
 * then schedules a symbol service update on the Swing event thread. Each callback reads the
 * RangeFanSector again from the selected object and changes the range arc at the row index.
 * Altitude edits and removals also rebuild the object's RANGE_FAN_ALTITUDES property from all
 * arcs, so that property stays in step with the arc list.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolHolder;
import com.privivio.sitaware.bm.symbollibrary.internal.AltitudeConverter;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem.ItemActionsListener;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.utils.AltitudeTypeUtils;
import com.privivio.sitaware.commons.gis.layer.symbol.GisAltitude;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanSector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

public class ContentListener implements ItemActionsListener {
    private final Context context;

    private ShapeModelObject selectedObject;
    /**
     * This symbol is captured at construction and is what updateGisSymbol sends, while edits go to
     * the sector read from the holder on each call.
     */
    private Symbol symbol;

    ContentListener(Context context, ShapeModelObject selectedObject) {
        this.context = context;
        this.selectedObject = selectedObject;
        this.symbol = ((SymbolHolder)selectedObject).getSymbol();
    }

    /**
     * The update is queued with invokeLater, so it runs after the callback returns and includes
     * the edit just made.
     */
    private void updateGisSymbol() {
        SwingUtilities.invokeLater(() -> context.getSymbolServiceWrapper().updateSymbol(symbol, context.getLayerId()));
    }

    /**
     * Walks five getExtension levels down to SymbolExtensionPoint6, with no null checks along the
     * chain.
     */
    private RangeFanSector getRangeFanSector() {
        SymbolHolder symbolHolder = (SymbolHolder)selectedObject;
        SymbolExtensionPoint6 symbolExtensionPoint = symbolHolder.getSymbol().
                getSymbolExtensionPoint().getExtension().getExtension().getExtension().getExtension().getExtension();
        return symbolExtensionPoint.getRangeFanSector();
    }

    @Override
    public void onRangeFieldChanged(int index, double newValue) {
        RangeFanSector rangeFanSector = getRangeFanSector();
        // An index at or past the arc count is ignored and no update is sent.
        if (index < rangeFanSector.getRangeArc().size()) {
            rangeFanSector.getRangeArc().get(index).getRange().setDistance(newValue);
            updateGisSymbol();
        }
    }

    @Override
    public void onAltitudeFieldChanged(int index, double newValue) {
        RangeFanSector rangeFanSector = getRangeFanSector();
        // Unlike the range and angle handlers, this one checks both bounds before touching the
        // arc.
        if (index < 0 || index >= rangeFanSector.getRangeArc().size()) {
            return;
        }

        Altitude altitudeObject = rangeFanSector.getRangeArc().get(index).getRange().getAltitude();
        // An arc without an altitude gets one with the default altitude type. The value is then
        // set again below, so both the new and the existing case share one path.
        if (altitudeObject == null) {
            altitudeObject = DomainObjectFactory.createAltitude(AltitudeTypeUtils.DEFAULT_ALTITUDE_TYPE, newValue);
            rangeFanSector.getRangeArc().get(index).getRange().setAltitude(altitudeObject);
        }

        altitudeObject.setValue(newValue);
        // The property is a list in arc order with one entry per arc, including the null altitude
        // of any arc that has none.
        selectedObject.setSymbolProperty(SymbolProperty.RANGE_FAN_ALTITUDES, createRangeFanAltitudesProperty(rangeFanSector));

        updateGisSymbol();
    }

    @Override
    public void onLeftAngleFieldChanged(int index, double newValue) {
        RangeFanSector rangeFanSector = getRangeFanSector();
        if (index < rangeFanSector.getRangeArc().size()) {
            // The left field maps to the arc's start azimuth, and the right field maps to its end
            // azimuth.
            rangeFanSector.getRangeArc().get(index).setStartAzimuth(newValue);
            updateGisSymbol();
        }
    }

    @Override
    public void onRightAngleFieldChanged(int index, double newValue) {
        RangeFanSector rangeFanSector = getRangeFanSector();
        if (index < rangeFanSector.getRangeArc().size()) {
            rangeFanSector.getRangeArc().get(index).setEndAzimuth(newValue);
            updateGisSymbol();
        }
    }

    @Override
    public void onRemoveButtonClicked(int index) {
        RangeFanSector rangeFanSector = getRangeFanSector();
        // Later arcs shift down by one. For example, removing index 1 from three arcs moves the
        // old arc 2 to index 1, so row indices now match the arcs that follow.
        rangeFanSector.getRangeArc().remove(index);
        selectedObject.setSymbolProperty(SymbolProperty.RANGE_FAN_ALTITUDES, createRangeFanAltitudesProperty(rangeFanSector));
        updateGisSymbol();
    }

    private List<GisAltitude> createRangeFanAltitudesProperty(RangeFanSector rangeFanSector) {
        List<Altitude> altitudeList = rangeFanSector.getRangeArc().stream()
                .map(rangeArc -> rangeArc.getRange().getAltitude())
                .collect(Collectors.toList());
        return AltitudeConverter.symbolToGisAltitudes(altitudeList);
    }
}
