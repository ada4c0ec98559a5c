package com.privivio.sitaware.bm.fft.internal;

import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;
import com.privivio.sitaware.bm.fft.TrackListenerAdapter;
import com.privivio.sitaware.bm.fft.internal.tacticalstatus.TacticalStatusManager;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SelectableMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javafx.application.Platform;

/**
 * Provides in contact button to the advanced category of the sidepanel.
 * Implements ServiceWatcherCallback and depends on the availability of the FFT service.
 */
class InContactMenuProvider extends TrackListenerAdapter implements SidePanelMenuProvider,
        ServiceWatcherCallback {

    /**
     * Querying the FFT service is done on this executor rather than on the FX thread.
     */
    private final ExecutorService executorService = ExecutorServiceFactory.getMainExecutorService();

    private final TacticalStatusManager tacticalStatusManager;
    private final FftService fftService;
    private SelectableMenuElement inContactButton;

    /**
     * Constructor.
     *
     * @param tacticalStatusManager TacticalStatusManager.
     * @param fftService            FftService to get information of the in contact status of the own track.
     */
    InContactMenuProvider(TacticalStatusManager tacticalStatusManager, FftService fftService) {
        this.tacticalStatusManager = tacticalStatusManager;
        this.fftService = fftService;
    }

    public List<MenuElement> getMenuElements(String categoryId) {
        // Only the advanced category gets the in-contact button. Every other category receives an
        // empty list.
        if ("Advanced.Category".equals(categoryId)) {
            // The same button instance is returned on every call, so later status updates reach
            // the displayed button.
            return Collections.singletonList(getOrCreateInContactButton());
        }

        return Collections.emptyList();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void tacticalStatusUpdate(Track track, boolean isInContact, boolean isCaptured) {
        // Method can be called outside of the fx thread so for safety we force all code to the fx thread.
        Platform.runLater(() -> setButtonSelected(isInContact));
    }

    /**
     * @inheritDoc
     */
    @Override
    public void serviceAvailable(boolean available) {
        // Method can be called outside of the fx thread so for safety we force all code to the fx thread.
        Platform.runLater(() -> setButtonDisabled(!available));
    }

    /**
     * Disables the in contact button.
     */
    public void thresholdExceeded() {
        // Method can be called outside of the fx thread so for safety we force all code to the fx thread.
        Platform.runLater(() -> setButtonDisabled(true));
    }

    private MenuElement getOrCreateInContactButton() {
        if (inContactButton == null) {
            inContactButton = createInContactMenuElement();
        }
        return inContactButton;
    }

    private SelectableMenuElement createInContactMenuElement() {
        SelectableMenuElement inContactMenuElement = new SelectableMenuElement(
                "InContact",
                R.R.getString("Label.InContact"),
                1,
                GlyphReader.instance().getGlyph('\ue92f'),
                SidePanelWidth.THIRD);

        // Pressing the button toggles the own track's in-contact status.
        inContactMenuElement.setMenuElementAction(this::setInContactStatus);

        // Initialize the button with the current in contact status
        executorService.submit(() -> {
            boolean isInContact = isInContact();
            // This is true when there is no own track, and the button is then disabled.
            boolean isOwnTrackAvailable = (fftService.getOwnTrack() == null);
            Platform.runLater(() -> {
                inContactMenuElement.setSelected(isInContact);
                inContactMenuElement.setDisable(isOwnTrackAvailable);
            });
        });

        return inContactMenuElement;
    }

    private void setInContactStatus() {
        // The requested value is the inverse of the own track's current in-contact flag. Without
        // an own track, false is passed.
        tacticalStatusManager.setInContact(fftService.getOwnTrack(),
                (fftService.getOwnTrack() != null) && (!isInContact()));
    }

    private boolean isInContact() {
        Track ownTrack = fftService.getOwnTrack();

        Boolean isInContact = false;

        // The result is false when there is no own track or it has no TrackInformation.
        if (ownTrack != null) {
            TrackInformation trackInformation = ownTrack.getTrackInformation();
            if (trackInformation != null) {
                isInContact = trackInformation.isInContact();
            }
        }
        return isInContact;
    }

    @CallFromFxThread
    private void setButtonSelected(boolean selected) {
        // The button is only updated when the selection actually differs from the requested one.
        if (inContactButton != null && inContactButton.isSelected() != selected) {
            inContactButton.setSelected(selected);
        }
    }

    @CallFromFxThread
    private void setButtonDisabled(boolean disabled) {
        // Calls made before the button exists are dropped. Its initial state is read when the
        // button is created.
        if (inContactButton != null) {
            inContactButton.setDisable(disabled);
        }
    }
}
