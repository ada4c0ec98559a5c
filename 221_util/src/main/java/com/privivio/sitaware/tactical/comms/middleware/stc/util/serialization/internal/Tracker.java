/*
 * Records, while enabled, one entry per value handled during deserialization: its type, value,
 * width in bits and starting bit position. Callers pass the end offset, and the start is offset
 * minus width. track appends entries, trackShift inserts one in position order and moves later
 * entries along, and addTracks replays another entry list at a base offset. The list can then be
 * written to a stream or to a logger.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.internal;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class that keeps track of the current position in the object being deserialized, as values are being set.
 */
public class Tracker {

    private static final Logger logger = LoggerFactory.getLogger(Tracker.class);

    /**
     * Off by default; while false the recording methods do nothing, but printing and getTracks
     * still work.
     */
    private boolean track = false;
    private final List<Track> tracks = new ArrayList<>();

    public void setTrack(boolean track) {
        this.track = track;
    }

    /**
     * writeUTF puts a two-byte length before each string, so the output is not plain text. An
     * IOException on one entry is logged and the loop goes on, and the stream is neither flushed
     * nor closed here.
     */
    public void printTrack(OutputStream os) {
        DataOutputStream writer = new DataOutputStream(os);

        for (int i = 0, trackListSize = tracks.size(); i < trackListSize; i++) {
            Track track = tracks.get(i);
            try {
                writer.writeUTF("Track " + i + ": " + track + "\n");
            } catch (IOException e) {
                logger.error("Error printing debug information for deserializer.", e);
            }
        }
    }

    public boolean isTrack() {
        return track;
    }

    /**
     * The header has no trailing newline, so the first entry follows it on the same line;
     * everything is logged as one debug message.
     */
    public void printTrack(Logger logger) {
        StringBuilder trace = new StringBuilder();
        trace.append("Desrializer trace log:");

        for (int i = 0, trackSize = tracks.size(); i < trackSize; i++) {
            Track track = tracks.get(i);
            trace.append("Track ").append(i).append(": ").append(track).append("\n");
        }

        logger.debug(trace.toString());
    }

    /**
     * For example, width 8 and offset 24 record a start position of 16.
     */
    public void track(String type, Object name, int numberOfBits, int offset) {
        if (track) {
            tracks.add(new Track(type, name, numberOfBits, offset - numberOfBits));
        }
    }

    /**
     * For example, with entries at 0 and 8, width 4 and offset 12 give start 8. The entry is
     * inserted before the one at 8, which then moves to 12. If no entry starts at or after the new
     * position, it is appended and nothing shifts.
     */
    public void trackShift(String type, Object name, int numberOfBits, int offset) {
        if (track) {
            //Go to the correct position
            int newArrayIdx = offset - numberOfBits;
            int insertAt = tracks.size();
            for (int i = 0, trackSize = tracks.size(); i < trackSize; i++) {
                Track track = tracks.get(i);

                if (track.objectIdx >= newArrayIdx) {
                    insertAt = i;
                    break;
                }
            }
            tracks.add(insertAt, new Track(type, name, numberOfBits, newArrayIdx));

            for (int i = insertAt + 1, trackSize = tracks.size(); i < trackSize; i++) {
                Track track = tracks.get(i);
                track.objectIdx += numberOfBits;
            }
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter the recorded entries.
     */
    public List<Track> getTracks() {
        return tracks;
    }

    /**
     * Each entry gets start (offset - objectId) plus the widths of the entries before it. With
     * offset 40, objectId 8 and widths 3 and 5, the starts are 32 and 35. Entries are appended,
     * not sorted, and only while tracking is on.
     */
    public void addTracks(List<Track> associationInfoObject, int offset, int objectId) {
        int nrOfBits = 0;
        for (Track addedTrack : associationInfoObject) {
            track(addedTrack.type, addedTrack.value, addedTrack.numberBits, (offset - objectId) + nrOfBits + addedTrack.numberBits);
            nrOfBits += addedTrack.numberBits;
        }
    }

    private class Track {

        private final String type;
        private final Object value;
        private final int numberBits;
        /**
         * Mutable because trackShift moves later entries when one is inserted ahead of them.
         */
        private int objectIdx;

        private Track(String type, Object value, int numberBits, int objectIdx) {
            this.type = type;
            this.value = value;
            this.numberBits = numberBits;
            this.objectIdx = objectIdx;
        }

        @Override
        public String toString() {
            return "Track{" +
                    "type='" + type + '\'' +
                    ", value=" + value +
                    ", numberBits=" + numberBits +
                    ", objectIdx=" + objectIdx +
                    '}';
        }
    }
}
