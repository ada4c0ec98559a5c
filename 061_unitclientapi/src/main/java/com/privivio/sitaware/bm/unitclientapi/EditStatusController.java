package com.privivio.sitaware.bm.unitclientapi;

import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;

/**
 * Supplies the menu button that opens the status dialog for the unit being edited.
 */
public interface EditStatusController {
    /**
     * @param unit unit that is edited
     * @return menu button for status dialog
     */
    MenuButton getDialogMenuButton(Unit unit);
}
