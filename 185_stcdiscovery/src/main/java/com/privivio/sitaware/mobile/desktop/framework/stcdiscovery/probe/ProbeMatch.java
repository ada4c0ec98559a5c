/*
 * Carries one reply to a probe as plain strings, set field by field. ProbeConverter searches
 * endpointId for the first dotted IP and port, and searches serviceImportConfigs for the SOAP or
 * REST marker text.
 */
package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe;

/**
 * The ProbeMatch element contains information about the service reporting a hit when doing a probe.
 */
public class ProbeMatch {

    private String address;
    private String endpointId;
    private String serviceIntents;
    /**
     * May be null. ProbeConverter then treats the match as neither SOAP nor REST and fills no
     * field from it.
     */
    private String serviceImportConfigs;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public String getServiceIntents() {
        return serviceIntents;
    }

    public void setServiceIntents(String serviceIntents) {
        this.serviceIntents = serviceIntents;
    }

    public String getServiceImportConfigs() {
        return serviceImportConfigs;
    }

    public void setServiceImportConfigs(String serviceImportConfigs) {
        this.serviceImportConfigs = serviceImportConfigs;
    }
}
