/*
 * Holds one third-party component: its id, name, version and URL. It has no setters and no
 * constructor of its own, so its values come from reflection, such as a JSON mapper filling the
 * fields behind these getters.
 */
package com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models;

import java.util.UUID;

/**
 * A third-party software component: its id, name, version and home page.
 */
public class LicenseComponent implements LicenseModel {

    private UUID id;
    private String name;
    private String version;
    private String url;

    @Override
    public UUID getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
