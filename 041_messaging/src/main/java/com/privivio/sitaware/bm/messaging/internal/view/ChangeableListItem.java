package com.privivio.sitaware.bm.messaging.internal.view;

import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Item that can be used in a list. An object that extends this class must fire a change event
 * when it has been changed, so the list can be repainted or sorted.
 */
public abstract class ChangeableListItem extends ModalListItem {

    private final List<ChangeListener> changeListeners = new ArrayList<>();

    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(listener);
    }

    /** Notify all the change listeners that this object has changed. */
    protected void fireChangeEvent() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener changeListener : changeListeners) {
            changeListener.stateChanged(event);
        }
    }
}
