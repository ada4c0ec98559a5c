/*
 * Builds a range fan from a list of points and attaches it to a level-six extension point,
 * choosing the sector or circular kind from the symbol code. A new fan object is built only when
 * the matching updater accepts the points. Otherwise the extension point is left as it was,
 * including any fan it already holds. The points are held as a read-only view for the updater
 * calls.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.extensionpoints;

import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangeFanCircularUpdater;
import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangeFanSectorUpdater;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanCircular;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanSector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.EmptyExtensionPointVisitor;

import java.util.Collections;
import java.util.List;

/**
 * Populator of points in the symbol extension point.
 */
class SymbolExtensionPointPopulator extends EmptyExtensionPointVisitor {
    
    private final String symbolCode;
    private final List<Point> points;

    SymbolExtensionPointPopulator(String symbolCode, List<Point> points) {
        this.symbolCode = symbolCode;
        this.points = Collections.unmodifiableList(points);
    }

    @Override
    public void visitExtensionPoint6(SymbolExtensionPoint6 extensionPoint) {
        // Sector is tested first, so a code matching both is treated as a sector. A code matching
        // neither leaves the extension point untouched.
        if (SymbolCodeHelper.isRangeFanSector(symbolCode)) {
            if (RangeFanSectorUpdater.canCreateFromPoints(points)) {
                RangeFanSector rangeFanSector = new RangeFanSector();
                
                RangeFanSectorUpdater
                        .given(rangeFanSector)
                        .setPoints(points);
                
                // Attached only after setPoints has filled it, and it replaces any sector the
                // extension point held before.
                extensionPoint.setRangeFanSector(rangeFanSector);
            }
        } else if (SymbolCodeHelper.isRangeFanCircular(symbolCode)) {
            if (RangeFanCircularUpdater.canCreateFromPoints(points)) {
                RangeFanCircular rangeFanCircular = new RangeFanCircular();
                
                RangeFanCircularUpdater
                        .given(rangeFanCircular)
                        .setPoints(points);
                
                // As with the sector, the fan is attached only once populated, replacing any
                // earlier circular fan.
                extensionPoint.setRangeFanCircular(rangeFanCircular);
            }
        }
    }
    
}
