/*
 * Wraps the map of feature names to FeatureInfo and answers enabled and capability queries on it,
 * with an absent feature reading as disabled and lacking every capability. The same map also
 * carries the signature as a pseudo-feature whose first capability is the hex string. getFeatures
 * flattens every entry, that one included, into strings for signing.
 */
package com.privivio.sitaware.framework.configuration.internalapi.features;

import java.util.HashMap;
import java.util.Map;

public class Features {

    /**
     * Key of the pseudo-feature that holds the signature; it is stored and flattened like any
     * other feature.
     */
    private static final String SIGNATURE = "configuration.checksum";
    private final Map<String, FeatureInfo> configuredFeatures;

    Features() {
        this(new HashMap<>());
    }

    Features(Map<String, FeatureInfo> configuredFeatures) {
        // The map is kept as given, not copied, so changes made here alter the caller's map and
        // whatever writeFeatures later saves.
        this.configuredFeatures = configuredFeatures;
    }

    public boolean hasFeature(String featureName) {
        return configuredFeatures.containsKey(featureName);
    }

    public boolean isFeatureEnabled(String featureName) {
        return hasFeature(featureName) && configuredFeatures.get(featureName).isEnabled();
    }

    public boolean hasCapability(String featureName, String capability) {
        return hasFeature(featureName) && configuredFeatures.get(featureName).hasCapability(capability);
    }

    public void addFeature(String featureName, boolean enabled) {
        if (!hasFeature(featureName)) {
            configuredFeatures.put(featureName, new FeatureInfo());
        }

        // Runs for existing features too, so calling this again only changes the flag and keeps
        // the capabilities.
        configuredFeatures.get(featureName).setEnabled(enabled);
    }

    public void addCapability(String featureName, String capability) {
        addFeature(featureName, true);
        // The contains check keeps names unique, so adding the same capability twice leaves one
        // entry.
        if (!configuredFeatures.get(featureName).getCapabilities().contains(capability)) {
            configuredFeatures.get(featureName).getCapabilities().add(capability);
        }
    }

    public void removeCapability(String featureName, String capability) {
        if (hasFeature(featureName)) {
            configuredFeatures.get(featureName).getCapabilities().remove(capability);
        }
    }

    public void removeCapability(Capability capability) {
        removeCapability(capability.getFeature(), capability.getCapabilityName());
    }

    /**
     * Each value is the enabled flag's text followed directly by the capability names in list
     * order, with no separator; for example, an enabled feature with capabilities a and b gives
     * "trueab".
     */
    public Map<String, String> getFeatures() {
        Map<String, String> features = new HashMap<>();
        for (Map.Entry<String, FeatureInfo> featureEntry : configuredFeatures.entrySet()) {
            String featureName = featureEntry.getKey();
            FeatureInfo featureInfo = featureEntry.getValue();
            StringBuilder sb = new StringBuilder();
            sb.append(featureInfo.isEnabled());
            for (String capability : featureInfo.getCapabilities()) {
                sb.append(capability);
            }
            features.put(featureName, sb.toString());
        }
        return features;
    }

    Map<String, FeatureInfo> getConfiguredFeatures() {
        return configuredFeatures;
    }

    /**
     * Returns the first capability of the signature entry, or the empty string when there is no
     * such entry; an entry whose capability list is empty throws IndexOutOfBoundsException.
     */
    public String getSignature() {
        if (hasFeature(SIGNATURE)) {
            return configuredFeatures.get(SIGNATURE).getCapabilities().get(0);
        }
        return "";
    }

    /**
     * Clearing before adding leaves exactly one capability, so getSignature's first element is the
     * new value.
     */
    public void setSignature(String signature) {
        addFeature(SIGNATURE, true);
        configuredFeatures.get(SIGNATURE).getCapabilities().clear();
        addCapability(SIGNATURE, signature);
    }
}
