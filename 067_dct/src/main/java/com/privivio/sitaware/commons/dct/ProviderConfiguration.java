package com.privivio.sitaware.commons.dct;

/**
 * Immutable display settings for one provider. The only field is final and set once in the
 * constructor.
 */
public class ProviderConfiguration {

    private final boolean expandedAtStart;

    /**
     * Creates a new instance with default values (expandedAtStart = false).
     */
    public ProviderConfiguration() {
        // Differences start collapsed unless a caller asks otherwise.
        this(false);
    }

    /**
     * Creates a new instance.
     * @param expandedAtStart <li>{@code true}, the provider differences are expanded by default
     *                        <li>{@code false}, the provider differences are collapsed by default
     */
    public ProviderConfiguration(boolean expandedAtStart) {
        this.expandedAtStart = expandedAtStart;
    }

    /**
     * Determines if provider differences are expanded by default.
     * @return a flag
     */
    public boolean isExpandedAtStart() {
        return expandedAtStart;
    }

}
