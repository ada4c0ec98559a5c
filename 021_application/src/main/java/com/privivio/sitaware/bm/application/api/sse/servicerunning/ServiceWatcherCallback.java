package com.privivio.sitaware.bm.application.api.sse.servicerunning;

public interface ServiceWatcherCallback {

    /**
     * Called if a service is not available after the threshold has been
     * exceeded. This callback will happen within the timer executor's thread.
     */
    void thresholdExceeded();

    /**
     * Informs whether a service is available.
     * @param available service is available
     */
    void serviceAvailable(boolean available);
    
    /**
     * A service identifier used to match messages between service and callback.
     * @return the identifier of the service that is associated with this callback.
     */
    default String getServiceWatcherId() {
        // Defaults to the class name, so instances of one class share an id unless overridden.
        return this.getClass().getName(); 
    }
}
