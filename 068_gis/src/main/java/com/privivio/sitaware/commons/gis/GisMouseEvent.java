package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.commons.gis.layer.GisModelObject;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

/**
 * This holds all information related to a section of the GIS
 */
public class GisMouseEvent extends EventObject {

    /**
     * Protected so subclasses can set it directly. Nothing in this class ever resets it to false
     * once consume() has been called.
     */
    protected boolean consumed = false;
    /**
     * Boxed from the primitive constructor arguments, so the getters never return null.
     */
    private Double lon;
    private Double lat;
    private MouseEvent event;
    /**
     * Starts as the shared immutable empty list. add() replaces it with a private ArrayList before
     * the first insert, because adding to the shared list throws UnsupportedOperationException.
     */
    private List<GisModelObject> selectedObjects = Collections.EMPTY_LIST;

    /**
     * Creates the event if the mouse event is used in gis.
     *
     * @param mouseEvent - the source event
     * @param longitude - the longitude of the mouse click
     * @param latitude - the latitude of the mouse click
     */
    public GisMouseEvent(MouseEvent mouseEvent, double longitude, double latitude) {
        super(mouseEvent);
        this.lon = longitude;
        this.lat = latitude;
        event = mouseEvent;
    }

    /**
     * The longitude of the event.
     *
     * @return the longitude
     */
    public Double getLon() {
        return lon;
    }

    /**
     * The latitude of the event.
     *
     * @return the latitude
     */
    public Double getLat() {
        return lat;
    }

    /**
     * The related swing mouse event.
     *
     * @return the mouse event
     */
    public MouseEvent getMouseEvent() {
        return event;
    }

    /**
     * Add a selected model object.
     *
     * @param gisModelObject the model object selected
     * @return the model object was non null and added to the event
     */
    public boolean add(GisModelObject gisModelObject) {
        // This is true only before the first add: the list never shrinks, so once an element is
        // added it stays non-empty.
        if (selectedObjects.equals(Collections.emptyList())) {
            selectedObjects = new ArrayList<GisModelObject>(1);
        }
        return selectedObjects.add(gisModelObject);
    }

    /**
     * List of selected model objects.
     *
     * @return the list of selected model objects, non null
     */
    public List<GisModelObject> getSelectedObjects() {
        // Read-only view. A view taken before the first add stays empty, because add() replaces
        // the underlying list instead of filling it.
        return Collections.unmodifiableList(selectedObjects);
    }

    /**
     * Checks if the event has been set to consumed by a listener
     *
     * @return true if consumed
     */
    public boolean isConsumed() {
        return consumed;
    }

    /**
     * To react on this event the listener must call consume, this stops the event from being sent to other listeners.
     */
    public void consume() {
        this.consumed = true;
    }

    @Override
    public String toString() {
        return "GisMouseEvent{"
                + "consumed=" + consumed
                + ", lon=" + lon
                + ", lat=" + lat
                + ", event=" + event
                + ", selectedObjects=" + selectedObjects + '}';
    }
}
