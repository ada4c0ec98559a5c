package com.privivio.sitaware.bm.application.api.sse;

/**
 * Registration point for TopPanelVisibilityListener instances, which receive each shown or hidden
 * TopPanel.
 */
public interface TopPanelNotifier {
    /**
     * Registers a listener to be notified when a top panel is shown or hidden.
     * 
     * @param listener service that needs to be notified.
     */
    void addVisibilityListener(TopPanelVisibilityListener listener);
    
    /**
     * Stops notifying the given listener about top panel visibility.
     * 
     * @param listener listener service that no longer needs to be notified
     */
    void removeVisibilityListener(TopPanelVisibilityListener listener);
}
