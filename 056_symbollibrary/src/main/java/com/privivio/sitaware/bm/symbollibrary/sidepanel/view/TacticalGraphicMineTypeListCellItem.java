package com.privivio.sitaware.bm.symbollibrary.sidepanel.view;

import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinefieldContent;

import javafx.scene.Node;

/**
 * A mine type a minefield can hold, as offered in the mine type dialog.
 */
public class TacticalGraphicMineTypeListCellItem extends ModalListItem {

    private final MinefieldContent minefieldContent;

    public TacticalGraphicMineTypeListCellItem(String text, MinefieldContent minefieldContent, Node graphic) {
        super(text, graphic, false);
        this.minefieldContent = minefieldContent;
    }

    public MinefieldContent getMinefieldContent() {
        return minefieldContent;
    }
}
