package com.privivio.sitaware.bm.position.internal.menuelements;

import com.privivio.sitaware.bm.position.internal.PositionServiceConnectionWatcher;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import javafx.application.Platform;

/**
 * Menu element/button that calls {@link PositionService#dismissSpoofing()} to return GPS
 * position status to normal state. Only visible when PositionService is connected and position is spoofed.
 */
class DismissSpoofingMenuElement extends MenuElement {

    private static final ResourceBundleReader RM = new ResourceBundleReader(
            DismissSpoofingMenuElement.class.getClassLoader(), "Messages");
    private static final String DISMISS_SPOOFING_KEY = "DismissSpoofing";

    private final PositionService positionService;
    private final PositionServiceConnectionWatcher serviceConnectionWatcher;

    /**
     * Constructs the menu element that is added to the left side of the action bar.
     *
     * @param positionService to invoke {@link PositionService#dismissSpoofing()}
     * @param serviceConnectionWatcher to check connection to the position service
     */
    DismissSpoofingMenuElement(PositionService positionService,
                               PositionServiceConnectionWatcher serviceConnectionWatcher) {
        // The same key serves as both the element id and the resource key for the button text.
        super(DISMISS_SPOOFING_KEY, RM.getString(DISMISS_SPOOFING_KEY), 0,
                GlyphReader.instance().getGlyph('\ue666'), SidePanelWidth.SIXTH);
        this.serviceConnectionWatcher = serviceConnectionWatcher;
        this.positionService = positionService;
        // The action is set once here because it needs no selected object. It reads the services
        // from the enclosing element each time it runs.
        setMenuElementAction(new DismissSpoofingAction());
    }

    /**
     * Updates the visibility of the menu element based on whether there is a connection with the position or not,
     * as well as whether the position is spoofed or not.
     */
    @CallFromFxThread
    void updateVisibility() {
        // Shown only when both hold. The && skips the spoof check while the service is
        // disconnected.
        setVisibility(serviceConnectionWatcher.isPositionServiceConnected() && isSpoofed());
    }

    /**
     * Returns whether the position is spoofed or not.
     *
     * @return true if the position is spoofed. Else false
     */
    private boolean isSpoofed() {
        // Position validity is checked first, so getPosition() is not dereferenced when it is
        // null.
        return isPositionValid() && positionService.getPosition().isSpoofed();
    }

    /**
     * Checks if the position is valid.
     *
     * @return true if position and position service exists. Else false
     */
    private boolean isPositionValid() {
        // A null service or null position counts as not spoofed, which keeps the element hidden.
        return positionService != null && positionService.getPosition() != null;
    }

    /**
     * Sets the visibility of the menu element.
     *
     * @param visible visibility
     */
    @CallFromFxThread
    private void setVisibility(boolean visible) {
        // Unmanaged as well as invisible, so the hidden button takes no space in the action bar
        // layout.
        setManaged(visible);
        setVisible(visible);
    }

    private class DismissSpoofingAction implements MenuElementAction {

        @Override
        public void doAction() {
            dismissSpoofing();
        }

        /**
         * Calls {@link PositionService#dismissSpoofing()} which returns the position quality indicator back to normal state.
         */
        private void dismissSpoofing() {
            if (positionService != null) {
                positionService.dismissSpoofing();
                // Visibility is re-evaluated on the FX thread after dismissing, so the button
                // hides once the service no longer reports spoofing. With a null service nothing
                // happens.
                Platform.runLater(DismissSpoofingMenuElement.this::updateVisibility);
            }
        }
    }
}
