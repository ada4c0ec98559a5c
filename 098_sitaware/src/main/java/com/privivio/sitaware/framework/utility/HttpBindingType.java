package com.privivio.sitaware.framework.utility;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Indicates the type of binding that should be used for the HTTP servers in SitaWare Headquarters.
 */
@JapiAnnotations.SDKUsersImplement
public enum HttpBindingType {

    /**
     * Use all interfaces
     */
    AllInterfaces,
    /**
     * Use only localhost interface
     */
    LocalOnly
}
