/*
 * Describes how an id is cut into sections: a map from section index to SectionSpec, whose keys
 * must be 0 to n-1, and the total width summed once at construction.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SectionLayout {
    private final Map<Integer, SectionSpec> sections;
    private final int totalBits;

    SectionLayout(Map<Integer, SectionSpec> sections) {
        this.sections = sections;
        validateKeys(sections.keySet());
        this.totalBits = sumBits(sections);
    }

    /**
     * Four 3-bit sections then one 6-bit section, 18 bits in all.
     */
    public static SectionLayout createDefault() {
        //the key is a section id
        Map<Integer, SectionSpec> sections = new HashMap<>();
        sections.put(0, new SectionSpec(3));
        sections.put(1, new SectionSpec(3));
        sections.put(2, new SectionSpec(3));
        sections.put(3, new SectionSpec(3));
        sections.put(4, new SectionSpec(6));
        return new SectionLayout(sections);
    }

    int getTotalBits() {
        return totalBits;
    }

    int getSectionCount() {
        return sections.size();
    }

    /**
     * Returns null for an index not in the map.
     */
    SectionSpec getSection(int index) {
        return sections.get(index);
    }

    /**
     * Each index below the key count must be present, so the keys are exactly 0 to n-1; keys {0,
     * 1, 3} fail on 2.
     */
    private static void validateKeys(Set<Integer> keySet) {
        for (int i = 0; i < keySet.size(); i++) {
            if (!keySet.contains(i)) {
                throw new IllegalArgumentException("The keys given were not consecutive.");
            }
        }
    }

    private int sumBits(Map<Integer, SectionSpec> sections) {
        int totalBits = 0;

        for (SectionSpec section : sections.values()) {
            totalBits += section.getBitSize();
        }

        return totalBits;
    }
}
