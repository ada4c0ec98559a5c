package com.privivio.sitaware.bm.application.internal;

import com.privivio.sitaware.bm.application.api.sse.ApplicationCloser;

/**
 * An ApplicationCloser used to minimize the Application or exit it, optionally after a confirmation prompt.
 */
public interface ApplicationCloserInternal extends ApplicationCloser
{
    /**
     * Minimizes the Application after closing any open onScreen keyboards.
     */
    void minimizeApplication();

    /**
     * Exits the Application, optionally after prompting the user for confirmation.
     *
     * @param confirmationRequired whether or not the user should be prompted for confirmation
     */
    void exitApplication(boolean confirmationRequired);

    @Override
    default void exitApplication()
    {
        // The no-argument variant exits without asking for confirmation.
        exitApplication(false);
    }
}
