/*
 * Checks that a SoftKeyHashMap entry can still be read after a garbage collection request, while
 * the test keeps a strong reference to its key.
 */
package com.privivio.sitaware.framework.utility.weakref;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SoftKeyHashMapTest {

    @Test
    void keepsEntryOfHeldKeyAcrossGarbageCollection() {
        SoftKeyHashMap<String, String> map = new SoftKeyHashMap<>();
        String key = new String("track");
        map.put(key, "painter");
        System.gc();
        assertEquals("painter", map.get(key));
    }
}
