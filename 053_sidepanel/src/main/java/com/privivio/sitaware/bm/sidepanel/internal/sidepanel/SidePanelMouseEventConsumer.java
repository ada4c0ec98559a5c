package com.privivio.sitaware.bm.sidepanel.internal.sidepanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Consumes the mouse events that reach the side panel itself, so they do not pass on to the map below.
 */
class SidePanelMouseEventConsumer extends MouseAdapter {

    @Override
    public void mouseClicked(MouseEvent e) {
        e.consume();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        e.consume();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        e.consume();
    }
}
