/*
 * Gathers STC edge settings through chained setters, and build creates an StcEdgeProperties from
 * them. Unset network id, label, unit name, primary mission, symbol codes and the two Boolean
 * flags come from the defaultValues object, and a missing id becomes a random UUID. The external
 * FFT track range is turned into a start and a length, with no default. The three own-position
 * update settings are primitive ints with no fallback, so any left unset reach the result as 0.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config.builder;

import com.privivio.sitaware.admin.core.api.model.sse.config.ExternalTrackIdInfo;
import com.privivio.sitaware.admin.core.api.model.sse.config.StcEdgeProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.SymbolCodeProperties;

import java.util.UUID;

/**
 * Creates StcEdgeProperties with default values
 */
public class StcEdgePropertiesBuilder {

    private UUID id;
    private UUID stcNetworkId;
    private String fftLabel;
    private Integer unitName;
    private Integer externalFftTrackRangeStart;
    private Integer externalFftTrackRangeEnd;
    /**
     * Primitive, so an unset value is 0, and build passes it straight through without consulting
     * defaultValues.
     */
    private int minIntervalBeforeUpdatingOwnPosition;
    private int maxTimeBeforeUpdatingOwnPosition;
    private int maxDistanceBeforeUpdatingOwnPosition;
    private UUID primaryMissionId;
    /**
     * Fallback for every nullable value except the id and the external track range. It is read
     * only for those left null, so it must be non-null unless all of them are set.
     */
    private StcEdgeProperties defaultValues;
    private SymbolCodeProperties symbolCodeProperties;
    private Boolean systemTimeReliable;
    private Boolean locationNativeProvider;

    public StcEdgePropertiesBuilder(StcEdgeProperties defaultValues) {
        this.defaultValues = defaultValues;
    }

    public StcEdgePropertiesBuilder setMinIntervalBeforeUpdatingOwnPosition(int minIntervalBeforeUpdatingOwnPosition) {
        this.minIntervalBeforeUpdatingOwnPosition = minIntervalBeforeUpdatingOwnPosition;
        return this;
    }

    public StcEdgePropertiesBuilder setMaxTimeBeforeUpdatingOwnPosition(int maxTimeBeforeUpdatingOwnPosition) {
        this.maxTimeBeforeUpdatingOwnPosition = maxTimeBeforeUpdatingOwnPosition;
        return this;
    }

    public StcEdgePropertiesBuilder setMaxDistanceBeforeUpdatingOwnPosition(int maxDistanceBeforeUpdatingOwnPosition) {
        this.maxDistanceBeforeUpdatingOwnPosition = maxDistanceBeforeUpdatingOwnPosition;
        return this;
    }

    public StcEdgePropertiesBuilder setStcNetworkId(UUID stcNetworkId) {
        this.stcNetworkId = stcNetworkId;
        return this;
    }

    public StcEdgePropertiesBuilder setFftLabel(String fftLabel) {
        this.fftLabel = fftLabel;
        return this;
    }

    public StcEdgePropertiesBuilder setUnitName(Integer unitName) {
        this.unitName = unitName;
        return this;
    }

    /**
     * Stored as given and not checked against the range end. build subtracts it from the end to
     * derive a length.
     */
    public StcEdgePropertiesBuilder setExternalFftTrackRangeStart(Integer externalFftTrackRangeStart) {
        this.externalFftTrackRangeStart = externalFftTrackRangeStart;
        return this;
    }

    /**
     * Only used together with the start. Set alone, it does not reach the built properties.
     */
    public StcEdgePropertiesBuilder setExternalFftTrackRangeEnd(Integer externalFftTrackRangeEnd) {
        this.externalFftTrackRangeEnd = externalFftTrackRangeEnd;
        return this;
    }

    public StcEdgePropertiesBuilder setSystemProperties(UUID systemProperties) {
        return this;
    }

    public StcEdgePropertiesBuilder setPrimaryMissionId(UUID primaryMissionId) {
        this.primaryMissionId = primaryMissionId;
        return this;
    }

    /**
     * Left null, build assigns a new random UUID each time.
     */
    public StcEdgePropertiesBuilder setId(UUID id) {
        this.id = id;
        return this;
    }

    public StcEdgePropertiesBuilder setSymbolCodeProperties(SymbolCodeProperties symbolCodeProperties) {
        this.symbolCodeProperties = symbolCodeProperties;
        return this;
    }

    public StcEdgePropertiesBuilder setSystemTimeReliable(Boolean systemTimeReliable) {
        this.systemTimeReliable = systemTimeReliable;
        return this;
    }

    public StcEdgePropertiesBuilder setLocationNativeProvider(Boolean locationNativeProvider) {
        this.locationNativeProvider = locationNativeProvider;
        return this;
    }

    /**
     * The unit name falls back to the defaults' short installation id, and the native location
     * flag to isLocationNativeProvider. The track range is passed as a start and a length: start
     * 1000 and end 1500 give ExternalTrackIdInfo(1000, 500). If either bound is null the length is
     * null, while a start set alone still passes through as the first value.
     */
    public StcEdgeProperties build() {
        return new StcEdgeProperties(
                id != null ? id : UUID.randomUUID(),
                stcNetworkId != null ? stcNetworkId : defaultValues.getStcNetworkId(),
                fftLabel != null ? fftLabel : defaultValues.getFftLabel(),
                unitName != null ? unitName : defaultValues.getShortInstallationId(),
                minIntervalBeforeUpdatingOwnPosition,
                maxTimeBeforeUpdatingOwnPosition,
                maxDistanceBeforeUpdatingOwnPosition,
                primaryMissionId != null ? primaryMissionId : defaultValues.getPrimaryMissionId(),
                symbolCodeProperties != null ? symbolCodeProperties : defaultValues.getSymbolCodeProperties(),
                new ExternalTrackIdInfo(
                        externalFftTrackRangeStart != null ? externalFftTrackRangeStart : null,
                        (externalFftTrackRangeEnd != null && externalFftTrackRangeStart != null) ?
                                (externalFftTrackRangeEnd - externalFftTrackRangeStart) : null),
                systemTimeReliable != null ? systemTimeReliable : defaultValues.getSystemTimeReliable(),
                locationNativeProvider != null ? locationNativeProvider : defaultValues.isLocationNativeProvider()
        );
    }
}
