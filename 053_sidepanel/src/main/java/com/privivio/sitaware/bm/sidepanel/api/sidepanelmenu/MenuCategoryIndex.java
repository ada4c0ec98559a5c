package com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu;

/**
 * Class that specifies the preferred indexes of the existing MenuCategories in the BattleManager.
 * If a category with this index is not available, it is a indicator that category has been removed from the side panel.
 *
 */
public class MenuCategoryIndex {
    /**
     * Lower values come first. All are non-negative, as MenuCategory requires.
     */
    public static final int MENU = 0;
    public static final int HOTBUTTONS = 1;
    public static final int ADVANCED = 2;
    public static final int SYSTEM = 3;
    public static final int EXECUTE = 4;
    public static final int PLANNING = 5;
}
