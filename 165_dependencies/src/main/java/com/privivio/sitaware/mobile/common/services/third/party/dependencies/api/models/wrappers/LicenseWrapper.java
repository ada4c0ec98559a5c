package com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.wrappers;

/**
 * The top-level object of a license file.
 */
public interface LicenseWrapper {
}
