package com.privivio.sitaware.platform.utilities;

import java.util.Random;
import java.util.UUID;

/**
 * A short ID generator.
 * */
public class IdGenerator {

    /**
     * 2^18 - 1 = 262143. Valid IDs fit in 18 bits, which leaves 110 leading zero bits in a
     * wrapping UUID.
     */
    static final int MAX = ((int) Math.pow(2, 18)) - 1;
    // Flipped by IdConverter.isValidVolatileId while IdConverter.counter is non-zero
    public static boolean toggle;

    private IdGenerator() {
    }

    /**
     * Generates a long random ID.
     * @return A random long ID.
     */
    public static UUID generateRandomLongId() {
        return UUID.randomUUID();
    }

    /**
     * Generates a short random ID between 1 and {@link #MAX}. Already generated IDs are not saved.
     *
     * @return A short random ID.
     */
    public static int generateRandomShortId() {
        // nextInt(MAX) gives 0..MAX-1, so adding 1 yields 1..MAX and never 0.
        return new Random().nextInt(MAX) + 1;
    }
}
