/*
 * Registers as an OSGi BusCreationListener so that each CXF bus created afterwards gets auditing
 * interceptors: the event-log context interceptor on inbound messages, and the audit-log message
 * interceptor on outbound messages and on both fault chains.
 */
package com.privivio.sitaware.framework.auditing;

import org.apache.cxf.Bus;
import org.apache.cxf.buslifecycle.BusCreationListener;
import org.osgi.service.component.annotations.Component;

/**
 * Event log audit/in interceptor for listener.
 */
@Component(immediate = true, service = BusCreationListener.class)
public class AuditActivator implements BusCreationListener {

    /**
     * One static instance of each interceptor is shared by every bus this listener is given.
     */
    private final static EventLogContextInterceptor EVENT_LOG_CONTEXT_INTERCEPTOR = new EventLogContextInterceptor();
    private final static AuditLogMessageInterceptor AUDIT_LOG_MESSAGE_INTERCEPTOR = new AuditLogMessageInterceptor();

    public AuditActivator() {
    }

    @Override
    public void busCreated(Bus bus) {
        bus.getInInterceptors().add(EVENT_LOG_CONTEXT_INTERCEPTOR);
        bus.getOutInterceptors().add(AUDIT_LOG_MESSAGE_INTERCEPTOR);
        bus.getInFaultInterceptors().add(AUDIT_LOG_MESSAGE_INTERCEPTOR);
        bus.getOutFaultInterceptors().add(AUDIT_LOG_MESSAGE_INTERCEPTOR);
    }
}
