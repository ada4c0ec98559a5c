package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * Enum of the supported coordinate systems, each with a localized name.
 */
public enum CoordinateSystemType {
    MGRS("mgrs"),
    LATITUDE_LONGITUDE("lat/lon"),
    UTM("utm");
    
    private final String name;
    private final String localizedName;
    
    CoordinateSystemType(String name) {
        ResourceManager rm = new ResourceManager(new Class[]{CoordinateSystemType.class});
        
        this.name = name;
        // The slash is stripped, so LATITUDE_LONGITUDE looks up "CoordinateSystemType.latlon". The
        // lookup runs once per constant, when the enum class is initialized.
        this.localizedName = rm.getString("CoordinateSystemType." + name.replace("/", ""));
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the localized name
     */
    public String getLocalizedName() {
        return localizedName;
    }
}
