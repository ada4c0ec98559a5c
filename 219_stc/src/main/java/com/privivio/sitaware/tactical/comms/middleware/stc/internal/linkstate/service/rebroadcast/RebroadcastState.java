package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.rebroadcast;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.links.LinkCounter;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Decides from the links of one network whether its members hear each other. While a node is
 * heard that does not hear the local node, data must be rebroadcast and the network is not
 * coherent. The listener is told the outcome every few seconds.
 */
public class RebroadcastState {

	static final long EVALUATION_INTERVAL_MILLIS = 5000;

	private final LinkCounter linkCounter;
	private RebroadcastListener listener;
	private ScheduledFuture<?> evaluation;
	private volatile boolean coherent = true;

	public RebroadcastState(LinkCounter linkCounter) {
		this.linkCounter = linkCounter;
	}

	/**
	 * Sets the listener told whether the network is coherent.
	 */
	public void setListener(RebroadcastListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts evaluating.
	 */
	public synchronized void start() {
		if (evaluation == null) {
			evaluation = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(
					this::evaluate, 0, EVALUATION_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Stops evaluating.
	 */
	public synchronized void stop() {
		if (evaluation != null) {
			evaluation.cancel(false);
			evaluation = null;
		}
	}

	/**
	 * @return true when every node heard also hears the local node, so nothing is rebroadcast.
	 */
	public boolean isCoherent() {
		return coherent;
	}

	void evaluate() {
		coherent = linkCounter.getLinks().getUnidirectionalLinks().isEmpty();
		RebroadcastListener current = listener;
		if (current != null) {
			current.setCoherentDefault(coherent);
		}
	}
}
