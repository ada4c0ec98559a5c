package com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models;

import java.util.UUID;

/**
 * A license entry, keyed by the id of the software it belongs to and by its name.
 */
public interface LicenseModel {

    UUID getId();

    String getName();
}
