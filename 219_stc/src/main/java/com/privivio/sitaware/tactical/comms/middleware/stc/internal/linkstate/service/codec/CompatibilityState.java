package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.codec;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.links.LinkStateUpdate;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.encoding.InstallationIdEncoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Codec of the link state messages of one network. A message holds the id of the sender, then the
 * count and ids of its unidirectional links, then those of its bidirectional links. Links that do
 * not fit one message are spread over several.
 */
public class CompatibilityState {

	private static final int COUNT_BITS = 16;

	private final InstallationIdEncoder<Integer> installationIdEncoder;

	CompatibilityState(InstallationIdEncoder<Integer> installationIdEncoder) {
		this.installationIdEncoder = installationIdEncoder;
	}

	/**
	 * Decodes a received message.
	 *
	 * @throws IllegalArgumentException when the message is cut short
	 */
	public Set<LinkStateUpdate> decode(BitArray message) {
		BitIterator bits = message.iterator();
		int installationId = installationIdEncoder.decode(bits);
		Set<Integer> unidirectional = readIds(bits);
		Set<Integer> bidirectional = readIds(bits);
		return Collections.singleton(new LinkStateUpdate(installationId, unidirectional, bidirectional));
	}

	private Set<Integer> readIds(BitIterator bits) {
		if (!bits.hasNext(COUNT_BITS)) {
			throw new IllegalArgumentException("Link state message is too short.");
		}
		int count = bits.next(COUNT_BITS).toInt(false);
		Set<Integer> ids = new HashSet<>();
		for (int i = 0; i < count; i++) {
			ids.add(installationIdEncoder.decode(bits));
		}
		return ids;
	}

	/**
	 * Encodes the links in messages of at most maxMessageSize bytes; there is always one message.
	 */
	public List<BitArray> encode(LinkStateUpdate update, int maxMessageSize) {
		BitArray sender = installationIdEncoder.encode(update.getInstallationId());
		int idBits = sender.size();
		int roomForIds = Math.max(1, (maxMessageSize * 8 - idBits - 2 * COUNT_BITS) / idBits);
		Iterator<Integer> unidirectional = update.getUnidirectionalLinks().iterator();
		Iterator<Integer> bidirectional = update.getBidirectionalLinks().iterator();
		List<BitArray> messages = new ArrayList<>();
		do {
			List<Integer> uni = take(unidirectional, roomForIds);
			List<Integer> bi = take(bidirectional, roomForIds - uni.size());
			BitArray message = new BitArray();
			message.append(installationIdEncoder.encode(update.getInstallationId()));
			writeIds(message, uni);
			writeIds(message, bi);
			messages.add(message);
		} while (unidirectional.hasNext() || bidirectional.hasNext());
		return messages;
	}

	private static List<Integer> take(Iterator<Integer> ids, int max) {
		List<Integer> taken = new ArrayList<>();
		while (taken.size() < max && ids.hasNext()) {
			taken.add(ids.next());
		}
		return taken;
	}

	private void writeIds(BitArray message, List<Integer> ids) {
		message.append(ids.size(), false, COUNT_BITS);
		for (Integer id : ids) {
			message.append(installationIdEncoder.encode(id));
		}
	}
}
