/*
 * Holds fixed defaults for mission and network services: timing intervals, QoS priorities,
 * bandwidth percentages, file transfer and routing tuning values, and numeric DCS or network
 * service ids. Every mission UUID here is built by createId from a small int, so these UUIDs
 * differ from one another only in their low 64 bits. A static block fills parallel per-mission
 * arrays for the standard STC missions at class initialization, indexed alike, and maps each
 * mission UUID to a one-letter name.
 */
package com.privivio.sitaware.admin.core.api.model.sse.constants;

import com.privivio.sitaware.admin.core.api.model.sse.config.FileTransferService;
import com.privivio.sitaware.admin.core.api.model.sse.config.FireSupportMission;
import com.privivio.sitaware.admin.core.api.model.sse.config.LinkStateService;
import com.privivio.sitaware.admin.core.api.model.sse.config.MessagingService;
import com.privivio.sitaware.admin.core.api.model.sse.config.NamingService;
import com.privivio.sitaware.admin.core.api.model.sse.config.SniperMission;
import com.privivio.sitaware.admin.core.api.model.sse.config.StandardStcMission;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Constants related to missions
 *
 */
public class MissionConstants {

	public static final int DEFAULT_GOSSIP_SYNC_RATE_IN_SECONDS = 15;
	
	public static final int DEFAULT_GOSSIP_NODE_EXPIRE_TIME_IN_SECONDS = 600;
	
	public static final int DEFAULT_FFT_LATENCY_IN_SECONDS = 0;
	
	/**
	 * 240 seconds is four minutes and 300 is five, so the expiration check interval is shorter
	 * than the persistence interval.
	 */
	public static final int DCS_EXPIRATION_CHECK_INTERVAL_SECONDS = 240;
	public static final int DCS_PERSISTENCE_INTERVAL_SECONDS = 300;

	/**
	 * Messaging is 0, file routing and link state share 1, and application services and fire
	 * support share 10.
	 */
	public static final int APPLICATION_SERVICE_QOS_PRIORITY = 10;
	public static final int FILE_ROUTING_QOS_PRIORITY = 1;
	public static final int LINK_STATE_QOS_PRIORITY = 1;
	public static final int MESSAGING_OVERRIDE_QOS_PRIORITY = 0;
	public static final int FIRE_SUPPORT_QOS_PRIORITY = 10;

	/**
	 * Lists exactly four service classes; the standard, sniper and fire support missions are
	 * grouped in separate arrays below.
	 */
	public static final Class[] ALL_QOS_MISSIONS = {
			FileTransferService.class,
			MessagingService.class,
			NamingService.class,
			LinkStateService.class
	};

	public static final Class[] SHARED_ASSETS_MISSIONS = {
		StandardStcMission.class
	};

	// Mission/Service constants
	public static final Class[] MISSIONS_MEMBERSHIPS = {
		StandardStcMission.class,
		SniperMission.class,
		FireSupportMission.class
	};

	// Messaging service constants
	public static final int MESSAGING_DCS_ID = 0;

	public static final UUID MESSAGING_NS_ID = createId(0);

	public static final int DEFAULT_MESSAGING_BANDWIDTH_PERCENTAGE = 20;

	// File transfer constants

	public static final int FILE_TRANSFER_NS_ID = 1;
	/**
	 * createId(1) gives a UUID with high bits 0 and low bits 1, printed as
	 * 00000000-0000-0000-0000-000000000001.
	 */
	public static final UUID FILE_TRANSFER_MISSION_ID = createId(FILE_TRANSFER_NS_ID);

	public static final int DEFAULT_FILE_TRANSFER_BANDWIDTH_PERCENTAGE = 10;

	/**
	 * 64 * 1024 - 1 evaluates to 65535.
	 */
	public static final int FILE_TRANSFER_SEGMENT_SIZE = 64 * 1024 - 1;

	public static final int FILE_TRANSFER_FILE_EXPIRATION_CHECK_SECONDS = 30;
	public static final int FILE_TRANSFER_REQUESTER_TTL_SECONDS = 600;

	/**
	 * The initial count of 2 equals the minimum of 2 below, and both sit under the maximum of 10.
	 */
	public static final int FILE_TRANSFER_INITIAL_SEGMENT_REQUESTS = 2;
	public static final int FILE_TRANSFER_MAX_SEGMENT_REQUESTS = 10;
	public static final int FILE_TRANSFER_MAX_CONCURRENT_TRANSFERS = 2;
	public static final int FILE_TRANSFER_MIN_SEGMENT_REQUESTS = 2;

	/**
	 * A double, so multiplying an int size by it yields a double; for example, 0.3 of the 1000
	 * lowest MTU size below is 300.
	 */
	public static final double FILE_TRANSFER_MTU_PACKET_SIZE_FACTOR = 0.3;
	public static final int FILE_TRANSFER_MIN_HEARTBEAT_INTERVAL_MS = 1000;
	public static final int FILE_TRANSFER_HEARTBEAT_INTERVAL_ROUND_TRIP_FACTOR = 4;
	public static final int FILE_TRANSFER_HEARTBEAT_MISSED_BEFORE_GIVE_UP = 8;

	public static final int FILE_TRANSFER_MIN_REQUEST_INTERVAL_MS = 100;
	public static final int FILE_TRANSFER_LOWEST_MTU_PACKET_SIZE = 1000;
	public static final int FILE_TRANSFER_MIN_CONNECTION_TIMEOUT_MS = 10000;
	public static final int FILE_TRANSFER_DEFAULT_ESTIMATED_BANDWIDTH = 100;
	public static final int FILE_TRANSFER_REQUEST_TIMING_DIVISOR = 2;
	public static final int FILE_TRANSFER_MIN_TIME_BETWEEN_SENDING_DATA = 1000;


    // File routing service constants

	public static final int FILE_ROUTING_NS_ID = 2;

	public static final int FILE_ROUTING_RETRY_INTERVAL_SECONDS = 5;
	public static final int FILE_ROUTING_RETRY_COUNT = 20;
	public static final int FILE_ROUTING_CLEANUP_INTERVAL_MINUTES = 30;
	/**
	 * 4 * 60 is 240 minutes, that is four hours, eight times the 30-minute request expiry.
	 */
	public static final int FILE_ROUTING_ROUTE_EXPIRY_MINUTES = 4 * 60;
	public static final int FILE_ROUTING_REQUEST_EXPIRY_MINUTES = 30;
	public static final int FILE_ROUTING_TTL = 30;

	// STC mission memberships
	public static int NUMBER_OF_SUPPORTED_STANDARD_MISSIONS = 20;
	/**
	 * Standard STC mission DCS IDs. Each mission has a FFT_ID.
	 */
	public static final String[] FFT_IDS = new String[NUMBER_OF_SUPPORTED_STANDARD_MISSIONS];

	/**
	 * Standard STC mission SIT_IDs. These are used as identification.
	 */
	public static final String[] SIT_IDS = new String[NUMBER_OF_SUPPORTED_STANDARD_MISSIONS];

	/**
	 * Standard STC Mission UNIT_IDs.
	 */
	public static final String[] UNIT_IDS = new String[NUMBER_OF_SUPPORTED_STANDARD_MISSIONS];

	/**
	 * Standard STC mission messaging IDs.
	 */
	public static final String[] MSG_IDS = new String[NUMBER_OF_SUPPORTED_STANDARD_MISSIONS];

	/**
	 * STC standard Mission UUIDs.
	 */
	public static final UUID[] STANDARD_MISSION_IDS = new UUID[NUMBER_OF_SUPPORTED_STANDARD_MISSIONS];

	/**
	 * Maps each standard mission UUID to a letter from A upward and is filled by the static block
	 * below.
	 */
	public static final Map<UUID, String> STANDARD_MISSION_IDS_TO_MISSION_ID = new HashMap<>();

	static {
		// For index i the FFT id is 3 * (i + 1), and the unit and SIT ids are the next two
		// integers, so the three families never share a value. For example, i = 0 gives 3, 4, 5
		// and message id 160, and i = 19 gives 60, 61, 62 and 179.
		for (int i = 0; i < NUMBER_OF_SUPPORTED_STANDARD_MISSIONS; i++) {
			int fftId = 3 * (i + 1);
			int unitId = fftId + 1;
			int sitId = fftId + 2;
			int msgId = i + 160;
			FFT_IDS[i] = String.valueOf(fftId);
			SIT_IDS[i] = String.valueOf(sitId);
			UNIT_IDS[i] = String.valueOf(unitId);
			MSG_IDS[i] = String.valueOf(msgId);

			// The mission UUID comes from the FFT id, for example createId(3) for index 0; the
			// resulting ids from 3 to 60 do not clash with the service ids 0, 1 or 248 to 255 used
			// elsewhere here.
			STANDARD_MISSION_IDS[i] = createId(fftId);

			// 'A' + i is an int code point that %c formats as a character, giving "A" for i = 0
			// and "T" for i = 19.
			STANDARD_MISSION_IDS_TO_MISSION_ID.put(STANDARD_MISSION_IDS[i],  String.format("%c", 'A' + i));
		}
	}

	public static final int FFT_TIME_TO_LIVE_HOURS = 6;

	public static final int DEFAULT_STC_MISSION_BANDWIDTH_PERCENTAGE = 50;

	// Link State Service constants
	public static final int LINK_STATE_NODE_EXPIRY_IN_SECONDS = 300;
	public static final int LINK_STATE_NETWORK_SERVICE_ID = 255;
	/**
	 * Uses 255, the link state network service id, as the low bits.
	 */
	public static final UUID LINK_STATE_MISSION_ID = createId(LINK_STATE_NETWORK_SERVICE_ID);
	public static final int LINK_STATE_SENDING_INTERVAL_SECONDS = 30;
	public static final int LINK_STATE_NO_OF_NEIGHBORS = 4;
	public static final int LINK_STATE_NO_OF_NEIGHBORHOOD_BRIDGES = 1;
	public static final int LINK_STATE_NETWORK_SIZE_BEFORE_ENABLING_THROTTLING = 100;
	public static final int LINK_STATE_THROTTLING_INTERVAL_SECONDS = 60;

	// Sniper mission constants
	public static final int RANGE_CARD_DCS_ID = 254;
	public static final int SHOOTER_DCS_ID = 253;
	/**
	 * Built from the range card id 254, not from the shooter id 253.
	 */
	public static final UUID SNIPER_MISSION_ID = createId(RANGE_CARD_DCS_ID);
	public static final int DEFAULT_SNIPER_BANDWIDTH_PERCENTAGE = 0;

	// Global naming service constants
	public static final int GLOBAL_NAMING_DCS_ID = 252;
	/**
	 * Built from 252; the alternative id 248 below gets no UUID in this class.
	 */
	public static final UUID NAMING_MISSION_ID = createId(GLOBAL_NAMING_DCS_ID);
	public static final int DEFAULT_NAMING_BANDWIDTH_PERCENTAGE = 20;

	// Alternative global naming service DCS ID.
	public static final int GLOBAL_NAMING_DCS_ID_V2 = 248;

	// Fire support constants
	public static final int FIRE_SUPPORT_DCS_ID = 251;
	public static final UUID FIRE_SUPPORT_MISSION_ID = createId(FIRE_SUPPORT_DCS_ID);
	public static final int DEFAULT_FIRE_SUPPORT_BANDWIDTH_PERCENTAGE = 5;

	// Interop mission constants
	public static final int PEOPLE_ON_BOARD_DCS_ID = 250;
	public static final UUID PEOPLE_ON_BOARD_MISSION_ID = createId(PEOPLE_ON_BOARD_DCS_ID);
	public static final int DEFAULT_PEOPLE_ON_BOARD_BANDWIDTH_PERCENTAGE = 5;

	/**
	 * Creates a UUID with the supplied network service id as the lowest bits.
	 * Used for creating mission IDs.
	 *
	 * @param networkServiceId the network service id.
	 * @return the UUID
	 */
	public static UUID createId(int networkServiceId) {
		// The most significant 64 bits are 0, and the int widens to long for the low half, so a
		// negative id sign-extends; for example, createId(-1) prints as
		// 00000000-0000-0000-ffff-ffffffffffff.
		return new UUID(0, networkServiceId);
	}
}
