/*
 * Derives a range fan's geometry points from a level-six extension point when it is visited, using
 * the symbol's location as the fan's origin. visitExtensionPoint6 picks the sector or the circular
 * fan and passes it, with the location, to the matching processor. It then replaces the stored
 * list with the processor's result. getPoints returns a copy, so the visit must come first or the
 * list is empty.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.extensionpoints;

import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangeFanCircularProcessor;
import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangeFanSectorProcessor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanCircular;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanSector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.EmptyExtensionPointVisitor;

import java.util.ArrayList;
import java.util.List;

public class PointsExtractor extends EmptyExtensionPointVisitor {
    
    private final Location symbolLocation;
    /**
     * Holds only the result of the latest visit that found a fan.
     */
    private final List<Point> points = new ArrayList<>();
    
    public PointsExtractor(final Location symbolLocation) {
        this.symbolLocation = symbolLocation;
    }
    
    public List<Point> getPoints() {
        return new ArrayList<>(points);
    }
    
    @Override
    public void visitExtensionPoint6(SymbolExtensionPoint6 extensionPoint) {
        RangeFanSector rangeFanSector = extensionPoint.getRangeFanSector();
        RangeFanCircular rangeFanCircular = extensionPoint.getRangeFanCircular();
        
        // A sector takes precedence when both fans are set. With neither fan set, the previously
        // stored points are kept unchanged.
        if (rangeFanSector != null) {
            setPoints(getRangeFanSectorPoints(rangeFanSector));
        } else if (rangeFanCircular != null) {
            setPoints(getRangeFanCircularPoints(rangeFanCircular));
        }
    }
    
    /**
     * Clearing before adding replaces rather than appends, so after two visits only the second
     * fan's points remain.
     */
    private void setPoints(List<Point> points) {
        this.points.clear();
        this.points.addAll(points);
    }

    private List<Point> getRangeFanSectorPoints(RangeFanSector rangeFanSector) {
        return RangeFanSectorProcessor
                .given(rangeFanSector, symbolLocation)
                .getPoints();
    }

    private List<Point> getRangeFanCircularPoints(RangeFanCircular rangeFanCircular) {
        return RangeFanCircularProcessor
                .given(rangeFanCircular, symbolLocation)
                .getPoints();
    }
        
}
