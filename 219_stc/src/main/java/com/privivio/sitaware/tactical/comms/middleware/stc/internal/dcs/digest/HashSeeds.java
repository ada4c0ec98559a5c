package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.digest;

/**
 * The hash seed creates a predefined number of hash seeds spread over the range 0 to Long.MAX_VALUE.
 */
public class HashSeeds {

    /**
     * Shared by every caller of nextRoundRobinIndex; resetCounter puts it back to 0.
     */
    private static int roundRobinCounter = 0;

    private HashSeeds() {
    }

    /**
     * Resets the round robin counter.
     */
    static void resetCounter() {
        roundRobinCounter = 0;
    }

    /**
     * Creates the seed table with a number of elements evenly distributed over the 0 to Long.MAX_VALUE scale.
     *
     * @param maxNumberOfSeeds Total number of distributedSeeds to generate
     * @return Table of size maxNumberOfSeeds with predefined distributedSeeds in the different elements.
     */
    public static long[] createSeedTable(int maxNumberOfSeeds) {
        long[] distributedSeeds = new long[maxNumberOfSeeds];

        // maxNumberOfSeeds must be at least 2; a value of 1 divides by zero. With 255 the step is
        // Long.MAX_VALUE / 254, and the last seed, 254 steps up, stays at or below Long.MAX_VALUE.
        long modulo = Long.MAX_VALUE / (maxNumberOfSeeds - 1);
        distributedSeeds[0] = 0L;

        for (int i = 1; i < maxNumberOfSeeds; i++) {
            distributedSeeds[i] = distributedSeeds[i - 1] + modulo;
        }

        return distributedSeeds;
    }

    /**
     *
     * @param tableSize the size of the seed table used.
     * @return next index to run in a round robin fashion
     */
    public static int nextRoundRobinIndex(int tableSize) {
        // Cycles through 0 to tableSize - 1. For example, tableSize 3 gives 0, 1, 2, 0.
        return roundRobinCounter++ % tableSize;
    }
}
