package com.privivio.sitaware.bm.application.api.sse;

import com.privivio.sitaware.bm.application.api.Application;

import java.awt.Window;

/**
 * Extends the public Application service with notifications about the main window.
 */
public interface ApplicationInternal extends Application {

    /**
     * Implement this to get hold of the main Window once it has been added.
     */
    interface MainWindowListener {

        /**
         * Listener for when the main window is added.
         *
         * @param mainWindow the main window that was added.
         */
        void mainWindowAdded(Window mainWindow);
    }

    /**
     * Attaches a main window listener to detect when the main window is added.
     *
     * @param listener the listener to attach.
     */
    void addMainWindowListener(MainWindowListener listener);

    /**
     * Removes a main window listener.
     *
     * @param listener the listener to remove.
     */
    void removeMainWindowListener(MainWindowListener listener);

}
