/*
 * Base mouse listener for the own-position layer that gives empty mouseMoved, mouseLongPressed and
 * mousePressed handlers, so subclasses implement only the remaining callbacks.
 */
package com.privivio.sitaware.bm.position.internal.gislayer;

import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisMouseListener;

/**
 * Abstract MouseListener class
 */
public abstract class PPGisMouseListener implements GisMouseListener {

    @Override
    public void mouseMoved(GisMouseEvent e) {
    }

    @Override
    public void mouseLongPressed(GisLongPressEvent e) {
    }

    @Override
    public void mousePressed(GisMouseEvent e) {
    }
}
