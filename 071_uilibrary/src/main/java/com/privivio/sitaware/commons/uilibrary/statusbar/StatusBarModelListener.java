package com.privivio.sitaware.commons.uilibrary.statusbar;

import java.util.EventListener;

/**
 * Listener interface for adding/removing StatusBarComponents. Use StatusBarModel interface to register/unregister
 * listener.
 * 
 * @see StatusBarModel
 */
public interface StatusBarModelListener extends EventListener {
    /**
     * A status bar component has been added to a StatusBarModel.
     * 
     * @param statusBarModelEvent status bar model event containing the added status bar component.
     */
    void statusBarComponentAdded(StatusBarModelEvent statusBarModelEvent);

    /**
     * A status bar component has been removed from a StatusBarModel.
     * 
     * @param statusBarModelEvent status bar model event containing the removed status bar component.
     */
    void statusBarComponentRemoved(StatusBarModelEvent statusBarModelEvent);
}
