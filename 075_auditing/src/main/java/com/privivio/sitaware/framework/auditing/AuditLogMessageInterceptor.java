package com.privivio.sitaware.framework.auditing;

import com.privivio.sitaware.framework.eventlogging.EventLogThreadContext;
import com.privivio.sitaware.framework.eventlogging.EventLogger;
import com.privivio.sitaware.framework.eventlogging.EventLoggerFactory;
import com.privivio.sitaware.framework.utility.FrameworkConstants;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.cxf.endpoint.Endpoint;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.Exchange;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.service.model.BindingOperationInfo;
import org.apache.cxf.service.model.EndpointInfo;
import org.apache.cxf.service.model.OperationInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Event Log response/fault interceptor for listener.
 *
 */
public class AuditLogMessageInterceptor extends AbstractPhaseInterceptor<Message> {

    /**
     * The regex lists are static and loaded once for the class. The lock keeps concurrent
     * constructors from loading them twice.
     */
    private static final Object LOAD_FILTERS_SYNC = new Object();
    private static final String SERVICE_EXCLUDE_PATTERN = "ServiceExcludePattern";
    private static final String METHOD_EXCLUDE_PATTERN = "MethodExcludePattern";

    private static List<String> serviceRegex;
    private static List<String> methodRegex;
    private static final Logger LOGGER = LoggerFactory.getLogger(AuditLogMessageInterceptor.class);

    private final EventLogger auditLogger;
    private static final int STRING_BUILDER_INIT_SIZE = 512;
    private static final String UNKNOWN_VALUE = "<unknown>";
    //Filter for excluded services/methods
    private ServiceMethodExcludeFilter serviceMethodFilter;

    {
        // Runs after the super call and before the constructor body, so the null check below sees
        // the result.
        auditLogger = EventLoggerFactory.getDefaultEventLogger();
    }

    public AuditLogMessageInterceptor() {
        // Registered on the outbound and fault chains. handleFault runs when a fault chain reaches
        // this phase.
        super("post-logical");
        // A missing logger is only reported here. Each later audit attempt then throws in auditLog
        // and is logged as a failure.
        if (auditLogger == null) {
            LOGGER.error("Audit log not created as EventLoggerFactory returned null.");
        }
        init();
    }

    private void init() {
        loadFilters();
        serviceMethodFilter = new ServiceMethodExcludeFilter(serviceRegex, methodRegex);
    }

    /**
     * A non-null serviceRegex marks the filters as loaded. A value such as "Foo.*,Bar" gives
     * ["Foo.*", "Bar"]. Tokens are not trimmed, and an absent key gives one empty pattern, which
     * only matches an empty name.
     */
    private static void loadFilters() {
        synchronized (LOAD_FILTERS_SYNC) {
            if (serviceRegex != null) {
                return;
            }
            String file = FrameworkConstants.getEtcDir() + File.separator + "audit.properties";
            try {
                Properties props = new Properties();
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    props.load(fileInputStream);
                }

                String serviceExclude = props.getProperty(SERVICE_EXCLUDE_PATTERN, "");
                String[] tokens = serviceExclude.split(",");
                serviceRegex = Arrays.asList(tokens);

                String methodExclude = props.getProperty(METHOD_EXCLUDE_PATTERN, "");
                tokens = methodExclude.split(",");
                methodRegex = Arrays.asList(tokens);

            } catch (FileNotFoundException e) {
                LOGGER.warn("Could not locate audit properties file {}", file);
            } catch (IOException e) {
                LOGGER.warn("Could not load audit properties file {}", e.getMessage());
            }

            // If the file is missing or unreadable, both lists become empty, so nothing is
            // excluded and the filter never receives null.
            if (serviceRegex == null || methodRegex == null) {
                serviceRegex = Collections.emptyList();
                methodRegex = Collections.emptyList();
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        // The IP was stored on this request thread by EventLogContextInterceptor. It is cleared
        // here so a reused request thread does not carry it. It is then restored on the executor
        // thread for the duration of the audit.
        String ipAddress = EventLogThreadContext.INSTANCE.getIpAddress();
        EventLogThreadContext.INSTANCE.setIpAddress(null);
        // Auditing runs on the shared executor so the response is not held up by rendering and
        // logging.
        ExecutorServiceFactory.getMainExecutorService().submit(() -> {
            try {
                EventLogThreadContext.INSTANCE.setIpAddress(ipAddress);
                String serviceName = getServiceName(message);
                String serviceNameOnly = serviceName.substring(serviceName.lastIndexOf('/') + 1);
                if (serviceMethodFilter.isServiceExcluded(serviceNameOnly)) {
                    return;
                }

                String methodName = getMethodName(message);
                if (serviceMethodFilter.isMethodExcluded(methodName)) {
                    return;
                }

                Message inMessage = message.getExchange().getInMessage();
                StringBuilder sb = new StringBuilder(STRING_BUILDER_INIT_SIZE);

                sb.setLength(0);
                appendMessage(inMessage, sb);
                String request = sb.toString();

                // The builder is reused for the response once the request string has been taken.
                sb.setLength(0);
                appendMessage(message, sb);
                String response = sb.toString();
                auditLog(serviceName, methodName, request, response);
            } catch (Exception e) {
                LOGGER.error("handleMessage Failed", e);
            } finally {
                EventLogThreadContext.INSTANCE.setIpAddress(null);
            }
        });
    }

    /**
     * A null message prints a placeholder. Content that is not a list prints nothing.
     */
    private void appendMessage(Message message, StringBuilder sb) {
        if (message != null) {
            List<?> list = getParameterList(message);
            if (list != null) {
                AuditLogHelper.appendObject(sb, list);
            }
        } else {
            sb.append("<Could not retrieve arguments>");
        }
    }

    /**
     * Content that cannot be read as a List is treated as having no parameters.
     */
    private List<?> getParameterList(Message message) {
        try {
            return message.getContent(List.class);
        } catch (ClassCastException e) {
            return null;
        }
    }

    private void auditLog(String serviceName, String operationName, String requestParams, String response) {
        if (auditLogger != null) {
            auditLogger.infoAudit(serviceName, operationName, requestParams, response);
        } else {
            throw new IllegalStateException("Audit LOGGER is null!");
        }
    }

    /**
     * Unlike handleMessage, this runs synchronously on the calling thread. It also clears the IP
     * stored on that thread.
     */
    @Override
    public void handleFault(Message message) {
        try {
            String serviceName = getServiceName(message);
            String methodName = getMethodName(message);
            Message inMessage = message.getExchange().getInMessage();
            StringBuilder sb = new StringBuilder();
            appendMessage(inMessage, sb);
            String request = sb.toString();
            sb.setLength(0);

            Fault fault = (Fault) message.getContent(java.lang.Exception.class);
            sb.append("Fault:    ");
            if (fault != null) {
                AuditLogHelper.appendObject(sb, fault);
            } else {
                sb.append("No information available");
            }
            String faultDescription = sb.toString();

            auditLog(serviceName, methodName, request, faultDescription);

        } catch (Exception e) {
            LOGGER.error("handleFault Failed", e);
        } finally {
            EventLogThreadContext.INSTANCE.setIpAddress(null);
        }
    }

    /**
     * Any missing link in the chain gives "<unknown>" rather than failing.
     */
    private String getServiceName(Message message) {
        if (message == null) {
            return UNKNOWN_VALUE;
        }
        Exchange exchange = message.getExchange();
        if (exchange == null) {
            return UNKNOWN_VALUE;
        }
        Endpoint endpoint = exchange.getEndpoint();
        if (endpoint == null) {
            return UNKNOWN_VALUE;
        }

        EndpointInfo endpointInfo = endpoint.getEndpointInfo();
        if (endpointInfo == null) {
            return UNKNOWN_VALUE;
        }
        return endpointInfo.getAddress();
    }

    /**
     * A REST operation name takes precedence. Otherwise the SOAP input name is used, and any
     * missing link gives "<unknown>".
     */
    private String getMethodName(Message message) {
        if (message == null) {
            return UNKNOWN_VALUE;
        }
        Exchange exchange = message.getExchange();
        if (exchange == null) {
            return UNKNOWN_VALUE;
        }

        // Try to get the operation name for a REST endpoint
        Object restOperation = exchange.get("org.apache.cxf.resource.operation.name");
        if (restOperation != null) {
            return restOperation.toString();
        }

        // If there is no REST operation name then try to get the SOAP operation name
        BindingOperationInfo bindingInfo = exchange.getBindingOperationInfo();
        if (bindingInfo == null) {
            return UNKNOWN_VALUE;
        }

        OperationInfo operationInfo = bindingInfo.getOperationInfo();
        if (operationInfo == null) {
            return UNKNOWN_VALUE;
        }
        return operationInfo.getInputName();
    }
}
