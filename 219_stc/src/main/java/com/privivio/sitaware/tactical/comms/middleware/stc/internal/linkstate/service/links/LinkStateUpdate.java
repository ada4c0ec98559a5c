package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.links;

import java.util.Collections;
import java.util.Set;

/**
 * The links of one node as it announces them: the short installation ids it hears that do not
 * hear it (unidirectional) and those that hear it too (bidirectional).
 */
public class LinkStateUpdate {

	private final int installationId;
	private final Set<Integer> unidirectional;
	private final Set<Integer> bidirectional;

	public LinkStateUpdate(int installationId, Set<Integer> unidirectional, Set<Integer> bidirectional) {
		this.installationId = installationId;
		this.unidirectional = Collections.unmodifiableSet(unidirectional);
		this.bidirectional = Collections.unmodifiableSet(bidirectional);
	}

	/**
	 * @return the ids the node hears, but which do not hear it.
	 */
	public Set<Integer> getUnidirectionalLinks() {
		return unidirectional;
	}

	/**
	 * @return the ids the node and which hear each other.
	 */
	public Set<Integer> getBidirectionalLinks() {
		return bidirectional;
	}

	/**
	 * @return the short installation id of the node.
	 */
	public int getInstallationId() {
		return installationId;
	}
}
