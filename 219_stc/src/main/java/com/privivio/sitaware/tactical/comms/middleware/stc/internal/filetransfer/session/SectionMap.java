package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.session;

import com.privivio.sitaware.framework.filestore.FileSection;

import java.util.HashMap;
import java.util.Map;

/**
 * Split a transfer window in to a map of sections. Permits lookups on section index by an offset within a section
 */
class SectionMap {

    /**
     * Sections keyed by their index
     */
    private final Map<Integer, FileSection> sections;

    /**
     * Constructor
     *
     * @param lastIndex the last byte address to process
     * @param segmentCount number of sections
     * @param packetLength length of each section
     */
    SectionMap(int lastIndex, int segmentCount, int packetLength) {
        sections = new HashMap<>();

        // Example: lastIndex 1000, count 4 and length 300 give 0-299, 300-599, 600-899 and
        // 900-1000, where the last end is clamped from 1199.
        for (int i = 0; i < segmentCount; i++) {
            int startIndex = i * packetLength;
            int lastIdx = packetLength * (i + 1) - 1;
            if (lastIdx >= lastIndex) {
                lastIdx = lastIndex;
            }

            sections.put(i, new FileSection(startIndex, lastIdx));
        }
    }

    /**
     * Get the index of the packet that contains the given offset.
     *
     * @param block Offset within the packet
     * @return Zero indexed packet number, or -1 if no packet contains the offset
     */
    int findSectionIndex(int block) {
        // This is a linear scan in hash order. An offset outside every section gives -1.
        for (Map.Entry<Integer, FileSection> integerSectionEntry : sections.entrySet()) {
            FileSection section = integerSectionEntry.getValue();
            if (section.contains(block)) {
                return integerSectionEntry.getKey();
            }
        }

        return -1;
    }
}
