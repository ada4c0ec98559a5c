/*
 * Builds the property map stored with each registered service. It copies the caller's properties,
 * adds an access level, and adds an exported class for classes carrying the JAX-RS Path
 * annotation. Each default is added only when the caller has not supplied that key, so caller
 * values always win.
 */
package com.privivio.sitaware.mobile.framework.application.framework;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ServicePropertyFactory {

    private static final Logger logger = LoggerFactory.getLogger(ServicePropertyFactory.class);

    private ServicePropertyFactory() {

    }

    static Map<String, Object> getProperties(final Class<?> serviceClass,
            final Map<String, Object> serviceProperties) {
        // Because of this copy, the caller's map, which may be immutable, is never changed.
        final Map<String, Object> properties = new HashMap<>();
        if (serviceProperties != null) {
            properties.putAll(serviceProperties);
        }

        addAccessLevel(serviceClass, properties);
        addExportedClass(serviceClass, properties);

        return properties;
    }

    private static void addAccessLevel(final Class<?> serviceClass, final Map<String, Object> properties) {
        //If access level was not provided via serviceProperties, then set it here
        if (!properties.containsKey("systematic.service.access.level")) {

            //Services annotated as SDK provided are public, all others private
            ServiceAccessLevel level;
            boolean isSdkProvided =
                    serviceClass.isAnnotationPresent(SDKProvidedService.class) || serviceClass.isAnnotationPresent(
                            JapiAnnotations.SDKProvidedService.class);
            // For example, an unset level on a class with either SDKProvidedService annotation
            // becomes PUBLIC, while on an unannotated class it becomes PRIVATE, which
            // AddonServiceRegistry refuses.
            level = (isSdkProvided) ? ServiceAccessLevel.PUBLIC : ServiceAccessLevel.PRIVATE;

            properties.put("systematic.service.access.level", level);

            logger.debug("Setting SDK access level " + level + " on service: " + serviceClass);
        }
    }

    private static void addExportedClass(final Class<?> serviceClass, final Map<String, Object> properties) {
        //If the Path annotation is set, then set exported class here
        if (!properties.containsKey("systematic.service.exported.class") && serviceClass.isAnnotationPresent(Path.class)) {
            // The value stored is the Class object itself, not its name.
            properties.put("systematic.service.exported.class", serviceClass);
        }
    }
}
