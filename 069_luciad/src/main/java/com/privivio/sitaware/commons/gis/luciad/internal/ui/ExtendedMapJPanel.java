package com.privivio.sitaware.commons.gis.luciad.internal.ui;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.awt.Point;

/** 
 * A slightly extended version of TLcdMapJPanel that fires a property change event when the user tries to pan the map.
 * The propertys name will be "USER_PAN", the old and new values will consist of the GIS coordinates of the upper left corner of the view beeing panned.
 */
public class ExtendedMapJPanel extends TLcdMapJPanel {
    
    /**
     * The origin moves opposite to the delta, so dragging right by 10 lowers the origin x by 10. A
     * pan that would put the top-left outside world coordinates is dropped with no event.
     * Listeners are notified before the view moves.
     */
    @Override
    public void pan(int deltaX, int deltaY, boolean repaint) {
        Point oldTopLeft = getViewOrigin();
        Point newTopLeft = new Point(oldTopLeft.x - deltaX, oldTopLeft.y - deltaY);
        
        if(!ConversionUtil.isViewPointInsideWorldCoordinates(newTopLeft, this)) {
            return;
        }
        
        firePropertyChange("USER_PAN", ConversionUtil.convertViewPointToGisPoint(oldTopLeft, this), ConversionUtil.convertViewPointToGisPoint(newTopLeft, this));
        super.pan(deltaX, deltaY, repaint);
    }
    
}
