package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

import java.util.Collection;

/**
 * Configuration + preference properties definition for the aggregators.
 */
public class AggregationZoomProperties extends PropertiesBase<AggregationZoomProperties> {
    /**
     * Exposed as the "level" through getLevel and setLevel. It stays 0 with the default
     * constructor.
     */
    private int scaleValue;
    private boolean isEnabled;
    private Collection<String> echelonSizes;

    /**
     * Default constructor.
     */
    public AggregationZoomProperties() {
        super(AggregationZoomProperties.class);
    }

    /**
     * Constructs properties for a new aggregator.
     *
     * @param scaleValue The scale value.
     * @param isEnabled Aggregation enabled state.
     * @param echelonSizes The echelon sizes.
     */
    public AggregationZoomProperties(Integer scaleValue, Boolean isEnabled, Collection<String> echelonSizes) {
        super(AggregationZoomProperties.class);

        // scaleValue and isEnabled are unboxed into primitive fields, so passing null for either
        // throws NullPointerException. echelonSizes is kept as the given reference.
        this.scaleValue = scaleValue;
        this.isEnabled = isEnabled;
        this.echelonSizes = echelonSizes;
    }

    /**
     * Gets the aggregation level of the aggregator. (Scale value)
     * @return The scale value of the aggregator.
     */
    public int getLevel() {
        return scaleValue;
    }

    /**
     * Sets the aggregation level (scale value) of the aggregator.
     * @param scaleValue The scale value to set.
     */
    public void setLevel(int scaleValue) {
        this.scaleValue = scaleValue;
    }

    /**
     * Gets whether aggregation is enabled at the aggregator.
     * @return True if aggregation is enabled. False if aggregation is disabled.
     */
    public Boolean getIsEnabled() {
        // Boxes the primitive field, so this never returns null. It is false with the default
        // constructor.
        return isEnabled;
    }

    /**
     * Sets whether aggregation is enabled at the aggregator.
     * @param isEnabled True if aggregation is enabled. False if aggregation is disabled.
     */
    public void setIsEnabled(Boolean isEnabled) {
        // The argument is unboxed, so null throws NullPointerException.
        this.isEnabled = isEnabled;
    }

    /**
     * Returns a collection of echelon sizes for this aggregator.
     * @return A collection of echelon sizes for this aggregator.
     */
    public Collection<String> getEchelons() {
        return echelonSizes;
    }

    /**
     * Sets a collection of echelon sizes for this aggregator.
     * @param echelonSizes A collection of echelon sizes for this aggregator.
     */
    public void setEchelons(Collection<String> echelonSizes) {
        this.echelonSizes = echelonSizes;
    }
}
