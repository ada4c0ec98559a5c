package com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu;

/**
 * Class that contains the unique IDs for each menu element existing in the default menu categories of the menu. See
 * {@link com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuCategoryID} for further details.
 *
 */
public class MenuElementID {
    /**
     * Element ids must be unique within the menu, because they are used to find and remove
     * elements.
     */
    public final static String EXIT = "Exit.Element";
    public final static String ABOUT = "About.Element";
    public final static String SETTINGS = "Settings.Element";
    public final static String VIDEO = "Video.Element";
    public final static String DRIVE = "Drive.Element";
    public final static String AoS = "AoS.Element";
    public final static String LoS = "LoS.Element";
    public final static String HP = "HP.Element";
    public final static String DISTANCE = "Distance.Element";
    public final static String RANGE_RINGS = "RangeRings.Element";
    public final static String RANGE_RINGS_FAN = "RangeRingsFan.Element";
    /**
     * A different string from MenuCategoryID.GEO_TOOLS_OPTIONS: this one names an element, that
     * one names a category.
     */
    public final static String GEO_TOOLS_OPTIONS = "Geo.Tools.Options.Element";
    public final static String ClearAll = "Geo.Tools.ClearAll.Element";
    public final static String HONESTY_TRACE = "HonestyTrace.ELEMENT";
    public final static String TALIN_INU = "Talin.INU.Element";


}
