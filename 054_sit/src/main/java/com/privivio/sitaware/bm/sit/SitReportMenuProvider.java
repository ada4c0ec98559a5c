/*
 * Declares the SIT reporting hooks: a reporting session starts at a map point and is later
 * completed, and menu elements and action bar items expose reporting to the user.
 */
package com.privivio.sitaware.bm.sit;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;

import java.util.List;

/**
 * Interface for providing elements to menu for reporting to SIT.
 *
 */
public interface SitReportMenuProvider {

    void startReporting(GisPoint pointToWorkWith);

    void completeReporting();

    /**
     * Builds the menu for a long-press; the Runnable is passed through with it.
     */
    List<MenuElement> getReportMenu(GisLongPressEvent longPressEvent, Runnable onReportingComplete);

    List<ActionBarMenuItem> getReportActionMenuItems();

}
