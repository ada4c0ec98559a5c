/*
 * Registers internal REST services with the RestWebService and reports their paths. For each added
 * service whose access level is PRIVATE or PUBLIC, it adds the service object under its exported
 * class, records its @Path value and publishes a notification on the api-services topic. Removal
 * unregisters the service and drops the path. It answers only that topic with the current path
 * list.
 */
package com.privivio.sitaware.mobile.common.application.service.web.rest;

import com.privivio.sitaware.mobile.common.application.web.service.rest.RestWebService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InternalRestListener extends RestServiceListener implements NotificationProvider<RegisteredRestApiServicesNotification> {
    private final RestWebService restApiService;
    private final NotificationService notificationService;
    /**
     * Paths in add order. The copy-on-write list lets readers iterate while paths are added or
     * removed. A path added twice appears twice.
     */
    private final List<String> registeredServices;

    public InternalRestListener(RestWebService restApiService, NotificationService notificationService) {
        this.restApiService = restApiService;
        this.notificationService = notificationService;

        registeredServices = new CopyOnWriteArrayList<>();
    }

    @Override
    protected void restServiceAdded(RestServiceReference reference) {
        if (reference.isInternalService()) {
            restApiService.addRestService(reference.getServiceClass(), reference.getServiceReference().getService());

            registeredServices.add(reference.getRestPath());
            // The notification wraps this same list rather than a copy, so its contents follow
            // later additions and removals.
            notificationService.publish(new RegisteredRestApiServicesNotification(registeredServices));
        }
    }

    @Override
    protected void restServiceRemoved(RestServiceReference reference) {
        if (reference.isInternalService()) {
            restApiService.removeRestService(reference.getServiceClass(), reference.getServiceReference().getService());

            // Removes only the first matching occurrence of the path.
            registeredServices.remove(reference.getRestPath());
        }
    }

    @Override
    public boolean canHandle(String topic) {
        return RegisteredRestApiServicesNotification.TOPIC.equals(topic);
    }

    @Override
    public RegisteredRestApiServicesNotification buildFullNotification(String topic) {
        return new RegisteredRestApiServicesNotification(registeredServices);
    }

    @Override
    public void onSubscribe(String topic) {

    }

    @Override
    public void onUnsubscribe(String topic) {

    }
}
