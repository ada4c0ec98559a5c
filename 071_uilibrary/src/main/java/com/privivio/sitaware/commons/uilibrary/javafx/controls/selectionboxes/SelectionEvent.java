package com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes;

import java.util.Collection;

import javafx.event.Event;
import javafx.event.EventType;

/**
 * An event which indicates that a selection from an item selection box has been
 * made.
 *
 * @param <T> the type of the selection items.
 */
public class SelectionEvent<T> extends Event {

    /**
     * All instances share this single event type.
     */
    private static final EventType<SelectionEvent> SELECTION_EVENT_TYPE =
            new EventType<>("SELECTION_EVENT");

    private final Collection<T> selection;

    /**
     * Constructs a new SelectionEvent event with the given selection.
     *
     * @param selection the selection items
     */
    public SelectionEvent(Collection<T> selection) {
        super(SELECTION_EVENT_TYPE);
        // Stored as given, so the event reflects later changes to the passed collection.
        // SelectionBox always passes a freshly filtered list.
        this.selection = selection;
    }

    /**
     * Returns the selection items.
     *
     * @return the selection items
     */
    public Collection<T> getSelection() {
        return selection;
    }
}
