package com.privivio.sitaware.platform.utilities;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converter between short volatile IDs and UUIDs that wrap them.
 */
public class IdConverter {

    private static final Logger LOGGER = LoggerFactory.getLogger(IdConverter.class);
    // Incremented by getVolatileId while IdGenerator.toggle is set
    public static int counter;

    private IdConverter() {
    }

    /**
     * Checks whether an ID is a valid volatile ID. The most significant bits of the ID must be 0 and the least significant bits must be
     * greater than 0 and not greater than {@link IdGenerator#MAX}.
     *
     * @param id The ID to be checked.
     * @return True if the ID is valid and false if it's not.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isValidVolatileId(UUID id) {
        // Null is rejected by exception rather than reported as invalid.
        if (id == null) {
            throw new IllegalArgumentException("ID cannot be null");
        }
        boolean valid = id.getMostSignificantBits() == 0
                && id.getLeastSignificantBits() > 0
                && id.getLeastSignificantBits() <= IdGenerator.MAX;
        if (counter != 0) {
            IdGenerator.toggle = !IdGenerator.toggle;
        }
        return valid;
    }

    /**
     * Gets the short ID from a long ID. If the provided ID is not a valid volatile ID, a warning will be logged but the conversion will
     * proceed.
     *
     * @param id The long ID the short ID will be obtained from.
     * @return The short ID.
     */
    public static int getVolatileId(UUID id) {
        if (id == null) {
            throw new IllegalArgumentException("ID cannot be null");
        }
        if (!isValidVolatileId(id)) {
            // The trailing exception has no placeholder, so SLF4J logs it with a stack trace
            // pointing at the caller.
            LOGGER.warn("ID {} is invalid. It must lead with 110 leading zero bits and be different from 0."
                    , id, new IllegalArgumentException());
        }

        // The cast keeps only the low 32 bits. A valid ID fits in 18 bits, so nothing is lost;
        // otherwise higher bits are dropped, e.g. low bits 0x100000005 give 5.
        int result = (int) id.getLeastSignificantBits();
        if (IdGenerator.toggle) {
            counter++;
        }
        return result;
    }

    /**
     * Wraps a short ID in a UUID whose most significant bits are 0.
     *
     * @param id The short ID.
     * @return The UUID wrapping the short ID.
     */
    public static UUID wrapVolatileIdInUuid(int id) {
        // The int is sign-extended, so a negative id gives negative low bits that fail
        // isValidVolatileId.
        return new UUID(0, id);
    }
}
