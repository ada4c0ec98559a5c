package com.privivio.sitaware.bm.admin.stc.core.settings.fft;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import java.util.Objects;

/**
 * Represents that this track is assigned to the external track id given
 */
public class AssignedExternalTrackInformation {

    /**
     * The raw casts are unchecked, so the compiler does not verify that these parsers produce this
     * type.
     */
    public final static transient SettingParser<AssignedExternalTrackInformation> PARSER = (SettingParser) new SettingParsers.GenericParserMultiString(AssignedExternalTrackInformation.class);
    /**
     * Built from PARSER, so it must stay declared after PARSER, because static fields initialise
     * in textual order.
     */
    public static final transient SettingParser<AssignedExternalTrackInformation[]> ARRAY_PARSER = (SettingParser) new SettingParsers.ArrayParserMultiString(AssignedExternalTrackInformation.class, PARSER);

    private final long trackId;
    private final String externalId;
    private final long lastUpdated;

    //Default constructor with no assigned track
    public AssignedExternalTrackInformation() {
        // Marks no assignment: lastUpdated is Long.MIN_VALUE, trackId is -1 and externalId is
        // null. The delegated constructor takes lastUpdated first.
        this(Long.MIN_VALUE,-1,null);
    }

    /**
     * Create new track information
     * @param lastUpdated The timestamp on the external assigned track id
     * @param trackId The track id
     * @param externalId the fft id
     */
    public AssignedExternalTrackInformation(long lastUpdated, long trackId, String externalId) {
        this.lastUpdated = lastUpdated;
        this.trackId = trackId;
        this.externalId = externalId;
    }

    /**
     * Getter for track id.
     * @return the track id
     */
    public long getTrackId() {
        return trackId;
    }

    /**
     * Getter for the external FFT id for the track
     * @return the external fft id
     */
    public String getExternalId() {
        return externalId;
    }

    /**
     * When this information was last updated.
     * @return the timestamp
     */
    public long getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AssignedExternalTrackInformation that = (AssignedExternalTrackInformation) o;

        if (lastUpdated != that.lastUpdated) {
            return false;
        }
        if (trackId != that.trackId) {
            return false;
        }
        // A null externalId equals only another null externalId.
        return Objects.equals(externalId, that.externalId);

    }

    /**
     * Leaves out lastUpdated, which equals does compare, so equal objects still get equal hashes.
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its halves. For example, 0x100000001 gives 1 ^
        // 1 = 0.
        int result = (int) (trackId ^ (trackId >>> 32));
        result = 31 * result + Objects.hashCode(externalId);
        return result;
    }
}
