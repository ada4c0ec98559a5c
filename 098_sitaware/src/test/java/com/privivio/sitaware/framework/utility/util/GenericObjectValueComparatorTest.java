/*
 * Checks that getInequalities names the field whose values differ, both for list elements and for
 * numbers of different types.
 */
package com.privivio.sitaware.framework.utility.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class GenericObjectValueComparatorTest {

    static class Mission {
        List<String> targets;
        Number charge;

        Mission(List<String> targets, Number charge) {
            this.targets = targets;
            this.charge = charge;
        }
    }

    @Test
    void reportsDifferingListElementsAndNumberTypes() {
        // The lists differ only in the second element, null on one side and B2 on the other.
        assertEquals(List.of("targets"), GenericObjectValueComparator.getInequalities(
                new Mission(Arrays.asList("A1", null), 1), new Mission(Arrays.asList("A1", "B2"), 1)));
        // An Integer 1 against a Double 1.5 is reported under charge.
        assertEquals(List.of("charge"), GenericObjectValueComparator.getInequalities(
                new Mission(List.of("A1"), 1), new Mission(List.of("A1"), 1.5)));
    }
}
