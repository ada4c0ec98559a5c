package com.privivio.sitaware.bm.systemstatus.internal.ui.fxpanel;

import com.privivio.sitaware.bm.systemstatus.internal.StatusProviderDescriptorItem;
import com.privivio.sitaware.bm.systemstatus.internal.SystemStatusClientManager;

import javafx.scene.control.ListCell;
import javafx.scene.input.MouseEvent;

/**
 * ListCell that, for each list item, sets a SystemStatusItemListCellGraphic containing a label for the status provider
 * display name as well as an icon indicating the status provider's alert status.
 * <br/>
 * When a status provider is alerting, clicking the icon in the corresponding SystemStatusItemListCellGraphic calls
 * {@link SystemStatusClientManager#acknowledgeCurrentErrors(StatusProviderDescriptorItem)}. Clicking the icon again
 * calls {@link SystemStatusClientManager#resetAcknoledgedErrors(StatusProviderDescriptorItem)}.
 */
public class SystemStatusItemListCell extends ListCell<StatusProviderDescriptorItem> {

    private final SystemStatusClientManager manager;
    private SystemStatusItemListCellGraphic cellGraphic;

    SystemStatusItemListCell(SystemStatusClientManager manager) {
        this.manager = manager;

        // A Ctrl-press on the selected row is consumed so the ListView does not deselect it. The
        // row stays selected in single-selection mode.
        addEventFilter(MouseEvent.MOUSE_PRESSED, event -> {
            if (event.isControlDown() && isSelected()) {
                event.consume();
            }
        });
    }

    @Override
    protected void updateItem(StatusProviderDescriptorItem item, boolean empty) {
        super.updateItem(item, empty);

        // Text is always cleared because all content is shown through the graphic.
        setText(null);

        // Reused cells can become empty, so the graphic is dropped and the old provider is not
        // left visible.
        if (item == null || empty) {
            dispose();
        } else {
            setup(item);
        }
    }

    private void setup(StatusProviderDescriptorItem item) {
        // The graphic is created lazily and reused for every item this cell shows until the cell
        // is emptied.
        if (cellGraphic == null) {
            cellGraphic = new SystemStatusItemListCellGraphic(manager);
        }

        cellGraphic.updateForItem(item);

        setGraphic(cellGraphic);
    }

    private void dispose() {
        if (cellGraphic != null) {
            // Clears the icons before the reference is dropped. The next setup builds a fresh
            // graphic.
            cellGraphic.updateForItem(null);
            cellGraphic = null;
        }

        setGraphic(null);
    }
}
