package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.ccm.Bandwidth;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmDatagram;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionState;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.UserDataSegment;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.IncomingTransmissionStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller responsible for data reception states and notifications relating to this. The responsibilities of this
 * controller are:
 * <ul>
 * <li>Provide reception states</li>
 * <li>Provide mechanism for adding incoming traffic to the reception state controller</li>
 * <li>Provide mechanism for deliver datagrams once they are complete</li>
 * <li>Notify listeners about reception changes</li>
 * <li>Handle incoming user data segments</li>
 * </ul>
 */
public class ReceptionStateController {
	/**
	 * Records delivery failures, which the controller logs rather than rethrows.
	 */
	private static final Logger logger = LoggerFactory.getLogger(ReceptionStateController.class);

	private final Map<Long, Transmission> incomingTransmissions;
	/**
	 * One calculator per sender, created lazily. Bandwidth getters create one too, so querying an
	 * unknown address adds an entry that starts from the fallback bandwidth.
	 */
	private final Map<CcmIpAddress, DynamicBandwidthCalculator> addressTransmissionBandwidthCalculatorMap = new HashMap<>();
	private final SocketEventNotifier eventNotifier;
	private final AbstractCcmSocket parentSocket;
	private final AcknowledgeManager acknowledgeManager;
	private final int timeToExpireAfterComplete;
	private final int bandwidthCalculationWindowSizeSeconds;
	private final int fallBackBandwidth;

	private final RadioStatusState radioStatus;
	private final IncomingTransmissionStorage transmissionStorage;

	public ReceptionStateController(
			AbstractCcmSocket parentSocket,
			AcknowledgeManager acknowledgeManager,
			int timeToExpireAfterComplete,
			SocketEventNotifier eventNotifier,
			int bandwidthCalculationWindowSizeSeconds,
			IncomingTransmissionStorage transmissionStorage,
			RadioStatusState radioStatus,
			int fallBackBandwidth) {
		this.eventNotifier = eventNotifier;
		this.parentSocket = parentSocket;
		this.acknowledgeManager = acknowledgeManager;
		this.timeToExpireAfterComplete = timeToExpireAfterComplete;
		this.bandwidthCalculationWindowSizeSeconds = bandwidthCalculationWindowSizeSeconds;
		this.fallBackBandwidth = fallBackBandwidth;
		this.transmissionStorage = transmissionStorage;
		this.radioStatus = radioStatus;
		// Incomplete transmissions restored from storage let segments that arrive after a restart
		// continue them instead of starting over. The copy gives the controller a map of its own
		// to change.
		this.incomingTransmissions = new HashMap<>(this.transmissionStorage.readIncompleteTransmissions());
	}

	/**
	 * This method must be called when a user data segment is received from the CCM protocol.
	 *
	 * @param segment {@link UserDataSegment}
	 * @param sender  {@link CcmIpAddress} of the sender being input
	 */
	public synchronized void segmentReceived(UserDataSegment segment, CcmIpAddress sender) {
		ArgumentValidation.assertNotNull("segment", segment);
		ArgumentValidation.assertNotNull("source", sender);
		// Transmissions are looked up by transmission ID only; the sender is not part of the key.
		Transmission transmission = getOrCreateTransmission(segment, sender);

		// Update paused reception to start sending again
		if (transmission.isPaused()) {
			updateTransmissionState(transmission, TransmissionState.Sending);
			acknowledgeManager.transmissionUnPaused(transmission.getTransmissionId(), transmission.getSenderOrReceiver());
		}

		// A segment not matching a completed and delivered transmission with the same ID starts a new transmission
		if (!transmission.segmentMatchesTransmission(segment) && (
				transmission.isCompleted() && transmission.hasBeenDelivered()
		)) {
			removeTransmission(transmission);
			transmission = getOrCreateTransmission(segment, sender);
		}

		// Only track the first (non-duplicate) segment received
		if (transmission.getSegment(segment.getSegmentId()) == null) {
			getOrCreateBandwidthCalculator(sender)
					.segmentTransmitted(transmission.getTransmissionId(), segment.getPayload().length);
		}

		transmission.segmentReceived(segment);
		acknowledgeManager.segmentReceived(segment, sender);
		notifyRadioStatusChanged(transmission);

		// Only Data and Attachment segments are persisted, so other transmission types cannot be
		// restored after a restart.
		if (segment.getTransmissionType() == TransmissionType.Data ||
				segment.getTransmissionType() == TransmissionType.Attachment) {
			transmissionStorage.saveSegment(sender, segment);
		}

		// A completed transmission is delivered, the parent socket is told, and expired
		// transmissions are purged. No state-change event follows, because
		// notifyReceptionStateChanged ignores completed transmissions.
		if (transmission.isCompleted()) {
			handleCompleteTransmission(transmission);
			parentSocket.transmissionReceptionComplete(sender);

			cleanUpCompleteTransmissions();
			return;
		}

		notifyReceptionStateChanged(transmission);

	}

	/**
	 * Returns the state of any currently existing transmission. If the specified id does not exist, or if it has
	 * already expired, null is returned.
	 *
	 * @param transmissionId Id of transmission to find state for. Note, this id is different from segment ids and
	 *                       message id. The transmissionId is unique for each transmission
	 * @return Transmission state with specified id
	 */
	public synchronized Transmission getTransmission(long transmissionId) {
		if (incomingTransmissions.containsKey(transmissionId)) {
			return incomingTransmissions.get(transmissionId);
		}
		return null;
	}

	/**
	 * Only completed and delivered transmissions are candidates. The acknowledge manager picks
	 * those older than timeToExpireAfterComplete, so a transmission whose delivery failed stays in
	 * memory.
	 */
	private void cleanUpCompleteTransmissions() {
		for (Transmission transmission : acknowledgeManager.findTransmissionsToRemove(getAllCompleteTransmissions(),
				timeToExpireAfterComplete)) {
			removeTransmission(transmission);
		}
	}

	/**
	 * Clears the in-memory entry, the acknowledgement state and the stored segments. The bandwidth
	 * calculator entry is removed separately, on completion.
	 */
	private void removeTransmission(Transmission transmission) {
		incomingTransmissions.remove(transmission.getTransmissionId());
		acknowledgeManager.removeTransmissionState(transmission);

		transmissionStorage.clearTransmissionInformation(transmission.getTransmissionId(),
				transmission.getSenderOrReceiver());
	}

	private List<Transmission> getAllCompleteTransmissions() {
		List<Transmission> activeTransmissions = new ArrayList<Transmission>();
		for (Transmission transmission : incomingTransmissions.values()) {
			if (transmission.isCompleted() && transmission.hasBeenDelivered()) {
				activeTransmissions.add(transmission);
			}
		}
		return activeTransmissions;
	}

	/**
	 * A new transmission takes its ID, parent ID, type and segment count from whichever segment
	 * arrives first. Incoming transmissions always get Routine priority.
	 */
	private Transmission getOrCreateTransmission(UserDataSegment segment, CcmIpAddress source) {
		Transmission transmission = incomingTransmissions
				.get(segment.getTransmissionId());
		if (transmission == null) {
			transmission = new Transmission(
					segment.getTransmissionId(),
					segment.getParentTransmissionId(),
					segment.getTransmissionType(),
					segment.getTotalSegments(),
					source,
					TransmissionPriority.Routine
			);

			incomingTransmissions.put(segment.getTransmissionId(), transmission);
		}
		return transmission;
	}

	private DynamicBandwidthCalculator getOrCreateBandwidthCalculator(CcmIpAddress sender) {
		DynamicBandwidthCalculator calculator = addressTransmissionBandwidthCalculatorMap.get(sender);
		if (calculator == null) {
			calculator = new DynamicBandwidthCalculator(bandwidthCalculationWindowSizeSeconds, fallBackBandwidth, false);
			addressTransmissionBandwidthCalculatorMap.put(sender, calculator);
		}
		return calculator;
	}

	private void removeTransmissionFromCalculator(CcmIpAddress source, long transmissionId) {
		DynamicBandwidthCalculator bandwidthCalculator = addressTransmissionBandwidthCalculatorMap
				.get(source);
		if (bandwidthCalculator != null) {
			bandwidthCalculator.removeTransmission(transmissionId);
		}
	}

	/**
	 * Gets all transmission that has been paused, but are not completed yet.
	 * This does not include transmissions that have been manually cancelled.
	 *
	 * @param partnerAddress address of that partner that transmission is received with
	 * @return List of all paused incomplete transmissions
	 */
	public synchronized List<Transmission> getPausedIncompleteTransmissionsFor(CcmIpAddress partnerAddress) {
		List<Transmission> pausedTransmissions = new ArrayList<Transmission>();
		for (Transmission transmission : incomingTransmissions.values()) {
			if (!transmission.isCompleted() && transmission.isPaused() && !transmission.isCancelled() &&
					transmission.getSenderOrReceiver().equals(partnerAddress)) {
				pausedTransmissions.add(transmission);
			}
		}
		return pausedTransmissions;
	}

	/**
	 * Returns all incoming transmissions, regardless of the given partner.
	 *
	 * @param destination address of a partner; not used for filtering
	 * @return All incoming transmissions
	 */
	public synchronized List<Transmission> getAllTransmissionsFor(CcmIpAddress destination) {
		// Returns a copy, so callers can iterate while the controller keeps changing the map.
		return new ArrayList<>(incomingTransmissions.values());
	}

	/**
	 * Returns all active transmissions that are received from a partner.
	 *
	 * @param partnerAddress - address of the partner that the transmission is received from
	 * @return All active transmissions with a given partner
	 */
	public synchronized List<Transmission> getActiveTransmissionsFor(CcmIpAddress partnerAddress) {
		List<Transmission> activeTransmissions = new ArrayList<Transmission>();
		for (Transmission transmission : incomingTransmissions.values()) {
			if (!transmission.isCompleted() && !transmission.isPaused() && !transmission.isCancelled() &&
					transmission.getSenderOrReceiver().equals(partnerAddress)) {
				activeTransmissions.add(transmission);
			}
		}
		return activeTransmissions;
	}

	/**
	 * Gets all receptions occurring on the radio.
	 *
	 * @return All incoming active transmissions
	 */
	public synchronized List<Transmission> getAllActiveTransmissions() {
		List<Transmission> activeTransmissions = new ArrayList<Transmission>();
		for (Transmission inTransmission : incomingTransmissions.values()) {
			if (!inTransmission.isCompleted() && !inTransmission.isPaused() && !inTransmission.isCancelled()) {
				activeTransmissions.add(inTransmission);
			}
		}
		return activeTransmissions;
	}

	/**
	 * Dropped from the calculator first so the finished transmission no longer counts toward the
	 * sender's bandwidth. If assembly throws, hasBeenDelivered stays false. Delivery is then
	 * attempted again on the next segment with this ID, and cleanup skips it until then.
	 */
	private void handleCompleteTransmission(Transmission transmission) {
		removeTransmissionFromCalculator(transmission.getSenderOrReceiver(), transmission.getTransmissionId());
		if (!transmission.hasBeenDelivered()) {
			try {
				deliverDatagram(
						TransmissionFactory.toDatagram(transmission, transmission.getSenderOrReceiver()));
				transmission.setHasBeenDelivered(true);
			} catch (IOException e) {
				logger.error("Error assembling datagram from transmission for delivery.", e);
			}
		}
	}

	/**
	 * No-op when the state is unchanged, so listeners see each transition once.
	 */
	private void updateTransmissionState(Transmission transmission, TransmissionState state) {
		if (state == transmission.getTransmissionState()) {
			return;
		}

		transmission.setTransmissionsState(state);
		notifyReceptionStateChanged(transmission);
	}

	/**
	 * Completed transmissions are never reported here; their completion reaches listeners as a
	 * delivered datagram. The reported state comes from the flags via getTransmissionState, not
	 * from the stored state.
	 */
	private void notifyReceptionStateChanged(Transmission transmission) {
		if (!transmission.isCompleted()) {
			eventNotifier
					.dataReceptionStateChanged(transmission.getTransmissionId(), transmission.getParentTransmissionId(),
							transmission.getTransmissionType().toTransmissionContentType(),
							transmission.getSenderOrReceiver(),
							getTransmissionState(transmission),
							transmission.getPercentCompleted(),
							getCurrentBandwidth(transmission), transmission.getTotalByteSize());

			logger.debug(
					String.format("Reception state changed: %s - %s", transmission.getTransmissionId(), getTransmissionState(transmission)));

		}
	}

	/**
	 * Precedence is Cancelled, then Acknowledged (completed), then Paused, then Sending.
	 */
	private TransmissionState getTransmissionState(Transmission transmission) {
		if (transmission.isCancelled()) {
			return TransmissionState.Cancelled;
		}
		if (transmission.isCompleted()) {
			return TransmissionState.Acknowledged;
		}
		if (transmission.isPaused()) {
			return TransmissionState.Paused;
		}
		return TransmissionState.Sending;
	}

	/**
	 * Notifies all reception state changes for the provided partners.
	 *
	 * @param members set of addresses to get receptions for and notify
	 */
	public synchronized void notifyAllReceptionsFor(Collection<CcmIpAddress> members) {
		for (CcmIpAddress member : members) {
			for (Transmission transmission : getAllTransmissionsFor(member)) {
				if (transmission.getSenderOrReceiver().equals(member)) {
					notifyReceptionStateChanged(transmission);
				}
			}
		}
	}

	private void notifyRadioStatusChanged(Transmission transmission) {
		if (transmission == null) {
			return;
		}

		if (transmission.isCompleted()) {
			radioStatus.removeReception(transmission.getSenderOrReceiver(), transmission.getTransmissionId());
			return;
		}

		// Bandwidths of 1 or below are not published to the radio status.
		int currentBandwidth = getCurrentBandwidth(transmission).getBandwidth();
		if (currentBandwidth > 1) {
			radioStatus.setReception(
					transmission.getSenderOrReceiver(),
					transmission.getTransmissionId(),
					currentBandwidth);
		}
	}

	private void deliverDatagram(final CcmDatagram datagram) {
		eventNotifier.datagramReceived(datagram);
	}

	private Transmission getTransmissionIfExists(long transmissionId) {
		return incomingTransmissions.get(transmissionId);
	}

	/**
	 * Pauses current reception with specified id.
	 * Does nothing if there is no transmission with that transmission ID.
	 *
	 * @param transmissionId unique id of transmission to pause
	 */
	public synchronized void pauseTransmission(long transmissionId) {
		Transmission transmission = getTransmissionIfExists(transmissionId);

		if (transmission != null) {
			pauseTransmission(transmission);
		}

	}

	private void pauseTransmission(Transmission transmission) {
		// Only running receptions are paused. They also leave the radio status because nothing is
		// being received for them.
		if (!transmission.isPaused() && !transmission.isCompleted() && !transmission.isCancelled()) {
			updateTransmissionState(transmission, TransmissionState.Paused);
			radioStatus.removeReception(transmission.getSenderOrReceiver(),
					transmission.getTransmissionId());
		}
	}

	/**
	 * Aborts current ongoing reception with specified id and removes it.
	 * Does nothing if there is no transmission with that transmission ID.
	 *
	 * @param address        address of transmitter to cancel
	 * @param transmissionId unique id of transmission to cancel
	 */
	public synchronized void cancelTransmission(long transmissionId, CcmIpAddress address) {
		// The Cancelled event is raised before removal, so listeners see it unless the
		// transmission already completed. The radio status entry is removed using the given
		// address, not the transmission's own sender. The transmission is removed even if it was
		// already cancelled.
		Transmission transmission = getTransmissionIfExists(transmissionId);

		if (transmission != null) {
			if (!transmission.isCancelled()) {
				updateTransmissionState(transmission, TransmissionState.Cancelled);
				radioStatus.removeReception(address, transmissionId);
			}
			removeTransmission(transmission);
		}
	}

	/**
	 * Gets estimated bandwidth of a reception.
	 *
	 * @param transmission to get current bandwidth for
	 * @return estimated bandwidth
	 */
	public synchronized Bandwidth getCurrentBandwidth(Transmission transmission) {
		// Creates a calculator for the sender if none exists yet.
		return getOrCreateBandwidthCalculator(transmission.getSenderOrReceiver())
				.getCurrentBandwidth(transmission.getTransmissionId());
	}

	/**
	 * Gets the total estimated bandwidth for all transmissions of a given receiver/sender ip address.
	 * @param address to calculate total bandwidth for
	 */
	public synchronized int getCurrentBandwidth(CcmIpAddress address) {
		return getOrCreateBandwidthCalculator(address).getMultiTxBandwidth();
	}

	/**
	 * Pauses all receptions for a given sender ip address.
	 * @param address to pause all receptions for
	 */
	public synchronized void pauseAllReceptionsFor(CcmIpAddress address) {
		// Iterates a snapshot list, so pausing does not change the collection being iterated.
		for (Transmission transmission : getActiveTransmissionsFor(address)) {
			pauseTransmission(transmission);
		}
	}

	/**
	 * Pauses all current receptions.
	 */
	public synchronized void pauseAllReceptions() {
		// Same snapshot approach as pauseAllReceptionsFor, across all senders.
		for (Transmission transmission : getAllActiveTransmissions()) {
			pauseTransmission(transmission);
		}
	}
}
