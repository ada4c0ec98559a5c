package com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models;

import java.util.UUID;

/**
 * A license a component is used under; its id is the id of that component.
 */
public class LicenseTerm implements LicenseModel {

    private UUID id;
    private String name;
    private String url;

    @Override
    public UUID getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
