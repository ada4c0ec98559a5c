package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A cache for LabelStampIcons. Caching an icon attaches it to the provided
 * object. An icon can be retrieved from the cache by looking it up via the
 * same object and by providing an array of labels that must match for exact
 * icon.
 */
class LabelStampIconCache {
    
    /**
     * One shared cache is used for the whole program.
     */
    private static final LabelStampIconCache INSTANCE = new LabelStampIconCache();

    static LabelStampIconCache getInstance() {
        return INSTANCE;
    }
    
    /**
     * Icons are held through soft references, so the garbage collector may drop them when memory
     * is low. The keys are held strongly until clear() is called.
     */
    private final Map<Object, SoftReference<LabelIcon>> objectIcons = new HashMap<>();

    private LabelStampIconCache() {
    }
    
    /**
     * Returns a matching icon from the cache. The cache is queried by the
     * provided object and only returned for a match if the labels provided
     * matches the cached icons labels.
     * 
     * @param object the object for which the icon is cached
     * @param labels the labels that must match for an exact icon match
     * @return a matching icon or {@code null} if none was found
     */
    ILcdIcon lookupIcon(Object object, String[] labels) {
        SoftReference<LabelIcon> labelIconRef = objectIcons.get(object);
        LabelIcon labelIcon = labelIconRef != null ? labelIconRef.get() : null;
        // Returns null when there is no entry, when the icon was collected, or when the labels
        // differ in content or order.
        return (labelIcon == null || labelIcon.hasChanged(labels)) ? null : labelIcon.icon;
    }
    
    /**
     * Adds the provided icon to the cache. The cache entry is keyed on the
     * provided object and the labels that was used to create the provided
     * icon.
     * 
     * If another icon already exists in the cache it will be replaced by the
     * new icon.
     * 
     * @param object the object for which the icon was cached
     * @param labels the labels that must match for an exact icon match
     * @param icon the icon corresponding to the provided object and labels
     */
    void cache(Object object, String[] labels, ILcdIcon icon) {
        // This replaces any earlier entry for the object. The labels array is stored without a
        // copy, so changing it later changes later matches.
        objectIcons.put(object, new SoftReference<>(new LabelIcon(labels, icon)));
    }
    
    /**
     * Clear the cache.
     */
    void clear() {
        objectIcons.clear();
    }
    
    private static class LabelIcon {
        private final String[] labels;
        private final ILcdIcon icon;
        
        LabelIcon(String[] labels, ILcdIcon icon) {
            this.labels = labels;
            this.icon = icon;
        }
        
        private boolean hasChanged(String[] labels) {
            return !Arrays.equals(this.labels, labels);        
        }
    }
}
