package com.privivio.sitaware.mobile.common.application.service.web.rest;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * Represents a collection of all the registered REST API paths for the services provided by the Web Service.
 */
public class RegisteredRestApiServicesChangeEvent implements Serializable {
    private final Collection<String> registeredRestApiServicePaths;

    public RegisteredRestApiServicesChangeEvent(List<String> registeredRestApiServicePaths) {
        // Keeps the given list itself rather than a copy, so later changes to it show through this
        // event.
        this.registeredRestApiServicePaths = registeredRestApiServicePaths;
    }

    public Collection<String> getRegisteredRestApiServicePaths() {
        return registeredRestApiServicePaths;
    }
}
