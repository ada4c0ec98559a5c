package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles naming of maps in the repository.
 * <p>
 * In the map repository, the same map may be duplicated under different names. This handler looks after a naming scheme
 * where possible duplicate names are unique.
 * <p>
 * if the bmp map "bmpmap.bmp" = "My BMP map", then this handler will handle the following naming schema:
 * <ul>
 *  <li>"My BPM map"</li>
 *  <li>"My BPM map - 1"</li>
 *  <li>"My BPM map - 2"</li>
 *  <li>...</li>
 * </ul>
 * Furthermore, the real name of each derived name will be: "bpmmap.bmp"
 * <p>
 * Duplicates are expected to be checked for when caching/initializing. This class only handles the naming schema.
 */
public class MapNameConflictHandler {

    /**
     * For data structure see {@link MapNameConflictHandler}.
     */
    private final Map<String, String> name2realName = new HashMap<String, String>();

    /**
     * For data structure see {@link MapNameConflictHandler}.
     */
    private final Map<String, ArrayList<String>> realName2derivedNames = new HashMap<String, ArrayList<String>>();


    /**
     * Clears all handler data.
     */
    public void clear() {
        // Both maps are cleared together so every derived name always has a matching entry in the
        // real-name lists.
        realName2derivedNames.clear();
        name2realName.clear();
    }


    /**
     * Creates a unique name for a proposed map.
     * @param proposedName nominated original name for a map.
     * @return a unique name (can be the proposed name if no conflict).
     */
    public String createUniqueName(String proposedName) {

        // Suffixes start at 1. If "A" and "A - 1" are taken, the loop tries "A - 1", then "A - 2",
        // and returns "A - 2".
        int prefix = 1;
        String derivedName = proposedName;

        // Only names already handed out are checked. A proposed name that looks like a derived
        // one, such as "A - 1", is accepted as it stands if free.
        while (name2realName.keySet().contains(derivedName)) {
            derivedName = proposedName + " - " + prefix;
            prefix++;
        }

        // The proposed name is recorded as the real name, so every suffixed variant resolves back
        // to it.
        name2realName.put(derivedName, proposedName);
        if (!realName2derivedNames.containsKey(proposedName)) {
            realName2derivedNames.put(proposedName, new ArrayList<String>());
        }

        // Derived names are appended in creation order. The unsuffixed name comes first whenever
        // it was free.
        realName2derivedNames.get(proposedName).add(derivedName);

        return derivedName;
    }

    /**
     * Gets the real name of a map.
     *
     * The real name is the map on the file system. This map may have the same real name as another map.
     * However their names are always unique.
     *
     * @param derivedName the derived name to find a real name for.
     * @return the real name, or null if name is not a derived name.
     */
    public String getRealName(String derivedName) {
        return name2realName.get(derivedName);
    }

    /**
     * Get all brother map names given a real name.
     *
     * Example: For the map ring {"dtedlevel0", "dtedlevel0 - 1"} both {"dtedlevel0", "dtedlevel0 - 1"} is returned.
     * However, for the NCRG map ring {"": "Luxembourg/NCRG/Layers", "UTM_52_F_B_P": "Luxembourg/NCRG/Layers", "UTM_52_G_C_R": "Luxembourg/NCRG/Layers"}
     * the collection only contains {"Luxembourg/NCRG/Layers"} as this is the only map name being displayed in the UI.
     *
     * @param realName the real name to find brothers for.
     * @return collection of brother names (including the given real name). Never null. If realName is invalid, then
     * an empty collection is returned.
     */
    public Collection<String> getAllDerivedMapNames(String realName) {
        ArrayList<String> derivedNames = realName2derivedNames.get(realName);
        // The handler's own list is returned, not a copy, so changes by the caller alter the
        // handler's state.
        return derivedNames == null ? Collections.<String>emptyList() : derivedNames;
    }
}
