// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.map;

import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.shape.shape3D.TLcdLonLatHeightPoint;
import com.luciad.transformation.TLcdGeodetic2Grid;
import com.luciad.util.TLcdOutOfBoundsException;
import java.awt.event.MouseEvent;

/** The lon/lat of the mouse in its map view, as of the last mouse event handed to it that lies on the world. */
public class TLcdMapLocation {
    private TLcdMapJPanel gxyView;
    private final TLcdLonLatHeightPoint location = new TLcdLonLatHeightPoint();
    public double getLat() { return location.getLat(); }
    public double getLon() { return location.getLon(); }
    public void mouseClicked(MouseEvent event) { locate(event); }
    public void mouseMoved(MouseEvent event) { locate(event); }
    public void mousePressed(MouseEvent event) { locate(event); }
    public void mouseReleased(MouseEvent event) { locate(event); }
    public void setAlignment(int alignment) {}
    public void setGXYView(TLcdMapJPanel gxyView) { this.gxyView = gxyView; }
    public void setMode(int mode) {}

    private void locate(MouseEvent event) {
        TLcdXYPoint world = new TLcdXYPoint();
        gxyView.getGXYViewXYWorldTransformation().viewXYPoint2worldSFCT(event.getX(), event.getY(), world);
        try {
            new TLcdGeodetic2Grid(null, gxyView.getXYWorldReference()).worldPoint2modelSFCT(world, location);
        } catch (TLcdOutOfBoundsException offTheWorld) {
            // the location stays where the mouse last was on the world
        }
    }
}
