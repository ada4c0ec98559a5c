package com.privivio.sitaware.bm.platform.connection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Catches when server call was successfull and passes the information to interested
 * parts of the application.
 *
 * The SuccessInterceptor also print warnings in a debug environment when a call is made in the GUI thread.
 */
public class SuccessInterceptor extends AbstractPhaseInterceptor<Message> {
    /**
     * Message key for the endpoint address. Its presence is taken as a successful call.
     */
    private static final String SOAP_ENDPOINT = "org.apache.cxf.message.Message.ENDPOINT_ADDRESS";
    private static final Logger logger = LoggerFactory.getLogger(SuccessInterceptor.class);

    /**
     * True whenever info logging is enabled. It gates the GUI-thread check below.
     */
    private final boolean debugEnabled = logger.isInfoEnabled();
    /**
     * Hashes of stacks already reported. Created lazily and never cleared, so each distinct stack
     * is logged once.
     */
    private Set<Long> printedAlready;


    public SuccessInterceptor() {
        super(Phase.SETUP_ENDING);
    }

    @Override
    public void handleMessage(Message message) throws Fault {
        // If a response is handled - in message info available - we assume that STC has a valid connection to the platform
        // The phase should not much contain anything parsable in the SOAP message.
        Object endPoint = message.get(SOAP_ENDPOINT);

        if(endPoint != null) {
            PlatformConnectionStatus.onSuccessfullCallToService();
        }

        if(debugEnabled) {
            // Check if called in GUI thread
            if(Platform.isFxApplicationThread() || SwingUtilities.isEventDispatchThread()) {
                if(printedAlready == null) {
                    printedAlready = new HashSet<>();
                }

                Exception ex = new Exception();
                ex.fillInStackTrace();

                StackTraceElement[] stackTrace = ex.getStackTrace();
                ArrayList<StackTraceElement> traceElements = new ArrayList<>();
                if(stackTrace != null && stackTrace.length > 0) {
                    // Only frames below the matching ServiceInvocationHandler.java frame are kept,
                    // so frames above it do not affect the hash.
                    boolean add = false;
                    for (StackTraceElement e : stackTrace) {
                        if(add) {
                            traceElements.add(e);
                        } else if("ServiceInvocationHandler.java".equals(e.getFileName()) &&
                                e.getLineNumber() == 61) {
                            add = true;
                        }
                    }

                    // Arrays.hashCode gives an int widened to long. Two different stacks with
                    // equal hashes are reported only once.
                    long hashCode = Arrays.hashCode(traceElements.toArray());

                    if(!printedAlready.contains(hashCode)) {
                        printedAlready.add(hashCode);

                        logger.error("STC called from GUI thread: ", ex);
                    }
                }
            }
        }
    }

    @Override
    public void handleFault(Message message) {
        // No use found for dealing with success, as the CXF will return an exception in case or error
    }
}
