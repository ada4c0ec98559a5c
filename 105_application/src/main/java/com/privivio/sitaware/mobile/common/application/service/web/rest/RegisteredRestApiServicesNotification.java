/*
 * Carries the registered REST API paths to subscribers under the fixed topic web/api-services. The
 * list constructor wraps the paths in a change event and delegates to the event constructor, which
 * tags the notification with TOPIC.
 */
package com.privivio.sitaware.mobile.common.application.service.web.rest;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

import java.util.List;

/**
 * Represents a notification to Web Services about changes in the registered API paths.
 */
public class RegisteredRestApiServicesNotification extends NotificationUpdate<RegisteredRestApiServicesChangeEvent> {
    public static final String TOPIC = "web/api-services";

    public RegisteredRestApiServicesNotification(RegisteredRestApiServicesChangeEvent data) {
        super(data, TOPIC);
    }

    public RegisteredRestApiServicesNotification(List<String> registeredRestApiServicePaths) {
        this(new RegisteredRestApiServicesChangeEvent(registeredRestApiServicePaths));
    }
}
