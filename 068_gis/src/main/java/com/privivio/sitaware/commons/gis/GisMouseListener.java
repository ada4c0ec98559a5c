package com.privivio.sitaware.commons.gis;

import java.util.EventListener;

/**
 * Model for mouse interaction with the gis engine.
 */
@Deprecated
public interface GisMouseListener extends EventListener {

    /**
     * Mouse clicked on a shape with the Gis engine.
     *
     * @param event mouse event
     */
    @Deprecated
    void mouseClicked(GisMouseEvent event);

    /**
     * Mouse moved over a shape with the Gis engine.
     *
     * @param event mouse event
     */
    @Deprecated
    void mouseMoved(GisMouseEvent event);

    /**
     * Mouse button(s) has been pressed over a shape with the Gis engine.
     *
     * @param event mouse event
     */
    @Deprecated
    void mousePressed(GisMouseEvent event);

    /**
     * Mouse button(s) has been released over a shape with the Gis engine.
     *
     * @param event mouse event
     */
    @Deprecated
    void mouseReleased(GisMouseEvent event);

    /**
     * Mouse(s) has been dragged while two fingers is over a shape with the Gis engine.
     *
     * @param event mouse event
     */
    @Deprecated
    void mouseDragged(GisMouseEvent event);
    
    
    /**
     * Mouse has been pressed for a long period of time over a shape within the Gis engine.
     *
     * @param longPressEvent long press event
     */
    void mouseLongPressed(GisLongPressEvent longPressEvent);
}
