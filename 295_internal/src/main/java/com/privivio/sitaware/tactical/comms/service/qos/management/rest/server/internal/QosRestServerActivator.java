/*
 * Starts the QoS REST endpoint. It declares QosManagementService as required, wraps that service
 * in QosManagementRestServer and registers the wrapper under QosApi as a JSON REST service with
 * three exception mapper classes attached.
 */
package com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal.api.QosApi;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalArgumentExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalStateExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.NullPointerExceptionMapper;

import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;

public class QosRestServerActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.singleton(QosManagementService.class);
    }

    @Override
    protected void onStart() {
        QosManagementRestServer service = new QosManagementRestServer(getService(QosManagementService.class));
        registerAsRestServiceSingleContextJson(QosApi.class, service, getProperties());
    }

    /**
     * Puts the exception mapper class names under the Apache CXF provider key and under
     * service.exported.intents.extra. Each key gets its own array because
     * getExceptionMapperClassNames builds a new one on every call.
     */
    private Dictionary<String, Object> getProperties() {
        Dictionary<String, Object> properties = new Hashtable<>();
        properties.put("org.apache.cxf.rs.provider", getExceptionMapperClassNames());
        properties.put("service.exported.intents.extra", getExceptionMapperClassNames());
        return properties;
    }

    /**
     * Uses getName on the three shared exception mapper classes, so the names stay correct if a
     * class is moved or renamed.
     */
    private String[] getExceptionMapperClassNames() {
        return new String[]{
                IllegalArgumentExceptionMapper.class.getName(),
                IllegalStateExceptionMapper.class.getName(),
                NullPointerExceptionMapper.class.getName()};
    }
}
