/*
 * Renders one status provider row: a name label, a coloured status glyph and, for rows with
 * errors, a clickable bell glyph. The list cell calls updateForItem whenever its item changes, and
 * the bell's FXML handler asks the manager to acknowledge or reset errors and then forces a
 * redraw. linkedDescriptor remembers the last item shown, so an update with an equal item and the
 * same error state is skipped. Every change to the nodes is posted to the FX thread.
 */
package com.privivio.sitaware.bm.systemstatus.internal.ui.fxpanel;

import com.privivio.sitaware.bm.systemstatus.internal.StatusProviderDescriptorErrorState;
import com.privivio.sitaware.bm.systemstatus.internal.StatusProviderDescriptorItem;
import com.privivio.sitaware.bm.systemstatus.internal.SystemStatusClientManager;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

import org.controlsfx.glyphfont.Glyph;

/**
 * HBox containing a label for a single status provider's display name as well as an icon indicating the
 * status provider's alert status.
 * <br/>
 * When a status provider is alerting, clicking the bell icon in this panel calls
 * {@link SystemStatusClientManager#acknowledgeCurrentErrors(StatusProviderDescriptorItem)}. Clicking the bell icon
 * again calls {@link SystemStatusClientManager#resetAcknoledgedErrors(StatusProviderDescriptorItem)}.
 */
@SuppressWarnings("WeakerAccess")
class SystemStatusItemListCellGraphic extends HBox {
    
    @FXML
    private Label statusLabel;
    
    @FXML
    private Label systemStatusItemLabel;

    @FXML
    private Glyph alertBellIcon;

    private final SystemStatusClientManager manager;
    
    private StatusProviderDescriptorItem linkedDescriptor;

    /**
     * Set only by a bell click, so the next updateForItem redraws even when the item compares
     * equal.
     */
    private boolean isIgnoreSystemStatusClicked = false;

    SystemStatusItemListCellGraphic(SystemStatusClientManager manager) {
        this.manager = manager;

        // Loads the FXML layout and injects the @FXML fields, which updateForItem and setupUI rely
        // on.
        FXUtils.loadFx(this, "SystemStatusItemListCellGraphic");
    }

    @FXML
    private void ignoreSystemStatusItem() {
        if (linkedDescriptor.getErrorState().equals(StatusProviderDescriptorErrorState.HAS_ERRORS)) {
            manager.acknowledgeCurrentErrors(linkedDescriptor);
        } else if (linkedDescriptor.getErrorState().equals(StatusProviderDescriptorErrorState.HAS_ACKNOWLEDGED_ERRORS)) {
            manager.resetAcknoledgedErrors(linkedDescriptor);
        }

        // The redraw passes linkedDescriptor itself, which always equals itself, so without this
        // flag the equality check would skip it and the row would keep showing the old error
        // state.
        isIgnoreSystemStatusClicked = true;
        updateForItem(linkedDescriptor);
    }

    void updateForItem(StatusProviderDescriptorItem item) {
        if (!isIgnoreSystemStatusClicked && isEqualToLinkedDescriptorAndErrors(item)) {
            return;
        }

        // Cleared here so that a click forces exactly one redraw.
        isIgnoreSystemStatusClicked = false;
        linkedDescriptor = item;

        // A null item clears both glyphs but leaves the name label's text as it was.
        if (item == null) {
            Platform.runLater(() -> {
                alertBellIcon.setGraphic(null);
                statusLabel.setGraphic(null);
            });
            return;
        }

        Platform.runLater(() -> {
            systemStatusItemLabel.setText(item.getDescriptor().getDisplayName());

            // The error state picks the status glyph, its colour from the enum and the bell glyph.
            // NO_ERRORS passes a null bell and hides it, and the default branch leaves the
            // previous visuals unchanged.
            switch (item.getErrorState()) {
                case NO_ERRORS:
                    setupUI(
                            GlyphReader.instance().getGlyph('\ue94c'),
                            StatusProviderDescriptorErrorState.NO_ERRORS.getErrorColor(),
                            null,
                            false);
                    break;

                case HAS_ERRORS:
                    setupUI(
                            GlyphReader.instance().getGlyph('\ue61d'),
                            StatusProviderDescriptorErrorState.HAS_ERRORS.getErrorColor(),
                            GlyphReader.instance().getGlyph('\ue912'),
                            true);
                    break;

                case HAS_ACKNOWLEDGED_ERRORS:
                    setupUI(
                            GlyphReader.instance().getGlyph('\ue94d'),
                            StatusProviderDescriptorErrorState.HAS_ACKNOWLEDGED_ERRORS.getErrorColor(),
                            GlyphReader.instance().getGlyph('\ue671'),
                            true);
                    break;

                default:
                    break;
            }
        });
    }

    /**
     * True when both are null, or when the items are equal and have equal error states. If the
     * linked error state is null, this is always false, so the row redraws.
     */
    private boolean isEqualToLinkedDescriptorAndErrors(StatusProviderDescriptorItem item) {
        //noinspection SimplifiableIfStatement
        return (linkedDescriptor == null && item == null) ||
                (linkedDescriptor != null && linkedDescriptor.equals(item) &&
                        linkedDescriptor.getErrorState() != null && linkedDescriptor.getErrorState().equals(item.getErrorState()));
    }

    private void setupUI(Glyph statusGlyph, String errorColor, Glyph bellGlyph, boolean bellGlyphVisible) {
        statusGlyph.setStyle("-fx-text-fill: " + errorColor);
        statusLabel.setGraphic(statusGlyph);
        alertBellIcon.setGraphic(bellGlyph);
        // Unmanaged removes the bell from the HBox layout, so it takes no space. Invisible hides
        // it.
        alertBellIcon.setManaged(bellGlyphVisible);
        alertBellIcon.setVisible(bellGlyphVisible);
    }
}
