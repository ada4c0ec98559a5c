package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.internal;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.DiscoveryManager;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.model.StcMatch;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.settings.DiscoveryConfiguration;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.util.NetworkHelper;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.util.XmlHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collect match messages from discovery and reassemble potential fragmented ones. Also weed out duplicates and create a discovery event for
 * new matches.
 */
public class MatchCollector {

	private static final Logger logger = LoggerFactory.getLogger(MatchCollector.class);

	private static final int FRAGMENT_SEGMENT_LENGTH = 4;
	private static final char FRAGMENT_DELIMITER = ':';
	private static final int MATCH_MAP_CLEANUP_INTERVAL = 600; //seconds

	private final HashMap<Integer, PartialMatch> partialMatches = new HashMap<>();
	private final Set<StcMatch> matches = new HashSet<>();
	private final ScheduledExecutorService executorService;
	private final Set<String> localAddresses;
	private final DiscoveryManager discoveryManager;
	private DiscoveryConfiguration configuration;

	/**
	 * @param discoveryManager parent discovery manager
	 */
	public MatchCollector(DiscoveryManager discoveryManager, DiscoveryConfiguration configuration) {
		this.discoveryManager = discoveryManager;
		this.configuration = configuration;
		executorService = ExecutorServiceFactory.getScheduledExecutorService("WS-Discovery MatchCollector", 1);
		localAddresses = NetworkHelper.getLocalNicAddresses();
		//start clean up timer for the partial matches map
		executorService.scheduleWithFixedDelay(new PartialMatchIntervalCleaner(this), 0, MATCH_MAP_CLEANUP_INTERVAL, TimeUnit.SECONDS);
	}

	/**
	 * Handles both complete matches as well as fragmented parts.
	 *
	 * @param matchString Sequence of characters representing either a single complete match, or a fragment of such.
	 */
	public void addReceivedMatchString(String matchString) {

		try {
			//Check first if the received String is a fragment or not
			presortMatchString(matchString);
		} catch (NumberFormatException e) {
			logger.debug("Fragment ID info is in an unknown format", e);
		} catch (IllegalArgumentException e) {
			logger.debug("Received fragment with unknown format");
		} catch (Exception e) {
			logger.debug("WS-Discovery Probe match did not contain all needed info");
		}
	}

	/**
	 * Add the fragment to the collection of partial matches. If it's the first time this type of fragment is encountered, create a new
	 * {@link PartialMatch} to store it. If it's already been added before, just add the fragment, and if all the fragments are collected,
	 * pass it to the list of valid matches and remove from the fragment map.
	 *
	 * @param partialMatch String sequence to be added to the collection of fragments
	 */
	private void addPartialMatch(String partialMatch) {
		//remove the segmentation info as this is not needed anymore. Only save the content to be matched!
		int fragmentInfoIndex = partialMatch.indexOf(FRAGMENT_DELIMITER);
		if (fragmentInfoIndex != -1) {
			String[] split = partialMatch.substring(0, fragmentInfoIndex).split(",");
			if (split.length == FRAGMENT_SEGMENT_LENGTH) {
				int id = Integer.parseInt(split[1]);
				int partId = Integer.parseInt(split[2]);
				int partTotal = Integer.parseInt(split[3]);
				String message = partialMatch.substring(fragmentInfoIndex + 1);

				synchronized (this) {
					if (partialMatches.containsKey(id)) {
						PartialMatch knownPartialMatch = partialMatches.get(id);
						knownPartialMatch.addFragment(message, partId);
						if (knownPartialMatch.isComplete()) {
							//As this is the last piece that was missing, send the match and remove it from the partial matches container
							if (knownPartialMatch.isValid()) {
								addCompletedMatch(knownPartialMatch.getCompleteMatch());
							}
							partialMatches.remove(id);
						}
					} else {
						//Never received part of this match before, so create a new holder for it, and save the contents
						PartialMatch newPartialMatch = new PartialMatch(partTotal, partId, message, configuration);
						if (newPartialMatch.isComplete()) {
							if (newPartialMatch.isValid()) {
								addCompletedMatch(newPartialMatch.getCompleteMatch());
							}
						} else {
							partialMatches.put(id, newPartialMatch);
						}
					}
				}
			} else {
				throw new IllegalArgumentException("Unknown fragment format, wrong number of info segments");
			}
		} else {
			throw new IllegalArgumentException("Unknown fragment format");
		}
	}

	/**
	 * Check if the sequence received is a fragment or not, and if not, run it through XML processing, and add it to the list of valid matches
	 * once
	 *
	 * @param matchString sequence of characters to be processed
	 */
	private void presortMatchString(String matchString) throws XmlException {
		//If this is a fragment, then process as a fragment, otherwise, just parse normally.
		if (matchString.startsWith("fragment")) {
			addPartialMatch(matchString);
		} else {
			StcMatch stcMatch = XmlHelper.toMatch(matchString);
			addCompletedMatch(stcMatch);
		}
	}

	/**
	 * Adds complete match to the list of valid matches and passes it on to the discovery manager. Also check if this is an
	 * already known match, and do not pass it on if it is so.
	 *
	 * @param stcMatch The parsed match to be added to the list
	 */
	private void addCompletedMatch(StcMatch stcMatch) {
		checkAndUpdateIfLocalMatch(stcMatch);
		if (!matches.contains(stcMatch)) {
			matches.add(stcMatch);
			discoveryManager.addDiscoveryMatch(stcMatch);
		}
	}

	private void checkAndUpdateIfLocalMatch(StcMatch match) {
		//if one of the match IPs is a local IP, use the loopback address instead
		if (localAddresses.contains(match.getIp())) {
			match.setIp(NetworkHelper.getLoopbackAddress());
		}
	}

	/**
	 * Checks the whole map of partial matches every clean up interval, and wipe any matches which has not yet managed to be completed and
	 * sent.
	 */
	private class PartialMatchIntervalCleaner implements Runnable {

		private final MatchCollector matchCollector;

		public PartialMatchIntervalCleaner(MatchCollector matchCollector) {
			this.matchCollector = matchCollector;
		}

		@Override
		public void run() {
			synchronized (matchCollector) {
				partialMatches.clear();
			}
		}
	}
}
