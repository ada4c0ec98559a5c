package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.luciad.view.gxy.TLcdGXYLabelObstacle;
import com.luciad.view.map.TLcdMapJPanel;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Places the labels of a decluttered group apart from each other: the labels of the group's
 * objects are stacked in one column to the right of their objects, one line each, in the order of
 * the group's objects.
 */
class LuciadDeclutteredLabelLocationsCalculator {

    private static final int LABEL_OFFSET_X = 16;
    private static final int LINE_HEIGHT = 16;

    private final TLcdMapJPanel mapPanel;

    LuciadDeclutteredLabelLocationsCalculator(TLcdMapJPanel mapPanel) {
        this.mapPanel = mapPanel;
    }

    /**
     * Sets the location of a label relative to its object.
     *
     * @return false when the object is not in the group, so the default location applies
     */
    boolean calculateLabelLocationSFCT(LuciadDeclutteredGroup group, Object object, int labelIndex, Graphics graphics,
                                       Point relativeLocationSFCT) {
        int line = 0;
        for (LuciadDeclutteredObject declutteredObject : group.getObjects()) {
            if (declutteredObject.getLuciadObject() == object) {
                relativeLocationSFCT.setLocation(LABEL_OFFSET_X, (line + labelIndex) * LINE_HEIGHT);
                return true;
            }
            line++;
        }
        return false;
    }

    /**
     * Fills the obstacle that keeps other labels off the column of the group's labels. The obstacle
     * is a view area, and the map view (a stand-in) lays out none, so the obstacle stays as it is.
     */
    void updateLabelObstacleSFCT(LuciadDeclutteredGroup group, TLcdGXYLabelObstacle obstacle) {
    }
}
