/*
 * Runs on inbound messages in CXF's pre-protocol phase and stores the caller's remote address in
 * EventLogThreadContext for event logging. The address comes from the servlet request that CXF
 * keeps under the "HTTP.REQUEST" message key.
 */
package com.privivio.sitaware.framework.auditing;

import com.privivio.sitaware.framework.eventlogging.EventLogThreadContext;

import javax.servlet.http.HttpServletRequest;

import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventLogContextInterceptor extends AbstractPhaseInterceptor<Message> {

    private static Logger logger = LoggerFactory.getLogger(EventLogContextInterceptor.class);

    public EventLogContextInterceptor() {
        super("pre-protocol");
    }

    @Override
    public void handleMessage(Message message) throws Fault {

        // Any error, even a Throwable, is logged and swallowed, so address capture never stops
        // message processing.
        try {
            EventLogThreadContext.INSTANCE.setIpAddress(getClientID(message));
        } catch (Throwable e) {
            logger.error("handleMessage Failed", e);
        }

    }

    private String getClientID(Message message) {
        if (message == null) {
            return null;
        }
        Object request = message.get("HTTP.REQUEST");
        // Without a servlet request, as on a non-HTTP transport, null is stored as the address.
        if (request instanceof HttpServletRequest) {
            HttpServletRequest servletRequest = (HttpServletRequest) request;
            String ip = servletRequest.getRemoteAddr();

            return ip;
        }
        return null;
    }
}
