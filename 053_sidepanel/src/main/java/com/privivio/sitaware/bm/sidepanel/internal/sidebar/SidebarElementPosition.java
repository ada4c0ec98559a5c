package com.privivio.sitaware.bm.sidepanel.internal.sidebar;

/**
 * Contains various forced sidebar positions for elements.
 * <p/>
 * For elements that do not care about position, use DEFAULT.
 */
public final class SidebarElementPosition {

    /**
     * UISidebar sorts elements ascending by preferred position, so 0 sorts before every value
     * below.
     */
    public static final int DEFAULT = 0;

    public static final int MENU = 1;
    public static final int CHAT = 2;
    public static final int LAYERS = 3;
    public static final int MAPS = 4;
    public static final int PLANS = 5;
    public static final int COMMANDLAYER = 6;

}
