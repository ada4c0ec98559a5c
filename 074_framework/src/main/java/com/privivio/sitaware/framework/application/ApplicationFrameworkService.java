package com.privivio.sitaware.framework.application;

/**
 * Use this interface to handle the general state of the application
 */
public interface ApplicationFrameworkService {

    /**
     * Marks the start-up to be complete.
     */
    void applicationRunning();

    /**
     * Stops the entire application
     */
    void stopApplication();

    /**
     * Stops the entire application
     * @param exitCode the exit code for the application
     * @param reason the reason for the application exit
     */
    void stopApplication(int exitCode, String reason);

    /**
     * Retrieve the current state of the application
     * @return the current state of the application
     */
    ApplicationState getApplicationState();

    /**
     * Will register a listener that will be executed when the application has stopped
     * @param listener the listener
     */
    void addApplicationShutdownListener(Runnable listener);

    /**
     * Will register a listener that will be executed when the application has started
     * @param listener the listener
     */
    void addApplicationRunningListener(Runnable listener);

}
