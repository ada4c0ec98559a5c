package com.privivio.sitaware.commons.gis;

import java.awt.event.MouseEvent;

/**
 * This holds all information related to a long press on the GIS.
 */
public class GisLongPressEvent extends GisMouseEvent {

    /**
     * Creates the event.
     *
     * @param mouseEvent - the source event
     * @param longitude - the longitude of the mouse click
     * @param latitude - the latitude of the mouse click
     */
    public GisLongPressEvent(MouseEvent mouseEvent, double longitude, double latitude) {
        // A long press carries no state beyond GisMouseEvent; the subclass only marks the kind of
        // gesture.
        super(mouseEvent, longitude, latitude);
    }

    @Override
    public String toString() {
        // getSource() and getMouseEvent() print the same object, because the superclass passes the
        // mouse event as the EventObject source. super.toString() then repeats every field.
        return "GisLongPressEvent{"
                + "source=" + getSource()
                + ", lon=" + getLon()
                + ", lat=" + getLat()
                + ", selectedObjects=" + getSelectedObjects()
                + ", consumed=" + isConsumed()
                + ", mouseEvent=" + getMouseEvent() + "} " + super.toString();
    }
}
