/*
 * Collects range fan properties from a level-six extension point as property-value pairs. It
 * records the direction when one is present, and the fan's altitudes converted to the GIS altitude
 * type. The sector fan is read in preference to the circular one, and with neither fan only the
 * direction can be recorded. getProperties returns a copy of everything gathered so far.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.extensionpoints;

import com.privivio.sitaware.bm.symbollibrary.PropertyValue;
import com.privivio.sitaware.bm.symbollibrary.internal.AltitudeConverter;
import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangeFanCircularProcessor;
import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangeFanSectorProcessor;
import com.privivio.sitaware.commons.gis.layer.symbol.GisAltitude;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.EmptyExtensionPointVisitor;

import java.util.ArrayList;
import java.util.List;

public class PropertiesExtractor extends EmptyExtensionPointVisitor {
    
    /**
     * Appended to on every visit and never cleared, so a second visit adds a second entry for each
     * property.
     */
    private final List<PropertyValue<SymbolProperty>> symbolProperties = new ArrayList<>();
    
    public List<PropertyValue<SymbolProperty>> getProperties() {
        return new ArrayList<>(symbolProperties);
    }
    
    @Override
    public void visitExtensionPoint6(SymbolExtensionPoint6 extensionPoint) {
        extractDirection(extensionPoint);
        
        // Altitudes come from the sector if present, otherwise from the circular fan. Unlike the
        // points extractor, the processors here are given no symbol location.
        if (extensionPoint.getRangeFanSector() != null) {
            setRangeFanAltitudes(RangeFanSectorProcessor
                    .given(extensionPoint.getRangeFanSector())
                    .getAltitudes());
        } else if (extensionPoint.getRangeFanCircular() != null) {
            setRangeFanAltitudes(RangeFanCircularProcessor
                    .given(extensionPoint.getRangeFanCircular())
                    .getAltitudes());
        }
    }

    private void extractDirection(SymbolExtensionPoint6 extensionPoint) {
        Double direction = extensionPoint.getDirection();
        
        if (direction != null) {
            symbolProperties.add(new PropertyValue<>(SymbolProperty.RANGE_FAN_DIRECTION, direction));
        }
    }
    
    /**
     * Whatever list the converter returns is stored under RANGE_FAN_ALTITUDES, whether or not it
     * has entries.
     */
    private void setRangeFanAltitudes(List<Altitude> altitudes) {
        List<GisAltitude> gisAltitudes = AltitudeConverter.symbolToGisAltitudes(altitudes);
        symbolProperties.add(new PropertyValue<>(SymbolProperty.RANGE_FAN_ALTITUDES, gisAltitudes));
    }
    
}
