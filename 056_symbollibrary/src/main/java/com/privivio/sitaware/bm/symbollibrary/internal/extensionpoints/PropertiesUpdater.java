/*
 * Writes range fan properties from a property map back into a level-six extension point. The
 * direction is set directly. The altitudes are converted from the GIS type and applied through the
 * sector or the circular updater. A key that is absent or mapped to null leaves its value
 * untouched. The sector fan is updated in preference to the circular one, and when neither exists
 * only the direction can change.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.extensionpoints;

import com.privivio.sitaware.bm.symbollibrary.internal.AltitudeConverter;
import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangeFanCircularUpdater;
import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangeFanSectorUpdater;
import com.privivio.sitaware.commons.gis.layer.symbol.GisAltitude;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanCircular;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanSector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.EmptyExtensionPointVisitor;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Updater of properties in the symbol extension point.
 */
class PropertiesUpdater extends EmptyExtensionPointVisitor {
    
    /**
     * A read-only view over the caller's map, so changes the caller later makes to that map are
     * still seen here.
     */
    private final Map<SymbolProperty, Object> symbolProperties;

    PropertiesUpdater(Map<SymbolProperty, Object> symbolProperties) {
        this.symbolProperties = Collections.unmodifiableMap(symbolProperties);
    }

    @Override
    public void visitExtensionPoint6(SymbolExtensionPoint6 extensionPoint) {
        // The direction is applied whether or not any range fan exists.
        processDirection(extensionPoint);
        
        if (extensionPoint.getRangeFanSector() != null) {
            processAltitudes(extensionPoint.getRangeFanSector());
        } else if (extensionPoint.getRangeFanCircular() != null) {
            processAltitudes(extensionPoint.getRangeFanCircular());
        }
    }

    private void processDirection(SymbolExtensionPoint6 extensionPoint) {
        Object directionValue = symbolProperties.get(SymbolProperty.RANGE_FAN_DIRECTION);
        
        if (directionValue != null) {
            // The value must be a Double; any other type throws ClassCastException at this cast.
            extensionPoint.setDirection((Double)directionValue);
        }
    }

    private void processAltitudes(RangeFanSector rangeFanSector) {
        Object altitudesValue = symbolProperties.get(SymbolProperty.RANGE_FAN_ALTITUDES);
        
        if (altitudesValue != null) {
            // The cast is unchecked, so the list's element type is not verified at this line
            // before the conversion to symbol-model altitudes.
            List<Altitude> altitudes = AltitudeConverter.gisToSymbolAltitudes((List<GisAltitude>)altitudesValue);
            RangeFanSectorUpdater
                    .given(rangeFanSector)
                    .setAltitudes(altitudes);
        }
    }

    private void processAltitudes(RangeFanCircular rangeFanCircular) {
        Object altitudesValue = symbolProperties.get(SymbolProperty.RANGE_FAN_ALTITUDES);
        
        if (altitudesValue != null) {
            // Uses the same conversion as the sector case, then applies the result through the
            // circular fan's updater.
            List<Altitude> altitudes = AltitudeConverter.gisToSymbolAltitudes((List<GisAltitude>)altitudesValue);
            RangeFanCircularUpdater
                    .given(rangeFanCircular)
                    .setAltitudes(altitudes);
        }
    }
    
}
