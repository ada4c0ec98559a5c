package com.privivio.sitaware.framework.configuration;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * The part of the configuration a {@link Setting} belongs to.
 */
@JapiAnnotations.SDKUsersImplement
public enum SettingType {

    /**
     * System settings of the installation, stored in System.properties.
     */
    SYSTEM,

    /**
     * User settings, stored in Application.properties.
     */
    USER
}
