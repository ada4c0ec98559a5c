/*
 * Provides waypoint icons by type through static state shared by all callers. A fixed map gives
 * each type an image file name; icons are loaded through an image resource reader on first request
 * and cached per type. The maximum icon width and height grow as icons are requested. The static
 * block loads the start point icon first to seed them, so they cover only the icons requested so
 * far.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;
import com.luciad.gui.TLcdImageIcon;
import com.privivio.sitaware.framework.utilityjse.util.ImageResourceReader;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps track in images for different types of waypoints.
 */
public class WayPointIconManager {
    
    /**
     * Loads images with the class loader of SymbolPainterFactory.
     */
    private static final ImageResourceReader imagesResourceReader = new ImageResourceReader(SymbolPainterFactory.class.getClassLoader());

    private static final String START_POINT_IMAGE = "start-point.png";
    private static final String END_POINT_FOLLOW_ROAD_IMAGE = "end-point-follow-the-road.png";
    private static final String END_POINT_FIND_WAY_IMAGE = "end-point-find-a-way.png";
    private static final String INTERMEDIATE_POINT_FOLLOW_ROAD_IMAGE = "waypoint-follow-the-road.png";
    private static final String INTERMEDIATE_POINT_FIND_WAY_IMAGE = "waypoint-find-a-way.png";

    /**
     * Both maps are declared before the static block, so they exist when it fills them and
     * requests the first icon.
     */
    private static Map<WayPointType, ILcdIcon> type2icon = new HashMap<>();
    private static Map<WayPointType, String> type2filename = new HashMap<>();

    private static int maxIconHeight;
    
    private static int maxIconWidth;

    static {
        type2filename.put(WayPointType.START_POINT, START_POINT_IMAGE);

        type2filename.put(WayPointType.END_POINT_FOLLOW_ROAD, END_POINT_FOLLOW_ROAD_IMAGE);
        type2filename.put(WayPointType.END_POINT_FIND_WAY, END_POINT_FIND_WAY_IMAGE);

        type2filename.put(WayPointType.INTERMEDIATE_POINT_FIND_WAY, INTERMEDIATE_POINT_FIND_WAY_IMAGE);
        type2filename.put(WayPointType.INTERMEDIATE_POINT_FOLLOW_ROAD, INTERMEDIATE_POINT_FOLLOW_ROAD_IMAGE);
        
        // Initial max icon size is taken from the start point icon
        maxIconHeight = getWayPointIcon(WayPointType.START_POINT).getIconHeight();
        maxIconWidth = getWayPointIcon(WayPointType.START_POINT).getIconWidth();
    }

    public static ILcdIcon getWayPointIcon(WayPointType type) {
        ILcdIcon icon = type2icon.get(type);
        if (icon == null) {
            // A type seen for the first time is loaded from its mapped file name and cached, so
            // later calls return the same icon.
            icon = new TLcdImageIcon(imagesResourceReader.getImage(type2filename.get(type)));
            type2icon.put(type, icon);
        }
        
        // Updated on every call, cache hits included. For example, a 24×24 start icon followed by
        // a 32×20 icon gives a maximum width of 32 and height of 24.
        maxIconHeight = Math.max(icon.getIconHeight(), maxIconHeight);
        maxIconWidth = Math.max(icon.getIconWidth(), maxIconWidth);
        
        return icon;
    }

    public static int getWayPointIconHeight() {
        return maxIconHeight;
    }

    public static int getWayPointIconWidth() {
        return maxIconWidth;
    }
}
