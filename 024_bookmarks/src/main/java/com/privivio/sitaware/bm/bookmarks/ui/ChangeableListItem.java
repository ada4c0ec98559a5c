package com.privivio.sitaware.bm.bookmarks.ui;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Item that can be used in a list.
 * An object that extends this class must fire a change event when it has been changed.
 * This event can then be picked up and the list can be repainted or sorted.
 */
public abstract class ChangeableListItem {

    /**
     * Listeners are kept in add order and may be added more than once; each registration is
     * notified.
     */
    private List<ChangeListener> changeListeners = new ArrayList<>();

    /**
     * Add a <code>ChangeListener</code> to this object.
     *
     * @param listener listener to add
     */
    public void addChangeListener(ChangeListener listener) {
        ArgumentValidation.assertNotNull("listener", listener);
        changeListeners.add(listener);
    }

    /**
     * Remove a <code>ChangeListener</code> from this object.
     *
     * @param listener listener to remove
     */
    public void removeChangeListeners(ChangeListener listener) {
        ArgumentValidation.assertNotNull("listener", listener);
        // Removes only the first matching registration.
        changeListeners.remove(listener);
    }

    /** Notify all the change listeners that this object has changed. */
    protected void fireChangeEvent() {
        // One event with this item as source goes to every listener in add order; a listener that
        // adds or removes listeners during this loop makes it throw.
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener changeListener : changeListeners) {
            changeListener.stateChanged(event);
        }
    }
}
