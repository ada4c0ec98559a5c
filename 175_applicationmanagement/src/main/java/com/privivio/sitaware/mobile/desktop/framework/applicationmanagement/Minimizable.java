package com.privivio.sitaware.mobile.desktop.framework.applicationmanagement;

/**
 * Indicates an application is minimizable.
 */
public interface Minimizable {

    /**
     * Minimizes the application.
     */
    void minimize();
}
