package com.privivio.sitaware.commons.gis.luciad.internal.model;

import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.painter.TLcdLonLatGridPainter;

/**
 * Grid layer of longitude and latitude lines, drawn every {@link LonLatGrid#getDeltaLon()} and
 * {@link LonLatGrid#getDeltaLat()} degrees.
 */
public class DynamicLonLatGridLayer extends TLcdGXYLayer {

    private final LonLatGrid lonLatGrid = new LonLatGrid();
    private final TLcdLonLatGridPainter painter = new TLcdLonLatGridPainter();

    public DynamicLonLatGridLayer() {
        setLabel("Lon Lat grid");
    }

    public LonLatGrid getLonLatGrid() {
        return lonLatGrid;
    }

    /**
     * @return the painter of the grid lines and labels
     */
    public TLcdLonLatGridPainter getGXYPainter() {
        return painter;
    }

    /**
     * Spacing of the grid lines in degrees.
     */
    public static class LonLatGrid {
        private double deltaLon = 1;
        private double deltaLat = 1;

        public double getDeltaLon() {
            return deltaLon;
        }

        public void setDeltaLon(double deltaLon) {
            this.deltaLon = deltaLon;
        }

        public double getDeltaLat() {
            return deltaLat;
        }

        public void setDeltaLat(double deltaLat) {
            this.deltaLat = deltaLat;
        }
    }
}
