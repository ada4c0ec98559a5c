package com.privivio.sitaware.framework.filestore;

/**
 * Represent a section within a file.
 */
public class FileSection implements Comparable<FileSection> {

    /**
     * Half-open interval [startIdx, endIdx[. startIdx equal to endIdx is allowed and gives an
     * empty section of length 0.
     */
    private final int startIdx;
    private final int endIdx;

    /**
     * Create a new section. The start index is inclusive (part of the section).
     * The end index is exclusive (not part of the section).
     * @param startIdx the start index, inclusive.
     * @param endIdx the end index, exclusive.
     * @throws IllegalArgumentException if startIdx > endIdx.
     */
    public FileSection(int startIdx, int endIdx) {
        // Only an inverted range is rejected. Negative indexes pass.
        if (startIdx > endIdx) {
            throw new IllegalArgumentException("startIdx " + startIdx + " must be superior to endIdx " + endIdx);
        }
        
        this.startIdx = startIdx;
        this.endIdx = endIdx;
    }

    public int getStartIdx() {
        return startIdx;
    }

    /**
     * Return the index of the first byte not in this section.
     * @return the index of the first byte not in this section.
     */
    public int getEndIdx() {
        return endIdx;
    }

    public int getLength() {
        return endIdx - startIdx;
    }

    /**
     * Check if a given index is contained in this section.
     * @param index the index to check for.
     * @return true if the index is in included in this section, otherwise false.
     */
    public boolean contains(int index) {
        // For example [0, 20000[ contains 0 and 19999 but not 20000.
        return (index >= startIdx) && (index < endIdx);
    }
    
    @Override
    public int compareTo(FileSection o) {
        // Orders by start, then by end, which agrees with equals. FileSectionContainer relies on
        // this order to keep its sections sorted by start.
        int startIdxDiff = (startIdx - o.startIdx);
        if (startIdxDiff != 0) {
            return startIdxDiff;
        }
        return endIdx - o.endIdx;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FileSection that = (FileSection) o;

        if (startIdx != that.startIdx) return false;
        return endIdx == that.endIdx;
    }

    @Override
    public int hashCode() {
        // For example [3, 7[ hashes to 31 * 3 + 7 = 100.
        int result = startIdx;
        result = 31 * result + endIdx;
        return result;
    }

    @Override
    public String toString() {
        return "FileSection{" +
                "startIdx=" + startIdx +
                ", endIdx=" + endIdx +
                '}';
    }
}
