package com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.service;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;

import javax.ws.rs.PUT;
import javax.ws.rs.Path;

/**
 * An interface for controlling the visibility of the on-screen keyboard.
 */
@Path("/on-screen-keyboard")
@SDKProvidedService
public interface OnScreenKeyboardService {

    /**
     * Show the keyboard.
     */
    @PUT
    @Path("/show")
    void show();

    /**
     * Hide the keyboard.
     */
    @PUT
    @Path("/hide")
    void hide();

    /**
     * Enable the keyboard.
     */
    @PUT
    @Path("/enable")
    void enable();
}
