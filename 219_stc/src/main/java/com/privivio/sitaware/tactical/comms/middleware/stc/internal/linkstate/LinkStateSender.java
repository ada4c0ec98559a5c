package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.codec.CompatibilityState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.links.LinkCounter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.links.LinkStateUpdate;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Link state sender, responsible for scheduling link state messages for transmission.
 */
public class LinkStateSender {

	private static final Logger LOGGER = LoggerFactory.getLogger(LinkStateSender.class);

	/**
	 * A null payload marks a regular message whose content is encoded only when it falls due.
	 */
	private static final BitArray NO_PAYLOAD = null;

	/**
	 * Fragments of one update are always due before the regular message enqueued after them.
	 */
	private final Deque<PendingMessage> pendingMessages = new ArrayDeque<>();

	private final long intervalMillis;
	private final int maxMessageSize;
	private final Address address;
	private final LinkCounter linkStateSource;
	private final CompatibilityState fragmentEncoder;

	/**
	 * Constructor initializing a new link state sender.
	 *
	 * @param intervalMillis interval for link state message transmission, in milliseconds.
	 * @param maxMessageSize maximum message size.
	 * @param address address the messages are sent to.
	 * @param linkStateSource link state source.
	 * @param fragmentEncoder link state fragment encoder.
	 */
	LinkStateSender(long intervalMillis, int maxMessageSize, Address address, LinkCounter linkStateSource,
					CompatibilityState fragmentEncoder) {
		this.intervalMillis = intervalMillis;
		this.maxMessageSize = maxMessageSize;
		this.address = address;
		this.linkStateSource = linkStateSource;
		this.fragmentEncoder = fragmentEncoder;
	}

	/**
	 * Check for pending outbound messages, send them if the quota allows it.
	 *
	 * @param data data package holding the outbound messages.
	 */
	public void sendPendingMessages(DataPackage data) {
		// Nothing is queued or sent while the package refuses this address.
		if (!data.isSender(address)) {
			return;
		}

		long currentTime = currentTimeMillis();

		// If queue is empty, schedule a regular message for the current time.
		if (pendingMessages.isEmpty()) {
			// This guarantees a head element for the peek below.
			enqueueEmptyMessage(currentTime);
		}

		// The loop stops at the first message that is not yet due.
		while ((pendingMessages.peekFirst().getDueTime() <= currentTime)) {
			PendingMessage pendingMessage = pendingMessages.removeFirst();

			if (!pendingMessage.hasPayload()) {
				LinkStateUpdate linkStateUpdate = linkStateSource.getLinks();
				// The update is taken when the message falls due, so it holds the latest links.
				List<BitArray> fragments = fragmentEncoder.encode(linkStateUpdate, maxMessageSize);

				// The first fragment becomes the payload of this message
				pendingMessage.setPayload(fragments.get(0));
				// Spread the remaining fragments over the sending interval.
				// Note: Only fragments not included in the first message (above) are enqueued.
				enqueueFragments(currentTime, fragments.subList(1, fragments.size()));
				// Enqueue next regular message, delayed based on publication interval.
				enqueueEmptyMessage(currentTime + intervalMillis);
			}

			// If message size too large for limited quota, add it back in the queue.
			if (data.getMaxPayload() != null && pendingMessage.getPayload().byteSize() > data.getMaxPayload()) {
				// The message goes back to the front with its payload already set, so it is
				// retried on the next call without being encoded again.
				pendingMessages.addFirst(pendingMessage);
				return;
			}

			// Ensure that the message is not too big to be transmitted.
			if (pendingMessage.getPayload().byteSize() > maxMessageSize) {
				LOGGER.warn("Unable to transmit Link State Message, as the number of known links exceeds the possible " +
						"amount to deliver within a maximum sized message. {} > {}", pendingMessage.getPayload().byteSize(), maxMessageSize);
				// The oversized message has already been removed and is dropped; later messages
				// wait for the next call.
				return;
			}

			// Enqueue message for transmission
			data.append(pendingMessage.getPayload().toByteBuffer(), address);
		}
	}

	private void enqueueFragments(long currentTime, List<BitArray> fragments) {
		// For example, a 10000 ms interval with 3 remaining fragments gives 2500 ms spacing, with
		// fragments due at +2500, +5000 and +7500, ahead of the next regular message at +10000.
		long fragmentInterval = intervalMillis / (fragments.size() + 1);
		for (int i = 0; i < fragments.size(); i++) {
			pendingMessages.add(new PendingMessage(this, currentTime + fragmentInterval * (i + 1), fragments.get(i)));
		}
	}

	private void enqueueEmptyMessage(long currentTime) {
		pendingMessages.add(new PendingMessage(this, currentTime, NO_PAYLOAD));
	}

	private long currentTimeMillis() {
		return SystemTimeProvider.getSystemTime();
	}
}
