/*
 * Describes an elevation-data difference between a local and a remote map, giving every instance
 * the same localized name and elevation icon, and always reporting that it has no maps on both
 * sides.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.privivio.sitaware.commons.gis.luciad.internal.GisResourceManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ElevationContentDifference extends MapsContentDifference {

    /**
     * Looked up once when the class initializes, so all instances share this text and the icon
     * below.
     */
    private static final String name = GisResourceManager.getRM().getString("ElevationData.Name");
    private static final ImageIcon icon = GisResourceManager.getRM().getImageIcon("elevation");

    public ElevationContentDifference(String remotePath, BackgroundMapInternal local,
            BackgroundMapInternal remote) {
        super(remotePath, local, remote);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Icon getIcon() {
        return icon;
    }

    @Override
    public boolean hasMapsOnBothSides() {
        // False even when both local and remote maps are given.
        return false;
    }

}
