/*
 * Keeps track of whether the user is mounted on a track or dismounted, calls a DismountedService
 * to switch between the two, and keeps a two-state side-panel menu element in step. The state
 * lives in two configuration settings, DISMOUNTED_STATE and MOUNT_TRACK_ID, which writeState
 * updates after a successful service call. A setting listener copies each DISMOUNTED_STATE change
 * into dismountState and the button. The mounted track is rebuilt from the stored id as a
 * placeholder Track, and serviceConnected and serviceDisconnected swap the service reference that
 * assureServiceConnected checks before each mount or dismount.
 */
package com.privivio.sitaware.bm.fft.internal.dismount;

import com.privivio.sitaware.bm.fft.internal.FftClientHelper;
import com.privivio.sitaware.bm.fft.internal.R;
import com.privivio.sitaware.bm.fft.internal.R.string;
import com.privivio.sitaware.bm.fft.internal.settings.DismountedState;
import com.privivio.sitaware.bm.fft.internal.settings.FftClientSettings;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.TwoStatesMenuElement;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.dismounted.DismountedService;
import com.privivio.sitaware.tactical.comms.service.dismounted.DismountedServiceException;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import java.util.Optional;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The DismountManager is responsible for performing dismount/mount
 * operations with a connected DismountedService.
 * <p>
 * The handler reacts to selections from the dismounted {@link TwoStatesMenuElement}
 * <p>
 * When the user dismounts or mounts, the state is persisted. The API also
 * supports dismount operations on other tracks, however these will not be
 * persisted.
 *
 */
public class DismountManager {

    private static final Logger logger = LoggerFactory.getLogger(DismountManager.class);
    /**
     * volatile, so a reference swapped by serviceConnected or serviceDisconnected is seen by other
     * threads without locking.
     */
    private volatile DismountedService dismountedService;
    private final ConfigurationService configurationService;
    /**
     * Cached copy of the state; null until initialize, serviceConnected or the setting listener
     * assigns it, and isDismounted and isMounted call equals on it, so one of those must have run
     * first.
     */
    private DismountedState dismountState;

    /**
     * Stays null when initialize got a null bundleContext; setButtonState, serviceConnected and
     * serviceDisconnected check for that, while toggleMountDismount needs it to be set.
     */
    private TwoStatesMenuElement dismountMenuElement;

    /**
     * Runs the validating constructor first so the setting listener is registered before
     * initialize reads the stored state.
     */
    public DismountManager(BundleContext bundleContext, DismountedService dismountedService, ConfigurationService configurationService) {
        this(configurationService, dismountedService);
        ArgumentValidation.assertNotNull("bundleContext", bundleContext);
        initialize(bundleContext);
    }

    /**
     * The initialize method can be called after the dismount manager has been
     * created. It reads the initial state and creates the mount/dismount
     * menu element.
     */
    public void initialize(BundleContext bundleContext) {
        dismountState = readInitialState();
        createDismountMenuElement(bundleContext);
    }

    /**
     * Builds no menu element and leaves dismountState unset; initialize must be called before the
     * state checks are used.
     */
    DismountManager(ConfigurationService configurationService, DismountedService dismountedService) {
        ArgumentValidation.assertNotNull("dismountedService", dismountedService);
        ArgumentValidation.assertNotNull("configurationService", configurationService);

        this.dismountedService = dismountedService;
        this.configurationService = configurationService;

        // Read the state when it changes
        configurationService.addSettingListener(FftClientSettings.DISMOUNTED_STATE, (Setting<DismountedState> setting,
                DismountedState oldValue, DismountedState newValue) -> {
                    // Because this fires on DISMOUNTED_STATE writes, including those made by
                    // writeState, mount and dismount update the button through this listener
                    // rather than directly.
                    dismountState = newValue;
                    setButtonState(newValue);
                });
    }

    /**
     * Dismounts from current track
     *
     * @throws IllegalStateException if already dismounted
     */
    public void dismount() {
        if (isDismounted()) {
            throw new IllegalStateException("cannot dismount already dismounted");
        }

        // The service is checked before the stored id is read; with no stored id nothing is
        // dismounted and no setting is written.
        DismountedService service = assureServiceConnected();
        getCurrentlyMountedTrack().ifPresent(track -> {
            service.dismount(track);
            writeState(DismountedState.DISMOUNTED, track);
        });
    }

    /**
     * Dismounts a track, which may not be currently mounted
     *
     * @param track the track to dismount
     * @throws DismountedServiceException if service is not connected
     */
    public void dismount(Track track) {
        // Example: mounted with stored id 42 and given a track with id 42, it goes through
        // dismount() and persists DISMOUNTED; any other id, a null track or a dismounted state
        // only calls the service and changes no setting.
        if (isMounted() && track != null && getCurrentlyMountedTrack()
                .filter(current -> current.getId().equals(track.getId()))
                .isPresent()) {

            // Use local persisted track
            dismount();
        } else {
            assureServiceConnected().dismount(track);
        }
    }

    public boolean isDismounted() {
        return dismountState.equals(DismountedState.DISMOUNTED);
    }

    private void setButtonState(DismountedState state) {
        if (dismountMenuElement != null) {
            // The element's initial state shows the mount label and action, so DISMOUNTED selects
            // it and MOUNTED switches to the dismount side.
            switch (state) {
                case DISMOUNTED:
                    dismountMenuElement.setIsInitialState(true);
                    break;
                case MOUNTED:
                    dismountMenuElement.setIsInitialState(false);
                    break;
            }
        }
    }

    /**
     * Mounts on a track
     * <p>
     * Throws an IllegalStateException if already mounted
     *
     * @param track the track to mount on
     * @throws IllegalStateException if already mounted
     */
    public void mount(Track track) {
        // Can mount a track other than the stored one; writeState then replaces MOUNT_TRACK_ID
        // with this track's id.
        if (isMounted()) {
            throw new IllegalStateException("cannot mount already mounted");
        }

        // The service call comes first, so the state is persisted only if mount returns without
        // throwing.
        assureServiceConnected().mount(track);
        writeState(DismountedState.MOUNTED, track);
    }

    private DismountedService assureServiceConnected() {
        // Reads the volatile field once, so the null check and the returned value are the same
        // reference even if serviceDisconnected runs meanwhile.
        DismountedService service = dismountedService;
        if (service == null) {
            throw new DismountedServiceException("Service is not connected");
        }
        return service;
    }

    private boolean isMounted() {
        return dismountState.equals(DismountedState.MOUNTED);
    }

    private void createDismountMenuElement(BundleContext bundleContext) {
        if (bundleContext == null) {
            return;
        }

        MoundDismountMenuElementAction mountDismountMenuElementAction = new MoundDismountMenuElementAction() {
            @Override
            public void doAction() {
                try {
                    // Remounts the last stored id; dismount keeps that id in MOUNT_TRACK_ID, so
                    // the no-track error appears only when no track was ever mounted.
                    Optional<Track> trackToMount = getCurrentlyMountedTrack();

                    if (!trackToMount.isPresent()) {
                        FftClientHelper.showError(R.R.getString(string.dismount_mount_notrackerror_text),
                                R.R.getString(string.dismount_mount_error_title));
                    } else {
                        mount(trackToMount.get());
                    }
                } catch (Throwable e) {
                    logger.error("An error occurred while trying to mount", e);
                    FftClientHelper.showError(R.R.getString(string.dismount_mount_error_text),
                            R.R.getString(string.dismount_mount_error_title));
                }
            }
        };

        MoundDismountMenuElementAction mountDismountMenuElementDismountAction = new MoundDismountMenuElementAction() {
            @Override
            public void doAction() {
                try {
                    dismount();
                } catch (Throwable e) {
                    logger.error("An error occurred while trying to mount", e);
                    FftClientHelper.showError(R.R.getString(string.dismount_dismount_error_text),
                            R.R.getString(string.dismount_mount_error_title));
                }
            }
        };

        // The mount label key also serves as the element's identifier; the first side carries the
        // mount label, glyph and action, the second the dismount ones.
        dismountMenuElement = new TwoStatesMenuElement(string.dismount_button_mount_label, R.R.getString(string.dismount_button_mount_label),
                0, GlyphReader.instance().getGlyph('\ue988'), SidePanelWidth.THIRD,
                mountDismountMenuElementAction, R.R.getString(string.dismount_button_dismount_label),
                GlyphReader.instance().getGlyph('\ue987'), mountDismountMenuElementDismountAction);

        // Give both actions a reference to the menu element
        mountDismountMenuElementAction.setElement(dismountMenuElement);
        // The actions get the element only after it exists, because the element is built from the
        // actions.
        mountDismountMenuElementDismountAction.setElement(dismountMenuElement);

        // Reads the settings again; this matches dismountState because initialize assigned it from
        // the same method just before.
        dismountMenuElement.setIsInitialState(readInitialState() == DismountedState.DISMOUNTED);
    }

    public MenuElement getDismountMenuElement() {
        return dismountMenuElement;
    }

    public void toggleMountDismount() {
        // Runs the action of the side now shown, so it mounts when dismounted and dismounts when
        // mounted.
        dismountMenuElement.performAction();
    }

    private Optional<Track> getCurrentlyMountedTrack() {
        // A stored id counts as present even in the DISMOUNTED state; callers check the state
        // separately.
        Long id =  configurationService.readSetting(FftClientSettings.MOUNT_TRACK_ID);
        if (id == null) {
            return Optional.empty();
        }

        // Create a temporary track, it is only used as a "ticket"
        return Optional.of(new Track(id, 0L, 0.0, 0.0, null));
    }

    private DismountedState readInitialState() {
        // No stored id means DISMOUNTED whatever DISMOUNTED_STATE holds; otherwise the stored
        // state is returned as it is.
        if (!getCurrentlyMountedTrack().isPresent()) {
            // Has not mounted any track before
            return DismountedState.DISMOUNTED;
        } else {
            return  configurationService.readSetting(FftClientSettings.DISMOUNTED_STATE);
        }
    }

    private void writeState(DismountedState state, Track track) {
        configurationService.writeSetting(FftClientSettings.DISMOUNTED_STATE, state);
        // A null track clears MOUNT_TRACK_ID, after which readInitialState reports DISMOUNTED.
        configurationService.writeSetting(FftClientSettings.MOUNT_TRACK_ID, track != null ? track.getId() : null);
    }

    public void serviceConnected(DismountedService dismountedService) {
        this.dismountedService = dismountedService;
        // Refreshes the cached state from the settings on each reconnect before the element is
        // enabled again.
        this.dismountState = readInitialState();

        if (dismountMenuElement != null) {
            dismountMenuElement.setDisable(false);
        }
    }

    public void serviceDisconnected() {
        // Until serviceConnected runs again, each mount or dismount throws
        // DismountedServiceException, and the element is disabled meanwhile.
        dismountedService = null;

        if(dismountMenuElement != null) {
            dismountMenuElement.setDisable(true);
        }
    }

    public boolean isServiceConnected() {
        return dismountedService != null;
    }

    /**
     * Base for the two side actions; each is given the shared element through setElement once the
     * element has been created.
     */
    abstract class MoundDismountMenuElementAction implements MenuElementAction {

        TwoStatesMenuElement element;

        public void setElement(TwoStatesMenuElement element) {
            this.element = element;
        }
    }
}
