/*
 * Builds a two-point ghost line from mouse input. The first click stores the start point and draws
 * it. Pressing turns panning off, and dragging keeps a second point at the pointer. A later click
 * adds the end point, ends creation and turns panning back on.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisPoint;

public class TwoPointInteractionHandler extends InteractionAdapter {

    private final GisGhostHandler ghostHandler;

    public TwoPointInteractionHandler(GisGhostHandler ghostHandler) {
        this.ghostHandler = ghostHandler;
    }

    @Override
    public void mouseClicked(GisMouseEvent e) {
        if (ghostHandler.getGhostPointCount() == 0) {
            ghostHandler.addGhostPoint(new GisPoint(e.getLat(), e.getLon()));
            //update layer if real-time feedback
            ghostHandler.drawGhost(e);
        } else if (ghostHandler.getGhostPointCount() >= 1) {
            ghostHandler.addGhostPoint(new GisPoint(e.getLat(), e.getLon()));
            // Reached with at least two points stored, since the click adds to an existing start
            // point.
            ghostHandler.endCreation();
            ghostHandler.getGisComponent().getViewControl().setPanEnabled(true);
        }
    }

    @Override
    public void mousePressed(GisMouseEvent e) {
        ghostHandler.getGisComponent().getViewControl().setPanEnabled(false);
        //update layer if real-time feedback
        if (ghostHandler.getGhostPointCount() == 1) {
            ghostHandler.drawGhost(e);
        }
    }

    @Override
    public void mouseDragged(GisMouseEvent e) {
        if (ghostHandler.getGhostPointCount() >= 1) {
            //Replace the point added by the previous drag
            if (ghostHandler.getGhostPointCount() == 2) {
                // Index 1 is the point from the previous drag, so the list stays at start plus
                // current pointer. Example: click at A gives [A]; drag to B gives [A, B]; drag to
                // C removes B, giving [A, C].
                ghostHandler.getGisPoints().remove(1);
            }
            ghostHandler.addGhostPoint(new GisPoint(e.getLat(), e.getLon()));
            //update layer if real-time feedback
            ghostHandler.drawGhost(e);
        }
    }
}
