/*
 * Sorts faults from outgoing STC calls into connection-refused, not-found or unhandled, by
 * matching known phrases in the exception's message chain. Only the first two kinds are reported
 * to the FaultListener given at construction. The interceptor sits in the PREPARE_SEND phase but
 * does nothing with normal messages; only handleFault acts.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.connection;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Interceptor specific for handling incoming faults from STC, 
 * and notifying a listener about them.
 * 
 */
public class ConnectionFaultInterceptor extends AbstractPhaseInterceptor<Message> {

	private static final Logger logger = LoggerFactory.getLogger(ConnectionFaultInterceptor.class);
	/**
	 * Each phrase is matched case-insensitively as a substring of any message in the cause chain.
	 * For example, a nested cause whose message contains 'connect timed out' counts as refused.
	 */
	private static final List<String> connectionRefusedCauses = Arrays.asList("Connection refused", "Connection timed out",
			"No route to host", "connect timed out", "Read timed out");
			
	private final FaultListener listener;

	public ConnectionFaultInterceptor(FaultListener listener) {
		super(Phase.PREPARE_SEND);
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message message) {

	}

	@Override
	public void handleFault(Message message) {
		// Only Fault content is inspected, so any other exception is ignored. Classification
		// starts from the fault's cause rather than from the fault itself.
		Exception content = message.getContent(Exception.class);
		if (content instanceof Fault) {
			Fault fault = (Fault) content;
			Throwable cause = fault.getCause();
			logger.debug("Handling STC Fault: ", content);
			// Refused is checked before not-found, so a chain that matches both is reported as
			// refused.
			if (isConnectedRefused(cause)) {
				listener.connectionRefused();
			} else if (isNotFound(cause)) {
				listener.resourceNotFound();
			} else {
				logger.error("Unhandled STC Fault: ", cause);
			}
		}
	}

	private static boolean isNotFound(Throwable throwable) {
		return hasNestedCause(throwable, Collections.singletonList("HTTP response '404: Not Found'"), 3);
	}

	private static boolean isConnectedRefused(Throwable throwable) {
		return hasNestedCause(throwable, connectionRefusedCauses, 3);
	}

	/**
	 * Recursive. With level 3 it checks the given throwable and up to three nested causes, four
	 * messages in all. A null message makes containsIgnoreCase return false for that link.
	 */
	private static boolean hasNestedCause(Throwable throwable, List<String> connectionRefusedCauses, int level) {
		// Checks the message of the throwable and of its causes, down to the given depth
		for(String connectionRefusedCause : connectionRefusedCauses) {
			if (StringUtils.containsIgnoreCase(throwable.getMessage(), connectionRefusedCause)) {
				return true;
			}
		}
		if (level > 0 && throwable.getCause() != null) {
			return hasNestedCause(throwable.getCause(), connectionRefusedCauses, level - 1);
		}
		return false;
	}

	/**
	 * Callbacks for the two recognised fault kinds; the implementations receive no details of the
	 * fault.
	 */
	public interface FaultListener {
		void connectionRefused();
		void resourceNotFound();
	}
}
