package com.privivio.sitaware.bm.symbollibrary.sidepanel.view;

import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

import javafx.scene.Node;

/**
 * A hostility a tactical graphic can take, as offered in the hostility dialog.
 */
public class TacticalGraphicHostilityListCellItem extends ModalListItem {

    private final String hostility;

    public TacticalGraphicHostilityListCellItem(String text, String hostility, Node graphic) {
        super(text, graphic, false);
        this.hostility = hostility;
    }

    public String getHostility() {
        return hostility;
    }
}
