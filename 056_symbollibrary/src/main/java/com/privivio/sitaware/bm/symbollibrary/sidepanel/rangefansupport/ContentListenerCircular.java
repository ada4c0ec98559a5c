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
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Range;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanCircular;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

/**
 * Applies edits from the range fan side panel rows to a circular range fan's range list in place,
 * then schedules a symbol service update on the Swing event thread. Each callback reads the
 * RangeFanCircular again from the selected object and changes the Range at the row index. Altitude
 * edits and removals also rebuild the object's RANGE_FAN_ALTITUDES property from every range. The
 * angle callbacks do nothing, because a circular fan has no azimuths here.
 */
public class ContentListenerCircular implements ItemActionsListener {

    private final Context context;
    private ShapeModelObject selectedObject;
    private Symbol symbol;

    ContentListenerCircular(Context context, ShapeModelObject selectedObject) {
        this.context = context;
        this.selectedObject = selectedObject;
        this.symbol = ((SymbolHolder)selectedObject).getSymbol();
    }

    /**
     * The update is queued with invokeLater, so it runs after the callback returns and carries the
     * edit just made to the captured symbol.
     */
    private void updateGisSymbol() {
        SwingUtilities.invokeLater(() -> context.getSymbolServiceWrapper().updateSymbol(symbol, context.getLayerId()));
    }

    /**
     * Walks five getExtension levels to reach SymbolExtensionPoint6, with no null checks along the
     * way.
     */
    private RangeFanCircular getRangeFanCircular() {
        SymbolHolder symbolHolder = (SymbolHolder) selectedObject;
        SymbolExtensionPoint6 symbolExtensionPoint = symbolHolder.getSymbol().
                getSymbolExtensionPoint().getExtension().getExtension().getExtension().getExtension().getExtension();
        return symbolExtensionPoint.getRangeFanCircular();
    }

    @Override
    public void onRangeFieldChanged(int index, double newValue) {
        RangeFanCircular rangeFanCircular = getRangeFanCircular();
        // An index at or past the range count is ignored and no update is sent.
        if (index < rangeFanCircular.getRange().size()) {
            rangeFanCircular.getRange().get(index).setDistance(newValue);
            updateGisSymbol();
        }
    }

    @Override
    public void onAltitudeFieldChanged(int index, double newValue) {
        RangeFanCircular rangeFanCircular = getRangeFanCircular();
        // Both bounds are checked here, so an out-of-range row returns before any change.
        if (index < 0 || index >= rangeFanCircular.getRange().size()) {
            return;
        }

        Altitude altitudeObject = rangeFanCircular.getRange().get(index).getAltitude();
        // A range without an altitude gets one with the default type. The shared setValue call
        // below then covers both cases.
        if (altitudeObject == null) {
            altitudeObject = DomainObjectFactory.createAltitude(AltitudeTypeUtils.DEFAULT_ALTITUDE_TYPE, newValue);
            rangeFanCircular.getRange().get(index).setAltitude(altitudeObject);
        }

        altitudeObject.setValue(newValue);
        // Rebuilt from every range in order, with one entry per range, including null where a
        // range has no altitude.
        selectedObject.setSymbolProperty(SymbolProperty.RANGE_FAN_ALTITUDES, createRangeCircularAltitudesProperty(rangeFanCircular));

        updateGisSymbol();
    }

    /**
     * Angle edits change nothing and send no update for a circular fan.
     */
    @Override
    public void onLeftAngleFieldChanged(int index, double newValue) {
    }

    @Override
    public void onRightAngleFieldChanged(int index, double newValue) {

    }

    @Override
    public void onRemoveButtonClicked(int index) {
        RangeFanCircular rangeFanSector = getRangeFanCircular();
        // The variable is named as a sector but holds the circular fan. Removing an entry shifts
        // the later ranges down by one index.
        rangeFanSector.getRange().remove(index);
        selectedObject.setSymbolProperty(SymbolProperty.RANGE_FAN_ALTITUDES, createRangeCircularAltitudesProperty(rangeFanSector));
        updateGisSymbol();
    }

    private List<GisAltitude> createRangeCircularAltitudesProperty(RangeFanCircular rangeFanCircular) {
        List<Altitude> altitudeList = rangeFanCircular.getRange().stream()
                .map(Range::getAltitude)
                .collect(Collectors.toList());
        return AltitudeConverter.symbolToGisAltitudes(altitudeList);
    }
}
