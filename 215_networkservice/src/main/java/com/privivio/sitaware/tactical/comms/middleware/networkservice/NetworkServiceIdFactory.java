package com.privivio.sitaware.tactical.comms.middleware.networkservice;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Creates {@link NetworkServiceId network service (id)}s. <p>
 * IDs can be created from strings, integers, and UUIDs
 *
 * @see NetworkServiceId
 */
public class NetworkServiceIdFactory {

	/**
	 * Reserved range: the most significant 64 bits are zero and the least significant bits run
	 * from 0 to 1000, both bounds inclusive.
	 */
	private static final long RESERVED_RANGE_UUID_MS_BITS = 0;
	private static final long RESERVED_RANGE_UUID_LS_BITS_START = 0;
	private static final long RESERVED_RANGE_UUID_LS_BITS_END = 1000;
	private static final String CHARACTER_ENCODING = "UTF-8";
	private static final String COLLISION_KEY_APPEND_CHAR = "#";

	/**
	 * Returns a {@link NetworkServiceId} for a valid ID string.
	 *
	 * @param idString
	 *		A string contains a valid UUID, or unsigned byte.
	 * @return
	 *      A newly allocated {@link NetworkServiceId}.
	 * @throws IllegalArgumentException if the ID string is invalid.
	 */
	public static NetworkServiceId create(String idString) {
        // A null string skips both parses and reaches the throw below.
        if (idString != null) {
			try {
				//Check if its a valid byte
				int byteId = Integer.parseInt(idString);
				// The integer parse is tried first, so "12" becomes a byte id and is never tried
				// as a UUID. Any decimal int reaches this line, including negatives.
				return new ByteNetworkServiceId(byteId);
			} catch (NumberFormatException nfe) {
				try {
					//Check if its a valid UUID
					UUID uuid = UUID.fromString(idString);
					return new UuidNetworkServiceId(uuid);
				} catch(IllegalArgumentException iae) {
                    //Don't care about these
				}
			}
		}
		throw new IllegalArgumentException("Invalid network service id format: '" + idString + "' - Must be a unsigned byte or an valid UUID.");
    }

    /**
     * Returns a {@link NetworkServiceId} for a byte integer.
     *
     * @param idValue
     *		A byte integer value.
     * @return
     *      A newly allocated {@link NetworkServiceId}.
     * @throws IllegalArgumentException if the ID value is invalid.
     */
    public static NetworkServiceId create(int idValue) {
        return new ByteNetworkServiceId(idValue);
    }

    /**
	 * Returns a {@link NetworkServiceId} for an UUID object.
	 *
	 * @param uuid
	 *		An UUID object.
	 * @return
	 *      A newly allocated {@link NetworkServiceId}.
	 */
	public static NetworkServiceId create(UUID uuid) {
		return new UuidNetworkServiceId(uuid);
    }

    /**
     * Returns a list of {@link NetworkServiceId} for a list of String ids.
     *
     * @param idStrings A list of id strings.
     * @return A list of {@link NetworkServiceId}.
     */
    public static List<NetworkServiceId> create(List<String> idStrings) {
        if (idStrings != null) {
            // The first invalid string throws and no partial list is returned. Input order and
            // duplicates are kept.
            List<NetworkServiceId> networkServiceIds = new ArrayList<>(idStrings.size());
            for (String idString : idStrings) {
                networkServiceIds.add(create(idString));
            }
            return networkServiceIds;
        }
        throw new IllegalArgumentException("The list is null");
    }

    /**
     * Returns a set of {@link NetworkServiceId} for a set of String ids.
     * @param idStrings A set of id strings.
     * @return A set of {@link NetworkServiceId}.
     */
    public static Set<NetworkServiceId> create(Set<String> idStrings) {
        if (idStrings != null) {
            // As with the list form, one invalid string aborts the whole set.
            Set<NetworkServiceId> networkServiceIds = new HashSet<>(idStrings.size());
            for (String idString : idStrings) {
                networkServiceIds.add(create(idString));
            }
            return networkServiceIds;
        }
        throw new IllegalArgumentException("The set is null");
	}

	/**
	 * Convert a string to a {@link NetworkServiceId}. <br>
	 * The ID is a name based UUID of the string; if it falls into the reserved
	 * {@link NetworkServiceId}-range, the string is extended until it no longer does.
	 *
	 * @param idString String to convert into its UUID based ID counterpart.
	 * @return The converted {@link NetworkServiceId}.
	 * @throws IllegalArgumentException if idString is null or empty.
	 */
	public static NetworkServiceId convert(String idString) {
		if (idString == null || idString.isEmpty()) {
			throw new IllegalArgumentException("The id string is null or empty.");
		}

		try {
			String input = idString;
			NetworkServiceId nsId = null;
			// Deterministic: the same string always gives the same id. On a collision the input
			// grows by one "#" per round, e.g. "abc", then "abc#", then "abc##", and each round
			// hashes again.
			while (nsId == null) {
				// Fixed UTF-8 bytes keep the id independent of the platform default charset.
				UUID nsUuid = UUID.nameUUIDFromBytes(input.getBytes(CHARACTER_ENCODING));

				//If this collides, the reserved range would have been hit
				if (collidesWithReservedRange(nsUuid)) {
					input += COLLISION_KEY_APPEND_CHAR;
				} else {
					nsId = NetworkServiceIdFactory.create(nsUuid);
				}
			}
			return nsId;
		} catch (UnsupportedEncodingException e) {
			// This *should* never(tm) happen.
			throw new IllegalStateException("Conversion failed: Character encoding " + CHARACTER_ENCODING + " is not available", e);
		}
	}

    private static boolean collidesWithReservedRange(UUID nsUuid) {
		return nsUuid.getMostSignificantBits() == RESERVED_RANGE_UUID_MS_BITS &&
				(nsUuid.getLeastSignificantBits() >= RESERVED_RANGE_UUID_LS_BITS_START &&
					nsUuid.getLeastSignificantBits() <= RESERVED_RANGE_UUID_LS_BITS_END);
    }
}
