package com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu;

/**
 * Class that contains the IDs for the categories you can put MenuElements in. If the MenuCategory does not exist in the side panel, the
 * MenuElements will not be added. See {@link com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuService} for a way to
 * modify the categories.
 *
 */
public class MenuCategoryID {
    /**
     * Categories are looked up by these ids. An element placed under an id with no existing
     * category is not added.
     */
    public static final String MENU = "Menu.Category";
    public static final String ADVANCED = "Advanced.Category";
    public static final String SYSTEM = "System.Category";
    public static final String HOTBUTTONS = "HotButtons.Category";

    /**
     * These ids look like some in MenuElementID but are different strings, so category and element
     * ids are not interchangeable.
     */
    public static final String GEO_TOOLS = "Advanced.GeoTools";
    public static final String TALIN_INU = "Talin.INU";
    public static final String FIRE_SUPPORT = "Advanced.FireSupport";
    public static final String EXECUTE = "Execute.Category";
    public static final String PLANNING = "Planning.Category";

    //Sub categories
    public static final String GEO_TOOLS_OPTIONS = "Advanced.GeoTools.OPTIONS";
}
