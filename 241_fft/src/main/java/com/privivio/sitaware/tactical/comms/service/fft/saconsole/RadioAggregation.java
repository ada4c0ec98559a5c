package com.privivio.sitaware.tactical.comms.service.fft.saconsole;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Radio aggregation record that holds all the properties needed by SA Console.
 */
@Deprecated
@XmlRootElement(name = "record")
public class RadioAggregation extends Record {

    private String aggregatedCallsign;
    private String providerId;
    private String providedTrackId;
    private String key;

    /**
     * Non-argument constructor. 
     */
	@Deprecated
    public RadioAggregation() {
    }

    /**
     * Constructor.
     *
     * @param aggregatedCallsign callsign 
     * @param providerId identifier of the most recent feeder.  
     * @param providedTrackId most recent external id
     */
	@Deprecated
    public RadioAggregation(String aggregatedCallsign, String providerId, String providedTrackId) {
        // The no-argument constructor leaves every field null, including the key, until setters or
        // unmarshalling fill them.
        this.aggregatedCallsign = aggregatedCallsign;
        this.providerId = providerId;
        this.providedTrackId = providedTrackId;
        // The key is set only here, by joining the three parts with no separator: "A1", "p", "7"
        // gives "A1p7". The setters never recompute it. A null part adds "null".
        key = aggregatedCallsign + providerId + providedTrackId;
    }

    /**
     * @return Callsign
     */
	@Deprecated
    public String getAggregatedCallsign() {
        return aggregatedCallsign;
    }

    /**
     * @param aggregatedCallsign Callsign
     */
	@Deprecated
    public void setAggregatedCallsign(String aggregatedCallsign) {
        this.aggregatedCallsign = aggregatedCallsign;
    }

    /**
     * @return Feeder identifier for the most recent feeder.
     */
	@Deprecated
    public String getProviderId() {
        return providerId;
    }

    /**
     * @param providerId Feeder identifier for the most recent feeder.
     */
	@Deprecated
    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * @return External id for the most recent feeder.
     */
	@Deprecated
    public String getProvidedTrackId() {
        return providedTrackId;
    }

    /**
     * @param providedTrackId External id for the most recent feeder.
     */
	@Deprecated
    public void setProvidedTrackId(String providedTrackId) {
        this.providedTrackId = providedTrackId;
    }

    /**
     * @return Pk for aggregated callsign table.
     */
	@Deprecated
    public String getKey() {
        return key;
    }

    /**
     * Setter used when deserializing.
     *
     * @param key Pk for aggregated callsign table.
     */
	@Deprecated
    public void setKey(String key) {
        this.key = key;
    }
}
