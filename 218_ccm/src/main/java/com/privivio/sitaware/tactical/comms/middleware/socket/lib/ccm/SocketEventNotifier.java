/*
 * Turns each socket event call into a CcmSocketEvent that replays that call on a listener, and
 * passes it to notifyListener. While no listener is set, notifyListener keeps the event in
 * eventBuffer. Once a listener is set, it submits the event to eventEs, so the listener runs on
 * the executor's thread rather than the caller's. setListener drains the buffer through the same
 * path, in arrival order. Overloads without a socket parameter fill in the socket given to the
 * constructor. eventBuffer's monitor guards both the listener field and the buffer.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.ccm.Bandwidth;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmAddress;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmDatagram;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmSocket;
import com.privivio.sitaware.tactical.comms.middleware.ccm.ConnectionState;
import com.privivio.sitaware.tactical.comms.middleware.ccm.SocketEventListener;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionContentType;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionState;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Delivers the events of a CCM socket to its listener on a single event thread. Events raised before a listener
 * is set are buffered and fired once it is set.
 */
public class SocketEventNotifier implements SocketEventListener {
	private static final Logger logger = LoggerFactory.getLogger(SocketEventNotifier.class);

	/**
	 * Requested with a thread count of 1, so submitted events are expected to run one at a time,
	 * in submission order.
	 */
	private final ExecutorService eventEs = ExecutorServiceFactory.getExecutorService("CCM Event Thread", 1);
	/**
	 * Reported as the event's socket by every overload that takes no socket argument.
	 */
	private final CcmSocket parentSocket;

	/**
	 * Holds events raised before any listener exists. Only read or changed while holding its own
	 * monitor, which also serialises setListener against notifyListener.
	 */
	private final List<CcmSocketEvent> eventBuffer = new LinkedList<>();

	private SocketEventListener eventListener;

	public SocketEventNotifier(AbstractCcmSocket parentSocket) {
		this.parentSocket = parentSocket;
	}

	/**
	 * Sets the event listener that should be notified
	 *
	 * @param eventListener the event listener
	 */
	public void setListener(SocketEventListener eventListener) {
		synchronized (eventBuffer) {
			// The listener is set before replaying, so each notifyListener call below sees a
			// listener and submits the event instead of buffering it again. The monitor is
			// reentrant, so these nested calls on the same thread do not block.
			this.eventListener = eventListener;
			if (!eventBuffer.isEmpty()) {
				for (CcmSocketEvent buffered : eventBuffer) {
					logger.debug("Event from buffer fired.");
					notifyListener(buffered);
				}
				// Cleared only after every buffered event has been submitted, so each buffered
				// event is submitted once.
				eventBuffer.clear();
			}
		}
	}

	/**
	 * Package-private. Reads the field without taking eventBuffer's lock.
	 */
	boolean hasNoEventListener() {
		return eventListener == null;
	}

	public void close() {
		// Under the ExecutorService contract, events already submitted still run, but later
		// submissions are not accepted.
		eventEs.shutdown();
	}

	/**
	 * Notifies the registered {@link SocketEventListener}, or buffers the event if no listener is set yet.
	 *
	 * @param task the event to deliver to the listener
	 */
	protected void notifyListener(final CcmSocketEvent task) {
		// Checked under the buffer's lock, so an event cannot be buffered after setListener has
		// drained the buffer.
		synchronized (eventBuffer) {
			if (hasNoEventListener()) {
				logger.debug("Event buffered, because there is no listener yet.");
				eventBuffer.add(task);
			} else {
				// The task reads eventListener when it runs, not when it is submitted. If
				// setListener replaces the listener in between, the new listener receives the
				// event.
				eventEs.submit(new Runnable() {
					@Override
					public void run() {
						try {
							task.invokeEvent(eventListener);
						} catch (Throwable e) {
							logger.error("Failed delivering Event.", e);
						}
					}
				});
			}
		}
	}

	@Override
	public void itemReceived(final CcmAddress address) {
		// The anonymous event captures the final parameters, so the values are fixed at call time
		// even though delivery happens later on the event thread.
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.itemReceived(address);
			}
		});
	}

	@Override
	public void datagramReceived(final CcmDatagram datagram, final CcmSocket socket) {
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.datagramReceived(datagram, socket);
			}
		});
	}

	/**
	 * Same event as the two-argument overload, with parentSocket filled in as the socket.
	 */
	public void datagramReceived(final CcmDatagram datagram) {
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.datagramReceived(datagram, parentSocket);
			}
		});
	}

	@Override
	public void dataReceptionStateChanged(final long transmissionId, final Long parentTransmissionId,
			final TransmissionContentType contentType, final CcmAddress sender, final TransmissionState transmissionState,
			final float percentReceived, final Bandwidth currentBandwidth, final int totalByteSize) {
		// All eight arguments are captured and forwarded unchanged, including a possibly null
		// parentTransmissionId, since it is a boxed Long.
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.dataReceptionStateChanged(transmissionId, parentTransmissionId, contentType, sender,
						transmissionState, percentReceived, currentBandwidth, totalByteSize);
			}
		});
	}

	@Override
	public void transmissionStateChanged(final long transmissionId, final Long parentTransmissionId,
			final TransmissionContentType contentType, final CcmAddress destination,
			final TransmissionState transmissionState, final float percentSent, final float percentReceived,
			final Bandwidth currentBandwidth, final int totalByteSize) {
		// Unlike the reception event, this one carries both percentSent and percentReceived.
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.transmissionStateChanged(transmissionId, parentTransmissionId, contentType, destination,
						transmissionState, percentSent, percentReceived, currentBandwidth, totalByteSize);
			}
		});
	}

	@Override
	public void radioStatusChanged(final String statusHtml, final CcmSocket socket) {
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.radioStatusChanged(statusHtml, socket);
			}
		});
	}

	/**
	 * Uses parentSocket as the socket, like the other socket-less overloads.
	 */
	public void radioStatusChanged(final String statusHtml) {
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.radioStatusChanged(statusHtml, parentSocket);
			}
		});
	}

	@Override
	public void socketConnectionStateChanged(final ConnectionState state, final CcmAddress otherPeer,
			final CcmSocket socket) {
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.socketConnectionStateChanged(state, otherPeer, socket);
			}
		});
	}

	/**
	 * Uses parentSocket as the socket; otherwise the same event as the three-argument overload.
	 */
	public void socketConnectionStateChanged(final ConnectionState state, final CcmAddress otherPeer) {
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.socketConnectionStateChanged(state, otherPeer, parentSocket);
			}
		});
	}

	@Override
	public void recipientAdded(final CcmAddress recipient, final CcmSocket socket) {
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.recipientAdded(recipient, socket);
			}
		});
	}

	public void recipientAdded(final CcmAddress recipient) {
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.recipientAdded(recipient, parentSocket);
			}
		});
	}

	@Override
	public void recipientRemoved(final CcmAddress recipient, final CcmSocket socket) {
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.recipientRemoved(recipient, socket);
			}
		});
	}

	/**
	 * Socket-less form of ownAddressNameChange; the listener receives parentSocket.
	 */
	public void ownAddressNameChange(final String newAddressName) {
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.ownAddressNameChange(newAddressName, parentSocket);
			}
		});
	}

	@Override
	public void ownAddressNameChange(final String newAddressName, CcmSocket socket) {
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.ownAddressNameChange(newAddressName, socket);
			}
		});
	}

	/**
	 * Socket-less form of recipientRemoved; the listener receives parentSocket.
	 */
	public void recipientRemoved(final CcmAddress recipient) {
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.recipientRemoved(recipient, parentSocket);
			}
		});
	}

	@Override
	public void recipientAvailabilityChanged(final CcmAddress recipient, final boolean available) {
		// This event has no socket argument, so no socket is supplied to the listener at all.
		notifyListener(new CcmSocketEvent() {
			@Override
			public void invokeEvent(SocketEventListener listener) {
				listener.recipientAvailabilityChanged(recipient, available);
			}
		});
	}

	/**
	 * A deferred listener call: each event method builds one, and it is either buffered or run on
	 * the event thread.
	 */
	interface CcmSocketEvent {
		void invokeEvent(SocketEventListener listener);
	}

}
