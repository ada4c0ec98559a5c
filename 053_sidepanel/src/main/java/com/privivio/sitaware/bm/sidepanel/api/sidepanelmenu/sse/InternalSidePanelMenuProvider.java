package com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.sse;

import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;

/**
 * Extension to {@code SidePanelMenuProvider} used to add and receive updates on providers.
 */
public interface InternalSidePanelMenuProvider extends SidePanelMenuProvider {

    /**
     * Adds a listener.
     *
     * @param listener A listener listening on when providers are added.
     */
    default void addListener(SidePanelMenuProviderListener listener) {

    }

    /**
     * Removes a listener.
     *
     * @param listener An existing listener that no longer wants updates.
     */
    default void removeListener(SidePanelMenuProviderListener listener) {

    }

    /**
     * Listens for additions or removals of providers.
     */
    interface SidePanelMenuProviderListener {

        /**
         * Signal to resynchronize the current list of providers.
         */
        void resynchronize();
    }
}
