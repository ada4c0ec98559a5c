package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.internal;

import com.privivio.sitaware.framework.version.Version;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.model.StcMatch;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.settings.DiscoveryConfiguration;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.util.XmlHelper;

import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Container class for WS-Discovery match. If a match is above a certain size, it will be sent in a fragmented state. Therefore, when a
 * fragmented part is received, this class is initialised to handle the assembly of these. Once a fragmented match is fully assembled, this
 * will construct a {@link StcMatch}
 */
public class PartialMatch {

	private static final Logger logger = LoggerFactory.getLogger(PartialMatch.class);

	private final int totalPieces;
	private int nrOfCollectedPieces;
	private final Map<Integer, String> matchParts = new TreeMap<>();

	private boolean complete = false;
	private boolean valid = false;
	private StcMatch completeMatch = null;

	private static final String STC_OSGI_UPGRADE_VERSION = "21.1.0.0";
	private static final String STC_OLD_LEGACY_PORT = "8080";

	private final DiscoveryConfiguration configuration;
	/**
	 * Constructor for initialising the holder of fragmented match data.
	 *
	 * @param totalPieces The total number of fragments that are to be expected.
	 * @param configuration Configuration from client
	 */
	public PartialMatch(int totalPieces, DiscoveryConfiguration configuration) {
		this.totalPieces = totalPieces;
		this.configuration = configuration;
		nrOfCollectedPieces = 0;
	}

	/**
	 * Constructor for initialising the holder of fragmented match data. This constructor will also set the given fragment content at the
	 * specified index
	 *
	 * @param totalPieces The total number of fragments that are to be expected.
	 * @param partIndex     The index in the String array where the part given does not exist yet.
	 * @param part          The content to be stored
	 * @param configuration Configuration from client
	 */
	public PartialMatch(int totalPieces, int partIndex, String part, DiscoveryConfiguration configuration) {
		this.totalPieces = totalPieces;
		this.configuration = configuration;
		nrOfCollectedPieces = 0;
		addFragment(part, partIndex);
	}

	/**
	 * Adds a fragment to this partial match, and checks if the fragment is complete or not after successfully performing the add.
	 *
	 * @param part      The content of the fragment
	 * @param partIndex The fragment position in the array to store it at
	 */
	public void addFragment(String part, int partIndex) {
		//if the given parameters are not as expected, disregard the fragment.
		if (partIndex < 0 || partIndex >= totalPieces) {
			//index out of bounds, this should never happen...
			return;
		}

		//If the position that the part was supposed to be at is already filled, skip it, as duplicate
		if (matchParts.containsKey(partIndex)) {
			return;
		}

		//If we've reached this far, we can assume the parameters were valid, so add it to the collection
		matchParts.put(partIndex, part);
		nrOfCollectedPieces++;
		//check if we've collected all parts or not so far
		if (nrOfCollectedPieces == totalPieces) {
			complete = true;
			assembleMatch();
		}
	}

	/**
	 * Returns true if the full match has been received, otherwise false.
	 * @return complete
	 */
	public boolean isComplete() {
		return complete;
	}

	/**
	 * Assemble the whole match from the pieces in the order that these came in. If parsing of this final match goes wrong, set valid to
	 * false, otherwise true.
	 */
	private void assembleMatch() {
		if (complete) {
			StringBuilder builder = new StringBuilder();
			for (String matchPart : matchParts.values()) {
				builder.append(matchPart);
			}
			try {
				completeMatch = XmlHelper.toMatch(builder.toString());
				completeMatch.setVersion(XmlHelper.extractVersion(builder.toString()));
				checkLegacyPort(completeMatch);
				valid = true;
			} catch (Exception e) {
				logger.debug("WS-Discovery Probe match did not contain all needed info");
				valid = false;
			}
		}
	}

	/**
	 * For STC versions up to and including the OSGI upgrade version that report the old legacy rs port, the rs port is replaced with
	 * the legacy port from the configuration.
	 */
	private void checkLegacyPort(StcMatch match) {
		if (Version.compare(match.getVersion(), STC_OSGI_UPGRADE_VERSION) <= 0) {
			if (match.getRsPort().equals(STC_OLD_LEGACY_PORT)) {
				match.setRsPort(configuration.getDiscoveryLegacyPort().toString());
			}
		}
	}
	/**
	 * Returns true if the assembly went well and the assembled match is therefore valid, otherwise false.
	 *
	 * @return valid
	 */
	public boolean isValid() {
		return valid;
	}

	/**
	 * If the assembly went well, and the match is therefore valid, returns the assembled match
	 *
	 * @return return the assembled {@linkplain StcMatch}
	 */
	public StcMatch getCompleteMatch() {
		return completeMatch;
	}
}
