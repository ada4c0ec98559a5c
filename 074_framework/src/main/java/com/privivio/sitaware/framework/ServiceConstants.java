package com.privivio.sitaware.framework;

/**
 * This class contains service constants.
 */
public final class ServiceConstants {
    /**
     * Service property key for the exported class of a service.
     */
    public static final String SERVICE_EXPORTED_CLASS = "systematic.service.exported.class";

    /**
     * Service property key for the exported namespace of a service.
     */
    public static final String SERVICE_EXPORTED_NAMESPACE = "systematic.service.exported.namespace";

    /**
     * Service property key for the access level allowed for a service.
     */
    public static final String SERVICE_ACCESS_LEVEL = "systematic.service.access.level";

    /**
     * Service property key marking a service to be exported as REST.
     * @see #SERVICE_EXPORTED_CLASS
     */
    public static final String SERVICE_EXPORT_AS_REST = "systematic.service.export.as.rest";

    /** This class is a utility and does not support instances */
    private ServiceConstants() {

    }
}
